// Stands in for Play Services' StatusPendingResult: a pending result whose value is a Status.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public class StatusPendingResult extends BasePendingResult<Status> {
    public StatusPendingResult(GoogleApiClient client) {
        super(client);
    }
}
