/*
 * Loads photos for upload in two decodes: first only the bounds, to pick a power-of-two sample
 * size, then the scaled image. The scaled image is re-encoded as JPEG at falling quality until it
 * fits a KB limit. It also turns a bitmap by its file's recorded rotation and renders text as a
 * black and white QR bitmap.
 */
package com.peldarel.nextdrbr.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.peldarel.nextdrbr.ui.PhotoEditDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Loading photos at a size fit for upload, turning them upright, and drawing QR codes.
 */
public class BitmapCompressorUtil {

    /** Longest side, in pixels, a loaded photo is scaled down to. */
    private static final int MAX_SIDE = 1280;
    /** Lowest JPEG quality tried when squeezing a photo under its size limit. */
    private static final int MIN_QUALITY = 10;

    private BitmapCompressorUtil() {
    }

    /**
     * Loads the image at uri scaled down so that its longest side is at most MAX_SIDE pixels,
     * then lowers its JPEG quality until it takes at most maxSize KB. Null when the data is not
     * an image.
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri, int maxSize) throws FileNotFoundException, IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream input = ac.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(input, null, bounds);
        } finally {
            input.close();
        }
        // Non-positive bounds mean BitmapFactory could not read the data as an image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // For a 4000 x 3000 photo, 4000 and then 2000 exceed 1280, so sampleSize ends at 4 and the
        // decode is about 1000 x 750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        // The first stream was read and closed for the bounds, so a fresh one is opened for the
        // real decode.
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(input, null, options);
        } finally {
            input.close();
        }
        if (bitmap == null) {
            return null;
        }
        return compressImage(bitmap, maxSize);
    }

    /**
     * The bitmap turned as the EXIF orientation of the photo file at path says; unchanged when
     * the file has no orientation or cannot be read.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return bitmap;
        }
        int degree = PhotoEditDialog.readPictureDegree(path);
        // With no rotation the same instance is returned, not a copy.
        return degree == 0 ? bitmap : PhotoEditDialog.rotaingImageView(degree, bitmap);
    }

    /**
     * A black on white QR code of text, width by height pixels.
     */
    public static Bitmap makeQRImage(String text, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // The character set is set explicitly so that non-Latin text such as Chinese is encoded as
        // UTF-8.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        // The matrix is larger than asked for when the code needs more room.
        width = matrix.getWidth();
        height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row: the pixel at (x, y) sits at index y * width + x,
                // matching the stride passed to setPixels.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static Bitmap compressImage(Bitmap bitmap, int maxSizeKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer KB division lets up to 1023 extra bytes pass. Quality falls 100, 90 and so on
        // down to 10, and the loop stops there even if the JPEG is still too large.
        while (out.size() / 1024 > maxSizeKb && quality > MIN_QUALITY) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] data = out.toByteArray();
        // Returns the JPEG decoded back. The pixel size is unchanged, and only the compressed data
        // was held under maxSizeKb.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
