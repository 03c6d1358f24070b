/*
 * Lets the user choose Instagram or Facebook as the photo source for a complication. Each click
 * handler reads a stored token from default SharedPreferences. Without a usable token it shows the
 * "check your phone" panel and sends an OAuth request through the Wear OAuthClient, with a
 * service-specific auth callback. With a token it opens SocialPhotoResultsListActivity for result
 * with request code 3. Either a RESULT_OK for code 3 or a SET_IMAGE_RESULT intent ends this screen
 * with RESULT_OK. onCreate must run first, because it sets prefs, oauthClient and redirectUri, and
 * onDestroy releases the client.
 */
package com.solrerio.wearables.common.complication.provider.social;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.authentication.OAuthClient;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.core.AppContext;
import app.watch.TypefaceCache;
import app.watch.WatchComponent;
import com.solrerio.wearables.sk.R;
import app.resources.StringResources;
import app.wear.common.complication.provider.social.callback.FacebookAuthCallback;
import app.wear.common.complication.provider.social.callback.FacebookLongClickListener;
import app.wear.common.complication.provider.social.callback.InstagramAuthCallback;
import app.wear.common.complication.provider.social.callback.InstagramLongClickListener;
import dagger.android.AndroidInjection;

import com.solrerio.wearables.common.api.facebook.FacebookApi;
import com.solrerio.wearables.common.api.instagram.InstagramApi;
import com.solrerio.wearables.common.onboarding.OnboardingActivity;

public class SocialPhotoProviderConfigActivity extends WearableActivity {

    /**
     * Created in onCreate and destroyed in onDestroy; both auth flows send their requests through
     * it.
     */
    public OAuthClient oauthClient;

    public InstagramApi instagramApi;
    public FacebookApi facebookApi;

    public TextView checkPhoneText;
    public View checkPhoneLayout;
    public SharedPreferences prefs;

    /**
     * Built once in onCreate from a fixed Wear auth path plus the package name, e.g. package
     * "com.example.watch" ends in "/3p_auth/com.example.watch"; both auth URLs append it as is.
     */
    public String redirectUri;

