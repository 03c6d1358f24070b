/*
 * Receives provider info for a complication slot from ProviderInfoRetriever. When info arrives, it
 * shows the app and provider names on the engine, stores "app/provider" in the renderer's
 * complicationNames (which FitnessSyncRunnable compares against) and hands the info to the engine;
 * otherwise the slot shows "Empty".
 */
package app.watchface;

import android.support.wearable.complications.ComplicationProviderInfo;
import android.support.wearable.complications.ProviderInfoRetriever;

public class ComplicationInfoCallback extends ProviderInfoRetriever.OnProviderInfoReceivedCallback {

    public final WatchFaceService.WatchFaceEngine owner;

    @Override
    public void onProviderInfoReceived(int complicationId, ComplicationProviderInfo complicationProviderInfo) {
        if (complicationProviderInfo != null) {
            owner.updateComplicationText(complicationId,
                    complicationProviderInfo.appName,
                    complicationProviderInfo.providerName);

            // The stored key format must match the string FitnessSyncRunnable builds, or the
            // provider-selected check never matches.
            owner.analogFace.complicationNames.put(complicationId,
                    complicationProviderInfo.appName + "/" + complicationProviderInfo.providerName);

            String resPackage = "onProviderInfoReceived Complication package " + complicationProviderInfo.providerIcon.getResPackage();
            String pName = "onProviderInfoReceived Complication name " + complicationProviderInfo.providerName;
            String mName = "onProviderInfoReceived Complication name " + complicationProviderInfo.appName;

            owner.handleComplicationInfo(complicationProviderInfo);
        } else {
            // With no info, only the slot text changes; complicationNames keeps any earlier entry
            // for this id.
            owner.updateComplicationText(complicationId, "", "Empty");
        }
    }

    public ComplicationInfoCallback(WatchFaceService.WatchFaceEngine owner) {
        this.owner = owner;
    }
}
