/* Stand-in for ML Kit's RecognitionOptions: the barcode formats (a) and extra flag (b) asked for. */
package com.google.android.libraries.barhopper;

public final class RecognitionOptions {
    int formats;
    boolean flags;

    public void a(int formats) {
        this.formats = formats;
    }

    public void b(boolean flags) {
        this.flags = flags;
    }
}
