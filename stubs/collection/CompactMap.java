/* Stand-in for androidx.collection.ArrayMap: a small map. */
package collection;

import java.util.HashMap;

public final class CompactMap<K, V> extends HashMap<K, V> {
}
