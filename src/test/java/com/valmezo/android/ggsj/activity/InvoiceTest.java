/*
 * Tests invoicing end to end under Robolectric. makeOut fills in and submits the invoicing form,
 * and the tests then follow the result into the records, search, detail, printer and pay-result
 * screens, checking shown text or the back end's answers. Several flows call the back end directly
 * to place orders and to make out or issue invoices, reading ids and codes out of raw JSON with
 * regexes. Screens started for a result have that result handed back by hand through the activity
 * shadow. The print test also opens the push channel and a network printer, and closes both in a
 * finally block.
 */
package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.http.MyWebSocketClient;
import com.valmezo.android.ggsj.print.PrintingTest;
import com.valmezo.android.ggsj.print.activity.PrinterDetailActivity;
import com.valmezo.android.ggsj.service.WebSocketService;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

import printer.NetworkPrinterStandIn;

/**
 * The boss makes out an invoice on the invoicing screen: the stand-in keeps it, the detail screen
 * shows its amount and phone, the records of today list it with the day's count and total, and
 * the records' search finds it by the customer's phone. Its pickup slip prints on the shop's
 * receipt printer; once the customer has issued it, it goes to the customer by SMS and has its
 * download page. A company header invoiced before is found by name, or by its scanned header
 * code, for the next invoice. A finished order is invoiced from the invoice list, which then no
 * longer offers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class InvoiceTest {

    /**
     * Reads the text of the view with this id under root. It throws if no such view exists (null)
     * or if the view is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Makes out an invoice of 12.34 to a person for the phone on the invoicing screen. */
    static InvoicingActivity makeOut(BossIndexActivity home) {
        // newInstance starts the activity from home, and next builds it from the intent that was
        // started.
        InvoicingActivity.newInstance(home);
        InvoicingActivity invoicing = AppTestSupport.next(home, InvoicingActivity.class);

        ((EditText) invoicing.findViewById(R.id.input_phone_et)).setText("13600001111");
        ((EditText) invoicing.findViewById(R.id.money_count_tv)).setText("12.34");
        ((EditText) invoicing.findViewById(R.id.input_remark_et)).setText("餐费");
        // The personal header type is chosen before the name is typed into title_person.
        invoicing.findViewById(R.id.person_choose).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the click debouncer lets the next click through
        ((EditText) invoicing.findViewById(R.id.title_person)).setText("张三");
        // Submitting goes to the back end. The success panel turning visible is the sign that the
        // invoice was kept.
        invoicing.findViewById(R.id.sure_invoice_btn).performClick();
        waitFor("the invoice", () -> invoicing.findViewById(R.id.invoice_success).getVisibility() == View.VISIBLE);
        return invoicing;
    }

    @Test
    public void anInvoiceMadeOutShowsInItsDetailAndInTodaysRecords() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13912000001");
        InvoicingActivity invoicing = makeOut(home);
        // On success the screen's title changes to the success text.
        assertEquals("开票成功", invoicing.getTitle().toString());

        invoicing.findViewById(R.id.more_img).performClick();
        InvoiceRecordsActivity records = AppTestSupport.next(invoicing, InvoiceRecordsActivity.class);
        waitFor("today's records", () -> texts(records).contains("￥12.34"));
        // Today's count is one. The amount 12.34 is shown split: "12." in one view and "34" in the
        // decimals view.
        assertEquals("1", text(records.getWindow().getDecorView(), R.id.tv_invoice_num));
        assertEquals("12.", text(records.getWindow().getDecorView(), R.id.tv_invoice_money));
        assertEquals("34", text(records.getWindow().getDecorView(), R.id.tv_invoice_money_decimal));
        assertTrue(texts(records).contains("手机号码：13600001111"));
        // search by the customer's phone
        records.findViewById(R.id.more_img).performClick();
        SearchInvoiceRecordsActivity search = AppTestSupport.next(records, SearchInvoiceRecordsActivity.class);
        EditText keyword = (EditText) search.findViewById(R.id.et_search);
        // The keyword is the last eight digits of the phone, so the search matches on part of the
        // phone.
        keyword.setText("00001111");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the record found", () -> texts(search).contains("手机号码：13600001111"));
        assertTrue(texts(search).contains("￥12.34"));

        // The invoicing activity is still alive after the records and search screens were opened,
        // so its see-invoice link still opens the detail.
        invoicing.findViewById(R.id.invoice_success_see).performClick();
        InvoiceDetailActivity detail = AppTestSupport.next(invoicing, InvoiceDetailActivity.class);
        // The detail loads asynchronously, so the amount view is polled until it shows the
        // invoice's amount with the yuan sign.
        waitFor("the invoice detail", () -> "¥12.34".equals(text(detail.getWindow().getDecorView(), R.id.no_invoiced_money_tv)));
        assertEquals("13600001111", text(detail.getWindow().getDecorView(), R.id.no_invoice_phone_tv));
        assertEquals("餐费", text(detail.getWindow().getDecorView(), R.id.no_remark_tv));
    }

    @Test
    public void theInvoicesPickupSlipPrintsOnTheReceiptPrinter() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13912000002");
        NetworkPrinterStandIn printer = PrintingTest.printerOnShortPort();
        // A network printer on its own port is registered through the print settings, named, and
        // given 1 for the tv_custom_count setting before it is saved.
        PrinterDetailActivity printerDetail = PrintingTest.addNetworkPrinter(PrintingTest.printSettings(home), printer);
        ((EditText) printerDetail.findViewById(R.id.tv_edit_name)).setText("前台");
        PrintingTest.pickCount(printerDetail, R.id.tv_custom_count, 1);
        printerDetail.findViewById(R.id.tv_ensure).performClick();
        // Saving finishes the printer detail, so isFinishing signals that the save is done.
        waitFor("the printer to be saved", printerDetail::isFinishing);
        // Only the service's create step runs. The next wait holds until the client singleton
        // exists and is open, so the print push is not missed.
        ServiceController<WebSocketService> push = Robolectric.buildService(WebSocketService.class).create();
        try {
            waitFor("the push channel", () -> MyWebSocketClient.getInstance() != null && MyWebSocketClient.getInstance().isOpen());
            InvoicingActivity invoicing = makeOut(home);
            invoicing.findViewById(R.id.invoice_success_see).performClick();
            InvoiceDetailActivity detail = AppTestSupport.next(invoicing, InvoiceDetailActivity.class);
            // Before the customer issues the invoice, the detail's action button offers printing
            // the pickup slip.
            waitFor("the invoice detail", () -> "打印发票提取单".equals(text(detail.getWindow().getDecorView(), R.id.send_msg_tv)));
            detail.findViewById(R.id.send_msg_tv).performClick();
            // The toast is the back end's answer to the print request; the slip itself reaches the
            // printer later over the network.
            waitFor("the back end's answer", () -> "发票打印中...".equals(ShadowToast.getTextOfLatestToast()));
            waitFor("the pickup slip at the printer", () -> {
                try {
                    // The printer's received bytes are decoded as GBK. An IOException counts as
                    // "not yet", and the poll goes on.
                    return printer.getText("GBK").contains("开票金额：￥12.34");
                } catch (java.io.IOException e) {
                    return false;
                }
            });
        } finally {
            // Destroying the service and closing the printer in finally frees the channel and the
            // port even when a wait fails.
            push.destroy();
            printer.close();
        }
    }

    @Test
    public void anIssuedInvoiceIsSentToTheCustomerAndHasItsDownloadPage() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13912000003");
        InvoicingActivity invoicing = makeOut(home);
        // the customer issues it from the pickup QR code
        String ent = new LoginValueUtils().getEntId();
        // The regexes below take the last pendIssueQrcode and the last invoiceRecordId found in
        // this first page of records.
        String record = AppTestSupport.get("invoice/getRecordsByEntId.action?entId=" + ent + "&cycle=0&page=1");
        String pickup = record.replaceAll("(?s).*\"pendIssueQrcode\":\"([^\"]+)\".*", "$1");
        String id = record.replaceAll("(?s).*\"invoiceRecordId\":\"([0-9]+)\".*", "$1");
        // The QR code holds a full URL. Cutting off the server prefix leaves the path that get()
        // calls, which issues the invoice as the customer would. This assumes the URL starts with
        // server().
        AppTestSupport.get(pickup.substring(AppTestSupport.server().length()));

        invoicing.findViewById(R.id.invoice_success_see).performClick();
        InvoiceDetailActivity detail = AppTestSupport.next(invoicing, InvoiceDetailActivity.class);
        // Once the invoice is issued, the same button offers sending it by SMS, and the detail
        // shows the header name and the invoice number.
        waitFor("the issued invoice", () -> "短信发送给顾客".equals(text(detail.getWindow().getDecorView(), R.id.send_msg_tv)));
        assertEquals("张三", text(detail.getWindow().getDecorView(), R.id.invoiced_top_tv));
        // The shown invoice number is kept so it can be found again in the download page.
        String number = text(detail.getWindow().getDecorView(), R.id.invoiced_no_tv);
        detail.findViewById(R.id.send_msg_tv).performClick();
        waitFor("the SMS", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.down_code_tv).performClick();
        // The download code image turns visible once the code has loaded.
        waitFor("the download code", () -> detail.findViewById(R.id.qr_code_iv).getVisibility() == View.VISIBLE);
        // The download page, fetched directly, must name the header and carry both the number
        // shown in the app and the amount.
        String page = AppTestSupport.get("invoice/download.action?invoiceRecordId=" + id);
        assertTrue(page, page.contains("张三") && page.contains(number) && page.contains("12.34"));
    }

    @Test
    public void aCompanyHeaderInvoicedBeforeIsFoundByNameAndByItsCode() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13912000004");
        // an earlier invoice to the company
        AppTestSupport.get("invoice/makeOutInvoice.action?entId=" + new LoginValueUtils().getEntId() + "&invoice=" + URLEncoder.encode(
                "{\"amount\":\"500\",\"phoneNo\":\"13600002222\",\"header\":\"{\\\"type\\\":\\\"1\\\",\\\"name\\\":\\\"星辰科技有限公司\\\","
                        + "\\\"taxNo\\\":\\\"91310000123456789X\\\"}\"}", "GBK"));
        InvoicingActivity.newInstance(home);
        InvoicingActivity invoicing = AppTestSupport.next(home, InvoicingActivity.class);
        // The company header type is chosen, and the main looper is idled so the click debouncer
        // lets the next click through.
        invoicing.findViewById(R.id.company_choose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        invoicing.findViewById(R.id.title).performClick();
        SearchCompanyActivity search = AppTestSupport.next(invoicing, SearchCompanyActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("星辰");
        RecyclerView rows = (RecyclerView) search.findViewById(R.id.pull_scroll);
        // Typing into the search box runs the search, and exactly one row must match the name
        // fragment.
        waitFor("the header found", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        // Robolectric does not deliver the result to the caller on its own. The search's result
        // code and intent are handed to invoicing, keyed by the intent that started the search.
        shadowOf(invoicing).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("星辰科技有限公司", text(invoicing.getWindow().getDecorView(), R.id.title));
        assertEquals("91310000123456789X", text(invoicing.getWindow().getDecorView(), R.id.tax_num));

        // the customer's header QR code (its header code) scanned fills the form as well
        String code = AppTestSupport.get("invoice/queryHeaderByKeyword.action?entId=" + new LoginValueUtils().getEntId()
                + "&name=" + URLEncoder.encode("星辰", "GBK")).replaceAll("(?s).*\"headerCode\":\"([0-9]+)\".*", "$1");
        // A second invoicing screen gets the header code read from the back end's keyword query,
        // this time through a scan.
        InvoicingActivity.newInstance(home);
        InvoicingActivity next = AppTestSupport.next(home, InvoicingActivity.class);
        // With the camera permission granted, the scan entry opens the capture screen instead of
        // asking for the permission.
        shadowOf(next.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        next.findViewById(R.id.scan_title).performClick();
        CaptureActivity scan = AppTestSupport.next(next, CaptureActivity.class);
        // handleDecode is fed the code directly, as if the camera had read it, and the capture
        // screen sets its result from it.
        scan.handleDecode(code);
        shadowOf(next).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // The scanned code fills the form only after a lookup, so the tax number is polled before
        // the title is checked.
        waitFor("the scanned header", () -> "91310000123456789X".equals(text(next.getWindow().getDecorView(), R.id.tax_num)));
        assertEquals("星辰科技有限公司", text(next.getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void thePayResultOfAnOrderWithAnIssuedInvoiceOffersNoMoreButton() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13912000006");
        String ent = new LoginValueUtils().getEntId();
        // The order and its invoice are made at the back end. call returns the JSON answer, and
        // the ids are read from it.
        String orderId = TakeOrderTest.call("order/submitOrderByEnt.action?entId=" + ent + "&dishList="
                + TakeOrderTest.enc("[{\"dishName\":\"Fish\",\"dishPrice\":\"2800\",\"num\":\"1\"}]")
                + "&orderData=" + TakeOrderTest.enc("{\"deskNo\":\"A3\"}")).get("orderId").getAsString();
        String id = TakeOrderTest.call("invoice/makeOutInvoice.action?entId=" + ent + "&invoice=" + TakeOrderTest.enc("{\"amount\":\"2800\","
                + "\"phoneNo\":\"13600004444\",\"orderId\":\"" + orderId + "\",\"header\":\"{\\\"type\\\":\\\"0\\\",\\\"name\\\":\\\"王五\\\"}\"}"))
                .getAsJsonObject("invoiceRecord").get("invoiceRecordId").getAsString();
        // the customer issues it from the pickup QR code
        AppTestSupport.get("invoice/issue?invoiceRecordId=" + id);

        // The pay-result screen is opened with the extras it reads: the order id, the amount paid
        // and the pay time.
        UnionPayReceiveMealActivity paid = Robolectric.buildActivity(UnionPayReceiveMealActivity.class,
                new Intent(home, UnionPayReceiveMealActivity.class).putExtra("orderId", orderId)
                        .putExtra("payAmount", "28.00").putExtra("payTime", "2026-01-05 12:00:00")).setup().get();
        waitFor("the order's invoice", () -> paid.findViewById(R.id.invoice_layout).getVisibility() == View.VISIBLE);
        // With an issued invoice on the order, the more button stays hidden.
        assertEquals(View.GONE, paid.findViewById(R.id.more_img).getVisibility());
    }

    @Test
    public void aFinishedOrderIsInvoicedFromTheInvoiceList() throws Exception {
        AppTestSupport.pointAppAtServer();
        String phone = "13912000005";
        // Before login the company is given the invoice, order and electronic-menu functions, and
        // the answer carries its entId.
        String ent = TakeOrderTest.call("_standin/functions?phone=" + phone + "&functions="
                + TakeOrderTest.enc("{\"invoice\":[],\"order\":[],\"electronicMenu\":[]}")).get("entId").getAsString();
        String orderId = TakeOrderTest.call("order/submitOrderByEnt.action?entId=" + ent + "&dishList="
                + TakeOrderTest.enc("[{\"dishName\":\"Fish\",\"dishPrice\":\"2800\",\"num\":\"1\"}]")
                + "&orderData=" + TakeOrderTest.enc("{\"deskNo\":\"A2\"}")).get("orderId").getAsString();
        // The order is finished at the back end before login, so the invoice list meets it as a
        // finished order.
        TakeOrderTest.call("order/entRockOver.action?entId=" + ent + "&orderId=" + orderId);
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        // The invoice entry appears on the home screen only once the functions have loaded.
        waitFor("the invoice entry", () -> TakeOrderTest.find(home.getWindow().getDecorView(), "开发票") != null);
        TakeOrderTest.click(home, "开发票");
        InvoiceListActivity list = AppTestSupport.next(home, InvoiceListActivity.class);
        waitFor("the finished order", () -> texts(list).contains("合计:￥28.00"));
        View row = TakeOrderTest.find(list.getWindow().getDecorView(), "合计:￥28.00");
        // Climbs from the total's text view up to the list row that holds view_layout. It would
        // fail if no ancestor had that id.
        while (row.findViewById(R.id.view_layout) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.view_layout).performClick();
        InvoicingActivity invoicing = AppTestSupport.next(list, InvoicingActivity.class);
        // The order's 2800 fen reach the form as the amount 28.
        assertEquals("28", text(invoicing.getWindow().getDecorView(), R.id.money_count_tv));
        ((EditText) invoicing.findViewById(R.id.input_phone_et)).setText("13600003333");
        invoicing.findViewById(R.id.person_choose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) invoicing.findViewById(R.id.title_person)).setText("李四");
        invoicing.findViewById(R.id.sure_invoice_btn).performClick();
        waitFor("the invoice", () -> invoicing.findViewById(R.id.invoice_success).getVisibility() == View.VISIBLE);

        // the list no longer offers the invoiced order
        InvoiceListActivity again = Robolectric.buildActivity(InvoiceListActivity.class, list.getIntent()).setup().get();
        // The latest dialog is the list's loading dialog; once it has closed, the answer has been
        // shown.
        waitFor("the list to answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(again).toString(), !texts(again).contains("合计:￥28.00"));
    }
}
