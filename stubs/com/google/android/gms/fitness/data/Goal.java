// Stands in for Play Services fitness' Goal: a metric objective for a data type.
package com.google.android.gms.fitness.data;

public final class Goal {
    public final DataType type;
    private final MetricObjective objective;

    public Goal(DataType type, double value) {
        this.type = type;
        this.objective = new MetricObjective(value);
    }

    /** getMetricObjective */
    public MetricObjective m() {
        return objective;
    }

    public static final class MetricObjective {
        public final double b;

        MetricObjective(double value) {
            this.b = value;
        }
    }
}
