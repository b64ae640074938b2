/*
 * Builds a two-button message dialog from one inflated layout, with a title, an optional body text
 * and left and right buttons. The constructor inflates the layout and looks up its views straight
 * away, so every setter can be called before the dialog is shown; onCreate only installs that
 * already-built view. Default colours are applied during construction: a title background, a body
 * background, and for each button a state list of three backgrounds for disabled, pressed and idle
 * states. setBtnSelector rebuilds both state lists with caller colours, replacing the defaults.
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

public class CommonCustomDialog2 extends Dialog {

	private Context mContext;
	/**
	 * Inflated in the constructor with no parent and kept until onCreate passes it to
	 * setContentView.
	 */
	private View view;

	private LinearLayout llDialogRoot;
	private TextView tvTitle;
	private TextView tvContent;
	private LinearLayout llDialogBtn;
	private Button btnLeft;
	private Button btnRight;
	
	/**
	 * Fixed colours used by initDefaultColor: normal fills the body and idle buttons, pressed
	 * fills touched buttons, unavailable fills disabled buttons.
	 */
	private static final int colorNormalId = R.color.white;
	private static final int colorPressedId = R.color.albumback;
	private static final int colorUnavailableId = R.color.skyblue;
	
	/**
	 * Each call to initDefaultColor or setBtnSelector builds new state lists and overwrites these
	 * fields.
	 */
	private StateListDrawable stateListDrawableLeft;
	private StateListDrawable stateListDrawableRight;

	public CommonCustomDialog2(Context context) {
		this(context, R.style.alarm_delete_dialog);
	}

	public CommonCustomDialog2(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		// Requested before any content is set, because window features must be requested before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = LayoutInflater.from(this.mContext).inflate(
				R.layout.common_dialog_layout2, null);
		this.setCanceledOnTouchOutside(true);
		// Runs before onCreate, so the views exist and already carry default colours when callers
		// start configuring the dialog.
		initView(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
	}

	public void setDialogTitle(String title) {
		tvTitle.setText(title);
	}

	public void setDialogTitle(int resId) {
		tvTitle.setText(resId);
	}

	public void setDialogContent(int resId) {
		tvContent.setVisibility(View.VISIBLE);
		tvContent.setText(resId);
	}

	public void setDialogContent(String content) {
		tvContent.setVisibility(View.VISIBLE);
		tvContent.setText(content);
		// Unlike the resource-id overload, this one also aligns the body text to the start edge.
		tvContent.setGravity(Gravity.START);
	}

	public void setLeftBtnText(String str) {
		btnLeft.setText(str);
		// Only this overload makes the left button visible; the resource-id overload changes just
		// its text.
		btnLeft.setVisibility(View.VISIBLE);
	}

	public void setLeftBtnText(int resId) {
		btnLeft.setText(resId);
	}

	public void setRightBtnText(String str) {
		btnRight.setText(str);
	}

	public void setRightBtnText(int resId) {
		btnRight.setText(resId);
	}

	public void setDialogTitleSize(int resId) {
		// getDimensionPixelSize rounds to whole pixels, while the content and button sizes use
		// getDimension and keep fractions; a 15.5px dimension gives 16px here but 15.5px for the
		// body.
		float dimension = (float) mContext.getResources().getDimensionPixelSize(
				resId);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
	}

	public void setDialogContentSize(int resId) {
		float dimension = mContext.getResources().getDimension(resId);
		tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
	}

	public void setDialogBtnSize(int resId) {
		float dimension = mContext.getResources().getDimension(resId);
		btnLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
		btnRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
	}

	public void setTitleTextPadding(int resId1, int resId2) {
		int paddingLeft = mContext.getResources().getDimensionPixelSize(resId1);
		int paddingTop = mContext.getResources().getDimensionPixelSize(resId2);
		// Right and bottom padding are set to zero, whatever the layout gave them.
		tvTitle.setPadding(paddingLeft, paddingTop, 0, 0);
	}

	public void setTitleInCenter() {
		tvTitle.setGravity(Gravity.CENTER);
	}

	public void hideDialogContent() {
		tvContent.setVisibility(View.GONE);
	}

	public void setDialogTitleBacColor(int colorid) {
		int color = mContext.getResources().getColor(colorid);
		// Recolours the title's existing background in place, so the layout must give tvTitle a
		// GradientDrawable background or this cast throws ClassCastException.
		GradientDrawable myGrad = (GradientDrawable) tvTitle.getBackground();
		myGrad.setColor(color);
	}

	public void setDialogContentBacColor(int colorid) {
		int color = mContext.getResources().getColor(colorid);
		tvContent.setBackgroundColor(color);
	}

	public void setTitleTextColor(int colorId) {
		tvTitle.setTextColor(colorId);
	}

	public void setDialogBtnTextColor(int colorid1, int colorid2) {
		// A zero id leaves that button's text colour as it is, so one button can be recoloured
		// alone: (0, someColor) changes only the right button.
		if (colorid1 != 0) {
			int color1 = mContext.getResources().getColor(colorid1);
			btnLeft.setTextColor(color1);
		}
		if (colorid2 != 0) {
			int color2 = mContext.getResources().getColor(colorid2);
			btnRight.setTextColor(color2);
		}
	}

	public void setLeftBtnListener(View.OnClickListener listener) {
		this.dismiss();
		btnLeft.setOnClickListener(listener);
	}

	public void setRightBtnListener(View.OnClickListener listener) {
		this.dismiss();
		btnRight.setOnClickListener(listener);
	}

	/**
	 * The three arguments are the idle, pressed and disabled colours, applied to both buttons,
	 * each on its own set of drawable resources.
	 */
	public void setBtnSelector(int colorid1, int colorid2, int colorid3) {
		GradientDrawable myGrad1 = (GradientDrawable) mContext.getResources()
				.getDrawable(R.drawable.dialog_left_btn_bg);
		myGrad1.setColor(mContext.getResources().getColor(colorid1));
		GradientDrawable myGrad2 = (GradientDrawable) mContext.getResources()
				.getDrawable(R.drawable.dialog_left_btn_bg_pressed);
		myGrad2.setColor(mContext.getResources().getColor(colorid2));
		GradientDrawable myGrad3 = (GradientDrawable) mContext.getResources()
				.getDrawable(R.drawable.dialog_left_btn_bg_unavailable);
		myGrad3.setColor(mContext.getResources().getColor(colorid3));
		stateListDrawableLeft = new StateListDrawable();
		// StateListDrawable picks the first entry whose states match, so order matters: a disabled
		// button shows the unavailable colour even while pressed; an enabled pressed button fails
		// this entry and gets the pressed colour; an enabled button that is neither pressed nor
		// focused falls to the third entry.
		stateListDrawableLeft.addState(new int[] { -android.R.attr.state_enabled },
				myGrad3);
		stateListDrawableLeft.addState(new int[] { android.R.attr.state_pressed },
				myGrad2);
		stateListDrawableLeft.addState(new int[] {
				-android.R.attr.state_focused, -android.R.attr.state_pressed },
				myGrad1);
		btnLeft.setBackgroundDrawable(stateListDrawableLeft);

		GradientDrawable myGrad4 = (GradientDrawable) mContext.getResources()
				.getDrawable(R.drawable.dialog_right_btn_bg2);
		myGrad4.setColor(mContext.getResources().getColor(colorid1));
		GradientDrawable myGrad5 = (GradientDrawable) mContext.getResources()
				.getDrawable(R.drawable.dialog_right_btn_bg_pressed);
		myGrad5.setColor(mContext.getResources().getColor(colorid2));
		GradientDrawable myGrad6 = (GradientDrawable) mContext.getResources()
				.getDrawable(R.drawable.dialog_right_btn_bg_unavailable);
		myGrad6.setColor(mContext.getResources().getColor(colorid3));
		stateListDrawableRight = new StateListDrawable();
		stateListDrawableRight.addState(new int[] { -android.R.attr.state_enabled },
				myGrad6);
		stateListDrawableRight.addState(
				new int[] { android.R.attr.state_pressed }, myGrad5);
		stateListDrawableRight.addState(new int[] {
				-android.R.attr.state_focused, -android.R.attr.state_pressed },
				myGrad4);
		btnRight.setBackgroundDrawable(stateListDrawableRight);
	}

	public void setTilteHeigt(int resId) {
		int dimensionPixelHeigt = mContext.getResources().getDimensionPixelSize(
				resId);
		// Edits the existing layout params in place; the new height shows at the next layout pass.
		tvTitle.getLayoutParams().height = dimensionPixelHeigt;
	}

	public void setButtonHeigt(int resId) {
		// Replaces the button row's layout params with new ones, so any margins or weight set in
		// the layout are dropped; only the width and the given height remain.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				mContext.getResources().getDimensionPixelSize(resId));
		llDialogBtn.setLayoutParams(p);
	}

	private void initView(View view) {
		// Each id must exist in common_dialog_layout2; a missing one leaves its field null and any
		// setter that uses it throws NullPointerException.
		llDialogRoot = (LinearLayout) view.findViewById(R.id.llDialogRoot);
		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvContent = (TextView) view.findViewById(R.id.tvContent);
		llDialogBtn = (LinearLayout) view.findViewById(R.id.llDialogBtn);
		btnLeft = (Button) view.findViewById(R.id.btnLeft);
		btnRight = (Button) view.findViewById(R.id.btnRight);
		// Called last because it writes to the views just found.
		initDefaultColor();
	}

	private void initDefaultColor() {
		// Goes through the public setter, so the GradientDrawable rule for the title background
		// already applies during construction.
		setDialogTitleBacColor(R.color.color_title);
		setDialogContentBacColor(colorNormalId);
		GradientDrawable myGrad1 = (GradientDrawable) mContext.getResources()
				.getDrawable(R.drawable.dialog_left_btn_bg);
		myGrad1.setColor(mContext.getResources().getColor(colorNormalId));
		GradientDrawable myGrad2 = (GradientDrawable) mContext.getResources()
				.getDrawable(R.drawable.dialog_left_btn_bg_pressed);
		myGrad2.setColor(mContext.getResources().getColor(colorPressedId));
		GradientDrawable myGrad3 = (GradientDrawable) mContext.getResources()
				.getDrawable(R.drawable.dialog_left_btn_bg_unavailable);
		myGrad3.setColor(mContext.getResources().getColor(colorUnavailableId));
		// Same state order as in setBtnSelector, here filled with the fixed default colours.
		stateListDrawableLeft = new StateListDrawable();
		stateListDrawableLeft.addState(new int[] { -android.R.attr.state_enabled },
				myGrad3);
		stateListDrawableLeft.addState(new int[] { android.R.attr.state_pressed },
				myGrad2);
		stateListDrawableLeft.addState(new int[] {
				-android.R.attr.state_focused, -android.R.attr.state_pressed },
				myGrad1);
		btnLeft.setBackgroundDrawable(stateListDrawableLeft);
		
		// The right button takes its own drawable resources but the same three colours as the left
		// one.
		GradientDrawable myGrad4 = (GradientDrawable) mContext.getResources()
				.getDrawable(R.drawable.dialog_right_btn_bg);
		myGrad4.setColor(mContext.getResources().getColor(colorNormalId));
		GradientDrawable myGrad5 = (GradientDrawable) mContext.getResources()
				.getDrawable(R.drawable.dialog_right_btn_bg_pressed);
		myGrad5.setColor(mContext.getResources().getColor(colorPressedId));
		GradientDrawable myGrad6 = (GradientDrawable) mContext.getResources()
				.getDrawable(R.drawable.dialog_right_btn_bg_unavailable);
		myGrad6.setColor(mContext.getResources().getColor(colorUnavailableId));
		stateListDrawableRight = new StateListDrawable();
		stateListDrawableRight.addState(new int[] { -android.R.attr.state_enabled },
				myGrad6);
		stateListDrawableRight.addState(
				new int[] { android.R.attr.state_pressed }, myGrad5);
		stateListDrawableRight.addState(new int[] {
				-android.R.attr.state_focused, -android.R.attr.state_pressed },
				myGrad4);
		btnRight.setBackgroundDrawable(stateListDrawableRight);
	}
	
	
}
