// Stands in for Play Services wearable's NodeClient: the nodes connected to this host are those in `connected` (none unless a test or the start command pairs a phone).
package com.google.android.gms.wearable;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.internal.PendingResultUtil;

import java.util.ArrayList;
import java.util.List;

public class NodeClient extends com.google.android.gms.common.api.GoogleApi {
    /** The nodes (a paired phone) that this host is connected to. */
    public static final List<Node> connected = new ArrayList<>();

    /** The converter from a connected-nodes result to its nodes. */
    public static final PendingResultUtil.ResultConverter<NodeApi.GetConnectedNodesResult, List<Node>> a =
            NodeApi.GetConnectedNodesResult::getNodes;

    /** NodeApi */
    public final NodeApi i = client -> {
        BasePendingResult<NodeApi.GetConnectedNodesResult> pending = new BasePendingResult<>(client);
        pending.a(new NodeApi.GetConnectedNodesResult() {
            @Override
            public List<Node> getNodes() {
                return new ArrayList<>(connected);
            }

            @Override
            public Status i() {
                return Status.a_5;
            }
        });
        return pending;
    };

    NodeClient(Context context) {
        super(context);
    }
}
