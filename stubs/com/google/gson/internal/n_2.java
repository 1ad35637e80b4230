/* Stand-in for Gson's LinkedTreeMap under its shrunk name n_2: a map that keeps insertion order. */
package com.google.gson.internal;

import java.util.LinkedHashMap;

public final class n_2<K, V> extends LinkedHashMap<K, V> {
}
