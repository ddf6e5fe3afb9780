/*
 * Lists the enterprise's dish units from the server, lets the user add or delete units, and
 * returns a chosen name to the caller. onCreate wires the views, starts queryUnitHttpRequest and
 * stores the incoming "unit" extra in the static dishUnitName. A successful query fills dishUnits
 * and shows the list and add area. An error shows the disconnected layout, whose retry text
 * queries again. A new unit name comes back from AddUnitActivity through onActivityResult into
 * addUnitHttpRequest. Add and delete both query again when the return code is "00". callBack
 * returns "unitName" with RESULT_OK and finishes.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.SelectUnitAdapter;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.DishUnitInfo;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 餐饮菜品单位选择界面
 */
public class DishUnitActivity extends BaseActivity implements View.OnClickListener {

    private ListView category_listView;
    private LinearLayout wifi_disconnect_lay;
    private LinearLayout wifi_connect_lay;
    private TextView generate_failed_txt;
    private Button add_unit;
    private LinearLayout add_unit_lay;
    /**
     * Reused across queries; each successful response clears it and fills it again.
     */
    private List<DishUnitInfo> dishUnits;
    private SelectUnitAdapter adapter;
    /**
     * The launching intent, reused by callBack as the result intent.
     */
    private Intent intent;
    /**
     * Static, so it is shared by every instance. onCreate overwrites it with the "unit" extra,
     * which is null when that extra is absent.
     */
    public static String dishUnitName = "";

    /**
     * Created once in onCreate and reused by each query, which shows it and dismisses it again.
     */
    private Dialog waittingDialog;
    /**
     * The request code passed to startActivityForResult for AddUnitActivity and checked in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 0X01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_dish);
        setTitle("菜品单位");

        intent = getIntent();
        category_listView = (ListView) findViewById(R.id.category_listView);
        wifi_connect_lay = (LinearLayout) findViewById(R.id.wifi_connect_lay);
        wifi_disconnect_lay = (LinearLayout) findViewById(R.id.wifi_disconnect_lay);
        generate_failed_txt = (TextView) findViewById(R.id.generate_failed_txt);
        // The retry text re-runs the query through onClick.
        generate_failed_txt.setClickable(true);
        generate_failed_txt.setOnClickListener(this);
        add_unit = (Button) findViewById(R.id.add_unit);
        add_unit.setOnClickListener(this);
        add_unit_lay = (LinearLayout) findViewById(R.id.add_unit_lay);

        waittingDialog = UITools.createLoadingDialog(this, "正在加载中.....", true);
        dishUnits = new ArrayList<>();
        queryUnitHttpRequest();
        adapter = new SelectUnitAdapter(this);
        dishUnitName = getIntent().getStringExtra("unit");

        category_listView.setAdapter(adapter);

    }

    public void callBack(String unitName) {
        // The result goes back on the same intent that started this activity, with "unitName"
        // added to it.
        intent.putExtra("unitName", unitName);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * 查询餐饮菜品单位
     */
    private void queryUnitHttpRequest() {
        // Shows the dialog only when it is not already up and the activity is not finishing,
        // because showing a dialog on a finishing activity can fail.
        if (waittingDialog != null && !waittingDialog.isShowing() && !isFinishing()) {
            waittingDialog.show();
        }
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        String entId = loginValueUtils.getEntId();
        Map<String, String> params = new HashMap<>();
        params.put("entId", entId);
        QNHttp.postBySessionId("dishManage/queryDishUnit.action", params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // Success always restores the connected layout and the add area, even after an
                // earlier error hid them.
                wifi_connect_lay.setVisibility(View.VISIBLE);
                wifi_disconnect_lay.setVisibility(View.GONE);
                add_unit_lay.setVisibility(View.VISIBLE);

                try {
                    // Clearing first means a repeat query replaces the units instead of adding
                    // duplicates.
                    dishUnits.clear();

                    JSONObject jsonObject = new JSONObject(data);
                    // getJSONArray throws when "dishUnit" is missing, which goes to the catch.
                    // optString returns an empty string for a missing field instead of throwing.
                    JSONArray array = jsonObject.getJSONArray("dishUnit");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject unitObj = array.getJSONObject(i);

                        DishUnitInfo info = new DishUnitInfo();
                        info.setId(unitObj.optString("id"));
                        info.setDishUnitName(unitObj.optString("dishUnitName"));
                        info.setUnitRank(unitObj.optString("unitRank"));
                        dishUnits.add(info);

                    }

                    adapter.setData(dishUnits);
                    adapter.notifyDataSetChanged();
                    waittingDialog.dismiss();
                } catch (JSONException e) {
                   e.printStackTrace();
                   adapter.notifyDataSetChanged();
                   waittingDialog.dismiss();
                   UITools.Toast("数据加载失败");
                }

            }

            @Override
            public void onError(Exception e) {
                // Any request error swaps in the disconnected layout and hides the add area until
                // a retry succeeds.
                wifi_connect_lay.setVisibility(View.GONE);
                wifi_disconnect_lay.setVisibility(View.VISIBLE);
                add_unit_lay.setVisibility(View.GONE);
                waittingDialog.dismiss();
            }
        });

    }

    /**
     * 删除菜品单位
     */
    public void deleteUnitHttpRequest(String dishUnitId) {
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        String entId = loginValueUtils.getEntId();
        String sessionId = loginValueUtils.getSessionId();
        String appNodeUrl = loginValueUtils.getAppNodeUrl();
        String url = appNodeUrl + "dishManage/deleteDishUnit.action;jsessionid=" + sessionId;
        Map<String, String> params = new HashMap<>();
        params.put("entId", entId);
        params.put("dishUnitId", dishUnitId);
        QNHttp.postBySessionId("dishManage/deleteDishUnit.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo data) {
                // "00" means success. The server's message is shown either way, and only success
                // reloads the list.
                if ("00".equals(data.getReturnCode())) {
                    UITools.Toast(data.getReturnMsg());
                    queryUnitHttpRequest();
                } else {
                    UITools.Toast(data.getReturnMsg());
                }
            }

            @Override
            public void onError(Exception e) {
                UITools.Toast("网络连接失败");
            }
        });

    }

    /*
     *
     * 创建菜品单位
     *
     */
    public void addUnitHttpRequest(String unit) {
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        String entId = loginValueUtils.getEntId();

        Map<String, String> params = new HashMap<>();
        params.put("entId", entId);
        params.put("unit", unit);

        // Unit creation uses an "order/" endpoint, while querying and deleting use "dishManage/".
        QNHttp.postBySessionId("order/addUnitofDish.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo data) {
                if ("00".equals(data.getReturnCode())) {
                    UITools.Toast(data.getReturnMsg());
                    queryUnitHttpRequest();
                } else {
                    UITools.Toast(data.getReturnMsg());
                }

            }

            @Override
            public void onError(Exception e) {
                UITools.Toast("网络连接失败");
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.generate_failed_txt:
                queryUnitHttpRequest();
                break;

            case R.id.add_unit:
                // The request code lets onActivityResult tell this result apart from others.
                startActivityForResult(new Intent(this, AddUnitActivity.class), REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a RESULT_OK reply to REQUEST_CODE that carries data, so a cancelled add
        // sends no request.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE && data != null) {
            // The new unit name is read from the "add_unit" extra and passed straight to the
            // create request.
            String unit = data.getStringExtra("add_unit");
            addUnitHttpRequest(unit);
        }

    }


}
