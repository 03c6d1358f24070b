/*
 * Builds the Health settings list of six fixed rows: dial, text and accent colour rows that open
 * the item picker, a miles/kilometres toggle, a goal row and a save row. Nothing is hidden, so the
 * count stays at six, and positions are mapped through the inherited positionToId. Every change
 * goes straight to the HealthFace singleton. The unit toggle also persists through
 * SKHealthConfigSettings, and the goal is re-read when the goal activity returns with request code
 * 1.
 */
package com.solrerio.wearables.sk.faces.health;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.watchface.AnalogWatchRenderer;
import app.watchface2.CommonWatchFaceService;
import app.settings.WearableConfigActivity;
import watchface.health.HealthFace;
import watchface.health.HealthFaceDefaults;
import app.core.AppContext;
import app.utils.CategoryKeyMapper;

import com.solrerio.common.ui.activity.FitnessGoalActivity;
import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.ui.activity.SKItemPickerActivity;

public class SKHealthWearableConfigActivity extends WearableConfigActivity  {

    public static final String TAG = "SKHealthWearableConfigActivity";

    /**
     * Row ids handled by every switch below; getSettingCount assumes exactly these six.
     */
    public static final int ITEM_DIAL_COLOR = 0;
    public static final int ITEM_TEXT_COLOR = 1;
    public static final int ITEM_ACCENT_COLOR = 2;
    public static final int ITEM_SET_DISTANCE_UNIT = 3;
    public static final int ITEM_SET_GOAL = 4;
    public static final int ITEM_SAVE_FACE = 5;

    /**
     * Colour catalog for the picker, the same defaults that SKHealthConfigSettings matches stored
     * ids against.
     */
    public HealthFaceDefaults optionsProvider;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        optionsProvider = new HealthFaceDefaults();
    }

    @Override
    public void onItemClicked(int position) {
        Intent itemPicker = new Intent(this, SKItemPickerActivity.class);
        itemPicker.putExtra("watchface", "SK_Health");
        int itemId = positionToId(position);
        switch(itemId) {
            case ITEM_DIAL_COLOR:
                itemPicker.putExtra("options", optionsProvider.getColorList("dial_colorable"));
                itemPicker.putExtra("type", "dial_colorable");
                startActivity(itemPicker);
                break;
            case ITEM_TEXT_COLOR:
                itemPicker.putExtra("options", optionsProvider.getColorList("text_colorable"));
                itemPicker.putExtra("type", "text_colorable");
                startActivity(itemPicker);
                break;
            case ITEM_ACCENT_COLOR:
                itemPicker.putExtra("options", optionsProvider.getColorList("accent_colorable"));
                itemPicker.putExtra("type", "accent_colorable");
                startActivity(itemPicker);
                break;

            case ITEM_SET_DISTANCE_UNIT:
                HealthFace faceInstance = HealthFace.getInstance();
                faceInstance.useMiles = !faceInstance.useMiles;
                // The unit text is rebuilt and the face refreshed before saving through the config
                // singleton, which uses the face's own context.
                faceInstance.updateUnitText();
                faceInstance.refreshAll();
                SKHealthConfigSettings.getInstance(faceInstance.context).save();
                // Refreshes this row so its title shows the new unit.
                notifyItemChangedAt(ITEM_SET_DISTANCE_UNIT);
                break;

            case ITEM_SET_GOAL: {
                // Request code 1 is the one onActivityResult checks to re-read the step goal.
                startActivityForResult(new Intent(this, FitnessGoalActivity.class), 1);
                break;
            }

            case ITEM_SAVE_FACE: {
                if(isLocked) {
                    // A save is already awaiting its response.
                }
                else {
                    // Raised before the call and then replaced by saveFace's return value; the
                    // default branch of onActivityResult lowers it again.
                    isLocked = true;
                    isLocked = AppContext.saveFace(this, CategoryKeyMapper.getInstance(this).getCategoryKeyForColor(HealthFace.getInstance().dialColor.id), SKHealthConfigSettings.getInstance(this).serialize(), "SK_Health", HealthFace.getInstance(), SKHealthWatchFaceService.class.getName());

                }
                break;
            }
        }
    }

    @Override
    public Drawable getItemIcon(int position) {
        int itemId = positionToId(position);
        Drawable icon = null;

        switch(itemId) {
            case ITEM_DIAL_COLOR: icon = HealthFace.getInstance().dialColor.getIcon(this); break;
            case ITEM_TEXT_COLOR: icon = HealthFace.getInstance().textColor.getIcon(this); break;
            case ITEM_ACCENT_COLOR: icon = HealthFace.getInstance().accentColor.getIcon(this); break;
            case ITEM_SET_DISTANCE_UNIT: icon = getDrawable(R.drawable.ic_ruler); break;
            case ITEM_SET_GOAL: icon = getDrawable(R.drawable.ic_goal); break;
            case ITEM_SAVE_FACE: icon = getDrawable(R.drawable.app_icon); break;
        }
        return icon;
    }

    @Override
    public String getItemTitle(int position) {
        int itemId = positionToId(position);
        int txtResId = 0;

        switch(itemId) {
            case ITEM_DIAL_COLOR: txtResId = R.string.dial_color; break;
            case ITEM_TEXT_COLOR: txtResId = R.string.text_color; break;
            case ITEM_ACCENT_COLOR: txtResId = R.string.accent_color; break;
            case ITEM_SET_DISTANCE_UNIT:
                HealthFace customRenderer = HealthFace.getInstance();
                int resMeasureUnit = customRenderer.useMiles ? R.string.miles : R.string.kilometers;
                // This row builds its own title, the distance_units string with the unit name
                // filled in, and returns early.
                return getString(R.string.distance_units, getString(resMeasureUnit));
            case ITEM_SET_GOAL: txtResId = R.string.set_goal; break;
            case ITEM_SAVE_FACE: txtResId = R.string.save_face; break;
        }
        // Unknown ids give null here, not an empty string.
        return (txtResId != 0) ? getString(txtResId) : null;
    }


    @Override
    public int getSettingCount() {
        // Fixed at six because no row is ever hidden on this face.
        int settingCount = 6;
        return settingCount;
    }

    @Override
    public AnalogWatchRenderer getWatchFace() {
        return HealthFace.getInstance();
    }

    @Override
    public Class<? extends CommonWatchFaceService> getProviderClass() {
        return SKHealthWatchFaceService.class;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1: {
                HealthFace face = HealthFace.getInstance();
                int steps = FitnessGoalActivity.getStepGoal(this);
                // The face is only touched when the stored goal differs. For example, raising it
                // from 8000 to 10000 sets stepGoal and rebuilds the goal text, while an unchanged
                // goal does nothing.
                if (face.stepGoal != steps) {
                    face.stepGoal = steps;
                    face.updateGoalText();
                }
                break;
            }
            // Every other request code clears the save lock and goes to AppContext. A goal result
            // does neither, so it leaves a pending save locked.
            default:
                isLocked = false;
                AppContext.handleActivityResult(this, requestCode, resultCode);
                break;
        }
    }

}
