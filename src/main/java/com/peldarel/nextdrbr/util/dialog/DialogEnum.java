/*
 * Picks which input field and buttons DialogView.setDialogStyle shows or hides.
 */
package com.peldarel.nextdrbr.util.dialog;

/**
 * 显示样式
 */
public enum DialogEnum {
    BASIC, EDIT, EDIT_RIGHT, RIGHT
}
