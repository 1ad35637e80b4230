/*
 * Implements ValueEncoder for EventC objects via the shared INSTANCE; class setup makes one call
 * pair over FieldTag.class with tag 1 only.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;

public final class EventEncoderC implements ValueEncoder {
    public static final EventEncoderC INSTANCE = new EventEncoderC();

    static {
        // Field tag 1
        FieldTagValue firstTag = new FieldTagValue(1);
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        // An argument of the wrong type fails here with ClassCastException, while null passes both
        // casts.
        EventC event = (EventC) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
