/*
 * Click handler for the sign-out dialog's cancel control; it only dismisses the fragment it was
 * constructed with, leaving account and subscriptions untouched.
 */
package app.fitness.subscription;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final SignOutDialogFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.dismiss();
    }

    public CancelClickListener(SignOutDialogFragment signOutDialogFragment) {
        this.fragment = signOutDialogFragment;
    }
}
