/* Stand-in for ML Kit's barcode detector: process finds the barcodes in a frame, decoding with ZXing core. */
package vision;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DetectorBase {

    /** A task with the barcodes found in the frame: one, or none when nothing could be read. */
    public s6.w_2<List<d9.a_2>> process(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        List<d9.a_2> barcodes = new ArrayList<>();
        try {
            String text = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
            barcodes.add(new d9.a_2(text));
        } catch (ReaderException e) {
            // No readable code in this frame.
        }
        return new s6.w_2<>(barcodes, null);
    }
}
