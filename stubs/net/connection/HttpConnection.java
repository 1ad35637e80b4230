/* Stand-in for OkHttp's connection type as net.solsalio.Exchange names it; no member is called. */
package net.connection;

public interface HttpConnection {
}
