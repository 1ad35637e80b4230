/*
 * ValueEncoder for EventM objects through INSTANCE; class initialisation runs a nested
 * FieldTag.class chain for tags one, two and three.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import util.AppUtils;

public final class EventEncoderM implements ValueEncoder {
    public static final EventEncoderM INSTANCE = new EventEncoderM();

    static {
        // Field tags 1 to 3
        FieldTagValue firstTag = new FieldTagValue(1);
        // Inside out: firstTag goes first, then AppUtils.nextTag with 2, then with 3, and the
        // outer call runs last.
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        EventM event = (EventM) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
