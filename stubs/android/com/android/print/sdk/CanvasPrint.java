// Stand-in for the SPRT Bluetooth printer SDK's CanvasPrint (a Bluetooth printer, not rebuilt): a
// white page as wide as the printer's paper, on which images are drawn one below the other.
package com.android.print.sdk;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public class CanvasPrint {

    private int width = PrinterType.T9.paperWidth;
    private final List<Bitmap> images = new ArrayList<Bitmap>();
    private final List<Float> lefts = new ArrayList<Float>();

    public void init(PrinterType type) {
        width = type.paperWidth;
        images.clear();
        lefts.clear();
    }

    /**
     * Draws image below what is already drawn, x dots from the left edge.
     */
    public void drawImage(float x, Bitmap image) {
        images.add(image);
        lefts.add(x);
    }

    public Bitmap getCanvasImage() {
        int height = 0;
        for (Bitmap image : images) {
            height += image.getHeight();
        }
        Bitmap page = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        float top = 0;
        for (int i = 0; i < images.size(); i++) {
            canvas.drawBitmap(images.get(i), lefts.get(i), top, null);
            top += images.get(i).getHeight();
        }
        return page;
    }
}
