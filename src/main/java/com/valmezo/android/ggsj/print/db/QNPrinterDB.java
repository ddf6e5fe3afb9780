/*
 * Static facade that saves and reads the printer settings as strings in the app's preference
 * store. Every method pairs one fixed key with a get or save call on the PreferenceUtils instance
 * fetched through GlobalContext, so a value written by a save method is read back by the getter
 * that uses the same key. Connection data, printer config, print content, the three auto-print
 * switches, the kitchen size and format, and the cloud printer connection each live under their
 * own key.
 */
package com.valmezo.android.ggsj.print.db;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.print.utils.PreferenceUtils;

/**
 * 轻牛打印sp存储的封装类
 */

public final class QNPrinterDB {
    /**
     * These strings are the stored entry names; renaming one leaves earlier saved values under the
     * old name, where the getters no longer find them.
     */
    private final static String KEY_PRINTER_CONNECT = "printer_connect_key";
    private final static String KEY_PRINTER_CONFIG = "printer_config_key";
    private final static String KEY_PRINT_CONTENT = "print_content_key";
    private final static String KEY_AUTO_PRINT_KITCHEN = "auto_print_kitchen_key";

    private final static String KEY_AUTO_PRINT_CUSTOM = "auto_print_custom_key";
    private final static String KEY_AUTO_PRINT_VOUCHER = "auto_print_voucher_key";

    private final static String KEY_PRINT_KITCHEN_SIZE = "print_kitchen_size_key";
    private final static String KEY_PRINT_KITCHEN_FORMAT = "print_kitchen_format_key";

    private final static String KEY_CLOUD_PRINTER_CONNECT = "cloud_printer_connect_key";//云打印机连接信息

    public static String getPrinterConnectData(){
        return getReference().get(KEY_PRINTER_CONNECT);
    }

    public static void savePrinterConnectData(String content){
        getReference().save(KEY_PRINTER_CONNECT,content);
    }

    public static String getPrinterConfigData(){
        return getReference().get(KEY_PRINTER_CONFIG);
    }

    public static void savePrinterConfigData(String content){
        getReference().save(KEY_PRINTER_CONFIG,content);
    }

    public static String getPrintContent(){
        return getReference().get(KEY_PRINT_CONTENT);
    }

    public static void setPrintContent(String content){
        getReference().save(KEY_PRINT_CONTENT,content);
    }

    public static void saveAutoPrintKitchen(String autoPrint){
        getReference().save(KEY_AUTO_PRINT_KITCHEN,autoPrint);
    }

    public static String getAutoPrintKitchen(){
        return getReference().get(KEY_AUTO_PRINT_KITCHEN);
    }

    public static void saveAutoPrintCustom(String autoPrint){
        getReference().save(KEY_AUTO_PRINT_CUSTOM,autoPrint);
    }

    public static void saveAutoPrintVoucher(String autoPrint){
        getReference().save(KEY_AUTO_PRINT_VOUCHER,autoPrint);
    }

    public static String getAutoPrintCustom(){
        return getReference().get(KEY_AUTO_PRINT_CUSTOM);
    }

    public static String getAutoPrintVoucher(){
        return getReference().get(KEY_AUTO_PRINT_VOUCHER);
    }

    public static void savePrintKitchenSize(String autoPrint){
        // Concatenating with an empty string turns a null argument into the text "null" before it
        // is saved.
        getReference().save(KEY_PRINT_KITCHEN_SIZE,""+autoPrint);
    }

    public static String getPrintKitchenSize(){
        return getReference().get(KEY_PRINT_KITCHEN_SIZE);
    }

    public static void savePrintKitchenFormat(String autoPrint){
        // As with the size key, a null argument is saved as the text "null", so
        // getKeyPrintKitchenFormat then returns that text rather than null.
        getReference().save(KEY_PRINT_KITCHEN_FORMAT,""+autoPrint);
    }

    public static String getKeyPrintKitchenFormat(){
        return getReference().get(KEY_PRINT_KITCHEN_FORMAT);
    }


    /**
     * Looks up the PreferenceUtils instance on every call instead of keeping it in a field, so the
     * class holds no state of its own.
     */
    private static PreferenceUtils getReference(){
        return PreferenceUtils.getInstance(GlobalContext.getInstance());
    }

    /**
     * 云打印机连接信息
     */
    public static String getCloudPrinterConnectData(){
        return getReference().get(KEY_CLOUD_PRINTER_CONNECT);
    }

    public static void saveCloudPrinterConnectData(String content){
        getReference().save(KEY_CLOUD_PRINTER_CONNECT,content);
    }

}
