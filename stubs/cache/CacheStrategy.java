/* Stand-in for Glide's DiskCacheStrategy constants under the de-shrunk name cache.CacheStrategy. */
package cache;

public final class CacheStrategy {
    public static final j2.l_2 DEFAULT = j2.l_2.c;
    public static final j2.l_2 strategy = j2.l_2.c;

    private CacheStrategy() {
    }
}
