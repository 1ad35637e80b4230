/* Stand-in for ML Kit's Barcode under its shrunk name d9.a_2: a.b() is the raw value. */
package d9;

public final class a_2 {
    public final Source a;

    public a_2(String rawValue) {
        this.a = new Source(rawValue);
    }

    public static final class Source {
        private final String rawValue;

        Source(String rawValue) {
            this.rawValue = rawValue;
        }

        public String b() {
            return rawValue;
        }
    }
}
