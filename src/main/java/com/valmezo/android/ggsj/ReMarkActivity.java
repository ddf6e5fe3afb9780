/*
 * Lets staff edit an order's note and choose at most one serving label from up to three fetched
 * from the server. The from extra sets the mode. In mode 0 the screen edits a saved order and
 * posts orderId, note and label id to the server. In mode 1 it returns note, label id and label
 * text to the caller with result code 5 and sends no request. Each label checkbox keeps its
 * RemarkLabelInfo as a tag, which getCheckId turns back into the id that is sent or returned.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.RemarkInfo;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

public class ReMarkActivity extends BaseActivity {
    private LinearLayout mLl_customer_remarks;
    private TextView mTv_customer_remarks;
    private LinearLayout ll_label_total;
    private CheckBox mCb_1;
    private CheckBox mCb_2;
    private CheckBox mCb_3;
    private EditText mTv_add_remarks;
    private String orderId;

    private String customerRemarks;
    private String note;
    private String servingInfo;
    private String orderServingInfo;
    private LinearLayout customerNoteLay;
    private boolean isShowServingID;//默认不显示，代表是否显示客退的标签
    /**
     * Concatenated id of the checked label, empty when no box is checked; in mode 0 it is first
     * read from the intent.
     */
    private String servingId = "";
    private int from = 0;//0代表详情信息编辑，1代表问题客退
    private View.OnClickListener onClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_mark);
        setTitle("备注");
        isShowServingID = getIntent().getBooleanExtra("isShowServingID", false);
        from = getIntent().getIntExtra("from", 0);
        // Order matters: initView binds the views that initData fills and reads.
        initView();
        initData();
    }

    private void initData() {

        // Only order editing reads the order's extras; mode 1 fills the note from lastEdit in
        // initView instead.
        if (from == 0) {
            orderId = getIntent().getStringExtra("orderId");
            // A missing orderId only triggers a warning here; save refuses to send later.
            if (TextUtils.isEmpty(orderId)) {
                UITools.Toast("当前订单号已失效!");
            }
            customerRemarks = getIntent().getStringExtra("customer_remark");
            if (TextUtils.isEmpty(customerRemarks)) {
                mLl_customer_remarks.setVisibility(View.GONE);
            } else {
                mTv_customer_remarks.setText(customerRemarks);
            }
            note = getIntent().getStringExtra("note");
            if (!TextUtils.isEmpty(note)) {
                mTv_add_remarks.setText(note);
            }
            servingInfo = getIntent().getStringExtra("servingInfo");
            servingId = getIntent().getStringExtra("servingId");
        }

        // Labels are fetched when editing an order, and in mode 1 only when isShowServingID asks
        // for them; otherwise the label row keeps the visibility the layout gives it.
        if (from == 0 || (isShowServingID && from == 1)) {
            OrderHttpRequest.isOpenServing(ReMarkActivity.this, new CommonRequestListener() {
                @Override
                public void response(Object obj) {
                    if (obj != null) {
                        List<RemarkInfo.RemarkLabelInfo> infos = (List<RemarkInfo.RemarkLabelInfo>) obj;
                        // Entries map to cb_1, cb_2 and cb_3 by position. An entry with empty
                        // serving text leaves its checkbox untouched, any filled entry makes the
                        // label row visible, and entries past the third are ignored.
                        if (infos.size() >= 1 && !TextUtils.isEmpty(infos.get(0).getServingInfo())) {
                            mCb_1.setText(infos.get(0).getServingInfo());
                            mCb_1.setTag(infos.get(0));
                            mCb_1.setVisibility(View.VISIBLE);
                            ll_label_total.setVisibility(View.VISIBLE);
                        }
                        if (infos.size() >= 2 && !TextUtils.isEmpty(infos.get(1).getServingInfo())) {
                            mCb_2.setText(infos.get(1).getServingInfo());
                            mCb_2.setTag(infos.get(1));
                            mCb_2.setVisibility(View.VISIBLE);
                            ll_label_total.setVisibility(View.VISIBLE);
                        }
                        if (infos.size() >= 3 && !TextUtils.isEmpty(infos.get(2).getServingInfo())) {
                            mCb_3.setText(infos.get(2).getServingInfo());
                            mCb_3.setTag(infos.get(2));
                            mCb_3.setVisibility(View.VISIBLE);
                            ll_label_total.setVisibility(View.VISIBLE);
                        }

                        // Preselection compares label texts and checks only the first matching
                        // box. A lastInfo extra takes precedence over the order's servingInfo even
                        // when lastInfo is empty, and then nothing is checked.
                        if (getIntent().hasExtra("lastInfo")) {
                            String lastInfo = getIntent().getStringExtra("lastInfo");
                            if (!TextUtils.isEmpty(lastInfo)) {
                                if (lastInfo.equals(mCb_1.getText().toString())) {
                                    mCb_1.setChecked(true);
                                } else if (lastInfo.equals(mCb_2.getText().toString())) {
                                    mCb_2.setChecked(true);
                                } else if (lastInfo.equals(mCb_3.getText().toString())) {
                                    mCb_3.setChecked(true);
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(servingInfo)) {
                                if (servingInfo.equals(mCb_1.getText().toString())) {
                                    mCb_1.setChecked(true);
                                } else if (servingInfo.equals(mCb_2.getText().toString())) {
                                    mCb_2.setChecked(true);
                                } else if (servingInfo.equals(mCb_3.getText().toString())) {
                                    mCb_3.setChecked(true);
                                }
                            }
                        }
                    } else {
                        // A null result hides the whole label row.
                        ll_label_total.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void initView() {
        mLl_customer_remarks = (LinearLayout) findViewById(R.id.ll_customer_remarks);
        mTv_customer_remarks = (TextView) findViewById(R.id.tv_customer_remarks);
        ll_label_total = (LinearLayout) findViewById(R.id.ll_label_total);
        mCb_1 = (CheckBox) findViewById(R.id.cb_1);
        mCb_2 = (CheckBox) findViewById(R.id.cb_2);
        mCb_3 = (CheckBox) findViewById(R.id.cb_3);
        mTv_add_remarks = (EditText) findViewById(R.id.tv_add_remarks);
        customerNoteLay = (LinearLayout) findViewById(R.id.customer_note_lay);
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("保存");
        // Mode 1 hides the customer note block, shows the remarks row only when labels are
        // requested, and prefills the note from lastEdit.
        if (from == 1) {
            customerNoteLay.setVisibility(View.GONE);
            if (isShowServingID) {
                mLl_customer_remarks.setVisibility(View.VISIBLE);
            } else {
                mLl_customer_remarks.setVisibility(View.GONE);
            }
            mTv_add_remarks.setText(getIntent().getStringExtra("lastEdit"));
        }
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 1 hands the edit back without a request: result code 5 carries note,
                // servingId and servingInfo.
                if (from == 1) {
                    Intent intent = new Intent();
                    note = mTv_add_remarks.getText().toString();
                    intent.putExtra("note", note);
                    // The click listener keeps at most one box checked, so this is that box's id
                    // or empty. For example, with only cb_2 checked and label id 12, the result is
                    // "" + "12" + "" = "12".
                    servingId = getCheckId(mCb_1)
                            + getCheckId(mCb_2) + getCheckId(mCb_3);
                    // If no box is checked, orderServingInfo keeps its previous value, which is
                    // null on the first save.
                    if (mCb_1.isChecked()){
                        orderServingInfo = mCb_1.getText().toString();
                    }else if (mCb_2.isChecked()){
                        orderServingInfo = mCb_2.getText().toString();
                    }else if (mCb_3.isChecked()){
                        orderServingInfo = mCb_3.getText().toString();
                    }
                    intent.putExtra("servingId", servingId);
                    intent.putExtra("servingInfo",orderServingInfo);
                    setResult(5, intent);
                    finish();
                } else {
                    save();
                }
            }
        });


        // Makes the three checkboxes act like radio buttons that can also be cleared. The checkbox
        // toggles itself before this listener runs, so clicking one box clears the other two, and
        // clicking a checked box unchecks it.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View new_View) {
                switch (new_View.getId()) {
                    case R.id.cb_1:
                        mCb_2.setChecked(false);
                        mCb_3.setChecked(false);
                        break;
                    case R.id.cb_2:
                        mCb_1.setChecked(false);
                        mCb_3.setChecked(false);
                        break;
                    case R.id.cb_3:
                        mCb_1.setChecked(false);
                        mCb_2.setChecked(false);
                        break;
                    default:
                        break;
                }

            }
        };

        mCb_1.setOnClickListener(onClickListener);
        mCb_2.setOnClickListener(onClickListener);
        mCb_3.setOnClickListener(onClickListener);
    }

    /**
     * Sends the note and the selected label id for the order; stops early with a toast when
     * orderId is empty.
     */
    private void save() {
        if (TextUtils.isEmpty(orderId)) {
            UITools.Toast("当前订单号已失效,保存失败！");
            return;
        }
        servingId = getCheckId(mCb_1)
                + getCheckId(mCb_2) + getCheckId(mCb_3);
        note = mTv_add_remarks.getText().toString();


        // The body parameters are encoded in GBK for this endpoint.
        RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("note", note);
        params.addBodyParameter("servingId", servingId);
        HttpRequestNew.SetValue(this, "/order/addOrModifyOrderNotes.action", new OnRequestListener() {
            @Override
            public void onRequest(boolean isRequestOk) {
                if (isRequestOk) {
                    UITools.Toast("保存备注信息成功！");
                    // Tells listeners for update_order_list to reload and then closes; on failure
                    // the screen stays open so the user can save again.
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    finish();
                } else {
                    UITools.Toast("保存备注信息失败！");
                }
            }
        }, params);

    }

    /**
     * Returns the label id stored in the checkbox's tag if the box is checked, otherwise an empty
     * string. A checked box with no tag, such as one never filled from the server, also yields an
     * empty string.
     */
    private String getCheckId(CheckBox cb) {
        if (cb.isChecked()) {
            RemarkInfo.RemarkLabelInfo labelInfo = (RemarkInfo.RemarkLabelInfo) cb.getTag();
            if (labelInfo != null) {
                return labelInfo.getId();
            }
        }
        return "";
    }
}
