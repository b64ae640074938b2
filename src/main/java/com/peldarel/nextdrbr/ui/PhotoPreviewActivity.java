/*
 * Full-screen viewer that pages through a list of image file paths passed in the intent, starting
 * at a given index, with fling gestures moving to the previous or next picture. initIntent reads
 * the list and index. initComponents sets up the ZoomImageView and measures the visible screen
 * area once layout happens, and loadData shows the first picture. Each page change refreshes the
 * "n/total" title and decodes the new file at a reduced sample size, keeping only the shown bitmap
 * until onDestroy recycles it.
 */
package com.peldarel.nextdrbr.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.base.BaseNextActivity;
import com.peldarel.nextdrbr.widget.ZoomImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片放大
 */
public class PhotoPreviewActivity extends BaseNextActivity  {

	private ZoomImageView imageView;
	private Map<String, Bitmap> bitmapMap;
	private int index;
	private List<String> bitmapStrList;

	
	private GestureDetector gestureDetector;
	private final int RIGHT = 0;
	private final int LEFT = 1;
	private ViewTreeObserver viewTreeObserver;
	
	private int frmtop= 0;// the status bar height
	
	@Override
	protected String getActivityTitle() {
		// Index is zero-based, so index 0 of a five-item list shows "1/5".
		return (index + 1) + "/" + bitmapStrList.size();
		
	}

	@Override
	protected void initIntent() {
		
		// The extra must be a serializable List of file path strings; the cast is unchecked.
		bitmapStrList = (List<String>) getIntent().getSerializableExtra("imageData");
		index = getIntent().getExtras().getInt("index");
	}


	@Override
	protected void initComponents() {
		
		WindowManager manager = this.getWindowManager();
		imageView = (ZoomImageView) findViewById(R.id.image);
		imageView.setActivity(this);
		bitmapMap = new HashMap<String, Bitmap>();
		

		viewTreeObserver = imageView.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {            
			@Override
        public void onGlobalLayout() {
                // frmtop为0时，计算状态栏的高度
                if (frmtop == 0) {
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    // frame.top is where the visible area starts below the status bar, so with top
                    // 72 and bottom 1920 the view gets height 1848. Once frmtop is nonzero later
                    // layouts skip this, but a top of 0 repeats the measurement on every layout.
                    frmtop = frame.top;
                    
                    ((ZoomImageView) findViewById(R.id.image)).setScreen_H(frame.bottom - frmtop);
                    ((ZoomImageView) findViewById(R.id.image)).setScreen_W(manager.getDefaultDisplay().getWidth());
                
                }
            }
		});
		
		//手势检测，用于左右滑动切换图片
		gestureDetector = new GestureDetector(this, onGestureListener);  
	}

	@Override
	protected void loadData() {

		setBitmap();
	}
	
	/**
	 * Only the decoded bitmap shown is cached, by index as a String, until the next decode or
	 * onDestroy. A failed decode stores null, so that picture is decoded again on the next visit.
	 */
	private void setBitmap(){

		setTitleControlsInfo();
		if (bitmapMap.get(index + "") != null) {
			imageView.setImageBitmap(bitmapMap.get(index + ""));
		} else {
			
			Bitmap bitmap = decodeScaled(bitmapStrList.get(index));
			imageView.setImageBitmap(bitmap);
			// Clearing before the put keeps at most one entry in the map.
			bitmapMap.clear();
			bitmapMap.put(index + "", bitmap);  
		}
		
	}

	private Bitmap decodeScaled(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int reqW = getResources().getDisplayMetrics().widthPixels;
		int reqH = getResources().getDisplayMetrics().heightPixels;
		int sample = 1;
		// The first decode filled only outWidth and outHeight. Sample doubles while the next
		// halving still covers the screen in both directions: a 4320×7680 image on a 1080×1920
		// screen passes at 2 and 4 but fails at 8, so it stays 4. A failed bounds decode leaves
		// outWidth at -1, so sample stays 1.
		while (opts.outWidth / (sample * 2) >= reqW && opts.outHeight / (sample * 2) >= reqH) {
			sample *= 2;
		}
		opts.inSampleSize = sample;
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_imageview;
	}
	
	@Override
	protected int getTitleBarId() {
		return -1;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null entries, left by failed decodes, are skipped.
		for (Bitmap bitmap : bitmapMap.values()) {
	        if (bitmap != null) {  
	        	bitmap.recycle();
	        }  
		}
		bitmapMap.clear();
				
		System.gc();
	}

	public void btnBack(View v) {
		
		finish();
	}
	@Override  
	public boolean onTouchEvent(MotionEvent event) {  
		// Only onFling is overridden in the listener, so horizontal flings are the only gestures
		// that change the picture.
		return gestureDetector.onTouchEvent(event);  
	}  

	//如果手指离开屏幕前，用力足以让它在屏幕上迅速拖动一下，并放开的动作，所触发的事件。  
	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {  
		public boolean onFling(MotionEvent e1, MotionEvent e2,  
				float velocityX, float velocityY) {  
			// 当从左边向右滑动时，显示上一张  
			if (e2.getX() - e1.getX() > 0) {  
				// Direction comes only from the sign of the x difference; velocity is ignored, and
				// a zero difference does nothing but still consumes the event.
				doResult(RIGHT);  
				// 当从右边向左滑动时，显示下一张  
			} else if (e2.getX() - e1.getX() < 0) {  
				doResult(LEFT);  
			}  
			return true;  
		}  
	};  

	/**
	 * RIGHT steps back and LEFT steps forward. At either end it returns without redrawing: with
	 * three images at index 2, LEFT does nothing.
	 */
	public void doResult(int action) {
		switch (action) {
		case RIGHT:
			if (index == 0) {
				return;
			}

			index = index - 1;
			break;
		case LEFT:
			if (index == (bitmapStrList.size() - 1)) {
				return;
			}

			index = index + 1;
			break;
		}

		setBitmap(); 
	}  
	
	
}
