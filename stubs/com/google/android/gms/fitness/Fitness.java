// Stands in for Play Services' Fitness entry point: its APIs and clients.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Api;

public final class Fitness {
    public static final Api a = new Api("Fitness.a");
    public static final Api c_4 = new Api("Fitness.c");
    public static final Api e = new Api("Fitness.e");
    /** RecordingApi */
    public static final RecordingApi b = new RecordingApi();
    /** HistoryApi */
    public static final HistoryApi d = new HistoryApi();

    private Fitness() {
    }

    /** getGoalsClient */
    public static GoalsClient a(Context context, GoogleSignInAccount account) {
        // Ignores the account; all clients use one shared FitnessStore, while real clients act for
        // that account.
        return new GoalsClient(context);
    }

    /** getHistoryClient */
    public static HistoryClient b(Context context, GoogleSignInAccount account) {
        return new HistoryClient(context);
    }

    /** getRecordingClient */
    public static RecordingClient c(Context context, GoogleSignInAccount account) {
        return new RecordingClient(context);
    }
}
