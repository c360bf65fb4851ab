/*
 * Reads QR and bar codes from the camera preview and hands the first decoded text back to the
 * caller under "codedContent". The camera (opened in onResume, released in onPause) and the
 * surface holder (set and cleared by the surface callbacks) are shared state, and whichever of
 * onResume and surfaceCreated comes second starts the preview. Each preview frame goes to
 * onPreviewFrame: the first successful decode sets the result and finishes the screen, and frames
 * without a code are dropped.
 */
package com.ww.track.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.wanway.utils.common.LogUtils;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.ToolBarManager;

/**
 * Scans a QR code or bar code with the camera: each preview frame is decoded until one holds a
 * code, whose text goes back to the caller as "codedContent".
 */
public class ScanCaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * Set on the first request, so an onResume that still lacks the permission returns without
     * asking again.
     */
    private boolean askedForCamera;
    /**
     * One decoder serves every frame; onPreviewFrame resets it after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_capture;
    }

    @Override
    protected void initView() {
        ToolBarManager toolBarManager = new ToolBarManager(this, (Toolbar) findViewById(R.id.toolbar));
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.scan_title));
        SurfaceView preview = findViewById(R.id.scan_preview);
        preview.getHolder().addCallback(this);
    }

    /**
     * Opens the camera, asking for it first when a caller has not (the answer comes back before
     * the next onResume).
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!askedForCamera) {
                askedForCamera = true;
                // onRequestPermissionsResult does not check this request code; a grant leads to
                // another onResume, which then opens the camera.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            }
            return;
        }
        try {
            // When the camera cannot be opened, the screen closes without setting a result, so the
            // caller sees RESULT_CANCELED.
            camera = Camera.open();
        } catch (RuntimeException e) {
            LogUtils.e("camera: " + e.getMessage());
            finish();
            return;
        }
        // The callback is set before the preview starts, so the first frame already reaches
        // onPreviewFrame.
        camera.setPreviewCallback(this);
        if (surfaceHolder != null) {
            startPreview();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which an interrupted request gives, counts as a refusal.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared first so that no frame reaches onPreviewFrame for a released
            // camera; the null keeps surfaceCreated from using the camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // A later onResume then leaves the preview for surfaceCreated to start.
        surfaceHolder = null;
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (java.io.IOException e) {
            LogUtils.e("camera preview: " + e.getMessage());
        }
    }

    /**
     * A frame in the camera's default NV21 format: its first width x height bytes are the
     * luminance the decoder reads.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames can still arrive between finish() and onPause; this check keeps a second decode
        // from overwriting the result.
        if (isFinishing()) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop is the whole frame, unflipped: for a 1280x720 preview the decoder reads the
        // first 921600 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            setResult(RESULT_OK, new Intent().putExtra("codedContent", text));
            finish();
        } catch (ReaderException e) {
            // no code in this frame: wait for the next one
        } finally {
            reader.reset();
        }
    }
}
