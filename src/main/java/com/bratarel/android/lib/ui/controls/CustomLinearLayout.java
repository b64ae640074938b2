/*
 * Base layout that stores a data object and display tag at construction, then builds its content
 * in one of two ways: it inflates the subclass's layout resource for that tag into itself, or it
 * adds getContentView(). When content exists, onPreInitUI and then initComponents receive it with
 * the stored data; otherwise neither runs.
 */
package com.bratarel.android.lib.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public abstract class CustomLinearLayout extends LinearLayout { 

	protected Object mObj;
	private LayoutInflater inflater = null;
	protected Context context = null;
	protected int displayTag = CustomLinearLayoutConf.TAG_DISPLAY_NONE;

	public CustomLinearLayout(Context context, AttributeSet attrs,
			int defStyle, Object o, int display) {
		super(context, attrs, defStyle);
		this.mObj = o;
		this.displayTag = display;
        postInitLinearLayout(context);
	}

	public CustomLinearLayout(Context context, AttributeSet attrs,
			Object o, int display) {
		super(context, attrs);		
		this.mObj = o;
		this.displayTag = display;
        postInitLinearLayout(context);
	}

	/**
	 * Only this constructor unwraps lists: unless isList() returns true, a List argument becomes
	 * its first element, so [a, b] stores a and an empty list stores null.
	 */
	public CustomLinearLayout(Context context, Object o, int display) {
		super(context);
		if(!isList()){	
			if(o != null && o instanceof List){
				List list = (List) o;
				if(list.size()>0){
					this.mObj = list.get(0);
				} else {
					this.mObj = null;
				}				
			} else {
				this.mObj = o;
			}
		} else {
			this.mObj = o;
		}       
		this.displayTag = display;
	    postInitLinearLayout(context);
	}

	protected boolean isList(){
		return false;
	}
	
    /**
     * Every constructor calls this last, so the abstract hooks run while the object is still being
     * constructed.
     */
    private void postInitLinearLayout(Context context) {
        requestLayout();
        this.context = context;
        inflater = LayoutInflater.from(context);
        
        View contentView = null;
        // Queried with the display tag. A positive id wins over getContentView().
        if (getContentLayoutId(displayTag) > 0) {
        	// Inflating with this layout as root attaches the views and returns the root, so
        	// contentView is this layout itself.
        	contentView = inflater.inflate(getContentLayoutId(displayTag),this);
        } else {
	        contentView = getContentView();
	        if (contentView != null) {
				addView(contentView);
			}
        }
               
        if (contentView==null)
	        return;

        onPreInitUI(contentView, this.mObj);
        
        initComponents(contentView, this.mObj);
    }
    
    protected abstract int getContentLayoutId(int displayTag);
    
    protected abstract View getContentView();

    protected void onPreInitUI(View contentView, Object obj) {
    	
    }
    
    protected abstract void initComponents(View contentView, Object obj);
}
