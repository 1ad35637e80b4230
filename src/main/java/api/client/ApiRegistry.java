/*
 * Deprecated holder of callback interfaces that let legacy listener and callback types stand in
 * wherever y5.c_2 and y5.j_2 are expected.
 */
package api.client;

import java.util.Collections;
import java.util.WeakHashMap;

@Deprecated
public abstract class ApiRegistry {

    @Deprecated
    public interface ConnectionCallbacks extends y5.j_2 {
    }

    @Deprecated
    public interface ConnectionListener extends y5.c_2 {
    }

    static {
        Collections.newSetFromMap(new WeakHashMap());
    }
}
