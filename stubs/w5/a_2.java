/* Stand-in for Play services' ConnectionResult under its shrunk name w5.a_2: a connection's error code. */
package w5;

import android.os.Parcel;
import android.os.Parcelable;

public final class a_2 {
    public final int errorCode;

    public a_2(int errorCode) {
        this.errorCode = errorCode;
    }

    public static final Parcelable.Creator<a_2> CREATOR = new Parcelable.Creator<a_2>() {
        @Override
        public a_2 createFromParcel(Parcel parcel) {
            return new a_2(parcel.readInt());
        }

        @Override
        public a_2[] newArray(int size) {
            return new a_2[size];
        }
    };
}
