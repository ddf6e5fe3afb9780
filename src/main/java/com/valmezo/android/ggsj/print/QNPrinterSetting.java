/*
 * Caches printer settings as JSON strings in QNPrinterDB and turns them into display records.
 * Local printer connections and cloud printer connections sit under separate keys, while both
 * kinds share one config list keyed by printer id. Reads parse the stored string with Gson, and
 * writes use read-modify-write, rewriting the whole list on every change. Display records pair
 * each stored connection with the config that has the same id, looked up afresh for each entry.
 * Global print switches are stored as string flags, and a missing value is filled with a default
 * on first read.
 */
package com.valmezo.android.ggsj.print;

import android.text.TextUtils;

import com.valmezo.android.ggsj.bean.VoucherConfig;
import com.valmezo.android.ggsj.print.bean.ConnectParam;
import com.valmezo.android.ggsj.print.bean.GlobalPrintConfig;
import com.valmezo.android.ggsj.print.bean.PrinterConfig;
import com.valmezo.android.ggsj.print.bean.PrinterDataToShow;
import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.print.db.PrinterConfigDataList;
import com.valmezo.android.ggsj.print.db.PrinterConnectData;
import com.valmezo.android.ggsj.print.db.PrinterConnectDataList;
import com.valmezo.android.ggsj.print.db.QNPrinterDB;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印机数据配置缓存类
 */
public class QNPrinterSetting {

    /**
     * 获取打印设备用于显示的数据
     * @return
     */
    public static List<PrinterDataToShow> getPrinterDataToShow() {
        // Returns null, not an empty list, when there are no local connections, so callers must
        // null-check. The cloud variant below returns an empty list instead.
        PrinterConnectDataList printerConnectDataList = QNPrinterSetting.getPrinterConnectData();
        if (!printerConnectDataList.hasData()) {
            return null;
        }

        List<PrinterDataToShow> printerDataToShows = new ArrayList<>();
        for (PrinterConnectData printerConnectData : printerConnectDataList.getConnectDataList()) {
            PrinterDataToShow printerDataToShow = new PrinterDataToShow();
            // Each iteration re-reads and re-parses the whole stored config list. Whatever the
            // lookup gives for this id becomes the config, so it may be empty when no config was
            // saved for a connection.
            PrinterConfigData printerConfigData = QNPrinterSetting.getPrinterConfigById(printerConnectData.getPrinterId());
            printerDataToShow.setConnectData(printerConnectData);
            printerDataToShow.setConfig(printerConfigData);
            printerDataToShows.add(printerDataToShow);
        }
        return printerDataToShows;
    }

    /**
     * Builds the full local display list and returns the first entry whose connection id equals
     * printerId. Returns null when the list is null, empty or has no match.
     */
    public static PrinterDataToShow getPrinterDataToShowById(String printerId) {
        List<PrinterDataToShow> printerDataToShows = QNPrinterSetting.getPrinterDataToShow();
        if (printerDataToShows == null || printerDataToShows.size() == 0) {
            return null;
        }

        for (int i = 0; i < printerDataToShows.size(); i++) {
            // A stored connection with a null printer id would throw here, because equals is
            // called on the stored id rather than on the argument.
            if (printerDataToShows.get(i).getConnectData().getPrinterId().equals(printerId)) {
                return printerDataToShows.get(i);
            }
        }

        return null;
    }

    /**
     * 根据显示数据，保存打印机配置信息和连接数据
     * @param printerDataToShow
     */
    public static void savePrinterData(PrinterDataToShow printerDataToShow) {
        // Writes the connection first and then the config. Each of the two calls ignores its own
        // part when that part is null.
        savePrinterConnectData(printerDataToShow.getConnectData());
        savePrinterConfigData(printerDataToShow.getConfig());
    }

    /**
     * 根据id判断列表中是否已经有连接数据
     * @param printerId
     * @return
     */
    public static boolean hasPrinterConnectDataById(String printerId) {
        PrinterConnectDataList printerConnectDataList = getPrinterConnectData();
        // An empty store answers false without asking the list about the id.
        if (!printerConnectDataList.hasData()) {
            return false;
        }
        return printerConnectDataList.hasPrinterDataById(printerId);
    }

