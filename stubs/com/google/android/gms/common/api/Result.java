// Stands in for Play Services' Result: anything that carries a Status.
package com.google.android.gms.common.api;

public interface Result {
    /** getStatus */
    Status i();
}
