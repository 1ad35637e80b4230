/* Stand-in for JSR-305's CheckForNull: marks a value that may be null. */
package javax.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface CheckForNull {
}
