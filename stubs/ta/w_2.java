/* Stand-in for OkHttp's Protocol under its shrunk name: only named as a type by cb.k_2. */
package ta;

public class w_2 {
}
