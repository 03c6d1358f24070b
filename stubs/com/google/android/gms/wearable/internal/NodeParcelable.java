// Stands in for Play Services wearable's NodeParcelable: a node's id and whether it is nearby.
package com.google.android.gms.wearable.internal;

import com.google.android.gms.wearable.Node;

public class NodeParcelable implements Node {
    public final String b;
    public final boolean d;

    public NodeParcelable(String id, boolean nearby) {
        this.b = id;
        this.d = nearby;
    }
}
