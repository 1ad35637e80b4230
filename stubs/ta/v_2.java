/* Stand-in for OkHttpClient under its shrunk name: built from its builder (a_2), holds the OkHttp client. */
package ta;

import javax.net.ssl.HostnameVerifier;

import okhttp3.OkHttpClient;

public class v_2 {
    public final OkHttpClient client;

    public v_2(a_2 builder) {
        this.client = builder.builder.build();
    }

    /* OkHttpClient.Builder; a = hostnameVerifier. */
    public static class a_2 {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public a_2 a(HostnameVerifier verifier) {
            builder.hostnameVerifier(verifier);
            return this;
        }
    }
}
