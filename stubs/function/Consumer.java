/* Stand-in for androidx.core.util.Consumer: receives one value. */
package function;

public interface Consumer {
    void accept(Object value);
}
