/*
 * Starts sign-in and shows the loading progress bar when a network is available; otherwise it
 * shows a network-error toast.
 */
package app.fitness.subscription;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.solrerio.wearables.sk.R;

import com.solrerio.common.data.fitnessprovider.v2.GoogleSignInActivity;

public final class SignInClickListener implements View.OnClickListener {
    public final GoogleSignInActivity activity;
    /**
     * May be null, in which case an offline tap does nothing.
     */
    public final Toast toast;

    public SignInClickListener(GoogleSignInActivity googleSignInActivity, Toast networkErrorToast) {
        this.activity = googleSignInActivity;
        this.toast = networkErrorToast;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.isNetworkAvailable()) {
            this.activity.launchSignIn();
            ProgressBar progressBar = (ProgressBar) this.activity.findViewById(R.id.progressBarLoading);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) progressBar, "progressBarLoading");
            // 0 is View.VISIBLE, so the loading indicator appears once sign-in has been launched.
            progressBar.setVisibility(0);
            return;
        }
        Toast networkErrorToast = this.toast;
        if (networkErrorToast != null) {
            View toastView = networkErrorToast.getView();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) toastView, "toastNetWorkError.view");
            // Skips show() while the toast is already on screen, so repeated offline taps do not
            // queue more copies.
            if (!toastView.isShown()) {
                this.toast.show();
            }
        }
    }
}
