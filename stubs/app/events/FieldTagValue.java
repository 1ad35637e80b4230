/* Stand-in for Firebase encoders' AtProtobuf: a FieldTag value built in code. */
package app.events;

import java.lang.annotation.Annotation;

public final class FieldTagValue implements FieldTag {
    public final int tag;

    public FieldTagValue(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return FieldTag.class;
    }
}
