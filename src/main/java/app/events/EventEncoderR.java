/*
 * Implements ValueEncoder for EventR objects through the shared INSTANCE; its static block passes
 * tag 1 and then tag 2 through FieldTag.class calls.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import util.AppUtils;

public final class EventEncoderR implements ValueEncoder {
    public static final EventEncoderR INSTANCE = new EventEncoderR();

    static {
        // Field tags 1 to 2
        FieldTagValue firstTag = new FieldTagValue(1);
        // AppUtils.nextTag gets the inner result for firstTag plus 2, and the outer call takes
        // what it returns.
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag), 2)));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        EventR event = (EventR) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
