/*
 * JSON null element with i as the shared instance. Since every i_2 equals every other, hashCode
 * comes from the class so all instances agree.
 */
package com.google.gson;

/**
 * JSON null. All instances are equal to each other.
 */
public final class i_2 extends g_2 {
    public static final i_2 i = new i_2();

    @Deprecated
    public i_2() {

    }

    @Override
    public final boolean equals(Object o) {
        return this == o || o instanceof i_2;
    }

    @Override
    public final int hashCode() {
        return i_2.class.hashCode();
    }
}
