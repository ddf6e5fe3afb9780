/*
 * Robolectric tests that drive the boss's money screens against the back end. Most tests log in as
 * a boss and place and pay a 50.00 cash order through the app's own HTTP calls. They then build
 * activities and poll their views with waitFor, because the calls and screen loads finish
 * asynchronously. The helpers below cover the shared steps: paying the order, reading the balance,
 * tapping the keypad and opening the withdrawal screen.
 */
package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CashAccount;
import com.valmezo.android.ggsj.bean.ThirdAccountInfo;
import com.valmezo.android.ggsj.http.CashRegistersHttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A paid order puts its amount in the account balance; the boss withdraws part of it on the
 * withdrawal keypad (an amount above the balance is cut to the balance), the withdrawal shows in
 * the history and the balance drops by it. The cash register's day lists the orders paid that day,
 * and its accounts screen lists the accounts the back end holds.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    /** An order of 50.00 placed and paid in cash through the app's own calls. */
    static void paidOrder() throws Exception {
        // 5000 is 50.00 in cents. The returned JSON carries the batchId that the cash payment is
        // made against.
        String orderId = BossStatisticsTest.order("套餐", 5000, 1);
        // A one-element array lets the lambda set a flag the polling check can read, since a local
        // boolean would have to stay effectively final. The payment counts as done once the
        // callback gives a non-null result.
        boolean[] paid = new boolean[1];
        OrderHttpRequest.cashPayee(new JSONObject(orderId).getString("batchId"), null, result -> paid[0] = result != null);
        waitFor("the payment", () -> paid[0]);
    }

    /**
     * Builds a fresh balance screen on each call and returns the shown text, such as "50.00". The
     * null check comes first because txt_balance may not be in the layout until the data has
     * loaded.
     */
    static String balance() {
        AccountBalanceActivity screen = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
        waitFor("the balance", () -> screen.getWindow().getDecorView().findViewById(R.id.txt_balance) != null
                && ((TextView) screen.getWindow().getDecorView().findViewById(R.id.txt_balance)).length() > 0);
        return ((TextView) screen.getWindow().getDecorView().findViewById(R.id.txt_balance)).getText().toString();
    }

    /**
     * Clicks the keypad buttons in the given order, just as a user's taps would arrive.
     */
    static void keys(WithdrawCashActivity w, int... ids) {
        for (int id : ids) {
            w.findViewById(id).performClick();
        }
    }

    @Test
    public void aWithdrawalWithinTheBalanceShowsInTheHistoryAndLowersTheBalance() throws Exception {
        AppTestSupport.logInAsBoss("13911000001");
        paidOrder();
        assertEquals("50.00", balance());

        WithdrawCashActivity withdraw = withdrawScreen();
        assertEquals("本次最多提现50.00元", ((TextView) withdraw.findViewById(R.id.tv_max_cash)).getText().toString());

        EditText amount = (EditText) withdraw.findViewById(R.id.et_settle_cash);
        // Two nines ask for 99, more than the 50.00 balance, so the field is cut to "50.00".
        keys(withdraw, R.id.txt_btn9, R.id.txt_btn9);
        assertEquals("50.00", amount.getText().toString());
        withdraw.findViewById(R.id.clear_button).performClick();
        // After clearing, 2, 0, point, 5 leaves "20.5" as typed; the two-decimal form appears only
        // in the history.
        keys(withdraw, R.id.txt_btn2, R.id.txt_btn0, R.id.txt_btn_point, R.id.txt_btn5);
        assertEquals("20.5", amount.getText().toString());
        withdraw.findViewById(R.id.tv_settle_cash).performClick();
        // The result panel turning visible is the sign that the withdrawal call has finished.
        waitFor("the withdrawal", () -> withdraw.findViewById(R.id.result_ll).getVisibility() == View.VISIBLE);

        WithDrawHistoryActivity history = Robolectric.buildActivity(WithDrawHistoryActivity.class).setup().get();
        waitFor("the history", () -> texts(history).contains("提现金额：￥20.50"));
        // 2001 is the id given to the single bound account in withdrawScreen.
        assertTrue(texts(history).contains("到账账户：2001"));
        // 50.00 minus the 20.50 withdrawn gives 29.50.
        assertEquals("29.50", balance());
    }

    @Test
    public void aBalanceScreenThatWasEmptyShowsTheJournalOnReturn() throws Exception {
        AppTestSupport.logInAsBoss("13911000041");
        ActivityController<AccountBalanceActivity> controller = Robolectric.buildActivity(AccountBalanceActivity.class).setup();
        AccountBalanceActivity screen = controller.get();
        // With nothing paid yet, the journal list is missing from the layout.
        waitFor("the empty journal", () -> screen.findViewById(R.id.account_balance_pinned_lv) == null);
        paidOrder();
        // Leaving and returning through stop and restart makes the same screen reload, and the
        // balance now shows the order paid meanwhile.
        controller.pause().stop().restart().start().resume();
        waitFor("the balance", () -> screen.findViewById(R.id.txt_balance) != null
                && "50.00".equals(((TextView) screen.findViewById(R.id.txt_balance)).getText().toString()));
        controller.pause(); // leaving the screen drops its loading dialog, which the next balance screen would reuse
    }

    @Test
    public void aWithdrawalWithCentsTakesTheAmountTyped() throws Exception {
        AppTestSupport.logInAsBoss("13911000003");
        paidOrder();
        GlobalContext.accountBalance = 5000; // the 50.00 the balance screen would have read
        WithdrawCashActivity withdraw = withdrawScreen();
        // The keys 2, 0, point, 1, 5 give 20.15, and the history must show both cents digits
        // unchanged.
        keys(withdraw, R.id.txt_btn2, R.id.txt_btn0, R.id.txt_btn_point, R.id.txt_btn1, R.id.txt_btn5);
        withdraw.findViewById(R.id.tv_settle_cash).performClick();
        waitFor("the withdrawal", () -> withdraw.findViewById(R.id.result_ll).getVisibility() == View.VISIBLE);
        WithDrawHistoryActivity history = Robolectric.buildActivity(WithDrawHistoryActivity.class).setup().get();
        waitFor("the history", () -> texts(history).contains("提现金额：￥20.15"));
    }

    @Test
    public void theCashRegistersDayListsTheOrdersPaidThatDay() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13911000002");
        paidOrder();
        // The register screen is reached as a user would reach it: the more icon, then the
        // about-me screen, then the cash register setting.
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity me = AppTestSupport.next(home, AboutMeActivity.class);
        me.findViewById(R.id.cash_registers_setting_lay).performClick();
        RegisterManageActivity register = AppTestSupport.next(me, RegisterManageActivity.class);
        // The single paid order gives a count of 1, and its 50.00 shows both under its way of
        // payment and as the total received.
        waitFor("the day's orders", () -> texts(register).contains("订单数:1"));
        // the takings by way of payment and in all
        assertTrue(texts(register).toString(), texts(register).contains("¥50.00"));
        assertTrue(texts(register).toString(), texts(register).contains("实收: 50.00"));
    }

    @Test
    public void theCashAccountsScreenDropsAnAccountDeletedElsewhereOnReturn() throws Exception {
        AppTestSupport.logInAsBoss("13911004571");
        Map<String, String> account = new HashMap<>();
        account.put("userName", "收银员甲");
        account.put("loginName", "cashier1");
        account.put("password", "123456");
        // The Boolean slot stays null until the callback runs, so the wait passes only on an
        // explicit TRUE.
        Boolean[] saved = new Boolean[1];
        CashRegistersHttpRequest.addAndEditCashAccount(account, result -> saved[0] = result);
        waitFor("the account saved", () -> Boolean.TRUE.equals(saved[0]));
        ActivityController<ManageCashAccountActivity> controller = Robolectric.buildActivity(ManageCashAccountActivity.class).setup();
        ManageCashAccountActivity screen = controller.get();
        waitFor("the account", () -> texts(screen).contains("收银员甲"));

        // the only account is deleted from another device while this screen is left
        controller.pause().stop();
        List<CashAccount> accounts = new ArrayList<>();
        // The account's id is fetched from the back end because the delete call needs it. Only one
        // account exists, so index 0 is the one saved above.
        CashRegistersHttpRequest.getCashAccounts(result -> accounts.addAll(result));
        waitFor("the accounts", () -> !accounts.isEmpty());
        Boolean[] deleted = new Boolean[1];
        CashRegistersHttpRequest.deleteAccount(accounts.get(0).getId(), result -> deleted[0] = result);
        waitFor("the account deleted", () -> Boolean.TRUE.equals(deleted[0]));
        controller.restart().start().resume();
        // Lets the reload started by resume finish before the list is checked.
        AppTestSupport.settle();
        assertFalse(texts(screen).toString(), texts(screen).contains("收银员甲"));
    }

    /** The withdrawal screen as the balance screen opens it for the one bound account. */
    private static WithdrawCashActivity withdrawScreen() {
        // A single account with id 2001 stands for the bound account.
        ThirdAccountInfo account = new ThirdAccountInfo();
        account.setId("2001");
        account.setThirdAccountNumber("6222020000001111");
        List<ThirdAccountInfo> accounts = new ArrayList<>();
        accounts.add(account);
        Bundle bundle = new Bundle();
        // The list is passed as Serializable under the key "thirdAccountInfos"; the cast works
        // because ArrayList is serializable.
        bundle.putSerializable("thirdAccountInfos", (Serializable) accounts);
        Intent intent = new Intent(AppTestSupport.context(), WithdrawCashActivity.class).putExtras(bundle);
        // setup runs create, start and resume, so the screen has already read the intent and shows
        // its maximum-withdrawal line.
        return Robolectric.buildActivity(WithdrawCashActivity.class, intent).setup().get();
    }
}
