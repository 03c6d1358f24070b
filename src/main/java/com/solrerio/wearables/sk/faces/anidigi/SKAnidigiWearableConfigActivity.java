/*
 * Settings screen for the anidigi face. Its rows are dial, index, accent and heart colour, step
 * goal, and save, and the heart row is hidden on devices without a heart-rate sensor. Every list
 * position is first turned into a fixed id by positionToId, and titles, icons and clicks all
 * switch on that id. Colour rows open the item picker with the palette list under the same key
 * that applyStyle later looks ids up in. Saving goes through AppContext.saveFace and is guarded by
 * isLocked, which onActivityResult clears.
 */
package com.solrerio.wearables.sk.faces.anidigi;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.core.AppContext;
import app.utils.CategoryKeyMapper;
import app.watchface.AnalogWatchRenderer;
import app.watchface.WatchFaceService;
import app.settings.WearableConfigActivity;
import app.device.BrandDetector;
import app.watchface.anidigi.AnidigiFace;
import app.watchface.anidigi.ColorPalette;

import com.solrerio.common.ui.activity.FitnessGoalActivity;
import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.ui.activity.SKItemPickerActivity;

public class SKAnidigiWearableConfigActivity extends WearableConfigActivity {

    public static final String TAG = SKAnidigiWearableConfigActivity.class.getSimpleName();
    public ColorPalette optionsProvider;

    @Override
    public void onItemClicked(int position) {
        Intent mItemPickerIntent;
        String key;
        // The picker intent is only started for the four colour ids; the goal and save cases
        // return before reaching it.
        mItemPickerIntent = new Intent(this, SKItemPickerActivity.class);
        mItemPickerIntent.putExtra("watchface", "SK_ANIDIGI");

        switch (positionToId(position)) {
            case 0:
                key = "dial_colorable";
                break;
            case 1:
                key = "index_colorable";
                break;
            case 2:
                key = "accent_colorable";
                break;
            case 3:
                key = "heart_color";
                break;
            case 4: //goal setting
                Intent intent = new Intent(this, FitnessGoalActivity.class);
                startActivity(intent);
                return;
            case 5: //save watch face
                // The lock stops repeated taps from starting more than one save; its new value is
                // whatever saveFace returns.
                if(isLocked) return;
                isLocked = true;

                // The save category comes from the current dial colour id, and the face is stored
                // together with the serialized config settings and this face's service class name.
                isLocked = AppContext.saveFace(this, CategoryKeyMapper.getInstance(this).getCategoryKeyForColor(AnidigiFace.getInstance().dialColor.id), SKAnidigiConfigSettings.getInstance(this).serialize(), "SK_ANIDIGI", AnidigiFace.getInstance(), SKAnidigiWatchFaceService.class.getName());
                return;
            default:
                return;
        }
        // Each key here is the same key applyStyle uses, so an id picked from this list can be
        // found again when the style is applied.
        mItemPickerIntent.putExtra("options", optionsProvider.getColorList(key));
        mItemPickerIntent.putExtra("type", key);
        startActivity(mItemPickerIntent);
    }

    @Override
    public int positionToId(int heightIn) {
        int height = 0;
        int spaceOffset = 0;
        int i = 0;
        while (height <= heightIn) {
            // skip the heart colour entry if there is no heart rate sensor
            if (i - 1 == 3 && !BrandDetector.hasHeartRateSensor(this)) {
                spaceOffset++;
            } else {
                height++;
            }
            i++;
        }
        return heightIn + spaceOffset - 1;
    }

    @Override
    public int getSettingCount() {
        // Five rows, plus one when the heart-colour row is shown.
        boolean showHeartRate = BrandDetector.hasHeartRateSensor(this);
        int height = 5;
        if (showHeartRate) {
            height++;
        }
        return height;
    }

    @Override
    public String getItemTitle(int position) {
        int name = 0;
        switch (positionToId(position)) {
            case 0:
                name = R.string.dial_color;
                break;
            case 1:
                name = R.string.index_color;
                break;
            case 2:
                name = R.string.accent_color;
                break;
            case 3:
                name = R.string.heart_color;
                break;
            case 4:
                name = R.string.set_goal;
                break;
            case 5:
                name = R.string.save_face;
                break;
            default:
                // Ids with no row, such as -1, get an empty title.
                return "";
        }

        return getString(name);
    }

    public boolean hasSaveOption() {
        return true;
    }

    @Override
    public Class<? extends WatchFaceService> getProviderClass() {
        return SKAnidigiWatchFaceService.class;
    }

    @Override
    public AnalogWatchRenderer getWatchFace() {
        // Returns the same singleton the service draws, so row icons show the colours currently on
        // the face.
        return AnidigiFace.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onItemClicked, which reads colour lists from it.
        optionsProvider = new ColorPalette();
    }

    @Override
    public Drawable getItemIcon(int position) {

        switch (positionToId(position)) {
            case 0:
                return AnidigiFace.getInstance().dialColor.getIcon(this);
            case 1:
                return AnidigiFace.getInstance().indexColor.getIcon(this);
            case 2:
                return AnidigiFace.getInstance().accentColor.getIcon(this);
            case 3:
                return AnidigiFace.getInstance().heartColor.getIcon(this);
            case 4:
                return getDrawable(R.drawable.ic_goal);
            case 5:
                return getDrawable(R.drawable.app_icon);
            default:
                break;
        }
        // Ids with no row, such as -1, get no icon.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The lock is cleared for any result, including one not started by a save, before
        // AppContext handles the result.
        isLocked = false;
        AppContext.handleActivityResult(this, requestCode, resultCode);
    }


}
