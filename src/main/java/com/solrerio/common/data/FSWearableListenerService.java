package com.solrerio.common.data;

import c.e.a.a.m.c_2;
import c.e.a.a.m.n;
import c.e.a.a.m.o;
import c.e.a.a.m.s;

/**
 * All four callbacks are overridden with empty bodies, so every event delivered here is dropped.
 */
public class FSWearableListenerService extends s {

    public FSWearableListenerService() {
        String TAG = FSWearableListenerService.class.getSimpleName();
    }

    @Override
    public void a(n messageEvent) {}

    @Override
    public void a(final c_2 messageEvent) {}

    @Override
    public void a(o dataEventBuffer) {}

    @Override
    public void b(o dataEventBuffer) {}
}
