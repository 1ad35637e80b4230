/*
 * Marks a type that can hand back the Status it carries.
 */
package api.client;

import com.google.android.gms.common.api.Status;

public interface HasStatus {
    Status getStatus();
}
