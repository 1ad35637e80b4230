/*
 * Runs setup at construction. Under the d0_2 class lock it creates d0_2.i as a c0_2 once, if it is
 * still null. It then asks it, through c, for a z_2 built from a v_2 holding "common", true and 1.
 */
package logging.firelog;

import l6.c0_2;
import l6.d0_2;
import l6.v_2;
import l6.z_2;

public final class FirelogInitializer {
    public FirelogInitializer() {
        synchronized (d0_2.class) {
            byte setFlags = (byte) ((byte) 1 | 2);
            if (setFlags != 3) {
                StringBuilder missing = new StringBuilder();
                if ((setFlags & 1) == 0) {
                    missing.append(" enableFirelog");
                }
                if ((setFlags & 2) == 0) {
                    missing.append(" firelogEventType");
                }
                throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
            }
            v_2 options = new v_2("common", true, 1);
            Class<d0_2> cls = d0_2.class;
            // This lock is the same class monitor the outer block already holds, and Java monitors
            // are reentrant, so taking it again does not block.
            synchronized (cls) {
                if (d0_2.i == null) {
                    d0_2.i = new c0_2();
                }
                z_2 instance = (z_2) d0_2.i.c(options);
            }
        }
    }
}
