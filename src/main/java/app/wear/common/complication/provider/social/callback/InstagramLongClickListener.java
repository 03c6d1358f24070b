package app.wear.common.complication.provider.social.callback;

import android.view.View;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoProviderConfigActivity;
import com.solrerio.wearables.sk.R;

/**
 * A long press on the Instagram row forgets the stored Instagram token, so the next tap signs in
 * again.
 */
public class InstagramLongClickListener implements View.OnLongClickListener {

    public final SocialPhotoProviderConfigActivity activity;

    public InstagramLongClickListener(SocialPhotoProviderConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.prefs.edit()
                .remove(activity.getString(R.string.pref_instagram_token))
                .apply();
        return true;
    }
}
