// Stands in for Play Services wearable's DataEventBuffer: changed data items from a connected device.
package com.google.android.gms.wearable;

public class DataEventBuffer {
}
