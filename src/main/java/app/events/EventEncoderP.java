/*
 * Implements ValueEncoder for EventP objects through INSTANCE, with a static block that runs a
 * FieldTag.class chain over tags 1 to 4 when the class initialises.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import util.AppUtils;

public final class EventEncoderP implements ValueEncoder {
    public static final EventEncoderP INSTANCE = new EventEncoderP();

    static {
        // Field tags 1 to 4
        FieldTagValue firstTag = new FieldTagValue(1);
        // Tag 1 enters at the innermost call, and the outward nextTag steps add 2, 3 and 4 in
        // order.
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        EventP event = (EventP) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
