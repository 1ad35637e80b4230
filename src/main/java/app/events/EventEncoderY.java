/*
 * ValueEncoder for EventY objects through the shared INSTANCE; initialisation runs a nested
 * FieldTag.class chain over tags one to three.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import util.AppUtils;

public final class EventEncoderY implements ValueEncoder {
    public static final EventEncoderY INSTANCE = new EventEncoderY();

    static {
        // Field tags 1 to 3
        FieldTagValue firstTag = new FieldTagValue(1);
        // The innermost call gets firstTag; nextTag then applies 2 and then 3, each to the prior
        // result.
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        EventY event = (EventY) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
