/*
 * Robolectric tests of the fitness settings and goal screens. The first walks the connect row
 * through sign-in, which must leave three recording subscriptions, and back through the sign-out
 * dialog, which must leave none, checking the row's label at each step. The second picks a goal
 * row in the goal screen and checks that the value reaches the default preferences,
 * FitnessGoalActivity.getStepGoal and the settings screen's goal text.
 */
package com.solrerio.common.data.fitnessprovider.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.fitness.subscription.SignOutDialogFragment;

import com.google.android.gms.auth.api.signin.internal.SignInHelper;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessStore;
import com.google.android.gms.fitness.data.Subscription;
import com.solrerio.common.ui.activity.FitnessGoalActivity;
import com.solrerio.wearables.sk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FitnessSettingsActivityTest {

    @Before
    public void signedOut() {
        SignInHelper.a(RuntimeEnvironment.getApplication());
        // The fitness store outlives a test, so it is emptied before each one.
        FitnessStore.clear();
    }

    /**
     * Idles the main looper first so subscription changes posted by the screens are done before
     * the list is read.
     */
    private static List<Subscription> subscriptions() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        return Fitness.c(RuntimeEnvironment.getApplication(), null).c().a(Exception.class);
    }

    @Test
    public void signInSubscribesRecording_signOutUnsubscribes() throws Exception {
        ActivityController<FitnessSettingsActivity> settings = Robolectric.buildActivity(FitnessSettingsActivity.class).setup();
        TextView connect = settings.get().findViewById(R.id.tvConnectGoogleFit);
        assertEquals(settings.get().getString(R.string.connect_with_google_fit), connect.getText().toString());

        // signed out: the row opens the sign-in screen
        connect.performClick();
        // While signed out, the row starts the sign-in activity as a plain activity.
        Intent signInIntent = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(GoogleSignInActivity.class.getName(), signInIntent.getComponent().getClassName());

        GoogleSignInActivity signIn = Robolectric.buildActivity(GoogleSignInActivity.class, signInIntent).setup().get();
        signIn.findViewById(R.id.tvConnect).performClick();
        // The connect button starts a request for a result. A RESULT_OK carrying an account extra
        // is handed back as if the requested screen had answered.
        Intent request = shadowOf(signIn).getNextStartedActivityForResult().intent;
        Intent result = new Intent().putExtra("googleSignInAccount", "walker@example.com");
        shadowOf(signIn).receiveResult(request, Activity.RESULT_OK, result);

        // Three subscriptions must exist after a successful sign-in, and the sign-in screen must
        // be closing.
        assertEquals(3, subscriptions().size());
        assertTrue(signIn.isFinishing());

        // The settings screen is paused and resumed before its label is checked again.
        settings.pause().resume();
        assertEquals(settings.get().getString(R.string.sign_out), connect.getText().toString());

        // signed in: the row asks to sign out; confirming unsubscribes and the row says so
        connect.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SignOutDialogFragment dialog = null;
        // The last SignOutDialogFragment among the fragments is used. If none was shown, dialog
        // stays null and the click below throws.
        for (Fragment fragment : settings.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SignOutDialogFragment) {
                dialog = (SignOutDialogFragment) fragment;
            }
        }
        // Clicking ivDone confirms the sign-out.
        dialog.getView().findViewById(R.id.ivDone).performClick();

        assertTrue(subscriptions().isEmpty());
        assertEquals(settings.get().getString(R.string.connect_with_google_fit), connect.getText().toString());
    }

    @Test
    public void goalChosenInGoalScreen_isTheOneFacesRead() {
        ActivityController<FitnessGoalActivity> goal = Robolectric.buildActivity(FitnessGoalActivity.class).setup().visible();
        RecyclerView list = goal.get().findViewById(R.id.recycler_view);
        // An exact 390x390 measure and layout make the RecyclerView attach its rows, so
        // getChildAt(1) returns the second attached row.
        list.measure(View.MeasureSpec.makeMeasureSpec(390, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(390, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 390, 390);
        View row = list.getChildAt(1);
        int position = list.getChildAdapterPosition(row);
        row.performClick();

        // Goals start at 200 and rise by 200 per position, so position 1 gives 200 + 1 × 200 =
        // 400.
        int chosen = 200 + position * 200;
        // Picking a row stores the goal and closes the goal screen.
        assertTrue(goal.get().isFinishing());
        assertEquals(chosen, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getInt(RuntimeEnvironment.getApplication().getString(R.string.pref_step_goal), -1));
        assertEquals(chosen, FitnessGoalActivity.getStepGoal(RuntimeEnvironment.getApplication()));

        FitnessSettingsActivity settings = Robolectric.buildActivity(FitnessSettingsActivity.class).setup().get();
        TextView stepsGoal = settings.findViewById(R.id.tvStepsGoal);
        assertNotNull(stepsGoal);
        // The goal text is the number formatted for the default locale plus the steps label, so
        // 400 gives "400" followed by that label.
        assertEquals(java.text.NumberFormat.getNumberInstance().format(chosen) + " " + settings.getString(R.string.steps),
                stepsGoal.getText().toString());
    }
}
