/*
 * Finds a Wear node by first settling whether the inherited client is usable, then fetching the
 * node list through Wearable's node API and blocking until it arrives; selectNode picks from that
 * list. The constructor does not call getClient, and getConnectedNodes returns null while client
 * is null.
 */
package app.location;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.internal.NodeParcelable;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.tasks.Task;

public class WearNodeFinder extends PlayServicesClient implements DelayedHandler.Callback {

    public static WearNodeFinder instance;

    public WearNodeFinder(Context context) {
        new WeakReference<>(context);
    }

    @Override
    public void onMessage(int code) {
        switch (code) {
            default: {
                // Logs the code in hex, so code 100 appears as 64.
                String msgId = String.format("%x", code);
                Log.w(logTag, "WearInfo: timeout from " + msgId);
            }
        }
    }

    @Override
    public void b(Bundle bundle) {
    }

    @Override
    public GoogleApiClient.Builder configure(GoogleApiClient.Builder builder) {
        return builder;
    }

    /**
     * Returns the first node whose b does not start with "cloud" and whose d is true. Returns null
     * for a null or empty list or when nothing matches. Every node must be a NodeParcelable, or the cast
     * throws.
     */
    public final Node selectNode(List<Node> wearNodes) {
        Node node = null;

        if (wearNodes != null && wearNodes.size() > 0) {
            // skip cloud nodes
            for (Node n : wearNodes) {
                if (!((NodeParcelable) n).b.startsWith("cloud") && ((NodeParcelable) n).d) {
                    node = n;
                    break;
                }
            }
        }

        return node;
    }

    public Node getConnectedNodes(Context context) {

        boolean connected;
        // Connection is settled first. A null client means no and h() true means yes; otherwise a
        // blocking wait of at most 1000 ms decides, and any exception from it counts as no.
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

        NodeClient wearable = (NodeClient) Wearable.b(context);
        NodeApi nodeApi = wearable.i;
        GoogleApiClient apiClient = wearable.g;
        // Turns the node API's pending result into a Task that the line below can wait on.
        Task task = PendingResultUtil.a(((NodeApi) nodeApi).a(apiClient), NodeClient.a);
        try {
            // blocks until the node list is available
            return selectNode((List) Tasks.a(task));
        } catch (ExecutionException ex) {
            // Only execution and interrupt failures are caught and turned into null; any other
            // exception from the wait reaches the caller.
            Log.e(logTag,"blockGetConnectedNodes: Task failed: " + ex);
        } catch (InterruptedException ex) {
            Log.e(logTag,"blockGetConnectedNodes: Interrupt occurred: " + ex);
        }

        return null;
    }
}
