/*
 * Provides the settings list for the SK_Analog face: five colour rows, a step goal row and a save
 * row. The heart colour row is shown only when the device has a heart rate sensor. positionToId
 * turns a list position into a fixed setting id, and getItemTitle, getItemIcon and onItemClicked
 * all switch on that id so the three stay in step. Colour rows open SKItemPickerActivity with the
 * ColorPresets list for one category, row icons read the current colours from the
 * AnalogFaceRenderer singleton, and the save row hands the serialised SKAnalogConfigSettings to
 * AppContext.saveFace.
 */
package com.solrerio.wearables.sk.faces.analog;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.watchface.analog.AnalogFaceRenderer;
import app.watchface.analog.ColorPresets;
import app.watchface.AnalogWatchRenderer;
import app.watchface2.CommonWatchFaceService;
import app.settings.WearableConfigActivity;
import app.device.BrandDetector;
import app.core.AppContext;
import app.utils.CategoryKeyMapper;

import com.solrerio.common.ui.activity.FitnessGoalActivity;
import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.ui.activity.SKItemPickerActivity;

public class SKAnalogWearableConfigActivity extends WearableConfigActivity {

    public static final String TAG = "SKAnalogWearableConfigActivity";

    // ======================================================================================= //

    public ColorPresets colorableConfig;

    @Override
    public AnalogWatchRenderer getWatchFace() {
        return AnalogFaceRenderer.getInstance();
    }

    @Override
    public Class<? extends CommonWatchFaceService> getProviderClass() {
        return SKAnalogWatchFaceService.class;
    }

    @Override
    public boolean supportsStableIds() {
        return true;
    }

    @Override
    public int getSettingCount() {
        // Six rows always, plus one for the heart colour: 7 with a heart rate sensor and 6
        // without.
        int heartOffset = 1;
        if (!BrandDetector.hasHeartRateSensor(this)) {
            heartOffset = 0;
        }
        return 6 + heartOffset;

    }

    ////================================= Title/Icon =========================================//

    @Override
    public int positionToId(int position) {
        // Counts visible rows until the count passes position, and treats index 5 (id 4, the heart
        // colour) as skipped when there is no sensor. Without a sensor, position 5 reaches index 6
        // with skipped = 1 and returns 5, so the heart row is stepped over. Positions up to 4
        // return position - 1, and position 0 gives -1, which no switch case matches. With a
        // sensor, skipped stays 0 and the result is always position - 1.
        int visible = 0;
        int skipped = 0;
        int index = 0;
        while (visible <= position) {
            //handle the heart rate offset
            if (index - 1 == 4 && !BrandDetector.hasHeartRateSensor(this)) {
                skipped++;
            } else {
                visible++;
            }
            index++;
        }
        return position + skipped - 1;
    }

    @Override
    public String getItemTitle(int position) {
        // Any id outside 0 to 6 falls through to null.
        switch (positionToId(position)) {
            case 0:
                return getString(R.string.dial_color);
            case 1:
                return getString(R.string.index_color);
            case 2:
                return getString(R.string.hand_color);
            case 3:
                return getString(R.string.accent_color);
            case 4:
                return getString(R.string.heart_color);
            case 5:
                return getString(R.string.set_goal);
            case 6:
                return getString(R.string.save_face);
        }

        return null;
    }

    @Override
    public Drawable getItemIcon(int position) {
        switch (positionToId(position)) {
            case 0:
                // Colour icons come from the renderer's current Color2 values, not from the stored
                // settings.
                return AnalogFaceRenderer.getInstance().dialColor.getIcon(this);
            case 1:
                return AnalogFaceRenderer.getInstance().indexColor.getIcon(this);
            case 2:
                return AnalogFaceRenderer.getInstance().handColor.getIcon(this);
            case 3:
                return AnalogFaceRenderer.getInstance().accentColor.getIcon(this);
            case 4:
                return AnalogFaceRenderer.getInstance().heartColor.getIcon(this);
            case 5:
                return getDrawable(R.drawable.ic_goal);
            case 6:
                return getDrawable(R.drawable.app_icon);
        }
        return null;
    }

    ////================================= Setup ==============================================//

    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        colorableConfig = new ColorPresets();
    }

    ////=============================== Interaction ==========================================//

    @Override
    public void onItemClicked(int position) {
        Intent i;
        String ident;
        switch (positionToId(position)) {
            case 0:
                // Each colour row sends the face name, the category key and that category's option
                // list. The category keys are the same strings that
                // SKAnalogConfigSettings.applyStyle uses to resolve stored ids.
                i = new Intent(SKAnalogWearableConfigActivity.this, SKItemPickerActivity.class);
                i.putExtra("watchface", "SK_Analog");
                ident = "dial_colorable";
                i.putExtra("options", colorableConfig.getColorList(ident));
                i.putExtra("type", ident);
                startActivity(i);
                break;
            case 1:
                i = new Intent(SKAnalogWearableConfigActivity.this, SKItemPickerActivity.class);
                i.putExtra("watchface", "SK_Analog");
                ident = "index_colorable";
                i.putExtra("options", colorableConfig.getColorList(ident));
                i.putExtra("type", ident);
                startActivity(i);
                break;
            case 2:
                i = new Intent(SKAnalogWearableConfigActivity.this, SKItemPickerActivity.class);
                i.putExtra("watchface", "SK_Analog");
                ident = "hand_colorable";
                i.putExtra("options", colorableConfig.getColorList(ident));
                i.putExtra("type", ident);
                startActivity(i);
                break;
            case 3:
                i = new Intent(SKAnalogWearableConfigActivity.this, SKItemPickerActivity.class);
                i.putExtra("watchface", "SK_Analog");
                ident = "accent_colorable";
                i.putExtra("options", colorableConfig.getColorList(ident));
                i.putExtra("type", ident);
                startActivity(i);
                break;
            case 4:
                i = new Intent(SKAnalogWearableConfigActivity.this, SKItemPickerActivity.class);
                i.putExtra("watchface", "SK_Analog");
                ident = "heart_color";
                i.putExtra("options", colorableConfig.getColorList(ident));
                i.putExtra("type", ident);
                startActivity(i);
                break;
            case 5:
                Intent intent = new Intent(SKAnalogWearableConfigActivity.this, FitnessGoalActivity.class);
                startActivity(intent);
                break;
            case 6:
                // isLocked is raised before saveFace runs, so a repeat tap returns early. It then
                // takes saveFace's return value, and onActivityResult lowers it again.
                if (isLocked) {
                    return;
                }
                isLocked = true;
                // The category key is derived from the current dial colour id, and the payload is
                // the serialize() output of the singleton settings.
                isLocked = AppContext.saveFace(this,
                        CategoryKeyMapper.getInstance(this).getCategoryKeyForColor(AnalogFaceRenderer.getInstance().dialColor.id),
                        SKAnalogConfigSettings.getInstance(this).serialize(),
                        "SK_Analog",
                        AnalogFaceRenderer.getInstance(),
                        SKAnalogWatchFaceService.class.getName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning activity result clears the save lock before AppContext handles it.
        isLocked = false;
        AppContext.handleActivityResult(this, requestCode, resultCode);
    }
}
