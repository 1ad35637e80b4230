package app.events;

/**
 * Callback contract with one handle method for a ListenerEvent; Dispatcher implements it.
 */
public interface Listener {
    void handle(ListenerEvent event);
}
