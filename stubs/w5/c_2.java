/* Stand-in for Play services' Feature under its shrunk name w5.c_2: a named API feature. */
package w5;

public final class c_2 {
    public final String name;

    public c_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
