/*
 * Shows a full-screen dialog that loads an image file into a PictureEditView for drawing, lets the
 * user rotate or clear it, and hands the result back through a DialogListener. The constructor
 * decodes the file. onCreate wires the buttons and waits for the first global layout, when the
 * panel has a real width and height, before setting the decoded bitmap as the panel background.
 * Each rotate button captures the panel's current content with save(), rotates it by 90 degrees,
 * writes a copy to external storage and makes it the new background. Save returns the captured
 * bitmap keyed by position, then recycles the source bitmap and dismisses; Cancel only recycles
 * and dismisses.
 */
package com.peldarel.nextdrbr.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.util.CommUtil;
import com.peldarel.nextdrbr.widget.DialogListener;
import com.peldarel.nextdrbr.widget.PictureEditView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片编辑
 */
public class PhotoEditDialog extends Dialog {

	private PictureEditView csDrawPanel;

	private Activity act;
	private String path;
	private Bitmap bitmapPicture;
	private ViewTreeObserver viewTreeObserver;
	private DialogListener listner;
	/**
	 * Caller-supplied index, sent back as the String key of the map given to the listener on save.
	 */
	private int position;

	/**
	 * Holds the latest rotated bitmap, overwritten on each rotate click.
	 */
	private Bitmap rateBitmap;

	public PhotoEditDialog(Activity act, DialogListener listner, int position, String path) {
		super(act, R.style.MainDialog);
		this.act = act;
		this.listner = listner;
		this.position = position;
		// BitmapFactory.decodeFile returns null when the file cannot be decoded, and that null is
		// what reaches setRateBgBitmap at first layout.
		bitmapPicture = BitmapFactory.decodeFile(path);
		this.path = path;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_picture_editor);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        csDrawPanel = (PictureEditView)findViewById(R.id.draw_panel_view);
        
        findViewById(R.id.btProcessSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Bitmap bmp = csDrawPanel.save();
				Map<String, Bitmap> bmpMap = new HashMap<String, Bitmap>();
				// The key is the position as text, so position 3 gives the one-entry map {"3":
				// bmp}.
				bmpMap.put(position + "", bmp);
				listner.onReturnClick(bmpMap);
	            // Only the bitmap decoded in the constructor is recycled here; the bitmap handed
	            // to the listener is left alone.
	            if (bitmapPicture != null) {  
	            	bitmapPicture.recycle();
	            	bitmapPicture = null;  
	            }  
	            System.gc();
				dismiss();

            }
        });
        
        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				csDrawPanel.clear();

			}
        });
        
        findViewById(R.id.btProcessCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (bitmapPicture != null) {  
					bitmapPicture.recycle();
					bitmapPicture = null;
				}  
	            System.gc();
				dismiss();

            }
        });
        
        
        findViewById(R.id.btProcessLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int angle = 0;
				Bitmap bitmapProcess = null;
				// A negative angle turns the picture counterclockwise on screen; the right button
				// uses +90 for clockwise.
				angle = -90;
				// save() captures the panel with any drawing on it, so rotations compound: two
				// left clicks give -180 degrees in total.
				bitmapProcess = csDrawPanel.save();
	            if(!bitmapProcess.isRecycled() && bitmapProcess != null) {  
		            rateBitmap = rotaingImageView(angle,bitmapProcess);  

		            // Uses a fixed folder and file name, so each rotation overwrites the previous
		            // file; the returned path is only logged.
		            String rateImagePath = CommUtil.saveBitmapFile(rateBitmap, Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + "MyPhoto" + File.separator, "zhj111.jpg");

		            Log.e("rateImagePath", rateImagePath);
		            
		            // A 90-degree turn swaps the bitmap's sides, so an 800×600 capture becomes
		            // 600×800 before being fitted to the panel's current size.
		            csDrawPanel.setRateBgBitmap(rateBitmap, csDrawPanel.getWidth(), csDrawPanel.getHeight());

		        } else {
		            Log.e("rateBitmap", "rateBitmap is recycled");
		        } 
            }
        });
        
        findViewById(R.id.btProcessRight).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int angle = 0;
				Bitmap bitmapProcess = null;
				angle = 90;
				bitmapProcess = csDrawPanel.save();

	            if(!bitmapProcess.isRecycled() && bitmapProcess != null) {  
		            rateBitmap = rotaingImageView(angle,bitmapProcess);  

		            String rateImagePath = CommUtil.saveBitmapFile(rateBitmap, Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + "MyPhoto" + File.separator, "zhj111.jpg");

		            Log.e("rateImagePath", rateImagePath);
		            
		            csDrawPanel.setRateBgBitmap(rateBitmap, csDrawPanel.getWidth(), csDrawPanel.getHeight());

		        } else {
		            Log.e("rateBitmap", "rateBitmap is recycled");
		        }  
            }
        });
        
        viewTreeObserver = csDrawPanel.getViewTreeObserver(); 
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
        	public void onGlobalLayout() {  
        		
        		// Removing the listener on its first call sets the original picture only once, so
        		// later layout passes do not undo rotations or drawing.
        		csDrawPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        		csDrawPanel.setRateBgBitmap(bitmapPicture, csDrawPanel.getWidth(), csDrawPanel.getHeight());  
        		
        	}

		}); 
    }


    /**
     * 旋转图片
     * @param angle
     * @param bitmap
     * @return Bitmap
     */
	public static Bitmap rotaingImageView(int angle , Bitmap bitmap) {  
		//旋转图片 动作   
		Matrix matrix = new Matrix();  
		// createBitmap applies the matrix to the whole bitmap and sizes the result to the rotated
		// bounds, swapping width and height for ±90. Any Exception, such as one from a null
		// bitmap, is printed and null returned.
		try {
			matrix.postRotate(angle);  
			System.out.println("angle2=" + angle);  
			// 创建新的图片   
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,  
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);  
			return resizedBitmap;  
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
    
    
	/**
	 * Maps the EXIF orientation tag of the file to clockwise degrees 90, 180 or 270. Any other
	 * value, including a missing tag or a flipped orientation, gives 0, as does an IOException
	 * while reading.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
			break;}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}
}
