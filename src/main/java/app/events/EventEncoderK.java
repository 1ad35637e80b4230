/*
 * Implements ValueEncoder for EventK objects through the shared INSTANCE; at class load it makes
 * one FieldTag.class call pair using tag 1 only.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;

public final class EventEncoderK implements ValueEncoder {
    public static final EventEncoderK INSTANCE = new EventEncoderK();

    static {
        // Field tag 1
        FieldTagValue firstTag = new FieldTagValue(1);
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        // The casts come before all other work, so a wrong type throws ClassCastException.
        EventK event = (EventK) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
