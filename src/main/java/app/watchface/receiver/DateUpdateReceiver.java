/*
 * Whenever it receives a broadcast, asks for an update of every complication fed by the date
 * provider service. onReceive builds that service's component name, and requestComplicationUpdate
 * sends an update-all broadcast naming it. The broadcast also carries an immutable pending intent
 * that starts an activity for an empty action.
 */
package app.watchface.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.solrerio.wearables.sk.complication.provider.SKDateProviderService;

public class DateUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName complicationProviderComponentName =
                new ComponentName(context, SKDateProviderService.class);

        requestComplicationUpdate(complicationProviderComponentName, context);
    }

    private void requestComplicationUpdate(
            ComponentName componentName, Context context) {
        // Checked before any intent is built, so a null context throws IllegalArgumentException
        // and nothing is sent.
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }

        Intent requestUpdateIntent =
                new Intent(
                        "android.support.wearable.complications.ACTION_REQUEST_UPDATE_ALL");

        // Limiting the broadcast to one package means only that package receives the request.
        requestUpdateIntent.setPackage("com.google.android.wearable.app");
        requestUpdateIntent.putExtra("android.support.wearable.complications.EXTRA_PROVIDER_COMPONENT", componentName);
        // Request code 0 and an immutable flag; the intent is sent as the pending-intent extra together
        // with the provider component.
        PendingIntent emptyIntent = PendingIntent.getActivity (context, 0, new Intent(""), PendingIntent.FLAG_IMMUTABLE);
        requestUpdateIntent.putExtra("android.support.wearable.complications.EXTRA_PENDING_INTENT",emptyIntent);
        context.sendBroadcast(requestUpdateIntent);
    }
}
