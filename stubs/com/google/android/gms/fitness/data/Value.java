// Stands in for Play Services fitness' Value: one field's number in a data point.
package com.google.android.gms.fitness.data;

public final class Value {
    private final float value;

    Value(float value) {
        this.value = value;
    }

    /** asFloat */
    public float m() {
        return value;
    }

    /** asInt */
    public int n() {
        return Math.round(value);
    }
}
