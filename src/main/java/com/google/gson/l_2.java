/*
 * Holds one boolean, number or string in field i, stored at construction through n. Readers
 * convert on demand: j gives a boolean, k a number and l a string, with k wrapping a stored string
 * in LazilyParsedNumber. equals and hashCode treat all integral types as one kind compared by long
 * value, and other numbers by double value, so the boxed type a number arrived in rarely matters.
 */
package com.google.gson;

import com.google.gson.internal.LazilyParsedNumber;

import java.math.BigInteger;

/**
 * A JSON primitive value: a boolean, a number or a string.
 */
public final class l_2 extends g_2 {

    public Object i;

    public l_2(final Boolean bool) {
        n(bool);
    }

    public l_2(final Number number) {
        n(number);
    }

    public l_2(final String string) {
        n(string);
    }

    /**
     * Types that may be held besides strings and numbers.
     */
    public static final Class<?>[] j = {
            int.class, long.class, short.class, float.class, double.class, byte.class, boolean.class, char.class,
            Integer.class, Long.class, Short.class, Float.class, Double.class, Byte.class, Boolean.class,
            Character.class
    };


    public final void n(final Object value) {

        if (value instanceof Character) {
            // convert characters to strings since in JSON, characters are represented as a single
            // character string
            final char c = ((Character) value).charValue();
            this.i = String.valueOf(c);
        } else {

            // Numbers and strings pass directly; any other value passes only if its class is
            // assignable to an entry of j. A Boolean matches Boolean.class, while the primitive
            // entries never match, since values arrive boxed.
            boolean isPrimitiveOrString = value instanceof Number || value instanceof String;
            if (!isPrimitiveOrString) {
                final Class<?> classOfPrimitive = value.getClass();
                for (final Class<?> standardPrimitive : j) {
                    if (standardPrimitive.isAssignableFrom(classOfPrimitive)) {
                        isPrimitiveOrString = true;
                        break;
                    }
                }
            }
            g6.a_2.p(isPrimitiveOrString);
            this.i = value;
        }
    }

    public final boolean j() {
        if (i instanceof Boolean) {
            return ((Boolean) i).booleanValue();
        }
        // Non-Booleans go through their string form: "TRUE" gives true, but a stored number 1
        // becomes "1" and gives false.
        return Boolean.parseBoolean(l());
    }

    public final Number k() {
        // A stored Boolean is neither String nor Number, so this cast throws ClassCastException
        // for it.
        return i instanceof String ? new LazilyParsedNumber((String) i) : (Number) i;
    }

    public final String l() {

        if (i instanceof Number) {
            return k().toString();
        } else if (i instanceof Boolean) {
            return ((Boolean) i).toString();
        } else {
            // Characters were turned into strings in n, so a value that is neither Number nor
            // Boolean is a String here.
            return (String) i;
        }
    }

    /**
     * Whether the primitive holds an integral number.
     */
    public static boolean m(final l_2 primitive) {
        if (primitive.i instanceof Number) {
            final Number number = (Number) primitive.i;
            // Only these integral types count; Double, Float and BigDecimal give false, and so
            // does a stored string even when it reads "5".
            return number instanceof BigInteger || number instanceof Long || number instanceof Integer
                    || number instanceof Short || number instanceof Byte;
        }
        return false;
    }

    @Override
    public final boolean equals(final Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final l_2 other = (l_2) obj;
        if (i == null) {
            return other.i == null;
        }

        if (m(this) && m(other)) {
            // Integer 5 and Long 5 are equal here, because both reduce to long 5.
            return k().longValue() == other.k().longValue();
        }

        if (i instanceof Number && other.i instanceof Number) {
            final double thisValue = k().doubleValue();
            final double otherValue = other.k().doubleValue();
            // Mixed or fractional numbers compare as doubles, so Integer 1 and Double 1.0 are
            // equal; NaN is made equal to NaN, unlike with ==.
            return thisValue == otherValue || (Double.isNaN(thisValue) && Double.isNaN(otherValue));
        }
        // Strings and Booleans use their own equals, and a string never equals a number: "1"
        // against 1 ends here and gives false.
        return i.equals(other.i);

    }

    @Override
    public final int hashCode() {

        if (i == null) {
            return 31;
        }

        long value;
        if (m(this)) {
            // Integral values hash from their long value, so Integer 5 and Long 5 get the same
            // hash, which matches equals.
            value = k().longValue();
        } else {
            if (this.i instanceof Number) {
                // Other numbers hash the bit pattern of their double value.
                value = Double.doubleToLongBits(k().doubleValue());
            } else {
                return this.i.hashCode();
            }
        }
        // Folds the 64-bit value into an int by XOR of its high and low halves; for example, 5
        // gives 5.
        return (int) (value ^ value >>> 32);

    }

}
