// Stands in for Play Services fitness' Field: a named value of a data point.
package com.google.android.gms.fitness.data;

public final class Field {
    /** FIELD_STEPS */
    public static final Field d = new Field("steps");
    /** FIELD_CALORIES */
    public static final Field A = new Field("calories");
    /** FIELD_DISTANCE */
    public static final Field n = new Field("distance");

    final String name;

    Field(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
