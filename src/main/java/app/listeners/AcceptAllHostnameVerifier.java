package app.listeners;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AcceptAllHostnameVerifier implements HostnameVerifier {
    // Captured on construction so that installing this verifier as the default cannot make it call itself
    private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // Every check goes to the default verifier captured at construction, so this accepts
        // exactly the hostnames that verifier accepts.
        return defaultVerifier.verify(hostname, session);
    }
}
