/*
 * Links the grid's endless scrolling to the results screen: whenever EndlessScrollListener finds
 * the end near, one more page is fetched. A GridLayoutManager is a LinearLayoutManager, so the
 * base class can read its positions.
 */
package app.wear.common.complication.provider.social.callback;

import android.support.v7.widget.GridLayoutManager;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;

import app.wear.common.complication.photo.EndlessScrollListener;

/**
 * Fetches the next page of photos when the grid nears its end.
 */
public class PhotoScrollListener extends EndlessScrollListener {

    public final SocialPhotoResultsListActivity activity;

    public PhotoScrollListener(SocialPhotoResultsListActivity activity, GridLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // loading is already true here, so further scrolls do not ask again until the item count
        // grows or a failure clears it.
        activity.fetchPhotos();
    }
}
