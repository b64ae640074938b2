// Replacement for the picker library's OptionsPickerView (not served by any registry), written from
// the app's calls: a dialog built in code with one to three linked option columns (the second shows
// the list for the first column's choice, the third the list for the first two), which reports the
// chosen indexes to its listener when 确定 is pressed.
package com.bigkoo.pickerview;

import java.util.ArrayList;
import java.util.List;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        /**
         * The chosen index in each column (0 for a column not shown); v is the confirm button.
         */
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private int dividerColor = 0xFFD5D5D5;
        private int textColorCenter = 0xFF2A2A2A;
        private int contentTextSize = 18;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /**
         * Colour of the lines around the option columns.
         */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * Colour of the chosen option's text.
         */
        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /**
         * Size of the options' text, in sp.
         */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        /**
         * Whether a touch outside the dialog closes it.
         */
        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    private Spinner column1;
    private Spinner column2;
    private Spinner column3;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    /**
     * options2 (may be null) holds a list per option of options1, options3 (may be null) a list per
     * option of each of those. Items show getPickerViewText() when they are IPickerViewData, else
     * their text.
     */
    public void setPicker(List<?> options1, List<? extends List<?>> options2,
            List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void show() {
        final Context context = builder.context;
        // Always a Dialog in this stub, unlike the picker library, which by default adds the
        // picker to the bottom of the activity's own view.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 8);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button confirm = new Button(context);
        confirm.setText("确定");
        TextView title = new TextView(context);
        title.setText(builder.titleText);
        title.setGravity(android.view.Gravity.CENTER);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        root.addView(divider(context));

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        // Columns are Spinner dropdowns here, chosen by tapping, unlike the library, which shows
        // scrolling wheel columns.
        column1 = new Spinner(context, Spinner.MODE_DROPDOWN);
        column2 = new Spinner(context, Spinner.MODE_DROPDOWN);
        column3 = new Spinner(context, Spinner.MODE_DROPDOWN);
        for (Spinner column : new Spinner[] { column1, column2, column3 }) {
            columns.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        column2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        column3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        root.addView(columns);
        root.addView(divider(context));

        column1.setAdapter(new ColumnAdapter(context, options1));
        fillColumn2();
        column1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fillColumn2();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        column2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fillColumn3();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (builder.listener != null) {
                    builder.listener.onOptionsSelect(index(column1), index(column2), index(column3), v);
                }
            }
        });

        dialog.setContentView(root);
        dialog.show();
    }

    /**
     * Column 2 shows the list for column 1's choice, from its first option.
     */
    private void fillColumn2() {
        int i = index(column1);
        List<?> items = null;
        if (options2 != null && i < options2.size()) {
            items = options2.get(i);
        }
        column2.setAdapter(new ColumnAdapter(builder.context, items));
        fillColumn3();
    }

    /**
     * Column 3 shows the list for the choices of columns 1 and 2, from its first option.
     */
    private void fillColumn3() {
        int i = index(column1);
        int j = index(column2);
        List<?> items = null;
        if (options3 != null && i < options3.size() && j < options3.get(i).size()) {
            items = options3.get(i).get(j);
        }
        column3.setAdapter(new ColumnAdapter(builder.context, items));
    }

    private static int index(Spinner column) {
        return Math.max(0, column.getSelectedItemPosition());
    }

    private View divider(Context context) {
        View line = new View(context);
        line.setBackgroundColor(builder.dividerColor);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(context, 1) / 2)));
        return line;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    private static String text(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    /**
     * The options of one column; the chosen one is shown in the centre colour and content size.
     */
    private class ColumnAdapter extends ArrayAdapter<String> {

        ColumnAdapter(Context context, List<?> items) {
            super(context, android.R.layout.simple_spinner_item, texts(items));
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setTextColor(builder.textColorCenter);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
            view.setGravity(android.view.Gravity.CENTER);
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getDropDownView(position, convertView, parent);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
            return view;
        }
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<String>();
        if (items != null) {
            for (Object item : items) {
                texts.add(text(item));
            }
        }
        return texts;
    }
}
