/*
 * Drives the settings list for the ItsAboutTime face. positionToId maps each list position to a
 * fixed setting id: 0 dial, 1 hand, 2 accent color, 3 activity tracking toggle, 4 step goal and 5
 * save. The icon, title, checked-state and click handlers all switch on that id. The tracking flag
 * on ItsAboutTimeWatchface decides both the item count and which ids are skipped, so toggling it
 * through id 3 changes the layout before refreshItems rebuilds the list. Color choices open a
 * picker activity, and saving is guarded by isLocked, which onActivityResult releases.
 */
package com.solrerio.wearables.sk.faces.itsabouttime;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.core.AppContext;
import app.utils.CategoryKeyMapper;
import app.settings.WearableConfigActivity;
import app.watchface.AnalogWatchRenderer;
import app.watchface.WatchFaceService;
import app.watchface.itsabouttime.ItsAboutTimeConfig;
import app.watchface.itsabouttime.ItsAboutTimeStyles;
import app.watchface.itsabouttime.ItsAboutTimeWatchface;

import com.solrerio.common.ui.activity.FitnessGoalActivity;
import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.ui.activity.SKItemPickerActivity;

public class SKItsAboutTimeWearableConfigActivity extends WearableConfigActivity {
    public static final String TAG = SKItsAboutTimeWearableConfigActivity.class.getSimpleName();
    /**
     * Created in onCreate; onItemClicked reads the color lists for ids 0 to 2 from it, so clicks
     * depend on onCreate having run.
     */
    public ItsAboutTimeStyles colorOptions;

    @Override
    public AnalogWatchRenderer getWatchFace() {
        return ItsAboutTimeWatchface.getInstance();
    }

    @Override
    public Class<? extends WatchFaceService> getProviderClass() {
        return SKItsAboutTimeWatchFaceService.class;
    }

    @Override
    public boolean supportsStableIds() {
        return true;
    }

    @Override
    public int getSettingCount() {
        // The list has four items with tracking off and six with it on, matching the two ids that
        // positionToId skips when tracking is off.
        int count = 4;
        if(ItsAboutTimeWatchface.getInstance().tracking)
            count+=2;
        return count;
    }

    @Override
    public Drawable getItemIcon(int position) {
        Drawable icon;
        switch (positionToId(position)) {
            case 0:
                icon = ItsAboutTimeWatchface.getInstance().dialStyle.getIcon(SKItsAboutTimeWearableConfigActivity.this);
                break;
            case 1:
                icon = ItsAboutTimeWatchface.getInstance().handStyle.getIcon(SKItsAboutTimeWearableConfigActivity.this);
                break;
            case 2:
                icon = ItsAboutTimeWatchface.getInstance().backgroundStyle.getIcon(SKItsAboutTimeWearableConfigActivity.this);
                break;
            case 3:
                icon = getDrawable(R.drawable.ic_activity);
                break;
            case 4:
                icon = getDrawable(R.drawable.ic_goal);
                break;
            case 5:
                icon = getDrawable(R.drawable.app_icon);
                break;
            default:
                icon = null;
                break;
        }
        return icon;
    }

    @Override
    public int positionToId(int position) {
        // Walks candidate ids in order, counting each skipped one, until position+1 unskipped
        // steps have been taken, then returns position plus the skips, minus one. With tracking on
        // nothing is skipped, so position 3 gives id 2. With tracking off, positions 1, 2, 3 and 4
        // give ids 0, 1, 3 and 5. Position 0 gives -1, which every switch in this class sends to
        // its default branch.
        int i = 0;
        int skipped = 0;
        int actual = 0;
        // Entries 2 and 4 are skipped while activity tracking is off
        while(i <= position) {
            int id = actual - 1;
            if((id == 2 || id == 4) && !ItsAboutTimeWatchface.getInstance().tracking)
                skipped++;
            else
                i++;
            actual++;
        }
        return position + skipped - 1;
    }

    @Override
    public Boolean isItemChecked(int position) {
        Boolean enabled;
        switch (positionToId(position)) {
            case 3:
                enabled = ItsAboutTimeWatchface.getInstance().tracking;
                break;
            default:
                enabled = null;
        }
        return enabled;
    }

    @Override
    public String getItemTitle(int position) {
        int resId;
        switch (positionToId(position)) {
            case 0:
                resId = R.string.dial_color;
                break;
            case 1:
                resId = R.string.hand_color;
                break;
            case 2:
                resId = R.string.accent_color;
                break;
            case 3:
                resId = R.string.complications_provider_activity;
                break;
            case 4:
                resId = R.string.set_goal;
                break;
            case 5:
                resId = R.string.save_face;
                break;
            default:
                resId = 0;
                break;
        }

        // Unknown ids, including the -1 from positionToId, get an empty title rather than null.
        return resId == 0? "" : getString(resId);
    }

    @Override
    public void onItemClicked(final int position) {
        // Every click builds the same intent, but it is only started for ids 0 to 2, each time
        // with a color list and a matching type key.
        final Intent intent = new Intent(this, SKItemPickerActivity.class);
        intent.putExtra("watchface", "SK_ITS_ABOUT_TIME");
        switch (positionToId(position)) {
            default:
                break;
            case 0:
                intent.putExtra("options", colorOptions.getColorList("dial_colorable"));
                intent.putExtra("type", "dial_colorable");
                startActivity(intent);
                break;
            case 1:
                intent.putExtra("options", colorOptions.getColorList("hand_colorable"));
                intent.putExtra("type", "hand_colorable");
                startActivity(intent);
                break;
            case 2:
                intent.putExtra("options", colorOptions.getColorList("accent_colorable"));
                intent.putExtra("type", "accent_colorable");
                startActivity(intent);
                break;
            case 3:
                ItsAboutTimeWatchface watchface = ItsAboutTimeWatchface.getInstance();
                // Flips tracking on the face, saves the config using the face's stored context,
                // then calls refreshItems so the count and id mapping pick up the new value.
                watchface.tracking = !watchface.tracking;
                ItsAboutTimeConfig.getInstance(watchface.contextRef.get()).save();
                refreshItems();
                break;
            case 4:
                startActivity(new Intent(this, FitnessGoalActivity.class));
                break;
            case 5:
                // A second tap while a save is pending returns without saving again.
                if(isLocked) {
                    String tag = TAG;
                    return;
                }

                // The lock is set before the call and then overwritten with saveFace's boolean
                // result. It stays held only if that result is true, until onActivityResult resets
                // it.
                isLocked = true;
                isLocked = AppContext.saveFace(this,
                        CategoryKeyMapper.getInstance(this).getCategoryKeyForColor(ItsAboutTimeWatchface.getInstance().dialStyle.id),
                        ItsAboutTimeConfig.getInstance(this).serialize(),
                        "SK_ITS_ABOUT_TIME",
                        ItsAboutTimeWatchface.getInstance(),
                        SKItsAboutTimeWatchFaceService.class.getName());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any returning activity result releases the save lock before the result is passed to
        // AppContext.
        isLocked = false;
        AppContext.handleActivityResult(this, requestCode, resultCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorOptions = new ItsAboutTimeStyles();
    }
}
