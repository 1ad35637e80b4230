/* Stand-in for an okio-style sink that a request body is written to (named by net.solsalio.Exchange); no member is called. */
package net.stream;

public interface DataSink {
}
