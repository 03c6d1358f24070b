package app.wear.common.complication.provider.social.callback;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;

import app.wear.common.complication.photo.PhotoAdapter;

/**
 * The photo grid of the results screen; its thumbnails load with that screen's lifecycle.
 */
public class PhotoResultsAdapter extends PhotoAdapter {

    public final SocialPhotoResultsListActivity activity;

    public PhotoResultsAdapter(SocialPhotoResultsListActivity activity) {
        super(activity);
        this.activity = activity;
    }
}
