/* Stand-in for a component registry: the instance registered under a key, if any. */
package registry;

import java.util.concurrent.ConcurrentHashMap;

public final class Registry {
    public static final Registry INSTANCE = new Registry();

    final ConcurrentHashMap<Object, Object> entries = new ConcurrentHashMap<>();

    public Object lookup(Object key) {
        return key == null ? null : entries.get(key);
    }
}
