/*
 * Implements ValueEncoder for EventT objects through INSTANCE; class initialisation runs a
 * six-step nested FieldTag.class chain that begins with firstTag and ends at tag 6.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import util.AppUtils;

public final class EventEncoderT implements ValueEncoder {
    public static final EventEncoderT INSTANCE = new EventEncoderT();

    static {
        // Field tags 1 to 6
        FieldTagValue firstTag = new FieldTagValue(1);
        // The innermost call handles tag 1; each enclosing AppUtils.nextTag adds the next number,
        // 2 to 6, before the outermost call.
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        // The casts come first, so a wrong type throws ClassCastException.
        EventT event = (EventT) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
