package com.selberia.client.onair_client;

import android.os.Bundle;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;

import app.barcode.BarcodeReader;
import app.listeners.ImageProxyCloseListener;
import app.listeners.ScannerResultListener;

import vision.ScannerOptions;

/**
 * QR scanner. Every frame of the back camera goes to the barcode reader; ScannerResultListener
 * returns the first code found as RESULT_OK with extra "scanned_value" and finishes, and each
 * frame is closed once its scan is done. Back leaves with RESULT_CANCELED and no data.
 */
public class ScannerActivity extends f.d_2 {
    /**
     * The QR code format of the barcode reader's options.
     */
    public static final int FORMAT_QR_CODE = 256;

    public BarcodeReader scanner;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanner = new BarcodeReader(this, new ScannerOptions(FORMAT_QR_CODE, false));
        ImageAnalysis analysis = new ImageAnalysis.Builder().build();
        analysis.setAnalyzer(getMainExecutor(), new ImageAnalysis.Analyzer() {
            @Override
            public void analyze(ImageProxy image) {
                s6.w_2 task = scanner.process(image.toBitmap());
                task.addOnSuccessListener(new ScannerResultListener(ScannerActivity.this));
                task.addOnCompleteListener(new ImageProxyCloseListener((w.t0_2) image));
            }
        });
        try {
            ProcessCameraProvider.getInstance(this).get().bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, analysis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
