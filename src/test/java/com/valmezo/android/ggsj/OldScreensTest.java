package com.valmezo.android.ggsj;

import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.valmezo.android.ggsj.bean.MarketingCouponInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.List;

/**
 * Job 20, the older coupon check: opened as the coupon push opens it, the screen fetches the
 * coupons customers received after the newest one in the local coupon table, stores them there
 * and shows them grouped by the customer's desk; a coupon checked and used there is marked used
 * in the local table and at the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    @Test
    public void oldCouponCheckSyncsTheLocalCouponTableShowsTheCouponsAndUsesOne() throws Exception {
        AppTestSupport.logInAsBoss("13920000001");
        AppTestSupport.get("_standin/coupon?phone=13920000001&mobile=13800138000&deskNum=8&marketingActivityID=A1&couponsValue=20&title="
                + URLEncoder.encode("满100减20", "GBK"));

        CheckCouponsActivity check = Robolectric.buildActivity(CheckCouponsActivity.class,
                CheckCouponsActivity.newIntent(AppTestSupport.context())).setup().get();
        waitFor("the coupons in the local table", () -> new DBHelper().getDataFromMarketingCouponTable().size() == 1);
        waitFor("the coupon on screen", () -> texts(check).toString().contains("满100减20"));
        System.out.println("== CheckCouponsActivity: " + texts(check));
        assertTrue(texts(check).toString(), texts(check).toString().contains("客户验券, group lay, 8,"));

        List<MarketingCouponInfo> local = new DBHelper().getDataFromMarketingCouponTable();
        assertEquals("13800138000", local.get(0).getPhone());
        assertEquals("20", local.get(0).getCouponsValue());

        // Checked and used: marked used in the local table and at the back end.
        ListView coupons = check.findViewById(R.id.coupons_list);
        waitFor("the coupon listed", () -> coupons.getAdapter() != null && coupons.getAdapter().getCount() == 1);
        coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.item_lay).performClick();
        check.findViewById(R.id.accept_btn).performClick();

        waitFor("the coupon used in the local table", () -> "2".equals(new DBHelper().getDataFromMarketingCouponTable().get(0).getCouponsStatus()));
        // The stand-in keeps it used: a second use is refused.
        String again = AppTestSupport.get("web/catering/useMarketingCouponsNewForReturnCoupon.action?entId="
                + new com.valmezo.android.ggsj.utils.LoginValueUtils().getEntId() + "&data="
                + URLEncoder.encode("{\"actkeys\":[{\"actkeyId\":\"" + local.get(0).getId() + "\",\"couponsType\":\"2\"}]}", "GBK"));
        assertTrue(again, again.contains("cannot be used"));
    }
}
