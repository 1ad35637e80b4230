package events;

/**
 * The type of LocalMediaActivity's eventListener field, which no code sets or reads.
 */
public interface EventListener {
}
