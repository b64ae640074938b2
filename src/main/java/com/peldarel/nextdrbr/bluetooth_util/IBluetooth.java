package com.peldarel.nextdrbr.bluetooth_util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;

import java.io.IOException;

/**
 * SPP_UUID is the standard Serial Port Profile service UUID, used for the RFCOMM connections in
 * BluetoothAdapters.
 */
public interface IBluetooth {
    //SPP_UUID
    public static final String SPP_UUID="00001101-0000-1000-8000-00805F9B34FB";
    /**
     * 判断是否有可用的蓝牙硬件
     * <p>
     * return
     */
    public boolean judgeBluetoothHardware();

    /**
     * BluetoothAdapters returns null here when the device has no Bluetooth adapter.
     */
    public BluetoothAdapter getBlutoothAdapter();

    /**
     * 判断是否打开了蓝牙
     *
     * @return
     */
    public boolean judgeBluetoothOpen();

    /**
     * 判断是否询问用户开启蓝牙
     *
     * @param isAsk       true表示询问用户打开蓝牙
     *                    false不询问用户打开蓝牙
     * @param activity
     * @param requsetCode 蓝牙请求码
     */
    public void judgeBluetooth(boolean isAsk, Activity activity, int requsetCode);

    /**
     * 关闭蓝牙连接
     *
     * @param macAddress
     */
    public void startBluetoothCloseUUID
    (String macAddress) throws IOException;

    /**
     * 取消使用蓝牙
     */
    public void disable();
}
