/* Stand-in for Play services' Status: a status code (j) with its message (k). */
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {
    public final int j;
    public final String k;

    public Status(int versionCode, int statusCode, String message, PendingIntent resolution, w5.a_2 connectionResult) {
        this.j = statusCode;
        this.k = message;
    }
}
