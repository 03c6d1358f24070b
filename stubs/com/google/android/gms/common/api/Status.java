// Stands in for Play Services' Status: a status code and message.
package com.google.android.gms.common.api;

public final class Status implements Result {
    /** RESULT_SUCCESS */
    public static final Status a_5 = new Status(0);
    /** RESULT_INTERNAL_ERROR */
    public static final Status c_4 = new Status(8);

    /**
     * Only a code and a message are kept; the library's Status also carries a resolution
     * PendingIntent.
     */
    public final int g;
    public final String h;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        this.g = statusCode;
        this.h = statusMessage;
    }

    /** isSuccess */
    public boolean m() {
        return g <= 0;
    }

    @Override
    public Status i() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + g + ", message=" + h + "}";
    }
}
