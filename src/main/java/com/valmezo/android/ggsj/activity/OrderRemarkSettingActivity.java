/*
 * Lets the user turn a forced order remark on or off and edit its prompt text, keeping both in
 * sync with the server. On open it loads the current switch and text, and savedSwitch then tracks
 * the last state the server accepted. Tapping the row, the checkbox or save sends the current
 * checkbox state and text at once. A failed or rejected request puts the checkbox back to
 * savedSwitch.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.OrderForcedRemarkBean;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 备注设置
 */

public class OrderRemarkSettingActivity extends BaseActivity {


    private static final String TAG = "OrderRemarkSettingActivity";
    @BindView(R.id.rl_order_forced_remark)
    RelativeLayout rlOrderForcedRemark;
    @BindView(R.id.cb_order_forced_remark)
    CheckBox cbOrderForcedRemark;
    @BindView(R.id.tv_remark_hint)
    TextView tvRemarkHint;
    @BindView(R.id.et_remark_hint)
    EditText etRemarkHint;
    @BindView(R.id.tv_save)
    TextView tvSave;
    /**
     * Last switch state confirmed by the server, used to roll the checkbox back when a save fails.
     */
    private boolean savedSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_remark_setting);
        ButterKnife.bind(this);
        setTitle("备注设置");
        initData();
    }

    private void initData() {
        getOrderForcedRemark();
    }


    @OnClick({R.id.rl_order_forced_remark, R.id.cb_order_forced_remark, R.id.tv_save})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_order_forced_remark:
                // The row toggles the checkbox itself. A direct tap on the checkbox has already
                // toggled it, so that case only refreshes the views.
                cbOrderForcedRemark.setChecked(!cbOrderForcedRemark.isChecked());
                showRemark(cbOrderForcedRemark.isChecked());
                break;
            case R.id.cb_order_forced_remark:
                showRemark(cbOrderForcedRemark.isChecked());
                break;
            case R.id.tv_save:
                // Save leaves the checkbox as it is and goes on to the shared request below.
                break;
            default:
                // Any other id returns before a request is sent.
                return;
        }
        // Runs for all three views, so toggling the switch saves at once, together with whatever
        // text is in the field.
        setOrderForcedRemark(cbOrderForcedRemark.isChecked() ? 1 : 0, etRemarkHint.getText().toString());
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the hint, field and save button when they are
     * hidden.
     */
    private void showRemark(boolean isVisible) {
        if (isVisible) {
            tvRemarkHint.setVisibility(View.VISIBLE);
            etRemarkHint.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.VISIBLE);
        } else {
            tvRemarkHint.setVisibility(View.INVISIBLE);
            etRemarkHint.setVisibility(View.INVISIBLE);
            tvSave.setVisibility(View.INVISIBLE);
        }
    }

    private void getOrderForcedRemark() {
        final String path = "baseSetting/getOrderForcedRemark.action";
        QNHttp.postBySessionId(path, null, new CommonCallBack<OrderForcedRemarkBean>() {
            @Override
            public void onSuccess(OrderForcedRemarkBean result) {
                if (result.isOk()) {
                    cbOrderForcedRemark.setChecked(result.getSwitchOrderForcedRemark() == 1);
                    savedSwitch = cbOrderForcedRemark.isChecked();
                    // The field is filled only when the switch comes back on. Otherwise the views
                    // are left as the layout sets them.
                    if (cbOrderForcedRemark.isChecked()) {
                        showRemark(cbOrderForcedRemark.isChecked());
                        etRemarkHint.getText().clear();
                        etRemarkHint.setText(result.getOrderForcedRemarks());
                    }
                } else {
                    LogUtils.e(TAG, path + result.getReturnCode() + result.getReturnMsg());
                    UITools.Toast(result.getReturnMsg());
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e(TAG, path + e.toString());
                UITools.Toast("获取设置失败");
            }
        });
    }

    private void setOrderForcedRemark(final int switchOrderForcedRemark, String orderForcedRemarks) {
        // Turning the switch on needs a non-empty prompt. Without one the request is not sent and
        // the checkbox stays as the user left it.
        if (switchOrderForcedRemark == 1) {
            if (TextUtils.isEmpty(orderForcedRemarks)) {
                UITools.Toast("请输入提示语");
                return;
            }
        }
        final String path = "baseSetting/setOrderForcedRemark.action";
        Map<String, String> params = new HashMap<>();
        params.put("switchOrderForcedRemark", String.valueOf(switchOrderForcedRemark));
        params.put("orderForcedRemarks", orderForcedRemarks);
        QNHttp.postBySessionId(path, params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo result) {
                if (!result.isOk()) {
                    LogUtils.e(TAG, path + result.getReturnCode() + result.getReturnMsg());
                    // A rejected save restores the checkbox to the last saved state, and
                    // the views follow it. The server message is toasted in both cases.
                    cbOrderForcedRemark.setChecked(savedSwitch);
                    showRemark(cbOrderForcedRemark.isChecked());
                } else {
                    // Records the accepted state so that a later failure rolls back to it.
                    savedSwitch = switchOrderForcedRemark == 1;
                }
                UITools.Toast(result.getReturnMsg());
            }

            @Override
            public void onError(Exception e) {
                UITools.Toast("设置失败");
                LogUtils.e(TAG, path + e.toString());
                // A network error also restores the last saved state and the views that go with
                // it.
                cbOrderForcedRemark.setChecked(savedSwitch);
                showRemark(cbOrderForcedRemark.isChecked());
            }
        });
    }


}
