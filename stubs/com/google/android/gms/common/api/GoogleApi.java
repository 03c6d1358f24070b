// Stands in for Play Services' GoogleApi: the base of the *Client classes, holding a context and a client.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApi {
    public final Context a_5;
    public final GoogleApiClient g;

    protected GoogleApi(Context context) {
        this.a_5 = context;
        this.g = new GoogleApiClient.Builder(context).a();
    }
}
