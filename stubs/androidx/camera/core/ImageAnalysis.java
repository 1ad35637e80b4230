/* Stand-in for CameraX's ImageAnalysis: hands each camera frame to its analyzer on its executor. */
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysis {
    public Executor executor;
    public Analyzer analyzer;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }
}
