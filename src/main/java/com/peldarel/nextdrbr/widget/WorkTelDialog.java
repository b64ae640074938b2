/*
 * Shows a dialog whose ListView has one row per WorkLeaderTelModel, showing its workLeaderTel
 * text, and reports the position of a tapped row through ListOnItemListenter. The constructor
 * inflates the layout, attaches the adapter, finds the title and button views in initView and
 * applies default colours before the dialog is shown. onCreate then installs that same inflated
 * view as the content, so every title and button setter can be called as soon as the constructor
 * returns. The row adapter is an inner class that reads the dialog's listener field only when a
 * row is clicked.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.model.WorkLeaderTelModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 以列表形式显示电话号码的Dialog，点击某一项时回调其位置
 */
public class WorkTelDialog extends Dialog {
    private Context mContext;
    private View view;
    private LinearLayout llDialogRoot;
    private LinearLayout llDialogBtn;
    private TextView tvTitle;

    private static final int colorNormalId = R.color.white;//正常状态时的颜色id
    private static final int colorPressedId = R.color.albumback;//点击状态时的颜色id
    private static final int colorUnavailableId = R.color.skyblue;//无效状态时的颜色id
    private StateListDrawable stateListDrawableLeft;
    private StateListDrawable stateListDrawableRight;
    private ListView lv;
    private ListAdapter lvAdapter;
    private List<WorkLeaderTelModel> listData = new ArrayList<>();


    /**
     * The window feature is requested before any content is set; setContentView is left to
     * onCreate, which uses the view inflated here.
     */
    public WorkTelDialog(Context context,List<WorkLeaderTelModel> WorkLeaderTelList) {
        super(context, R.style.alarm_delete_dialog);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = LayoutInflater.from(mContext).inflate(R.layout.lst_dialog_comselect, null);
        lv = (ListView) view.findViewById(R.id.lv);
        // An empty list leaves the ListView without an adapter, so it shows no rows and no click
        // can reach the listener. The adapter keeps the caller's list by reference rather than
        // copying it.
        if(WorkLeaderTelList.size() > 0){
            lvAdapter = new ListAdapter(context,WorkLeaderTelList);
            lv.setAdapter(lvAdapter);
        }

        setCanceledOnTouchOutside(true);
        initView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields found in initView belong to this view, so changes made through the setters
        // before show() appear once it is displayed.
        setContentView(view);
    }

    /**
     * 设置标题显示内容
     * @param titleText 标题内容
     */
    public void setDialogTitle(String titleText) {
        tvTitle.setText(titleText);
    }

    /**
     * 设置标题显示内容
     * @param resId 标题内容资源id
     */
    public void setDialogTitle(int resId) {
        tvTitle.setText(resId);
    }

    /**
     * 设置标题字体大小
     * @param resId 资源id
     */
    public void setDialogTitleSize(int resId) {
        float titleSize = mContext.getResources().getDimensionPixelSize(resId);
        // getDimensionPixelSize already returns pixels, so the unit is COMPLEX_UNIT_PX to stop the
        // value being scaled a second time as sp.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
    }

    /**
     * 设置标题内边距
     * @param paddingLfet 左边距资源ID
     * @param paddingTop 顶部边距资源ID
     */
    public void  setTitleTextPadding(int paddingLfet, int paddingTop){
        int resPaddingLeft = mContext.getResources().getDimensionPixelSize(paddingLfet);
        int resPaddingTop = mContext.getResources().getDimensionPixelSize(paddingTop);
        // Right and bottom padding are always reset to 0 by this call.
        tvTitle.setPadding(resPaddingLeft, resPaddingTop, 0, 0);
    }



    /**
     * 设置标题字体居中对齐
     */
    public void setTitleInCenter() {
        tvTitle.setGravity(Gravity.CENTER);//居中对齐
    }

    /**
     * 设置默认标题背景颜色
     * @param colorId 颜色资源id
     */
    public void setDialogTitleBacColor(int colorId) {
        // The resource id is resolved to a colour value here. The cast on the next line requires
        // the title background to be a GradientDrawable shape.
        int colorResId = mContext.getResources().getColor(colorId);
        GradientDrawable gradientDrawable = (GradientDrawable) tvTitle.getBackground();// 得到标题背景的shape
        gradientDrawable.setColor(colorResId);
    }


    /**
     * 设置标题字体颜色
     * @param colorId 颜色值
     */
    public void setTitleTextColor(int colorId){
        // Unlike setDialogTitleBacColor, this takes a colour value, not a resource id.
        tvTitle.setTextColor(colorId);
    }

    /**
     * 设置标题下控件距离标题顶部的大小  相当于动态设置标题的高度
     * @param dibenSize 控件距离顶的像素大小
     */
    public void setTilteHeigt(int dibenSize) {
        // The existing LayoutParams object is changed in place, so the new height takes effect
        // when the title is next laid out.
        tvTitle.getLayoutParams().height = mContext.getResources().getDimensionPixelSize(dibenSize);
    }

