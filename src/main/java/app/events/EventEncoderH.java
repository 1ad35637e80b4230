/*
 * Implements ValueEncoder for EventH objects, used through the shared INSTANCE; initialisation
 * runs a FieldTag.class chain that starts from tag 1 and ends at tag 4.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import util.AppUtils;

public final class EventEncoderH implements ValueEncoder {
    public static final EventEncoderH INSTANCE = new EventEncoderH();

    static {
        // Field tags 1 to 4
        FieldTagValue firstTag = new FieldTagValue(1);
        // Each nextTag call wraps the previous result, so the numbers are applied in ascending
        // order: 2, 3, 4.
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        EventH event = (EventH) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
