/*
 * Extends WearableListenerService and overrides four one-letter methods, which take a message
 * event, a data-event buffer or a node. All four have empty bodies, so nothing delivered through
 * them has any effect.
 */
package com.solrerio.common.data;

import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;

public class FSWearableListenerService extends WearableListenerService {

    public FSWearableListenerService() {
        String TAG = FSWearableListenerService.class.getSimpleName();
    }

    @Override
    public void a(MessageEvent messageEvent) {}

    @Override
    public void a(final DataEventBuffer messageEvent) {}

    @Override
    public void a(Node dataEventBuffer) {}

    @Override
    public void b(Node dataEventBuffer) {}
}
