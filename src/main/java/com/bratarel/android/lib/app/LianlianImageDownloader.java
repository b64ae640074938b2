/*
 * Serves installed application icons as images: a URI reaching the other-source hook is treated as
 * a package name, and its icon is rasterised, PNG-compressed into memory and returned as a byte
 * stream. A null URI, an unknown package or a missing icon falls through to the base class.
 */
package com.bratarel.android.lib.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LianlianImageDownloader extends BaseImageDownloader {
	private Context ctx = null;

	public LianlianImageDownloader(Context context) {
		super(context);
		ctx = context;
	}

	@Override
	protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
		if (imageUri != null) {
			try {
				PackageManager pm = ctx.getPackageManager();
				Drawable d = pm.getApplicationIcon(imageUri);
				if (d != null) {
					Bitmap b;
					if (d instanceof BitmapDrawable) {
						b = ((BitmapDrawable) d).getBitmap();
					} else {
						// Drawables with no intrinsic size report -1, so each side is clamped to
						// at least 1 pixel; a plain colour drawable thus yields a 1x1 bitmap.
						b = Bitmap.createBitmap(Math.max(1, d.getIntrinsicWidth()), Math.max(1, d.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
						Canvas c = new Canvas(b);
						d.setBounds(0, 0, c.getWidth(), c.getHeight());
						d.draw(c);
					}
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					b.compress(Bitmap.CompressFormat.PNG, 100, baos);
					ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
					return bais;
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		return super.getStreamFromOtherSource(imageUri, extra);
	}
}
