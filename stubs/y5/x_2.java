/* Stand-in for Play services' IGmsCallbacks (remote service callback) under its shrunk name y5.x_2. */
package y5;

public interface x_2 {
}
