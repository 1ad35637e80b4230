/*
 * Implements ValueEncoder for EventZ objects via INSTANCE; its static block runs once, threading
 * firstTag through FieldTag.class calls for tags 1 to 3.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import util.AppUtils;

public final class EventEncoderZ implements ValueEncoder {
    public static final EventEncoderZ INSTANCE = new EventEncoderZ();

    static {
        // Field tags 1 to 3
        FieldTagValue firstTag = new FieldTagValue(1);
        // Read inside out: tag 1 goes first, then AppUtils.nextTag with 2 and with 3, and the
        // outermost call runs last.
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        EventZ event = (EventZ) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
