/*
 * Wraps a Status as a checked exception whose message joins the status's j and k fields with ": ",
 * showing an empty string when k is null.
 */
package api.client;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    @Deprecated
    public final Status status;

    public ApiException(Status status) {
        super(status.j + ": " + (status.k == null ? "" : status.k));
        this.status = status;
    }
}
