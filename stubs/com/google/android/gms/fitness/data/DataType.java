// Stands in for Play Services fitness' DataType; each aggregate type is its input type, as in the library.
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

public final class DataType {
    /** TYPE_STEP_COUNT_DELTA */
    public static final DataType a = new DataType("com.google.step_count.delta", "activity", Field.d);
    /** TYPE_CALORIES_EXPENDED */
    public static final DataType e = new DataType("com.google.calories.expended", "activity", Field.A);
    /** TYPE_DISTANCE_DELTA */
    public static final DataType j = new DataType("com.google.distance.delta", "location", Field.n);
    /** TYPE_ACTIVITY_SEGMENT */
    public static final DataType A = new DataType("com.google.activity.segment", "activity", new Field("activity"));
    /** AGGREGATE_STEP_COUNT_DELTA */
    public static final DataType w = a;
    /** AGGREGATE_DISTANCE_DELTA */
    public static final DataType x = j;
    /** AGGREGATE_CALORIES_EXPENDED */
    public static final DataType z = e;

    final String name;
    /** The fitness scope family that reading or writing this type needs. */
    public final String scopeFamily;
    public final Field field;

    private DataType(String name, String scopeFamily, Field field) {
        this.name = name;
        this.scopeFamily = scopeFamily;
        this.field = field;
    }

    /** getAggregatesForInput */
    public static List<DataType> a(DataType input) {
        return Collections.singletonList(input);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataType && ((DataType) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "DataType{" + name + "}";
    }
}
