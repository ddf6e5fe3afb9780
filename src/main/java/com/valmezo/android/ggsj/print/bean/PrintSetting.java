/*
 * Carries the options for one print job: number of copies, target printer, print format, order and
 * print outline ids, a dish list id string and the sub-order ids. The PRINT_FORMAT_ constants give
 * the int codes 1 to 16 that format can be compared with. setFormat accepts any int without a
 * check, and an unset format is 0, which matches no constant.
 */
package com.valmezo.android.ggsj.print.bean;

import java.util.List;

/**
 * 打印设置信息
 */
public class PrintSetting {

    public static final int PRINT_FORMAT_A = 1;
    public static final int PRINT_FORMAT_B = 2;
    public static final int PRINT_FORMAT_C = 3;
    public static final int PRINT_FORMAT_D = 4;
    public static final int PRINT_FORMAT_E = 5;
    public static final int PRINT_FORMAT_F = 6;
    public static final int PRINT_FORMAT_G = 7;
    public static final int PRINT_FORMAT_H = 8;
    public static final int PRINT_FORMAT_I = 9;
    public static final int PRINT_FORMAT_J = 10;
    public static final int PRINT_FORMAT_INVOICE = 11;
    public static final int PRINT_FORMAT_L = 12;
    public static final int PRINT_FORMAT_M = 13;
    public static final int PRINT_FORMAT_N = 14;
    public static final int PRINT_FORMAT_O = 15;
    public static final int PRINT_FORMAT_P = 16;

    /**
     * An unset count is 0, and no minimum is enforced here.
     */
    private int count;                  //打印联数
    private String printerId;
    private int format;
    private String orderId;
    private String printOutline;        //打印单id
    private List<String> subOrderIdList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public String getPrintOutline() {
        return printOutline;
    }

    public void setPrintOutline(String printOutline) {
        this.printOutline = printOutline;
    }

    public String getPrintDishListIds() {
        return printDishListIds;
    }
    /**
     * Declared after its getter but otherwise an ordinary field. toString leaves it out.
     */
    private String printDishListIds;

    public void setPrintDishListIds(String printDishListIds) {
        this.printDishListIds = printDishListIds;
    }

    public List<String> getSubOrderIdList() {
        return subOrderIdList;
    }

    public void setSubOrderIdList(List<String> subOrderIdList) {
        this.subOrderIdList = subOrderIdList;
    }

    @Override
    public String toString() {
        // A null subOrderIdList prints as the word null.
        return "PrintSetting{" +
                "count=" + count +
                ", format=" + format +
                ", orderId='" + orderId + '\'' +
                ", printerId='" + printerId + '\'' +
                ", printOutline='" + printOutline + '\'' +
                ", subOrderIdList=" + (subOrderIdList== null ? null : subOrderIdList.toString()) +
                '}';
    }
}
