// Replacement for the RecyclerView adapter library's BaseMultiItemQuickAdapter (not served by any
// registry), written from the app's calls: a BaseQuickAdapter whose items each name their own
// layout through their item type.
package com.chad.library.adapter.base;

import java.util.List;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    /**
     * Item type -> layout resource.
     */
    private final SparseIntArray layouts = new SparseIntArray();

    protected BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    /**
     * Items whose getItemType() is type are shown with layoutResId.
     */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        // Position indexes the data directly, unlike the library, whose getItemViewType first
        // accounts for header views.
        return getData().get(position).getItemType();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = layouts.get(viewType);
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }
}
