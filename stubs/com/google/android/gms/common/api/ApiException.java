// Stands in for Play Services' ApiException: a failed call's Status as an exception.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        super(status.g + ": " + (status.h != null ? status.h : ""));
        this.status = status;
    }
}
