/* Stand-in for a shrinker-merged static helper class in androidx.appcompat.widget (y0_2): string joins and field-descriptor property maps. */
package androidx.appcompat.widget;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class y0_2 {
    private y0_2() {
    }

    /** Appends a then b to the builder and returns its text. */
    public static String k(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    /** Returns prefix followed by the number. */
    public static String i(String prefix, int value) {
        return prefix + value;
    }

    /** A field descriptor's property map holding the annotation value under its annotation type. */
    public static Object o(Class<?> annotationType, Object annotation) {
        HashMap<Class<?>, Object> properties = new HashMap<>();
        properties.put(annotationType, annotation);
        return properties;
    }

    /** Freezes a property map built by o. */
    @SuppressWarnings("unchecked")
    public static Object t(Object properties) {
        return Collections.unmodifiableMap(new HashMap<>((Map<Class<?>, Object>) properties));
    }
}
