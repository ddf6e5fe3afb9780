package com.valmezo.android.ggsj.print;

import static com.valmezo.android.ggsj.AppTestSupport.next;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.BossIndexActivity;
import com.valmezo.android.ggsj.activity.LeaseOrderTest;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PrintRecordInfo;
import com.valmezo.android.ggsj.greendao.PrintRecordInfoDao;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.print.activity.AddPrinterActivity;
import com.valmezo.android.ggsj.print.activity.NetConnectionActivity;
import com.valmezo.android.ggsj.print.activity.PrintSettingMorePortActivity;
import com.valmezo.android.ggsj.print.activity.PrinterDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import printer.NetworkPrinterStandIn;

/**
 * Job 14: a network printer is set up from the print settings (add printer, network, IP and
 * port of the printer stand-in, then a receipt count on its detail screen), and a customer
 * receipt for an order printed through print/ reaches the printer as bytes holding the order's
 * dishes and total; the print record saved through its greenDAO DAO is read back as printed.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintingTest {

    /** NetConnectionActivity takes ports of at most four digits. */
    private static NetworkPrinterStandIn printerOnShortPort() throws IOException {
        for (int port = 9100; port < 9999; port++) {
            try {
                return new NetworkPrinterStandIn(port);
            } catch (IOException busy) {
                // next port
            }
        }
        throw new IOException("no free port");
    }

    @Test
    public void setsUpANetworkPrinterAndPrintsAnOrderReceiptToIt() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13914000001");
        NetworkPrinterStandIn printer = printerOnShortPort();

        PrintSettingMorePortActivity settings = Robolectric.buildActivity(PrintSettingMorePortActivity.class,
                PrintSettingMorePortActivity.newIntent()).setup().get();
        settings.findViewById(R.id.ll_add_printer).performClick();
        AddPrinterActivity add = next(settings, AddPrinterActivity.class);
        add.findViewById(R.id.rl_net).performClick();
        NetConnectionActivity net = next(add, NetConnectionActivity.class);
        ((EditText) net.findViewById(R.id.et_ip)).setText("127.0.0.1");
        ((EditText) net.findViewById(R.id.et_port)).setText(String.valueOf(printer.getPort()));
        net.findViewById(R.id.bt_conn_net).performClick();
        PrinterDetailActivity detail = next(net, PrinterDetailActivity.class);

        ((EditText) detail.findViewById(R.id.tv_edit_name)).setText("前台");
        detail.findViewById(R.id.tv_custom_count).performClick();
        PopupWindow popup = shadowOf((Application) AppTestSupport.context()).getLatestPopupWindow();
        ((NumberPicker) popup.getContentView().findViewById(R.id.period_picker)).setValue(1);
        popup.getContentView().findViewById(R.id.confirm_btn).performClick();
        waitFor("the click to settle", () -> true);
        detail.findViewById(R.id.tv_ensure).performClick();
        waitFor("the printer settings to be saved", detail::isFinishing);
        assertEquals(1, QNPrinterSetting.getPrinterConfigData().getConfigList().get(0).getCustomCount());

        // An order held by the back end, read through the app's order query and printed as the
        // order screen prints its customer receipt.
        String orderId = LeaseOrderTest.placeOrder("8", "宫保鸡丁", "1800", "2", "米饭", "200", "5");
        OrderInfo[] order = new OrderInfo[1];
        OrderHttpRequest.getOrderDetailById(orderId, (ok, result) -> order[0] = result.getOrderInfo());
        waitFor("the order", () -> order[0] != null);
        QNPrintManager.printLocalForSmartPos(QNPrintManager.parsePrintRecordDataByOrder(order[0], ""), 1, 0, true, false);

        waitFor("the receipt at the printer", () -> {
            try {
                return printer.getText("GBK").contains("46.00");
            } catch (IOException e) {
                return false;
            }
        });
        String receipt = printer.getText("GBK");
        System.out.println("== receipt:\n" + receipt);
        assertTrue(receipt, receipt.contains("宫保鸡丁") && receipt.contains("36.00") && receipt.contains("米饭") && receipt.contains("10.00") && receipt.contains(order[0].getOrderNo()));

        PrintRecordInfoDao dao = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
        waitFor("the print record to be marked printed", () -> {
            List<PrintRecordInfo> rows = dao.queryBuilder().where(PrintRecordInfoDao.Properties.OrderId.eq(orderId)).list();
            return rows.size() == 1 && rows.get(0).getPrintStatus() == 1;
        });
        printer.close();
        home.finish();
    }
}
