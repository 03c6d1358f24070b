package app.fitness.subscription;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import c.e.a.a.l.A;

import com.solrerio.common.data.fitnessprovider.v2.FitnessSettingsActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.tasks.Task;

/**
 * Confirm button of the sign-out dialog. It starts the task handled by UnsubscribeAllListener,
 * signs out of Google, asks for a complication update and closes the dialog.
 */
public final class SignOutClickListener implements View.OnClickListener {
    public final SignOutDialogFragment fragment;
    public final FitnessHelper manager;

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.fragment.getActivity();
        // A detached fragment has no activity; in that case the dialog is still closed below.
        if (activity != null) {
            FitnessHelper fitnessHelper = this.manager;
            c.e.a.a.g.f_2 client = Fitness.c(activity, fitnessHelper.getSignInAccount(activity));
            Task task = client.c();
            task.a(new UnsubscribeAllListener(client));
            UnsubscribeFailureListener failureListener = UnsubscribeFailureListener.instance;
            ((A) task).a(c.e.a.a.l.i_2.a, failureListener);
            GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.f;
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(googleSignInOptions);
            builder.b();
            builder.a.add(GoogleSignInOptions.b);
            GoogleSignInOptions options = builder.a();
            c.e.a.a.d.c.s.a(options);

            GoogleSignInClient googleSignInClient = new GoogleSignInClient((Context) activity, options);
            GoogleApiClient apiClient = googleSignInClient.g;
            Context context = googleSignInClient.a_5;

            // When d() returns 3, the pending result is built locally with a preset status;
            // otherwise it comes from apiClient.
            boolean includeSI = googleSignInClient.d() == 3;
            c.e.a.a.b.a.a.a.i_2.a.a("Signing out");
            c.e.a.a.b.a.a.a.i_2.a(context);

            BasePendingResult caverine;
            if (includeSI) {
                Status status = Status.a_5;
                c.e.a.a.d.c.s.a((Object) status, (Object) "Result must not be null");
                caverine = new c.e.a.a.d.a.a.m(apiClient);
                caverine.a((Result) status);
            } else {
                caverine = apiClient.b(new c.e.a.a.b.a.a.a.j_2(apiClient));
            }

            // After sign-out completes, StepGoalResetListener requests a complication update.
            c.e.a.a.d.c.r.a(caverine)
                    .a(new StepGoalResetListener(fitnessHelper, activity));

            // Notifies the settings screen right away, without waiting for the asynchronous tasks
            // above.
            if (activity instanceof FitnessSettingsActivity) {
                ((FitnessSettingsActivity) activity).onSignedOut();
            }
        }
        // Runs whether or not an activity was found.
        this.fragment.a(false);
    }

    public SignOutClickListener(SignOutDialogFragment signOutDialogFragment, FitnessHelper fitnessHelper) {
        this.fragment = signOutDialogFragment;
        this.manager = fitnessHelper;
    }
}
