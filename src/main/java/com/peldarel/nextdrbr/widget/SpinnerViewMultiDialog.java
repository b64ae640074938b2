/*
 * A tap on the box opens an AlertDialog with one checkbox per SpecialModel, each ticked from the
 * model's selected state. OK writes the ticks back into those same models, shows the chosen names
 * in the box and passes the comma-joined ids and names to the listener. Nothing opens until
 * setData has supplied items, and the hint also serves as the dialog title.
 */
package com.peldarel.nextdrbr.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.model.SpecialModel;
import com.peldarel.nextdrbr.util.OnSpinnerConfirmClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选下拉框：显示已选项的名称，点击弹出多选列表（已选的打勾），确定后把所选的ID和名称各以“,”连接回调。
 */
public class SpinnerViewMultiDialog extends LinearLayout implements View.OnClickListener {

    private TextView tvText;
    private ImageView ivArrow;
    /**
     * The caller's list itself is held, so confirm changes the caller's models.
     */
    private List<SpecialModel> data = new ArrayList<>();
    private OnSpinnerConfirmClickListener onSpinnerConfirmClickListener;
    /**
     * When true, a tap is ignored.
     */
    private boolean notClickEnable;

    public SpinnerViewMultiDialog(Context context) {
        this(context, null);
    }

    public SpinnerViewMultiDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        View.inflate(context, R.layout.spinner_view_multi_dialog, this);
        tvText = (TextView) findViewById(R.id.tv_spinner_text);
        ivArrow = (ImageView) findViewById(R.id.iv_spinner_arrow);
        setOnClickListener(this);
    }

    public void setOnSpinnerConfirmClickListener(OnSpinnerConfirmClickListener listener) {
        this.onSpinnerConfirmClickListener = listener;
    }

    /**
     * 设置选项；其 selectedState 为 true 的项在列表中已勾选
     */
    public void setData(List<SpecialModel> data) {
        // null becomes an empty list, so a tap simply does nothing.
        this.data = data == null ? new ArrayList<SpecialModel>() : data;
    }

    /**
     * 没有选中内容时显示的提示
     */
    public void setHint(String hint) {
        tvText.setHint(hint);
    }

    /**
     * 设置框中显示的内容（已选项的名称）
     */
    public void setTitleTextView(String text) {
        tvText.setText(text);
    }

    /**
     * @param notClickEnable 为 true 时只显示内容，点击不再弹出列表
     */
    public void setSpinnerNotClickEnable(boolean notClickEnable) {
        this.notClickEnable = notClickEnable;
        // INVISIBLE rather than GONE keeps the arrow's space, so the text does not shift.
        ivArrow.setVisibility(notClickEnable ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (notClickEnable || data.isEmpty()) {
            return;
        }
        String[] names = new String[data.size()];
        // Final so that the dialog's listeners can share the array; it is filled from the models
        // and written back only on OK.
        final boolean[] checked = new boolean[data.size()];
        for (int i = 0; i < data.size(); i++) {
            names[i] = data.get(i).specialModelName;
            checked[i] = data.get(i).isSelectedState();
        }
        // The ticks live in the dialog until confirmed, so cancelling keeps the old choice.
        new AlertDialog.Builder(getContext())
                .setTitle(tvText.getHint())
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.str_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirm(checked);
                    }
                })
                .setNegativeButton(R.string.str_btn_cancel, null)
                .show();
    }

    private void confirm(boolean[] checked) {
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Example: with items 0 and 2 of three ticked, the box shows name0,name2 and the listener
        // gets id0,id2 and name0,name2; with nothing ticked the text is cleared and the hint shows
        // again.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelectedState(checked[i]);
            if (checked[i]) {
                ids.add(data.get(i).getSpecialModelId());
                names.add(data.get(i).specialModelName);
            }
        }
        String selectedName = TextUtils.join(",", names);
        tvText.setText(selectedName);
        if (onSpinnerConfirmClickListener != null) {
            onSpinnerConfirmClickListener.OnConfirmed(TextUtils.join(",", ids), selectedName);
        }
    }
}
