/*
 * Shows the user's photos from the chosen service in a two-column grid that loads more pages as it
 * scrolls. onCreate decodes the service from the intent, starts a spinning ring and sets up
 * mediaClient with MediaConnectionCallbacks. It also wires the adapter, scroll listener and touch
 * listener to the RecyclerView. requestMediaAccess either fetches at once or first queries
 * connected nodes. fetchPhotos enqueues a Retrofit call for the next page with the stored token,
 * and the static accessors give the callback classes this activity's fields. showError counts
 * failures and adds re-login help on the third.
 */
package com.solrerio.wearables.common.complication.provider.social;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.activity.WearableActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import common.util.TextUtil;
import app.watchface.DeviceUtils;
import com.solrerio.wearables.sk.R;
import app.resources.StringResources;
import app.wear.common.complication.photo.EndlessScrollListener;
import app.wear.common.complication.photo.PhotoAdapter;
import app.social.photo.callback.FacebookPhotosCallback;
import app.social.photo.callback.InstagramPhotosCallback;
import app.wear.common.complication.provider.social.callback.MediaConnectionCallbacks;
import app.wear.common.complication.provider.social.callback.MediaFailureListener;
import app.wear.common.complication.provider.social.callback.MediaSuccessListener;
import app.wear.common.complication.provider.social.callback.PhotoResultsAdapter;
import app.wear.common.complication.provider.social.callback.PhotoScrollListener;
import app.wear.common.complication.provider.social.callback.PhotoTouchListener;
import app.wear.common.view.PhotoViewHolder;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.Wearable;

import com.solrerio.wearables.common.api.facebook.FacebookApi;
import dagger.android.AndroidInjection;
import com.solrerio.wearables.common.api.instagram.InstagramGraphApi;
import com.solrerio.wearables.common.onboarding.OnboardingActivity;

import retrofit2.Call;
import retrofit2.Callback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.PendingResultUtil;