    /**
     * 添加打印机新连接
     * @param connectBean
     */
    public static void savePrinterConnectData(PrinterConnectData connectBean) {
        if (connectBean == null) {
            return;
        }

        PrinterConnectDataList printerConnectDataList = getPrinterConnectData();
        // Removing an existing entry with the same id before adding makes the save an upsert. The
        // list then keeps a single entry per id, assuming remove drops the matching entry.
        if (printerConnectDataList.hasPrinterDataById(connectBean.getPrinterId())) {
            printerConnectDataList.remove(connectBean.getPrinterId());
        }
        printerConnectDataList.add(connectBean);
        // The whole list is serialised and stored again, so each save costs one full read and one
        // full write of the connection JSON.
        String printerConnectDataJson = new Gson().toJson(printerConnectDataList);
        QNPrinterDB.savePrinterConnectData(printerConnectDataJson);
    }

    /**
     * 获取连接过的打印机列表
     * @return
     */
    public static PrinterConnectDataList getPrinterConnectData() {
        String printerConnectDataSaveStr = QNPrinterDB.getPrinterConnectData();
        PrinterConnectDataList printerConnectDataList;
        // An empty or missing stored string yields a fresh empty list. Unlike
        // getPrinterConfigData, a malformed string is not caught here, and the Gson parse
        // exception reaches the caller.
        if (TextUtils.isEmpty(printerConnectDataSaveStr)) {
            printerConnectDataList = new PrinterConnectDataList();
        }
        else {
            printerConnectDataList = new Gson().fromJson(printerConnectDataSaveStr, PrinterConnectDataList.class);
        }
        return printerConnectDataList;
    }

    public static void clearPrinterConnectData() {
        // Clears the local connection list and the shared config list, which also holds the
        // configs of cloud printers. The cloud connection list is left untouched.
        QNPrinterDB.savePrinterConnectData("");
        clearPrinterConfigData();
    }

    /**
     * 根据id删除一个连接
     * @param printerId
     */
    public static void deletePrinterConnectDataById(String printerId) {
        PrinterConnectDataList printerConnectDataList = getPrinterConnectData();
        // The store is rewritten only when remove reports that an entry was deleted. The printer's
        // config entry stays in the shared config list.
        boolean deleteSuccess = printerConnectDataList.remove(printerId);
        if (deleteSuccess) {
            String printerConnectDataJson = new Gson().toJson(printerConnectDataList);
            QNPrinterDB.savePrinterConnectData(printerConnectDataJson);
        }
    }

    /**
     * 根据id获取连接数据
     * @param id
     * @return
     */
    public static PrinterConnectData getPrinterConnectDataById(String id) {
        return getPrinterConnectData().getPrinterConnectDataById(id);
    }

    public static int getPrinterTypeById(String id) {
        PrinterConnectData connectData = getPrinterConnectDataById(id);
        if (connectData == null) {
            // -1 is the sentinel for an id with no stored connection. Otherwise the connection's
            // stored type is returned, for example 4, which cloudPrinterToShowData assigns to
            // cloud printers.
            return -1;
        }
        return connectData.getPrinterType();
    }

    /**
     * 更新USB设备名称
     * @param printerId
     * @param usbDeviceName
     */
    public static void modifyUsbConnectData(String printerId, String usbDeviceName) {
        PrinterConnectDataList printerConnectDataList = getPrinterConnectData();
        if (printerConnectDataList == null || !printerConnectDataList.hasData()) {
            return;
        }
        // The entry is updated and then the list it was taken from is serialised. The new USB name
        // is kept only if that entry belongs to the saved list.
        PrinterConnectData printerConnectData = printerConnectDataList.getPrinterConnectDataById(printerId);
        if (printerConnectData == null) {
            return;
        }
        printerConnectData.setUsbDeviceName(usbDeviceName);

        String printerConnectDataJson = new Gson().toJson(printerConnectDataList);
        QNPrinterDB.savePrinterConnectData(printerConnectDataJson);
    }

    /**
     * 根据mac地址获取设备id
     * @param address
     * @return
     */
    public static String getPrinterIdByAddress(String address) {
        PrinterConnectDataList printerConnectDataList = getPrinterConnectData();
        // The three id-by-key lookups all return null when nothing is stored or nothing matches. A
        // non-null result is always the printer id of the matched connection.
        if (printerConnectDataList == null || !printerConnectDataList.hasData()) {
            return null;
        }

        PrinterConnectData connectData = printerConnectDataList.getPrinterConnectDataByAddress(address);
        if (connectData == null) {
            return null;
        }
        return connectData.getPrinterId();
    }

