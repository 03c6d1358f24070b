/*
 * Completes the Facebook sign-in in two steps on one object: the phone's answer comes to
 * onAuthorizationResponse, and the token request it starts through Retrofit reports back to
 * onResponse or onFailure here. Every failure path ends in the same retryable error, so no step
 * leaves the screen waiting.
 */
package app.wear.common.complication.provider.social.callback;

import android.net.Uri;
import android.support.wearable.authentication.OAuthClient;
import android.util.Log;
import android.view.View;

import com.solrerio.wearables.common.api.facebook.model.FacebookAccessToken;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoProviderConfigActivity;
import com.solrerio.wearables.sk.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hears the Facebook sign-in on the phone. The code it returns is exchanged for an access token,
 * which is stored with the time it expires (in ms); then the photo list opens. Any failure shows the
 * connection error, whose retry (request code 2) signs in to Facebook again.
 */
public class FacebookAuthCallback extends OAuthClient.Callback implements Callback<FacebookAccessToken> {

    private static final String TAG = "FacebookAuthCallback";

    public final SocialPhotoProviderConfigActivity activity;

    public FacebookAuthCallback(SocialPhotoProviderConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthorizationResponse(Uri requestUrl, Uri responseUrl) {
        // The phone prompt is hidden before the code is checked, so it is gone on the error path
        // as well.
        activity.checkPhoneLayout.setVisibility(View.GONE);
        String code = responseUrl.getQueryParameter("code");
        // An answer without a code query parameter counts as a failed sign-in.
        if (code == null) {
            Log.w(TAG, "no code in " + responseUrl);
            activity.showConnectionError(2);
            return;
        }
        // The arguments go in the order client id, redirect URI, secret, code, which must match
        // facebookApi.getAccessToken. enqueue returns at once, and the answer comes back to this
        // object.
        activity.facebookApi.getAccessToken(
                activity.getString(R.string.facebook_client_id),
                activity.redirectUri,
                activity.getString(R.string.facebook_client_secret),
                code).enqueue(this);
    }

    @Override
    public void onAuthorizationError(int errorCode) {
        Log.w(TAG, "onAuthorizationError: " + errorCode);
        activity.checkPhoneLayout.setVisibility(View.GONE);
        activity.showConnectionError(2);
    }

    @Override
    public void onResponse(Call<FacebookAccessToken> call, Response<FacebookAccessToken> response) {
        FacebookAccessToken token = response.body();
        // A non-2xx status, an empty body and a body without access_token all count as failure.
        if (!response.isSuccessful() || token == null || token.access_token == null) {
            Log.w(TAG, "access token code: " + response.code());
            activity.showConnectionError(2);
            return;
        }
        // expires_in is in seconds. With expires_in 3600, the stored value is now plus 3,600,000
        // ms. 1000L makes the product a long, so large values do not overflow an int.
        activity.prefs.edit()
                .putString(activity.getString(R.string.pref_facebook_token), token.access_token)
                .putLong(activity.getString(R.string.pref_facebook_token_age),
                        System.currentTimeMillis() + token.expires_in * 1000L)
                .apply();
        // The row's tap handler is called again with a null view, this time with the token stored.
        activity.onFacebookClicked(null);
    }

    @Override
    public void onFailure(Call<FacebookAccessToken> call, Throwable t) {
        // Network and parsing errors from Retrofit end here.
        Log.w(TAG, "access token failure: " + t);
        activity.showConnectionError(2);
    }
}
