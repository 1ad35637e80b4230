/*
 * VERSION is assigned in the static block, so it is not a compile-time constant.
 */
package app.events;

import java.util.logging.Logger;

public final class Defaults {
    public static final int VERSION;

    static {
        VERSION = 0;
        Logger.getLogger(Defaults.class.getName());
    }
}
