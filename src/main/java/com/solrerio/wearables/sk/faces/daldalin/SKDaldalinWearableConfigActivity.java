/*
 * Builds the Daldalin settings list: three colour rows that open the item picker, a tracking
 * toggle, a goal row and a save row. Rows are identified by the ViewTags ids. positionToId turns a
 * list position into an id by skipping the rows that isItemHidden reports, and getSettingCount
 * drops from six to four to match when tracking is off. The click handler, icon, title and
 * checked-state lookups all go through that mapping. Saving raises isLocked until onActivityResult
 * lowers it.
 */
package com.solrerio.wearables.sk.faces.daldalin;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.watchface.AnalogWatchRenderer;
import app.watchface2.CommonWatchFaceService;
import app.settings.WearableConfigActivity;
import sk.daldalin.DaldalinConfig;
import sk.daldalin.DaldalinRenderer;
import sk.daldalin.WatchColorCatalog;
import app.core.AppContext;
import app.utils.CategoryKeyMapper;

import com.solrerio.common.ui.activity.FitnessGoalActivity;
import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.ui.activity.SKItemPickerActivity;

/**
 * Settings list for the Daldalin face. It reads and writes the DaldalinRenderer singleton
 * directly, so changes show on the face at once. The accent colour and goal rows are hidden while
 * tracking is off.
 */
public class SKDaldalinWearableConfigActivity extends WearableConfigActivity {

    public static final String TAG = "SKDaldalinWearableConfigActivity";

