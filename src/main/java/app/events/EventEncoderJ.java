/*
 * ValueEncoder for EventJ objects, reached through INSTANCE; class initialisation threads tag 1
 * and then tag 2 through FieldTag.class calls.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import util.AppUtils;

public final class EventEncoderJ implements ValueEncoder {
    public static final EventEncoderJ INSTANCE = new EventEncoderJ();

    static {
        // Field tags 1 to 2
        FieldTagValue firstTag = new FieldTagValue(1);
        // The inner call takes firstTag; AppUtils.nextTag then takes its result with 2, and the
        // outer call wraps that.
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag), 2)));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        EventJ event = (EventJ) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
