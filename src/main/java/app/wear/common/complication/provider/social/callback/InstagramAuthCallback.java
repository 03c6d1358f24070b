/*
 * Completes the Instagram sign-in in two steps on one object: the phone's answer comes to
 * onAuthorizationResponse, and the token request it starts through Retrofit reports back to
 * onResponse or onFailure here. Unlike the Facebook flow, only the token is kept, with no expiry,
 * so it stays until the Instagram long press removes it.
 */
package app.wear.common.complication.provider.social.callback;

import android.net.Uri;
import android.support.wearable.authentication.OAuthClient;
import android.util.Log;
import android.view.View;

import com.solrerio.wearables.common.api.instagram.model.InstagramAccessToken;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoProviderConfigActivity;
import com.solrerio.wearables.sk.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hears the Instagram sign-in on the phone. The code it returns is exchanged for an access token,
 * which is stored; then the photo list opens. Any failure shows the connection error, whose retry
 * (request code 1) signs in to Instagram again.
 */
public class InstagramAuthCallback extends OAuthClient.Callback implements Callback<InstagramAccessToken> {

    private static final String TAG = "InstagramAuthCallback";

    public final SocialPhotoProviderConfigActivity activity;

    public InstagramAuthCallback(SocialPhotoProviderConfigActivity activity) {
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
            activity.showConnectionError(1);
            return;
        }
        // The arguments go in the order client id, secret, grant type, redirect URI, code, which
        // must match instagramApi.getAccessToken. enqueue returns at once, and the answer comes
        // back to this object.
        activity.instagramApi.getAccessToken(
                activity.getString(R.string.instagram_client_id),
                activity.getString(R.string.instagram_client_secret),
                "authorization_code",
                activity.redirectUri,
                code).enqueue(this);
    }

    @Override
    public void onAuthorizationError(int errorCode) {
        Log.w(TAG, "onAuthorizationError: " + errorCode);
        activity.checkPhoneLayout.setVisibility(View.GONE);
        activity.showConnectionError(1);
    }

    @Override
    public void onResponse(Call<InstagramAccessToken> call, Response<InstagramAccessToken> response) {
        InstagramAccessToken token = response.body();
        // A non-2xx status, an empty body and a body without access_token all count as failure.
        if (!response.isSuccessful() || token == null || token.access_token == null) {
            Log.w(TAG, "access token code: " + response.code());
            activity.showConnectionError(1);
            return;
        }
        activity.prefs.edit()
                .putString(activity.getString(R.string.pref_instagram_token), token.access_token)
                .apply();
        // The row's tap handler is called again with a null view, this time with the token stored.
        activity.onInstagramClicked(null);
    }

    @Override
    public void onFailure(Call<InstagramAccessToken> call, Throwable t) {
        // Network and parsing errors from Retrofit end here.
        Log.w(TAG, "access token failure: " + t);
        activity.showConnectionError(1);
    }
}
