/*
 * Shows the thumbnail of one chosen social photo as a circle with a spinning progress ring, then
 * asks whether to use it as the complication's background. onCreate reads the PhotoUrls extra,
 * postpones the enter transition and starts a Glide load; the pre-draw and load listeners are
 * given this activity. applyBitmap keeps a scaled square copy and opens a confirmation dialog that
 * reports back to this activity. onConfirm saves the bitmap under a key for this complication,
 * then returns to SocialPhotoProviderConfigActivity; onCancel just finishes.
 */
package com.solrerio.wearables.common.complication.provider.social;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.CircledImageView;
import android.transition.TransitionInflater;
import android.widget.ImageView;

import app.core.AppContext;
import common.util.TextUtil;
import app.watchface.DeviceUtils;
import app.complication.ComplicationImages;
import app.watch.WatchComponent;
import com.solrerio.wearables.sk.R;
import app.resources.MiscResourceIds;
import app.resources.StringResources;
import app.wear.common.complication.ImageDimensions;
import app.glide.progress.CircleTransform;
import app.wear.common.complication.provider.social.callback.PreDrawListener;
import app.wear.common.complication.provider.social.callback.ThumbnailLoadListener;
import app.wear.common.complication.provider.social.callback.TransitionStartRunnable;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.solrerio.wearables.common.CommonConfirmationDialogFragment;
import com.solrerio.wearables.common.api.model.PhotoUrls;
import com.solrerio.wearables.common.onboarding.OnboardingActivity;

public class SocialPhotoDownloadActivity extends WearableActivity
        implements CommonConfirmationDialogFragment.ConfirmationListener {

    public static final String TAG = "SocialPhotoDownloadActivity";

    /**
     * Required: onCreate throws if the "extra_data" parcelable is absent, so later code reads it
     * without a null check.
     */
    public PhotoUrls photoUrls;

    /**
     * Scaled square copy built by applyBitmap; onConfirm saves it and then recycles it.
     */
    public Bitmap bitmap;

    public CircledImageView progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_photo_download);
        setAmbientEnabled();

        photoUrls = getIntent().getParcelableExtra("extra_data");
        if (photoUrls == null) {
            throw new RuntimeException("No data passed");
        }

        ImageView imageView = findViewById(R.id.photo);
        progressView = findViewById(R.id.progress);

        TransitionInflater transitionInflater = TransitionInflater.from(this);
        getWindow().setEnterTransition(transitionInflater.inflateTransition(MiscResourceIds.delayed_enter));
        // The delayed_enter transition stays postponed after this call; startPostponedTransition
        // is the shown way to schedule its start.
        postponeEnterTransition();
        progressView.showIndeterminateProgress(true);
        progressView.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));

        DrawableRequestBuilder<String> request = Glide.with(this).load(photoUrls.getThumbnailURL());
        request.transform(new BitmapTransformation[]{new CircleTransform(this)});
        request.listener(new ThumbnailLoadListener(this));
        // Placeholder and error both use the provider logo, so a failed thumbnail load still
        // leaves an image in place.
        request.placeholder(R.drawable.social_image_provider_logo).error(R.drawable.social_image_provider_logo);
        request.into(imageView);
    }

    public static CircledImageView getProgressView(SocialPhotoDownloadActivity activity) {
        return activity.progressView;
    }

    public final void startPostponedTransition() {
        // A no-argument Handler binds to the calling thread's Looper, so this must be called on a
        // thread that has one; the runnable fires 300 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new TransitionStartRunnable(this), 300L);
    }

    public final void applyBitmap(Bitmap bitmap) {
        // Works on a mutable copy so the incoming bitmap is left alone; each intermediate below is
        // recycled as soon as its successor exists, leaving only the final square crop.
        Bitmap mutableBitmap = bitmap.copy(bitmap.getConfig(), true);

        String str = TAG;
        TextUtil.newBuilder("Returned bitmap size: ")
                .append(mutableBitmap.getWidth()).append(", ")
                .append(mutableBitmap.getHeight()).append(" = ")
                .append(mutableBitmap.getAllocationByteCount()).append(" bytes")
                .toString();

        Bitmap scaledBitmap = ComplicationImages.scaleToSize(mutableBitmap, ImageDimensions.size);
        mutableBitmap.recycle();
        mutableBitmap = ComplicationImages.cropToSquare(scaledBitmap);
        scaledBitmap.recycle();

        this.bitmap = mutableBitmap;

        try {
            // The dialog class is named by a string resource and must be a
            // CommonConfirmationDialogFragment with a public no-argument constructor; any failure
            // to find, cast or create it is caught, so no dialog appears and the activity stays
            // open.
            Class<?> confirmationDialogClass = Class.forName(
                    getString(StringResources.confirmation_dialog_classname));
            CommonConfirmationDialogFragment dialogFragment = (CommonConfirmationDialogFragment)
                    confirmationDialogClass.newInstance();
            dialogFragment.initiate(
                    getString(StringResources.social_image_provider_set_photo_confirm), "");
            dialogFragment.show(getFragmentManager(), "SET_PHOTO_AS_BACKGROUND");
        } catch (Exception e) {
            str = TAG;
            TextUtil.newBuilder("Wrong classname: \n")
                    .append(e.toString())
                    .toString();
        }
    }

    public final void launchOnboarding(int onboardingTextResourceId) {
        Intent intent = OnboardingActivity.createIntent(
                this, new int[]{onboardingTextResourceId});
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.hold);
    }

    // CommonConfirmationDialogFragment.ConfirmationListener callbacks

    @Override
    public void onConfirm() {
        AppContext.logEvent(this, WatchComponent.MicroApp, "true", "set_photo");

        // The key is the prefix plus the complication id, e.g. id 7 gives "social/photo7"; a
        // missing id reads as 0.
        String key = "social/photo" + getIntent().getExtras().getInt("complication_id");
        DeviceUtils.saveBitmap(this, key, bitmap);
        bitmap.recycle();
        Intent intent = new Intent(this, SocialPhotoProviderConfigActivity.class);
        intent.putExtra("SET_IMAGE_RESULT", true);
        // SocialPhotoProviderConfigActivity.onNewIntent reads SET_IMAGE_RESULT and finishes with
        // RESULT_OK when it is true.
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(intent);
        overridePendingTransition(0, 0);
        // finishAffinity also closes the activities below this one in the task that share its
        // affinity.
        finishAffinity();
    }

    @Override
    public void onCancel() {
        AppContext.logEvent(this, WatchComponent.MicroApp, "false", "set_photo");
        finish();
    }
}
