/*
 * Has no members: a final class with only the implicit default constructor.
 */
package app.events;

public final class Constants {
}
