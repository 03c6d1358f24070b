// Stands in for Play Services fitness' DataSource: where a data type's points come from.
package com.google.android.gms.fitness.data;

public final class DataSource {
    public final DataType b;
    public final int type;
    public final String streamName;
    public final Application application;

    DataSource(Builder builder) {
        this.b = builder.a;
        this.type = builder.b;
        this.streamName = builder.f;
        this.application = builder.e;
    }

    public static final class Builder {
        public Application e;
        public DataType a;
        public int b;
        public String f = "";

        public Builder() {
        }

        /** build */
        public DataSource a() {
            // Checks only the data type; the library also throws when no source type is set.
            if (a == null) {
                throw new IllegalStateException("Must set data type");
            }
            return new DataSource(this);
        }
    }
}
