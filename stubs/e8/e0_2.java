/* Stand-in for Guava's ImmutableList (shrunk e8.e0_2): a fixed list read by index. */
package e8;

public final class e0_2<E> {
    private final Object[] items;

    @SafeVarargs
    public e0_2(E... items) {
        this.items = items.clone();
    }

    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }
}
