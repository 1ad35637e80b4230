/* Stand-in for Play services' ConnectionCallbacks under its shrunk name y5.c_2. */
package y5;

public interface c_2 {
}
