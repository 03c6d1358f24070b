// Stands in for Play Services' LocationRequest: priority, intervals and displacement of location updates.
package com.google.android.gms.location;

public final class LocationRequest {
    int priority = 102;
    long intervalMillis = 3600000L;
    long fastestIntervalMillis = 600000L;
    float smallestDisplacementMeters;

    public LocationRequest() {
    }

    /** create */
    public static LocationRequest m() {
        return new LocationRequest();
    }

    /** setPriority */
    public LocationRequest c(int priority) {
        this.priority = priority;
        return this;
    }

    /** setInterval */
    public LocationRequest h(long millis) {
        // The library also sets an unset fastest interval to a sixth of this; not here.
        this.intervalMillis = millis;
        return this;
    }

    /** setFastestInterval */
    public LocationRequest g(long millis) {
        this.fastestIntervalMillis = millis;
        return this;
    }

    /** setSmallestDisplacement */
    public LocationRequest a(float meters) {
        this.smallestDisplacementMeters = meters;
        return this;
    }
}
