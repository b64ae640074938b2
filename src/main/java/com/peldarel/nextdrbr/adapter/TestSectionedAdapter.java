/*
 * Feeds a two-level list to SectionedBaseAdapter. Each TaskModelBean in taskList is a section: its
 * header shows the group name, and its rows come from the bean's parallel part name, total count
 * and machine name lists. Row views are reused through a ViewHolderChild stored in the tag, and
 * header views are reused by casting the recycled view to LinearLayout. The title list is stored
 * but none of the shown methods read it.
 */
package com.peldarel.nextdrbr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.model.TaskModelBean;

import java.util.List;

public class TestSectionedAdapter extends SectionedBaseAdapter {
    Context context;
    private List<TaskModelBean> taskList;
    private List<String> title;
    public TestSectionedAdapter(Context context, List<TaskModelBean> taskList, List<String> title) {
        super();
        this.context = context;
        this.taskList = taskList;
        this.title = title;
    }
    /**
     * Both arguments are ignored; the call only tells attached views to rebind from the current
     * taskList.
     */
    public void reference(int ListSize,int Index){
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int section, int position) {
        // This and getItemId return null and 0 for every cell; rows are built straight from
        // taskList in getItemView.
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return taskList.size();
    }

    @Override
    public int getCountForSection(int section) {
        // The part name list sets the row count, so the total count and machine name lists must be
        // at least as long for getItemView to read them.
        return taskList.get(section).getPartName().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        ViewHolderChild holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            holder = new ViewHolderChild();
            convertView = inflater.inflate(R.layout.item_part_detail, parent, false);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.partName = (TextView) convertView.findViewById(R.id.tv_part_name);
            holder.partTotalCount = (TextView) convertView.findViewById(R.id.tv_part_total_count);
            holder.machineName = (TextView) convertView.findViewById(R.id.tv_machine_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChild) convertView.getTag();
        }
        // Positions start at zero within each section, so row 0 shows "1"; the addition runs
        // before the string concatenation.
        holder.tv_num.setText(position + 1 + "");
        holder.partName.setText(taskList.get(section).getPartName().get(position) + "");
        holder.partTotalCount.setText(String.valueOf(taskList.get(section).getPartTotalCount().get(position)) + "");
        holder.machineName.setText(taskList.get(section).getMachineName().get(position) + "");
        // Concatenating a null machine name would show the text "null", so a null name is shown as
        // blank instead.
        if (taskList.get(section).getMachineName().get(position) == null){
            holder.machineName.setText("");
        }else {
            holder.machineName.setText(taskList.get(section).getMachineName().get(position) + "");
        }
       return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        LinearLayout layout = null;
        // Only a null convertView inflates a new header; otherwise the recycled view is cast to
        // LinearLayout and just its textItem label is rewritten.
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.item_part_list, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        ((TextView) layout.findViewById(R.id.textItem)).setText(taskList.get(section).getGroupName());
        return layout;
    }
    public final class ViewHolderChild{
        public TextView tv_num;
        // 品番
        public TextView partName;
        //必要総数
        public TextView partTotalCount;
        //号機
        public TextView machineName;
    }
}
