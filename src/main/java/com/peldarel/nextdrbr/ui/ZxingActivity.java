/*
 * Scans a code with the camera and returns its text. Camera start waits for both a preview surface
 * and the activity being resumed: onResume starts the camera when a surface already exists, and
 * otherwise surfaceCreated does it. initCamera starts one DecodeThread and asks for a single
 * preview frame. Each decode_failed reply asks for the next frame, and decode_succeeded ends the
 * screen with the text. onPause stops the preview, ends the decode thread and drops pending
 * replies, so a late result cannot finish the activity after it has paused.
 */
package com.peldarel.nextdrbr.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.camera.CameraManager;
import com.peldarel.nextdrbr.decoding.DecodeThread;
import com.google.zxing.Result;
import com.makeapp.android.util.ToastUtil;

import java.io.IOException;

/**
 * 扫一扫：相机预览帧交给解码线程（DecodeHandler）解析，识别成功后把文字放在 "result" 里
 * 以 RESULT_OK 返回。
 */
public class ZxingActivity extends BaseNextActivity implements SurfaceHolder.Callback {

    private static final int REQUEST_CAMERA_PERMISSION = 1;

    private SurfaceView surfaceView;
    private boolean hasSurface;
    /**
     * Created at most once per camera session in initCamera and set back to null in stopCamera.
     */
    private DecodeThread decodeThread;

    /**
     * Receives DecodeHandler's answers: decode_succeeded carries the Result, decode_failed asks
     * for the next frame.
     */
    private final Handler decodeResultHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == R.id.decode_succeeded) {
                handleDecode((Result) message.obj);
            } else if (message.what == R.id.decode_failed) {
                // Only one frame is requested at a time, which keeps decoding to one frame in
                // flight.
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_zxing;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.zxingtitle);
    }

    @Override
    protected void initComponents() {
        setTitleControlsInfo();
        CameraManager.init(getApplication());
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous. If the surface is already there when the grant arrives,
            // onRequestPermissionsResult starts the camera.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * The handler that DecodeHandler reports to.
     */
    @Override
    public Handler getHandler() {
        return decodeResultHandler;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        stopCamera();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs initCamera again because an earlier attempt without the permission returned after
        // the toast without starting decoding.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && hasSurface) {
            initCamera(surfaceView.getHolder());
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException e) {
            // No camera, or the camera permission is not (yet) granted.
            e.printStackTrace();
            ToastUtil.show(this, "无法打开相机");
            return;
        }
        // onResume may call initCamera again while a thread still exists, so a second thread is
        // not started.
        if (decodeThread == null) {
            decodeThread = new DecodeThread(this);
            decodeThread.start();
        }
        CameraManager.get().startPreview();
        CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
    }

    private void stopCamera() {
        CameraManager.get().stopPreview();
        if (decodeThread != null) {
            // Asks the decode thread to quit, then waits at most 500 ms for it to end before going
            // on.
            Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
            try {
                decodeThread.join(500);
            } catch (InterruptedException e) {
                // continue
            }
            decodeThread = null;
        }
        // Replies queued before the quit are removed. Because this runs on the main thread, none
        // of them can be handled between decodeThread becoming null and these calls.
        decodeResultHandler.removeMessages(R.id.decode_succeeded);
        decodeResultHandler.removeMessages(R.id.decode_failed);
        CameraManager.get().closeDriver();
    }

    /**
     * 识别成功：返回扫描结果
     */
    protected void handleDecode(Result result) {
        Intent intent = new Intent();
        intent.putExtra("result", result.getText());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag stops a second initCamera when the surface is reported again before
        // surfaceDestroyed.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
