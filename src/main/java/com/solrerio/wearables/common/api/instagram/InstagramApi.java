package com.solrerio.wearables.common.api.instagram;

import com.solrerio.wearables.common.api.instagram.model.InstagramAccessToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The Instagram sign-in API: exchanges the code that the OAuth step returns for an access token.
 */
public interface InstagramApi {

    @FormUrlEncoded
    @POST("oauth/access_token")
    Call<InstagramAccessToken> getAccessToken(@Field("client_id") String clientId,
                                              @Field("client_secret") String clientSecret,
                                              @Field("grant_type") String grantType,
                                              @Field("redirect_uri") String redirectUri,
                                              @Field("code") String code);
}
