/*
 * A Kotlin one-argument function object that takes a step count and pushes it as a complication
 * update through the provider service. It uses the complication id, type and manager it captured
 * when built, and returns Unit.
 */
package app.complication.provider;

import android.support.wearable.complications.ComplicationManager;

import com.solrerio.common.complication.provider.ActivityProviderService;

import common.util.TextUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StepUpdateLambda extends Lambda implements Function1 {

    public StepUpdateLambda(ActivityProviderService service, int complicationId, int type, ComplicationManager manager) {
        super(1);
        this.service = service;
        this.complicationId = complicationId;
        this.type = type;
        this.manager = manager;
    }

    public final ActivityProviderService service;
    public final int complicationId;
    public final int type;
    public final ComplicationManager manager;

    @Override
    public Object invoke(Object p1) {
        // The argument must be a Number, or the cast throws ClassCastException. intValue truncates
        // any fraction, so 1234.9 becomes 1234.
        int stepCount = ((Number)p1).intValue();
        String TAG = ActivityProviderService.TAG;

        TextUtil.concat("onComplicationDataUpdate() ChinaLE: ", stepCount);

        service.pushComplicationUpdate(stepCount, complicationId, type, manager);
        return Unit.INSTANCE;
    }

}
