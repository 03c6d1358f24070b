package app.wear.common.complication.provider.social.callback;

import android.view.ViewTreeObserver;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoDownloadActivity;

/**
 * Releases the download screen's postponed enter transition once its progress view is about to be
 * drawn, and then stops listening.
 */
public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final SocialPhotoDownloadActivity activity;

    public PreDrawListener(SocialPhotoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        SocialPhotoDownloadActivity.getProgressView(activity).getViewTreeObserver().removeOnPreDrawListener(this);
        activity.startPostponedTransition();
        return true;
    }
}