public class SocialPhotoResultsListActivity extends WearableActivity
        implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Counts showError calls; it returns to 0 each time it reaches 3.
     */
    public int errorCount;

    public GoogleApiClient mediaClient;

    public PhotoAdapter adapter;

    public SharedPreferences prefs;

    public InstagramGraphApi instagramGraphApi;
    public FacebookApi facebookApi;

    public EndlessScrollListener scrollListener;

    public View progressView;

    /**
     * Decoded in onCreate from the "social_media_type" ordinal; fetchPhotos switches on it to
     * choose the API and callback.
     */
    public SocialMediaType socialMediaType;

    public enum SocialMediaType {
        Instagram,
        Facebook
    }

    @Override
    public void a(ConnectionResult result) {
        showError(StringResources.error_unknown, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // A child started with request code 3 that returns RESULT_OK ends this list and the
            // activities below it that share its affinity.
            switch (requestCode) {
                case 3:
                    setResult(RESULT_OK);
                    finishAffinity();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_photo_results_list);
        setAmbientEnabled();

        // A missing extra reads as 0, which selects Instagram; a value outside the enum range
        // throws ArrayIndexOutOfBoundsException.
        socialMediaType = SocialMediaType.values()[getIntent().getIntExtra("social_media_type", 0)];

        RecyclerView recyclerView = findViewById(R.id.photos_recycler_view);
        progressView = findViewById(R.id.progress);
        ImageView ringView = findViewById(R.id.progress_ring);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        ringView.startAnimation(animation);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The builder is given this activity as its connection-failure listener and a
        // MediaConnectionCallbacks that calls back into this activity.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.a(this);
        builder.a(new MediaConnectionCallbacks(this));
        builder.a(Wearable.c_4);
        mediaClient = builder.a();
        mediaClient.c();

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // The scroll listener shares this two-column layout manager, which it uses to work out
        // when to load the next page.
        scrollListener = new PhotoScrollListener(this, layoutManager);
        adapter = new PhotoResultsAdapter(this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);

        recyclerView.addOnItemTouchListener(new PhotoTouchListener(this, this));

        recyclerView.requestFocus();
    }

    /**
     * Builds shared-element options from the tapped cell's photo view, keyed by the
     * transition_photo string.
     */
    public final ActivityOptions makeTransitionOptions(PhotoViewHolder photoViewHolder) {
        android.util.Pair<View, String> pair = android.util.Pair.create(
                photoViewHolder.photoView, getString(StringResources.transition_photo));
        return ActivityOptions.makeSceneTransitionAnimation(this, pair);
    }

    public final void showError(int errorString, boolean finish) {
        errorCount++;

        // Starting from 0, the first and second calls show the plain error; the third shows the
        // error text followed by the re_login_help text and resets the count, so the fourth is
        // plain again.
        String str = "Error Count: " + errorCount;

        boolean reLogin = false;

        if (errorCount >= 3) {
            errorCount = 0;
            reLogin = true;
        }

        Intent intent;
        if (reLogin) {
            intent = OnboardingActivity.createTextIntent(
                    this,
                    new String[]{getString(errorString) + " " + getString(StringResources.re_login_help)});
        } else {
            intent = OnboardingActivity.createIntent(
                            this, new int[]{errorString});
        }
        startActivity(intent);
        // The error screen is started first; finish then optionally closes this list behind it.
        if (finish) {
            finish();
        }
        overridePendingTransition(R.anim.fade_in, R.anim.hold);
    }

    public final void fetchPhotos() {
        TextUtil.newBuilder("getUserMedia: ")
                .append(adapter.nextPage)
                .toString();

        // Fetches when the list is empty (the first page, where nextPage may be null) or when a
        // next-page cursor exists; once items are shown and nextPage is null, nothing more is
        // requested.
        if (adapter.getItemCount() == 0 || adapter.nextPage != null) {
            if (adapter.getItemCount() == 0) {
                // The progress view is made visible only for the first page.
                progressView.setVisibility(View.VISIBLE);
            }

            Callback photosCallback;
            Call photosCall;

            switch (socialMediaType) {
                case Facebook:
                    photosCall = facebookApi.getPhotos(
                            prefs.getString(getString(StringResources.pref_facebook_token), null),
                            adapter.nextPage);
                    photosCallback = new FacebookPhotosCallback(this);
                    break;
                case Instagram:
                    photosCall = instagramGraphApi.getImages(
                            prefs.getString(getString(StringResources.pref_instagram_token), null),
                            "id,media_url,media_type",
                            adapter.nextPage);
                    photosCallback = new InstagramPhotosCallback(this);
                    break;
                default:
                    throw new RuntimeException("Unsupported Social Media Type");
            }

            // Runs asynchronously; the callback is given this activity to add results or report
            // errors.
            photosCall.enqueue(photosCallback);
        }
    }

    /**
     * Static accessors let helper classes that hold this activity reach its fields.
     */
    public static View getProgressView(SocialPhotoResultsListActivity activity) {
        return activity.progressView;
    }

    public static PhotoAdapter getAdapter(SocialPhotoResultsListActivity activity) {
        return activity.adapter;
    }

    public static EndlessScrollListener getScrollListener(SocialPhotoResultsListActivity activity) {
        return activity.scrollListener;
    }

    public static SharedPreferences getPrefs(SocialPhotoResultsListActivity activity) {
        return activity.prefs;
    }

    public static void showErrorFor(SocialPhotoResultsListActivity activity, int errorString, boolean finish) {
        activity.showError(errorString, finish);
    }

    public final void requestMediaAccess() {
        // Runs once mediaClient has connected (MediaConnectionCallbacks). A standalone watch
        // fetches directly; otherwise the photos are fetched when a phone node is connected.
        if (DeviceUtils.isStandalone(this)) {
            fetchPhotos();
            return;
        }

        if (mediaClient.h()) {
            NodeClient onceUponAnApi = (NodeClient) Wearable.a(this);
            Task task = PendingResultUtil.a(((NodeApi) onceUponAnApi.i).a(onceUponAnApi.g), NodeClient.a);
            task.a(new MediaSuccessListener(this));
            ((Task) task).a(TaskExecutors.a,
                    new MediaFailureListener(this));
        }
    }
}
