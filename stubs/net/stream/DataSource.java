/* Stand-in for Okio's Source as the Exchange interface names it. */
package net.stream;

public interface DataSource {
}
