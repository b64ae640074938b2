/*
 * A modal Android dialog that lists two fixed choices and reports the tapped row's index to a
 * registered callback. The constructor inflates the layout, looks up the title, list and button
 * views, fills the list and applies the default title colour, so the public setters can restyle
 * the title and button bar before the dialog is shown. The layout becomes the content view only in
 * onCreate. Pressing back shows a prompt and makes the dialog non-cancelable, so the user has to
 * pick a row.
 */
package com.peldarel.nextdrbr.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldarel.nextdrbr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：弹出业务用途模式选择
 */
public class HomeBusinessDialog extends Dialog {

	private Context mContext;
	private View view;
	private TextView tvTitle;
	private ListView lv;
	private LinearLayout llDialogBtn;
	private LinearLayout llDialogRoot;
	
	//颜色
	private final static int colorNormalId =R.color.white;
	private final static int colorPressedId = R.color.albumback;
	private final static int colorUnavailableId = R.color.skyblue;
	private StateListDrawable stateListDrawableLeft;
	private StateListDrawable stateListDrawableRight;
	private ListAdapter lvAdapter;
	private ListOnItemListenter listenter;
	
	public HomeBusinessDialog(Context context) {
		this(context,R.style.alarm_delete_dialog);
	}
	
	public HomeBusinessDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Inflated here rather than in onCreate so the setters can reach the child views before
		// the first show; onCreate only attaches this view.
		view = LayoutInflater.from(mContext).inflate(R.layout.lst_dialog_comselect, null);
		// Dialog.setCanceledOnTouchOutside(true) also turns cancelable on, until onKeyDown turns
		// it off.
		this.setCanceledOnTouchOutside(true);
		initView(view);
	}
	
	/**
	 * Dialog calls this once, when the dialog is first created or shown, so the content view is
	 * attached after any styling done through the setters.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
	}
	
	/**
	 * 设置title文字
	 * @param title
	 */
	public void setDialogTitle(String title) {
		tvTitle.setText(title);
	}
	
	/**
	 * 设置title文字
	 * @param titleid
	 */
	public void setDialogTitle(int  titleid) {
		tvTitle.setText(titleid);
	}
	
	/**
	 * 设置title的text字体大小
	 */
	public void setDialogTitleSize(int textSizeId) {
		// This value is in pixels, so it is applied with the pixel unit.
		float textSize = mContext.getResources().getDimensionPixelSize(textSizeId);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}
	
	
	/**
	 * 设置title的text内边距
	 */
	public void setTitleTextPadding(int textPaddingLeftId,int textPaddingTopId) {
		int paddingLeft = mContext.getResources().getDimensionPixelSize(textPaddingLeftId);
		int paddingTop = mContext.getResources().getDimensionPixelSize(textPaddingTopId);
		tvTitle.setPadding(paddingLeft, paddingTop, 0, 0);
	}
	
	/**
	 * 设置title的text居中
	 */
	public void setTitleInCenter() {
		tvTitle.setGravity(Gravity.CENTER);
	}
	/**
	 * 设置title的背景颜色
	 */
	public void setDialogTitleBacColor(int colorId) {
		int color = mContext.getResources().getColor(colorId);
		// The title's layout background must be a GradientDrawable, or this cast throws; its fill
		// colour is changed in place.
		GradientDrawable gl = (GradientDrawable)tvTitle.getBackground();
		gl.setColor(color);
	}
	/**
	 * 设置title的text颜色
	 */
	public void setTitleTextColor(int colorId) {
		// The int is passed straight to setTextColor as a packed ARGB colour, not resolved through
		// the resources as in the background setter.
		tvTitle.setTextColor(colorId);
	}
	
	/**
	 * 设置title的高度，资源文件下传
	 */
	public void setTilteHeigt(int heightId) {
		// Only the existing params object is changed and no layout is requested here, so the
		// height applies on the next layout pass.
		tvTitle.getLayoutParams().height = mContext.getResources().getDimensionPixelSize(heightId);
	}
	/**
	 * 设置dialog按钮的高度
	 * @param heightId 设置dialog按钮的高度资源文件下Id
	 */
	public void setButtonHeigt(int heightId) {
		// Replacing the params assumes the button bar's parent is a LinearLayout; any margins or
		// weight from the XML are dropped, and the width becomes MATCH_PARENT.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(heightId));
		llDialogBtn.setLayoutParams(param);
	}
	
	
	//获取dialog组件
	private void initView(View v) {
		llDialogRoot = (LinearLayout)v.findViewById(R.id.llDialogRoot);
		tvTitle = (TextView)v.findViewById(R.id.tvTitle);
		lv = (ListView)v.findViewById(R.id.lv);
		// listData is already non-null here because field initialisers run before the constructor
		// body. With these two entries the list has positions 0 and 1.
		listData.add("家中");
		listData.add("商用");
		lvAdapter = new ListAdapter(getContext(), listData);//设置适配器
		lv.setAdapter(lvAdapter);
		llDialogBtn = (LinearLayout)v.findViewById(R.id.llDialogBtn);
		
		// Must run after tvTitle is found, because it colours the title background.
		initDefaultColor();
	}
	
	private void initDefaultColor() {
		
		setDialogTitleBacColor(R.color.color_title);
		
		//default drawable
		GradientDrawable defaultDrawable = (GradientDrawable)mContext.getResources().getDrawable(R.drawable.dialog_left_btn_bg);
		defaultDrawable.setColor(mContext.getResources().getColor(R.color.white));
		//pressed drawable
		GradientDrawable pressedDrawable = (GradientDrawable)mContext.getResources().getDrawable(R.drawable.dialog_left_btn_bg_pressed);
		pressedDrawable.setColor(mContext.getResources().getColor(R.color.albumback));
		//unable drawable
		GradientDrawable unableDrawable = (GradientDrawable)mContext.getResources().getDrawable(R.drawable.dialog_left_btn_bg_unavailable);
		unableDrawable.setColor(mContext.getResources().getColor(R.color.skyblue));
		
		stateListDrawableLeft = new StateListDrawable();
		// A StateListDrawable uses the first state set that matches, so disabled is checked before
		// pressed. The last entry needs both not-focused and not-pressed, so an enabled, focused,
		// unpressed button matches no entry.
		stateListDrawableLeft.addState(new int[]{-android.R.attr.state_enabled},unableDrawable);
		stateListDrawableLeft.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
		stateListDrawableLeft.addState(new int[]{-android.R.attr.state_focused,-android.R.attr.state_pressed}, defaultDrawable);
		
		//------------------------------------------------
		//default drawable
		GradientDrawable defaultDrawableRight = (GradientDrawable)mContext.getResources().getDrawable(R.drawable.dialog_right_btn_bg);
		defaultDrawableRight.setColor(mContext.getResources().getColor(R.color.white));
		//pressed drawable
		GradientDrawable pressedDrawableRight = (GradientDrawable)mContext.getResources().getDrawable(R.drawable.dialog_right_btn_bg_pressed);
		pressedDrawableRight.setColor(mContext.getResources().getColor(R.color.albumback));
		//unable drawable
		GradientDrawable unableDrawableRight = (GradientDrawable)mContext.getResources().getDrawable(R.drawable.dialog_right_btn_bg_unavailable);
		unableDrawableRight.setColor(mContext.getResources().getColor(R.color.skyblue));
		
		stateListDrawableRight = new StateListDrawable();
		stateListDrawableRight.addState(new int[]{-android.R.attr.state_enabled},unableDrawableRight);
		stateListDrawableRight.addState(new int[]{android.R.attr.state_pressed}, pressedDrawableRight);
		stateListDrawableRight.addState(new int[]{-android.R.attr.state_focused,-android.R.attr.state_pressed}, defaultDrawableRight);
				
	}
	
	
	/**
	 * 列表项的监听
	 * @param listenter
	 */
	public void setListOnItemListenter(ListOnItemListenter listenter) {
		this.listenter = listenter;
	}
	

	
	/**
	 * 监听器
	 *
	 */
	public interface ListOnItemListenter{
		/**
		 * Receives the adapter position of the tapped row: 0 for the first entry, 1 for the
		 * second.
		 */
		public abstract void SelectPosition(int position);
	}
	
	private List<String> listData = new ArrayList<String>();
	private class ListAdapter extends BaseAdapter{
		private Context context;
		private List<String> listData;
		public ListAdapter(Context context,List<String> listData) {
			this.context = context;
			this.listData = listData;
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are just positions, so they are stable only while the list contents stay
			// unchanged.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			final ViewHolder holder;
			View v = null;
			if(convertView==null) {
				holder = new ViewHolder();
				//为View指定布局
				v = LayoutInflater.from(context).inflate(R.layout.item_dialog_list, null);
				holder.tv =(TextView)v.findViewById(R.id.tv_dialog);
				holder.rl = (RelativeLayout)v.findViewById(R.id.rl);
				// The click listener is created once per inflated row and reads holder.position
				// when clicked, so it follows whatever position the row is bound to at that
				// moment.
				holder.rl.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listenter.SelectPosition(holder.position);
					}
				});
				v.setTag(holder);
			}else{
				v = convertView;
				holder = (ViewHolder)v.getTag();
			}
			//为View中得Textview按索引设置数据
			holder.tv.setText(listData.get(position));
			// Updated on every bind: a row first built for position 0 and recycled for position 1
			// then reports 1 when tapped.
			holder.position = position;
			return v;
		}
		class ViewHolder {
			TextView tv;
			RelativeLayout rl;
			int position;
		}
		
	}
	
	//设置默认返回键的功能
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Each back press shows this long toast, including presses after the dialog has become
			// non-cancelable.
			Toast.makeText(mContext, "请选择家中或商用", Toast.LENGTH_LONG).show();
			// Set before super.onKeyDown, so the back handling that follows does not cancel the
			// dialog. Nothing resets the flag, so the dialog stays non-cancelable from then on.
			this.setCancelable(false);
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