    /**
     * 根据ip地址获取设备id
     * @param ip
     * @return
     */
    public static String getPrinterIdByIp(String ip) {
        PrinterConnectDataList printerConnectDataList = getPrinterConnectData();
        if (printerConnectDataList == null || !printerConnectDataList.hasData()) {
            return null;
        }

        PrinterConnectData connectData = printerConnectDataList.getPrinterConnectDataByIp(ip);
        if (connectData == null) {
            return null;
        }
        return connectData.getPrinterId();
    }

    /**
     * 根据usb name获取设备id
     * @param usbName
     * @return
     */
    public static String getPrinterIdByUsbName(String usbName) {
        PrinterConnectDataList printerConnectDataList = getPrinterConnectData();
        if (printerConnectDataList == null || !printerConnectDataList.hasData()) {
            return null;
        }

        PrinterConnectData connectData = printerConnectDataList.getPrinterConnectDataByUsbName(usbName);
        if (connectData == null) {
            return null;
        }
        return connectData.getPrinterId();
    }

    /**
     * 获取usb打印机数量
     * @return
     */
    public static int getUsbPrinterCount() {
        PrinterConnectDataList printerConnectDataList = getPrinterConnectData();
        // Unlike the neighbouring lookups, an empty list is not special-cased and is simply asked
        // for its own USB count.
        if (printerConnectDataList == null) {
            return 0;
        }
        return printerConnectDataList.getUsbPrinterCount();
    }

    /**
     * 标记打印机为用户主动关闭
     * @param printerId
     */
    public static void setPrinterCloseByUser(String printerId) {
        PrinterConnectDataList printerConnectDataList = getPrinterConnectData();
        if (printerConnectDataList == null || !printerConnectDataList.hasData()) {
            return;
        }
        PrinterConnectData connectData = printerConnectDataList.getPrinterConnectDataById(printerId);
        if (connectData == null) {
            return;
        }

        // The flag is written back by serialising the whole list. Nothing in this class ever
        // resets it to false, and a later save of a fresh connection object for the same id
        // replaces the entry.
        connectData.setActiveClose(true);
        String printerConnectDataJson = new Gson().toJson(printerConnectDataList);
        QNPrinterDB.savePrinterConnectData(printerConnectDataJson);
    }

    public static boolean isActiveCloseById(String printerId) {
        PrinterConnectDataList printerConnectDataList = getPrinterConnectData();
        // Unknown printers and an empty store both read as not closed by the user.
        if (printerConnectDataList == null || !printerConnectDataList.hasData()) {
            return false;
        }
        PrinterConnectData connectData = printerConnectDataList.getPrinterConnectDataById(printerId);
        if (connectData == null) {
            return false;
        }
        return connectData.isActiveClose();
    }

    /**
     * 保存一条数据到配置列表中
     * @param configData
     */
    public static void savePrinterConfigData(PrinterConfigData configData) {
        if (configData == null) {
            return;
        }
        PrinterConfigDataList printerConfigDataList = getPrinterConfigData();
        // Same upsert as for connections, applied to the config list that local and cloud printers
        // share.
        if (printerConfigDataList.hasPrinterConfigById(configData.getPrinterId())) {
            printerConfigDataList.remove(configData.getPrinterId());
        }
        printerConfigDataList.add(configData);

        String printerConfigListJson = new Gson().toJson(printerConfigDataList);
        QNPrinterDB.savePrinterConfigData(printerConfigListJson);
    }

    public static PrinterConfigDataList getPrinterConfigData() {
        String configDataStr = QNPrinterDB.getPrinterConfigData();
        PrinterConfigDataList printerConfigDataList;
        // A missing stored string gives an empty list, while a string Gson cannot parse is handled
        // in the catch below.
        if (TextUtils.isEmpty(configDataStr)) {
            printerConfigDataList = new PrinterConfigDataList();
        }
        else {
            try {
                printerConfigDataList = new Gson().fromJson(configDataStr, PrinterConfigDataList.class);
            }
            catch (Exception e) {
                // 解析失败时清空已保存的数据
                printerConfigDataList = new PrinterConfigDataList();
                // Clearing local connections also empties the stored config string, so the next
                // read returns an empty list instead of failing again. Cloud connections stay, but
                // their configs are gone after this.
                QNPrinterSetting.clearPrinterConnectData();
            }

        }
        return printerConfigDataList;
    }

