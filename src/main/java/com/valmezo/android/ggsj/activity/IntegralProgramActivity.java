/*
 * Shows and edits the points plan: the way points are earned, whether points are added
 * automatically, the rules for each member level, and the points gifts. onResume sends two server
 * requests. Their answers arrive in CommonListener callbacks built in initListener, which fill the
 * fields and then redraw the views through setIntegralWayView and setAutoIntegralView. User
 * changes are sent first and committed after: the new value goes to the server, and the local
 * field (integralType or isAutoIntegral) is updated only when the reply is true. Clicking a level
 * opens RuleOfIntegralActivity with that level's data, and the way and gift rows open other pages.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.IntegralMethodsAdapter;
import com.valmezo.android.ggsj.bean.IntegralPointGifts;
import com.valmezo.android.ggsj.bean.MemberIntegralRules;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分计划页面
 */

public class IntegralProgramActivity extends BaseActivity {

    @BindView(R.id.show_integral_way_tv)
    TextView show_integral_way_tv;


    @BindView(R.id.integral_type_rv)
    RecyclerView integral_type_rv;

    @BindView(R.id.show_gift_tv)
    TextView show_gift_tv;

    @BindView(R.id.auto_integral_checkbox)
    CheckBox auto_integral_checkbox;

    @BindView(R.id.members_layout)
    LinearLayout members_layout;
    /**
     * Callbacks for the server requests and for list clicks, all created in initListener; they
     * must exist before initView hands rvItemListener to the adapter.
     */
    private CommonListener<MemberIntegralRules> getRulesListener;
    private CommonListener<Boolean> isAutoIntegralListener;
    private CommonListener<Boolean> setIntegralTypeListener;
    private CommonListener<MemberIntegralRules.RulesBean> rvItemListener;
    private List<MemberIntegralRules.RulesBean> memberRules;
    private IntegralMethodsAdapter rulesAdapter;
    /**
     * Current way of earning points: 1 is shown as by spend amount and 2 as by visit count. It is
     * replaced by the server value once the rules load.
     */
    private int integralType = 1;
    private static final int REQUEST = 1;//选择积分方式请求码
    /**
     * Way picked in ChooseIntegralMethodActivity, held here until the server accepts it and it is
     * copied into integralType.
     */
    private int tempIntegralType;
    /**
     * Last server-confirmed auto-points state, 0 for off and 1 for on; used to restore the
     * checkbox when a change fails.
     */
    private int isAutoIntegral;
    /**
     * True only while setAutoIntegralView changes the checkbox, so onOnClickAutoInteral can tell
     * those changes apart from the user's.
     */
    private boolean settingAutoIntegralView;
    /**
     * Gift text built by getGiftsListener, with each entry followed by 、; its length also decides
     * which page the gift row opens.
     */
    private StringBuffer provideGifts = new StringBuffer();
    private CommonListener<IntegralPointGifts> getGiftsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_program);
        ButterKnife.bind(this);
        setTitle("积分计划");
        // initListener must run before initView, because initView passes rvItemListener to the
        // adapter and would otherwise pass a null field.
        initListener();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so values changed in pages opened from here are
        // reloaded on return; the rules and gifts listeners each dismiss the dialog.
        showBaseDialog("正在加载...");
        IntegralHttpRequest.getMemberAccumnlatPointRules(getRulesListener);
        IntegralHttpRequest.getPointGifts(getGiftsListener);
    }

    public void initView() {
        memberRules = new ArrayList<>();
        rulesAdapter = new IntegralMethodsAdapter(memberRules, this);
        rulesAdapter.setOnItemListener(rvItemListener);
        // The adapter starts with the default type 1 until the server answers.
        rulesAdapter.setIntegralType(integralType);
        integral_type_rv.setAdapter(rulesAdapter);
        // Vertical scrolling is switched off in the list's own layout manager.
        integral_type_rv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        integral_type_rv.setItemAnimator(new DefaultItemAnimator());
        integral_type_rv.addItemDecoration(new MyItemDecoration());
        showBaseDialog("正在加载...");

    }

    /**
     * recyclerView的Item间隙
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds a 13dp gap below every item, converted to pixels for the current screen
            // density.
            outRect.set(0, 0, 0, ScreenUtils.dip2px(IntegralProgramActivity.this, 13.0F));
        }
    }


    public void initListener() {

        //获取会员规则
        getRulesListener = new CommonListener<MemberIntegralRules>() {
            @Override
            public void response(MemberIntegralRules result) {
                dismissBaseDialog();
                // A null result means the request failed: the members section is hidden and the
                // other views keep their previous state.
                if (result == null) {
                    UITools.makeToast("获取失败", IntegralProgramActivity.this);
                    members_layout.setVisibility(View.GONE);
                    return;
                }
                members_layout.setVisibility(View.VISIBLE);
                if (result.getRules() != null) {
                    memberRules = result.getRules();
                    rulesAdapter.setDatas(memberRules);
                } else {//若会员等级集合为空,则不显示该布局.
                    members_layout.setVisibility(View.GONE);
                }
                // Type and auto flag are stored before the redraw calls, because those calls read
                // them from the fields.
                integralType = result.getAccumulatType();
                isAutoIntegral = result.getAutoAccumnlat();
                setIntegralWayView();
                setAutoIntegralView();
                rulesAdapter.setIntegralType(integralType);
            }
        };
        //设置自动积分
        isAutoIntegralListener = new CommonListener<Boolean>() {
            @Override
            public void response(Boolean result) {
                dismissBaseDialog();
                // On failure the checkbox still shows the rejected state, so setAutoIntegralView
                // puts it back to the stored isAutoIntegral.
                if (!result) {
                    UITools.makeToast("设置失败", IntegralProgramActivity.this);
                    setAutoIntegralView();
                    return;
                }
                // On success the checkbox's current state becomes the new confirmed value.
                if (auto_integral_checkbox.isChecked()) {
                    isAutoIntegral = 1;
                } else {
                    isAutoIntegral = 0;
                }
                setAutoIntegralView();
            }
        };
        //设置获取积分方式
        setIntegralTypeListener = new CommonListener<Boolean>() {
            @Override
            public void response(Boolean result) {
                // This callback does not dismiss the loading dialog; on failure, integralType and
                // the shown text stay unchanged.
                if (!result) {
                    UITools.makeToast("设置失败", IntegralProgramActivity.this);
                } else {
                    integralType = tempIntegralType;
                    rulesAdapter.setIntegralType(integralType);
                    setIntegralWayView();
                }
            }
        };

        //每个recyclerview item
        rvItemListener = new CommonListener<MemberIntegralRules.RulesBean>() {
            @Override
            public void response(MemberIntegralRules.RulesBean bean) {
                Intent intent = new Intent(IntegralProgramActivity.this, RuleOfIntegralActivity.class);
                intent.putExtra("levelId", bean.getLevelId());
                intent.putExtra("pointDivisor", bean.getPointDivisor());
                intent.putExtra("pointMultiple", bean.getPointMultiple());
                intent.putExtra("memberType", bean.getLevelName());
                // The type is passed as a String, so 2 becomes "2".
                intent.putExtra("integralType", integralType + "");
                startActivity(intent);
            }
        };
        //获取积分赠品
        getGiftsListener = new CommonListener<IntegralPointGifts>() {
            @Override
            public void response(IntegralPointGifts result) {
                // An empty or missing list shows "无", and provideGifts is emptied.
                dismissBaseDialog();
                if (result == null || result.getGifts() == null
                        || result.getGifts().size() == 0) {
                    provideGifts = new StringBuffer();
                    show_gift_tv.setText("无");
                    return;
                }
                List<IntegralPointGifts.GiftsBean> giftList = result.getGifts();
                provideGifts = new StringBuffer();
                // Type "1" appends the gift name, and any other type appends the coupon value
                // divided by 100 followed by 元代金券. For example, two named gifts A and B build
                // "A、B、".
                for (IntegralPointGifts.GiftsBean bean : giftList) {
                    if ("1".equals(bean.getGiftType())) {//实物
                        provideGifts.append(bean.getGiftName());
                        provideGifts.append("、");

                    } else {//代金券
                        provideGifts.append(bean.getCounponDetail() / 100 + "元代金券");
                        provideGifts.append("、");
                    }
                }
                // Trims the trailing 、, so "A、B、" is shown as "A、B".
                if (provideGifts.length() == 0) {
                    show_gift_tv.setText("无");
                } else {
                    show_gift_tv.setText(provideGifts.substring(0, provideGifts.length() - 1));
                }
            }
        };
    }

    /**
     * 积分方式与积分赠品的点击事件
     *
     * @param view
     */
    @OnClick({R.id.integral_way_layout, R.id.show_integral_way_tv,
            R.id.show_gift_label, R.id.show_gift_tv, R.id.integral_gifts_layout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_integral_way_tv:
            case R.id.integral_way_layout://积分类别
                Intent integral_way = new Intent(this, ChooseIntegralMethodActivity.class);
                startActivityForResult(integral_way, REQUEST);
                break;
            case R.id.show_gift_tv:
            case R.id.show_gift_label:
            case R.id.integral_gifts_layout:
                //如果服务器已经提供积分赠品,则跳到该页面,否则跳入赠品类别页面.
                if (provideGifts.length() > 1) {
                    Intent give_way = new Intent(this, SettingGiftsActivity.class);
                    startActivity(give_way);
                } else {
                    Intent give_way = new Intent(this, ChooseGiftTypeActivity.class);
                    startActivity(give_way);
                }
                break;
        }
    }

    /**
     * 选择自动积分
     *
     * @param isChecked
     */
    @OnCheckedChanged({R.id.auto_integral_checkbox})
    void onOnClickAutoInteral(boolean isChecked) {
        // Sends every change of the checkbox to the server, except changes made by
        // setAutoIntegralView.
        if (settingAutoIntegralView) {
            return;
        }
        // The reply goes to isAutoIntegralListener, which confirms or reverts the checkbox.
        IntegralHttpRequest.setIsAutoAccumulatPoint(isChecked, isAutoIntegralListener);
    }

    /**
     * 回调获取积分方式
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers from ChooseIntegralMethodActivity with RESULT_OK are handled; cancelling
        // leaves the type unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST) {
            // A result without integralWay falls back to 1.
            tempIntegralType = data.getIntExtra("integralWay", 1);
            //更新服务器
            IntegralHttpRequest.setPointAccumulatType(tempIntegralType + "", setIntegralTypeListener);
        }
    }

    /**
     * 显示当前选择的积分类别
     */
    public void setIntegralWayView() {
        // Types other than 1 and 2 leave the previous text in place.
        if (1 == integralType) {
            show_integral_way_tv.setText("按消费金额积分");
        } else if (2 == integralType) {
            show_integral_way_tv.setText("按消费次数积分");
        }
    }

    /**
     * 设置自动积分checkBox状态
     */
    public void setAutoIntegralView() {
        // The flag wraps setChecked because a real change fires the checkbox listener at once.
        // Without the flag, restoring the view would send the value back to the server.
        settingAutoIntegralView = true;
        // Values other than 0 and 1 leave the checkbox as it is.
        if (isAutoIntegral == 0) {
            auto_integral_checkbox.setChecked(false);
        } else if (isAutoIntegral == 1) {
            auto_integral_checkbox.setChecked(true);
        }
        settingAutoIntegralView = false;
    }

    /**
     * 测试变量
     */
    public void initTest() {
        // Appends one rule with divisor 2 and multiple 8 to memberRules.
        MemberIntegralRules.RulesBean bean = new MemberIntegralRules.RulesBean();
        bean.setLevelId("9iripqwe");
        bean.setPointDivisor(2);
        bean.setPointMultiple(8);
        memberRules.add(bean);
    }
}
