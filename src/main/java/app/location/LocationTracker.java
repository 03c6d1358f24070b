/*
 * Keeps the latest device location from a Play services client and tells WeatherManager once a
 * first fix exists. b(Bundle) does work only while requesting is true. It checks fine-location
 * permission, reads a location from LocationServices.d.a(client), then passes a LocationRequest
 * and this listener on, using fast settings until a fix exists, or slow ones when useSlowInterval
 * is set. StatusCallback schedules code 100 thirty seconds later when no fix is in yet, and
 * onMessage then re-reads and calls stopUpdates if there is still none. onLocationChanged cancels
 * that timeout and, on the first fix, re-requests with the slow settings.
 */
package app.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

public class LocationTracker extends PlayServicesClient implements LocationListener, DelayedHandler.Callback {

    public static LocationTracker instance;

    public Context context;
    /**
     * Defaults to true, so getPriority returns 100 until a location's provider name says
     * otherwise.
     */
    public boolean isIos = true;

    public boolean requesting;
    public Location lastLocation;

    // set it true if the location information is only needed less frequently, like weather information
    public static boolean useSlowInterval = true;

    /**
     * Null until StatusCallback first needs the 30 second timeout, which is why onLocationChanged
     * checks it.
     */
    public DelayedHandler<LocationTracker> handler;

    public LocationTracker(Context context) {
        this.context = context.getApplicationContext();
        getClient(this.context);
    }

    public StatusCallback callback = new StatusCallback();
    class StatusCallback implements ResultCallback {

        @Override
        public void a(final Result result) {
            Status status = (Status) result;
            // requesting is cleared whatever the outcome, so b(Bundle) sends nothing more until
            // something sets it again.
            requesting = false;
            status.i();
            if (status.m()) {
                if (lastLocation == null) {
                    if (getHandler(LocationTracker.this) == null) {
                        handler = new DelayedHandler<>(LocationTracker.this);
                    }
                    // check again for a location after 30 seconds
                    getHandler(LocationTracker.this).postDelayedOnce(100, 30000L);
                }
            } else {
                Log.e(logTag,"Failed in requesting location, status code: " + status.g + ", message: " + status.h);
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static DelayedHandler getHandler(LocationTracker holder) {
        return holder.handler;
    }

    @Override
    public GoogleApiClient.Builder configure(GoogleApiClient.Builder builder) {
        builder.a((Api) LocationServices.c_4, new Scope[0]);
        return builder;
    }

    @Override
    public void b(Bundle bundle) {
        if (requesting) {
            // Without permission it returns with requesting still true.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // When h() is false, it calls client.c() and returns before any request is sent.
            if (!client.h()) {
                requesting = true;
                client.c();
                return;
            }

            LocationRequest request = LocationRequest.m();
            // Priority is taken before lastLocation is refreshed below, so it reflects the
            // previous location or the stored isIos.
            request.c(getPriority());
            //noinspection MissingPermission
            lastLocation = LocationServices.d.a(client);
            if (lastLocation != null) {
                // a location known at connect time is the first fix: it brings the weather
                WeatherManager.Companion.INSTANCE.onLocationReady();
            }
            if (lastLocation == null || !useSlowInterval) {
                // no location yet, or frequent updates wanted: ask for quick updates
                request.h(2000L);
                request.g(1000L);
            } else {
                request.h(28800000L);
                request.a(1000.0F);
            }
                //noinspection MissingPermission
            await(LocationServices.d.a(client, request, this), callback);
        }
    }

    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        Handler timeoutHandler = handler;
        if (timeoutHandler != null) {
            // Drops a pending code 100 so that a fix arriving in time does not trigger onMessage's
            // re-read and stop.
            timeoutHandler.removeMessages(100);
        }
        if (lastLocation == null) {
            lastLocation = location;
            WeatherManager.Companion.INSTANCE.onLocationReady();
            if (useSlowInterval) {
                // first location received: switch to the slow interval
                LocationServices.d.a(client, this);
                // Same slow settings as in b(Bundle), but the priority now comes from this first
                // location.
                LocationRequest request = new LocationRequest();
                request.c(getPriority());
                request.h(28800000L);
                request.a(1000.0F);
                await(LocationServices.d.a(client, request, this), callback);
            }
        } else {
            // This method notifies WeatherManager only for the first fix; later ones just
            // overwrite lastLocation.
            lastLocation = location;
        }
    }

    public void stopUpdates() {
        // With a client and h() true, it calls d.a(client, this) and client.d(); otherwise it only
        // clears requesting.
        if (client != null && client.h()) {
            LocationServices.d.a(client, this);
            client.d();
        } else {
            if (requesting) {
                requesting = false;
            }
        }
    }

    @Override
    public void onMessage(int code) {
        switch (code) {
            case 100:
                // Code 100 is the 30 second timeout posted by StatusCallback.
                lastLocation = LocationServices.d.a(client);
                if (lastLocation == null) {
                    // still no location after the timeout: stop requesting
                    stopUpdates();
                }
                break;
            default:
                Log.w(logTag, "Invalid handler msg " + code);
        }

    }

    public int getPriority() {

        // Figure out whether we are talking with an Apple device:
        if (lastLocation != null && lastLocation.getProvider() != null) {
            // A provider name containing ios sets isIos true and any other name sets it false, so
            // getPriority gives 100 or 105; for example, gps gives 105.
            isIos = lastLocation.getProvider().contains("ios");
        }

        // 100: high accuracy, 105: no power
        int priority = isIos ? 100 : 105;
        return priority;
    }

}
