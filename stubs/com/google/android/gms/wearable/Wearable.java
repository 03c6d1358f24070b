// Stands in for Play Services wearable's Wearable entry point.
package com.google.android.gms.wearable;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class Wearable {
    /** API */
    public static final Api c_4 = new Api("Wearable.API");

    private Wearable() {
    }

    /** getNodeClient */
    public static NodeClient a(Activity activity) {
        return new NodeClient(activity);
    }

    /** getNodeClient */
    public static NodeClient b(Context context) {
        return new NodeClient(context);
    }
}
