/*
 * Parcelable record of how to reach one printer. It has fields for each transport (Bluetooth name
 * and address, USB device name, Ethernet IP and port, device id), and printerType selects which of
 * them matter. getConnectParam packs the transport fields into a ConnectParam, and
 * getPrinterConnectInfo builds a display label for the selected transport. writeToParcel and
 * CREATOR must keep the same field order.
 */
package com.valmezo.android.ggsj.print.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valmezo.android.ggsj.print.bean.ConnectParam;

public class PrinterConnectData implements Parcelable {

    private String printerId;
    private int printerType;//0-蓝牙，1-网路，3-USB，4-设备ID
    private String bluetoothAddr;
    private String bluetoothName;
    private String usbDeviceName;
    private String ethernetIP;
    private int ethernetPort;
    /**
     * Records whether the connection was closed on purpose.
     */
    private boolean isActiveClose;//是否主动关闭
    private String deviceId;

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public int getPrinterType() {
        return printerType;
    }

    public void setPrinterType(int printerType) {
        this.printerType = printerType;
    }

    public String getBluetoothAddr() {
        return bluetoothAddr;
    }

    public void setBluetoothAddr(String bluetoothAddr) {
        this.bluetoothAddr = bluetoothAddr;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getUsbDeviceName() {
        return usbDeviceName;
    }

    public void setUsbDeviceName(String usbDeviceName) {
        this.usbDeviceName = usbDeviceName;
    }

    public String getEthernetIP() {
        return ethernetIP;
    }

    public void setEthernetIP(String ethernetIP) {
        this.ethernetIP = ethernetIP;
    }

    public int getEthernetPort() {
        return ethernetPort;
    }

    public void setEthernetPort(int ethernetPort) {
        this.ethernetPort = ethernetPort;
    }

    public boolean isActiveClose() {
        return isActiveClose;
    }

    public void setActiveClose(boolean activeClose) {
        isActiveClose = activeClose;
    }

    /**
     * Copies every transport field whatever the printer type, with the port turned into text, so
     * 9100 becomes "9100"; the device id is not included.
     */
    public ConnectParam getConnectParam(){
        ConnectParam cp = new ConnectParam();
        cp.setName(bluetoothName);
        cp.setId(bluetoothAddr);
        cp.setIp(ethernetIP);
        cp.setPort(""+ethernetPort);
        cp.setPath(usbDeviceName);
        return cp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Bluetooth name is written before the address, and the boolean is written as one byte, 1
     * or 0; CREATOR reads back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(printerId);
        dest.writeInt(printerType);
        dest.writeString(bluetoothName);
        dest.writeString(bluetoothAddr);
        dest.writeString(usbDeviceName);
        dest.writeString(ethernetIP);
        dest.writeInt(ethernetPort);
        dest.writeByte((byte) (isActiveClose ? 1 : 0));
        dest.writeString(deviceId);
    }

    public static final Creator<PrinterConnectData> CREATOR = new Creator<PrinterConnectData>() {
        @Override
        public PrinterConnectData createFromParcel(Parcel in) {
            PrinterConnectData pd = new PrinterConnectData();
            pd.setPrinterId(in.readString());
            pd.setPrinterType(in.readInt());
            pd.setBluetoothName(in.readString());
            pd.setBluetoothAddr(in.readString());
            pd.setUsbDeviceName(in.readString());
            pd.setEthernetIP(in.readString());
            pd.setEthernetPort(in.readInt());
            pd.setActiveClose(in.readByte() != 0);
            pd.setDeviceId(in.readString());
            return pd;
        }

        @Override
        public PrinterConnectData[] newArray(int size) {
            return new PrinterConnectData[size];
        }
    };

    /**
     * Type codes other than 0, 1, 3 and 4 return an empty label.
     */
    public String getPrinterConnectInfo(){
        String info = "";
        switch (printerType){
            case 0:
                // Splits the address on colons and takes the fifth and sixth groups, so groups g1
                // to g6 yield "(g5g6)".
                String temp[] = bluetoothAddr.split("\\:");
                String ma = temp.length > 0 ? "(" + temp[4] + temp[5] +")" :"";
                // An empty Bluetooth name gives an empty label; the address suffix is appended
                // only when the name does not already contain "(".
                if (TextUtils.isEmpty(bluetoothName)) {
                    info = "";
                } else if (bluetoothName.contains("(")) {
                    //名称已含"("时不拼接MAC
                    info = bluetoothName;
                } else {//将MAC拼接到最后面
                    info = bluetoothName + ma;
                }
                break;
            case 1:
                // An Ethernet label joins IP and port with a colon, for example "host:9100".
                info = ethernetIP + ":" + ethernetPort;
                break;
            case 3:
                info = usbDeviceName;
                break;
            case 4:
                info = deviceId;
                break;
        }
        return info;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
