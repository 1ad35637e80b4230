/*
 * Implements ValueEncoder for EventX objects through INSTANCE; class setup runs a two-level
 * FieldTag.class chain for tags 1 and 2.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import util.AppUtils;

public final class EventEncoderX implements ValueEncoder {
    public static final EventEncoderX INSTANCE = new EventEncoderX();

    static {
        // Field tags 1 to 2
        FieldTagValue firstTag = new FieldTagValue(1);
        // The inner call takes firstTag; its result goes to AppUtils.nextTag with 2, then to the
        // outer call.
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag), 2)));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        EventX event = (EventX) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
