package media.util;

import android.util.Size;

import java.util.Comparator;

/**
 * Orders sizes by area, either from smallest to largest or reversed when reverse is set.
 */
public final class SizeComparator implements Comparator {
    public boolean reverse;

    public SizeComparator(boolean reverse) {
        this.reverse = reverse;
    }

    public final int compare(Object first, Object second) {
        Size size = (Size) first;
        Size size2 = (Size) second;
        // The areas are computed as longs so that products too large for an int do not overflow.
        // For example, 1920x1080 (2073600) against 1280x720 (921600) gives 1.
        int signum = Long.signum((((long) size.getWidth()) * ((long) size.getHeight())) - (((long) size2.getWidth()) * ((long) size2.getHeight())));
        // Reversing turns that 1 into -1, so larger sizes come first.
        return this.reverse ? signum * -1 : signum;
    }
}
