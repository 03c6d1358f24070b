/*
 * Confirms sign-out from the dialog. With an activity attached, it gets a recording client for
 * FitnessHelper's sign-in account and pairs that client's task with UnsubscribeAllListener and
 * UnsubscribeFailureListener. It then builds a sign-in client from the default options plus one
 * added entry and produces a sign-out pending result. StepGoalResetListener is attached to that
 * result to request a complication update, and a FitnessSettingsActivity host is told through
 * onSignedOut without waiting for it. The dialog is dismissed whether or not an activity was
 * attached.
 */
package app.fitness.subscription;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.android.gms.tasks.Task;

import com.solrerio.common.data.fitnessprovider.v2.FitnessSettingsActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.auth.api.signin.internal.SignInHelper;
import com.google.android.gms.auth.api.signin.internal.SignOutPendingResult;
import com.google.android.gms.common.api.internal.StatusPendingResult;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.fitness.RecordingClient;
import com.google.android.gms.tasks.TaskExecutors;

public final class SignOutClickListener implements View.OnClickListener {
    public final SignOutDialogFragment fragment;
    public final FitnessHelper manager;

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.fragment.getActivity();
        // getActivity returns null once the fragment is detached; in that case only the dismiss at
        // the end runs.
        if (activity != null) {
            FitnessHelper fitnessHelper = this.manager;
            RecordingClient client = Fitness.c(activity, fitnessHelper.getSignInAccount(activity));
            Task task = client.c();
            task.a(new UnsubscribeAllListener(client));
            UnsubscribeFailureListener failureListener = UnsubscribeFailureListener.INSTANCE;
            ((Task) task).a(TaskExecutors.a, failureListener);
            GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.f;
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(googleSignInOptions);
            builder.b();
            builder.a.add(GoogleSignInOptions.b);
            GoogleSignInOptions options = builder.a();
            Preconditions.a(options);

            GoogleSignInClient googleSignInClient = new GoogleSignInClient((Context) activity, options);
            GoogleApiClient apiClient = googleSignInClient.g;
            Context context = googleSignInClient.a_5;

            // includeSI chooses the pending result: when d() returns 3, a StatusPendingResult
            // already holding Status.a_5 is created locally; otherwise a SignOutPendingResult is
            // passed to apiClient.b.
            boolean includeSI = googleSignInClient.d() == 3;
            SignInHelper.a.a("Signing out");
            SignInHelper.a(context);

            BasePendingResult caverine;
            if (includeSI) {
                Status status = Status.a_5;
                Preconditions.a((Object) status, (Object) "Result must not be null");
                caverine = new StatusPendingResult(apiClient);
                caverine.a((Result) status);
            } else {
                caverine = apiClient.b(new SignOutPendingResult(apiClient));
            }

            // Both branches yield a BasePendingResult, so one PendingResultUtil.a call and one
            // StepGoalResetListener serve either path; that listener ignores the task's outcome.
            PendingResultUtil.a(caverine)
                    .a(new StepGoalResetListener(fitnessHelper, activity));

            // Called right after the sign-out is started, not from the completion listener, so it
            // does not wait for the result.
            if (activity instanceof FitnessSettingsActivity) {
                ((FitnessSettingsActivity) activity).onSignedOut();
            }
        }
        this.fragment.dismiss();
    }

    public SignOutClickListener(SignOutDialogFragment signOutDialogFragment, FitnessHelper fitnessHelper) {
        this.fragment = signOutDialogFragment;
        this.manager = fitnessHelper;
    }
}
