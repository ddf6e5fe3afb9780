/*
 * Sets printers up through the print-setting screens and checks both what reaches them and what
 * the app records. A NetworkPrinterStandIn listening on a local port receives the network
 * printer's bytes, which tests read back as GBK text or scan for raster images. Robolectric
 * shadows provide the USB device and its connection. QNPrinterSetting, QNPrinterManager,
 * PrinterUtils and GlobalContext hold the saved configuration and live connections that tests read
 * and reset. The helpers chain in a fixed order: shopWithReceiptPrinter logs in, lets
 * printSettings settle, then adds the printer and picks its count before saving, and openOrder
 * reaches the detail screen whose btn_2 prints.
 */
package com.valmezo.android.ggsj.print;

import static com.valmezo.android.ggsj.activity.TakeOrderTest.find;
import static com.valmezo.android.ggsj.AppTestSupport.next;
import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.PrintSettingActivity;
import com.valmezo.android.ggsj.PrinterNameSettingActivity;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AboutMeActivity;
import com.valmezo.android.ggsj.activity.BossIndexActivity;
import com.valmezo.android.ggsj.activity.CloudConnectionActivity;
import com.valmezo.android.ggsj.activity.OrderDetailActivity;
import com.valmezo.android.ggsj.activity.OrderListActivity;
import com.valmezo.android.ggsj.activity.LeaseOrderTest;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.PrintRecordInfo;
import com.valmezo.android.ggsj.bean.PrinterDeviceInfo;
import com.valmezo.android.ggsj.greendao.PrintRecordInfoDao;
import com.valmezo.android.ggsj.helper.UsbController;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.PrinterUtils;
import com.valmezo.android.ggsj.print.activity.AddPrinterActivity;
import com.valmezo.android.ggsj.print.activity.KitchenPrintTypeSelectActivity;
import com.valmezo.android.ggsj.print.activity.MerchantAllPrintInfoActivity;
import com.valmezo.android.ggsj.print.activity.NetConnectionActivity;
import com.valmezo.android.ggsj.print.activity.PrintFailedContentActivity;
import com.valmezo.android.ggsj.print.activity.PrintSettingMorePortActivity;
import com.valmezo.android.ggsj.print.activity.PrinterDetailActivity;
import com.valmezo.android.ggsj.print.activity.UsbConnectionActivity;
import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.print.printer.QNPrinter;
import com.valmezo.android.ggsj.print.printer.UsbPrinter;
import com.valmezo.android.ggsj.service.BluePrinterConnectService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Set;

import printer.NetworkPrinterStandIn;

