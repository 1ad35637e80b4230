/*
 * Creates an ImageWriter for a surface with an explicit image format. On API 29 and up it calls
 * the public three-argument factory directly. On API 26 to 28 it invokes the same factory through
 * the Method held by ImageWriterReflection. Below 26 it throws.
 */
package app.graphics;

import android.media.ImageWriter;
import android.os.Build;
import android.view.Surface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import common.ChannelQueueFiller;

public final class ImageWriterCompat {

    public static ImageWriter newImageWriter(Surface surface, int maxImages, int format) {
        if (Build.VERSION.SDK_INT >= 29) {
            return ImageWriter.newInstance(surface, maxImages, format);
        }
        if (Build.VERSION.SDK_INT < 26) {
            throw new RuntimeException(ChannelQueueFiller.concat("Unable to call newInstance(Surface, int, int) on API ", Build.VERSION.SDK_INT, ". Version 26 or higher required."));
        }
        // The local copy is never read; the invoke below reads the static field again.
        Method newInstanceMethod = ImageWriterReflection.newInstanceMethod;
        ReflectiveOperationException error = null;
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                Object invoke = ImageWriterReflection.newInstanceMethod.invoke(null, surface, Integer.valueOf(maxImages), Integer.valueOf(format));
                // getClass() dereferences the result, so a null return fails with
                // NullPointerException before the cast.
                invoke.getClass();
                return (ImageWriter) invoke;
            } catch (IllegalAccessException | InvocationTargetException e) {
                error = e;
            }
        }
        // Only reached when the reflective call threw, and its exception becomes the cause.
        throw new RuntimeException("Unable to invoke newInstance(Surface, int, int) via reflection.", error);
    }
}
