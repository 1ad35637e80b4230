/*
 * ValueEncoder for EventW objects, reached via INSTANCE; the static block passes firstTag and then
 * tag 2 through FieldTag.class calls once per class load.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import util.AppUtils;

public final class EventEncoderW implements ValueEncoder {
    public static final EventEncoderW INSTANCE = new EventEncoderW();

    static {
        // Field tags 1 to 2
        FieldTagValue firstTag = new FieldTagValue(1);
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag), 2)));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        // Both casts run before anything else, so a mismatched type throws ClassCastException.
        EventW event = (EventW) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
