/* Stand-in for OkHttp's Request as net.solsalio.Exchange names it; no member is called. */
package net.http;

public class HttpRequest {
}
