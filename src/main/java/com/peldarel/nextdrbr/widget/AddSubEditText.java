/*
 * Horizontal number stepper: an EditText between add and subtract images, bounded by minValue and
 * maxValue (0 to 999 by default). Button clicks and typing both change the text, and
 * afterTextChanged is where every change is checked: empty text becomes 0, values outside the
 * range are clamped, the images are greyed out at the limits and the listener receives the old and
 * new values. Corrected text is written back by setTextNoTriggerEvent, which detaches the watcher
 * while it writes so the correction does not start another round.
 */
package com.peldarel.nextdrbr.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldarel.nextdrbr.R;

public class AddSubEditText extends LinearLayout implements View.OnClickListener, TextWatcher {
    private EditText editText;
    private ImageView add;
    private ImageView sub;
    private int maxValue = 999;
    private int minValue = 0;
    /**
     * Last value parsed in beforeTextChanged, passed as the old value to the listener.
     */
    private int oldValue;
    private OnValueChangedListener onValueChangedListener;

    public AddSubEditText(Context context) {
        this(context, null);
    }

    public AddSubEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        //初始化布局文件
        View v = View.inflate(context, R.layout.add_sub_edittext_layout, this);
        editText = v.findViewById(R.id.editText);
        add = v.findViewById(R.id.add);
        sub = v.findViewById(R.id.sub);
        add.setOnClickListener(this);
        sub.setOnClickListener(this);
        editText.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        int oldValue = 0;
        try {
            oldValue = Integer.parseInt(editText.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        int newValue;
        switch (v.getId()) {
            case R.id.add:
                newValue = oldValue + 1;
                // 超过最大值时不变
                if (newValue <= maxValue) {
                    // Writing the text goes through afterTextChanged, which updates the images and
                    // notifies the listener.
                    editText.setText(String.valueOf(newValue));
                }
                break;
            case R.id.sub:
                newValue = oldValue - 1;
                // 小于最小值时不变
                if (newValue >= minValue) {
                    editText.setText(String.valueOf(newValue));
                }
                break;
            default:
                break;
        }
    }

    public void setValue(int value) {
        editText.setText(String.valueOf(value));
    }

    /**
     * Returns 0 for empty or non-numeric text instead of throwing.
     */
    public int getValue() {
        String value = editText.getText().toString().trim();
        if (value.isEmpty()) return 0;
        int val;
        try {
            val = Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
        return val;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        // The image state is computed with the new minimum before the field is updated, and the
        // current value is not clamped to it; for example value 5 with setMinValue(5) greys out
        // subtract, but value 3 with setMinValue(5) stays 3 until the text next changes.
        setImageViewEnabled(minValue, getValue(), sub, R.drawable.sub_gray, R.drawable.sub);
        this.minValue = minValue;
    }

    /**
     * Disables the image and shows the grey drawable only when value equals the limit exactly; any
     * other value, even one past the limit, enables it.
     */
    private void setImageViewEnabled(int minValue, int value, ImageView sub, int drawable, int drawable2) {
        if (value == minValue) {
            sub.setEnabled(false);
            sub.setImageResource(drawable);
        } else {
            sub.setEnabled(true);
            sub.setImageResource(drawable2);
        }
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        // Same as setMinValue but for the add image and the upper limit.
        setImageViewEnabled(maxValue, getValue(), add, R.drawable.add_gray, R.drawable.add);
        this.maxValue = maxValue;
    }

    public OnValueChangedListener getOnValueChangedListener() {
        return onValueChangedListener;
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // If the text does not parse, oldValue keeps its previous number.
        String value = s.toString();
        if (value.isEmpty()) {
            oldValue = 0;
            return;
        }

        try {
            oldValue = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String value = s.toString();
        int newValue;
        if (value.isEmpty()) {
            newValue = 0;
            // Empty text is replaced at once with "0", so the field never stays empty after an
            // edit.
            setTextNoTriggerEvent(newValue);
        } else {
            try {
                newValue = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // Non-numeric text is left as typed, with no clamping, image update or listener
                // call.
                return;
            }
        }
        // For example with maxValue 999, typing 1200 writes 999 back, greys out add and reports
        // (120, 999) if the text was 120 before the edit.
        if (newValue > maxValue) {
            newValue = maxValue;
            setTextNoTriggerEvent(newValue);
        } else if (newValue < minValue) {
            newValue = minValue;
            setTextNoTriggerEvent(newValue);
        }
        setImageViewEnabled(maxValue, newValue, add, R.drawable.add_gray, R.drawable.add);
        setImageViewEnabled(minValue, newValue, sub, R.drawable.sub_gray, R.drawable.sub);
        // Writes the normalised number even when it did not change, so text such as "007" is shown
        // as "7".
        setTextNoTriggerEvent(newValue);
        if (onValueChangedListener != null) {
            onValueChangedListener.onValueChange(oldValue, newValue);
        }
    }

    public void setTextNoTriggerEvent(int val){
        // Removing this watcher first keeps setText from calling afterTextChanged again, which
        // would otherwise repeat without end.
        editText.removeTextChangedListener(this);
        editText.setText(String.valueOf(val));
        // Moves the cursor to the end of the new text so typing continues after the number.
        editText.setSelection(editText.getText().toString().length(), editText.getText().toString().length());
        editText.addTextChangedListener(this);
        setImageViewEnabled(maxValue, val, add, R.drawable.add_gray, R.drawable.add);
        setImageViewEnabled(minValue, val, sub, R.drawable.sub_gray, R.drawable.sub);

    }

    public interface OnValueChangedListener {
        /**
         * 值改变时调用
         */
        void onValueChange(int oldValue, int newValue);
    }

}