    /**
     * 设置Button的高度
     * @param heightId 高度资源ID
     */
    public void setButtonHeigt(int heightId) {
        // New LinearLayout params replace the old ones, so any margins or weight set earlier on
        // the button row are dropped; the width becomes MATCH_PARENT.
        llDialogBtn.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(heightId)));
    }

    /***
     * 初始化控件
     */
    private void initView(View view) {
        llDialogRoot = (LinearLayout) view.findViewById(R.id.llDialogRoot);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        llDialogBtn = (LinearLayout) view.findViewById(R.id.llDialogBtn);

        // Must run after tvTitle is assigned, because initDefaultColor calls
        // setDialogTitleBacColor, which reads the title's background.
        initDefaultColor();
    }

    /***
     * 初始化颜色
     */
    private void initDefaultColor() {
        setDialogTitleBacColor(R.color.color_title);
        //必须将selector的所以状态组成的shape都要进行颜色的改变
        // 正常状态
        GradientDrawable gradientDrawableNoraml = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.dialog_left_btn_bg);
        gradientDrawableNoraml.setColor(mContext.getResources().getColor(colorNormalId));
        // 点击状态
        GradientDrawable gradientDrawablePressed = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.dialog_left_btn_bg_pressed);
        gradientDrawablePressed.setColor(mContext.getResources().getColor(colorPressedId));
        // 无效状态
        GradientDrawable gradientDrawableUnavailable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.dialog_left_btn_bg_unavailable);
        gradientDrawableUnavailable.setColor(mContext.getResources().getColor(colorUnavailableId));
        // 构建StateListDrawable对象，将上面编写好的GradientDrawable设置进去
        stateListDrawableLeft = new StateListDrawable();
        // 调用addState（int[] stateSet,Drawable drawable）方法，定义所以状态
        stateListDrawableLeft.addState(new int[]{-android.R.attr.state_enabled}, gradientDrawableUnavailable);// 添加无效状态
        // A StateListDrawable uses the first entry that matches, in the order added. Because the
        // disabled entry was added first, a view that is both disabled and pressed shows the
        // unavailable colour.
        stateListDrawableLeft.addState(new int[]{android.R.attr.state_pressed}, gradientDrawablePressed);// 添加点击状态
        // This entry matches only when the view is neither focused nor pressed. An enabled,
        // focused, unpressed view therefore matches none of the three entries.
        stateListDrawableLeft.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_pressed}, gradientDrawableNoraml);// 添加正常状态
        //设置右侧View同理------------------
        // 正常状态
        GradientDrawable gradientDrawableNoramlRight = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.dialog_right_btn_bg);
        gradientDrawableNoramlRight.setColor(mContext.getResources().getColor(colorNormalId));
        // 点击状态
        GradientDrawable gradientDrawablePressedRight = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.dialog_right_btn_bg_pressed);
        gradientDrawablePressedRight.setColor(mContext.getResources().getColor(colorPressedId));
        // 无效状态
        GradientDrawable gradientDrawableUnavailableRight = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.dialog_right_btn_bg_unavailable);
        gradientDrawableUnavailableRight.setColor(mContext.getResources().getColor(colorUnavailableId));
        stateListDrawableRight = new StateListDrawable();
        // 调用addState（int[] stateSet,Drawable drawable）方法，定义所以状态
        stateListDrawableRight.addState(new int[]{-android.R.attr.state_enabled}, gradientDrawableUnavailableRight);
        stateListDrawableRight.addState(new int[]{android.R.attr.state_pressed}, gradientDrawablePressedRight);// 添加点击状态
        stateListDrawableRight.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_pressed}, gradientDrawableNoramlRight);// 添加正常状态
    }



    /**
     * Not static, so click handlers can reach the dialog's listenter field. getItemId returns the
     * position itself.
     */
    private class ListAdapter extends BaseAdapter {
    private Context context;
    private List<WorkLeaderTelModel> listData;

    public ListAdapter(Context context, List<WorkLeaderTelModel> listData) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout_* attributes on the item layout's root are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_dialog_list, null);

            holder.tv = (TextView) view.findViewById(R.id.tv_dialog);
            holder.rl = (RelativeLayout) view.findViewById(R.id.rl);
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is looked up at click time, so setListOnItemListenter must be
                    // called before the user taps a row.
                    listenter.SelectPosition(holder.position);
                }
            });

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.tv.setText(listData.get(position).workLeaderTel);
        // Updated on every bind so that the click handler reports the row's current position.
        holder.position = position;

        return view;
    }

    class ViewHolder {
        RelativeLayout rl;
        TextView tv;
        int position;
    }
}



    /**
     * Set by setListOnItemListenter and read only inside the row click handler.
     */
    private ListOnItemListenter listenter;

    public void setListOnItemListenter(ListOnItemListenter listenter){
        this.listenter = listenter;
    }

    public interface ListOnItemListenter{
        void SelectPosition(int position);
    }
}
