/* Stand-in for OkHttp's RealConnection as the Exchange interface names it. */
package net.connection;

public interface HttpConnection {
}
