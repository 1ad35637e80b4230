/* Stand-in for Firebase encoders' Protobuf annotation: the tag number of an encoded field. */
package app.events;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FieldTag {
    int tag();
}
