/*
 * Builds and shows a single configurable dialog from the common_dialog_view layout, with a title,
 * a message, an optional text field and one or two buttons. builder must be called first: it
 * inflates the layout, keeps the child views in fields, wires the button listeners and creates the
 * Dialog, and every other setter dereferences those fields. Setters return this so calls can be
 * chained, and show is normally the last call. The style chosen with setDialogStyle is kept in
 * dialogEnum and read again on each button click to decide whether the callback receives the
 * field's text or an empty string.
 */
package com.peldarel.nextdrbr.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.util.DensityUtils;

/**
 * The type parameter T is not used by any member. All fields stay null until builder runs.
 */
public class DialogView<T> {
    private static final String TAG = "DialogView";
    private Context mContext;
    private Dialog dialog;
    private WindowManager.LayoutParams params;
    /**
     * BASIC until setDialogStyle is called, so by default both callbacks receive "" instead of the
     * field's text.
     */
    private DialogEnum dialogEnum = DialogEnum.BASIC;
    private LinearLayout dialogRoot;
    private TextView tvDialogViewTitle;
    private TextView tvDialogViewMessage;
    private EditText middleEdit;
    private View viewDialogViewDivider;
    private LinearLayout llDialogViewButton;
    private TextView tvDialogViewCancel;
    private View viewDialogViewMiddleLine;
    private TextView tvDialogViewSure;
    //左边按钮
    private LeftCallBack leftCallBack;
    //右边按钮
    private RightCallBack rightCallBack;
    //关闭按钮
    private CloseCallBack closeCallBack;

