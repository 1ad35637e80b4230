/* Stand-in for androidx.core.content.FileProvider: gives files content:// URIs under an authority and serves them. */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

public class FileProvider extends ContentProvider {
    static final String ROOT = "root";

    /** Maps files to URIs under one authority and back. */
    public static final class PathStrategy {
        final String authority;

        PathStrategy(String authority) {
            this.authority = authority;
        }

        /** Shrunk getUriForFile. */
        public Uri b(File file) {
            // Any file maps under the one root "root" by its absolute path; the library instead
            // matches configured XML paths and throws IllegalArgumentException for files outside
            // them.
            return new Uri.Builder().scheme("content").authority(authority)
                    .encodedPath("/" + ROOT + Uri.encode(file.getAbsolutePath(), "/")).build();
        }

        File fileFor(Uri uri) {
            String path = uri.getPath();
            return new File(path.substring(ROOT.length() + 1));
        }
    }

    /** Shrunk getPathStrategy. */
    public static PathStrategy a(Context context, String authority) {
        return new PathStrategy(authority);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(a(getContext(), uri.getAuthority()).fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = a(getContext(), uri.getAuthority()).fileFor(uri);
        // The projection is ignored and both columns always come back; the library returns only
        // the requested columns.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, 1);
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1));
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return a(getContext(), uri.getAuthority()).fileFor(uri).delete() ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
