/*
 * Puts off a Registry.INSTANCE lookup of the task's key until call runs.
 */
package app.events;

import java.util.concurrent.Callable;

import registry.Registry;

public final class TaskCallable implements Callable {
    public final Task task;

    @Override
    public final Object call() {
        // task.key is read only here, so a null task fails at this point and not at construction.
        return Registry.INSTANCE.lookup(task.key);
    }

    public TaskCallable(Task task) {
        this.task = task;
    }
}
