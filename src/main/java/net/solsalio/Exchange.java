/*
 * Declares one HTTP exchange over an HttpConnection, split into writing a request and reading its
 * response. The request side covers headers, a body sink for a given content length, flushing and
 * finishing. The response side covers the headers, the body source and the body length, and cancel
 * covers the connection lifecycle.
 */
package net.solsalio;

import net.connection.HttpConnection;
import net.stream.DataSink;
import net.stream.DataSource;

import java.io.IOException;

import net.http.HttpRequest;
import net.http.HttpResponse;

public interface Exchange {
    // Connection lifecycle
    void cancel();
    HttpConnection getConnection();
    
    // Request operations
    DataSink createRequestBody(HttpRequest request, long contentLength) throws IOException;
    void writeRequestHeaders(HttpRequest request) throws IOException;
    void flushRequest() throws IOException;
    void finishRequest() throws IOException;
    
    // Response handling
    HttpResponse.Builder readResponseHeaders(boolean expectContinue) throws IOException;
    DataSource openResponseBody(HttpResponse response) throws IOException;
    long reportResponseBodyLength(HttpResponse response) throws IOException;
}
