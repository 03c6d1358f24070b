// Stands in for Play Services wearable's MessageEvent: a message from a connected device.
package com.google.android.gms.wearable;

public interface MessageEvent {
}
