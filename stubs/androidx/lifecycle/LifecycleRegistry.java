/* Stand-in for androidx.lifecycle.LifecycleRegistry (a fragment's lifecycle): holds its observers. */
package androidx.lifecycle;

import java.util.ArrayList;

public class LifecycleRegistry {
    public final ArrayList<LifecycleObserver> observers = new ArrayList<>();

    public void addObserver(LifecycleObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /** Shrunk name of addObserver. */
    public void a(LifecycleObserver observer) {
        addObserver(observer);
    }
}