/**
 * Job 14: a network printer is set up from the print settings (add printer, network, IP and
 * port of the printer stand-in, then a receipt count on its detail screen), and the customer
 * receipt printed from an order's detail reaches the printer as bytes holding the order's dishes
 * and total (the back end prints it on the shop's other devices); the print record saved through
 * its greenDAO DAO is read back as printed. A kitchen printer takes the shop's dish groups, shows
 * in the boss's overview and is deleted; a shop merchant's test print carries the logo; a cloud
 * printer is saved by its serial number; a receipt the switched-off printer missed is listed as
 * not printed and cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PrintingTest {

    /** NetConnectionActivity takes ports of at most four digits. */
    public static NetworkPrinterStandIn printerOnShortPort() throws IOException {
        // Tries ports 9100 through 9998 in turn and returns the first for which the constructor
        // does not throw IOException. A busy port moves the loop on to the next one.
        for (int port = 9100; port < 9999; port++) {
            try {
                return new NetworkPrinterStandIn(port);
            } catch (IOException busy) {
                // next port
            }
        }
        // Reached only when every port in the range threw.
        throw new IOException("no free port");
    }

    /** Home, "more" (shop management), printer settings, once they have loaded. */
    public static PrintSettingMorePortActivity printSettings(BossIndexActivity home) {
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity me = next(home, AboutMeActivity.class);
        me.findViewById(R.id.printer_setting).performClick();
        PrintSettingMorePortActivity settings = next(me, PrintSettingMorePortActivity.class);
        // When the screen's query of this device's printers answers, it replaces the printers kept
        // on the device with those the back end holds: a printer added before that answer would be
        // dropped from the device again (its detail screen then shows no counts, and its prints
        // are skipped as for a printer the device does not know).
        AppTestSupport.settle();
        return settings;
    }

    /** Adds the printer stand-in as a network printer and returns the detail screen it opens. */
    public static PrinterDetailActivity addNetworkPrinter(PrintSettingMorePortActivity settings, NetworkPrinterStandIn printer) {
        // Add printer, network type, then IP and port. The port is typed as text, so the printer
        // must listen on a port of at most four digits, which printerOnShortPort guarantees.
        settings.findViewById(R.id.ll_add_printer).performClick();
        AddPrinterActivity add = next(settings, AddPrinterActivity.class);
        add.findViewById(R.id.rl_net).performClick();
        NetConnectionActivity net = next(add, NetConnectionActivity.class);
        ((EditText) net.findViewById(R.id.et_ip)).setText("127.0.0.1");
        ((EditText) net.findViewById(R.id.et_port)).setText(String.valueOf(printer.getPort()));
        // Connecting opens the printer's detail screen, which is returned unsaved. Callers set its
        // name and counts, then tap tv_ensure.
        net.findViewById(R.id.bt_conn_net).performClick();
        return next(net, PrinterDetailActivity.class);
    }

    /** Picks a copy count in the count popup of the detail screen's row. */
    public static void pickCount(PrinterDetailActivity detail, int row, int count) {
        // Tapping the row opens the count popup. The latest popup recorded by the application's
        // shadow is taken to be that one.
        detail.findViewById(row).performClick();
        PopupWindow popup = shadowOf((Application) AppTestSupport.context()).getLatestPopupWindow();
        ((NumberPicker) popup.getContentView().findViewById(R.id.period_picker)).setValue(count);
        popup.getContentView().findViewById(R.id.confirm_btn).performClick();
        waitFor("the click to settle", () -> true);
    }

    /** Clicks the nearest clickable view around the visible text. */
    static void click(View root, String text) {
        // find is TakeOrderTest's text search. A missing text fails the test with the text named
        // in the message.
        View v = find(root, text);
        assertTrue("no " + text, v != null);
        // List rows and buttons often take the click on a parent of the text, so the loop climbs
        // to the first ancestor that has a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Home, orders, the orders being served, the order showing the total. */
    static OrderDetailActivity openOrder(BossIndexActivity home, String total) {
        // The 订单 entry appears only after the home screen has loaded, so it is waited for before
        // the click.
        waitFor("the order entry", () -> find(home.getWindow().getDecorView(), "订单") != null);
        click(home.getWindow().getDecorView(), "订单");
        OrderListActivity list = next(home, OrderListActivity.class);
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor("the order in the list", () -> find(list.getWindow().getDecorView(), total) != null);
        View row = find(list.getWindow().getDecorView(), total);
        // Climbs from the total's text to the row view that contains top_lay, the part of the row
        // whose click opens the order detail.
        while (row.findViewById(R.id.top_lay) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.top_lay).performClick();
        OrderDetailActivity detail = next(list, OrderDetailActivity.class);
        // btn_2 turning visible marks the detail as loaded. It is also the button the tests press
        // to print the receipt.
        waitFor("the order detail", () -> detail.findViewById(R.id.btn_2).getVisibility() == View.VISIBLE);
        return detail;
    }

    static int rasterImages(NetworkPrinterStandIn printer) {
        // ISO-8859-1 maps each byte to one char, so the raster command GS v 0 can be matched as
        // text. split with limit −1 keeps trailing empty pieces and yields one more piece than
        // there are occurrences; for example, two images give three pieces, hence the final −1.
        return new String(printer.getBytes(), java.nio.charset.StandardCharsets.ISO_8859_1).split("\u001dv0", -1).length - 1;
    }

    static boolean printed(NetworkPrinterStandIn printer, String text) {
        try {
            // A decoding failure counts as not printed, so a waitFor polling this simply tries
            // again.
            return printer.getText("GBK").contains(text);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Logs in to a shop that takes orders and may print their tickets, and saves the printer as its
     * front-desk network printer printing one receipt; returns the home screen.
     */
    static BossIndexActivity shopWithReceiptPrinter(String phone, NetworkPrinterStandIn printer) throws Exception {
        AppTestSupport.pointAppAtServer();
        // Enables the order function with small-ticket printing for this phone before logging in,
        // so the login sees the shop with those rights.
        AppTestSupport.get("_standin/functions?phone=" + phone + "&functions="
                + URLEncoder.encode("{\"order\":[\"smallTicket\"],\"electronicMenu\":[]}", "GBK"));
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        PrinterDetailActivity detail = addNetworkPrinter(printSettings(home), printer);
        ((EditText) detail.findViewById(R.id.tv_edit_name)).setText("前台");
        pickCount(detail, R.id.tv_custom_count, 1);
        detail.findViewById(R.id.tv_ensure).performClick();
        waitFor("the printer settings to be saved", detail::isFinishing);
        return home;
    }

    @Test
    public void setsUpANetworkPrinterAndPrintsAnOrderReceiptToIt() throws Exception {
        NetworkPrinterStandIn printer = printerOnShortPort();
        BossIndexActivity home = shopWithReceiptPrinter("13914000001", printer);
        // The saved configuration of the only printer holds the count of 1 that pickCount chose.
        assertEquals(1, QNPrinterSetting.getPrinterConfigData().getConfigList().get(0).getCustomCount());

        // A counter device of the same shop has a receipt printer of its own.
        String ent = new LoginValueUtils().getEntId();
        // A second printer configuration under deviceId counter is saved for the same shop through
        // the back end. The end of the test then checks that the order was also queued for that
        // device.
        AppTestSupport.get("specificPrint/saveOrUpdateSpecificPrinterConfig.action?entId=" + ent + "&data=" + URLEncoder.encode(
                "{\"printerConfig\":{\"id\":\"counter-1\",\"name\":\"收银台\",\"deviceId\":\"counter\",\"receiptCouplet\":1}}", "GBK"));

        // An order held by the back end, opened from the order list and printed from its detail.
        String orderId = LeaseOrderTest.placeOrder("8", "宫保鸡丁", "1800", "2", "米饭", "200", "5");
        OrderDetailActivity order = openOrder(home, "￥46.00");
        order.findViewById(R.id.btn_2).performClick();
        waitFor("the receipt at the printer", () -> printed(printer, "46.00"));
        String receipt = printer.getText("GBK");
        // The whole receipt is written to standard output, so a failing run shows what the printer
        // received.
        System.out.println("== receipt:\n" + receipt);
        // The order number is taken from the back end's order query with a regex, and it must
        // appear on the printed receipt.
        String orderNo = AppTestSupport.get("order/queryOrderInfoToEnt.action?entId=" + ent + "&orderId=" + orderId)
                .replaceAll("(?s).*\"orderNo\":\"([0-9]+)\".*", "$1");
        assertTrue(receipt, receipt.contains("宫保鸡丁") && receipt.contains("36.00") && receipt.contains("米饭") && receipt.contains("10.00") && receipt.contains(orderNo));
        // The 小票打印中... toast shows that the back end answered the print call, and no 获取详情失败！ toast
        // may have appeared along the way.
        waitFor("the back end's answer", () -> "小票打印中...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowToast.showedToast("获取详情失败！"));
        // the back end prints it on the counter device's printer too
        String counter = AppTestSupport.get("specificPrint/queryPrintDatas.action?entId=" + ent + "&deviceId=counter");
        assertTrue(counter, counter.contains("\"orderNo\":\"" + orderNo + "\"") && counter.contains("\"printerId\":\"counter-1\""));

        // The print record is looked up through greenDAO by order id. Exactly one row is expected,
        // and it must reach print status 1.
        PrintRecordInfoDao dao = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
        waitFor("the print record to be marked printed", () -> {
            List<PrintRecordInfo> rows = dao.queryBuilder().where(PrintRecordInfoDao.Properties.OrderId.eq(orderId)).list();
            return rows.size() == 1 && rows.get(0).getPrintStatus() == 1;
        });
        // The printer is closed and the home screen finished, so neither stays open past this
        // test.
        printer.close();
        home.finish();
    }

    @Test
    public void aConnectedNetworkPrintersSelfCheckLeavesNoTimerThreadBehind() throws Exception {
        NetworkPrinterStandIn printer = printerOnShortPort();
        shopWithReceiptPrinter("13900342002", printer);
        QNPrinter connected = QNPrinterManager.getInstance().getPrinterById(
                QNPrinterSetting.getPrinterConfigData().getConfigList().get(0).getPrinterId());
        waitFor("the printer to connect", connected::isConnect);
        // Snapshots the live threads, so only threads started by the self-check are counted
        // afterwards.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        connected.checkSelfState(); // as the connection service does every 10 s
        Thread.sleep(6000); // the check reads the printer's reply after 4 s
        // A new thread still alive after the check whose name starts with "Timer-", the default
        // name of a java.util.Timer thread, counts as left behind.
        long timers = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !before.contains(t) && t.getName().startsWith("Timer-")).count();
        assertEquals(0, timers);
        // The self-check must also leave the printer connected.
        assertTrue(connected.isConnect());
        printer.close();
    }

    @Test
    public void aKitchenPrinterTakesADishGroupShowsInTheOverviewAndIsDeleted() throws Exception {
        String phone = "13914000002";
        AppTestSupport.pointAppAtServer();
        // The company and its 凉菜 dish group are created on the back end before login, so the
        // kitchen-type screen has a group to list.
        String ent = AppTestSupport.get("_standin/company?phone=" + phone).replaceAll("(?s).*\"entId\":\"([0-9]+)\".*", "$1");
        AppTestSupport.get("groupManage/addDishGroup.action?entId=" + ent + "&groupName=" + URLEncoder.encode("凉菜", "GBK"));
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        NetworkPrinterStandIn printer = printerOnShortPort();

        PrinterDetailActivity detail = addNetworkPrinter(printSettings(home), printer);
        ((EditText) detail.findViewById(R.id.tv_edit_name)).setText("后厨");
        pickCount(detail, R.id.tv_kitchen_count, 1);
        detail.findViewById(R.id.tv_kitchen_type).performClick();
        KitchenPrintTypeSelectActivity types = next(detail, KitchenPrintTypeSelectActivity.class);
        waitFor("the shop's dish group", () -> find(types.getWindow().getDecorView(), "凉菜") != null);
        // Picking the group and pressing back sets the screen's result. That result is handed to
        // the detail screen by hand with receiveResult, which then shows the group's name.
        types.findViewById(R.id.ll_item).performClick();
        types.onBackPressed();
        shadowOf(detail).receiveResult(types.getIntent(), shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("凉菜", ((TextView) detail.findViewById(R.id.tv_kitchen_type)).getText().toString());
        detail.findViewById(R.id.tv_ensure).performClick();
        waitFor("the kitchen printer to be saved", detail::isFinishing);

        // A new settings screen is opened. Its overview must list the 凉菜 group with the printer
        // named 后厨 as able to print it.
        PrintSettingMorePortActivity settings = printSettings(home);
        settings.findViewById(R.id.ll_merchant_all_print).performClick();
        MerchantAllPrintInfoActivity overview = next(settings, MerchantAllPrintInfoActivity.class);
        waitFor("the group's printer in the overview", () -> find(overview.getWindow().getDecorView(), "可打印的设备：后厨") != null);
        assertTrue(find(overview.getWindow().getDecorView(), "凉菜") != null);

        // The list belongs to the same settings screen. Its only row is opened to reach the saved
        // printer's detail for deletion.
        ListView list = (ListView) settings.findViewById(R.id.list_printer);
        waitFor("the saved printer in the list", () -> list.getChildCount() == 1 && find(list.getChildAt(0), "后厨") != null);
        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        PrinterDetailActivity saved = next(settings, PrinterDetailActivity.class);
        saved.findViewById(R.id.tv_delete).performClick();
        // The latest dialog is the delete confirmation, and tv_sure confirms it. The detail screen
        // finishing marks the deletion as done.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor("the printer to be deleted", saved::isFinishing);
        // Opening the settings once more must show the printer's name nowhere on the screen.
        PrintSettingMorePortActivity after = printSettings(home);
        assertTrue(find(after.getWindow().getDecorView(), "后厨") == null);
        printer.close();
    }

    @Test
    public void theKitchenFontPickerOpensOnTheSavedSizeNotOnTheKitchenFormat() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13900342001");
        PrintSettingMorePortActivity settings = printSettings(home);
        // The kitchen font picker is set to value 1, which the screen shows as 大, and the label is
        // awaited so the save has happened before the check.
        settings.findViewById(R.id.tv_kitchen_size).performClick();
        PopupWindow popup = shadowOf((Application) AppTestSupport.context()).getLatestPopupWindow();
        ((NumberPicker) popup.getContentView().findViewById(R.id.text_font_setting_number_picker)).setValue(1);
        popup.getContentView().findViewById(R.id.sure_btn).performClick();
        TextView size = settings.findViewById(R.id.tv_kitchen_size);
        waitFor("the large kitchen font to be saved", () -> "大".equals(size.getText().toString()));

        // the kitchen format stays standard ("0"); the font picker shows the saved large size
        size.performClick();
        popup = shadowOf((Application) AppTestSupport.context()).getLatestPopupWindow();
        assertEquals(1, ((NumberPicker) popup.getContentView().findViewById(R.id.text_font_setting_number_picker)).getValue());
        popup.dismiss();
    }

    @Test
    public void aShopMerchantsTestPrintCarriesTheLogo() throws Exception {
        String phone = "13914000003";
        AppTestSupport.pointAppAtServer();
        AppTestSupport.get("_standin/company?phone=" + phone + "&productVersionId=2");
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        NetworkPrinterStandIn printer = printerOnShortPort();
        PrinterDetailActivity detail = addNetworkPrinter(printSettings(home), printer);
        // The test-print button becomes clickable only once the printer connects, so it is waited
        // for before the click.
        waitFor("the printer to connect", () -> detail.findViewById(R.id.bt_print_test).isClickable());
        detail.findViewById(R.id.bt_print_test).performClick();
        // The text is checked first. Then at least two raster images are awaited and exactly two
        // are required, so a third image would fail the test.
        waitFor("the test print", () -> printed(printer, "可口可乐"));
        // the logo and the QR code go as two raster images (GS v 0), after the text
        waitFor("the logo and the QR code", () -> rasterImages(printer) >= 2);
        assertEquals(2, rasterImages(printer));
        printer.close();
    }

    @Test
    public void aCloudPrinterIsSavedByItsSerialNumberAndDeleted() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13914000004");
        PrintSettingMorePortActivity settings = printSettings(home);
        settings.findViewById(R.id.ll_add_printer).performClick();
        AddPrinterActivity add = next(settings, AddPrinterActivity.class);
        // A cloud printer is identified by its serial number alone, with no IP or port.
        add.findViewById(R.id.rl_cloud).performClick();
        CloudConnectionActivity cloud = next(add, CloudConnectionActivity.class);
        ((EditText) cloud.findViewById(R.id.et_sn)).setText("SN20190001");
        cloud.findViewById(R.id.bt_conn_net).performClick();
        PrinterDetailActivity detail = next(cloud, PrinterDetailActivity.class);
        ((EditText) detail.findViewById(R.id.tv_edit_name)).setText("云打印");
        pickCount(detail, R.id.tv_custom_count, 1);
        detail.findViewById(R.id.tv_ensure).performClick();
        waitFor("the cloud printer to be saved", detail::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // the list of a new visit comes from the back end
        QNPrinterSetting.deleteCloudPrinterData(QNPrinterSetting.getCloudPrinterDataToShow().get(0).getConfig().getPrinterId());
        PrintSettingMorePortActivity again = printSettings(home);
        ListView list = (ListView) again.findViewById(R.id.list_printer);
        waitFor("the cloud printer in the list", () -> list.getChildCount() == 1 && find(list.getChildAt(0), "云打印") != null);
        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        PrinterDetailActivity saved = next(again, PrinterDetailActivity.class);
        // The serial number on the reopened detail comes from that back-end list.
        assertEquals("SN20190001", ((TextView) saved.findViewById(R.id.tv_sn_code)).getText().toString());
        saved.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor("the cloud printer to be deleted", saved::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReceiptThePrinterMissedIsListedAsNotPrintedAndCleared() throws Exception {
        NetworkPrinterStandIn printer = printerOnShortPort();
        BossIndexActivity home = shopWithReceiptPrinter("13914000005", printer);
        // Closing the printer's socket before the print makes the send fail, so the record is
        // stored with status 2.
        printer.close(); // the printer is switched off

        // One dish at 18.00 for room 9 gives the ￥18.00 total that the order is opened by.
        LeaseOrderTest.placeOrder("9", "宫保鸡丁", "1800", "1");
        openOrder(home, "￥18.00").findViewById(R.id.btn_2).performClick();
        PrintRecordInfoDao dao = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
        waitFor("the print to fail", () -> dao.queryBuilder().where(PrintRecordInfoDao.Properties.PrintStatus.eq(2)).count() == 1);
        PrintSettingMorePortActivity settings = printSettings(home);
        // The settings screen counts the failed records, and one record reads 1条未打印.
        assertEquals("1条未打印", ((TextView) settings.findViewById(R.id.tv_unprint_count)).getText().toString());
        settings.findViewById(R.id.tv_unprint_count).performClick();
        PrintFailedContentActivity failed = next(settings, PrintFailedContentActivity.class);
        assertTrue(texts(failed).toString(), texts(failed).contains("清空"));
        // the order's row names its desk: room 9
        assertEquals("包间 - 9", ((TextView) failed.findViewById(R.id.tv_desk)).getText().toString());
        // tv_ensure clears the failed list, after which the no-data view shows.
        failed.findViewById(R.id.tv_ensure).performClick();
        assertEquals(View.VISIBLE, failed.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void aReceiptMissedAfterThePrintSettingsOpenedIsCountedWhenTheyShowAgain() throws Exception {
        NetworkPrinterStandIn printer = printerOnShortPort();
        BossIndexActivity home = shopWithReceiptPrinter("13900325001", printer);
        printer.close(); // the printer is switched off
        // The settings screen is built and resumed directly while nothing has failed yet, so the
        // count is hidden. Pausing and stopping it keeps the same instance for later.
        ActivityController<PrintSettingMorePortActivity> settings = Robolectric.buildActivity(PrintSettingMorePortActivity.class,
                new Intent(AppTestSupport.context(), PrintSettingMorePortActivity.class)).setup();
        AppTestSupport.settle();
        TextView count = settings.get().findViewById(R.id.tv_unprint_count);
        assertEquals(View.GONE, count.getVisibility());
        settings.pause().stop(); // the user leaves for the order

        LeaseOrderTest.placeOrder("9", "宫保鸡丁", "1800", "1");
        openOrder(home, "￥18.00").findViewById(R.id.btn_2).performClick();
        PrintRecordInfoDao dao = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
        waitFor("the print to fail", () -> dao.queryBuilder().where(PrintRecordInfoDao.Properties.PrintStatus.eq(2)).count() == 1);
        // Restarting and resuming the same instance must recount the failed records, so the hidden
        // count now shows one.
        settings.restart().resume(); // and comes back
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1条未打印", count.getText().toString());
    }

    @Test
    public void twoReceiptsOfAnOrderThePrinterMissedShowInOneRowOfThatPrinter() throws Exception {
        NetworkPrinterStandIn printer = printerOnShortPort();
        BossIndexActivity home = shopWithReceiptPrinter("13900325002", printer);
        printer.close(); // the printer is switched off

        LeaseOrderTest.placeOrder("9", "宫保鸡丁", "1800", "1");
        OrderDetailActivity order = openOrder(home, "￥18.00");
        PrintRecordInfoDao dao = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
        order.findViewById(R.id.btn_2).performClick();
        // Each print of the order must store its own failed record, and the second click waits
        // until the first record exists.
        waitFor("the first print to fail", () -> dao.queryBuilder().where(PrintRecordInfoDao.Properties.PrintStatus.eq(2)).count() == 1);
        Thread.sleep(1000); // the screen drops a click within 0.8 s of the last one
        order.findViewById(R.id.btn_2).performClick();
        waitFor("the second print to fail", () -> dao.queryBuilder().where(PrintRecordInfoDao.Properties.PrintStatus.eq(2)).count() == 2);
        PrintSettingMorePortActivity settings = printSettings(home);
        assertEquals("2条未打印", ((TextView) settings.findViewById(R.id.tv_unprint_count)).getText().toString());
        settings.findViewById(R.id.tv_unprint_count).performClick();
        PrintFailedContentActivity failed = next(settings, PrintFailedContentActivity.class);
        // The outer list has one row per order. The nested lv_record list in the first row lists
        // the failed prints by printer, and both receipts fold into one row for 前台.
        ListView rows = (ListView) ((ListView) failed.findViewById(R.id.lv_print_failed)).getChildAt(0).findViewById(R.id.lv_record);
        assertEquals(texts(failed).toString(), 1, rows.getAdapter().getCount());
        assertEquals("前台:小票", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_info)).getText().toString());
    }

    @Test
    public void aPairedPrinterNotConnectedThisSessionIsDisconnected() throws Exception {
        AppTestSupport.logInAsBoss("13914000009");
        // Only slot 1's address is saved, and no Bluetooth connection was made this session.
        // Confirming the disconnect dialog must still show the slot as disconnected and record
        // slot 1 as disconnected.
        PrinterUtils.savePrintDeviceAddress1("00:11:22:33:44:55");
        PrinterDeviceInfo info = new PrinterDeviceInfo();
        info.setName("Printer");
        info.setAddress("00:11:22:33:44:55");
        PrinterNameSettingActivity screen = Robolectric.buildActivity(PrinterNameSettingActivity.class,
                PrinterNameSettingActivity.newIntent(info)).setup().get();
        screen.findViewById(R.id.dis_connection_lay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("已断开连接", ((TextView) screen.findViewById(R.id.dis_conn_txt)).getText().toString());
        assertTrue(PrinterUtils.getPrintDeviceIfDisconnect1());
    }

    @Test
    public void twoPrinterSlotsStartedTogetherEachKeepTheirOwnConnection() throws Exception {
        AppTestSupport.logInAsBoss("13900342003");
        PrinterUtils.savePrintDeviceAddress1("00:11:22:33:44:66");
        PrinterUtils.savePrintDeviceAddress2("00:11:22:33:44:77");
        // One service instance receives two start commands with start ids 1 and 2, one per printer
        // slot named in connectionWhich.
        ServiceController<BluePrinterConnectService> service = Robolectric.buildService(BluePrinterConnectService.class).create();
        // slot 2 is started before slot 1 has connected
        service.withIntent(new Intent().putExtra("connectionWhich", "1")).startCommand(0, 1);
        service.withIntent(new Intent().putExtra("connectionWhich", "2")).startCommand(0, 2);
        waitFor("both slots to connect", () -> GlobalContext.getBluetoothService1() != null && GlobalContext.getBluetoothService2() != null);
        // The two slots must hold different connection objects. Both are stopped and cleared from
        // GlobalContext so later tests find no connection.
        assertTrue(GlobalContext.getBluetoothService1() != GlobalContext.getBluetoothService2());
        GlobalContext.getBluetoothService1().stop();
        GlobalContext.getBluetoothService2().stop();
        GlobalContext.setBluetoothService1(null);
        GlobalContext.setBluetoothService2(null);
    }

    @Test
    public void aSavedPrintersChangedPaperSizeIsKept() {
        // Saving a second configuration with the same printer id replaces the first, so paper 2 is
        // read back. The configuration is deleted afterwards to leave no saved state.
        PrinterConfigData saved = new PrinterConfigData();
        saved.setPrinterId("paper-1");
        saved.setPrinterName("前台");
        saved.setPaper(1);
        QNPrinterSetting.setPrinterConfig(saved);
        PrinterConfigData changed = new PrinterConfigData();
        changed.setPrinterId("paper-1");
        changed.setPrinterName("前台");
        changed.setPaper(2);
        QNPrinterSetting.setPrinterConfig(changed);
        assertEquals(2, QNPrinterSetting.getPrinterConfigById("paper-1").getPaper());
        QNPrinterSetting.deletePrinterConfigById("paper-1");
    }

    /** A receipt printer on the USB port as the system lists it: a printer-class interface with bulk endpoints in and out. */
    static UsbDevice usbPrinter() {
        // A printer-class interface with two bulk endpoints of 64-byte packets. The device path
        // given to the builder is the same string that other tests save as the USB printer's
        // address.
        UsbInterface printer = new UsbInterface(0, 0, null, UsbConstants.USB_CLASS_PRINTER, 1, 2);
        printer.setEndpoints(new Parcelable[]{
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, null, 0, 0);
        configuration.setInterfaces(new Parcelable[]{printer});
        return new UsbDevice.Builder("/dev/bus/usb/001/002", 1155, 22336, 0, 0, 0, null, null, "1.0",
                new UsbConfiguration[]{configuration}, "", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "";
                    }
                });
    }

    /** Plugs the USB printer in, lets the app use it, and opens the USB printer list from the print settings. */
    static UsbConnectionActivity usbPrinterList(BossIndexActivity home) {
        UsbManager usb = (UsbManager) AppTestSupport.context().getSystemService(Context.USB_SERVICE);
        // Adding the device with permission set to true lets the app open it without a permission
        // prompt.
        shadowOf(usb).addOrUpdateUsbDevice(usbPrinter(), true);
        PrintSettingMorePortActivity settings = printSettings(home);
        settings.findViewById(R.id.ll_add_printer).performClick();
        AddPrinterActivity add = next(settings, AddPrinterActivity.class);
        add.findViewById(R.id.rl_usb).performClick();
        UsbConnectionActivity list = next(add, UsbConnectionActivity.class);
        ListView devices = list.findViewById(R.id.lv_recognition_devices);
        // The USB screen must recognise exactly one device, the printer just plugged in.
        waitFor("the USB printer in the list", () -> devices.getAdapter().getCount() == 1);
        return list;
    }

    /** Another driver holds the printer's interface: claiming it fails. */
    @Implements(UsbDeviceConnection.class)
    public static class ShadowHeldUsbConnection extends ShadowUsbDeviceConnection {
        /**
         * claimInterface reports failure whether or not force is set.
         */
        @Implementation
        @Override
        protected boolean claimInterface(UsbInterface intf, boolean force) {
            return false;
        }

        /** Releasing an interface that was never claimed does nothing. */
        @Implementation
        @Override
        protected boolean releaseInterface(UsbInterface intf) {
            return false;
        }
    }

    /** The printer takes no data: every bulk transfer fails. */
    @Implements(UsbDeviceConnection.class)
    public static class ShadowStalledUsbConnection extends ShadowUsbDeviceConnection {
        /**
         * Every bulk transfer returns −1, whatever the endpoint, buffer or length.
         */
        @Implementation
        @Override
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            return -1;
        }
    }

    @Test
    @Config(shadows = ShadowHeldUsbConnection.class)
    public void aUsbPrinterWhoseInterfaceAnotherDriverHoldsFailsToConnect() throws Exception {
        UsbConnectionActivity list = usbPrinterList(AppTestSupport.logInAsBoss("13900343101"));
        ListView devices = list.findViewById(R.id.lv_recognition_devices);
        // Tapping the only device starts the connection. Success would close the list and failure
        // shows a toast, so the wait accepts either and the assertions then require the failure.
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        waitFor("the connection's outcome", () -> list.isFinishing() || "连接失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("连接失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
    }

    @Test
    @Config(shadows = ShadowStalledUsbConnection.class)
    public void aPageTheUsbPrinterDoesNotTakeIsNotCountedAsPrinted() throws Exception {
        UsbConnectionActivity list = usbPrinterList(AppTestSupport.logInAsBoss("13900343102"));
        ListView devices = list.findViewById(R.id.lv_recognition_devices);
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        // The connection itself succeeds, because only transfers fail, so the detail screen opens
        // and the USB printer is found among the connected printers.
        next(list, PrinterDetailActivity.class);
        QNPrinter printer = QNPrinterManager.getInstance().getAllConnectedPrinter().values().stream()
                .filter(p -> p instanceof UsbPrinter).findFirst().get();
        assertTrue(printer.isConnect());
        // as the print helper sends each copy of a receipt
        assertFalse(printer.printPage("小票".getBytes("GBK")));
        // The printer is removed from the manager, so it does not stay connected into later tests.
        QNPrinterManager.getInstance().deletePrinterById(printer.getPrinterId());
    }

    @Test
    public void aCustomerPrinterOnUsbLeavesTheKitchenBluetoothSlotConnecting() throws Exception {
        AppTestSupport.logInAsBoss("13900343103");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // the customer receipt goes to the connected USB printer, the kitchen's to Bluetooth slot 2
        UsbController usb = new UsbController(AppTestSupport.context(), new Handler(Looper.getMainLooper()));
        usb.setConn(true);
        GlobalContext.setUsbControler(usb);
        GlobalContext.setUsbDevice(usbPrinter());
        PrinterUtils.savePrintDeviceUsbAddress("/dev/bus/usb/001/002");
        PrinterUtils.savePrintDeviceUsbName("USB打印机");
        PrinterUtils.savePrintCustomerMachine("/dev/bus/usb/001/002");
        PrinterUtils.savePrintDeviceAddress2("00:11:22:33:44:88");
        PrinterUtils.savePrintDeviceName2("后厨");
        PrinterUtils.savePrintKitchenMachine("00:11:22:33:44:88");
        try {
            ActivityController<PrintSettingActivity> screen = Robolectric.buildActivity(PrintSettingActivity.class,
                    new Intent(AppTestSupport.context(), PrintSettingActivity.class)).setup();
            AppTestSupport.settle();
            // Drains every service the screen started and requires at least one started for slot
            // 2.
            boolean slot2 = false;
            Intent service;
            while ((service = shadowOf(screen.get()).getNextStartedService()) != null) {
                slot2 |= "2".equals(service.getStringExtra("connectionWhich"));
            }
            assertTrue(slot2);
            // its connect service keeps running and the connecting dialog stays up
            while ((service = shadowOf(screen.get()).getNextStoppedService()) != null) {
                assertFalse(BluePrinterConnectService.class.getName().equals(service.getComponent().getClassName()));
            }
            boolean connecting = false;
            // Looks through all dialogs shown for one that is still showing the connecting text.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                connecting |= shown.isShowing() && find(shown.getWindow().getDecorView(), "正在连接打印机,请稍候...") != null;
            }
            assertTrue(connecting);
            screen.pause().stop().destroy();
        } finally {
            // The USB controller and device set on GlobalContext are cleared even when an
            // assertion fails, so they do not reach later tests.
            GlobalContext.setUsbControler(null);
            GlobalContext.setUsbDevice(null);
        }
    }
}
