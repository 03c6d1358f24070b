// Stands in for Play Services fitness' DataPoint: a value of one data type over a time span.
package com.google.android.gms.fitness.data;

public final class DataPoint {
    public final DataType type;
    public final long startMillis;
    public final long endMillis;
    private final Value value;

    public DataPoint(DataType type, long startMillis, long endMillis, float value) {
        this.type = type;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.value = new Value(value);
    }

    /** getValue: the point's value when the field belongs to its type, else null. */
    public Value a(Field field) {
        return field == type.field ? value : null;
    }
}
