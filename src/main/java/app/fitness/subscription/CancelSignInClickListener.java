/*
 * Records that the user declined sign-in and then closes the sign-in screen when the attached view
 * is tapped.
 */
package app.fitness.subscription;

import android.preference.PreferenceManager;
import android.view.View;

import app.resources.StringResources;

import com.solrerio.common.data.fitnessprovider.v2.GoogleSignInActivity;

public final class CancelSignInClickListener implements View.OnClickListener {
    public final GoogleSignInActivity activity;

    public CancelSignInClickListener(GoogleSignInActivity googleSignInActivity) {
        this.activity = googleSignInActivity;
    }

    @Override
    public final void onClick(View view) {
        // The flag is written with apply(), which saves asynchronously, so finishing the activity
        // right after does not wait for the disk write.
        PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean(this.activity.getString(StringResources.pref_user_has_canceled_sign_in), true).apply();
        this.activity.finish();
    }
}
