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

import app.util.text.helper.EdgeCalculator;
import app.watchface.DeviceUtils;
import app.resources.AnimRes;
import app.wear.common.IdResources;
import app.wear.common.LayoutResources;
import app.resources.StringResources;
import app.wear.common.complication.photo.EndlessScrollListener;
import app.wear.common.complication.photo.PhotoAdapter;
import app.social.photo.callback.FacebookPhotosCallback;
import app.social.photo.callback.InstagramPhotosCallback;
import app.wear.common.complication.provider.social.callback.MediaFailureListener;
import app.wear.common.complication.provider.social.callback.MediaSuccessListener;
import app.wear.common.complication.provider.social.callback.PhotoResultsAdapter;
import app.wear.common.complication.provider.social.callback.PhotoScrollListener;
import app.wear.common.complication.provider.social.callback.PhotoTouchListener;
import app.wear.common.view.PhotoViewHolder;
import c.e.a.a.d.a.e_2;
import c.e.a.a.l.A;
import c.e.a.a.l.g_2;
import c.e.a.a.l.i_2;
import c.e.a.a.m.a.qa;
import c.e.a.a.m.a.ta;
import c.e.a.a.m.a.ua;
import c.e.a.a.m.r;

import com.solrerio.wearables.common.api.facebook.FacebookApi;
import com.solrerio.wearables.common.api.instagram.InstagramGraphApi;
import com.solrerio.wearables.common.onboarding.OnboardingActivity;

import k.b_2;

/**
 * Shows a two-column grid of the user's photos from one provider, loaded page by page. Errors are
 * reported through onboarding screens.
 */
public class SocialPhotoResultsListActivity extends WearableActivity
        implements e_2.c_2 {

    public int errorCount;

    public e_2 mediaClient;

    public PhotoAdapter adapter;

    public SharedPreferences prefs;

    public InstagramGraphApi instagramGraphApi;
    public FacebookApi facebookApi;

    public EndlessScrollListener scrollListener;

    public View progressView;

    public SocialMediaType socialMediaType;

    public enum SocialMediaType {
        Instagram,
        Facebook
    }

    /**
     * Any result arriving here is shown as an unknown error, and this screen closes.
     */
    @Override
    public void a(c.e.a.a.d.b_2 result) {
        showError(StringResources.error_unknown, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A code 3 OK result means a photo was set. finishAffinity closes this activity
                // and those below it in the task.
                case 3:
                    setResult(RESULT_OK);
                    finishAffinity();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        c.e.a.a.d.c.s.a(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_social_photo_results_list);
        setAmbientEnabled();

        // A missing extra gives 0, which is Instagram. A value outside 0..1 throws
        // ArrayIndexOutOfBoundsException.
        socialMediaType = SocialMediaType.values()[getIntent().getIntExtra("social_media_type", 0)];

        RecyclerView recyclerView = findViewById(IdResources.photos_recycler_view);
        progressView = findViewById(IdResources.progress);
        ImageView ringView = findViewById(IdResources.progress_ring);
        Animation animation = AnimationUtils.loadAnimation(this, AnimRes.rotate);
        ringView.startAnimation(animation);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        e_2.a_2 builder = new e_2.a_2(this);
        builder.a(this);
        builder.a(r.c_4);
        mediaClient = builder.a();
        mediaClient.c();

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        scrollListener = new PhotoScrollListener(this, layoutManager);
        adapter = new PhotoResultsAdapter(this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);

        recyclerView.addOnItemTouchListener(new PhotoTouchListener(this, this));

        recyclerView.requestFocus();

        requestMediaAccess();
    }

    public final ActivityOptions makeTransitionOptions(PhotoViewHolder photoViewHolder) {
        android.util.Pair<View, String> pair = android.util.Pair.create(
                photoViewHolder.photoView, getString(StringResources.transition_photo));
        return ActivityOptions.makeSceneTransitionAnimation(this, pair);
    }

    /**
     * errorCount persists across calls. Every third error resets it to 0 and adds re-login help;
     * for example, going from 2 to 3 shows the help text and the count becomes 0. The finish flag
     * decides whether this screen closes.
     */
    public final void showError(int errorString, boolean finish) {
        errorCount++;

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
        if (finish) {
            finish();
        }
        overridePendingTransition(AnimRes.fade_in, AnimRes.hold);
    }

    public final void fetchPhotos() {
        EdgeCalculator.newBuilder("getUserMedia: ")
                .append(adapter.nextPage)
                .toString();

        // A request goes out only for the first page (empty adapter) or when a next-page cursor
        // exists. With items loaded and nextPage null, the list is complete and nothing is
        // fetched. The spinner appears only for the first page.
        if (adapter.getItemCount() == 0 || adapter.nextPage != null) {
            if (adapter.getItemCount() == 0) {
                progressView.setVisibility(View.VISIBLE);
            }

            k.d_2 photosCallback;
            b_2 photosCall;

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

            photosCall.a(photosCallback);
        }
    }

    public final void requestMediaAccess() {
        // A standalone watch fetches directly. Otherwise the request is made only when
        // mediaClient.h() is true, and nothing happens here when it is false.
        if (DeviceUtils.isStandalone(this)) {
            fetchPhotos();
            return;
        }

        if (mediaClient.h()) {
            ta onceUponAnApi = (ta) r.a(this);
            g_2 task = c.e.a.a.d.c.r.a(((qa) onceUponAnApi.i).a(onceUponAnApi.g), ua.a);
            task.a(new MediaSuccessListener(this));
            ((A) task).a(i_2.a,
                    new MediaFailureListener(this));
        }
    }
}
