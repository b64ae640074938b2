/*
 * Combines an editable quantity field with a text view that shows quantity times a stored unit
 * price. Each text change parses the field, recomputes sum through Arith.mul, shows it, and then
 * notifies the registered OnDataChangeListener, if there is one. The price comes from setPrice;
 * sum is only recomputed when the field's text changes.
 */
package com.peldarel.nextdrbr.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.util.Arith;

public class EditTextAndTextView extends LinearLayout {

    private EditText textFMName;
    private TextView textFYJine;

    public EditTextAndTextView(Context context) {
        this(context, null);
    }

    public EditTextAndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /*
     * 商品价格
     */
    private double price;
    /**
     * Last computed total; 0.0 after any input that does not parse.
     */
    private double sum;

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Inflated with this view as parent, so the layout's children are attached directly inside
        // the vertical LinearLayout.
        View view = View.inflate(context, R.layout.edittext_and_textview_layout, this);
        textFMName = (EditText) view.findViewById(R.id.textFMName);
        textFYJine = (TextView) view.findViewById(R.id.textFYJine);
        textFMName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text such as "abc" or a lone "." makes parseDouble throw, so the catch clears
                // the shown total and sets sum to 0.0.
                try {
                    double count = Double.parseDouble(s.toString());
                    sum = Arith.mul(price, count);
                    textFYJine.setText(String.valueOf(sum));
                } catch (Exception e) {
                    textFYJine.setText("");
                    sum = 0.0;
                    e.printStackTrace();
                }
                // Runs after both the success and the failure path, so the listener also hears
                // about edits that reset the total.
                if (onDataChangeListener != null) {
                    onDataChangeListener.onDataChange(EditTextAndTextView.this);
                }
            }
        });
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        // Changing the price does not recompute sum; the new price is used from the next text
        // change on.
        this.price = price;
    }

    public void setPrice(String price) {
        try {
            this.price = Double.parseDouble(price);
        } catch (Exception e) {
            // Unparseable or null input sets the price to 0.0 instead of throwing.
            this.price = 0.0;
        }
    }

    public double getSum() {
        return sum;
    }

    public void setEditTextContent(String content) {
        // Setting the text fires the TextWatcher, so this recomputes the total and calls the
        // listener.
        textFMName.setText(content);
    }

    public void setEditTextContent(int resid) {
        textFMName.setText(resid);
    }

    public Editable getEditTextContent() {
        return textFMName.getText();
    }

    private OnDataChangeListener onDataChangeListener;

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }

    public interface OnDataChangeListener {
        public void onDataChange(EditTextAndTextView item);
    }
}
