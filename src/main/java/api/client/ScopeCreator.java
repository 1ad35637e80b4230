/*
 * Rebuilds a Scope from a Parcel by reading tagged fields until the end position that b_2.n
 * returns, then passes the version code and string to the Scope constructor.
 */
package api.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import a6.b_2;

public final class ScopeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = b_2.n(parcel);
        int versionCode = 0;
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast keeps the header's low 16 bits as the field id: 1 is the version code, 2 is
            // the string, and any other id goes to b_2.m with its header; absent fields stay 0 and
            // null.
            char fieldId = (char) header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    b_2.m(parcel, header);
                } else {
                    str = b_2.c(parcel, header);
                }
            } else {
                versionCode = b_2.j(parcel, header);
            }
        }
        b_2.g(parcel, end);
        return new Scope(versionCode, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Scope[i];
    }
}
