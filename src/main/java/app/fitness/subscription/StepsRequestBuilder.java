/*
 * Kotlin zero-argument function that builds a new FitnessOptions on each invoke from the first
 * three entries of FitnessHelper.getDataTypes(manager), adding each with 0 as the second argument.
 */
package app.fitness.subscription;

import com.google.android.gms.fitness.data.DataType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.google.android.gms.fitness.FitnessOptions;

public final class StepsRequestBuilder extends Lambda implements Function0 {
    public final FitnessHelper manager;

    @Override
    public Object invoke() {
        FitnessOptions.Builder builder = new FitnessOptions.Builder(null);
        // getDataTypes must return at least three entries here, and it is called again for each
        // entry.
        builder.a((DataType) FitnessHelper.getDataTypes(manager).get(0), 0);
        builder.a((DataType) FitnessHelper.getDataTypes(manager).get(1), 0);
        builder.a((DataType) FitnessHelper.getDataTypes(manager).get(2), 0);
        return builder.a();
    }

    public StepsRequestBuilder(FitnessHelper fitnessHelper) {
        super(0);
        this.manager = fitnessHelper;
    }
}
