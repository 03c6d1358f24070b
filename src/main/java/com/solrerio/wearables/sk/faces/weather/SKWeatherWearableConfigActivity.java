/*
 * Builds the settings list for the weather face: dial, text and accent colours, a temperature-unit
 * toggle shown only when BrandDetector.isRetailStatusServiceEnabled is true, and a save row.
 * positionToId maps list positions to ids 0 to 4 and skips id 3 when the toggle is hidden, and
 * getSettingCount drops a row to match. Colour rows open SKItemPickerActivity with the option list
 * from WeatherDialDefaults. The unit row flips the unit on the shared WeatherDialFace and saves
 * SKWeatherConfigSettings. Saving uses the same isLocked guard that onActivityResult clears.
 */
package com.solrerio.wearables.sk.faces.weather;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.core.AppContext;
import app.utils.CategoryKeyMapper;
import app.device.BrandDetector;
import face.weather.WeatherDialDefaults;
import face.weather.WeatherDialFace;
import app.watchface.AnalogWatchRenderer;
import app.watchface.WatchFaceService;
import app.settings.SettingsListActivity;
import app.settings.WearableConfigActivity;

import com.solrerio.common.data.WeatherData;
import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.ui.activity.SKItemPickerActivity;

public class SKWeatherWearableConfigActivity extends WearableConfigActivity {

    public static final String TAG = "SKWeatherWearableConfigActivity";
    /**
     * onCreate creates this field, and onItemClicked reads the picker option lists from it.
     */
    public WeatherDialDefaults colorStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorStore = new WeatherDialDefaults();
    }

    @Override
    public Drawable getItemIcon(int position) {
        // Ids 0 to 2 show the face's current colour icons, while the unit and save rows use fixed
        // drawables.
        switch (positionToId(position)) {
            case 0:
                return WeatherDialFace.getInstance().dialColor.getIcon(this);
            case 1:
                return WeatherDialFace.getInstance().textColor.getIcon(this);
            case 2:
                return WeatherDialFace.getInstance().accentColor.getIcon(this);
            case 3:
                return getDrawable(R.drawable.ic_thermometer);
            case 4:
                return getDrawable(R.drawable.app_icon);
        }
        // Any other id, such as -1 for position 0, gets no icon.
        return null;
    }

    @Override
    public int positionToId(int position) {
        // Traced examples: position 0 returns -1, and position 1 returns id 0. With the toggle
        // hidden, position 4 reaches i = 4, bumps position2 to 5 and returns id 4, the save row.
        // With it shown, position 4 returns 3 and position 5 returns 4.
        int position2 = position;
        // Skips id 3 (temperature unit) when BrandDetector.isRetailStatusServiceEnabled is false.
        for (int i = 0; i <= position2; i++) {
            if (i - 1 == 3 && !BrandDetector.isRetailStatusServiceEnabled(this)) {
                position2++;
            }
        }
        return position2 - 1;
    }

    @Override
    public int getSettingCount() {
        // The extra row is the temperature-unit toggle, counted only when positionToId can reach
        // id 3.
        return BrandDetector.isRetailStatusServiceEnabled(this) ? 4 + 1 : 4;
    }

    @Override
    public void onItemClicked(int position) {
        switch (positionToId(position)) {
            case 0:
            case 1:
            case 2:
                Intent intent = new Intent(this, SKItemPickerActivity.class);
                intent.putExtra("watchface", "SK_WEATHER");

                // The id is mapped again here to pick the option list and type for the picker.
                switch (positionToId(position)) {
                    case 0:
                        intent.putExtra("options", colorStore.getColorList("dial_colorable"));
                        intent.putExtra("type", "dial_colorable");
                        break;
                    case 1:
                        intent.putExtra("options", colorStore.getColorList("text_colorable"));
                        intent.putExtra("type", "text_colorable");
                        break;
                    case 2:
                        intent.putExtra("options", colorStore.getColorList("accent_colorable"));
                        intent.putExtra("type", "accent_colorable");
                        // Only the accent picker passes a panel mode, given as the ordinal of
                        // PanelMode.RIGHT.
                        intent.putExtra("mode", SettingsListActivity.PanelMode.RIGHT.ordinal());
                        break;
                }
                startActivity(intent);
                break;
            case 3:
                WeatherDialFace model = WeatherDialFace.getInstance();
                // Any tap turns the override on, so later weather updates no longer change the
                // unit.
                model.unitOverridden = true;
                // IMPERIAL becomes METRIC, and any other value becomes IMPERIAL.
                if (model.temperatureUnit == WeatherData.TemperatureUnit.IMPERIAL) {
                    model.temperatureUnit = WeatherData.TemperatureUnit.METRIC;
                } else {
                    model.temperatureUnit = WeatherData.TemperatureUnit.IMPERIAL;
                }
                // A redraw is requested only when weather data exists to draw.
                if (model.weatherData != null) {
                    model.needsRefresh.set(true);
                }
                // The config is saved through the face's own context.
                SKWeatherConfigSettings.getInstance(model.context).save();
                notifyItemChangedAt(3);
                break;
            case 4:
                // This guard blocks repeated saves while one is pending, and onActivityResult
                // releases it.
                if (isLocked) {
                    return;
                }

                isLocked = true;

                // The category key comes from the dial colour id.
                isLocked = AppContext.saveFace(this,
                                                          CategoryKeyMapper.getInstance(this).getCategoryKeyForColor(WeatherDialFace.getInstance().dialColor.id),
                                                          SKWeatherConfigSettings.getInstance(this).serialize(),
                                                          "SK_WEATHER",
                                                          WeatherDialFace.getInstance(),
                                                          SKWeatherWatchFaceService.class.getName());
                break;
        }
    }

    @Override
    public String getItemTitle(int position) {
        switch (positionToId(position)) {
            case 0:
                return getString(R.string.dial_color);
            case 1:
                return getString(R.string.text_color);
            case 2:
                return getString(R.string.accent_color);
            case 3:
                // Ordinal 0 selects the weather_units_f string and any other value the
                // weather_units_c string.
                return getString(WeatherDialFace.getInstance().temperatureUnit.ordinal() == 0 ? R.string.weather_units_f : R.string.weather_units_c);
            case 4:
                return getString(R.string.save_face);
        }
        // Unmapped ids, such as -1, get an empty title.
        return "";
    }

    @Override
    public AnalogWatchRenderer getWatchFace() {
        // The base activity edits this face instance.
        return WeatherDialFace.getInstance();
    }

    @Override
    public Class<? extends WatchFaceService> getProviderClass() {
        // This is the service that saveFace and the base activity associate with the face.
        return SKWeatherWatchFaceService.class;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);

        // Resetting the lock re-enables the save row once the launched flow returns.
        isLocked = false;
        AppContext.handleActivityResult(this, requestCode, resultCode);
    }

}
