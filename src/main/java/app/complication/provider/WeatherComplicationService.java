/*
 * A complication provider that shows the current weather as an icon, or as short temperature text
 * with an icon. On activation PermissionActivity.ensurePermission is called. When it returns
 * false, weatherCallback is registered with the shared WeatherManager at once. Otherwise
 * permissionCallback registers it later, only on a granted result. Each weather change makes that
 * listener ask the system to refresh all of this provider's complications, which leads to
 * onComplicationUpdate. That method reads the latest weather data, builds data for the requested
 * type and sends it through the manager. Deactivation unregisters the service from WeatherManager.
 */
package app.complication.provider;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.complications.ComplicationText;
import android.util.Log;

import com.solrerio.wearables.sk.R;
import app.location.WeatherManager;

import com.solrerio.common.WeatherProviderDetailsActivity;
import com.solrerio.common.data.WeatherData;
import com.solrerio.common.complication.activity.PermissionActivity;

import common.util.TextUtil;

public class WeatherComplicationService extends ComplicationProviderService {
    /**
     * Both callbacks keep a reference to this service. The same weatherCallback instance is used
     * for every registration, whether it comes directly from activation or through
     * permissionCallback.
     */
    public WeatherManager.WeatherListener weatherCallback = new WeatherUpdateRequester(WeatherComplicationService.this);
    public PermissionActivity.ResultCallback permissionCallback = new PermissionResultHandler(this);

    @Override
    public void onComplicationActivated(
            int complicationId, int type, ComplicationManager manager) {
        TextUtil.concat("onComplicationActivated(): complicationId=", complicationId);
        // The listener is registered here only when ensurePermission returns false; otherwise
        // registration waits for permissionCallback.
        if (!PermissionActivity.ensurePermission(this, this.permissionCallback))
        {
            WeatherManager.Companion.INSTANCE.registerListener(this, weatherCallback);
        }
    }

    @Override
    public void onComplicationDeactivated(int complicationId) {
        TextUtil.concat("onComplicationDeactivated(): ", complicationId);
        // Unregistering is keyed by the service, not by complicationId, so deactivating any one
        // complication removes the service's listener.
        WeatherManager.Companion.INSTANCE.unregisterListener(this);
    }

    @Override
    public void onComplicationUpdate(int complicationId, int type, ComplicationManager manager) {
        TextUtil.concat("onComplicationUpdate(): complicationId=", complicationId);

        // These are the defaults when WeatherManager has no data yet: value 0, the weather_sunny
        // icon and metricTemperature true, so the complication shows "0°" with the sunny icon.
        WeatherData.TemperatureUnit metric = WeatherData.TemperatureUnit.IMPERIAL;
        WeatherData.WeatherCode code = WeatherData.WeatherCode.SUNNY;
        int iconId = R.drawable.weather_sunny;

        boolean metricTemperature = true;
        int value = 0;

        if (WeatherManager.Companion.INSTANCE.getWeatherData() != null) {
            // The cast to int drops the fraction toward zero: 21.7 becomes 21 and -3.9 becomes -3.
            value = (int) WeatherManager.Companion.INSTANCE.getWeatherData().temp;
            code = WeatherManager.Companion.INSTANCE.getWeatherData().weatherCode;
            metric = WeatherManager.Companion.INSTANCE.getUnit(getApplicationContext());

            // Icons are chosen by the position of the weather code in its enum.
            switch (code.ordinal()) {
                case 1:
                    iconId = R.drawable.weather_rain;
                    break;

                case 2:
                    iconId = R.drawable.weather_snow;
                    break;

                case 3:
                    iconId = R.drawable.weather_partly_cloudy_night;
                    break;

                case 6:
                    iconId = R.drawable.weather_fog1;
                    break;

                case 10:
                    iconId = R.drawable.weather_humid2;
                    break;

                case 12:
                    iconId = R.drawable.weather_snow_ice;
                    break;

                case 13:
                    iconId = R.drawable.weather_windy;
                    break;

                case 14:
                    iconId = R.drawable.weather_clear_night;
                    break;

                case 15:
                    iconId = R.drawable.weather_cloudy;
                    break;

                case 16:
                    iconId = R.drawable.weather_partly_cloudy;
                    break;

                case 17:
                    iconId = R.drawable.weather_partly_cloudy_rain;
                    break;

                case 18:
                    iconId = R.drawable.weather_sunny;
                    break;

                case 19:
                    iconId = R.drawable.weather_sunny2;
                    break;

                case 22:
                    iconId = R.drawable.weather_clear_night2;
                    break;

                // Any ordinal not listed keeps the weather_sunny icon set above.
                default:
                    break;
            }

            // Unit ordinals 1 and 2 mark the temperature as not metric; ordinal 0 and any other
            // ordinal leave metricTemperature true.
            int unitOrdinal = metric.ordinal();
            if (unitOrdinal == 1 || unitOrdinal == 2) {
                metricTemperature = false;
            }
        }

        // Only a degree sign is appended, so 21 becomes "21°" with no unit letter, whatever the
        // unit.
        String temperature = String.valueOf(value) + "\u00B0";

        String message2 = "onComplicationUpdate: " + temperature + ", " + code;

        // A tap opens WeatherProviderDetailsActivity with the temperature, the icon resource id
        // and the metric flag as the extras TEMPERATURE, ICON and UNIT.
        Intent clickIntent = new Intent(this.getApplicationContext(), WeatherProviderDetailsActivity.class);
        clickIntent.putExtra("TEMPERATURE", value);
        clickIntent.putExtra("ICON", iconId);
        clickIntent.putExtra("UNIT", metricTemperature);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across updates and
        // replaces its extras, so a tap carries the values from the latest update.
        PendingIntent clickAction = PendingIntent.getActivity(this, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        ComplicationData complicationData = null;

        // Only TYPE_ICON and TYPE_SHORT_TEXT build data. Any other type leaves complicationData
        // null and logs a warning when WARN (level 5) logging is enabled for the tag. In that case
        // nothing is sent.
        switch (type) {
            case ComplicationData.TYPE_ICON:
                complicationData = new ComplicationData.Builder(ComplicationData.TYPE_ICON)
                        .setIcon(Icon.createWithResource(getApplicationContext(), iconId))
                        .setTapAction(clickAction)
                        .build();
                break;
            case ComplicationData.TYPE_SHORT_TEXT:
                complicationData =
                        new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                                .setShortText(ComplicationText.plainText(temperature))
                                .setIcon(Icon.createWithResource(getApplicationContext(), iconId))
                                .setTapAction(clickAction)
                                .build();
                break;
            default:
                if (Log.isLoggable("WeatherProviderService", 5))
                {
                    StringBuilder sb12 = new StringBuilder("Unexpected complication type ");
                    sb12.append(type);
                    String message12 = sb12.toString();
                    Log.w("WeatherProviderService", message12);
                }
        }

        // If current complication type not null, send complication data to the system.
        if (complicationData != null)
        {
            manager.updateComplicationData(complicationId, complicationData);
        }
    }
}
