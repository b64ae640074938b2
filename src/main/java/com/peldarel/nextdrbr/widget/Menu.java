package com.peldarel.nextdrbr.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * SlideListView 每一行的侧滑菜单：左右两侧各一组按钮，一个 Menu 可供多个列表共用。
 */
public class Menu {

    private final boolean wannaOver;
    private final List<MenuItem> leftItems = new ArrayList<>();
    private final List<MenuItem> rightItems = new ArrayList<>();

    /**
     * @param wannaOver 为 true 时行可以滑过菜单宽度（带阻尼），松手后回到菜单宽度；为 false 时滑到菜单宽度为止
     */
    public Menu(boolean wannaOver) {
        this.wannaOver = wannaOver;
    }

    /**
     * 按钮按加入的顺序从左到右排列，其方向决定放在哪一侧
     */
    public void addItem(MenuItem item) {
        if (item.getDirection() == MenuItem.DIRECTION_LEFT) {
            leftItems.add(item);
        } else {
            rightItems.add(item);
        }
    }

    public boolean isWannaOver() {
        return wannaOver;
    }

    /**
     * @param direction {@link MenuItem#DIRECTION_LEFT} 或 {@link MenuItem#DIRECTION_RIGHT}
     */
    public List<MenuItem> getMenuItems(int direction) {
        return direction == MenuItem.DIRECTION_LEFT ? leftItems : rightItems;
    }
}
