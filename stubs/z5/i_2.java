/* Stand-in for Play services' IAccountAccessor under its shrunk name z5.i_2. */
package z5;

public interface i_2 {
}
