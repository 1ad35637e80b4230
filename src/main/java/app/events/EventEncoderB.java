/*
 * Implements ValueEncoder for EventB objects through the single INSTANCE, and at class
 * initialisation runs a nested FieldTag.class chain covering tags one to four.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import util.AppUtils;

public final class EventEncoderB implements ValueEncoder {
    public static final EventEncoderB INSTANCE = new EventEncoderB();

    static {
        // Field tags 1 to 4
        FieldTagValue firstTag = new FieldTagValue(1);
        // The innermost call takes firstTag; each enclosing AppUtils.nextTag adds the next number,
        // 2, 3, then 4, before the outermost call runs.
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        EventB event = (EventB) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
