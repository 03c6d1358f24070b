package com.solrerio.wearables.common.api.facebook;

import com.solrerio.wearables.common.api.facebook.model.FacebookAccessToken;
import com.solrerio.wearables.common.api.facebook.model.FacebookEnvelope;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The Facebook Graph API calls of the social photo complication: the code-for-token exchange after
 * the OAuth step, and the user's uploaded photos page by page.
 */
public interface FacebookApi {

    @GET("v7.0/oauth/access_token")
    Call<FacebookAccessToken> getAccessToken(@Query("client_id") String clientId,
                                             @Query("redirect_uri") String redirectUri,
                                             @Query("client_secret") String clientSecret,
                                             @Query("code") String code);

    /** A null after asks for the first page. */
    @GET("me/photos?type=uploaded&fields=id,picture,images")
    Call<FacebookEnvelope> getPhotos(@Query("access_token") String accessToken,
                                     @Query("after") String after);
}
