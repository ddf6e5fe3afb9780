/*
 * Searches members by phone number. The keyboard search key and every onResume call search, which
 * skips blank input and passes the text to MemberHttpRequest.queryMemberByTelNo. The activity
 * itself is passed as the BaseDialogCallback. Results arrive in commonRequestListener, which drops
 * null entries, builds a new MembershipSearchAdapter and opens MembershipDetailActivity when a
 * member is tapped. An OK result from that screen closes this one. The permission-annotated
 * methods at the end handle each outcome of the CALL_PHONE request started through
 * SearchMembershipActivityPermissionsDispatcher. The activity registers with EventBus and
 * ActivityHelper in onCreate and unregisters from both in onDestroy.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.MembershipSearchAdapter;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.MemberShipContactBean;
import com.valmezo.android.ggsj.dialog.BaseWaittingDialog;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SearchMembershipActivity extends AppCompatActivity implements View.OnClickListener, BaseDialogCallback {
    private final String TAG = "SearchMembershipActivity";
    private Intent intent;
    private String from;
    private Dialog dialog;

    // 查询框默认左侧的放大镜图标
    private Drawable mIconSearchDefault;

    private PullToRefreshListView pull_scroll;
    private EditText et_search;
    private ImageView back_img;
    private MembershipSearchAdapter membershipSearchAdapter;
    private BaseWaittingDialog baseDialog;
    public Dialog printing;

    private ImageView iv_search_cancel;
    private LinearLayout ll_no_data;

    private CommonRequestListener commonRequestListener;//搜索结果回调
    private CommonListener callPhoneListener;//拨打电话

    private TextWatcher myTW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            s.toString().equals("");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The EventBus registration is undone at the end of onDestroy.
        EventBus.getDefault().register(this);
        // The theme must be set before super.onCreate so it applies to the inflated layout. API 21
        // and above get AppTheme2.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTheme(R.style.AppTheme2);
        } else {
            setTheme(R.style.AppThemeGGSJ);
        }
        super.onCreate(savedInstanceState);
        ActivityHelper.getInstance().addActivity(this);

        setContentView(R.layout.activity_search_order);

        intent = getIntent();

        // from stays null unless the starting intent carries a "from" extra.
        if (intent != null) {
            if (intent.hasExtra("from")) {
                from = intent.getStringExtra("from");
            }
        }

        // The listeners are ready before any search. The first search runs in onResume, which
        // follows onCreate.
        initLisener();
        initView();

    }

    private void initLisener() {
        // A null response changes nothing, so the list and the no-data panel keep their previous
        // state.
        commonRequestListener = new CommonRequestListener() {
            @Override
            public void response(Object response) {
                if (response != null) {
                    pull_scroll.setVisibility(View.VISIBLE);
                    ll_no_data.setVisibility(View.GONE);
                    List<MemberShipContactBean> orderList = new ArrayList<>();
                    // The response is taken to be a list of MemberShipContactBean. The empty
                    // ArrayList assigned just above is replaced immediately.
                    orderList = (List<MemberShipContactBean>) response;
                    if (orderList.size() > 0) {
                        // A single null element counts as no result and shows the no-data panel.
                        // Otherwise null entries are filtered out, so [a, null, b] shows a and b.
                        if (orderList.size() == 1 && orderList.get(0) == null) {
                            pull_scroll.setVisibility(View.GONE);
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else {
                            pull_scroll.setVisibility(View.VISIBLE);
                            List<MemberShipContactBean> resultList = new ArrayList<>();
                            for (MemberShipContactBean bean : orderList) {
                                if (bean != null) {
                                    resultList.add(bean);
                                }
                            }

                            // Each response builds a new adapter and sets it on the list,
                            // replacing the previous results rather than updating them.
                            membershipSearchAdapter = new MembershipSearchAdapter(SearchMembershipActivity.this, resultList);
                            //点击
                            membershipSearchAdapter.setOnclick(new CommonListener() {
                                @Override
                                public void response(Object data) {
                                    // 打开会员详情
                                    Intent intent = new Intent(SearchMembershipActivity.this, MembershipDetailActivity.class);
                                    intent.putExtra("contactId", (String) data);
                                    // Request code 1000 is the one onActivityResult checks, so
                                    // RESULT_OK from the detail screen also finishes this
                                    // activity.
                                    startActivityForResult(intent, 1000);
                                }
                            });
                            pull_scroll.setAdapter(membershipSearchAdapter);
                        }
                    } else {
                        pull_scroll.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        callPhoneListener = new CommonListener() {
            @Override
            public void response(Object data) {
                // data is expected to be the phone number as a String. The dispatcher checks
                // CALL_PHONE and calls requestPermission only when the permission is available.
                SearchMembershipActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(SearchMembershipActivity.this, (String) data);
            }
        };
    }


    private void search() {
        // The emptiness test uses the trimmed text, so input of only spaces sends no request. The
        // untrimmed text is still what gets sent, for example " 138" with its space.
        if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
            return;
        }
        MemberHttpRequest.queryMemberByTelNo(et_search.getText().toString(), commonRequestListener, this);
    }

    private void initView() {
        dialog = UITools.createLoadingDialog(SearchMembershipActivity.this, "正在加载...", true);
        mIconSearchDefault = getResources().getDrawable(
                R.drawable.search);
        pull_scroll = (PullToRefreshListView) findViewById(R.id.pull_scroll);
        // Pull-to-refresh is disabled, so new results come only from search.
        pull_scroll.setMode(PullToRefreshBase.Mode.DISABLED);
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        iv_search_cancel = (ImageView) findViewById(R.id.iv_search_cancel);
        iv_search_cancel.setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.requestFocus();
        et_search.addTextChangedListener(myTW);
        et_search
                .setCompoundDrawablesWithIntrinsicBounds(mIconSearchDefault, null,
                        null, null);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // 软键盘上的搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    et_search.clearFocus();
                    CommonUtils.hideSoftInput(SearchMembershipActivity.this);

                    search();
                    return true;
                }
                return false;
            }
        });
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_search_cancel:
                // Only the text is cleared. The results stay on screen because this screen's text
                // watcher does nothing.
                if (!TextUtils.isEmpty(et_search.getText().toString())) {
                    et_search.setText("");
                    et_search.requestFocus();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and RESULT_OK must match. Backing out of the detail screen leaves
        // this screen open, and onResume searches again.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        CommonUtils.hideSoftInput(SearchMembershipActivity.this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume. The first resume after onCreate has an empty box, so search
        // returns without a request.
        search();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // baseDialog is dismissed if showing and then released.
        if (baseDialog != null) {
            if (baseDialog.isShowing()) {
                baseDialog.dismiss();
            }
            baseDialog = null;
        }
        ActivityHelper.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    //订阅器，订阅处理外部消息
    @Subscribe
    public void onEventMainThread(CommonEvent msg) {
        String message = msg.getMsg();
    }


    @Override
    public void showBaseDialog(String msg) {
        // The dialog is created on first use and reused for later messages.
        if (baseDialog == null) {
            baseDialog = new BaseWaittingDialog(SearchMembershipActivity.this, R.style.loading_dialog);
        }

        baseDialog.show(msg);
    }

    @Override
    public void dismissBaseDialog() {
        if (baseDialog != null && baseDialog.isShowing()) {
            baseDialog.dismiss();
        }
    }


//######################拨打电话所需的运行时权限#######################

    @NeedsPermission("android.permission.CALL_PHONE")
    void requestPermission(String phone) {
        // This places the call with the given number. It is reached only after the CALL_PHONE
        // check passes.
        CommonUtils.Mobil_call(phone, SearchMembershipActivity.this);
    }

    @OnNeverAskAgain("android.permission.CALL_PHONE")
    void gotoSetting() {
        // This is used after the user has chosen not to be asked again, so the dialog offers to go
        // to settings. It passes no PermissionRequest to continue.
        String str[] = new String[]{getString(R.string.phone_permission_warn_again), "取消", "去设置"};
        UITools.showPermissionDialog(SearchMembershipActivity.this, null, true, null,
                str, "请打开咕咕商家电话相关权限");
    }

    @OnShowRationale("android.permission.CALL_PHONE")
    void showWhy(PermissionRequest request) {
        // The PermissionRequest is passed so the rationale dialog can let the system prompt
        // continue or cancel it.
        String str[] = new String[]{getString(R.string.phone_permission_warn), "取消", "知道了"};
        UITools.showPermissionDialog(SearchMembershipActivity.this, request, false, null,
                str, "请打开咕咕商家电话相关权限");
    }

    @OnPermissionDenied("android.permission.CALL_PHONE")
    void permissionDenied() {
        UITools.makeToast("授权权限失败", SearchMembershipActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded so the dispatcher can grant the pending call or route a denial
        // to gotoSetting or permissionDenied.
        SearchMembershipActivityPermissionsDispatcher.onRequestPermissionsResult(SearchMembershipActivity.this, requestCode, grantResults);
    }


}
