package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The boss edits the company's information from the home screen's title; it is saved and shown
 * again. A device the boss authorised is listed under the shop's authorised devices.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanySettingsTest {

    private static String text(CompanyInfoActivity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void companyInformationIsSavedAndShownAgain() throws Exception {
        String phone = "13919000001";
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);

        home.findViewById(R.id.title_txt).performClick();
        CompanyInfoActivity info = AppTestSupport.next(home, CompanyInfoActivity.class);
        waitFor("the company information", () -> phone.equals(text(info, R.id.tv_phone)));
        ((EditText) info.findViewById(R.id.tv_name)).setText("Blue Cafe");
        ((EditText) info.findViewById(R.id.tv_area_num)).setText("0571");
        ((EditText) info.findViewById(R.id.tv_address)).setText("1 Lake Road");
        info.findViewById(R.id.tv_ensure).performClick();
        waitFor("the save", info::isFinishing);
        assertEquals("Blue Cafe", new LoginValueUtils().getEntShortName());

        home.findViewById(R.id.title_txt).performClick();
        CompanyInfoActivity again = AppTestSupport.next(home, CompanyInfoActivity.class);
        waitFor("the saved information", () -> "Blue Cafe".equals(text(again, R.id.tv_name)));
        assertEquals("0571", text(again, R.id.tv_area_num));
        assertEquals("1 Lake Road", text(again, R.id.tv_address));
    }

    @Test
    public void anAuthorisedDeviceIsListed() throws Exception {
        String phone = "13919000002";
        AppTestSupport.pointAppAtServer();
        // another device shows its QR code and the boss scans it
        AppTestSupport.get("sdm/web/wx/authUrl.action?deviceId=till19&deviceModel=T1");
        AppTestSupport.get("_standin/scan?deviceId=till19&phone=" + phone + "&deviceName=Front%20till");
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);

        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity me = AppTestSupport.next(home, AboutMeActivity.class);
        me.findViewById(R.id.function_manage_lay).performClick();
        AuthDeviceListActivity devices = AppTestSupport.next(me, AuthDeviceListActivity.class);
        ListView list = (ListView) devices.findViewById(R.id.lv_auth_device_list);
        waitFor("the device list", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Front till", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
    }
}
