/*
 * A two-button dialog with a title and a content text. Its views are inflated and looked up in the
 * constructor, so every setter can be used before the dialog is shown, and onCreate then installs
 * the inflated view as content. Construction applies default colors through initDefaultColor,
 * which also builds normal, pressed and disabled backgrounds for both buttons. Each button
 * listener is wrapped so the dialog dismisses first and the caller's listener runs after it. The
 * remaining setters change the text, sizes, colors, padding and heights of the inflated views
 * directly.
 */
package com.peldarel.nextdrbr.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;

public class CommonCustomDialog extends Dialog{

	/**
	 * These are the same three color ids that initDefaultColor passes to setBtnSelector as the
	 * normal, pressed and disabled colors.
	 */
	private static final int colorNormalId = R.color.white;
	private static final int colorPressedId = R.color.albumback;
	private static final int colorUnavailableId = R.color.skyblue;

	private View view;

	private LinearLayout llDialogRoot;
	private TextView tvTitle;
	private TextView tvContent;
	private LinearLayout llDialogBtn;
	private Button btnLeft;
	private Button btnRight;
	private Context mContext;


	//左右按鈕變色
	private StateListDrawable stateListDrawableLeft ;
	/**
	 * Built by setBtnSelector and set as the right button's background; a later call replaces it.
	 */
	private StateListDrawable stateListDrawableRight ;
	public CommonCustomDialog(Context context) {
		// 使用Theme 反灰Dialog背景
		this(context, R.style.alarm_delete_dialog);
	}
	public CommonCustomDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		// The no-title feature must be requested before a content view is set, and that happens
		// only later, in onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.view = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_layout, null);
		//設定點擊空白關閉dialog
		setCanceledOnTouchOutside(true);

