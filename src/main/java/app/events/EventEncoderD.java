/*
 * ValueEncoder for EventD objects, used through INSTANCE; since static members initialise in
 * textual order, INSTANCE exists before the chain for tags one to four runs.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import util.AppUtils;

public final class EventEncoderD implements ValueEncoder {
    public static final EventEncoderD INSTANCE = new EventEncoderD();

    static {
        // Field tags 1 to 4
        FieldTagValue firstTag = new FieldTagValue(1);
        // Nested inside out, so tag 1 is handled first and AppUtils.nextTag receives 2, 3 and 4 in
        // that order.
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        EventD event = (EventD) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
