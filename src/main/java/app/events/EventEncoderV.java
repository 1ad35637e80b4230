/*
 * Implements ValueEncoder for EventV objects through the shared INSTANCE; at class initialisation
 * it threads firstTag through five nested FieldTag.class calls, one per tag.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import util.AppUtils;

public final class EventEncoderV implements ValueEncoder {
    public static final EventEncoderV INSTANCE = new EventEncoderV();

    static {
        // Field tags 1 to 5
        FieldTagValue firstTag = new FieldTagValue(1);
        // Nested inside out, so AppUtils.nextTag receives 2, 3, 4 and 5 in that order, each after
        // the previous call returns.
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        EventV event = (EventV) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
