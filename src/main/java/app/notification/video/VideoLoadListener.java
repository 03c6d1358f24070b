/*
 * Glide request listener for the video notification screen. When a load succeeds, it hides the
 * activity's progress loader and logs a video start event. On failure, it formats the exception
 * into a message and returns.
 */
package app.notification.video;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import common.util.TextUtil;
import com.solrerio.wearables.sk.R;
import app.watch.WatchComponent;
import app.core.AppContext;

import com.solrerio.common.notification.handlers.VideoNotificationActivity;

public class VideoLoadListener implements RequestListener {
    public final VideoNotificationActivity activity;

    public VideoLoadListener(VideoNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        String image = (String) model;
        String str = VideoNotificationActivity.TAG;
        TextUtil.newBuilder("onException: ").append(e.toString()).toString();
        // Returning false lets Glide carry on with its normal failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        GlideDrawable video = (GlideDrawable) resource;
        String img = (String) model;
        activity.findViewById(R.id.progress_loader).setVisibility(8);
        AppContext.logEvent(activity, WatchComponent.Notification, "Video", "Start");
        // Returning false leaves Glide to put the drawable into the target itself; true would mean
        // the listener had already done that.
        return false;
    }
}
