/*
 * Implements ValueEncoder for EventA objects, reached through the shared INSTANCE; class setup
 * runs a nested chain of calls over FieldTag.class for tags one to three.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import util.AppUtils;

public final class EventEncoderA implements ValueEncoder {
    public static final EventEncoderA INSTANCE = new EventEncoderA();

    static {
        // Field tags 1 to 3
        FieldTagValue firstTag = new FieldTagValue(1);
        // Runs inside out: firstTag is passed in first, then each result goes to AppUtils.nextTag
        // with 2, then with 3.
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        EventA event = (EventA) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
