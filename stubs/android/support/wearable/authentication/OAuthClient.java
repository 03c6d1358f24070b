// Stands in for the wearable support library's OAuthClient (android.support.wearable.authentication): a plain sign-in stand-in.
package android.support.wearable.authentication;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.UUID;

/**
 * Sends an OAuth authorization request "to the phone". Here nobody signs in on a phone: the
 * request is answered at once with the redirect URI that the request names, carrying a fresh
 * authorization code (and the request's state, when it has one).
 */
public class OAuthClient {
    private static final String TAG = "OAuthClient";
    public static final int ERROR_UNSUPPORTED = 0;

    /** Hears the answer to one request. */
    public abstract static class Callback {
        public abstract void onAuthorizationResponse(Uri requestUrl, Uri responseUrl);

        public abstract void onAuthorizationError(int errorCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    private OAuthClient() {
    }

    public static OAuthClient create(Context context) {
        return new OAuthClient();
    }

    public void sendAuthorizationRequest(final Uri requestUrl, final Callback callback) {
        if (destroyed) throw new IllegalStateException("OAuthClient is destroyed");
        String redirect = requestUrl.getQueryParameter("redirect_uri");
        Log.i(TAG, "authorization request: " + requestUrl);
        if (redirect == null) {
            Log.w(TAG, "the request names no redirect_uri");
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onAuthorizationError(ERROR_UNSUPPORTED);
                }
            });
            return;
        }
        Uri.Builder response = Uri.parse(redirect).buildUpon()
                .appendQueryParameter("code", UUID.randomUUID().toString().replace("-", ""));
        String state = requestUrl.getQueryParameter("state");
        if (state != null) response.appendQueryParameter("state", state);
        final Uri responseUrl = response.build();
        Log.i(TAG, "authorization response: " + responseUrl);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) callback.onAuthorizationResponse(requestUrl, responseUrl);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
