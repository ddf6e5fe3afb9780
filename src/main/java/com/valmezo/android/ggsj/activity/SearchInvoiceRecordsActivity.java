/*
 * Searches invoice records by keyword. Pressing the keyboard search key sends the text to
 * HttpRequest.getRecordsByKeyword and shows the records in a list that cannot be pulled, or shows
 * a no-data panel instead. A text watcher empties the adapter and restores the magnifier icon
 * whenever the box becomes empty. onResume repeats the search while text remains. A loading dialog
 * is shown for each request. A separate BaseWaittingDialog is created on demand through the
 * BaseDialogCallback methods. The activity adds itself to ActivityHelper on create and removes
 * itself on destroy.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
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
import com.valmezo.android.ggsj.adapter.InvoiceRecordsAdapter;
import com.valmezo.android.ggsj.bean.InvoiceRecord;
import com.valmezo.android.ggsj.bean.InvoiceRecordResponse;
import com.valmezo.android.ggsj.dialog.BaseWaittingDialog;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SearchInvoiceRecordsActivity extends AppCompatActivity implements View.OnClickListener, BaseDialogCallback {

    private PullToRefreshListView pull_scroll;
    private ImageView back_img;
    private EditText et_search;
    private BaseWaittingDialog baseDialog;
    private InvoiceRecordsAdapter invoiceRecordsAdapter;
    private LinearLayout ll_no_data;
    private ImageView iv_search_cancel;

    // 查询框默认左侧的放大镜图标
    private Drawable mIconSearchDefault;
    private Dialog dialog;

    /**
     * Only afterTextChanged acts, so the icon and list are updated once the edit is complete.
     */
    private TextWatcher myTW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The box is empty, for example after the cancel button sets it to "". The shown
            // results are replaced by an empty list and the magnifier icon returns.
            if (s.toString().equals("")) {
                invoiceRecordsAdapter.setData(new ArrayList<InvoiceRecord>());
                invoiceRecordsAdapter.notifyDataSetChanged();
                et_search.setCompoundDrawablesWithIntrinsicBounds(mIconSearchDefault, null, null, null);
            } else {
                // 当有输入值时清除查询框左侧的放大镜图标
                et_search.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in effect when the layout is inflated.
        // API 21 and above get AppTheme2.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTheme(R.style.AppTheme2);
        } else {
            setTheme(R.style.AppThemeGGSJ);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_invoice_records);

        // The matching removeActivity call is in onDestroy.
        ActivityHelper.getInstance().addActivity(this);

        initView();

    }

    private void initView() {
        // The loading dialog is built once here and reused by every initData call.
        dialog = UITools.createLoadingDialog(SearchInvoiceRecordsActivity.this, "正在加载...", true);
        mIconSearchDefault = getResources().getDrawable(
                R.drawable.search);
        pull_scroll = (PullToRefreshListView) findViewById(R.id.pull_scroll);
        // Pull-to-refresh is disabled, so the list changes only through the search key, onResume
        // or the text watcher.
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
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // 软键盘上的搜索键
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    et_search.clearFocus();
                    CommonUtils.hideSoftInput(SearchInvoiceRecordsActivity.this);

                    // There is no emptiness check on this path, so initData sends whatever the box
                    // holds, including an empty string. Returning true consumes the action.
                    initData();
                    return true;
                }
                return false;
            }
        });

        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        invoiceRecordsAdapter = new InvoiceRecordsAdapter(SearchInvoiceRecordsActivity.this, new ArrayList<InvoiceRecord>());
        // The adapter starts empty in search mode. initData passes it the keyword to highlight
        // before each request.
        invoiceRecordsAdapter.setIsSearchNow(true);
        pull_scroll.setAdapter(invoiceRecordsAdapter);
    }


    private void initData() {
        //设置用于变色的关键字
        invoiceRecordsAdapter.setChangeColorStr(et_search.getText().toString());
        // The dialog is shown only if it is not already visible, so a second search while one is
        // pending does not call show again.
        if (dialog != null)
            if (!dialog.isShowing())
                dialog.show();

        // The keyword is read from the box again here, so it matches the highlight string set
        // above.
        HttpRequest.getRecordsByKeyword(et_search.getText().toString(), new CommonListener() {
            @Override
            public void response(Object response) {
                // The dialog is dismissed before the response is checked, so it closes on every
                // outcome, including a null response.
                if (dialog != null)
                    if (dialog.isShowing())
                        dialog.dismiss();
                // Only a non-empty record list replaces the adapter data and shows the list. For
                // example, 3 records show the list, while 0 records, a null list or a null
                // response show the no-data panel and leave the previous data in the hidden list.
                if (response != null) {
                    List<InvoiceRecord> records = ((InvoiceRecordResponse) response).getRecords();
                    if (records != null && records.size() > 0) {
                        invoiceRecordsAdapter.setData(records);
                        invoiceRecordsAdapter.notifyDataSetChanged();
                        pull_scroll.setVisibility(View.VISIBLE);
                        ll_no_data.setVisibility(View.GONE);
                    } else {
                        pull_scroll.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    pull_scroll.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before the activity pauses so it does not stay open over the next
        // screen.
        CommonUtils.hideSoftInput(SearchInvoiceRecordsActivity.this);
        super.onPause();
    }

    @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_img:
                    finish();
                    break;
                case R.id.iv_search_cancel:
                    // Clearing happens only when there is text. setText("") then triggers the
                    // watcher, which empties the list.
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
    protected void onResume() {
        super.onResume();
        // This refreshes the results when returning to the screen. On the first resume after
        // onCreate the box is empty, so no request is sent.
        if (!TextUtils.isEmpty(et_search.getText().toString()))
            initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // baseDialog is dismissed and released. The loading dialog is only dismissed, and only if
        // it is showing.
        if (baseDialog != null) {
            if (baseDialog.isShowing()) {
                baseDialog.dismiss();
            }
            baseDialog = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ActivityHelper.getInstance().removeActivity(this);
    }

    @Override
    public void showBaseDialog(String msg) {
        // The dialog is created on first use and reused for later messages.
        if (baseDialog == null) {
            baseDialog = new BaseWaittingDialog(SearchInvoiceRecordsActivity.this, R.style.loading_dialog);
        }

        baseDialog.show(msg);
    }

    @Override
    public void dismissBaseDialog() {
        if (baseDialog != null && baseDialog.isShowing()) {
            baseDialog.dismiss();
        }
    }
}
