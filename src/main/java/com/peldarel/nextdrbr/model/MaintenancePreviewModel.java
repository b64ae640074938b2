/*
 * One row of the maintenance preview list. getItemType tells the multi-type adapter which layout
 * to use, and only the fields that layout shows need to be set.
 */
package com.peldarel.nextdrbr.model;

import android.graphics.Bitmap;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 保养预览的一行
 * itemType : 0 区块标题, 1 标题, 2 仅名称, 3 名称+数值, 4 图片+描述
 */
public class MaintenancePreviewModel implements MultiItemEntity {

    /**
     * Defaults to 0, the section-title layout, when setItemType is never called.
     */
    private int itemType;
    private String name;
    private String value;
    private Bitmap image;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
