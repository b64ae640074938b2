/*
 * Backs a RecyclerView of PictureParticularsModel rows. Each row is a SlidingButtonView with a
 * content area and a delete button. The adapter keeps its own copy of the list. The hosting
 * Context must implement IonSlidingViewClickListener, which receives row taps and delete taps by
 * layout position. The adapter also registers itself as every row's sliding listener and records
 * the one open menu in mMenu. Touching another row, or tapping any row while a menu is open,
 * closes that menu first instead of reporting a click.
 */
package com.peldarel.nextdrbr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldarel.nextdrbr.R;
import com.peldarel.nextdrbr.model.PictureParticularsModel;
import com.peldarel.nextdrbr.widget.SlidingButtonView;
import com.peldarel.nextdrbr.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> implements SlidingButtonView.IonSlidingButtonListener{
    private Context mContext;
    private IonSlidingViewClickListener mIDeleteBtnClickListener;
    /**
     * Filled by copying the elements of the constructor argument, so later changes to the caller's
     * list are not seen until notifyDataSetChanged(List) is called.
     */
    private List<PictureParticularsModel> mDatas = new ArrayList<>();
    /**
     * The row whose menu is currently open, or null when none is; only one is tracked at a time.
     */
    private SlidingButtonView mMenu = null;

    public Adapter(Context context, List<PictureParticularsModel> data) {
        mContext = context;
        // Throws ClassCastException unless the context implements IonSlidingViewClickListener.
        mIDeleteBtnClickListener = (IonSlidingViewClickListener) context;
        if (data != null) {
            mDatas.addAll(data);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int i) {
        PictureParticularsModel model = mDatas.get(i);
        viewHolder.textType.setText(model.getType());
        viewHolder.textTime.setText(model.getTime());

        ViewGroup.LayoutParams lp = viewHolder.layout_content.getLayoutParams();
        // Set again on every bind, so a recycled row's content area always gets the current
        // display width.
        lp.width = DensityUtils.getDisplayWidth(mContext);

        viewHolder.forwardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While any menu is open, a row tap only closes that menu and the click is not
                // passed on to the listener.
                if(menuIsOpen()){
                    closeMenu();
                }else {
                    // The position is read at click time rather than using the bound i, so rows
                    // inserted or removed after binding still report their current index.
                    int n = viewHolder.getLayoutPosition();
                    mIDeleteBtnClickListener.onItemClick(v, n);
                }
            }
        });

        viewHolder.btn_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int n = viewHolder.getLayoutPosition();
                mIDeleteBtnClickListener.onDeleteBtnCilck(v, n);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_picture_type, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public <T> void addData(int position, T item) {
        // The item must be a PictureParticularsModel or the cast throws, and position must lie
        // between 0 and size inclusive.
        mDatas.add(position, (PictureParticularsModel) item);
        notifyItemInserted(position);
    }

    public void removeData(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    public void notifyDataSetChanged(List<PictureParticularsModel> data) {
        // A null list leaves the current rows and display untouched; otherwise the contents are
        // replaced and every row is rebound.
        if(data != null) {
            mDatas.clear();
            mDatas.addAll(data);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 菜单状态
     */
    @Override
    public void onMenuIsOpen(View view) {
        // Called by a row when its menu finishes opening, making it the tracked open menu.
        mMenu = (SlidingButtonView)view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        if(menuIsOpen()) {
            // A touch on the row that owns the open menu leaves it open; a touch on any other row
            // closes it.
            if(mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Requires an open menu, because mMenu is dereferenced without a check; the callers here
        // test menuIsOpen() first.
        mMenu.closeMenu();
        mMenu = null;
    }

    /**
     *  是否有菜单打开
     */
    public Boolean menuIsOpen() {
        if(mMenu != null) {
            return true;
        }
        return false;
    }

    /**
     * 自定义删除按钮的点击事件
     */
    public interface IonSlidingViewClickListener {
        void onItemClick(View view,int position);
        void onDeleteBtnCilck(View view, int position);
    }

    /**
     * ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textType;
        public TextView textTime;
        public ViewGroup layout_content;

        public LinearLayout forwardLayout;
        public TextView btn_Delete;

        public MyViewHolder(View itemView) {
            super(itemView);

            forwardLayout = (LinearLayout) itemView.findViewById(R.id.forward_layout);
            textType = (TextView) itemView.findViewById(R.id.textType);
            textTime = (TextView) itemView.findViewById(R.id.textTime);
            btn_Delete = (TextView) itemView.findViewById(R.id.tv_delete);

            layout_content = (ViewGroup) itemView.findViewById(R.id.layout_content);

            ((SlidingButtonView) itemView).setSlidingButtonListener(Adapter.this);

        }
    }
}
