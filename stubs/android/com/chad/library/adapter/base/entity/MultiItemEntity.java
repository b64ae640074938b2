// Stand-in for the RecyclerView adapter library's item interface (not served by any registry): an item
// that tells BaseMultiItemQuickAdapter which of its layouts it is shown with.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