    public static PrinterConfigData getPrinterConfigById(String printerId) {
        PrinterConfigDataList printerConfigDataList = getPrinterConfigData();
        // Every call re-reads the stored JSON, so the result reflects the latest save and no
        // in-memory copy is kept.
        return printerConfigDataList.getPrinterConfigDataById(printerId);
    }

    public static void deletePrinterConfigById(String printerId) {
        PrinterConfigDataList printerConfigDataList = getPrinterConfigData();
        // Only the config entry is removed, and the store is rewritten only when remove reports a
        // deletion.
        boolean deleteSuccess = printerConfigDataList.remove(printerId);
        if (deleteSuccess) {
            String printerConfigDataJson = new Gson().toJson(printerConfigDataList);
            QNPrinterDB.savePrinterConfigData(printerConfigDataJson);
        }
    }

    private static void clearPrinterConfigData() {
        QNPrinterDB.savePrinterConfigData("");
    }

    public static void modifyPrinterConfigData(PrinterConfigData configData) {
        if (configData == null) {
            return;
        }
        String printerId = configData.getPrinterId();
        PrinterConfigDataList printerConfigDataList = getPrinterConfigData();
        // Adds the config when its id is absent and otherwise hands it to modifyConfig on the
        // list. The list is then saved whole either way.
        if (!printerConfigDataList.hasPrinterConfigById(printerId)) {
            printerConfigDataList.add(configData);
        }
        else {
            printerConfigDataList.modifyConfig(configData);
        }
        String printerConfigDataJson = new Gson().toJson(printerConfigDataList);
        QNPrinterDB.savePrinterConfigData(printerConfigDataJson);
    }

