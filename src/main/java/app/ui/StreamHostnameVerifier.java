/*
 * Checks an HTTPS host name by passing it and the session to the platform's default hostname
 * verifier and returning that answer unchanged.
 */
package app.ui;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class StreamHostnameVerifier implements HostnameVerifier {

    @Override
    public final boolean verify(String hostname, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