    /**
     * Colour catalog that the picker's option lists come from; it is created in onCreate, so it is
     * null before then.
     */
    public WatchColorCatalog optionsProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        optionsProvider = new WatchColorCatalog();
    }

    @Override
    public void onItemClicked(int position) {
        Intent itemPicker = new Intent(this, SKItemPickerActivity.class);
        // Each picker launch carries the face key, and for each row it also carries the catalog
        // list and the type key naming which colour slot is being chosen.
        itemPicker.putExtra("watchface", "SK_DALDALIN");
        int itemId = positionToId(position);
        switch(itemId) {
            case ViewTags.ITEM_DIAL_COLOR: {
                itemPicker.putExtra("options", optionsProvider.getColorList("dial_colorable"));
                itemPicker.putExtra("type", "dial_colorable");
                startActivity(itemPicker);
                break;
            }
            case ViewTags.ITEM_HAND_COLOR: {
                itemPicker.putExtra("options", optionsProvider.getColorList("hand_colorable"));
                itemPicker.putExtra("type", "hand_colorable");
                startActivity(itemPicker);
                break;
            }
            case ViewTags.ITEM_ACCENT_COLOR: {
                itemPicker.putExtra("options", optionsProvider.getColorList("accent_colorable"));
                itemPicker.putExtra("type", "accent_colorable");
                startActivity(itemPicker);

                break;
            }
            case ViewTags.ITEM_SAVE_FACE: {
                if(isLocked) {
                    // A save is already awaiting its response.
                }
                else {
                    // The lock is raised before the call and then replaced by its return value, so
                    // it only stays raised when saveFace returns true.
                    isLocked = true;
                    // The category key comes from the current dial colour id, and the payload is
                    // the serialized DaldalinConfig.
                    isLocked = AppContext.saveFace(this, CategoryKeyMapper.getInstance(this).getCategoryKeyForColor(DaldalinRenderer.getInstance().dialColor.id), DaldalinConfig.getInstance(this).serialize(), "SK_DALDALIN", DaldalinRenderer.getInstance(), SKDaldalinWatchFaceService.class.getName());
                }
                break;
            }
            case ViewTags.ITEM_TRACKING_ENABLED: {
                DaldalinRenderer hamsterdanrenderer = DaldalinRenderer.getInstance();
                hamsterdanrenderer.trackingEnabled = !hamsterdanrenderer.trackingEnabled;
                // Saves through the renderer's stored context rather than this activity.
                // refreshItems follows because the toggle changes the row count between four and
                // six.
                DaldalinConfig.getInstance(hamsterdanrenderer.contextRef.get()).save();
                refreshItems();
                break;
            }

            case ViewTags.ITEM_SET_GOAL: {
                // Started without a request code; the service's checkDailyGoal reads the stored
                // step goal itself.
                startActivity(new Intent(this, FitnessGoalActivity.class));
                break;
            }
        }
    }

    @Override
    public Drawable getItemIcon(int position) {
        int itemId = positionToId(position);
        Drawable icon = null;

        switch(itemId) {
            case ViewTags.ITEM_DIAL_COLOR: {
                icon = DaldalinRenderer.getInstance().dialColor.getIcon(this);
                break;
            }
            case ViewTags.ITEM_HAND_COLOR: {
                icon = DaldalinRenderer.getInstance().handColor.getIcon(this);
                break;
            }
            case ViewTags.ITEM_ACCENT_COLOR: {
                icon = DaldalinRenderer.getInstance().accentColor.getIcon(this);
                break;
            }
            case ViewTags.ITEM_TRACKING_ENABLED: {
                icon = getDrawable(R.drawable.ic_activity);
                break;
            }
            case ViewTags.ITEM_SET_GOAL: {
                icon = getDrawable(R.drawable.ic_goal);
                break;
            }
            case ViewTags.ITEM_SAVE_FACE: {
                icon = getDrawable(R.drawable.app_icon);
                break;
            }
        }
        return icon;
    }

    @Override
    public String getItemTitle(int position) {
        int itemId = positionToId(position);
        int txtResId = 0;

        switch(itemId) {
            case ViewTags.ITEM_DIAL_COLOR: {
                txtResId = R.string.dial_color;
                break;
            }
            case ViewTags.ITEM_HAND_COLOR: {
                txtResId = R.string.hand_color;
                break;
            }
            case ViewTags.ITEM_ACCENT_COLOR: {
                txtResId = R.string.accent_color;
                break;
            }
            case ViewTags.ITEM_TRACKING_ENABLED: {
                txtResId = R.string.complications_provider_activity;
                break;
            }
            case ViewTags.ITEM_SET_GOAL: {
                txtResId = R.string.set_goal;
                break;
            }
            case ViewTags.ITEM_SAVE_FACE: {
                txtResId = R.string.save_face;
                break;
            }
        }

        // Ids outside the switch give an empty title rather than a resource lookup.
        return (txtResId != 0) ? getString(txtResId) : "";
    }

    @Override
    public Boolean isItemChecked(int position) {
        if(positionToId(position) != ViewTags.ITEM_TRACKING_ENABLED) {
            // Only the tracking row reports a checked state; every other row gets null, which the
            // boxed Boolean allows.
            return null;
        }
        return DaldalinRenderer.getInstance().trackingEnabled;
    }


    //
    // Modifies setting count based off state as needed
    //
    @Override
    public int getSettingCount() {
        // Four rows always show (dial, hand, tracking and save), and accent and goal add two when
        // tracking is on, matching isItemHidden.
        int settingCount = 4;
        if(DaldalinRenderer.getInstance().trackingEnabled) {
            settingCount += 2;
        }
        return settingCount;
    }


    @Override
    public int positionToId(int position) {
        int visibleCount = 0;
        int hiddenCount = 0;
        int index = 0;
        // Walk the item ids, skipping hidden ones, until the requested position is reached
        while(visibleCount <= position) {
            // The test is on id index - 1, so the first pass checks -1, which is never hidden.
            // Traced with tracking off, positions 1, 2, 3 and 4 give ids 0, 1, 3 and 5. With
            // tracking on nothing is skipped, and position p gives p - 1.
            if(isItemHidden(index - 1)) {
                ++hiddenCount;
            } else {
                ++visibleCount;
            }
            index++;
        }
        return position + hiddenCount - 1;
    }

    /**
     * Only the accent and goal rows can hide, and both follow the tracking flag; any other id,
     * negative ones included, stays visible.
     */
    private boolean isItemHidden(int itemId) {
        switch(itemId) {
            case ViewTags.ITEM_ACCENT_COLOR:
            case ViewTags.ITEM_SET_GOAL: {
                return !DaldalinRenderer.getInstance().trackingEnabled;
            }
        }
        return false;
    }


    @Override
    public AnalogWatchRenderer getWatchFace() {
        return DaldalinRenderer.getInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The save call is started for a result, so unlock once it returns.
        isLocked = false;
        // Runs for every request code, after the lock is cleared.
        AppContext.handleActivityResult(this, requestCode, resultCode);
    }

    /**
     * The ids double as row order: positionToId assumes they run 0 to 5 with no gaps, so a new row
     * needs a new id and matching cases in each switch.
     */
    public class ViewTags {

        static final int ITEM_DIAL_COLOR = 0;
        static final int ITEM_HAND_COLOR = 1;
        static final int ITEM_ACCENT_COLOR = 2;
        static final int ITEM_TRACKING_ENABLED = 3;
        static final int ITEM_SET_GOAL = 4;
        static final int ITEM_SAVE_FACE = 5;

    }


    @Override
    public Class<? extends CommonWatchFaceService> getProviderClass() {
        return SKDaldalinWatchFaceService.class;
    }

    @Override
    public boolean supportsStableIds() {
        return true;
    }

}
