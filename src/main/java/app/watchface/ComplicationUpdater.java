/*
 * Weather listener for the provider-details screen. Each weather update sends a broadcast to the
 * Wear OS companion package, asking it to refresh every complication served by
 * WeatherComplicationService. The weather data is not read; only the arrival of an update triggers
 * the refresh.
 */
package app.watchface;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.solrerio.common.WeatherProviderDetailsActivity;
import com.solrerio.common.data.WeatherData;

import app.complication.provider.WeatherComplicationService;
import app.location.WeatherManager;

public class ComplicationUpdater implements WeatherManager.WeatherListener
{
    public final WeatherProviderDetailsActivity activity;

    @Override
    public void onWeatherUpdated(WeatherData weatherData)
    {
        // The component is this app's package paired with the service class name, which tells the
        // receiver which provider's complications to refresh.
        ComponentName weatherComplication = new ComponentName(
                this.activity.getApplicationContext().getPackageName(),
                WeatherComplicationService.class.getName()
        );
        Context context = this.activity.getApplicationContext();
        if (context != null) {
            Intent updateIntent = new Intent("android.support.wearable.complications.ACTION_REQUEST_UPDATE_ALL");
            updateIntent.setPackage("com.google.android.wearable.app");
            updateIntent.putExtra("android.support.wearable.complications.EXTRA_PROVIDER_COMPONENT", weatherComplication);
            // The request also carries a PendingIntent; here it wraps an intent with an empty
            // action and is created immutable with request code 0.
            updateIntent.putExtra("android.support.wearable.complications.EXTRA_PENDING_INTENT",
                    PendingIntent.getActivity(context, 0, new Intent(""), PendingIntent.FLAG_IMMUTABLE));
            context.sendBroadcast(updateIntent);
        } else {
            throw new IllegalArgumentException("Context cannot be null");
        }
    }

    public ComplicationUpdater(WeatherProviderDetailsActivity activity)
    {
        this.activity = activity;
    }
}
