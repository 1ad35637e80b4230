/*
 * Passes each ListenerEvent to its listeners in insertion order; the constructor adds a
 * ContextListener only when the options report enabled.
 */
package app.events;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

public final class Dispatcher implements Listener {
    public final ArrayList listeners = new ArrayList();

    public Dispatcher(Context context, Options options) {
        if (options.isEnabled()) {
            listeners.add(new ContextListener(context, options));
        }
    }

    @Override
    public final void handle(ListenerEvent event) {
        // An exception from one listener stops delivery to the rest; with no listeners, nothing
        // happens.
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((Listener) it.next()).handle(event);
        }
    }
}
