/*
 * ListView that measures itself to its full content height and decides, per touch, whether its
 * parent may intercept the gesture. bottomFlag carries that decision: true asks the parent not to
 * intercept, and false lets it. Touch-down sets the flag, and it is cleared by a downward drag at
 * the top or by any upward drag; the scroll listener from makelist sets it when scrolling stops at
 * the last row.
 */
package com.bratarel.android.lib.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class CustomListView extends ListView{
		private static final String Tag="CustomListView";
		private Context context;
		/**
		 * Raw screen y of the last ACTION_DOWN; drags are measured from here, not from the
		 * previous move.
		 */
		int mLastMotionY;
		public boolean flag=false;
		boolean bottomFlag;
		
		public CustomListView(Context context) {
			super(context);
		}
		
		public CustomListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		
		public CustomListView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}
	    public void setFlag(boolean flag){
	    	this.flag=flag;
	    }    
		
		public AbsListView.OnScrollListener makelist(){
			return new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {  
					         // Only when scrolling settles with the last item visible does it keep
					         // the gesture for this list.
					         if (view.getLastVisiblePosition() == (view.getCount() - 1)) { 
					        	Log.i(Tag, "\ufffd\ufffd\ufffd\ufffd\ufffd\u05f2\ufffd\ufffd\ufffd");
								bottomFlag=true;
					        	
					            getParent().requestDisallowInterceptTouchEvent(true);
					             
					         } 
					        
					     } 
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
				
				}

		};
		}

	    public boolean onInterceptTouchEvent(MotionEvent ev) {
	    	
	        // Applied again on each intercept check, so the parent's permission follows the latest
	        // bottomFlag.
	        if(bottomFlag){
	        	Log.i(Tag, "listview \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0225 \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
	        	getParent().requestDisallowInterceptTouchEvent(true);
	        }
	        else{
	        	Log.i(Tag, "listview \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \u0225 \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
	        	getParent().requestDisallowInterceptTouchEvent(false);
	        }
	         return super.onInterceptTouchEvent(ev);
	     }
	     
		public boolean onTouchEvent(MotionEvent ev) {
		
			   int y = (int) ev.getRawY();
			   int deltaY;  
			   
			   switch (ev.getAction()) {  
			    case MotionEvent.ACTION_DOWN:  
			   
			     mLastMotionY = y;  
			     bottomFlag=true;
			     getParent().requestDisallowInterceptTouchEvent(true);
			     
			     break; 
			    case MotionEvent.ACTION_MOVE:   
			      // Positive deltaY means the finger has moved down since touch-down; for example,
			      // down at 500 and now at 520 gives 20.
			      deltaY = y - mLastMotionY;         
			      
			      Log.i(Tag, "\ufffd\u01b6\ufffd\ufffd\ufffd\ufffd\ufffd");  
			      if (deltaY > 0) {             
			       View child = getChildAt(0);  
			       if (child != null) {   
			        if(getFirstVisiblePosition()==0 && child.getTop()==0)
			        {
			       	 bottomFlag=false;
			     	 getParent().requestDisallowInterceptTouchEvent(false);
			        }
			        int top = child.getTop();       
			        int padding = getPaddingTop();              
			        // Looser top test: with 10px top padding, a first row at top 14 is within 8px
			        // and also hands the gesture to the parent.
			        if ((getFirstVisiblePosition() == 0) && 
			          (Math.abs(top - padding) <=8)) {    
			   		 bottomFlag=false;
			    	 getParent().requestDisallowInterceptTouchEvent(false);
			        }
			   			   
			       }     
			      } 
			      else {
			       // An upward or zero drag releases the gesture to the parent.
			       bottomFlag=false;
			       getParent().requestDisallowInterceptTouchEvent(false);
			      }  
			      break; 
			     case MotionEvent.ACTION_CANCEL:   
			     case MotionEvent.ACTION_UP:
			      // Up and cancel leave bottomFlag as it is until the next touch-down.
			      break;  
			     }    
			   return super.onTouchEvent(ev);
			  }

		public void setBottomFlag(boolean bottomFlag) {
			this.bottomFlag = bottomFlag;
		}
		
		  @Override
		  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		   // Largest size a MeasureSpec can carry, so every row is measured
		   int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
		     MeasureSpec.AT_MOST);
		   // The parent's height constraint is ignored, so wrapping containers get the full
		   // content height.
		   super.onMeasure(widthMeasureSpec, expandSpec);
		  }


	}
