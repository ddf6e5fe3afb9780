package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The boss makes out an invoice on the invoicing screen: the stand-in keeps it, the detail screen
 * shows its amount and phone, and the records of today list it with the day's count and total.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class InvoiceTest {

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void anInvoiceMadeOutShowsInItsDetailAndInTodaysRecords() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13912000001");
        InvoicingActivity.newInstance(home);
        InvoicingActivity invoicing = AppTestSupport.next(home, InvoicingActivity.class);

        ((EditText) invoicing.findViewById(R.id.input_phone_et)).setText("13600001111");
        ((EditText) invoicing.findViewById(R.id.money_count_tv)).setText("12.34");
        ((EditText) invoicing.findViewById(R.id.input_remark_et)).setText("餐费");
        invoicing.findViewById(R.id.person_choose).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the click debouncer lets the next click through
        ((EditText) invoicing.findViewById(R.id.title_person)).setText("张三");
        invoicing.findViewById(R.id.sure_invoice_btn).performClick();
        waitFor("the invoice", () -> invoicing.findViewById(R.id.invoice_success).getVisibility() == View.VISIBLE);
        assertEquals("开票成功", invoicing.getTitle().toString());

        invoicing.findViewById(R.id.more_img).performClick();
        InvoiceRecordsActivity records = AppTestSupport.next(invoicing, InvoiceRecordsActivity.class);
        waitFor("today's records", () -> texts(records).contains("￥12.34"));
        assertEquals("1", text(records.getWindow().getDecorView(), R.id.tv_invoice_num));
        assertEquals("12.", text(records.getWindow().getDecorView(), R.id.tv_invoice_money));
        assertEquals("34", text(records.getWindow().getDecorView(), R.id.tv_invoice_money_decimal));
        assertTrue(texts(records).contains("手机号码：13600001111"));

        invoicing.findViewById(R.id.invoice_success_see).performClick();
        InvoiceDetailActivity detail = AppTestSupport.next(invoicing, InvoiceDetailActivity.class);
        waitFor("the invoice detail", () -> "¥12.34".equals(text(detail.getWindow().getDecorView(), R.id.no_invoiced_money_tv)));
        assertEquals("13600001111", text(detail.getWindow().getDecorView(), R.id.no_invoice_phone_tv));
        assertEquals("餐费", text(detail.getWindow().getDecorView(), R.id.no_remark_tv));
    }
}
