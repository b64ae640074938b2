package com.peldarel.nextdrbr.bluetooth_util;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 用于连接打印机的定义
 */
public interface IConnectPrinter {
    /**
     * 开启蓝牙前配置
     * @param isAsk
     * @param activity
     * @param requsetCode
     */
    void openBluetooth(boolean isAsk, Activity activity, int requsetCode);

    /**
     * 判断是否有可用的蓝牙硬件
     * <p>
     * return
     */
    boolean judgeBluetoothHardware();

    /**
     * 判断是否打开了蓝牙
     *
     * @return
     */
    boolean judgeBluetoothOpen();

    /**
     * 获取赋值的打印机
     * @param markMessage
     * @return
     */
    Object open(String markMessage);

    /**
     * 关闭连接的打印机
     */
    void close();

    /**
     * 打印字段
     * @param markMessage 字段内容
     * @param mode 配置参数（0,1，2...）
     */
    void printText(String markMessage, Object[] mode);

    /**
     * 打印图片
     * @param bitmap bitmap文件
     * @param mode 配置参数0，多个（0，1，2...）
     */
    void printImage(Bitmap bitmap, Object[] mode);

    /**
     * 打印二维码
     * @param markMessage
     * @param mode
     */
    void printQRCode(String markMessage, Object[] mode);

    /**
     * In both implementations this turns off the device's Bluetooth adapter, not only the printer
     * link. The layout of each mode array also differs per implementation, so callers must match
     * the printer class.
     */
    void disable();


}
