// Stands in for Play Services fitness' Application: the app a data source belongs to.
package com.google.android.gms.fitness.data;

public final class Application {
    public final String packageName;

    private Application(String packageName) {
        this.packageName = packageName;
    }

    /** for a package name */
    public static Application b(String packageName) {
        return new Application(packageName);
    }
}
