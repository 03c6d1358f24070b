/*
 * Configuration screen for the holiday face with three rows: dial colour, accent colour and save.
 * Each row's icon is read from the shared HolidayWatchFace singleton. The two colour rows open
 * picker activities tagged "SK_HOLIDAY", and every other row id saves the face through
 * AppContext.saveFace. The isLocked flag makes repeat save taps do nothing; onActivityResult
 * clears it. onResume refreshes the rows so colours chosen in a picker show when the user comes
 * back.
 */
package com.solrerio.wearables.sk.faces.holiday;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.watchface.AnalogWatchRenderer;
import app.watchface.Color2;
import app.watchface.WatchFaceService;
import app.settings.WearableConfigActivity;
import app.utils.CategoryKeyMapper;
import app.holiday.dial.HolidayConfigSettings;
import app.holiday.dial.HolidayDialList;
import app.holiday.dial.HolidayWatchFace;

import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.faces.hoptimist.SKHoptimistWearableConfigActivity;
import com.solrerio.wearables.sk.ui.activity.SKColorizePickerActivity;
import com.solrerio.wearables.sk.ui.activity.SKItemPickerActivity;

import kotlin.jvm.internal.Intrinsics;
import app.core.AppContext;

public final class SKHolidayWearableConfigActivity extends WearableConfigActivity {

    public static final String TAG = SKHolidayWearableConfigActivity.class.getSimpleName();

    /**
     * Built in onCreate, so onItemClicked relies on onCreate having run; its "dial_colorable" list
     * becomes the options shown by the item picker.
     */
    public HolidayDialList styleOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        styleOptions = new HolidayDialList();
    }


    @Override
    public Drawable getItemIcon(int position) {
        switch (positionToId(position)) {
            case 0:
                // When the dial colour id is "colorized" the icon is a swatch built from
                // getRgba2(); any other dial colour supplies its own icon.
                return Intrinsics.areEqual(HolidayWatchFace.getInstance().dialColor.id, "colorized") ? Color2.toDrawable(this, HolidayWatchFace.getInstance().getRgba2()) :
                        HolidayWatchFace.getInstance().dialColor.getIcon(this);
            case 1:
                return Color2.toDrawable(this, HolidayWatchFace.getInstance().getAccentColor());
            default:
                return getDrawable(R.drawable.app_icon);
        }
    }

    @Override
    public int getSettingCount() {
        // Three rows: dial colour, accent colour, and the save row that every id other than 0 or 1
        // falls through to in getItemTitle and onItemClicked.
        return 3;
    }

    @Override
    public AnalogWatchRenderer getWatchFace() {
        return HolidayWatchFace.getInstance();
    }

    @Override
    public String getItemTitle(int position) {
        switch (positionToId(position)) {
            case 0:
                return getString(R.string.dial_color);
            case 1:
                return getString(R.string.accent_color);
        }
        return getString(R.string.save_face);
    }

    @Override
    public void onItemClicked(int position) {
        Intent intent;
        switch (positionToId(position)) {
            case 0: {
                intent = new Intent(this, SKItemPickerActivity.class);

                // The "watchface" and "type" extras tell the picker which face and which setting
                // it edits; both pickers here get "SK_HOLIDAY".
                intent.putExtra("watchface", "SK_HOLIDAY");

                intent.putExtra("options", styleOptions.getColorList("dial_colorable"));
                intent.putExtra("type", "dial_colorable");

                startActivity(intent);
                return;
            }
            case 1: {
                intent = new Intent(this, SKColorizePickerActivity.class);
                intent.putExtra("watchface", "SK_HOLIDAY");
                intent.putExtra("type", "accent_colorable");
                startActivity(intent);
                return;
            }
        }

        // A second tap on the save row while the flag is set does nothing; the flag is set before
        // saveFace runs and then takes saveFace's return value, so it stays set only if saveFace
        // returns true.
        if (isLocked) {
            return;
        }
        isLocked = true;

        isLocked = AppContext.saveFace(this,
                CategoryKeyMapper.getInstance(this).getCategoryKeyForHsv(HolidayWatchFace.getInstance().getRgba2()),
                HolidayConfigSettings.getInstance(this).serialize(),
                "SK_HOLIDAY",
                HolidayWatchFace.getInstance(),
                SKHolidayWatchFaceService.class.getName());
    }

    @Override
    public Class<? extends WatchFaceService> getProviderClass() {
        return SKHolidayWatchFaceService.class;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are rebuilt on every return to this screen, so colours chosen in the picker
        // activities show in the icons.
        refreshItems();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // resultIntent is null when the chooser or the save flow is backed out of.
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Clearing the lock here lets the save row be used again after any activity result comes
        // back.
        isLocked = false;
        AppContext.handleActivityResult(this, requestCode, resultCode);
    }

}
