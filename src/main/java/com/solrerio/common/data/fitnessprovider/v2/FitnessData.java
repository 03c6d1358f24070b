/*
 * Plain mutable holder: each field stays zero until its setter runs, and every getter returns
 * exactly the value last set, with no checks or conversion.
 */
package com.solrerio.common.data.fitnessprovider.v2;

/**
 * One reading of the day's fitness totals: steps, calories and distance.
 */
public class FitnessData {
    private int stepCount;
    private double calories;
    private double distance;

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public double getCalories() {
        return calories;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
