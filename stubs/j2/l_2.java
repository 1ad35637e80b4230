/* Stand-in for Glide's DiskCacheStrategy under its shrunk name j2.l_2. */
package j2;

public final class l_2 {
    /** The automatic strategy. */
    public static final l_2 c = new l_2("AUTOMATIC");

    final String name;

    l_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
