package app.events;

/**
 * Abstract source of a priority, a name and an enabled flag; Dispatcher reads only isEnabled.
 */
public abstract class Options {
    public abstract int getPriority();

    public abstract String getName();

    public abstract boolean isEnabled();
}
