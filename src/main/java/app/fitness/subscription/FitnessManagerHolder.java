/*
 * Holds a single FitnessHelper created when the class loads and returns that same instance from
 * getManager.
 */
package app.fitness.subscription;

public final class FitnessManagerHolder {
    public static final FitnessHelper manager = new FitnessHelper();
    public static final FitnessManagerHolder empty = null;

    public static FitnessHelper getManager() {
        return manager;
    }
}
