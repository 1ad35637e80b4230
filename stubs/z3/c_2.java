/* Stand-in for ExoPlayer's OkHttpDataSource.Factory (shrunk z3.c_2): reads http(s) media through OkHttp. */
package z3;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class c_2 {
    private static final OkHttpClient PLAIN_CLIENT = new OkHttpClient();
    private final Call.Factory client;

    /** client: the app's OkHttp client, used when it makes okhttp3 calls; else a plain OkHttpClient is. */
    public c_2(Object client) {
        this.client = client instanceof Call.Factory ? (Call.Factory) client : PLAIN_CLIENT;
    }

    /** Opens the URL; a reply that isn't 2xx is an IOException. */
    public InputStream open(Uri uri) throws IOException {
        Response response = client.newCall(new Request.Builder().url(uri.toString()).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + uri);
        }
        return response.body().byteStream();
    }
}
