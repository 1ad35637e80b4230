/*
 * ValueEncoder for EventU objects used via INSTANCE; its static block runs a nested FieldTag.class
 * chain for tags 1, 2 and 3.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import util.AppUtils;

public final class EventEncoderU implements ValueEncoder {
    public static final EventEncoderU INSTANCE = new EventEncoderU();

    static {
        // Field tags 1 to 3
        FieldTagValue firstTag = new FieldTagValue(1);
        // The innermost call runs first with firstTag, then nextTag with 2, then with 3, and the
        // outermost call runs last.
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        EventU event = (EventU) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
