package app.wear.common.complication.provider.social.callback;

import com.google.android.gms.tasks.OnFailureListener;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;
import com.solrerio.wearables.sk.R;

/**
 * The connected nodes could not be read: the screen shows that it has no connection to the phone
 * and closes.
 */
public class MediaFailureListener implements OnFailureListener {

    public final SocialPhotoResultsListActivity activity;

    public MediaFailureListener(SocialPhotoResultsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        activity.showError(R.string.error_no_connection_to_phone, true);
    }
}
