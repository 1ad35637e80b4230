/* Stand-in for an okio-style source that a response body is read from (named by net.solsalio.Exchange); no member is called. */
package net.stream;

public interface DataSource {
}