    /**
     * Inflates with a null parent, so the root view's own layout parameters are not applied. The
     * listeners are attached before the Dialog exists, which works because they only read dialog
     * when clicked. The dialog starts ignoring outside touches but can still be cancelled with the
     * back key; setIsCancel changes both. The window's attribute object is kept in params so
     * setHeight and setWidth can change it later.
     */
    public DialogView builder(Context context) {
        mContext = context;
        View v = LayoutInflater.from(context).inflate(R.layout.common_dialog_view, null);
        dialogRoot = (LinearLayout) v.findViewById(R.id.ll_dialog_view_root);
        tvDialogViewTitle = (TextView) v.findViewById(R.id.tv_dialog_view_title);
        tvDialogViewMessage = (TextView) v.findViewById(R.id.tv_dialog_view_message);
        middleEdit = (EditText) v.findViewById(R.id.middle_edit);
        viewDialogViewDivider = (View) v.findViewById(R.id.view_dialog_view_divider);
        llDialogViewButton = (LinearLayout) v.findViewById(R.id.ll_dialog_view_button);
        tvDialogViewCancel = (TextView) v.findViewById(R.id.tv_dialog_view_cancel);
        viewDialogViewMiddleLine = (View) v.findViewById(R.id.view_dialog_view_middle_line);
        tvDialogViewSure = (TextView) v.findViewById(R.id.tv_dialog_view_sure);
        initClick();
        dialog = new Dialog(mContext, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        params = window.getAttributes();
        window.setAttributes(params);
        return this;
    }

    /**
     * 设置dialog样式
     *
     * @param type 样式
     */
    public DialogView setDialogStyle(DialogEnum type) {
        dialogEnum = type;
        tvDialogViewTitle.setVisibility(View.VISIBLE);
        if (type == DialogEnum.BASIC) {
            middleEdit.setVisibility(View.GONE);
            viewDialogViewDivider.setVisibility(View.VISIBLE);
            llDialogViewButton.setVisibility(View.VISIBLE);
            tvDialogViewCancel.setVisibility(View.VISIBLE);
            viewDialogViewMiddleLine.setVisibility(View.VISIBLE);
            tvDialogViewSure.setVisibility(View.VISIBLE);
        } else if (type == DialogEnum.EDIT) {
            middleEdit.setVisibility(View.VISIBLE);
            viewDialogViewDivider.setVisibility(View.VISIBLE);
            llDialogViewButton.setVisibility(View.VISIBLE);
            tvDialogViewCancel.setVisibility(View.VISIBLE);
            viewDialogViewMiddleLine.setVisibility(View.VISIBLE);
            tvDialogViewSure.setVisibility(View.VISIBLE);
        } else if (type == DialogEnum.EDIT_RIGHT) {
            middleEdit.setVisibility(View.VISIBLE);
            viewDialogViewDivider.setVisibility(View.VISIBLE);
            llDialogViewButton.setVisibility(View.VISIBLE);
            tvDialogViewCancel.setVisibility(View.GONE);
            viewDialogViewMiddleLine.setVisibility(View.GONE);
            tvDialogViewSure.setVisibility(View.VISIBLE);
        } else if (type == DialogEnum.RIGHT) {
            middleEdit.setVisibility(View.GONE);
            viewDialogViewDivider.setVisibility(View.VISIBLE);
            llDialogViewButton.setVisibility(View.VISIBLE);
            tvDialogViewCancel.setVisibility(View.GONE);
            viewDialogViewMiddleLine.setVisibility(View.GONE);
            tvDialogViewSure.setVisibility(View.VISIBLE);
        }
        return this;
    }


    /**
     * 设置消息内容
     *
     * @param message 消息内容
     */
    public DialogView setMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            tvDialogViewMessage.setVisibility(View.GONE);
        } else {
            tvDialogViewMessage.setVisibility(View.VISIBLE);
            tvDialogViewMessage.setText(message);
        }
        return this;
    }

    /**
     * 初始化监听
     */
    private void initClick() {
        //左边按钮监听
        tvDialogViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the null check, so the left button closes it even
                // when no callback is set.
                dialog.dismiss();
                if (leftCallBack == null) {
                    return;
                }
                // Only EDIT passes the typed text here; EDIT_RIGHT hides this button, so every
                // other style passes "".
                if (dialogEnum == DialogEnum.EDIT) {
                    leftCallBack.left(middleEdit.getText().toString());
                } else {
                    leftCallBack.left("");
                }
            }
        });
        //右边按钮监听
        tvDialogViewSure.setOnClickListener(new View.OnClickListener() {
            // The right button never closes the dialog; the caller has to call setDiamiss, for
            // example after validating the value it receives.
            @Override
            public void onClick(View v) {
                if (rightCallBack == null) {
                    return;
                }
                // Both field styles pass the current text; BASIC and RIGHT pass "".
                if (dialogEnum == DialogEnum.EDIT || dialogEnum == DialogEnum.EDIT_RIGHT) {
                    rightCallBack.right(middleEdit.getText().toString());
                } else {
                    rightCallBack.right("");
                }
            }
        });
    }

    /**
     * 设置是否可以点击外部区域消失
     *
     * @param isCancel true可以，false不可以
     */
    public DialogView setIsCancel(boolean isCancel) {
        dialog.setCanceledOnTouchOutside(isCancel);
        dialog.setCancelable(isCancel);
        return this;
    }

    /**
     * 设置dialog的高度
     *
     * @param height 屏幕高度百分比，--例如dialog占70%的高度height+=0.7f
     */
    public DialogView setHeight(double height) {
        params.height = (int) (DensityUtils.getDisplayHeight(mContext) * height);
        return this;
    }

    /**
     * 设置dialog的宽度
     *
     * @param width 屏幕宽度百分比，--例如dialog占70%的宽度width+=0.7f
     */
    public DialogView setWidth(double width) {
        params.width = (int) (DensityUtils.getDisplayWidth(mContext) * width);
        return this;
    }

    /**
     * dialog消失
     */
    public DialogView setDiamiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        return this;
    }

    /**
     * 设置dialog的高度线颜色
     *
     * @param color
     */
    public DialogView setHeightLineColor(int color) {
        viewDialogViewMiddleLine.setBackgroundColor(this.mContext.getResources().getColor(color));
        return this;
    }

    /**
     * 设置dialog的宽度线颜色
     *
     * @param color
     */
    public DialogView setWidthLineColor(int color) {
        viewDialogViewDivider.setBackgroundColor(this.mContext.getResources().getColor(color));
        return this;
    }

    /**
     * dialog标题
     *
     * @param title
     * @return
     */
    public DialogView setTitle(String title) {
        tvDialogViewTitle.setText(title);
        return this;
    }

    /**
     * dialog标题颜色
     *
     * @param color
     * @return
     */
    public DialogView setTitleColor(int color) {
        tvDialogViewTitle.setTextColor(this.mContext.getResources().getColor(color));
        return this;
    }

    /**
     * dialog标题是否显示
     *
     * @return
     */
    public DialogView setTitleVis(boolean isShow) {
        if (isShow) {
            tvDialogViewTitle.setVisibility(View.VISIBLE);
        } else {
            tvDialogViewTitle.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * dialog标题边距
     *
     * @param leftPadding   --左边
     * @param topPadding    --上边
     * @param rightPadding  --右边
     * @param bottomPadding --底部
     * @return
     */
    public DialogView setTitlePadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        tvDialogViewTitle.setPadding(DensityUtils.dip2px(mContext, leftPadding), DensityUtils.dip2px(mContext, topPadding), DensityUtils.dip2px(mContext, rightPadding), DensityUtils.dip2px(mContext, bottomPadding));
        return this;
    }


    /**
     * dialog显示内容大小
     *
     * @return
     */
    public DialogView setContentSize(int size) {
        tvDialogViewMessage.setTextSize(size);
        return this;
    }

    /**
     * dialog显示内容颜色
     *
     * @param color
     * @return
     */
    public DialogView setContentColor(int color) {
        tvDialogViewMessage.setTextColor(this.mContext.getResources().getColor(color));
        return this;
    }


    /**
     * dialog左边按钮
     *
     * @param left
     * @return
     */
    public DialogView setLeft(String left) {
        tvDialogViewCancel.setText(left);
        return this;
    }

    public DialogView setLeftColor(int color) {
        tvDialogViewCancel.setTextColor(this.mContext.getResources().getColor(color));
        return this;
    }

    /**
     * 左边的按钮以及线
     *
     * @param isShow
     * @return
     */
    public DialogView setLeftVis(boolean isShow) {
        if (isShow) {
            tvDialogViewCancel.setVisibility(View.VISIBLE);
            viewDialogViewMiddleLine.setVisibility(View.VISIBLE);
        } else {
            tvDialogViewCancel.setVisibility(View.GONE);
            viewDialogViewMiddleLine.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 左右按钮都隐藏
     */
    public DialogView setLeftRightVis() {
        llDialogViewButton.setVisibility(View.GONE);
        return this;
    }


    /**
     * dialog右边按钮
     *
     * @param right
     * @return
     */
    public DialogView setRight(String right) {
        tvDialogViewSure.setText(right);
        return this;
    }

    public DialogView setRightColor(int color) {
        tvDialogViewSure.setTextColor(this.mContext.getResources().getColor(color));
        return this;
    }

    /**
     * 设置dialog背景框样式
     *
     * @param shape
     */
    public DialogView setBackageShape(int shape) {
        dialogRoot.setBackgroundResource(shape);
        return this;
    }

    /**
     * 设置dialog是edit时候的hint
     */
    public DialogView setEditHint(String str) {
        middleEdit.setHint(str);
        return this;
    }

    /**
     * 设置dialog是edit时候的text
     */
    public DialogView setEditText(String str) {
        if(!TextUtils.isEmpty(str)) {
            middleEdit.setText(str);
            middleEdit.setSelection(str.length());
        }else{
            middleEdit.setText("0");
            middleEdit.setSelection(middleEdit.getText().length());
        }
        return this;
    }

    /**
     * 设置dialog是edit时候的hint的颜色
     */
    public DialogView setEditHintColor(int color) {
        middleEdit.setHintTextColor(this.mContext.getResources().getColor(color));
        return this;
    }

    /**
     * 设置dialog是edit时候的text的颜色
     */
    public DialogView setEditTextColor(int color) {
        middleEdit.setTextColor(this.mContext.getResources().getColor(color));
        return this;
    }

    /**
     * 设置dialog是edit时候的背景框样式
     *
     * @param shape
     */
    public DialogView setEditBackageShape(int shape) {
        middleEdit.setBackgroundResource(shape);
        return this;
    }

    /**
     * 设置EditPadding空间
     *
     * @return
     */
    public DialogView setEditPadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        middleEdit.setPadding(DensityUtils.dip2px(mContext, leftPadding), DensityUtils.dip2px(mContext, topPadding), DensityUtils.dip2px(mContext, rightPadding), DensityUtils.dip2px(mContext, bottomPadding));
        return this;
    }

    /**
     * 设置EditMargin空间
     *
     * @param leftMargin   --左边
     * @param topMargin    --上边
     * @param rightMargin  --右边
     * @param bottomMargin --底部
     * @return
     */
    public DialogView setEditMargin(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // The cast needs the field's parent in the layout to be a LinearLayout; with any other
        // parent it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) middleEdit.getLayoutParams();
        layoutParams.setMargins(DensityUtils.dip2px(mContext, leftMargin), DensityUtils.dip2px(mContext, topMargin), DensityUtils.dip2px(mContext, rightMargin), DensityUtils.dip2px(mContext, bottomMargin));
        middleEdit.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 设置左边按钮点击事件
     *
     * @param callBack
     * @return
     */
    public DialogView setLeftCallBack(LeftCallBack callBack) {
        this.leftCallBack = callBack;
        return this;
    }

    /**
     * 设置右边按钮点击事件
     *
     * @param callBack
     * @return
     */
    public DialogView setRightCallBack(RightCallBack callBack) {
        this.rightCallBack = callBack;
        return this;
    }

    /**
     * 设置关闭按钮的点击事件
     *
     * @param callBack
     * @return
     */
    public DialogView setCloseCallBack(CloseCallBack callBack) {
        this.closeCallBack = callBack;
        return this;
    }

    /**
     * Does nothing before builder and does not open a second time while already showing.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    /**
     * value is the field's text for EDIT and "" for every other style.
     */
    public interface LeftCallBack {
        void left(String value);
    }

    /**
     * value is the field's text for EDIT and EDIT_RIGHT and "" otherwise.
     */
    public interface RightCallBack {
        void right(String value);
    }

    public interface CloseCallBack {
        void close();
    }

}
