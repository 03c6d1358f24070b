// Stands in for Play Services' internal sign-out call (a zz-named class there): done once executed, the account being already forgotten.
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class SignOutPendingResult extends BasePendingResult<Status> {
    public SignOutPendingResult(GoogleApiClient client) {
        super(client);
    }

    @Override
    public void doExecute(GoogleApiClient client) {
        a(Status.a_5);
    }
}
