/*
 * Decodes a photo file and turns it upright. It then draws one or two lines of shadowed white text
 * at the bottom left and writes the result back as JPEG or PNG through PictureCompressUtil.save.
 */
package com.peldarel.nextdrbr.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;

/**
 * Stamps text (time, address) onto photo files.
 */
public class ImageUtil {

    /** Text size, in sp, of the 5-argument addWatermark. */
    private static final int DEFAULT_TEXT_SIZE = 16;
    private static final int JPEG_QUALITY = 90;

    private ImageUtil() {
    }

    public static void addWatermark(Context context, String firstLine, String secondLine, String srcPath, String dstPath) {
        addWatermark(context, firstLine, secondLine, srcPath, dstPath, DEFAULT_TEXT_SIZE);
    }

    /**
     * Draws firstLine and, below it, secondLine (left out when empty) in the bottom left corner of
     * the photo at srcPath and saves the result to dstPath, which may be srcPath itself. The photo
     * is first turned upright as its EXIF orientation says. size is the text size in sp as it
     * looks when the photo fills the screen's width. Nothing is written when srcPath holds no
     * image.
     */
    public static void addWatermark(Context context, String firstLine, String secondLine, String srcPath, String dstPath, int size) {
        Bitmap source = BitmapFactory.decodeFile(srcPath);
        if (source == null) {
            return;
        }
        Bitmap upright = BitmapCompressorUtil.rotateBitmap(source, srcPath);
        // A Canvas only draws on a mutable bitmap, so an immutable decode result is copied first.
        Bitmap bitmap = upright.isMutable() ? upright : upright.copy(Bitmap.Config.ARGB_8888, true);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Scales the sp size by the ratio of photo width to screen width. For example, 16 sp at
        // scaledDensity 3 on a 1080 px wide screen, drawn on a 3000 px wide photo, gives 16 × 3 ×
        // 3000 / 1080 ≈ 133 px. max(1, …) keeps a zero screen width from causing a division by
        // zero.
        float textSize = size * metrics.scaledDensity * bitmap.getWidth() / Math.max(1, metrics.widthPixels);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setShadowLayer(textSize / 8, 0, 0, Color.BLACK);

        Canvas canvas = new Canvas(bitmap);
        float margin = textSize / 2;
        // y is the text baseline. The last line sits half a text height above the bottom edge, and
        // when there are two lines the first sits 1.2 text heights higher.
        float y = bitmap.getHeight() - margin;
        if (secondLine != null && secondLine.length() > 0) {
            canvas.drawText(secondLine, margin, y, paint);
            y -= textSize * 1.2f;
        }
        if (firstLine != null && firstLine.length() > 0) {
            canvas.drawText(firstLine, margin, y, paint);
        }
        // Any ending other than .png, in any letter case, gives a JPEG; for PNG the quality is
        // ignored.
        Bitmap.CompressFormat format = dstPath.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        PictureCompressUtil.save(bitmap, dstPath, format, JPEG_QUALITY);
    }
}
