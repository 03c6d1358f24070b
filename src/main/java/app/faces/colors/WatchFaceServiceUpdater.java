/*
 * Turns watch face service components on or off to match the device and edition.
 */
package app.faces.colors;

import android.content.Context;
import android.os.Build;

import com.solrerio.wearables.sk.faces.digital3.SKDigital3WatchFaceService;
import com.solrerio.wearables.sk.faces.health.SKHealthWatchFaceService;
import com.solrerio.wearables.sk.faces.heartratedial.SKHeartRateDialWatchFaceService;
import com.solrerio.wearables.sk.faces.weather.SKWeatherWatchFaceService;

import app.core.AppContext;
import app.device.BrandDetector;

public final class WatchFaceServiceUpdater {
  // Updates the states of the wear2faces enable/disable states
  public static final void updateWatchFaceServices(Context context) {
    // The edition flag is read once and used for both the health face and the weather face.
    boolean chinaVersion = BrandDetector.getInstance().isChinaEdition(context);
    // A null Build.DEVICE counts as not matching, so the digital face is disabled in that case.
    boolean gen4LE = Build.DEVICE == null
            ? false
            : Build.DEVICE.equalsIgnoreCase("triggerfish");
    // Enabled only when the device name equals "triggerfish", ignoring case, and disabled
    // otherwise.
    AppContext.setComponentEnabled(context, SKDigital3WatchFaceService.class, gen4LE);
    // Only the China edition touches the health face. Elsewhere its enabled state is left
    // unchanged.
    if (chinaVersion) {
      // Disable the health face on the China edition
      AppContext.setComponentEnabled(context, SKHealthWatchFaceService.class, false);
      String sb = "- China LE => disable " + SKHealthWatchFaceService.class.getName();
    }
    // The heart rate dial follows sensor presence.
    AppContext.setComponentEnabled(context, SKHeartRateDialWatchFaceService.class, BrandDetector.hasHeartRateSensor(context));
    // The weather face is enabled everywhere except the China edition.
    AppContext.setComponentEnabled(context, SKWeatherWatchFaceService.class, !chinaVersion);
  }
}
