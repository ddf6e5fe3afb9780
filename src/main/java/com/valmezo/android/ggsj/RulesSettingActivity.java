/*
 * Shows the merchant's coupon-return rules in a pull-to-refresh grid, lets the user add, edit and
 * delete them, and sends the changes to the server for audit. Rules are read from the local
 * database on a worker thread, and the result is handed to the main thread through a Handler,
 * which builds or refreshes the grid adapter. The grid and dialog callbacks edit the shared
 * rulesInfos list in memory and collect deleted rules in removedRulesInfos. On submit, edited and
 * deleted rules are serialized together and uploaded, then the server copy is downloaded again.
 */
package com.valmezo.android.ggsj;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.ReturnCouponsGridAdapter;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.AddRulesDialogListener;
import com.valmezo.android.ggsj.listener.CheckWebIsUsedListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.listener.ReturnCouponsGridListener;
import com.valmezo.android.ggsj.utils.DialogUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class RulesSettingActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshGridView pull_refresh_grid;
    private GridView mGridView;
    /**
     * The list the grid currently shows. getData replaces it with a fresh database read, and the
     * listener callbacks add, replace or remove entries in place.
     */
    List<CouponRulesInfo> rulesInfos;
    Button submmit_audit_btn;
    DBHelper mDBHelper;
    /**
     * A separate copy of the last loaded list, so removals from rulesInfos do not change it.
     */
    ArrayList<CouponRulesInfo> oldRulesInfos;
    /**
     * Rules deleted on this screen. They leave the grid, but submit still needs them so the server
     * learns about the deletions.
     */
    ArrayList<CouponRulesInfo> removedRulesInfos;
    boolean isHasEditing = false;
    private ReturnCouponsGridListener listener = null;    // 事件监听器
    private ReturnCouponsGridAdapter adapter = null;
    private AddRulesDialogListener addRulesDialogListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules_setting);
        setTitle("返券规则设置");

        mDBHelper = new DBHelper();

        submmit_audit_btn = (Button) findViewById(R.id.submmit_audit_btn);
        submmit_audit_btn.setOnClickListener(this);

        addCouponRuleView = LayoutInflater.from(this).inflate(R.layout.layout_rules_add_area, null);
        pull_refresh_grid = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);

        mGridView = pull_refresh_grid.getRefreshableView();

        // Pulling down downloads the rules from the server and then reloads from the database,
        // whether or not the download succeeded, so the refresh spinner is always stopped.
        pull_refresh_grid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                //刷新的时候下载规则
                HttpRequest.downloadCouponRules(RulesSettingActivity.this, new OnRequestListener() {
                    @Override
                    public void onRequest(boolean isRequestOk) {
                        getData();
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

            }
        });
        // Must run before the first getData, because the Handler passes listener to the adapter
        // when the adapter is created.
        initListener();
        removedRulesInfos = new ArrayList<>();
        getData();

    }

    /**
     * Reads the rules on a background thread so the database query does not block the UI, then
     * posts message 0 so the grid is updated on the main thread.
     */
    private void getData() {

        new Thread() {
            @Override
            public void run() {
                rulesInfos = mDBHelper.getCouponRules(true);
                if (rulesInfos != null) {
                    oldRulesInfos = new ArrayList<>();
                    oldRulesInfos.addAll(rulesInfos);
                }
                mHandler.sendEmptyMessage(0);
            }
        }.start();

    }

    /**
     * Created when the activity is constructed on the main thread, so handleMessage runs there and
     * may touch views. The first load creates the adapter, and later loads only pass it the new
     * list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    pull_refresh_grid.onRefreshComplete();
                    if (adapter == null) {
                        adapter = new ReturnCouponsGridAdapter(RulesSettingActivity.this, rulesInfos,
                                listener);
                        mGridView.setAdapter(adapter);
                    } else {
                        adapter.setDataChanged(rulesInfos);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submmit_audit_btn:
                submmit();
                break;
            default:
                break;
        }


    }

    /**
     * Sends rules marked as editing plus deleted ones, also when every rule has been deleted.
     */
    void submmit() {
        // Deleted rules count as something to submit. For example, with 3 rules all deleted,
        // rulesInfos is empty but removedRulesInfos holds 3, so the method continues.
        if ((rulesInfos == null || rulesInfos.size() == 0) && removedRulesInfos.size() == 0) {
            UITools.Toast("请先添加返券规则!");
            return;
        }

        final ArrayList<CouponRulesInfo> changedRuleInfos = new ArrayList<>();

        for (CouponRulesInfo rule : rulesInfos) {
            if (rule.isEditing()) {
                changedRuleInfos.add(rule);
            }
        }
        // Deleted rules go after the edited ones and already carry is_deleted 1 and audit status
        // "100".
        changedRuleInfos.addAll(removedRulesInfos);
        if (changedRuleInfos.size() == 0) {
            UITools.Toast("您还没有修改或设置返券规则!");
            return;
        }
        // Confirmation dialog; the upload happens only inside its callback.
        DialogUtils.showTemplateCouponsDialog(this, 0.5f,
                "提交审核", getString(R.string.return_ticket_show),
                10, "", "", new OnRequestListener() {
                    @Override
                    public void onRequest(boolean isRequestOk) {

                        // The request body is encoded as GBK.
                        RequestParams requestParams = new RequestParams("GBK");
                        Gson gson = new Gson();
                        // The server expects the changed rules wrapped in an object, for example
                        // {"data":[{...},{...}]}.
                        String data = "{\"data\":" + gson.toJson(changedRuleInfos) + "}";
                        Log.d("上传返券规则的json", data);
                        requestParams.addBodyParameter("params",data);
                        HttpRequest.saveCouponRule(RulesSettingActivity.this, requestParams, new OnRequestListener() {
                            @Override
                            public void onRequest(boolean isRequestOk) {
                                if (!isRequestOk) {
                                    UITools.Toast("提交失败，请检查网络后重试!");
                                    return;
                                }
                                //提交审核之后就同步一下
                                HttpRequest.downloadCouponRules(RulesSettingActivity.this, null);
                                DialogUtils.showTipMessageeDialog(RulesSettingActivity.this,
                                        "return_rules_tip",
                                        getString(R.string.tip),
                                        getString(R.string.return_coupon_rule_auditing_message),
                                        new CheckWebIsUsedListener() {
                                            @Override
                                            public void showDialog() {

                                            }

                                            @Override
                                            public void accordingCodeDecideIsSave(String code) {
                                                // The screen closes once the tip dialog reports
                                                // back.
                                                finish();
                                            }
                                        });
                            }
                        });


                    }
                });
    }


    View addCouponRuleView;

    private void initListener() {
        listener = new ReturnCouponsGridListener() {

            @Override
            public void deleteRule(CouponRulesInfo info) {
                //通过id判断
                for (CouponRulesInfo couponRulesInfo : rulesInfos) {
                    if (couponRulesInfo.getId().equals(info.getId())) {
                        couponRulesInfo.setIs_deleted(1);
                        couponRulesInfo.setAuditStatus("100");//100表示已经删除了的规则
                        removedRulesInfos.add(couponRulesInfo);
                        rulesInfos.remove(couponRulesInfo);
                        adapter.setDataChanged(rulesInfos);
                        break;
                    }
                }
            }

            @Override
            public void addRule() {

                // Flag 1 asks the dialog to create a new rule. The same flag is passed back to
                // addRulesBtn.
                DialogUtils.showAddRuleDialog(RulesSettingActivity.this, "返券设置", addRulesDialogListener, 1, null);
            }

            @Override
            public void configCouponsRule(CouponRulesInfo info) {
                // Flag 2 opens the dialog for the given existing rule.
                DialogUtils.showAddRuleDialog(RulesSettingActivity.this, "返券设置", addRulesDialogListener, 2, info);
            }
        };
        // 添加
        addRulesDialogListener = new AddRulesDialogListener() {

            @Override
            public void addRulesBtn(CouponRulesInfo info, int flag) {
                // The database read may have left the list null, for example before any rule
                // exists.
                if (rulesInfos == null) {
                    rulesInfos = new ArrayList<>();
                }
                if (flag == 1) {
                    rulesInfos.add(info);
                } else {
                    //配置
                    for (int i = 0; i < rulesInfos.size(); i++) {
                        if (info.equals(rulesInfos.get(i))) {
                            rulesInfos.remove(rulesInfos.get(i));
                            rulesInfos.add(info);
                        }
                    }
                }
                adapter.setDataChanged(rulesInfos);

            }
        };
    }
}
