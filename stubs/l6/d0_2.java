/* Stand-in for ML Kit's logger holder under the shrunk name l6.d0_2: i is the shared registry, made on first use. */
package l6;

public final class d0_2 {
    public static c0_2 i;

    private d0_2() {
    }
}
