/*
 * Shows UnitModel entries as rows with a free-text unit name and a count inside a SlideListView,
 * and also handles that list's item, menu, scroll and scrollability callbacks. Both fields are
 * edited in place: their text watchers copy each change straight into the entry, and the name is
 * also copied into modelName. Every row view stores its current index in its ViewHolder, so
 * watchers attached once at inflation act on whichever entry the view is bound to. Swiping a row
 * and choosing the first menu button deletes the entry, after the editing activity's static
 * helpers are called.
 */
package com.peldarel.nextdrbr.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.model.UnitModel;
import com.peldarel.nextdrbr.ui.TroubleSolveReporterEditActivity;
import com.peldarel.nextdrbr.widget.SlideListView;

import java.util.List;

public class UnitListAdapter extends BaseAdapter implements
        SlideListView.OnListItemClickListener, SlideListView.OnMenuItemClickListener,
        SlideListView.OnListScrollListener, SlideListView.OnScrollableListener {

    private Context context;

    /**
     * Shared by reference with the caller, so edits and deletions change the caller's list
     * directly.
     */
    private List<UnitModel> listData;

    private SlideListView listView;

    private boolean isEditable;
    /**
     * Together with isEditable, decides locking and deletion. Rows are disabled only when
     * isEditable is false and flag isn't 1, and deletion runs only when isEditable is true and
     * flag isn't 1.
     */
    private int flag;

    public UnitListAdapter(Context context, List<UnitModel> listData, SlideListView listView,
                           boolean isEditable, int flag) {
        this.context = context;
        this.listData = listData;
        this.listView = listView;
        this.isEditable = isEditable;
        this.flag = flag;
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Watchers are added only on inflation, so a recycled view keeps exactly one watcher per
        // field.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_unit, null);
            holder.unitNameEt = (EditText) convertView.findViewById(R.id.unitName);
            holder.unitNameEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every change sets unitName and modelName to the same text; for example,
                    // typing "A" makes both "A".
                    listData.get(holder.position).unitName = s.toString();
                    listData.get(holder.position).modelName = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            holder.countEt = (EditText) convertView.findViewById(R.id.unitCount);
            holder.countEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    listData.get(holder.position).count = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set before the setText calls below, which fire both watchers. With a stale index, the
        // watchers would overwrite the previously bound entry with this entry's values.
        holder.position = position;
        holder.unitNameEt.setText(listData.get(position).unitName);
        holder.countEt.setText(listData.get(position).count);
        // Fields stay usable unless both checks hold; for example, isEditable false with flag 1
        // leaves them enabled.
        if (!isEditable && flag != 1) {
            holder.unitNameEt.setEnabled(false);
            holder.countEt.setEnabled(false);
        }
        return convertView;
    }

    class ViewHolder {
        public int position;
        public EditText unitNameEt;
        public EditText countEt;
    }

    /**
     * Row taps need no handling here, because edits go through the fields' watchers.
     */
    @Override
    public void onListItemClick(View v, int position) {

    }

    @Override
    public int onMenuItemClick(View v, int position, int itemPosition,
                               int buttonPosition) {
        // Only button -1 with menu item 0 deletes. That case returns 1 even when deletion is
        // skipped, and every other combination returns 0.
        switch (buttonPosition) {
            case -1:
                switch (itemPosition) {
                    case 0:
                        if (isEditable && flag != 1) {
                            // The activity helper gets the list before removal, and updateListView
                            // then gets the reduced size; for example, 3 rows become 2.
                            TroubleSolveReporterEditActivity.updateListViewData(listView, listData);
                            listData.remove(position);
                            notifyDataSetChanged();
                            TroubleSolveReporterEditActivity.updateListView(context, listView, listData.size());
                        }
                        return 1;
                }
                return 0;

        }
        return 0;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public boolean getSrcollable(int position) {
        // Sliding is allowed for every row exactly when isEditable is true, whatever flag is.
        return isEditable;
    }
}
