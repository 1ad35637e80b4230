/* Stand-in for androidx.lifecycle.LifecycleObserver: marks an object that follows a lifecycle. */
package androidx.lifecycle;

public interface LifecycleObserver {
}
