/*
 * Holds the buttons of a row's slide-out menu in the order they were added; getMenuItems hands out
 * the list itself, so changing that list changes the menu.
 */
package com.peldarel.nextdrbr.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * SlideListView 每一行的侧滑菜单：行右侧的一组按钮，一个 Menu 可供多个列表共用。
 * 行可以滑过菜单宽度（带阻尼），松手后回到菜单宽度。
 */
public class Menu {

    private final List<MenuItem> items = new ArrayList<>();

    /**
     * @param wannaOver 调用方传 true；行总是可以滑过菜单宽度（带阻尼）
     */
    public Menu(boolean wannaOver) {
    }

    /**
     * 按钮按加入的顺序从左到右排列
     */
    public void addItem(MenuItem item) {
        items.add(item);
    }

    public List<MenuItem> getMenuItems() {
        return items;
    }
}
