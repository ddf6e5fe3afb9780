/*
 * Shows and manages the discount entries of one category, chosen by the "type" extra: the user can
 * switch the category on or off, add entries, edit them and delete them. onResume requests the
 * data, and response(Object) caches it and rebuilds llDiscount through addDiscountItem. That
 * method inflates one card per entry, fills its rule lines from getRuleInfoStr, and wires the edit
 * and delete clicks. Adding and editing open other activities, passing the cached default groups
 * and the full privilege list, and the list is rebuilt when this screen resumes. A second path,
 * the listener from initListener with the DeliveryPrivileges overloads, fills the same list from a
 * single delivery privileges object.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.View.WordWrapView;
import com.valmezo.android.ggsj.bean.DeliveryPrivileges;
import com.valmezo.android.ggsj.bean.DeliveryPrivilegesInfo;
import com.valmezo.android.ggsj.bean.DiscountPrivilegeInfo;
import com.valmezo.android.ggsj.bean.DiscountPrivilegeResponse;
import com.valmezo.android.ggsj.bean.DiscountRuleInfo;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;

public class DiscountActivity extends BaseActivity implements CommonRequestListener {
    @BindView(R.id.cb_discount)
    CheckBox cbDiscount;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.tv_no_discount)
    TextView tvNoDiscount;
    @BindView(R.id.ll_add_discount)
    LinearLayout llAddDiscount;
    @BindView(R.id.tv_order_discount)
    TextView tvOrderDiscount;
    @BindView(R.id.tv_title_hint)
    TextView tvTitleHint;
    /**
     * Last privilege response, set in response(Object). Add and edit read it to pass the full list
     * as "allPrivilegeInfo", and a delete removes its entry from that list.
     */
    private DiscountPrivilegeResponse discountPrivilegeResponse;
    /**
     * Default group ids and names from the response, handed to the new-discount screens; they stay
     * null until the first response arrives.
     */
    private String defaultGroupIds;
    private String defaultGroupNames;

    /**
     * Read once in onCreate from the "type" extra, -1 if absent. initInfo titles 0 as online
     * ordering, 1 as in-store pay, 2 as member-only and 3 as delivery. The value also picks the
     * add and edit screens, the card cap and which limit text is shown.
     */
    private int type = -1;//当前页面的展示类型：店内、在线点菜、外卖、会员专享
    /**
     * Built by initListener; when called, it fills the list from a single DeliveryPrivilegesInfo
     * instead of a DiscountPrivilegeResponse.
     */
    private CommonListener<DeliveryPrivilegesInfo> deliveryPrivilegesInfoCommonListener;
    /**
     * Set by that listener. The DeliveryPrivileges overload of addDiscountItem reads its privilege
     * type from here, so this field must be set before that method runs.
     */
    private DeliveryPrivileges deliveryPrivileges;

    /**
     * Card backgrounds for type 2, chosen in turn by the card's position modulo 5.
     */
    private int[] bgEntMember = {
            R.mipmap.bg_ent_meber_discount_1,
            R.mipmap.bg_ent_meber_discount_2,
            R.mipmap.bg_ent_meber_discount_3,
            R.mipmap.bg_ent_meber_discount_4,
            R.mipmap.bg_ent_meber_discount_5
    };

    // 0：满折  1：满减  2：每满减
    public static String getRuleInfoStr(int privilegeType, DiscountRuleInfo info) {
        // Builds one rule line as a condition followed by a benefit, using no instance state. Type
        // 0 gives "任意消费" when the condition is 0, otherwise "满{condition}元", then "享{discount}折".
        // Type 1 gives "满{condition}元减{discount}元" and type 2 gives "每满{condition}元减{discount}元".
        // Any other type yields an empty string. Amounts are formatted by
        // OrderHelpUtils.formatTotalNoLastZero.
        StringBuffer buffer = new StringBuffer();
        if (privilegeType == 0 || privilegeType == 1) {
            if (privilegeType == 0 && info.getCondition() == 0) {
                buffer.append("任意消费");
            } else {
                buffer.append("满" + OrderHelpUtils.formatTotalNoLastZero(info.getCondition())+"元");
            }
        } else if (privilegeType == 2) {
            buffer.append("每满" + OrderHelpUtils.formatTotalNoLastZero(info.getCondition())+"元");
        }

        if (privilegeType == 0) {
            buffer.append("享"+OrderHelpUtils.formatTotalNoLastZero(info.getDiscount())+"折");
        } else if (privilegeType == 1 || privilegeType == 2) {
            buffer.append("减"+OrderHelpUtils.formatTotalNoLastZero(info.getDiscount())+"元");
        }
        return buffer.toString();
    }

    /**
     * Views are bound before anything touches them, and type is read before initInfo and the click
     * handlers use it. The list data itself is loaded in onResume, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", -1);
        initListener();
        initView();
        initInfo();
    }

    /**
     * When called with non-null info, the listener syncs the switch with the status, clears the
     * list, and then either shows the empty hint (a tap on it starts adding) or adds one card. A
     * null info closes the screen.
     */
    public void initListener() {
        deliveryPrivilegesInfoCommonListener = new CommonListener<DeliveryPrivilegesInfo>() {
            @Override
            public void response(final DeliveryPrivilegesInfo deliveryPrivilegesInfo) {
                if (deliveryPrivilegesInfo != null) {
                    deliveryPrivileges = deliveryPrivilegesInfo.getDeliveryPrivileges();
                    cbDiscount.setChecked(deliveryPrivilegesInfo.getPrivilegeStatus() == 1);
                    llDiscount.removeAllViews();
                    if (deliveryPrivileges == null
                            || deliveryPrivileges.getPrivileges() == null
                            || deliveryPrivileges.getPrivileges().size() <= 0) {
                        tvNoDiscount.setVisibility(View.VISIBLE);
                        tvNoDiscount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addNewDiscount();
                            }
                        });
                        llDiscount.setVisibility(View.GONE);
                    } else {
                        addDiscountItem(deliveryPrivileges);
                        // A lone entry cannot be deleted, so its delete icon is hidden.
                        if (llDiscount.getChildCount() == 1) {
                            llDiscount.getChildAt(0).findViewById(R.id.iv_delete).setVisibility(View.GONE);
                        }

                        if (llDiscount.getChildCount() != 0) {
                            tvNoDiscount.setVisibility(View.GONE);
                        }
                    }
                } else {
                    finish();
                }

            }
        };
    }

    /**
     * Requests the data again on every resume, so changes made in the add and edit screens show
     * when the user comes back; the result arrives in response(Object).
     */
    @Override
    protected void onResume() {
        super.onResume();
        GGSJHttpRequest.getPrivilegeForGGSJ(this, type + "", this);
    }

    private void initView() {
        // With no entries, a tap on the switch opens the add screen instead of changing the
        // status. Otherwise the new checked state, which the tap has already flipped, is sent to
        // the server.
        cbDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (llDiscount.getChildCount() == 0) {
                    addNewDiscount();
                } else {
                    setCheckBox(cbDiscount.isChecked());
                }
            }
        });

        llAddDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewDiscount();
            }
        });
    }

    /**
     * 新增优惠
     */
    private void addNewDiscount() {
        // Types 0, 1 and 3 open the rule editor and type 2 opens the member screen; any other
        // value does nothing. Both paths pass "from" = 0 and, once loaded, the whole privilege
        // list.
        if (type == 0 || type == 1 || type == 3) {
            //规则定制页面(在线点菜,外卖和店内支付优惠)
            Intent intent = new Intent(DiscountActivity.this, EditDiscountRuleActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("from", 0);// 0：新增  1编辑
            intent.putExtra("defaultGroupIds", defaultGroupIds);
            intent.putExtra("defaultGroupNames", defaultGroupNames);
            if (discountPrivilegeResponse != null && discountPrivilegeResponse.getPrivilegeInfo() != null) {
                intent.putParcelableArrayListExtra("allPrivilegeInfo", (ArrayList<? extends Parcelable>) discountPrivilegeResponse.getPrivilegeInfo());
            }
            startActivity(intent);
        } else if (type == 2) {
            //会员特惠
            Intent intent = new Intent(DiscountActivity.this, EntMemberDiscountActivity.class);
            intent.putExtra("from", 0);// 0：新增  1编辑
            // The member screen receives the default groups inside a fresh DiscountPrivilegeInfo
            // rather than as separate extras.
            DiscountPrivilegeInfo info = new DiscountPrivilegeInfo();
            info.setGroupNames(defaultGroupNames);
            info.setGroupIds(defaultGroupIds);
            Bundle bundle = new Bundle();
            bundle.putParcelable("info", info);
            intent.putExtras(bundle);
            if (discountPrivilegeResponse != null && discountPrivilegeResponse.getPrivilegeInfo() != null) {
                intent.putParcelableArrayListExtra("allPrivilegeInfo", (ArrayList<? extends Parcelable>) discountPrivilegeResponse.getPrivilegeInfo());
            }
            startActivity(intent);
        }
    }

    /**
     * 设置当前优惠状态 0：为关 1：为开
     */
    private void setCheckBox(final boolean checkedNow) {
        // Sends "1" or "0" for this type. A true reply keeps checkedNow and any other reply sets
        // the opposite state, so the box ends up matching what the server accepted.
        GGSJHttpRequest.updatePrivilegeStatus(this, type + "", (checkedNow ? "1" : "0"), new CommonRequestListener() {
            @Override
            public void response(Object o) {
                if ((boolean) o == true) {
                    cbDiscount.setChecked(checkedNow);
                } else {
                    cbDiscount.setChecked(!checkedNow);
                }
            }
        });

    }

    /**
     * Opens the editor for one entry. Types 0 and 3 open OnlineOrderDiscountActivity and type 2
     * opens EntMemberDiscountActivity, each receiving the entry and the full list in a Bundle.
     */
    private void EditDiscountInfo(DiscountPrivilegeInfo info) {
        Intent intent = new Intent();
        if (type == 0 || type == 3) {
            intent.setClass(DiscountActivity.this, OnlineOrderDiscountActivity.class);
        } else if (type == 1) {
            // 编辑支付优惠
            intent.setClass(DiscountActivity.this, EditDiscountRuleActivity.class);
            // Type 1 passes the privilege type and the rules as separate extras and starts the
            // editor for result with request code 101. It then returns, so the shared extras below
            // are not added.
            intent.putExtra("from", 1);// 0：新增  1编辑
            intent.putExtra("type", type);
            intent.putExtra("currentSelect", info.getPrivilegeType());
            intent.putParcelableArrayListExtra("ruleInfos", info.getRules());
            if (discountPrivilegeResponse != null && discountPrivilegeResponse.getPrivilegeInfo() != null) {
                intent.putParcelableArrayListExtra("allPrivilegeInfo", (ArrayList<? extends Parcelable>) discountPrivilegeResponse.getPrivilegeInfo());
            }
            startActivityForResult(intent, 101);
            return;
        } else if (type == 2) {
            intent.setClass(DiscountActivity.this, EntMemberDiscountActivity.class);
        }
        intent.putExtra("from", 1);// 0：新增  1编辑
        intent.putExtra("type", type);
        // With a null entry only "from" and "type" are sent.
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("info", info);
            if (discountPrivilegeResponse != null && discountPrivilegeResponse.getPrivilegeInfo() != null) {
                bundle.putParcelableArrayList("allPrivilegeInfo", (ArrayList<? extends Parcelable>) discountPrivilegeResponse.getPrivilegeInfo());
            }
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Sets the title, header text and hint for each type; any other value keeps the layout
     * defaults. Type 2 hides the hint.
     */
    private void initInfo() {
        switch (type) {
            case 0:
                setTitle("在线点菜优惠");
                tvOrderDiscount.setText(R.string.order_discount_txt);
                tvTitleHint.setText(R.string.hint_order_discount);
                break;
            case 2:
                setTitle("会员专享优惠");
                tvOrderDiscount.setText(R.string.member_discount_txt);
                tvTitleHint.setVisibility(View.GONE);
                break;
            case 1:
                setTitle("店内付优惠");
                tvOrderDiscount.setText(R.string.pay_direct_discount);
                tvTitleHint.setText(R.string.hint_pay_direct_discount);
                break;
            case 3:
                setTitle("外送优惠");
                tvOrderDiscount.setText("外送优惠");
                tvTitleHint.setText(R.string.hint_order_discount);
                break;
        }
    }

    /**
     * 优惠列表中添加优惠项目
     */
    private void addDiscountItem(final DiscountPrivilegeInfo info) {
        // Inflates one card for an entry and appends it to the list. The card is inflated without
        // a parent, so its layout params are set by hand with a 12dp top margin.
        llDiscount.setVisibility(View.VISIBLE);
        final View item = LayoutInflater.from(this).inflate(R.layout.item_discount, null);
        RelativeLayout layout = (RelativeLayout) item.findViewById(R.id.rl_all);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtils.dip2px(this, 12);
        layout.setLayoutParams(params);
        TextView titleView = (TextView) item.findViewById(R.id.tv_title_info);
        LinearLayout contentLayout = (LinearLayout) item.findViewById(R.id.ll_content);
        // Member cards get 28dp of vertical padding, the extra room left for their title and
        // background.
        if (type == 2) {
            contentLayout.setPadding(ScreenUtils.dip2px(this, 10), ScreenUtils.dip2px(this, 28), ScreenUtils.dip2px(this, 10), ScreenUtils.dip2px(this, 28));
        }
        WordWrapView wrapView = (WordWrapView) item.findViewById(R.id.word_wrap_view);
        ImageView deleteView = (ImageView) item.findViewById(R.id.iv_delete);
        TextView limitView = (TextView) item.findViewById(R.id.tv_discount_lmit);
        if (type == 2) {
            // The index uses the child count before this card is added: the sixth card, with 5
            // already present, wraps back to the first background.
            layout.setBackgroundResource(bgEntMember[llDiscount.getChildCount() % 5]);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(info.getPrivilegeName());
        }
        // Adds one white 17sp text per rule, worded by getRuleInfoStr using the entry's own
        // privilege type.
        if (info.getRules() != null) {
            for (DiscountRuleInfo rule : info.getRules()) {
                TextView ruleView = new TextView(this);
                ruleView.setTextColor(Color.WHITE);
                ruleView.setTextSize(17);
                ruleView.setText(getRuleInfoStr(info.getPrivilegeType(), rule));
                wrapView.addView(ruleView);
            }
        }
        // Types 0 and 3 show the entry's own limit text, type 2 shows the group exclusion built by
        // getLimitForEntMember, and type 1 hides the limit.
        if (type == 0 || type==3) {
            limitView.setVisibility(View.VISIBLE);
            limitView.setText(info.getLimitStr());
        } else if (type == 2) {
            limitView.setVisibility(View.VISIBLE);
            limitView.setText(getLimitForEntMember(info));
        } else {
            limitView.setVisibility(View.GONE);
        }
        deleteView.setTag(info);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes all of the entry's rules on the server by their ids. Reply "00" removes
                // the card and updates the state. Reply "01" means the server refused because no
                // discount would be left. A null or any other reply shows the failure toast.
                GGSJHttpRequest.deleteDiscountInfo(DiscountActivity.this, info.getAllRulesId(), new CommonRequestListener() {
                    @Override
                    public void response(Object o) {
                        if (o != null) {
                            String response = (String) o;
                            if ("00".equals(response)) {
                                llDiscount.removeView(item);
                                // If one card remains, its delete icon is hidden, which keeps the
                                // lone-entry rule used when the list is built.
                                if (llDiscount.getChildCount() == 1) {
                                    llDiscount.getChildAt(0).findViewById(R.id.iv_delete).setVisibility(View.GONE);
                                }
                                // Shows the add row again once the count is below the cap: fewer
                                // than 3 cards for types 0 and 3, or none for type 1.
                                if ((type == 0 && llDiscount.getChildCount() < 3) || type == 1 && llDiscount.getChildCount() == 0) {
                                    llAddDiscount.setVisibility(View.VISIBLE);
                                }

                                if (type == 3 && llDiscount.getChildCount() < 3) {
                                    llAddDiscount.setVisibility(View.VISIBLE);
                                }

                                // Keeps the cached list in step with the screen, so add and edit
                                // screens opened later do not receive the deleted entry.
                                if (discountPrivilegeResponse != null && discountPrivilegeResponse.getPrivilegeInfo() != null) {
                                    discountPrivilegeResponse.getPrivilegeInfo().remove(info);
                                }
                                // When the last entry goes, the empty hint returns, and a switch
                                // that is on is turned off through the server.
                                if (llDiscount.getChildCount() == 0) {
                                    llDiscount.setVisibility(View.GONE);
                                    tvNoDiscount.setVisibility(View.VISIBLE);
                                    if (cbDiscount.isChecked()) {
                                        setCheckBox(false);
                                    }
                                }
                                return;
                            } else if ("01".equals(response)) {
                                UITools.Toast("不能删除所有的优惠！");
                                return;
                            }
                        }
                        UITools.Toast("删除优惠信息失败！");
                    }
                });
            }
        });
        // Tapping anywhere else on the card opens that entry's editor.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditDiscountInfo(info);
            }
        });
        llDiscount.addView(item);
        // Types 0 and 3 hide the add row at 3 cards and type 1 at 1 card; type 2 and other types
        // always show it. For example, type 0 with 2 cards keeps the row, and adding a third card
        // hides it.
        if (((type == 0 || type==3) && llDiscount.getChildCount() == 3) || (type == 1 && llDiscount.getChildCount() == 1)) {
            llAddDiscount.setVisibility(View.GONE);
        } else {
            llAddDiscount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the member exclusion text. Empty or null group names mean every product takes part.
     * Names longer than 8 characters are cut to their first 8 characters, followed by "..." and
     * then "不参与优惠"; a 10-character string therefore keeps 8 of them.
     */
    private String getLimitForEntMember(DiscountPrivilegeInfo info) {
        StringBuffer buffer = new StringBuffer();
        if (TextUtils.isEmpty(info.getGroupNames())) {
            buffer.append("所有商品参与优惠");
        } else {
            if (info.getGroupNames().length() > 8) {
                buffer.append(info.getGroupNames().substring(0, 8) + "...不参与优惠");
            } else {
                buffer.append(info.getGroupNames() + "不参与优惠");
            }
        }
        return buffer.toString();
    }

    /**
     * Callback for the request made in onResume. It stores the response and the default groups and
     * syncs the switch. It then clears and rebuilds the list, so repeated resumes do not duplicate
     * cards. A null response closes the screen.
     */
    @Override
    public void response(Object o) {
        if (o != null) {
            discountPrivilegeResponse = (DiscountPrivilegeResponse) o;
            defaultGroupIds = discountPrivilegeResponse.getDefaultGroupIds();
            defaultGroupNames = discountPrivilegeResponse.getDefaultGroupNames();
            cbDiscount.setChecked(discountPrivilegeResponse.getPrivilegeStatus() == 1);
            llDiscount.removeAllViews();
            if (discountPrivilegeResponse.getPrivilegeInfo() == null
                    || discountPrivilegeResponse.getPrivilegeInfo().size() <= 0) {
                tvNoDiscount.setVisibility(View.VISIBLE);
                llDiscount.setVisibility(View.GONE);
                return;
            } else {
                for (DiscountPrivilegeInfo info : discountPrivilegeResponse.getPrivilegeInfo()) {
                    addDiscountItem(info);
                }
                // The same lone-entry rule applies as in the delivery listener: a single card
                // cannot be deleted.
                if (llDiscount.getChildCount() == 1) {
                    llDiscount.getChildAt(0).findViewById(R.id.iv_delete).setVisibility(View.GONE);
                }

                if (llDiscount.getChildCount() != 0) {
                    tvNoDiscount.setVisibility(View.GONE);
                }
            }
        } else {
            finish();
        }
    }

    /**
     * 优惠列表中添加优惠项目
     */
    private void addDiscountItem(final DeliveryPrivileges info) {
        // Variant for DeliveryPrivileges: a single card holding all of its rules, with no title
        // and no delete handler. Type 3 hides the limit text, and the add row once one card
        // exists. The rule wording uses the privilege type of the deliveryPrivileges field, not of
        // info.
        llDiscount.setVisibility(View.VISIBLE);
        final View item = LayoutInflater.from(this).inflate(R.layout.item_discount, null);
        RelativeLayout layout = (RelativeLayout) item.findViewById(R.id.rl_all);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtils.dip2px(this, 12);
        layout.setLayoutParams(params);
        TextView titleView = (TextView) item.findViewById(R.id.tv_title_info);
        LinearLayout contentLayout = (LinearLayout) item.findViewById(R.id.ll_content);
        WordWrapView wrapView = (WordWrapView) item.findViewById(R.id.word_wrap_view);
        ImageView deleteView = (ImageView) item.findViewById(R.id.iv_delete);
        TextView limitView = (TextView) item.findViewById(R.id.tv_discount_lmit);
        if (info != null && info.getPrivileges() != null && info.getPrivileges().size() > 0) {
            for (DiscountRuleInfo rule : info.getPrivileges()) {
                TextView ruleView = new TextView(this);
                ruleView.setTextColor(Color.WHITE);
                ruleView.setTextSize(17);
                ruleView.setText(getRuleInfoStr(deliveryPrivileges.getPrivilegeType(), rule));
                wrapView.addView(ruleView);
            }
        }
        if (type == 3) {
            limitView.setVisibility(View.GONE);
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditDiscountInfo(info);
            }
        });
        llDiscount.addView(item);
        if (type == 3 && llDiscount.getChildCount() == 1) {
            llAddDiscount.setVisibility(View.GONE);
        }
    }

    /**
     * Always opens EditDeliveryDiscountRuleActivity in edit mode ("from" = 1); the object is
     * passed as "info" only when it is non-null.
     */
    private void EditDiscountInfo(DeliveryPrivileges info) {
        Intent intent = new Intent();
        intent.putExtra("from", 1);// 0：新增  1编辑
        intent.setClass(DiscountActivity.this, EditDeliveryDiscountRuleActivity.class);
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("info", info);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
