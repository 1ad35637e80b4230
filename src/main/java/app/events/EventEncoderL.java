/*
 * ValueEncoder for EventL objects used via INSTANCE, whose static block runs once and passes only
 * tag 1 through the FieldTag.class calls.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;

public final class EventEncoderL implements ValueEncoder {
    public static final EventEncoderL INSTANCE = new EventEncoderL();

    static {
        // Field tag 1
        FieldTagValue firstTag = new FieldTagValue(1);
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        // A null argument passes these casts; one of another type throws ClassCastException.
        EventL event = (EventL) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