    /**
     * Opens the confirmation prompt activity named by a string resource, with the can't-connect
     * title and body; the request code comes back to onActivityResult, where 1 retries Instagram
     * and 2 retries Facebook.
     */
    public final void showConnectionError(int activityResultCode) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(this,
                getString(StringResources.confirmation_prompt_classname)));
        intent.putExtra("Confirmation title", getString(StringResources.error_cant_connect_title));
        intent.putExtra("Confirmation body", getString(StringResources.error_cant_connect));

        startActivityForResult(intent, activityResultCode);
        overridePendingTransition(R.anim.confirmation_fade_in, R.anim.hold);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK acts; a cancelled prompt or list leaves this screen as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // A null view marks the retry as not a user click, so no click event is
                    // logged.
                    onInstagramClicked(null);
                    break;
                case 2:
                    onFacebookClicked(null);
                    break;
                case 3:
                    // Request code 3 is the results list; its RESULT_OK means a photo was set, so
                    // this screen reports success to its caller.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dependencies are injected before super.onCreate.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_photo_provider_config);
        setAmbientEnabled();

        AppContext.logEvent(
                this,
                WatchComponent.MicroApp,
                SocialPhotoProviderConfigActivity.class.getSimpleName(),
                "launched");

        checkPhoneLayout = findViewById(R.id.check_phone);
        checkPhoneText = findViewById(R.id.check_phone_text);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        oauthClient = OAuthClient.create(this);

        Typeface typeface = TypefaceCache.getTypeface(this,
                getString(StringResources.microapp_menu_font));
        TextView instagram = findViewById(R.id.instagram);
        TextView facebook = findViewById(R.id.facebook);
        instagram.setTypeface(typeface);
        facebook.setTypeface(typeface);

        findViewById(R.id.instagramLayout).setOnLongClickListener(
                new InstagramLongClickListener(this));

        findViewById(R.id.facebookLayout).setOnLongClickListener(
                new FacebookLongClickListener(this));

        redirectUri = "https://www.android.com/wear/3p_auth/" + getApplicationContext().getPackageName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Requires onCreate to have created the client.
        oauthClient.destroy();
    }

    public void onFacebookClicked(View view) {
        if (view != null) {
            AppContext.logEvent(this, WatchComponent.MicroApp,
                    SocialPhotoProviderConfigActivity.class.getSimpleName(),
                    "facebook_clicked");
        }

        String token = prefs.getString(getString(StringResources.pref_facebook_token), null);
        // A missing value reads as 0, which is never later than the current time, so the token is
        // ignored and authorization is requested again.
        long tokenAge = prefs.getLong(getString(StringResources.pref_facebook_token_age), 0);

        // The token is reused only if it is non-empty and the stored value is later than now; e.g.
        // a stored time 1000 ms ahead opens the list, while one equal to now starts a new
        // authorization.
        if (TextUtils.isEmpty(token) || tokenAge <= System.currentTimeMillis()) {
            // Asks for an authorization code with the user_photos scope; the code comes back
            // through the redirect to FacebookAuthCallback.
            String authUrl = "https://www.facebook.com/v7.0/dialog/oauth"
                    + "?client_id=" + getString(StringResources.facebook_client_id)
                    + "&response_type=code&scope=user_photos&redirect_uri="
                    + redirectUri;

            // The panel names the service in the check_your_phone text while the authorization
            // proceeds on the paired phone.
            checkPhoneLayout.setVisibility(View.VISIBLE);
            checkPhoneText.setText(
                    getString(
                            StringResources.check_your_phone,
                            getString(StringResources.facebook)));

            oauthClient.sendAuthorizationRequest(Uri.parse(authUrl), new FacebookAuthCallback(this));
        } else {
            Intent intent = new Intent(this, SocialPhotoResultsListActivity.class);
            // Forwards the complication id from the standard config extra under "complication_id";
            // getExtras must not be null, so this activity must be started with extras.
            intent.putExtra(
                    "complication_id",
                    getIntent().getExtras().getInt(
                            "android.support.wearable.complications.EXTRA_CONFIG_COMPLICATION_ID"));
            // Sent as an ordinal and decoded with values() in the list, so reordering
            // SocialMediaType changes which service opens.
            intent.putExtra("social_media_type",
                    SocialPhotoResultsListActivity.SocialMediaType.Facebook.ordinal());
            startActivityForResult(intent, 3);
            overridePendingTransition(R.anim.fade_in, R.anim.hold);
        }
    }

    public void onInstagramClicked(View view) {
        if (view != null) {
            AppContext.logEvent(this, WatchComponent.MicroApp,
                    SocialPhotoProviderConfigActivity.class.getSimpleName(),
                    "instagram_clicked");
        }

        String token = prefs.getString(getString(StringResources.pref_instagram_token), null);

        // Unlike Facebook, Instagram only checks that a token exists; no age is stored or
        // compared.
        if (TextUtils.isEmpty(token)) {
            String authUrl = "https://api.instagram.com/oauth/authorize/"
                    + "?client_id=" + getString(StringResources.instagram_client_id)
                    + "&redirect_uri=" + redirectUri
                    + "&response_type=code&scope=user_profile,user_media";

            checkPhoneLayout.setVisibility(View.VISIBLE);
            checkPhoneText.setText(
                    getString(
                            StringResources.check_your_phone,
                            getString(StringResources.instagram)));
            oauthClient.sendAuthorizationRequest(Uri.parse(authUrl), new InstagramAuthCallback(this));
        } else {
            Intent intent = new Intent(this, SocialPhotoResultsListActivity.class);
            intent.putExtra(
                    "complication_id",
                    getIntent().getExtras().getInt(
                            "android.support.wearable.complications.EXTRA_CONFIG_COMPLICATION_ID"));
            intent.putExtra("social_media_type",
                    SocialPhotoResultsListActivity.SocialMediaType.Instagram.ordinal());
            startActivityForResult(intent, 3);
            overridePendingTransition(R.anim.fade_in, R.anim.hold);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Set by SocialPhotoDownloadActivity.onConfirm after the photo is saved.
        boolean result = intent.getBooleanExtra("SET_IMAGE_RESULT", false);

        Log.i("SocialImageConfig", "onNewIntent: result= " + result);
        if (result) {
            setResult(RESULT_OK);
            // Closes the results list started with request code 3 if it is still open, then ends
            // this screen with RESULT_OK.
            finishActivity(3);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so the onboarding screen is launched again each time until this
        // preference is true; its key is passed to the onboarding intent.
        boolean showedOnboarding = prefs.getBoolean(
                getString(StringResources.pref_showed_social_image_provider_onboarding), false);
        if (!showedOnboarding) {
            Intent intent = OnboardingActivity.createOnboardingIntent(
                    this,
                    null,
                    new int[]{StringResources.social_image_provider_onboarding},
                    0,
                    null,
                    getString(StringResources.pref_showed_social_image_provider_onboarding));
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.hold);
        }
    }
}
