/* Stand-in for ML Kit's native barcode engine (BarhopperV3); decoding here goes through ZXing in vision.DetectorBase. */
package com.google.android.libraries.barhopper;

public final class BarhopperV3 {
}
