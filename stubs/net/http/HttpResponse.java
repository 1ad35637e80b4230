/* Stand-in for OkHttp's Response and its Builder as the Exchange interface names them. */
package net.http;

public final class HttpResponse {
    public static final class Builder {
    }
}
