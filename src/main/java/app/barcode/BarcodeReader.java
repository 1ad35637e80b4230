/*
 * Holds barcode recognition options built from ScannerOptions, along with two public static
 * numeric tables. It also offers a static helper that turns a parsed date-time proto and its raw
 * text into a DateTimeValue; that helper reads no instance state.
 */
package app.barcode;

import android.content.Context;

import com.google.android.libraries.barhopper.BarhopperV3;
import com.google.android.libraries.barhopper.RecognitionOptions;

import visionproto.DateTimeProto;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vision.DateTimeValue;
import vision.DetectorBase;
import vision.ScannerOptions;

public final class BarcodeReader extends DetectorBase {

    public static final double[][] ratioTable = {
            {0.075, 1.0}, {0.10, 1.0}, {0.125, 1.0}, {0.20, 2.0}, {0.20, 0.5}, {0.15, 1.0}, {0.20, 1.0},
            {0.25, 1.0}, {0.35, 2.0}, {0.35, 0.5}, {0.35, 3.0}, {0.35, 0.3333}, {0.30, 1.0}, {0.40, 1.0},
            {0.50, 1.0}, {0.50, 2.0}, {0.50, 0.5}, {0.50, 3.0}, {0.50, 0.3333}, {0.60, 1.0}, {0.80, 1.0},
            {1.0, 1.0}, {0.65, 2.0}, {0.65, 0.5}, {0.65, 3.0}, {0.65, 0.3333}, {1.0, 1.0}, {0.80, 2.0},
            {0.80, 0.5}, {0.80, 3.0}, {0.80, 0.3333}, {1.0, 1.0}, {0.95, 2.0}, {0.95, 0.5}, {0.95, 3.0},
            {0.95, 0.3333}
    };

    public final RecognitionOptions options;
    public final Context context;
    public BarhopperV3 scanner;

    public static final int[] lengths = {5, 7, 7, 7, 5, 5};

    /**
     * Each reader creates its own options object, which receives builder.formats and then
     * builder.flags; the context is only stored.
     */
    public BarcodeReader(Context context, ScannerOptions builder) {
        this.options = new RecognitionOptions();
        this.context = context;

        options.a(builder.formats);
        options.b(builder.flags);
    }

    // Copies the parsed fields and attaches the first group of mask found in rawValue, if any
    public static DateTimeValue parseResult(DateTimeProto barcode, String rawValue, String mask)  {
        // If either input is null the result is null, not a partly filled value.
        if (barcode != null && rawValue != null) {
            // The mask is compiled on every call and must have at least one capturing group,
            // because a match reads group(1). find returns the first match anywhere, so mask
            // ID:(\d+) on x ID:42 attaches 42, and no match attaches null.
            Pattern compile = Pattern.compile(mask);
            Matcher matcher = compile.matcher(rawValue);
            return new DateTimeValue(
                    barcode.getYear(),
                    barcode.getMonth(),
                    barcode.getDay(),
                    barcode.getHours(),
                    barcode.getMinutes(),
                    barcode.getSeconds(),
                    barcode.isUtc(),
                    matcher.find() ? matcher.group(1) : null
            );
        }

        return null;
    }
}
