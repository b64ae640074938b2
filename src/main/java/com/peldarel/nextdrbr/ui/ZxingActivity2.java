package com.peldarel.nextdrbr.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.makeapp.android.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * 扫一扫（画面启动的扫描器）：相机扫描同 ZxingActivity；启动 Intent 带有图片 Uri（data）时，
 * 直接识别该图片中的二维码/条码，结果同样放在 "result" 里返回。
 */
public class ZxingActivity2 extends ZxingActivity {

    @Override
    protected void loadData() {
        Uri picture = getIntent().getData();
        if (picture != null) {
            decodePicture(picture);
        }
    }

    /**
     * 识别图片中的码；识别不到时留在扫描画面
     */
    private void decodePicture(Uri picture) {
        Bitmap bitmap = null;
        try {
            InputStream in = getContentResolver().openInputStream(picture);
            if (in != null) {
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            ToastUtil.show(this, "图片读取失败");
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            String text = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
            returnResult(text);
        } catch (NotFoundException e) {
            ToastUtil.show(this, "未识别到二维码");
        }
    }
}
