/*
 * Implements ValueEncoder for EventN objects via the shared INSTANCE; its static block runs one
 * FieldTag.class call pair for tag 1.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;

public final class EventEncoderN implements ValueEncoder {
    public static final EventEncoderN INSTANCE = new EventEncoderN();

    static {
        // Field tag 1
        FieldTagValue firstTag = new FieldTagValue(1);
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        // A wrong argument type fails here with ClassCastException before anything else runs.
        EventN event = (EventN) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
