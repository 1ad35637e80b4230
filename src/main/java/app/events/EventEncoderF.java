/*
 * Implements ValueEncoder for EventF objects via INSTANCE; class initialisation runs once,
 * threading firstTag and then tag 2 through FieldTag.class calls.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import util.AppUtils;

public final class EventEncoderF implements ValueEncoder {
    public static final EventEncoderF INSTANCE = new EventEncoderF();

    static {
        // Field tags 1 to 2
        FieldTagValue firstTag = new FieldTagValue(1);
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag), 2)));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        // Casting both arguments first means a mismatched type raises ClassCastException; a null
        // argument passes both casts.
        EventF event = (EventF) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
