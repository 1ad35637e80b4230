/*
 * Rebuilds a Status from a Parcel. Tagged fields are read in whatever order they appear until the
 * end position from b_2.n, and each is routed by its id. The five collected values then go to the
 * Status constructor.
 */
package api.client;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import a6.b_2;
import w5.a_2;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = b_2.n(parcel);
        int versionCode = 0;
        int statusCode = 0;
        PendingIntent pendingIntent = null;
        String str = null;
        // Each field keeps its 0 or null default when its id never appears, so an empty parcel
        // yields Status(0, 0, null, null, null).
        a_2 detail = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Field ids are 1 for the status code, 2 for the string, 3 for the PendingIntent, 4
            // for the a_2 detail read through its CREATOR, and 1000 for the version code; other
            // ids go to b_2.m with their header.
            char fieldId = (char) header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 1000) {
                                b_2.m(parcel, header);
                            } else {
                                versionCode = b_2.j(parcel, header);
                            }
                        } else {
                            detail = b_2.b(parcel, header, a_2.CREATOR);
                        }
                    } else {
                        pendingIntent = b_2.b(parcel, header, PendingIntent.CREATOR);
                    }
                } else {
                    str = b_2.c(parcel, header);
                }
            } else {
                statusCode = b_2.j(parcel, header);
            }
        }
        b_2.g(parcel, end);
        return new Status(versionCode, statusCode, str, pendingIntent, detail);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Status[i];
    }
}
