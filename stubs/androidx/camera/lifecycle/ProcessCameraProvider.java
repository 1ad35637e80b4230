/*
 * Stand-in for CameraX's ProcessCameraProvider. The camera is a device: its frames come from the
 * image file named by the system property onair.camera.image, delivered to the analysis every
 * half second while the activity runs. Without that file the camera shows nothing.
 */
package androidx.camera.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class ProcessCameraProvider {
    public static Future<ProcessCameraProvider> getInstance(Context context) {
        return CompletableFuture.completedFuture(new ProcessCameraProvider());
    }

    public Object bindToLifecycle(Object owner, CameraSelector selector, ImageAnalysis analysis) {
        String path = System.getProperty("onair.camera.image");
        Bitmap frame = path == null ? null : decode(path);
        if (frame == null) {
            return null;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (owner instanceof Activity && (((Activity) owner).isFinishing() || ((Activity) owner).isDestroyed())) {
                    return;
                }
                analysis.executor.execute(() -> analysis.analyzer.analyze(new w.t0_2(frame)));
                handler.postDelayed(this, 500);
            }
        });
        return null;
    }

    /** Read as bytes: decodeFile's file descriptor handling needs java.io opened to the JVM. */
    private static Bitmap decode(String path) {
        try {
            byte[] image = Files.readAllBytes(Path.of(path));
            return BitmapFactory.decodeByteArray(image, 0, image.length);
        } catch (Exception e) {
            return null;
        }
    }
}
