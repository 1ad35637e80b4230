/* Stand-in for ML Kit's BarcodeScannerOptions: the formats to look for and the extra flag. */
package vision;

public final class ScannerOptions {
    public final int formats;
    public final boolean flags;

    public ScannerOptions(int formats, boolean flags) {
        this.formats = formats;
        this.flags = flags;
    }
}
