/*
 * Lists the enterprise's dish units from the server and lets the user add a unit, delete a unit or
 * return a chosen unit name to the caller. onCreate builds the views, starts the query and
 * attaches an adapter, and each query result refills dishUnits, which is then handed to the
 * adapter. Adding goes through AddUnitActivity: its result triggers addUnitHttpRequest. A
 * successful add or delete re-runs the query so the list refreshes. The layout switches between a
 * loaded state and a failure state, and tapping the failure text retries the query.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.SelectUnitAdapter;
import com.valmezo.android.ggsj.bean.DishUnitInfo;
import com.valmezo.android.ggsj.http.MyHttpUtil;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DishUnitActivity extends BaseActivity implements View.OnClickListener{
	
	private ListView category_listView;			//类别列表
	private LinearLayout wifi_connect_lay;      //wifi连接成功的状态布局
	private LinearLayout wifi_disconnect_lay;   //wifi未连接的状态布局
	private LinearLayout add_unit_lay;          //添加按钮的布局，根据wifi连接状态进行变化
	private TextView generate_failed_txt;		//请求失败的提示文字
	private Button add_unit;             //添加单位的按钮

	private Dialog waittingDialog;
	private List<DishUnitInfo> dishUnits;

	private SelectUnitAdapter adapter;
	/**
	 * Static, so it is shared across instances and outlives this activity; onCreate sets it from
	 * the "unit" extra.
	 */
	public static String dishUnitName= "";
    /**
     * The same code is checked in onActivityResult to recognise AddUnitActivity's result.
     */
    public static final int REQUEST_CODE = 1;
	/**
	 * The launching Intent is kept so callBack can return it as the result, with its original
	 * extras plus unitName.
	 */
	private Intent intent;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_dish);
        setTitle("菜品单位");
        intent = getIntent();
		category_listView = (ListView)findViewById(R.id.category_listView);

		wifi_connect_lay = (LinearLayout)findViewById(R.id.wifi_connect_lay);
		wifi_disconnect_lay = (LinearLayout)findViewById(R.id.wifi_disconnect_lay);
        generate_failed_txt = (TextView)findViewById(R.id.generate_failed_txt);
		generate_failed_txt.setClickable(true);
        generate_failed_txt.setOnClickListener(this);
		add_unit = (Button)findViewById(R.id.add_unit);
		add_unit.setOnClickListener(this);

		add_unit_lay = (LinearLayout)findViewById(R.id.add_unit_lay);

		// The dialog must exist before queryUnitHttpRequest runs, because that method shows it.
		waittingDialog = UITools.createLoadingDialog(this,"正在加载中.....",true);

		dishUnits = new ArrayList<>();
		queryUnitHttpRequest();
		adapter = new SelectUnitAdapter(this);
		dishUnitName = getIntent().getStringExtra("unit");
		category_listView.setAdapter(adapter);
	}

	/**
	 * Puts the chosen name under "unitName", marks the result RESULT_OK and closes the screen.
	 */
	public void callBack(String unitName){
		intent.putExtra("unitName",unitName);
		setResult(RESULT_OK,intent);
		finish();
	}




	//查询单位信息
	public void queryUnitHttpRequest() {

		waittingDialog.show();

		LoginValueUtils userInfoUtils = new LoginValueUtils();
		String entId = userInfoUtils.getEntId();
		String sessionId = userInfoUtils.getSessionId();
		// The session id is appended as a ";jsessionid=" path parameter, e.g. base +
		// "dishManage/queryDishUnit.action;jsessionid=" + sessionId.
		String url = userInfoUtils.getAppNodeUrl()+"dishManage/queryDishUnit.action;jsessionid="+sessionId;
        RequestParams params = new RequestParams("GBK");
		params.addBodyParameter("entId",entId);

        RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Any HTTP success first shows the loaded layout; the catch block below switches
				// back to the failure layout if the body cannot be parsed.
				wifi_connect_lay.setVisibility(View.VISIBLE);
				wifi_disconnect_lay.setVisibility(View.GONE);
				add_unit_lay.setVisibility(View.VISIBLE);
				try {
					// Cleared so that a retry, or a refresh after add or delete, replaces the list
					// instead of appending to it.
					dishUnits.clear();
					JSONObject joo = new JSONObject(responseInfo.result);
					// getJSONArray throws if "dishUnit" is absent, which sends control to the
					// failure layout in the catch block.
					JSONArray ja = joo.getJSONArray("dishUnit");

					for(int i=0;i<ja.length();i++){
						JSONObject jo = ja.getJSONObject(i);
						DishUnitInfo dishUnit = new DishUnitInfo();
						// optString yields an empty string for a missing key, so incomplete
						// entries are still added.
						dishUnit.setId(jo.optString("id"));
						dishUnit.setDishUnitName(jo.optString("dishUnitName"));
						dishUnit.setUnitRank(jo.optString("unitRank"));
						dishUnits.add(dishUnit);
					}


					// The adapter receives the activity's own list object, and
					// notifyDataSetChanged redraws the rows.
					adapter.setData(dishUnits);
					adapter.notifyDataSetChanged();

					waittingDialog.dismiss();

				} catch (JSONException e) {
					e.printStackTrace();
					wifi_connect_lay.setVisibility(View.GONE);
					wifi_disconnect_lay.setVisibility(View.VISIBLE);
					add_unit_lay.setVisibility(View.GONE);
					waittingDialog.dismiss();
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				wifi_connect_lay.setVisibility(View.GONE);
				wifi_disconnect_lay.setVisibility(View.VISIBLE);
				add_unit_lay.setVisibility(View.GONE);
				waittingDialog.dismiss();
			}
		};
		MyHttpUtil.post_Gbk(url, params, callBack);
	}

	//删除单位
	public void deleteUnitHttpRequest(final String unitId){

		LoginValueUtils userInfoUtils = new LoginValueUtils();
		String entId = userInfoUtils.getEntId();
		String sessionId = userInfoUtils.getSessionId();
		String url = userInfoUtils.getAppNodeUrl()+"dishManage/deleteDishUnit.action;jsessionid="+sessionId;
        RequestParams params = new RequestParams("GBK");
		params.addBodyParameter("entId",entId);
		params.addBodyParameter("dishUnitId",unitId);

        RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JSONObject joo = null;
				try {
					joo = new JSONObject(responseInfo.result);
					// Only returnCode "00" refreshes the list; returnMsg is toasted either way. A
					// missing key throws, is caught, and shows nothing.
					if (joo.getString("returnCode").equals("00")) {
						UITools.Toast(joo.getString("returnMsg"));
						queryUnitHttpRequest();
					} else {
						UITools.Toast(joo.getString("returnMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				// Only a toast is shown; the list is not re-queried.
				UITools.Toast("网络连接失败");
			}
		};
		MyHttpUtil.post_Gbk(url, params, callBack);
	}

	//添加单位
	public void addUnitHttpRequest(final String unitName){

		LoginValueUtils userInfoUtils = new LoginValueUtils();
		String entId = userInfoUtils.getEntId();
		String sessionId = userInfoUtils.getSessionId();
		// Adding posts to an "order/" path, unlike the "dishManage/" paths used for query and
		// delete, and sends the name as "unit".
		String url = userInfoUtils.getAppNodeUrl()+"order/addUnitofDish.action;jsessionid="+sessionId;
        RequestParams params = new RequestParams("GBK");
		params.addBodyParameter("entId",entId);
		params.addBodyParameter("unit",unitName);

        RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JSONObject joo = null;
				try {
					joo = new JSONObject(responseInfo.result);
					// The same "00" rule as delete applies: success toasts returnMsg and reloads
					// the units, while any other code only toasts.
					if (joo.getString("returnCode").equals("00")) {
						UITools.Toast(joo.getString("returnMsg"));
						queryUnitHttpRequest();
					} else {
						UITools.Toast(joo.getString("returnMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				UITools.Toast("网络连接失败");
			}
		};
		MyHttpUtil.post_Gbk(url,params,callBack);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.generate_failed_txt:
             queryUnitHttpRequest();
			break;
		case R.id.add_unit:
             // This local Intent shadows the field, so the launching Intent kept for callBack is
             // left unchanged.
             Intent intent = new Intent(this,AddUnitActivity.class);
			startActivityForResult(intent, REQUEST_CODE);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three checks must pass, so a cancelled AddUnitActivity or a result without data adds
		// nothing.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE && data != null) {
			// The new unit's name arrives under the "add_unit" extra and is posted straight to the
			// server.
			String unitName = data.getStringExtra("add_unit");
            addUnitHttpRequest(unitName);
		}
	}
}
