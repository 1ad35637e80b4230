/*
 * ValueEncoder for EventI objects via INSTANCE; the static block makes a single FieldTag.class
 * call pair with firstTag and no nextTag steps.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;

public final class EventEncoderI implements ValueEncoder {
    public static final EventEncoderI INSTANCE = new EventEncoderI();

    static {
        // Field tag 1
        FieldTagValue firstTag = new FieldTagValue(1);
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        // Mismatched argument types fail here with ClassCastException.
        EventI event = (EventI) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