    /**
     * Reports whether a different printer already uses printerName, so a printer keeping its own
     * name is not a clash. Example: with A named "Bar" and B named "Kitchen", ("A","Kitchen")
     * gives true and ("B","Kitchen") gives false.
     */
    public static boolean hasPrinterName(String printerId, String printerName) {
        PrinterConfigDataList printerConfigDataList = getPrinterConfigData();
        if (printerConfigDataList == null || printerConfigDataList.getConfigList() == null || printerConfigDataList.getConfigList().size() == 0) {
            return false;
        }
        List<PrinterConfigData> configDataList = printerConfigDataList.getConfigList();
        for (PrinterConfigData configData : configDataList) {
            // printerName must not be null, because equals is called on it. A stored config with a
            // null id would also throw at the id comparison.
            if (!configData.getPrinterId().equals(printerId) && printerName.equals(configData.getPrinterName()) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存共用的打印机配置
     * @param printerConfig
     */
    public static void setPrinterConfig(PrinterConfigData printerConfig) {
        // printerConfig must be non-null, since its id is read before anything else.
        PrinterConfigData savePrinterConfig = getPrinterConfigById(printerConfig.getPrinterId());
        if (savePrinterConfig == null) {
            // When no config exists yet for the id, the upsert save is used. When one exists, the
            // modify path is used, which goes through modifyConfig on the list.
            savePrinterConfigData(printerConfig);
        }
        else {
            modifyPrinterConfigData(printerConfig);
        }
    }

    /**
     * 保存打印机配置信息
     * @param printerConfigs
     */
    public static void savePrinterConfig(List<PrinterConfig> printerConfigs) {
        // 先清空
        clearPrinterConnectData();

        // The clear above runs even for null or empty input, so passing nothing leaves no local
        // connections and no configs. Configs saved earlier by saveCloudPrinterConfig are lost
        // too.
        if (printerConfigs == null || printerConfigs.size() == 0) {
            return;
        }

        for (int i = 0; i < printerConfigs.size(); i++) {
            PrinterConfig printerConfig = printerConfigs.get(i);
            String printerId = printerConfig.getId();

            PrinterDataToShow printerDataToShow = new PrinterDataToShow();

            // 保存打印机配置文件
            PrinterConfigData printerConfigData = new PrinterConfigData();
            printerConfigData.setPrinterId(printerId);
            printerConfigData.setPrinterName(printerConfig.getName());
            // The couplet counts from the server map onto the custom (receipt), voucher (pay
            // voucher) and kitchen counts. The broadcast flag copied for cloud printers is not set
            // here.
            printerConfigData.setCustomCount(printerConfig.getReceiptCouplet());
            printerConfigData.setVoucherCount(printerConfig.getPayVoucherCouplet());
            printerConfigData.setKitchenCount(printerConfig.getKitchenCouplet());
            printerConfigData.setCreateTime(printerConfig.getCreateTime());
            printerConfigData.setKitchenType(printerConfig.getKitchenType());
            printerConfigData.setPaper(printerConfig.getPrinterPaper());

            // 保存打印机链接配置
            PrinterConnectData printerConnectData = new PrinterConnectData();
            // getConnectParams must be non-null, because each of its fields is read without a
            // check.
            ConnectParam connectParam = printerConfig.getConnectParams();
            printerConnectData.setPrinterId(printerId);
            printerConnectData.setPrinterType(printerConfig.getConnectType());
            printerConnectData.setBluetoothAddr(connectParam.getId());
            printerConnectData.setBluetoothName(connectParam.getName());
            printerConnectData.setEthernetIP(connectParam.getIp());
            // The port is passed through Integer.valueOf before it is stored on the connection.
            printerConnectData.setEthernetPort(Integer.valueOf(connectParam.getPort()));
            printerConnectData.setUsbDeviceName(connectParam.getPath());

            printerDataToShow.setConfig(printerConfigData);
            printerDataToShow.setConnectData(printerConnectData);

            // Each printer is upserted separately, so n printers cause n rewrites of both the
            // connection list and the config list.
            savePrinterData(printerDataToShow);
        }
    }

    /**
     * 保存预结单的打印配置
     * @param voucherConfig
     */
    public static void saveVoucherConfig(VoucherConfig voucherConfig) {
        // The status number is stored as its decimal string. getAutoPrintVoucher reads only the
        // exact string "1" as enabled.
        setAutoPrintVoucher(""+voucherConfig.getStatus());
    }

    /**
     * 保存打印机的全局配置信息
     * @param globalPrintConfig
     */
    public static void saveGlobalConfig(GlobalPrintConfig globalPrintConfig) {
        // Each value is stored as its decimal string. For the two auto-print switches, only 1
        // reads back as enabled, so 0 or 2 both mean off.
        int printTextSize = globalPrintConfig.getFontSize();
        int printAutoPrintKitchen = globalPrintConfig.getAutoPrintKitchenOrder();
        int printAutoPrintCustom = globalPrintConfig.getAutoPrintReceipt();
        int printPrintKitchenFormat = globalPrintConfig.getKitchenPrintStyle();
        setAutoPrintKitchen(""+printAutoPrintKitchen);
        setAutoPrintCustom(""+printAutoPrintCustom);
        setPrintKitchenFormat(""+printPrintKitchenFormat);
        setPrintTextSize(""+printTextSize);
    }


    public static boolean getAutoPrintKitchen() {
        String value = QNPrinterDB.getAutoPrintKitchen();
        // A missing value is treated as enabled and the default "1" is written back, so later
        // reads find a stored value. Any stored string other than "1" returns false.
        if (TextUtils.isEmpty(value)) {
            QNPrinterDB.saveAutoPrintKitchen("1");
            value = "1";
        }
        return "1".equals(value);
    }

    public static void setAutoPrintKitchen(String value) {
        QNPrinterDB.saveAutoPrintKitchen(value);
    }

    public static boolean getAutoPrintCustom() {
        String value = QNPrinterDB.getAutoPrintCustom();
        // Same default-to-"1" rule as the kitchen switch, applied to the customer receipt flag.
        if (TextUtils.isEmpty(value)) {
            QNPrinterDB.saveAutoPrintCustom("1");
            value = "1";
        }
        return "1".equals(value);
    }

    public static void setAutoPrintCustom(String value) {
        QNPrinterDB.saveAutoPrintCustom(value);
    }

    public static String getPrintTextSize() {
        // The text size is kept under the kitchen-size storage accessors and defaults to "0",
        // which is written back on first read.
        String value = QNPrinterDB.getPrintKitchenSize();
        if (TextUtils.isEmpty(value)) {
            QNPrinterDB.savePrintKitchenSize("0");
            value = "0";
        }
        return value;
    }

    public static void setPrintTextSize(String value) {
        QNPrinterDB.savePrintKitchenSize(value);
    }

    public static String getPrintKitchenFormat() {
        // The kitchen format defaults to "0", written back on first read. The raw string is
        // returned without any range check.
        String value = QNPrinterDB.getKeyPrintKitchenFormat();
        if (TextUtils.isEmpty(value)) {
            QNPrinterDB.savePrintKitchenFormat("0");
            value = "0";
        }
        return value;
    }

    public static void setPrintKitchenFormat(String value) {
        QNPrinterDB.savePrintKitchenFormat(value);
    }

    public static void setAutoPrintVoucher(String value) {
        QNPrinterDB.saveAutoPrintVoucher(value);
    }

    public static boolean getAutoPrintVoucher() {
        String value = QNPrinterDB.getAutoPrintVoucher();
        // The voucher switch also defaults to enabled, with "1" written back on first read.
        if (TextUtils.isEmpty(value)) {
            QNPrinterDB.saveAutoPrintVoucher("1");
            value = "1";
        }
        return "1".equals(value);
    }

    /**
     * 解析得到云打印机设备的显示数据
     * @param cloudPrinterConfig
     * @return
     */
    public static PrinterDataToShow cloudPrinterToShowData(PrinterConfig cloudPrinterConfig) {
        // Builds a display record only and persists nothing. A null input gives null.
        if (cloudPrinterConfig == null) {
            return null;
        }
        PrinterDataToShow printerDataToShow = new PrinterDataToShow();
        PrinterConfigData configData = new PrinterConfigData();
        PrinterConnectData connectData = new PrinterConnectData();

        configData.setVoucherCount(cloudPrinterConfig.getPayVoucherCouplet());
        configData.setPrinterName(cloudPrinterConfig.getName());
        configData.setKitchenType(cloudPrinterConfig.getKitchenType());
        configData.setKitchenCount(cloudPrinterConfig.getKitchenCouplet());
        configData.setCustomCount(cloudPrinterConfig.getReceiptCouplet());
        configData.setPaper(cloudPrinterConfig.getPrinterPaper());
        configData.setPrinterId(cloudPrinterConfig.getId());
        configData.setNeedBroadcast(cloudPrinterConfig.getNeedBroadcast());

        // 云打印机连接类型
        connectData.setPrinterType(4);
        connectData.setPrinterId(cloudPrinterConfig.getId());
        connectData.setDeviceId(cloudPrinterConfig.getDeviceId());

        printerDataToShow.setConfig(configData);
        printerDataToShow.setConnectData(connectData);

        return printerDataToShow;
    }

    /**
     * 获取云打印机连接信息
     * @return
     */
    public static PrinterConnectDataList getCloudPrinterConnectData() {
        String printerConnectDataSaveStr = QNPrinterDB.getCloudPrinterConnectData();
        PrinterConnectDataList printerConnectDataList;
        // Same parsing as getPrinterConnectData, but under the cloud key. A malformed string also
        // throws here rather than being cleared.
        if (TextUtils.isEmpty(printerConnectDataSaveStr)) {
            printerConnectDataList = new PrinterConnectDataList();
        }
        else {
            printerConnectDataList = new Gson().fromJson(printerConnectDataSaveStr, PrinterConnectDataList.class);
        }
        return printerConnectDataList;
    }

    public static List<PrinterDataToShow> getCloudPrinterDataToShow() {
        PrinterConnectDataList printerConnectDataList = QNPrinterSetting.getCloudPrinterConnectData();
        // Returns an empty list rather than null when nothing is stored.
        if (!printerConnectDataList.hasData()) {
            return new ArrayList<>();
        }

        List<PrinterDataToShow> printerDataToShows = new ArrayList<>();
        for (PrinterConnectData printerConnectData : printerConnectDataList.getConnectDataList()) {
            PrinterDataToShow printerDataToShow = new PrinterDataToShow();
            // Configs come from the same shared list as local printers. A cloud entry therefore
            // loses its config whenever the local save or a config parse failure clears that list.
            PrinterConfigData printerConfigData = QNPrinterSetting.getPrinterConfigById(printerConnectData.getPrinterId());
            printerDataToShow.setConnectData(printerConnectData);
            printerDataToShow.setConfig(printerConfigData);
            printerDataToShows.add(printerDataToShow);
        }
        return printerDataToShows;
    }

    /**
     * 保存云打印机配置信息，同时解析配置和连接信息，并将其丢入用于显示用的数据
     * @param printerConfigs
     */
    public static void saveCloudPrinterConfig(List<PrinterConfig> printerConfigs) {
        // 先清空
        QNPrinterDB.saveCloudPrinterConnectData("");
        // Only the cloud connection list is cleared. Configs of cloud printers missing from the
        // new list stay in the shared config list.
        if (printerConfigs == null || printerConfigs.size() == 0) {
            return;
        }
        for (int i = 0; i < printerConfigs.size(); i++) {
            PrinterConfig printerConfig = printerConfigs.get(i);
            String printerId = printerConfig.getId();
            PrinterDataToShow printerDataToShow = new PrinterDataToShow();

            // 保存打印机配置文件
            PrinterConfigData printerConfigData = new PrinterConfigData();
            printerConfigData.setPrinterId(printerId);
            printerConfigData.setPrinterName(printerConfig.getName());
            printerConfigData.setCustomCount(printerConfig.getReceiptCouplet());
            printerConfigData.setVoucherCount(printerConfig.getPayVoucherCouplet());
            printerConfigData.setKitchenCount(printerConfig.getKitchenCouplet());
            printerConfigData.setCreateTime(printerConfig.getCreateTime());
            printerConfigData.setKitchenType(printerConfig.getKitchenType());
            printerConfigData.setPaper(printerConfig.getPrinterPaper());
            printerConfigData.setNeedBroadcast(printerConfig.getNeedBroadcast());

            // 保存打印机链接配置
            PrinterConnectData printerConnectData = new PrinterConnectData();
            printerConnectData.setPrinterId(printerId);
            // Unlike cloudPrinterToShowData, the stored type here is the server's connect type
            // rather than the fixed 4.
            printerConnectData.setPrinterType(printerConfig.getConnectType());
            printerConnectData.setDeviceId(printerConfig.getDeviceId());

            printerDataToShow.setConfig(printerConfigData);
            printerDataToShow.setConnectData(printerConnectData);

            // The connection is upserted into the cloud list and the config into the shared list,
            // one full rewrite of each per printer.
            saveCloudPrinterConnectData(printerDataToShow.getConnectData());
            savePrinterConfigData(printerDataToShow.getConfig());
        }
    }

    /**
     * 添加云打印机新连接
     * @param connectBean
     */
    public static void saveCloudPrinterConnectData(PrinterConnectData connectBean) {
        if (connectBean == null) {
            return;
        }
        PrinterConnectDataList printerConnectDataList = getCloudPrinterConnectData();
        // Upsert by id into the cloud list, mirroring savePrinterConnectData for local printers.
        if (printerConnectDataList.hasPrinterDataById(connectBean.getPrinterId())) {
            printerConnectDataList.remove(connectBean.getPrinterId());
        }
        printerConnectDataList.add(connectBean);
        String printerConnectDataJson = new Gson().toJson(printerConnectDataList);
        QNPrinterDB.saveCloudPrinterConnectData(printerConnectDataJson);
    }

    /**
     * 删除一台打印机数据
     * @param printerId
     */
    public static void deleteCloudPrinterData(String printerId) {
        PrinterConnectDataList printerConnectDataList = getCloudPrinterConnectData();
        // The cloud store is rewritten only when an entry was actually removed.
        boolean deleteSuccess = printerConnectDataList.remove(printerId);
        if (deleteSuccess) {
            String printerConnectDataJson = new Gson().toJson(printerConnectDataList);
            QNPrinterDB.saveCloudPrinterConnectData(printerConnectDataJson);
        }

        // The config is deleted even when no cloud connection with this id was found.
        deletePrinterConfigById(printerId);
    }

    public static void clearCloudPrinterConnectData() {
        // Empties only the cloud connection list. Cloud configs stay in the shared list until they
        // are deleted by id or the list is cleared.
        QNPrinterDB.saveCloudPrinterConnectData("");
    }
}
