package app.wear.common.complication.provider.social.callback;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;

/**
 * The photo list asks for its photos once its Play Services client has connected: connecting does
 * not finish within the call that starts it.
 */
public class MediaConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

    public final SocialPhotoResultsListActivity activity;

    public MediaConnectionCallbacks(SocialPhotoResultsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(Bundle connectionHint) {
        activity.requestMediaAccess();
    }

    @Override
    public void b(int cause) {
    }
}
