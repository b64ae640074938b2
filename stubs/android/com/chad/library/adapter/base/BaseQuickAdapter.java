// Replacement for the RecyclerView adapter library's BaseQuickAdapter (not served by any registry),
// written from the app's calls: a RecyclerView adapter over the caller's own list, whose subclass
// fills each row in convert, with item-child clicks and grid span sizes.
package com.chad.library.adapter.base;

import java.util.ArrayList;
import java.util.List;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * Tells how many grid columns the item at position takes.
     */
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    public interface OnItemChildClickListener {
        /**
         * view is the clicked child (registered with BaseViewHolder.addOnClickListener).
         */
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * The caller's list itself (null becomes an empty list).
     */
    private List<T> data;
    private SpanSizeLookup spanSizeLookup;
    private OnItemChildClickListener onItemChildClickListener;

    protected BaseQuickAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Shows item in the row helper.
     */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /**
     * Shows data instead of the current list.
     */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the list's items only. The library also counts header, footer, empty and
        // load-more views, and this stub has none of these.
        return data.size();
    }

    /**
     * Read at each layout, so it may be set before or after the adapter is attached.
     */
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    /**
     * Shows this adapter in recyclerView (if it does not already).
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        // A second bind is let through here. The library throws a RuntimeException when the
        // adapter is already bound to a RecyclerView.
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        holder.adapter = this;
        convert(holder, data.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(gridManager, position);
                }
            });
        }
    }
}
