package com.solrerio.wearables.nativelib;

import android.content.Context;

public final class NativeWrapper {
    static {
        // Loads libnative-lib.so when the class is initialised, before any native method can be
        // called.
        System.loadLibrary("native-lib");
    }

    public final native String b(Context context);

    public final native String c(Context context);

    public final native String a(Context context);

    /**
     * Native setup; AnalogWatchRenderer.initialize calls it before it sets up GL state.
     */
    public final native void initialize(Context context);
}
