/*
 * Wraps the activity's startPostponedEnterTransition in a Runnable, so the call can be posted or
 * scheduled rather than made inline; it keeps the activity it was built with.
 */
package app.wear.common.complication.provider.social.callback;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoDownloadActivity;

/**
 * Starts the download screen's postponed enter transition.
 */
public class TransitionStartRunnable implements Runnable {

    public final SocialPhotoDownloadActivity activity;

    public TransitionStartRunnable(SocialPhotoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startPostponedEnterTransition();
    }
}
