/* Stand-in for Play services' OnConnectionFailedListener under its shrunk name y5.j_2. */
package y5;

public interface j_2 {
}
