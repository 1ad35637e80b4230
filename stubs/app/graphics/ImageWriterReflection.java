/* Stand-in for androidx ImageWriterCompat's reflection holder: ImageWriter.newInstance(Surface, int, int) looked up once. */
package app.graphics;

import android.media.ImageWriter;
import android.view.Surface;

import java.lang.reflect.Method;

final class ImageWriterReflection {
    static final Method newInstanceMethod;

    static {
        try {
            newInstanceMethod = ImageWriter.class.getMethod("newInstance", Surface.class, int.class, int.class);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    private ImageWriterReflection() {
    }
}
