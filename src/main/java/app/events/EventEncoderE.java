/*
 * ValueEncoder for EventE objects through the shared INSTANCE; its static block runs a two-step
 * FieldTag.class chain for tags 1 and 2.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import util.AppUtils;

public final class EventEncoderE implements ValueEncoder {
    public static final EventEncoderE INSTANCE = new EventEncoderE();

    static {
        // Field tags 1 to 2
        FieldTagValue firstTag = new FieldTagValue(1);
        // The inner call gets firstTag, and its result goes to AppUtils.nextTag with 2 before the
        // outer call.
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag), 2)));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        EventE event = (EventE) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
