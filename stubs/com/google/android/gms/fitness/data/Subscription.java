// Stands in for Play Services fitness' Subscription: a data type being recorded.
package com.google.android.gms.fitness.data;

public final class Subscription {
    public final DataType b;

    public Subscription(DataType type) {
        this.b = type;
    }

    @Override
    public String toString() {
        return "Subscription{" + b + "}";
    }
}
