/*
 * Shows the confirmation screen after an order's price is changed and, for a customer who is not
 * yet a member but has a phone number, offers to add them as a member. onCreate reads the three
 * extras that newIntent packs and shows the new price. In that case it also fetches the member
 * levels, and the add-member button becomes visible only when a non-empty list comes back. A tap
 * on that button picks a level and passes it to addEntMember, which may need a second, confirmed
 * request. Leaving by either back control, or after a successful add, posts the same CommonEvent
 * and then finishes.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.GetAddContactResponse;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.popup.CommonPW;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChangePriceSuccessActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.btn_add_member)
    TextView btnAddMember;
    @BindView(R.id.back_order)
    TextView backOrder;
    private String mNewPrice;
    /**
     * These keys are written by newIntent and read back in onCreate, so both sides must keep using
     * the same constants.
     */
    public static final String EXTRA_NEW_PRICE = "extra_newPrice";
    public static final String EXTRA_PHONE = "extra_phone";
    public static final String EXTRA_IS_MEMBER = "extra_isMember";
    private String mUserPhone;
    /**
     * Stays null until the level request returns a non-empty list; the add-member click checks it
     * before doing anything.
     */
    private List<MemberLevelInfo> mAllLevelInfo;
    private boolean isMember;

    /**
     * Builds the launch intent on the application context with the new price, phone and member
     * flag; the caller starts it.
     */
    public static Intent newIntent(String newPrice, String userPhone, boolean isMember) {
        Intent intent = new Intent(GlobalContext.getInstance(), ChangePriceSuccessActivity.class);
        intent.putExtra(EXTRA_NEW_PRICE, newPrice);
        intent.putExtra(EXTRA_PHONE, userPhone);
        intent.putExtra(EXTRA_IS_MEMBER, isMember);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_price_success);
        // Binding has to follow setContentView so the three annotated views exist before click
        // listeners are set on them.
        ButterKnife.bind(this);
        setTitle("订单价格已修改");
        // The back icon is routed to onClick, where it behaves exactly like the back-to-order
        // button.
        back_img.setOnClickListener(this);
        btnAddMember.setOnClickListener(this);
        backOrder.setOnClickListener(this);
        mNewPrice = getIntent().getStringExtra(EXTRA_NEW_PRICE);
        // A missing extra counts as "not a member", so the level lookup still runs when a phone is
        // present.
        isMember = getIntent().getBooleanExtra(EXTRA_IS_MEMBER, false);
        mUserPhone = getIntent().getStringExtra(EXTRA_PHONE);
        tvInfo.setText("已为顾客修改订单价格为￥"+mNewPrice);
        // The level request runs only for a non-member with a phone; an empty or null result
        // leaves mAllLevelInfo null and the button is not made visible.
        if (!isMember && !TextUtils.isEmpty(mUserPhone))
        MemberHttpRequest.getAllMemberLevel(this, new CommonRequestListener<List<MemberLevelInfo>>() {
            @Override
            public void response(List<MemberLevelInfo> result) {
                if (result != null && !result.isEmpty()) {
                    mAllLevelInfo = result;
                    btnAddMember.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_img:
            case R.id.back_order:
                // Posted before finish so subscribers hear about the price change however the
                // screen is left.
                EventBus.getDefault().post(new CommonEvent("event_change_price_suc"));

                finish();
                break;
            case R.id.btn_add_member:
                // These checks repeat the onCreate conditions and give a toast instead of acting
                // when one fails.
                if (mAllLevelInfo == null) {
                    Toast.makeText(this, "未设置会员等级", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isMember) {
                    Toast.makeText(this, "用户已是会员", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mUserPhone)) {
                    Toast.makeText(this, "用户无手机号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (mAllLevelInfo != null && !mAllLevelInfo.isEmpty()) {
                    String[] levelNames = new String[mAllLevelInfo.size()];
                    String defaultId = null;
                    // Builds the popup labels in list order and finds a level flagged "1" as
                    // default; if several carry the flag, the last one wins, e.g. flags 0,1,1 give
                    // the third level's id.
                    for (int i = 0 ; i < mAllLevelInfo.size(); i++) {
                        levelNames[i] = mAllLevelInfo.get(i).getLevelName();
                        if ("1".equals(mAllLevelInfo.get(i).getIsDefaultLevel()))
                            defaultId = mAllLevelInfo.get(i).getLevelId();
                    }
                    // Copied into a final local so the popup callback can use it.
                    final String phone = mUserPhone;
                    if (!TextUtils.isEmpty(defaultId)) {
                        addEntMember(phone, defaultId);
                    } else {
                        // With no default, a single level is used directly; with two or more, the
                        // popup position indexes the same list, so picking the second name sends
                        // the second level's id.
                        if (mAllLevelInfo.size() == 1) {
                            addEntMember(phone, mAllLevelInfo.get(0).getLevelId());
                        } else {
                            CommonPW commonPW = new CommonPW(this, "请选择会员类型", levelNames, new CommonPW.CommonPWCallBack() {
                                @Override
                                public void select(int position, String text) {
                                    String id = mAllLevelInfo.get(position).getLevelId();
                                    addEntMember(phone, id);
                                }
                            });
                            commonPW.showPopupWindow(btnAddMember);

                        }
                    }
                }

                break;
        }
    }

    private void addEntMember(final String phone, String id) {
        // Final and kept because the confirmation path below changes isSureChange and resends this
        // same map.
        final Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("memberLevelId", id);
        // The first attempt always sends gender "2" and isSureChange "0".
        params.put("gender", "2");
        params.put("isSureChange", "0");
        MemberHttpRequest.addContact(params, this, new CommonRequestListener() {
            @Override
            public void response(Object result) {
                if (result != null) {
                    // The listener is raw, so the result is cast on the assumption that addContact
                    // delivers a GetAddContactResponse.
                    GetAddContactResponse addResult = (GetAddContactResponse) result;
                    // Code "00" means added; "10" asks for confirmation; any other code leaves the
                    // screen open without a message.
                    if ("00".equalsIgnoreCase(addResult.getReturnCode())) {
                        UITools.Toast("添加成功");
                        EventBus.getDefault().post(new CommonEvent("event_change_price_suc"));

                        finish();
                    } else if ("10".equalsIgnoreCase(addResult.getReturnCode())) {
                        // Only a choice of "1" from the dialog triggers the resend; anything else
                        // simply closes it with nothing sent.
                        CommonDialog commonDialog = new CommonDialog(ChangePriceSuccessActivity.this, new CommonDialog.clickListener() {
                            @Override
                            public void clickSure(String choice) {
                                if ("1".equals(choice)) {
                                    // Switches the shared map to the confirmed form before the
                                    // second request.
                                    params.put("isSureChange", "1");
                                    MemberHttpRequest.addContact(params, ChangePriceSuccessActivity.this, new CommonRequestListener() {
                                        @Override
                                        public void response(Object result) {
                                            // The confirmed retry counts only return code "00"
                                            // as success.
                                            if (result != null && "00".equalsIgnoreCase(((GetAddContactResponse) result).getReturnCode())) {
                                                UITools.Toast("添加成功");
                                                EventBus.getDefault().post(new CommonEvent("event_change_price_suc"));

                                                finish();
                                            }

                                        }
                                    });
                                }

                            }
                        }, "添加会员", "确定添加会员", "取消", "确定");
                        commonDialog.show();
                    }
                }
            }
        });
    }
}
