// Stands in for Play Services fitness' HistoryClient.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApi;

public class HistoryClient extends GoogleApi {
    public static final HistoryApi i = Fitness.d;

    HistoryClient(Context context) {
        super(context);
    }
}
