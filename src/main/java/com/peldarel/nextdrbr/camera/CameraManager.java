/*
 * Owns the one camera used for scanning. init builds the shared instance from the display size.
 * openDriver opens the camera, picks a preview size and binds the surface, and startPreview and
 * stopPreview switch frames on and off. requestPreviewFrame posts one frame per call to a handler,
 * tagged with cameraResolution, and buildLuminanceSource maps the screen-space framing square into
 * a frame and crops it. Calls go in the order open, start, request, stop, close, and each step
 * does nothing when the camera is absent or already in the wanted state.
 */
package com.peldarel.nextdrbr.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * The camera of the QR scanner (one per app). The screen is portrait, the camera delivers
 * landscape frames: the preview is shown turned by 90 degrees, and DecodeHandler turns each frame
 * the same way before asking for its luminance source, which is cut to the scan frame.
 */
public final class CameraManager {

    /**
     * Shared instance. It stays null until init runs, so get returns null before that, and a later
     * init keeps the first screen size.
     */
    private static CameraManager cameraManager;

    /**
     * Display size in pixels, read once at construction; the framing rect and the preview-size
     * choice both rest on it, and a later rotation is not picked up.
     */
    private final Point screenResolution;
    /** Preview size as the camera delivers it (landscape: x is the longer side). */
    private Point cameraResolution;
    private Camera camera;
    /**
     * True between startPreview and the next stop or close, so repeated start or stop calls and
     * frame requests outside a preview are skipped.
     */
    private boolean previewing;
    /**
     * Built on the first getFramingRect call and reused after that.
     */
    private Rect framingRect;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        manager.getDefaultDisplay().getSize(size);
        screenResolution = size;
    }

    /**
     * Opens the camera and shows its preview on the holder's surface.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open returns null when the device has no back-facing camera; that case is
            // reported as an IOException.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size best = bestPreviewSize(parameters.getSupportedPreviewSizes());
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
                camera.setParameters(parameters);
            }
            // Reads the size back rather than using best, so the case where no size was chosen and
            // the camera default stays is covered too.
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            cameraResolution = new Point(previewSize.width, previewSize.height);
            // Turns only the on-screen preview for the portrait screen; the frame bytes stay
            // landscape.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clears a pending one-shot callback so no frame arrives after the preview has
            // stopped.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Hands the next preview frame to the handler: message what, arg1/arg2 = frame width/height,
     * obj = the frame bytes.
     */
    public void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null && previewing) {
            // A one-shot callback delivers a single frame, so every further frame needs a new
            // request and frames never queue up.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    if (handler != null && cameraResolution != null) {
                        // The width and height sent are cameraResolution at delivery time, the
                        // landscape size the bytes were captured at.
                        handler.obtainMessage(message, cameraResolution.x, cameraResolution.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * The scan frame in screen coordinates: a centred square of 5/8 of the screen width.
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            // For a 1080x1920 screen, side = 1080 * 5 / 8 = 675, left = (1080 - 675) / 2 = 202,
            // top = (1920 - 675) / 2 = 622.
            int side = Math.min(screenResolution.x, screenResolution.y) * 5 / 8;
            int left = (screenResolution.x - side) / 2;
            int top = (screenResolution.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * A luminance source of a turned frame (width x height, portrait), cut to the scan frame.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect screenRect = getFramingRect();
        // Scales each edge by the frame-to-screen ratio of its axis; with a 720x1280 frame on that
        // screen, left = 202 * 720 / 1080 = 134, top = 622 * 1280 / 1920 = 414, right = 877 * 720
        // / 1080 = 584.
        Rect rect = new Rect(
                screenRect.left * width / screenResolution.x,
                screenRect.top * height / screenResolution.y,
                screenRect.right * width / screenResolution.x,
                screenRect.bottom * height / screenResolution.y);
        // intersect clips the rect to the frame; when the two don't overlap at all the whole frame
        // is used instead.
        if (!rect.intersect(0, 0, width, height)) {
            rect.set(0, 0, width, height);
        }
        return new PlanarYUVLuminanceSource(data, width, height,
                rect.left, rect.top, rect.width(), rect.height());
    }

    /**
     * The supported size whose shape comes closest to the (landscape-turned) screen, preferring
     * the larger one.
     */
    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // Long side over short side, so the result doesn't depend on orientation; max(1, ...)
        // guards a zero-size display. For 1920x1080 this is about 1.778.
        float screenRatio = (float) Math.max(screenResolution.x, screenResolution.y)
                / Math.max(1, Math.min(screenResolution.x, screenResolution.y));
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) size.width / size.height - screenRatio);
            // Takes a size whose ratio is more than 0.01 closer, or one within 0.01 of the best
            // with more pixels. Against 1.778, 1280x720 and 1920x1080 tie at diff 0, so the larger
            // 1920x1080 wins.
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
