/*
 * Marks a type that can report the w5.c_2 features it offers.
 */
package api.client;

public interface HasFeatures {
    w5.c_2[] getFeatures();
}
