/*
 * Runs on a decoding thread's message loop. It takes camera frames sent as decode messages and
 * answers the activity's handler with decode_succeeded or decode_failed. Each frame is rotated a
 * quarter turn, wrapped as a luminance source, binarized, and read by one MultiFormatReader whose
 * hints are fixed in the constructor.
 */
package com.peldarel.nextdrbr.decoding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.camera.CameraManager;
import com.peldarel.nextdrbr.camera.PlanarYUVLuminanceSource;
import com.peldarel.nextdrbr.ui.ZxingActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

/**
 * description:接收消息，解析数据,handler Thread
 */

final class DecodeHandler extends Handler {

    private static final String TAG = DecodeHandler.class.getSimpleName();
    private final ZxingActivity activity;

    private final MultiFormatReader multiFormatReader;

    /**
     * The reader is configured once here, and decodeWithState reuses these hints for every frame.
     */
    DecodeHandler(ZxingActivity activity,
                  Hashtable<DecodeHintType, Object> hints) {
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.decode:
                // arg1 and arg2 carry the frame's width and height, in that order.
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case R.id.quit:
                // Stops the looper of the thread this handler runs on, which ends its loop and
                // drops any frames still queued.
                Looper.myLooper().quit();
                break;
        }
    }


    /**
     * 解码
     */
    private void decode(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();
        //把相机帧数据旋转90度
        byte[] rawResult = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Only the first width*height bytes (the luminance plane) are copied. Source pixel
                // (x, y) lands at row x, column height-1-y. With width 4 and height 2, (0,0) goes
                // to index 1 and (0,1) to index 0, which is a clockwise turn.
                rawResult[x * height + height - y - 1] = data[x + y * width];
            }
        }

        // Width and height are passed swapped to match the rotated buffer.
        PlanarYUVLuminanceSource source = CameraManager.get()
                .buildLuminanceSource(rawResult, height, width);

        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Result rawResult1 = null;
        try {
            rawResult1 = multiFormatReader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // continue
        } finally {
            // Reset runs whether or not a code was found, so reader state never carries into the
            // next frame.
            multiFormatReader.reset();
        }
        // A swallowed ReaderException leaves rawResult1 null and takes the failure branch.
        Handler handler = activity.getHandler();
        if (rawResult1 != null) {
            long end = System.currentTimeMillis();
            Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n"
                    + rawResult1.toString());
            Message message = Message.obtain(handler,
                    R.id.decode_succeeded, rawResult1);
            Bundle bundle = new Bundle();
            bundle.putParcelable("barcode_bitmap",
                    source.renderCroppedGreyscaleBitmap());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message message = Message.obtain(handler, R.id.decode_failed);
            message.sendToTarget();
        }
    }
}
