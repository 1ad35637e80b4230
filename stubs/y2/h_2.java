/* Stand-in for Glide's RequestOptions under its shrunk name y2.h_2: a set of options to apply to requests. */
package y2;

public class h_2 extends a_2<Object> {
    public h_2() {
    }
}
