package com.solrerio.common.data.fitnessprovider.v2;

import android.content.Intent;
import android.view.View;

import app.fitness.subscription.FitnessHelper;
import app.fitness.subscription.SignOutDialogFragment;

import com.solrerio.common.ui.activity.FitnessGoalActivity;

/**
 * Row taps of the fitness settings screen. Row 0 is the Google Fit row: when signed in it asks
 * whether to sign out, otherwise it opens the sign-in screen. Row 1 is the step-goal row: it opens
 * the goal picker for request code 1, which onActivityResult rereads.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int which;
    public final FitnessSettingsActivity activity;

    public SettingsClickListener(int which, FitnessSettingsActivity activity) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.which) {
            case 0:
                FitnessHelper fitnessHelper = FitnessHelper.getInstance();
                if (fitnessHelper.isSignedIn(this.activity)) {
                    SignOutDialogFragment.newInstance().show(this.activity.getSupportFragmentManager(), null);
                } else {
                    this.activity.startActivity(fitnessHelper.getSignInIntent(this.activity));
                }
                break;
            case 1:
                this.activity.startActivityForResult(new Intent(this.activity, FitnessGoalActivity.class), 1);
                break;
        }
    }
}
