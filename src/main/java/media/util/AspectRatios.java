package media.util;

import android.util.Rational;

import java.util.Comparator;

import precondition.Checks;

/**
 * Holds common aspect ratios and compares sizes against them. The isNearDimension method checks
 * whether a size scaled by a ratio lands near a base width, and RationalDistanceComparator orders
 * ratios by how close they are to a target.
 */
public final class AspectRatios {
    public static final Rational RATIO_3_4 = new Rational(3, 4);
    public static final Rational RATIO_9_16 = new Rational(9, 16);
    public static final Rational RATIO_4_3 = new Rational(4, 3);
    public static final Rational RATIO_16_9 = new Rational(16, 9);

    public static boolean isNearDimension(int source, int baseWidth, Rational aspectRatio) {
        // baseWidth must be a multiple of 16, and any other value is rejected by
        // Checks.checkArgument.
        Checks.checkArgument(baseWidth % 16 == 0);
        // For example, a source of 1080 with a 16/9 ratio gives 1920.0, and with a baseWidth of
        // 1920 the bounds are 1904 and 1936, so the result is true.
        double convertedWidth = (double) (source * aspectRatio.getNumerator()) / ((double) aspectRatio.getDenominator());
        // Math.max keeps the lower bound at 0 or above when baseWidth is 0.
        double lowerBound = (double) Math.max(0, baseWidth - 16);
        double upperBound = (double) (baseWidth + 16);
        // Both bounds are exclusive, so a value exactly 16 away from baseWidth counts as not near.
        if (convertedWidth <= lowerBound || convertedWidth >= upperBound) {
            return false;
        }
        return true;
    }

    public static final class RationalDistanceComparator implements Comparator {
        public Rational target;

        public RationalDistanceComparator(Rational rational) {
            target = rational;
        }

        public final int compare(Object first, Object second) {
            Rational left = (Rational) first;
            Rational right = (Rational) second;
            if (left.equals(right)) {
                return 0;
            }
            // The target is read at every comparison, so changing target between sorts changes the
            // order.
            Float targetValue = new Float(target.floatValue());
            // This returns the sign of the difference between the two distances to the target.
            // With a target of 16/9 (about 1.778), 4/3 is 0.444 away and 3/4 is 1.028 away, so 4/3
            // sorts first. Two different ratios at the same distance compare as 0.
            return (int) Math.signum(Float.valueOf(Math.abs(left.floatValue() - targetValue.floatValue())).floatValue() - Float.valueOf(Math.abs(right.floatValue() - targetValue.floatValue())).floatValue());
        }
    }
}
