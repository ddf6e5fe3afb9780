/*
 * Holds the bound printer connection records in one list that is created lazily, and answers
 * lookups over it. Each finder walks the list in order and returns the first record whose field
 * equals the given string, so when records are duplicated the later ones are never returned or
 * removed. The live list is handed out and accepted by reference, so a caller that changes it
 * changes this object. remove and hasPrinterDataById both go through the id lookup.
 */
package com.valmezo.android.ggsj.print.db;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 已绑定的连接设备信息集合封装对象
 */

public class PrinterConnectDataList {
    /**
     * Stays null until setConnectDataList or the first add runs.
     */
    private List<PrinterConnectData> connectDataList;

    public boolean hasData() {
        // True only for a non-null list with at least one record; an empty list counts the same as
        // no list.
        return connectDataList != null && connectDataList.size() > 0;
    }

    public List<PrinterConnectData> getConnectDataList() {
        return connectDataList;
    }

    public void setConnectDataList(List<PrinterConnectData> connectDataList) {
        this.connectDataList = connectDataList;
    }

    /**
     * Appends without checking for an existing id, so adding the same printer twice leaves two
     * records.
     */
    public void add(@NonNull PrinterConnectData connectData) {
        if (connectDataList == null) {
            connectDataList = new ArrayList<>();
        }
        connectDataList.add(connectData);
    }

    /**
     * 根据id获取已绑定数据
     */
    public PrinterConnectData getPrinterConnectDataById(@NonNull String printerId) {
        if (connectDataList == null || connectDataList.size() == 0) {
            return null;
        }
        PrinterConnectData result = null;
        for (PrinterConnectData connectData : connectDataList) {
            // The argument is the receiver of equals, so a record with a null id is skipped rather
            // than matched.
            if (printerId.equals(connectData.getPrinterId())) {
                result = connectData;
                break;
            }
        }
        return result;
    }

    /**
     * 根据蓝牙mac地址获取已绑定数据
     */
    public PrinterConnectData getPrinterConnectDataByAddress(@NonNull String bluetoothAddr) {
        PrinterConnectData result = null;
        // Matches on exact string equality of the bluetooth address, letter case included.
        for (PrinterConnectData connectData : connectDataList) {
            if (bluetoothAddr.equals(connectData.getBluetoothAddr())) {
                result = connectData;
                break;
            }
        }
        return result;
    }

    /**
     * 根据Ip地址获取已绑定数据
     */
    public PrinterConnectData getPrinterConnectDataByIp(@NonNull String ip) {
        PrinterConnectData result = null;
        for (PrinterConnectData connectData : connectDataList) {
            if (ip.equals(connectData.getEthernetIP())) {
                result = connectData;
                break;
            }
        }
        return result;
    }

    /**
     * 根据usb设备名称获取已绑定数据
     */
    public PrinterConnectData getPrinterConnectDataByUsbName(@NonNull String usbName) {
        PrinterConnectData result = null;
        for (PrinterConnectData connectData : connectDataList) {
            if (usbName.equals(connectData.getUsbDeviceName())) {
                result = connectData;
                break;
            }
        }
        return result;
    }

    /**
     * 删除数据
     */
    public boolean remove(String id) {
        if (id == null) {
            return false;
        }
        if (connectDataList == null || connectDataList.size() == 0) {
            return false;
        }
        // Reuses the id lookup and then removes that record; if two records share the id only the
        // first is removed, and true means one record was removed.
        PrinterConnectData data = getPrinterConnectDataById(id);
        if (data == null) {
            return false;
        } else {
            connectDataList.remove(data);
            return true;
        }

    }

    /**
     * 是否含有指定id的打印机信息
     */
    public boolean hasPrinterDataById(String id) {
        return getPrinterConnectDataById(id) != null;
    }

    /**
     * 获取USB打印机数量
     */
    public int getUsbPrinterCount() {
        if (connectDataList == null || connectDataList.size() == 0) {
            return 0;
        }
        int count = 0;
        // Counts records whose printer type equals 3; for example, types 3, 1 and 3 give 2.
        for (PrinterConnectData connectData : connectDataList) {
            // 3: USB打印机类型
            if (connectData.getPrinterType() == 3) {
                count++;
            }
        }
        return count;
    }
}
