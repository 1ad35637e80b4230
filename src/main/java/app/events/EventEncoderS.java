/*
 * ValueEncoder for EventS objects, reached through the shared INSTANCE; static initialisation,
 * which runs after INSTANCE is assigned, threads firstTag through a seven-level chain of
 * FieldTag.class calls.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import util.AppUtils;

public final class EventEncoderS implements ValueEncoder {
    public static final EventEncoderS INSTANCE = new EventEncoderS();

    static {
        // Field tags 1 to 7
        FieldTagValue firstTag = new FieldTagValue(1);
        // Read inside out: tag 1 starts at the innermost call, then AppUtils.nextTag receives 2
        // through 7 in ascending order, each time wrapping the previous result.
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        EventS event = (EventS) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
