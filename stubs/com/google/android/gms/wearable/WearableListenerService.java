// Stands in for Play Services wearable's WearableListenerService; no connected device sends it events on this host.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** onMessageReceived */
    public void a(MessageEvent event) {
    }

    /** onDataChanged */
    public void a(DataEventBuffer events) {
    }

    /** onPeerConnected */
    public void a(Node peer) {
    }

    /** onPeerDisconnected */
    public void b(Node peer) {
    }
}
