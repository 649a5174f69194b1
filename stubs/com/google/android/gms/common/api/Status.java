// Stand-in for Google Play services' com.google.android.gms.common.api.Status (the outcome of a Play services call).
package com.google.android.gms.common.api;

import android.app.PendingIntent;

/** The outcome of a Play services call: a status code, a message and, when the user can fix it, a resolution. */
public final class Status {

    /**
     * Play services keeps these int codes in CommonStatusCodes, not on Status; this stub declares
     * them on Status itself.
     */
    public static final int SUCCESS = 0;
    public static final int INTERNAL_ERROR = 8;
    public static final Status RESULT_SUCCESS = new Status(SUCCESS, null, null);

    private final int statusCode;
    private final String statusMessage;
    private final PendingIntent resolution;

    public Status(int statusCode, String statusMessage, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.resolution = resolution;
    }

    public Status(int statusCode) {
        this(statusCode, null, null);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /** What the user can do to fix the failure, or null. */
    public PendingIntent getResolution() {
        return resolution;
    }

    public boolean isSuccess() {
        return statusCode <= SUCCESS;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", message=" + statusMessage + ", resolution=" + resolution + "}";
    }
}
