// Stands in for Play Services' ApiExceptionUtil: turns a failed Status into an ApiException.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class ApiExceptionUtil {
    private ApiExceptionUtil() {
    }

    /** fromStatus */
    public static ApiException a(Status status) {
        return new ApiException(status);
    }
}
