package app.wear.common.complication.provider.social.callback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoDownloadActivity;
import com.solrerio.wearables.sk.R;

import app.social.photo.callback.SocialPhotoProgressTarget;

/**
 * Hears the thumbnail load of the download screen. Once the thumbnail shows, the full-size photo is
 * downloaded into a {@link SocialPhotoProgressTarget}, which shows the progress and hands the bitmap
 * to the screen; when the thumbnail cannot be loaded, the screen shows the connection error.
 */
public class ThumbnailLoadListener implements RequestListener<String, GlideDrawable> {

    public final SocialPhotoDownloadActivity activity;

    public ThumbnailLoadListener(SocialPhotoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        activity.launchOnboarding(R.string.error_unable_to_connect);
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        String imageUrl = activity.photoUrls.getImageURL();
        SocialPhotoProgressTarget progressTarget = new SocialPhotoProgressTarget(this);
        // The model is the key the download's progress is reported under; it must be set before
        // the load starts.
        progressTarget.model = imageUrl;
        Glide.with(activity).load(imageUrl).asBitmap().into(progressTarget);
        return false;
    }
}
