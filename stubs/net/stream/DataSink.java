/* Stand-in for Okio's Sink as the Exchange interface names it. */
package net.stream;

public interface DataSink {
}
