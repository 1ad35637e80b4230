/*
 * ValueEncoder for EventO objects, used through INSTANCE; once INSTANCE is built, the static block
 * threads firstTag through a six-level nested chain of FieldTag.class calls.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import util.AppUtils;

public final class EventEncoderO implements ValueEncoder {
    public static final EventEncoderO INSTANCE = new EventEncoderO();

    static {
        // Field tags 1 to 6
        FieldTagValue firstTag = new FieldTagValue(1);
        // Evaluation starts at the innermost call with tag 1, and AppUtils.nextTag then receives
        // 2, 3, 4, 5 and 6, each wrapping the prior result.
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        EventO event = (EventO) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
