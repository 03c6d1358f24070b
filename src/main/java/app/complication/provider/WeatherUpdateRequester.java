/*
 * A weather listener that reacts to any weather update by broadcasting a request to refresh every
 * complication of WeatherComplicationService. The WeatherData passed in is not read here. The
 * refresh makes the service read the weather again in onComplicationUpdate.
 */
package app.complication.provider;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.location.WeatherManager;

import com.solrerio.common.data.WeatherData;

public class WeatherUpdateRequester implements WeatherManager.WeatherListener {
    public final WeatherComplicationService service;

    public WeatherUpdateRequester(WeatherComplicationService service) {
        this.service = service;
    }

    @Override
    public void onWeatherUpdated(WeatherData result) {
        // Request update for all complications of this provider.
        ComponentName name = new ComponentName(service.getApplicationContext().getPackageName(),
                WeatherComplicationService.class.getName());
        Context context = service.getApplicationContext();

        if (context == null)
        {
            throw new IllegalArgumentException("Context cannot be null");
        }

        // The request names the provider by its component and limits delivery to the single
        // package set on the intent.
        Intent requestUpdateIntent = new Intent("android.support.wearable.complications.ACTION_REQUEST_UPDATE_ALL");
        requestUpdateIntent.setPackage("com.google.android.wearable.app");
        requestUpdateIntent.putExtra("android.support.wearable.complications.EXTRA_PROVIDER_COMPONENT", name);
        // A PendingIntent built on an empty-action intent is attached as EXTRA_PENDING_INTENT.
        // FLAG_IMMUTABLE stops receivers from changing its contents.
        Intent emptyIntent = new Intent("");
        PendingIntent pendingintent = PendingIntent.getActivity(context, 0, emptyIntent, PendingIntent.FLAG_IMMUTABLE);
        requestUpdateIntent.putExtra("android.support.wearable.complications.EXTRA_PENDING_INTENT", pendingintent );
        context.sendBroadcast(requestUpdateIntent);
    }
}
