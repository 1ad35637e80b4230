/*
 * JSON object whose members live in a String-keyed n_2 map of elements; equals and hashCode defer
 * entirely to that map.
 */
package com.google.gson;

public final class j_2 extends g_2 {
    public final com.google.gson.internal.n_2<String, g_2> i = new com.google.gson.internal.n_2<>();

    @Override
    public final boolean equals(Object o) {
        return o == this || o instanceof j_2 && ((j_2) o).i.equals(this.i);
    }

    @Override
    public final int hashCode() {
        return this.i.hashCode();
    }
}
