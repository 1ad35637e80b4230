/*
 * JSON array kept as an ArrayList of elements. Equality and hash come straight from the list, so
 * two arrays are equal exactly when they hold equal elements in the same order.
 */
package com.google.gson;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A JSON array: an ordered list of {@link g_2} values.
 */
public final class e extends g_2 implements Iterable<g_2> {
  public final ArrayList i = new ArrayList();

  @Override
  public final boolean equals(Object o) {
    return o == this || o instanceof e && ((e) o).i.equals(this.i);
  }

  @Override
  public final int hashCode() {
    return this.i.hashCode();
  }

  @Override
  public final Iterator<g_2> iterator() {
    // Returns the list's own iterator, so iterator.remove changes this array.
    return this.i.iterator();
  }

}
