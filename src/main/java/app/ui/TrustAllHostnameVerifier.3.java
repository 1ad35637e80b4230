package app.ui;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Performs TLS hostname verification using the platform default verifier.
 */
public final class TrustAllHostnameVerifier implements HostnameVerifier {

    /**
     * The default verifier is fetched on every call. A later setDefaultHostnameVerifier changes
     * this result too.
     */
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
