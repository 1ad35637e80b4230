/* Stand-in for Play services' SafeParcelReader under its shrunk name a6.b_2: reads size-tagged fields from a Parcel. */
package a6;

import android.os.Parcel;
import android.os.Parcelable;

public final class b_2 {
    private b_2() {
    }

    /** The field's size: the header's high 16 bits, or the next int when they are all set. */
    static int size(Parcel parcel, int header) {
        int size = header >>> 16;
        return size == 0xFFFF ? parcel.readInt() : size;
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int n(Parcel parcel) {
        int header = parcel.readInt();
        int size = size(parcel, header);
        return parcel.dataPosition() + size;
    }

    /** Skips a field. */
    public static void m(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + size(parcel, header));
    }

    public static int j(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readInt();
    }

    public static String c(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> T b(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    /** Checks that reading stopped exactly at the object's end. */
    public static void g(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
    }
}
