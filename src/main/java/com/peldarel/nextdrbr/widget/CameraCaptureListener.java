/*
 * Callback that receives captured images as bitmaps keyed by integer.
 */
package com.peldarel.nextdrbr.widget;

import android.graphics.Bitmap;

import java.util.Map;

public interface CameraCaptureListener {
    public void setCaptureImage(Map<Integer,Bitmap> map);
}
