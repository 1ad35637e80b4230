/* Stand-in for Gson's @SerializedName under its shrunk name q8.b_2: the JSON key of a model field. */
package q8;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface b_2 {
    String value();
}
