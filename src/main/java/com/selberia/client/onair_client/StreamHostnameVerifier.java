/*
 * Checks a TLS host name by passing the name and session to whatever default verifier
 * HttpsURLConnection holds at call time, returning its result unchanged.
 */
package com.selberia.client.onair_client;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class StreamHostnameVerifier implements HostnameVerifier {

    @Override
    public final boolean verify(String hostname, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
