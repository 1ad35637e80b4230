/*
 * ValueEncoder for EventQ objects via INSTANCE; class initialisation makes a single FieldTag.class
 * call pair carrying firstTag.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;

public final class EventEncoderQ implements ValueEncoder {
    public static final EventEncoderQ INSTANCE = new EventEncoderQ();

    static {
        // Field tag 1
        FieldTagValue firstTag = new FieldTagValue(1);
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        // The casts run first, so a mismatched argument type raises ClassCastException; null
        // passes.
        EventQ event = (EventQ) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
