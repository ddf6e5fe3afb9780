/*
 * Lets the user edit an order remark and pick at most one remark label from up to three
 * checkboxes, in one of two modes chosen by the from extra. In mode 0 the screen is prefilled from
 * intent extras, and Save posts orderId, note and the chosen label id to the server. In mode 1,
 * Save instead hands the note, label id and label text back to the caller as an activity result.
 * Labels are loaded asynchronously by OrderHttpRequest.isOpenServing, and each label object is
 * stored as its checkbox's tag so getCheckId can later read its id. When LoginValueUtils.isShop()
 * is true, the label row is hidden and no label request is made.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.RemarkInfo;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReMarkActivity extends BaseActivity {

    private LinearLayout customerNoteLay;
    private LinearLayout ll_label_total; //全部备注标签
    private CheckBox mCb_1; //备注标签
    private CheckBox mCb_2; //备注标签
    private CheckBox mCb_3; //备注标签
    private EditText mTv_add_remarks; //备注
    private String orderId;
    private String note;
    /**
     * Starts empty, but in mode 0 it is replaced by the servingId extra, which may be null; both
     * save paths rebuild it from the checkboxes before sending.
     */
    private String servingId = "";
    private String servingInfo;
    private TextView mTv_customer_remarks; //客户备注
    private LinearLayout mLl_customer_remarks; //客户备注
    private String customerRemarks;
    private String orderServingInfo;
    /**
     * Only consulted in mode 1, where it decides whether labels are loaded and whether the
     * customer remark row is shown.
     */
    private boolean isShowServingID; //是否展示标签

    private int from = 0; //0是预定中备注， 1是后厨备注

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_mark);
        setTitle("备注");
        // Both extras are read before initView because initView branches on from and
        // isShowServingID; initData runs after initView because it writes into the views found
        // there.
        isShowServingID = getIntent().getBooleanExtra("isShowServingID", false);
        from = getIntent().getIntExtra("from", 0);
        initView();
        initData();
    }

    private void initData() {
        // Mode 0 prefills from the order's extras; in mode 1 the remark text comes from the
        // lastEdit extra in initView instead.
        if (from == 0) {
            orderId = getIntent().getStringExtra("orderId");
            // An empty orderId only raises a toast here; the screen stays open, and save() later
            // refuses to send.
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
        // Labels are fetched in mode 0 always, and in mode 1 only when isShowServingID is set.
        if (from == 0 || (isShowServingID && from == 1)) {
            LoginValueUtils loginValueUtils = new LoginValueUtils();
            // When isShop() is true, the label row is hidden, a plain hint is set and the method
            // returns before any request.
            if (loginValueUtils.isShop()) {
                ll_label_total.setVisibility(View.GONE);
                mTv_add_remarks.setHint("请填写备注");
                return;
            }
            // The callback fills the checkboxes asynchronously, so preselection can only happen
            // inside it, after texts and tags are set.
            OrderHttpRequest.isOpenServing(this, new CommonRequestListener() {
                @Override
                public void response(Object object) {
                    if (object != null) {
                        // Unchecked cast: the listener is expected to deliver a list of
                        // RemarkLabelInfo.
                        List<RemarkInfo.RemarkLabelInfo> servingList = (List<RemarkInfo.RemarkLabelInfo>) object;
                        // Only the first three entries are used. Each checkbox is shown only if
                        // its entry has non-empty text, and the row becomes visible once any one
                        // is filled. For a two-item list, cb_1 and cb_2 are filled and cb_3 keeps
                        // its layout state.
                        if (servingList.size() >= 1 && !TextUtils.isEmpty(servingList.get(0).getServingInfo())) {
                            mCb_1.setText(servingList.get(0).getServingInfo());
                            // The tag keeps the whole label object so getCheckId can return its id
                            // on save.
                            mCb_1.setTag(servingList.get(0));
                            mCb_1.setVisibility(View.VISIBLE);
                            ll_label_total.setVisibility(View.VISIBLE);
                        }
                        if (servingList.size() >= 2 && !TextUtils.isEmpty(servingList.get(1).getServingInfo())) {
                            mCb_2.setText(servingList.get(1).getServingInfo());
                            mCb_2.setTag(servingList.get(1));
                            mCb_2.setVisibility(View.VISIBLE);
                            ll_label_total.setVisibility(View.VISIBLE);
                        }
                        if (servingList.size() >= 3 && !TextUtils.isEmpty(servingList.get(2).getServingInfo())) {
                            mCb_3.setText(servingList.get(2).getServingInfo());
                            mCb_3.setTag(servingList.get(2));
                            mCb_3.setVisibility(View.VISIBLE);
                            ll_label_total.setVisibility(View.VISIBLE);
                        }
                        // A lastInfo extra takes priority over servingInfo even when it is empty,
                        // in which case nothing is preselected. Matching is by checkbox text and
                        // the first match wins, so at most one box is checked.
                        if (getIntent().hasExtra("lastInfo")) {
                            String lastCheck = getIntent().getStringExtra("lastInfo");
                            if (!TextUtils.isEmpty(lastCheck)) {
                                if (lastCheck.equals(mCb_1.getText().toString())) {
                                    mCb_1.setChecked(true);
                                } else if (lastCheck.equals(mCb_2.getText().toString())) {
                                    mCb_2.setChecked(true);
                                } else if (lastCheck.equals(mCb_3.getText().toString())) {
                                    mCb_3.setChecked(true);
                                }
                            }
                        } else if (!TextUtils.isEmpty(servingInfo)) {
                            if (servingInfo.equals(mCb_1.getText().toString())) {
                                mCb_1.setChecked(true);
                            } else if (servingInfo.equals(mCb_2.getText().toString())) {
                                mCb_2.setChecked(true);
                            } else if (servingInfo.equals(mCb_3.getText().toString())) {
                                mCb_3.setChecked(true);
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
        // tv_ensure comes from BaseActivity; its click runs either the result path or save(),
        // depending on from.
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("保存");
        // Mode 1 hides the customer note block, shows the customer remark row only when
        // isShowServingID is set, and prefills the remark from lastEdit.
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

                if (from == 1) {
                    Intent intent = new Intent();
                    note = mTv_add_remarks.getText().toString();
                    intent.putExtra("note", note);
                    // With the single-select listener at most one box is checked, so the
                    // concatenation yields one id or an empty string. For example, only cb_2
                    // checked with id 7 gives "" + "7" + "" = "7".
                    servingId = getCheckId(mCb_1) + getCheckId(mCb_2) + getCheckId(mCb_3);
                    // The first checked box supplies the label text; if none is checked, the field
                    // keeps its earlier value, which is null on a first save.
                    if (mCb_1.isChecked()) {
                        orderServingInfo = mCb_1.getText().toString();
                    } else if (mCb_2.isChecked()) {
                        orderServingInfo = mCb_2.getText().toString();
                    } else if (mCb_3.isChecked()) {
                        orderServingInfo = mCb_3.getText().toString();
                    }
                    intent.putExtra("servingId", servingId);
                    intent.putExtra("servingInfo", orderServingInfo);
                    // Result code 5 is what the caller must match to read note, servingId and
                    // servingInfo.
                    setResult(5, intent);
                    finish();
                } else {
                    save();
                }
            }
        });

        // Makes the three checkboxes single-select: clicking one unchecks the other two, while the
        // clicked box keeps its own toggle, so clicking an already checked box leaves none
        // selected.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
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
                }
            }
        };
        mCb_1.setOnClickListener(onClickListener);
        mCb_2.setOnClickListener(onClickListener);
        mCb_3.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener;

    private void save() {
        // Requires an order id; without one nothing is sent.
        if (TextUtils.isEmpty(orderId)) {
            UITools.Toast("当前订单号已失效,保存失败！");
            return;
        }
        servingId = getCheckId(mCb_1) + getCheckId(mCb_2) + getCheckId(mCb_3);
        note = mTv_add_remarks.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("note", note);
        map.put("servingId", servingId);
        // Posts orderId, note and servingId. The screen closes only on success, so a failed save
        // leaves the edits in place for another try.
        HttpRequestNew.SetValue(this, "/order/addOrModifyOrderNotes.action", new OnRequestListener() {
            @Override
            public void onRequest(boolean result) {
                if (result) {
                    UITools.Toast("保存备注信息成功！");
                    // Broadcasts the update_order_list action so any receiver registered for it
                    // can react to the saved remark.
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    finish();
                } else {
                    UITools.Toast("保存备注信息失败！");
                }
            }
        }, map);
    }

    /**
     * Returns the id of the label tagged on a checked box, or an empty string when the box is
     * unchecked or has no tag, so such a box adds nothing to the concatenated id.
     */
    private String getCheckId(CheckBox checkBox) {
        if (checkBox.isChecked()) {
            RemarkInfo.RemarkLabelInfo data = (RemarkInfo.RemarkLabelInfo) checkBox.getTag();
            if (data != null) {
                return data.getId();
            }
        }
        return "";
    }

}
