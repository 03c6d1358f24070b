package com.solrerio.wearables.common.api.facebook.model;

/**
 * The answer of the Facebook code-for-token exchange; expires_in is in seconds.
 */
public class FacebookAccessToken {
    public String access_token;
    public String token_type;
    public long expires_in;
}
