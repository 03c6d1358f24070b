package com.solrerio.wearables.common.api.instagram;

import com.solrerio.wearables.common.api.instagram.model.InstagramEnvelope;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The Instagram Graph API call of the social photo complication: the user's media page by page.
 */
public interface InstagramGraphApi {

    /** A null after asks for the first page. */
    @GET("me/media")
    Call<InstagramEnvelope> getImages(@Query("access_token") String accessToken,
                                      @Query("fields") String fields,
                                      @Query("after") String after);
}
