// Stands in for Play Services' LocationServices: its API and the fused location provider.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    /** API */
    public static final Api c_4 = new Api("LocationServices.API");
    /** FusedLocationApi */
    public static final FusedLocationProviderApi d = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
