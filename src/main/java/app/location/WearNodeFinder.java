package app.location;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import c.e.a.a.d.c.s;
import c.e.a.a.m.a.qa;
import c.e.a.a.m.a.ta;
import c.e.a.a.m.a.ua;
import c.e.a.a.m.a.va;
import c.e.a.a.m.o;
import c.e.a.a.m.p;
import c.e.a.a.m.r;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Looks up a connected node, blocking on the client and on the node query.
 */
public class WearNodeFinder extends PlayServicesClient implements DelayedHandler.Callback {

    public static WearNodeFinder instance;

    public WearNodeFinder(Context context) {
        new WeakReference<>(context);
    }

    @Override
    public void onMessage(int code) {
        switch (code) {
            default: {
                // Every code is logged as a timeout in hex, so code 100 shows as "64".
                String msgId = String.format("%x", code);
                Log.w(logTag, "WearInfo: timeout from " + msgId);
            }
        }
    }

    @Override
    public void b(Bundle bundle) {
    }

    @Override
    public c.e.a.a.d.a.e_2.a_2 configure(c.e.a.a.d.a.e_2.a_2 builder) {
        return builder;
    }

    /**
     * Returns the first node whose b does not start with "cloud" and whose d is true. Returns null
     * for a null or empty list or when nothing matches. Every node must be a va, or the cast
     * throws.
     */
    public final o selectNode(List<o> wearNodes) {
        o node = null;

        if (wearNodes != null && wearNodes.size() > 0) {
            // skip cloud nodes
            for (o n : wearNodes) {
                if (!((va) n).b.startsWith("cloud") && ((va) n).d) {
                    node = n;
                    break;
                }
            }
        }

        return node;
    }

    /**
     * Returns null when the client is null, is not ready within 1000 ms, or the node lookup fails.
     * A thrown exception during the wait counts as not connected.
     */
    public o getConnectedNodes(Context context) {

        boolean connected;
        if (client == null) {
            connected = false;
        } else if (client.h()) {
            connected = true;
        } else {
            try {
                connected = client.a(1000L, TimeUnit.MILLISECONDS).n();
            } catch (Exception e) {
                e.printStackTrace();
                connected = false;
            }
        }
        if (!connected) {
            return null;
        }

        ta wearable = (ta) r.b(context);
        p nodeApi = wearable.i;
        c.e.a.a.d.a.e_2 apiClient = wearable.g;
        c.e.a.a.l.g_2 task = c.e.a.a.d.c.r.a(((qa) nodeApi).a(apiClient), ua.a);
        try {
            // blocks until the node list is available
            return selectNode((List) s.a(task));
        } catch (ExecutionException ex) {
            Log.e(logTag,"blockGetConnectedNodes: Task failed: " + ex);
        } catch (InterruptedException ex) {
            Log.e(logTag,"blockGetConnectedNodes: Interrupt occurred: " + ex);
        }

        return null;
    }
}
