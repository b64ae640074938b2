/*
 * Runs a Looper thread that decodes camera frames. run prepares the Looper, builds a DecodeHandler
 * with the UTF-8 hint, then counts the latch down, so getHandler blocks any caller until that
 * handler exists.
 */
package com.peldarel.nextdrbr.decoding;

import android.os.Handler;
import android.os.Looper;

import com.peldarel.nextdrbr.ui.ZxingActivity;
import com.google.zxing.DecodeHintType;

import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;

/**
 * The scanner's decoding thread: camera frames are decoded here, away from the UI thread, by a
 * DecodeHandler running on this thread's Looper. R.id.quit ends it.
 */
public final class DecodeThread extends Thread {

    private final ZxingActivity activity;
    private final Hashtable<DecodeHintType, Object> hints;
    private final CountDownLatch handlerInitLatch;
    private Handler handler;

    public DecodeThread(ZxingActivity activity) {
        this.activity = activity;
        handlerInitLatch = new CountDownLatch(1);
        hints = new Hashtable<DecodeHintType, Object>();
        // No format list: every format zxing reads is tried; the codes carry Chinese text.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    /**
     * The DecodeHandler of this thread; waits until the thread has made it.
     */
    public Handler getHandler() {
        try {
            // Blocks until run has built the handler; if interrupted first, it returns the field
            // as it stands, which may still be null.
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Built after Looper.prepare so the handler binds to this thread's Looper and its messages
        // run here.
        handler = new DecodeHandler(activity, hints);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
