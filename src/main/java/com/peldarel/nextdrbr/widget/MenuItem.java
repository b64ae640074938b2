/*
 * Describes one menu button with fixed values, which are set through Builder and copied when build
 * is called. A Builder may be reused: each build takes the values it holds at that moment, so
 * later setter calls do not change items already built.
 */
package com.peldarel.nextdrbr.widget;

import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单中的一个按钮，由 {@link Builder} 生成。
 */
public class MenuItem {

    private final int width;
    private final String text;
    private final Drawable background;
    private final int direction;
    private final int textColor;
    private final int textSize;

    private MenuItem(Builder builder) {
        this.width = builder.width;
        this.text = builder.text;
        this.background = builder.background;
        this.direction = builder.direction;
        this.textColor = builder.textColor;
        this.textSize = builder.textSize;
    }

    public int getWidth() {
        return width;
    }

    public String getText() {
        return text;
    }

    public Drawable getBackground() {
        return background;
    }

    /**
     * 交给 {@link SlideListView.OnMenuItemClickListener} 的按钮一侧
     */
    public int getDirection() {
        return direction;
    }

    /**
     * A colour resource id, or 0 for the default text colour.
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * In sp, 14 unless the Builder set another size.
     */
    public int getTextSize() {
        return textSize;
    }

    public static class Builder {
        /**
         * Used when a setter is not called: width 0, empty text, no background, direction 0, text
         * colour 0 and text size 14.
         */
        private int width;
        private String text = "";
        private Drawable background;
        private int direction;
        private int textColor;
        private int textSize = 14;

        /**
         * @param width 按钮宽度（像素）
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        /**
         * @param direction 按钮所在的一侧，-1 为右侧（列表只在右侧显示按钮）
         */
        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        /**
         * @param textColor 文字颜色的资源id，如 R.color.white
         */
        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * @param textSize 文字大小（sp）
         */
        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public MenuItem build() {
            return new MenuItem(this);
        }
    }
}