		// Looking up the views and applying the defaults here, rather than in onCreate, lets
		// callers configure the dialog right after constructing it.
		initView(view);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(view);
	}

	//设置title
		public void setDialogTitle(String title){
			tvTitle.setText(title);
		}
		public void setDialogTitle(int titleStringId){
			tvTitle.setText(titleStringId);
		}
		
		public void setDialogContent(int contentResId){
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(contentResId);
		}
		
		public void setDialogContent(String content){
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(content);
		}
		
		public void setLeftBtnText(String textStr){
			btnLeft.setText(textStr);
		}
		
		public void setLeftBtnText(int textStringId){
			btnLeft.setText(textStringId);
		}
		
		public void setRightBtnText(String textStr){
			btnRight.setText(textStr);
		}
		
		public void setRightBtnText(int textStringId){
			btnRight.setText(textStringId);
		}
		
		//设置大小
		public void setDialogTitleSize(int resId){
			// This size is rounded to whole pixels, whereas the content and button sizes below
			// keep the fractional value from getDimension.
			int textSize = mContext.getResources().getDimensionPixelSize(resId);
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				
		}
		
		public void setDialogContentSize(int resId){
			float textSize =  mContext.getResources().getDimension(resId);
			tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
			
		}
		
		public void setDialogBtnSize(int resId){
			float textSize =  mContext.getResources().getDimension(resId);
			btnLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
			btnRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
			
		}
		public void setTitleTextPadding(int leftResId,int topResId) {
			int left = mContext.getResources().getDimensionPixelSize(leftResId);
			int top = mContext.getResources().getDimensionPixelSize(topResId);
			// Right and bottom padding are reset to zero.
			tvTitle.setPadding(left, top, 0, 0);
		}
		public void setTitleInCenter(){
			tvTitle.setGravity(Gravity.CENTER);
		}
		public void hideDialogContent(){
			tvContent.setVisibility(View.GONE);
		}
		
		public void setDialogTitleBacColor(int colorId){
			int color = mContext.getResources().getColor(colorId);
			// The title's background from the layout must be a GradientDrawable, or this cast
			// throws; its fill color is changed in place.
			GradientDrawable drawable = (GradientDrawable) tvTitle.getBackground();
			drawable.setColor(color);
		}
		public void setDialogContentBacColor(int colorId){
			int color = mContext.getResources().getColor(colorId);
			tvContent.setBackgroundColor(color);
		}
		
		public void setTitleTextColor(int titleTextColor) {
			tvTitle.setTextColor(titleTextColor);
		}
		/**
		 * 改变两个button的颜色，可单独改变左边或右边的颜色，若不想改变，请传0
		 */ 
		public void setDialogBtnTextColor(int leftBtnColorId,int rightBtnColorId){
			if (leftBtnColorId!=0) {
				int LeftBtnColor=mContext.getResources().getColor(leftBtnColorId);
				btnLeft.setTextColor(LeftBtnColor);
			}
			if (rightBtnColorId!=0) {
				int RightBtnColor=mContext.getResources().getColor(rightBtnColorId);
				btnRight.setTextColor(RightBtnColor);
			}
		}
		
		public void setLeftBtnListener(View.OnClickListener listener){
			btnLeft.setOnClickListener(dismissThen(listener));
		
		}
		
		public void setRightBtnListener(View.OnClickListener listener){
			btnRight.setOnClickListener(dismissThen(listener));
		}
		
		private View.OnClickListener dismissThen(final View.OnClickListener listener) {
			return new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					// With a null listener the button only dismisses the dialog.
					if (listener != null) {
						listener.onClick(v);
					}
				}
			};
		}
		
		
		/**
		 * Builds one StateListDrawable per button from three shape resources recolored with the
		 * given color ids. The left and right buttons use separate shape resources but the same
		 * three colors.
		 */
		public void setBtnSelector(int normalColorId,int pressedColorId,int unavailableColorId) {
			GradientDrawable gradientDrawablePressedLeft;
			GradientDrawable gradientDrawableNormalLeft;
			GradientDrawable gradientDrawableUnavailableLeft;
			gradientDrawableNormalLeft = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.dialog_left_btn_bg);
			gradientDrawableNormalLeft.setColor(mContext.getResources().getColor(normalColorId));
			gradientDrawablePressedLeft = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.dialog_left_btn_bg_pressed);
			gradientDrawablePressedLeft.setColor(mContext.getResources().getColor(pressedColorId));
			
			gradientDrawableUnavailableLeft = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.dialog_left_btn_bg_unavailable);
			gradientDrawableUnavailableLeft.setColor(mContext.getResources().getColor(unavailableColorId));


			stateListDrawableLeft = new StateListDrawable();

			// StateListDrawable uses the first state set that matches, so the disabled entry comes
			// first and wins over pressed on a disabled button. The last entry covers a button
			// that is neither focused nor pressed.
			stateListDrawableLeft.addState(
					new int[]{-android.R.attr.state_enabled}, gradientDrawableUnavailableLeft);

			stateListDrawableLeft.addState(
					new int[]{android.R.attr.state_pressed}, gradientDrawablePressedLeft);

			stateListDrawableLeft.addState(
					new int[]{-android.R.attr.state_focused,-android.R.attr.state_pressed}, gradientDrawableNormalLeft);

			btnLeft.setBackgroundDrawable(stateListDrawableLeft);




			GradientDrawable gradientDrawablePressedRight;
			GradientDrawable gradientDrawableNormalRight;
			GradientDrawable gradientDrawableUnavailableRight;
			gradientDrawableNormalRight =(GradientDrawable)mContext.getResources().getDrawable(R.drawable.dialog_right_btn_bg);
			gradientDrawableNormalRight.setColor(mContext.getResources().getColor(normalColorId));

			gradientDrawablePressedRight = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.dialog_right_btn_bg_pressed);
			gradientDrawablePressedRight.setColor(mContext.getResources().getColor(pressedColorId));

			gradientDrawableUnavailableRight = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.dialog_right_btn_bg_unavailable);
			gradientDrawableUnavailableRight.setColor(mContext.getResources().getColor(unavailableColorId));

			stateListDrawableRight = new StateListDrawable();



			stateListDrawableRight.addState(
					new int[]{-android.R.attr.state_enabled}, gradientDrawableUnavailableRight);

			stateListDrawableRight.addState(
					new int[]{android.R.attr.state_pressed}, gradientDrawablePressedRight);

			stateListDrawableRight.addState(
					new int[]{-android.R.attr.state_focused,-android.R.attr.state_pressed}, gradientDrawableNormalRight);

			btnRight.setBackgroundDrawable(stateListDrawableRight);
		}
		
		public void setTilteHeigt(int dimenHeight){
			// Only the height of the existing layout params changes; the other values from the
			// layout stay as they are.
			tvTitle.getLayoutParams().height=mContext.getResources().getDimensionPixelSize(dimenHeight);
		}
  
		public void setButtonHeigt(int dimenHeight){
			// Width -1 is MATCH_PARENT; the new params replace the old ones, so any margins or
			// weight from the layout are not kept.
			llDialogBtn.setLayoutParams(new LinearLayout.LayoutParams(-1, mContext.getResources().getDimensionPixelSize(dimenHeight)));
		}


	private void initView(View v){
		llDialogRoot=(LinearLayout)v.findViewById(R.id.llDialogRoot);
		tvTitle=(TextView)v.findViewById(R.id.tvTitle);
		tvContent=(TextView)v.findViewById(R.id.tvContent);
		llDialogBtn=(LinearLayout)v.findViewById(R.id.llDialogBtn);

		btnLeft=(Button)v.findViewById(R.id.btnLeft);
		btnRight=(Button)v.findViewById(R.id.btnRight);

		// This runs after all fields are assigned, since the color setters use tvTitle, tvContent
		// and both buttons.
		initDefaultColor();
	}

	private void initDefaultColor() {

		// These are color resource ids, not color values; each setter resolves them through the
		// context's resources.
		setDialogTitleBacColor(R.color.color_title);
		setDialogContentBacColor(R.color.white);
		setBtnSelector(R.color.white,R.color.albumback,R.color.skyblue);

	}
	
}
