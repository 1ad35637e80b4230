/* Stand-in for OkHttp's Request as the Exchange interface names it. */
package net.http;

public final class HttpRequest {
}
