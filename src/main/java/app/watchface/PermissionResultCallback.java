/*
 * When location permission is granted, starts weather location updates through the WeatherManager
 * singleton, delivered to the engine's locationListener; a denial does nothing.
 */
package app.watchface;

import app.location.WeatherManager;

import com.solrerio.common.data.CheckPermissionActivity;

public class PermissionResultCallback implements CheckPermissionActivity.PermissionCallback {

    public final WatchFaceService.WatchFaceEngine owner;

    @Override
    public void onPermissionResult(boolean isGranted) {
        String message = "- permissionCallback -> " + isGranted;
        if (isGranted) {
            WeatherManager manager = WeatherManager.Companion.INSTANCE;
            manager.requestLocationUpdates(owner.service, owner.locationListener);
        }
    }

    public PermissionResultCallback(WatchFaceService.WatchFaceEngine owner) {
        this.owner = owner;
    }
}
