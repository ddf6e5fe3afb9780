/*
 * Lists the companies passed in under companyInfos and logs the boss in to the one tapped. The tap
 * handler picks the phone number, strips a +86 prefix and calls bossLogin with the phone,
 * enterprise id and token; the login callback saves the session values and posts LOGIN_SUCCESS or
 * LOGIN_FAIL to handler. On success, the handler broadcasts a login event and stores the whole
 * company list as JSON. It then loads the company's function rights before opening
 * BossIndexActivity, and meanwhile starts the coupon-activity download, push registration and
 * store-info fetch. loginValueUtils is assigned at the end of onCreate, before any tap can use it.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.valmezo.android.ggsj.adapter.ChooseEntAdapter;
import com.valmezo.android.ggsj.asyn.UpdateCouponRulesAsyncTask;
import com.valmezo.android.ggsj.bean.BossCompanyInfo;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.http.NewHttpReguest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.LoginListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择企业页
 */
public class ChooseEntActivity extends BaseActivity {

    private ListView entListView;
    private List<BossCompanyInfo> bossCompanyInfos;
    private ChooseEntAdapter mAdapter;
    private String phone;
    /**
     * Message codes sent from the login callback to handler.
     */
    protected static final int LOGIN_SUCCESS = 0;
    protected static final int LOGIN_FAIL = 1;
    private LoginValueUtils loginValueUtils;
    LoginValueUtils valueUtils = new LoginValueUtils();
    /**
     * True only when the from extra equals changeCompany; it makes a successful login first wipe
     * the previously stored login data.
     */
    private boolean isFromChangeCompany = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_ent);
        setTitle("选择企业");

        entListView = (ListView) this.findViewById(R.id.ent_listview);
        bossCompanyInfos = new ArrayList<BossCompanyInfo>();
        // The list is taken from the intent as given and replaces the empty list from the line
        // above. The adapter and the click handler both index this same list.
        ArrayList<BossCompanyInfo> listObj = (ArrayList<BossCompanyInfo>) getIntent().getSerializableExtra("companyInfos");
        if (getIntent().hasExtra("from")){
            if (getIntent().getStringExtra("from").equals("changeCompany")){
                isFromChangeCompany = true;
            }
        }
        bossCompanyInfos = listObj;
        mAdapter = new ChooseEntAdapter(this, bossCompanyInfos,
                new ChooseEntAdapter.MyOnItemClickListener(){
                    @Override
					public void onItemClick(int position) {
						// 确定，选择企业
						final BossCompanyInfo info = bossCompanyInfos.get(position);
						final String entId = info.getEntId();
						// A phone extra from the caller takes precedence over the admin number
						// saved at an earlier login.
						if (getIntent().hasExtra("phone")) {
							phone = getIntent().getExtras().getString("phone");
						} else {
							phone = loginValueUtils.getAdminNo();
						}
                        //phone 可能带有 “+86”，需要除去
                        if (phone != null && phone.startsWith("+86")){
                            // replace removes every +86 occurrence; for example, +8613900001111
                            // becomes 13900001111.
                            phone = phone.replace("+86", "");
                        }

						// 进行登录
						RequestParams params=new RequestParams();
						params.addBodyParameter("phone", phone);
						params.addBodyParameter("entId", entId);
						params. addBodyParameter("tokenId", loginValueUtils.getTokenId());
						NewHttpReguest.bossLogin(ChooseEntActivity.this, params, new LoginListener() {

							@Override
							public void onLoginOkListener(boolean isLogin) {
								if (isLogin) {
                                    if ( isFromChangeCompany ){
                                      //若是从变更店面进入，则先清除之前登入时存储的信息
                                      loginValueUtils.deleteAllInfos(false);
                                    }
									LogUtils.d("ChooseEntActivity", "登录成功");
									loginValueUtils.saveAdminNo(phone);
									loginValueUtils.saveEntShortName(info.getShortName());
									loginValueUtils.saveEntId(entId);
									loginValueUtils.saveAppNodeUrl(info.getHelpdeskUrl());
									// The result goes through handler rather than being acted on
									// here, so the follow-up work runs in handleMessage on the
									// thread of the handler's Looper.
									handler.sendEmptyMessage(LOGIN_SUCCESS);
								} else {
									handler.sendEmptyMessage(LOGIN_FAIL);
								}
							}
						});
					}
                }
        );
        entListView.setAdapter(mAdapter);
        loginValueUtils = new LoginValueUtils();
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it uses
     * the main thread's Looper.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case LOGIN_SUCCESS:

                    Intent i = new Intent(ChooseEntActivity.this, BossIndexActivity.class);

                    Gson gson = new Gson();
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.loginSuccess"));
                    // Stores every company from the list, not just the chosen one, so the full
                    // list stays available after this screen closes.
                    loginValueUtils.saveSeveralCompanyInfos(gson.toJson(bossCompanyInfos));
                    // BossIndexActivity is started and this screen finished only inside this
                    // callback, whatever isRequestOk is. Rights loading therefore ends before the
                    // home screen opens, while the calls after this one do not wait for it.
                    CompanyRightUtils.getCompanyFuncRightWhenLoginSuccess(ChooseEntActivity.this, new OnRequestListener() {
                        @Override
                        public void onRequest(boolean isRequestOk) {
                            startActivity(i);
                            ChooseEntActivity.this.finish();
                        }
                    });
                    // Uses the entId just saved by the login callback.
                    CommonUtils.setUserAccount( loginValueUtils.getEntId() );
                    NewHttpReguest.downloadReturnActivityInfo(ChooseEntActivity.this, false, null, new DownloadReturnActivityListener() {
                        @Override
                        public void downloadReturnActivity(boolean success, List<ReturnCouponActivityBean> returnCouponActivityBeans, List<CouponRulesInfo> couponRulesInfos) {
                            if (success){
                                // Only the first activity's status is checked. "0" triggers a
                                // second download of the default activity, whose rules feed
                                // UpdateCouponRulesAsyncTask; any other status is saved as is, and
                                // the rules from this first download are used.
                                if ("0".equals(returnCouponActivityBeans.get(0).getStatus())){
                                    //下载默认的活动,供本地使用
                                    loginValueUtils.saveReturnActivityStatus("0");
                                    NewHttpReguest.downloadDefaultReturnActivityInfo(ChooseEntActivity.this, false, null, new DownloadReturnActivityListener() {
                                        @Override
                                        public void downloadReturnActivity(boolean success, List<ReturnCouponActivityBean> returnCouponActivityBeans, List<CouponRulesInfo> couponRulesInfos) {
                                            if (success){
                                                new UpdateCouponRulesAsyncTask(ChooseEntActivity.this, couponRulesInfos, new OnRequestListener() {
                                                    @Override
                                                    public void onRequest(boolean isRequestOk) {
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }else {
                                    loginValueUtils.saveReturnActivityStatus(returnCouponActivityBeans.get(0).getStatus());
                                    new UpdateCouponRulesAsyncTask(ChooseEntActivity.this, couponRulesInfos, new OnRequestListener() {
                                        @Override
                                        public void onRequest(boolean isRequestOk) {
                                        }
                                    });
                                }
                            }
                        }
                    });
                    //电子会员卡 注册到渠道
                    HttpRequestNew.ChannelPushRegisterGGSJ(ChooseEntActivity.this);

                    HttpRequestNew.getStoreBaseInfo(ChooseEntActivity.this, new CommonRequestListener() {
                        @Override
                        public void response(Object obj) {
                            if (obj != null) {
                                HashMap<String, String> resultMap = (HashMap<String, String>) obj;
                                // deskSwitchStatus is saved only when present and non-empty;
                                // otherwise the earlier stored value is kept.
                                if (!TextUtils.isEmpty(resultMap.get("deskSwitchStatus"))){
                                    loginValueUtils.saveIsDistinguishTable(resultMap.get("deskSwitchStatus"));
                                }
                            }
                        }
                    });
                    break;
                case LOGIN_FAIL:
                    // A failed login only shows a toast, and the list stays so the user can tap
                    // again.
                    Toast.makeText(ChooseEntActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };

}
