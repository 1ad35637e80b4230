/* Stand-in for ExoPlayer's DefaultDataSourceFactory (shrunk q5.r_2): opens http(s) media through OkHttp and local media through the ContentResolver or the file. */
package q5;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class r_2 {
    private final Context context;
    private final z3.c_2 http;

    public r_2(Context context) {
        this(context, null, new z3.c_2(null));
    }

    public r_2(Context context, p_2 bandwidthMeter, z3.c_2 http) {
        this.context = context;
        this.http = http;
    }

    /** Opens the media at uri for reading. */
    public InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return http.open(uri);
        }
        if (scheme == null || "file".equals(scheme)) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return in;
    }
}
