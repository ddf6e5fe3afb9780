/*
 * Parcelable printer configuration record: id, name, kitchen, customer and voucher copy counts, a
 * kitchen type list, a paper code, a broadcast flag and a creation time. modifyData overwrites
 * this record from another, isDifferent compares the user-editable fields, and getPrintType maps
 * the three counts to a single code. The Parcel constructor and writeToParcel must read and write
 * the fields in the same order.
 */
package com.valmezo.android.ggsj.print.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valmezo.android.ggsj.utils.DateUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PrinterConfigData implements Parcelable {

    /**
     * Stays 0 only until setPaper is called; getPaper reports every value other than 2 as 1.
     */
    private int paper;//纸张大小
    private String printerId;
    private String printerName;
    private int kitchenCount;
    private ArrayList<String> kitchenType;
    private int customCount;
    private int voucherCount;
    private String createTime;
    private int needBroadcast = 0;

    /**
     * The creation time is stamped when the object is built, and modifyData never overwrites it.
     */
    public PrinterConfigData(){
        paper = 0;
        createTime = DateUtils.getCurrentTime();
    }

    /**
     * Reads in the exact order writeToParcel writes; a new field must be added at the same
     * position in both methods.
     */
    protected PrinterConfigData(Parcel in) {
        printerId = in.readString();
        printerName = in.readString();
        kitchenCount = in.readInt();
        kitchenType = in.createStringArrayList();
        customCount = in.readInt();
        voucherCount = in.readInt();
        createTime = in.readString();
        paper = in.readInt();
        needBroadcast = in.readInt();
    }

    public static final Creator<PrinterConfigData> CREATOR = new Creator<PrinterConfigData>() {
        @Override
        public PrinterConfigData createFromParcel(Parcel in) {
            return new PrinterConfigData(in);
        }

        @Override
        public PrinterConfigData[] newArray(int size) {
            return new PrinterConfigData[size];
        }
    };

    /**
     * For example a stored 0 or 3 is reported as 1, so callers only ever see 1 or 2.
     */
    public int getPaper() {
        if(paper != 2) {
            return 1;
        }
        return paper;
    }

    /**
     * Normalizes any value other than 2 to 1 before storing, so a set paper is always 1 or 2.
     */
    public void setPaper(int paper) {
        if(paper != 2) {
            paper = 1;
        }
        this.paper = paper;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public int getKitchenCount() {
        return kitchenCount;
    }

    public void setKitchenCount(int kitchenCount) {
        this.kitchenCount = kitchenCount;
    }

    public ArrayList<String> getKitchenType() {
        return kitchenType;
    }

    public void setKitchenType(ArrayList<String> kitchenType) {
        this.kitchenType = kitchenType;
    }

    /**
     * Joins the kitchen types with "|" and drops the trailing separator, so ["a","b"] becomes
     * "a|b"; a null or empty list gives "".
     */
    public String getStringKitchenType() {
        if (kitchenType == null || kitchenType.size() <= 0) {
            return "";
        }
        String str = "";
        Iterator<String> iterator = kitchenType.iterator();
        while (iterator.hasNext()) {
            str += iterator.next() + "|";
        }
        if (str.length() == 0) {
            return "";
        }
        return str.substring(0, str.length() - 1);
    }

    public int getCustomCount() {
        return customCount;
    }

    public void setCustomCount(int customCount) {
        this.customCount = customCount;
    }

    public int getVoucherCount() {
        return voucherCount;
    }

    public void setVoucherCount(int voucherCount) {
        this.voucherCount = voucherCount;
    }

    /**
     * Copies every field except createTime; the kitchen type list is assigned by reference, so
     * both records share one list afterwards.
     */
    public void modifyData(PrinterConfigData copy){
        String paramPrinterId = copy.getPrinterId();
        String paramPrinterName = copy.getPrinterName();
        int paramKitchenCount = copy.getKitchenCount();
        ArrayList<String> paramKitchenType = copy.getKitchenType();
        int paramCustomCount = copy.getCustomCount();
        int paramVoucherCount = copy.getVoucherCount();

        this.setPrinterId(paramPrinterId);

        this.setPrinterName(paramPrinterName);


        this.setKitchenCount(paramKitchenCount);


        this.setKitchenType(paramKitchenType);


        this.setCustomCount(paramCustomCount);


        this.setVoucherCount(paramVoucherCount);

        this.setPaper(copy.getPaper());

        this.setNeedBroadcast(copy.getNeedBroadcast());

    }

    /**
     * Compares name, the three counts, paper and kitchen types, but not printerId, createTime or
     * needBroadcast.
     */
    public boolean isDifferent(PrinterConfigData config){
       String paramPrinterName = config.getPrinterName();
       int paramKitchenCount = config.getKitchenCount();
       List<String> paramKitchenType = config.getKitchenType();
       int paramCustomCount = config.getCustomCount();
       int paramVoucherCount = config.getVoucherCount();
       int paperT = config.getPaper();
       if(!paramPrinterName.equals(printerName)){
           return true;
       }
       if(kitchenCount != paramKitchenCount){
           return true;
       }
       if(customCount != paramCustomCount){
           return true;
       }
       if(voucherCount != paramVoucherCount){
           return true;
       }
        // As a side effect, a stored paper of 0 is changed to 1 so that it matches what the other
        // record's getPaper returns.
        if(paper == 0){
            paper = 1;
        }
        if(paper != paperT){
            return true;
        }
       //对比kitchenType
        if((kitchenType != null && kitchenType.size() != 0)
                ||(paramKitchenType != null && paramKitchenType.size() != 0)){//有为空判断
            if((kitchenType == null || kitchenType.size() == 0)
                    && (paramKitchenType != null && paramKitchenType.size() >0)){
                return true;
            }
            if((kitchenType != null && kitchenType.size() >0)
                    && (paramKitchenType == null || paramKitchenType.size() == 0)){
                return true;
            }
            if((kitchenType != null && kitchenType.size() >0)
                    && (paramKitchenType != null && paramKitchenType.size() >0)){//都有值，比较大小
                if(kitchenType.size() != paramKitchenType.size()){
                    return true;
                }else{
                    //比较每个值是否相同
                    for(String str : paramKitchenType){
                        if(!kitchenType.contains(str)){
                            return true;
                        }
                    }
                }
            }
            return false;
        }
       return false;
    }

    /**
     * Branch order decides overlaps: customer 1, kitchen 0, voucher 2 gives 1 because the customer
     * test precedes the voucher test; customer and kitchen both positive give 3 whatever the
     * voucher count is, and all zero gives 4.
     */
    public int getPrintType(){
        int printType;
        if(customCount > 0 && kitchenCount > 0) {
            printType = 3;
        }else if(kitchenCount > 0 && voucherCount > 0){
            printType = 6;
        }else if(customCount > 0){
            printType = 1;
        }else if(kitchenCount > 0){
            printType = 2;
        }else if(voucherCount > 0){
            printType = 5;
        }else{
            printType = 4;
        }
        return printType;
    }


    /**
     * A record counts as saved once it has a non-empty printer name.
     */
    public boolean isSaved() {
        return !TextUtils.isEmpty(printerName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the contract read back by the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(printerId);
        dest.writeString(printerName);
        dest.writeInt(kitchenCount);
        dest.writeStringList(kitchenType);
        dest.writeInt(customCount);
        dest.writeInt(voucherCount);
        dest.writeString(createTime);
        dest.writeInt(paper);
        dest.writeInt(needBroadcast);
    }

    public int getNeedBroadcast() {
        return needBroadcast;
    }

    public void setNeedBroadcast(int needBroadcast) {
        this.needBroadcast = needBroadcast;
    }
}
