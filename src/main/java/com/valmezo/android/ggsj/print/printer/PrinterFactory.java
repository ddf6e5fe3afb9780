/*
 * Builds a USB, Ethernet or Bluetooth printer object from a stored configuration record, using the
 * shared application context. Only the fields that fit the record's type are used, though all of
 * them are read. The returned printer is not connected; the caller must call connect() afterwards.
 */
package com.valmezo.android.ggsj.print.printer;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.print.db.PrinterConnectData;

/**
 * 生产不同类型的打印机的工厂类
 *
 */
public class PrinterFactory {

    /**
     * 根据打印机配置信息生产相应类型的打印机对象
     * @param printerConnectData 打印机配置信息
     */
    public static QNPrinter creator(PrinterConnectData printerConnectData){
        // Null input gives null, and so does a printerType that matches none of the three cases,
        // because mPrinter keeps its initial null.
        if (printerConnectData == null){
            return null;
        }
        QNPrinter mPrinter = null;
        String printerId = printerConnectData.getPrinterId();
        int printerType = printerConnectData.getPrinterType();
        String bluetoothMacAddr = printerConnectData.getBluetoothAddr();
        String usbDeviceName = printerConnectData.getUsbDeviceName();
        String ethernetIp = printerConnectData.getEthernetIP();
        int ethernetPort = printerConnectData.getEthernetPort();
        // Fields for the other types are read but ignored. For example, an ETHERNET record uses
        // only the IP and port.
        switch (printerType) {
            case QNPrinter.USB:                 //USB接口打印机
                mPrinter = new UsbPrinter(GlobalContext.getInstance(), printerId, usbDeviceName);
                break;

            case QNPrinter.ETHERNET:               //网口打印机
                mPrinter = new EthernetPrinter(GlobalContext.getInstance(), printerId,
                        ethernetIp, ethernetPort);
                break;

            case QNPrinter.BLUETOOTH:        //蓝牙打印机
                mPrinter = new BluetoothPrinter(GlobalContext.getInstance(), printerId,
                        bluetoothMacAddr);
                break;
        }
        return mPrinter;
    }

}
