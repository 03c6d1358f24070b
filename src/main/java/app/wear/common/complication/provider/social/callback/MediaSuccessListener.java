package app.wear.common.complication.provider.social.callback;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.Node;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;
import com.solrerio.wearables.sk.R;

import java.util.List;

/**
 * Hears the connected nodes of a watch that is not standalone: with a phone connected the photos
 * are fetched (through the phone's connection), without one the screen shows that error and closes.
 */
public class MediaSuccessListener implements OnSuccessListener<List<Node>> {

    public final SocialPhotoResultsListActivity activity;

    public MediaSuccessListener(SocialPhotoResultsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Node> nodes) {
        if (nodes != null && !nodes.isEmpty()) {
            activity.fetchPhotos();
        } else {
            activity.showError(R.string.error_no_connection_to_phone, true);
        }
    }
}
