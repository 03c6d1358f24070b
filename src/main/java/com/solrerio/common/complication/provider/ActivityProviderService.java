/*
 * Supplies step counts to watch-face complications. An update request goes to a step-goal
 * repository with a callback object chosen by an edition check: one path reads the step goal, the
 * other subscribes to step data. Both callbacks get the service, complication id, type and
 * manager, the same values that pushComplicationUpdate takes. pushComplicationUpdate turns a step
 * count into ranged-value or short-text data and either publishes it or tells the manager nothing
 * changed.
 */
package com.solrerio.common.complication.provider;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.complications.ComplicationText;
import android.util.Log;

import com.solrerio.wearables.sk.R;
import app.resources.StringResources;
import app.complication.provider.StepCountCallback;
import app.complication.provider.StepUpdateLambda;
import app.fitness.subscription.FitnessHelper;
import app.fitness.subscription.StepGoalRepository;
import app.device.BrandDetector;

import com.solrerio.common.data.fitnessprovider.v2.FitnessSettingsActivity;
import com.solrerio.common.ui.activity.FitnessGoalActivity;

public final class ActivityProviderService extends ComplicationProviderService {

    public static final String TAG = ActivityProviderService.class.getSimpleName();
    /**
     * One repository instance serves every update request this service receives.
     */
    public final StepGoalRepository requestRunner = new StepGoalRepository();

    /**
     * Activation and deactivation keep no per-complication state; each update is built only from
     * the arguments passed in.
     */
    @Override
    public void onComplicationActivated(int complicationId, int type, ComplicationManager complicationManager) {
    }

    @Override
    public void onComplicationUpdate(int complicationId, int type, ComplicationManager complicationManager) {
        // The edition check decides the data path. Only the subscription path is given the
        // application context rather than the service.
        if (BrandDetector.getInstance().isChinaEdition(this)) {
            requestRunner.readStepGoal(this, new StepUpdateLambda(this, complicationId, type, complicationManager));
        }
        else {
            requestRunner.subscribeStepsData(getApplicationContext(), new StepCountCallback(this, complicationId, type, complicationManager));
        }
    }

    /**
     * Example: 4200 steps with a goal of 10000, for a ranged-value slot, gives the text "4200" and
     * the value 4200 within 0..10000. A short-text slot gets the same text, title and icons but no
     * range.
     */
    public final void pushComplicationUpdate(int steps, int complicationId, int type, ComplicationManager complicationManager) {
        boolean isSignedIn = FitnessHelper.getInstance().isSignedIn(this);
        boolean retail = BrandDetector.isRetailStatusServiceEnabled(this);
        Intent fitnessSettings = new Intent(this, FitnessSettingsActivity.class);
        fitnessSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent tapAction = null;
        // In retail mode the tap action stays null, so a tap opens nothing. Otherwise the tap
        // opens fitness settings in a new task; request code 0 with FLAG_UPDATE_CURRENT reuses one
        // PendingIntent across updates.
        if (!retail) tapAction = PendingIntent.getActivity(this, 0, fitnessSettings, PendingIntent.FLAG_UPDATE_CURRENT);
        // The fixed retail count replaces the real count before the clamp below, so it is always
        // shown as given.
        if (retail) steps = 6253;

        if (steps < 0) {
            // if for some reason the step count is negative, clamp it to
            // zero for the complication instead of displaying the negative value
            steps = 0;
        }
        // The goal is read again on every update, so a changed goal takes effect at the next
        // refresh; it becomes the ranged maximum.
        int goal = FitnessGoalActivity.getStepGoal(this);

        String text = String.valueOf(steps);

        ComplicationData complicationData = null;

        // Only the ranged-value and short-text types produce data.
        switch (type) {
            case ComplicationData.TYPE_RANGED_VALUE: {
                complicationData = new ComplicationData.Builder(ComplicationData.TYPE_RANGED_VALUE)
                        .setTapAction(tapAction) // open fitness setting UI
                        .setValue(steps)
                        .setMinValue(0f)
                        .setMaxValue(goal)
                        .setIcon(Icon.createWithResource(this, R.drawable.ic_running_man))
                        .setBurnInProtectionIcon(Icon.createWithResource(this, R.drawable.ic_running_man_ambient))
                        .setShortText(ComplicationText.plainText(text)) // complication.displayText
                        .setShortTitle(ComplicationText.plainText(getResources().getString(StringResources.steps))) // complication.label
                        .build();
                break;
            }
            case ComplicationData.TYPE_SHORT_TEXT: {
                complicationData = new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                        .setTapAction(tapAction) // open fitness setting UI
                        .setShortText(ComplicationText.plainText(text)) // complication.displayText
                        .setShortTitle(ComplicationText.plainText(getResources().getString(StringResources.steps))) // complication.label
                        .setIcon(Icon.createWithResource(this, R.drawable.ic_running_man))
                        .setBurnInProtectionIcon(Icon.createWithResource(this, R.drawable.ic_running_man_ambient))
                        .build();
                break;
            }
            default: {
                // Any other type leaves complicationData null, which leads to the noUpdateRequired
                // branch.
                Log.e(TAG, "Unexpected complication type " + type);
                break;
            }
        }
        if (complicationData != null) {
            complicationManager.updateComplicationData(complicationId, complicationData);
        }
        else {
            // The manager is told the request was handled without new data, so an unsupported slot
            // keeps what it already showed.
            complicationManager.noUpdateRequired(complicationId);
        }
    }

    @Override
    public void onComplicationDeactivated(int complicationId) {
    }
}
