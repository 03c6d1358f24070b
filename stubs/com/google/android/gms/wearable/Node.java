// Stands in for Play Services wearable's Node: a device connected to this one.
package com.google.android.gms.wearable;

public interface Node {
}
