/* Stand-in for ML Kit's logger registry under the shrunk name l6.c0_2: c gives the one logger for given options. */
package l6;

import java.util.HashMap;

public final class c0_2 {
    final HashMap<v_2, z_2> loggers = new HashMap<>();

    public synchronized Object c(v_2 options) {
        z_2 logger = loggers.get(options);
        if (logger == null) {
            logger = new z_2(options);
            loggers.put(options, logger);
        }
        return logger;
    }
}
