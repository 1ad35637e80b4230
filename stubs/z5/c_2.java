/* Stand-in for Play services' ClientSettings under its shrunk name z5.c_2. */
package z5;

public final class c_2 {
}
