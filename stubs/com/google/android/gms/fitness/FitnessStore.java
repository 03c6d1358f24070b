// Stands in for the watch's step sensor and fitness store: the data points, recordings and goals that Fitness reads.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Goal;
import com.google.android.gms.fitness.data.Subscription;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FitnessStore {
    private static final List<DataPoint> points = new ArrayList<>();
    private static final Set<DataType> subscriptions = new LinkedHashSet<>();
    private static final Map<DataType, Goal> goals = new LinkedHashMap<>();

    private FitnessStore() {
    }

    /** Records a value of a data type (steps, calories, distance in metres) at a time. */
    public static synchronized void add(DataType type, long timeMillis, float value) {
        points.add(new DataPoint(type, timeMillis, timeMillis, value));
    }

    /** The step sensor counted steps at a time. */
    public static void addSteps(long timeMillis, int steps) {
        add(DataType.a, timeMillis, steps);
    }

    /** Sets the goal of a data type, e.g. a daily step goal. */
    public static synchronized void setGoal(DataType type, double value) {
        goals.put(type, new Goal(type, value));
    }

    /** Forgets all points, recordings and goals. */
    public static synchronized void clear() {
        points.clear();
        subscriptions.clear();
        goals.clear();
    }

    /** The points of a type in [start, end). */
    static synchronized List<DataPoint> points(DataType type, long start, long end) {
        List<DataPoint> found = new ArrayList<>();
        for (DataPoint p : points) {
            if (p.type.equals(type) && p.startMillis >= start && p.startMillis < end) {
                found.add(p);
            }
        }
        return found;
    }

    static synchronized void subscribe(DataType type) {
        subscriptions.add(type);
    }

    static synchronized void unsubscribe(DataType type) {
        subscriptions.remove(type);
    }

    /** The recordings of a type, or all when type is null. */
    static synchronized List<Subscription> subscriptions(DataType type) {
        List<Subscription> found = new ArrayList<>();
        for (DataType t : subscriptions) {
            if (type == null || t.equals(type)) {
                found.add(new Subscription(t));
            }
        }
        return found;
    }

    static synchronized List<Goal> goals(List<DataType> types) {
        List<Goal> found = new ArrayList<>();
        for (Goal goal : goals.values()) {
            if (types.contains(goal.type)) {
                found.add(goal);
            }
        }
        return found;
    }
}
