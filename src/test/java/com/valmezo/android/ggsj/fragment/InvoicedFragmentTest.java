/*
 * Fills the invoicing form with one bad or missing field at a time and reads the toast its submit
 * button shows, checking each validation message in turn. submit rewrites every field on the same
 * screen instance. It picks the person or company header before typing the title, because that
 * choice decides which title field is filled.
 */
package com.valmezo.android.ggsj.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.InvoicingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The checks the invoicing form makes before it sends an invoice. */
@RunWith(RobolectricTestRunner.class)
public class InvoicedFragmentTest {

    private InvoicingActivity screen;

    private String submit(String phone, String money, boolean company, String title, String taxNo) {
        ((EditText) screen.findViewById(R.id.input_phone_et)).setText(phone);
        ((EditText) screen.findViewById(R.id.money_count_tv)).setText(money);
        screen.findViewById(company ? R.id.company_choose : R.id.person_choose).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the click debouncer lets the next click through
        ((EditText) screen.findViewById(company ? R.id.title : R.id.title_person)).setText(title);
        ((EditText) screen.findViewById(R.id.tax_num)).setText(taxNo);
        screen.findViewById(R.id.sure_invoice_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the latest toast of the whole test. If a submit showed no toast, this would
        // still return the previous call's text.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void phoneAmountHeaderAndTaxNumberAreChecked() throws Exception {
        AppTestSupport.pointAppAtServer();
        screen = Robolectric.buildActivity(InvoicingActivity.class).setup().get();
        assertEquals("请输入手机号码", submit("", "10", false, "张三", ""));
        assertEquals("请输入正确的手机号码", submit("1360000", "10", false, "张三", ""));
        assertEquals("请输入含税金额", submit("13600001111", "", false, "张三", ""));
        // The amount is bounded on both sides: 0 and 100000 are refused, while 99999.99 passes the
        // amount check and stops at the missing header.
        assertEquals("请输入正确的含税金额", submit("13600001111", "0", false, "张三", ""));
        assertEquals("请输入正确的含税金额", submit("13600001111", "100000", false, "张三", ""));
        assertEquals("请输入抬头名称", submit("13600001111", "99999.99", false, "", ""));
        assertEquals("请输入公司税号", submit("13600001111", "10", true, "好味馆", ""));
        // A 14-character tax number is rejected as malformed rather than as missing.
        assertEquals("请输入正确的公司税号", submit("13600001111", "10", true, "好味馆", "91310000123456"));
    }
}
