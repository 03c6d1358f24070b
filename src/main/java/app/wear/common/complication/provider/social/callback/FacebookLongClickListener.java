package app.wear.common.complication.provider.social.callback;

import android.view.View;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoProviderConfigActivity;
import com.solrerio.wearables.sk.R;

/**
 * A long press on the Facebook row forgets the stored Facebook token and its expiry, so the next tap
 * signs in again.
 */
public class FacebookLongClickListener implements View.OnLongClickListener {

    public final SocialPhotoProviderConfigActivity activity;

    public FacebookLongClickListener(SocialPhotoProviderConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.prefs.edit()
                .remove(activity.getString(R.string.pref_facebook_token))
                .remove(activity.getString(R.string.pref_facebook_token_age))
                .apply();
        return true;
    }
}
