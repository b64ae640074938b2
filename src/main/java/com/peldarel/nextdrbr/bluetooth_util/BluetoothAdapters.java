/*
 * Wraps the device Bluetooth adapter and keeps one RFCOMM socket, the selected device address and
 * its name in static fields shared by every instance. The adapter field is filled lazily by
 * getBlutoothAdapter, and the hardware, enabled and disable methods depend on it having run.
 * startBluetoothConnectUUID opens the socket with the SPP UUID from IBluetooth, and
 * startBluetoothCloseUUID closes it.
 */
package com.peldarel.nextdrbr.bluetooth_util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class BluetoothAdapters implements IBluetooth {
    private static String macAddress = "";//记录mac地址
    private static String macName = "";//记录蓝牙设备名称
    /**
     * Static, so a connection opened through one instance is closed through any other.
     */
    private static BluetoothSocket socket = null;//当前蓝牙连接

    private BluetoothAdapter adapter = null;//蓝牙适配器

    /**
     * 获取蓝牙适配器
     *
     * @return
     */

    @Override
    public BluetoothAdapter getBlutoothAdapter() {
        // Lazy: adapter stays null until this runs, and getDefaultAdapter itself returns null on a
        // device without Bluetooth.
        if (adapter == null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }
        return adapter;
    }

    /**
     * 判断是否有可用的蓝牙硬件
     *
     * @return
     */
    @Override
    public boolean judgeBluetoothHardware() {
        // Reports false until getBlutoothAdapter has been called on this instance, even on
        // hardware with Bluetooth.
        return adapter != null;
    }

    /**
     * 判断是否打开了蓝牙
     *
     * @return
     */
    @Override
    public boolean judgeBluetoothOpen() {
        // Requires a non-null adapter, which only getBlutoothAdapter sets.
        return adapter.isEnabled();
    }

    /**
     * 不需要询问用户打开蓝牙
     */
    private void startUpBluetoothNotAsk() {
        //不需要询问用户打开蓝牙
        adapter.enable();
    }

    /**
     * 询问用户打开蓝牙
     *
     * @param activity
     * @param requsetCode
     */
    private void startUpBluetoothInquiry(Activity activity, int requsetCode) {
        Intent enableBtIntent = new Intent(
                BluetoothAdapter.ACTION_REQUEST_ENABLE);

        /**
         * 设定蓝牙可以被其他设备发现的时长,1800s
         */
        enableBtIntent.putExtra(
                BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 30 * 60);
        // The user's answer comes back to the activity's onActivityResult under requsetCode.
        activity.startActivityForResult(enableBtIntent, requsetCode);
    }


    /**
     * @param isAsk       true表示询问用户打开蓝牙
     *                    false不询问用户打开蓝牙
     * @param activity
     * @param requsetCode 蓝牙请求码
     */
    @Override
    public void judgeBluetooth(boolean isAsk, Activity activity, int requsetCode) {
        if (isAsk) {
            startUpBluetoothInquiry(activity, requsetCode);
        } else {
            startUpBluetoothNotAsk();
        }
    }

    public static String getMacAddress() {
        return macAddress;
    }

    public static void setMacAddress(String macAddress) {
        BluetoothAdapters.macAddress = macAddress;
    }

    public static String getMacName() {
        return macName;
    }

    public static void setMacName(String macName) {
        BluetoothAdapters.macName = macName;
    }

    /**
     * 建立蓝牙连接
     *
     * @param macAddress
     */
    public static void startBluetoothConnectUUID
    (String macAddress) throws IOException {

        IBluetooth bluetoothAdapters = new BluetoothAdapters();
        UUID uuid = UUID.fromString(IBluetooth.SPP_UUID);
        // Any previous socket is closed first so only one connection is held; the new socket is
        // stored before connect, so if connect throws IOException it stays stored but unconnected.
        if (socket != null) {
            socket.close();
        }
        socket = bluetoothAdapters.getBlutoothAdapter().getRemoteDevice(macAddress).createRfcommSocketToServiceRecord(uuid);
        socket.connect();

    }

    /**
     * 关闭蓝牙连接
     *
     * @param macAddress
     */
    @Override
    public void startBluetoothCloseUUID
    (String macAddress) throws IOException {
        IBluetooth bluetoothAdapters = new BluetoothAdapters();
        UUID uuid = UUID.fromString(IBluetooth.SPP_UUID);

        // Closes the socket opened by startBluetoothConnectUUID, if any.
        if (socket != null) {
            socket.close();
            // Cleared so a second close, or the next connect, does not close it again.
            socket = null;
        }


    }

    /**
     * 取消使用蓝牙
     */
    @Override
    public void disable() {
        // Does nothing when getBlutoothAdapter was never called on this instance.
        if (adapter != null) {
            adapter.disable();
        }

    }
}
