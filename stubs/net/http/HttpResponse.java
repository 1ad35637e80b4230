/* Stand-in for OkHttp's Response and its Builder as net.solsalio.Exchange names them; no member is called. */
package net.http;

public class HttpResponse {
    public static class Builder {
    }
}
