// Stands in for Play Services' FusedLocationProviderApi: reports the newest last-known location of the host's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayList;
import java.util.List;

public class FusedLocationProviderApi {
    private final List<LocationListener> listeners = new ArrayList<>();

    FusedLocationProviderApi() {
    }

    /** getLastLocation */
    public Location a(GoogleApiClient client) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                continue;
            }
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /** requestLocationUpdates: the listener hears the last-known location on the main looper. */
    public PendingResult<Status> a(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        // The request is ignored, and at most one location is ever delivered; the library keeps
        // sending updates at the request's intervals.
        synchronized (listeners) {
            listeners.add(listener);
        }
        Location location = a(client);
        if (location != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                boolean registered;
                synchronized (listeners) {
                    registered = listeners.contains(listener);
                }
                if (registered) {
                    listener.onLocationChanged(location);
                }
            });
        }
        return done(client);
    }

    /** removeLocationUpdates */
    public PendingResult<Status> a(GoogleApiClient client, LocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
        return done(client);
    }

    /**
     * Every call reports success at once without checking the client's connection, which the
     * library requires.
     */
    private static PendingResult<Status> done(GoogleApiClient client) {
        BasePendingResult<Status> pending = new BasePendingResult<>(client);
        pending.a(Status.a_5);
        return pending;
    }
}
