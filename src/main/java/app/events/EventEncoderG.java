/*
 * ValueEncoder for EventG objects, accessed through INSTANCE; the static block threads firstTag
 * through a five-level chain of FieldTag.class calls during initialisation.
 */
package app.events;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import util.AppUtils;

public final class EventEncoderG implements ValueEncoder {
    public static final EventEncoderG INSTANCE = new EventEncoderG();

    static {
        // Field tags 1 to 5
        FieldTagValue firstTag = new FieldTagValue(1);
        // Read from the inside out: tag 1 starts the chain, then AppUtils.nextTag receives 2, 3, 4
        // and 5 in turn.
        androidx.appcompat.widget.y0_2.t(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class,
                AppUtils.nextTag(androidx.appcompat.widget.y0_2.o(FieldTag.class, firstTag), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        EventG event = (EventG) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
