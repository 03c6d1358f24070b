package com.solrerio.wearables.common.api.instagram.model;

/**
 * The answer of the Instagram code-for-token exchange.
 */
public class InstagramAccessToken {
    public String access_token;
    public long user_id;
}
