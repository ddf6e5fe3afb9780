/*
 * Lets the user create or edit one discount entry: its rules, the dish groups left out of it, and
 * the time, weekend, holiday and share limits held by a DiscountLimitFragment. The intent supplies
 * the mode ("from" 0 creates, any other value edits), the discount kind, the entry itself and all
 * existing entries. initData draws the original values, adds the fragment and makes the working
 * copy newInfo, which the rule editor, the category chooser and the fragment later fill in. On
 * save, a new entry is posted; an edit is first compared with the original and then sent through
 * one of two update paths.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.View.WordWrapView;
import com.valmezo.android.ggsj.bean.DiscountLimit;
import com.valmezo.android.ggsj.bean.DiscountPrivilegeInfo;
import com.valmezo.android.ggsj.bean.DiscountRuleInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.fragment.DiscountLimitFragment;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also handles its own clicks. The bound view fields are only set by ButterKnife.bind in onCreate,
 * so they are null before that call.
 */
public class OnlineOrderDiscountActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_discount_rule)
    LinearLayout llDiscountRule;
    @BindView(R.id.ll_no_discount_dish)
    LinearLayout llNoDiscountDish;
    @BindView(R.id.word_wrap_view)
    WordWrapView wordWrapView;
    @BindView(R.id.tv_no_discount_dish)
    TextView tvNoDiscountDish;
    @BindView(R.id.tv_which_no_discount)
    TextView tvWhichNoDiscount;

    /**
     * Request code for the category chooser; the rule editor uses the literal 100 instead, and
     * onActivityResult tells the two apart by these values.
     */
    private static final int CHOICE_CATEGORY_REQUESTCODE = 99;
    /**
     * Original entry from the intent, used as the baseline in every change check. In create mode
     * initData first writes default holiday, weekend and time-type values into it.
     */
    private DiscountPrivilegeInfo discountPrivilegeInfo;
    private ArrayList<DiscountPrivilegeInfo> allDiscountInfos;//所有的优惠信息
    private DiscountLimitFragment mFragment;
    /**
     * Working copy that collects the edits. initData replaces this instance with
     * discountPrivilegeInfo.copyBean(), and the limit fields are copied in from the fragment just
     * before each comparison or save.
     */
    private DiscountPrivilegeInfo newInfo = new DiscountPrivilegeInfo();
    /**
     * Shared request parameters. Each save path rebuilds the map, and updateValue then sends
     * whatever is in it, so the map must be filled before updateValue is called.
     */
    private HashMap<String, String> params;
    /**
     * 0 means a new entry is being created; any other value means an existing entry is edited.
     */
    private int from = -1;
    /**
     * Value 3 sends "privilegeClassifyType" 3 and opens the fragment in mode 4; every other value
     * sends 0 and uses mode 2.
     */
    private int type = -1;//维护优惠的种类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_order_discount);
        ButterKnife.bind(this);
        // Views are set up before initData, because initData writes into the bound views right
        // away.
        initView();
        initData();
    }

    private void initView() {
        setTitle("优惠设置");
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(this);
        back_img.setOnClickListener(this);
        llDiscountRule.setOnClickListener(this);
        llNoDiscountDish.setOnClickListener(this);
    }

    private void initData() {
        // When the "from" extra is missing, the default 0 puts the screen into create mode.
        from = getIntent().getIntExtra("from", 0);
        type = getIntent().getIntExtra("type", 0);
        discountPrivilegeInfo = getIntent().getParcelableExtra("info");
        allDiscountInfos = getIntent().getParcelableArrayListExtra("allPrivilegeInfo");
        // Draws each rule as a white 17sp TextView, using the text from
        // DiscountActivity.getRuleInfoStr.
        if (discountPrivilegeInfo != null && discountPrivilegeInfo.getRules() != null) {
            wordWrapView.removeAllViews();
            for (DiscountRuleInfo ruleInfo : discountPrivilegeInfo.getRules()) {
                TextView textView = new TextView(this);
                textView.setTextColor(0xFFFFFFFF);
                textView.setTextSize(17);
                textView.setText(DiscountActivity.getRuleInfoStr(discountPrivilegeInfo.getPrivilegeType(), ruleInfo));
                wordWrapView.addView(textView);
            }
        }
        if (discountPrivilegeInfo != null && !TextUtils.isEmpty(discountPrivilegeInfo.getGroupNames())) {
            tvNoDiscountDish.setText(discountPrivilegeInfo.getGroupNames());
        } else {
            tvNoDiscountDish.setText("无");
        }
        // Maps the time type of each existing entry to its description, with spaces and newlines
        // turned into commas. When two entries share a time type, the later one overwrites the
        // earlier. The fragment receives this map through setExitDiscount.
        HashMap<Integer, String> disabledMap = new HashMap<>();
        if (allDiscountInfos != null) {
            for (DiscountPrivilegeInfo info : allDiscountInfos) {
                disabledMap.put(info.getTimeType(), info.getDiscountInfoStr().replace(" ", ",").replace("\n", ","));
            }
        }
        DiscountLimit discountLimit;
        // Create defaults: weekend and holiday use are on, and the time type is the first one not
        // yet taken. For example, if existing entries use types 0 and 2, type 1 is chosen. The
        // same values go into the original entry so the copy made below starts out equal to it.
        if (from == 0) {
            discountLimit = new DiscountLimit();
            discountLimit.setIsHolidayUse(1);
            discountPrivilegeInfo.setIsHolidayUse(1);
            discountLimit.setIsWeekendUse(1);
            discountPrivilegeInfo.setIsWeekendUse(1);
            discountLimit.setUseTime(new DiscountLimit.UseTime(getNotSelectUseTimeType(disabledMap), "", "",
                    null));
            discountPrivilegeInfo.setTimeType(getNotSelectUseTimeType(disabledMap));
        } else {
            // Edit mode builds the limit from the entry being edited.
            discountLimit = new DiscountLimit(discountPrivilegeInfo);
        }
        discountLimit.getUseTime().setExitDiscount(disabledMap);
        // Kind 3 passes all existing entries to the fragment and relabels the excluded-items row;
        // other kinds use mode 2 without them.
        if (type == 3) {
            mFragment = DiscountLimitFragment.newInstance(4, discountLimit, allDiscountInfos);
            tvWhichNoDiscount.setText("不参与优惠的商品类型");
        } else {
            mFragment = DiscountLimitFragment.newInstance(2, discountLimit);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.discount_limit_set_lay, mFragment).commit();
        // The copy is taken after the create defaults are applied, so newInfo and the baseline
        // start out identical.
        newInfo = discountPrivilegeInfo.copyBean();
    }

    //显示一个还没有设置的时段优惠
    private int getNotSelectUseTimeType(HashMap<Integer, String> disabledMap) {
        // Tries 0, 1 and 2 in that order and returns the first one missing from the map. For
        // example, keys {0, 1} give 2. When all three are present it returns -1.
        if (!disabledMap.containsKey(0)) {
            return 0;
        } else if (!disabledMap.containsKey(1)) {
            return 1;
        } else if (!disabledMap.containsKey(2)) {
            return 2;
        }
        return -1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                OnBack();
                break;
            case R.id.ll_discount_rule:
                // Opens the rule editor with the current working rules and type plus all entries.
                // Its result comes back under request code 100.
                Intent intent = new Intent(this, EditDiscountRuleActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("currentSelect", newInfo.getPrivilegeType());
                intent.putParcelableArrayListExtra("ruleInfos", newInfo.getRules());
                intent.putParcelableArrayListExtra("allPrivilegeInfo", allDiscountInfos);
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_no_discount_dish:
                Intent dishIntent = new Intent(this, ChoiceCategoryActivity.class);
                // Passes the group ids chosen so far, so the chooser receives the current
                // selection.
                dishIntent.putExtra("from", "discount");
                dishIntent.putExtra("groupIds", newInfo.getGroupIds());
                startActivityForResult(dishIntent, CHOICE_CATEGORY_REQUESTCODE);
                break;
            case R.id.tv_ensure:
                // Create mode posts a new entry; edit mode goes through the change check and the
                // update paths.
                if (from == 0) {
                    addNewPrivilegeInfo();
                } else {
                    updatePrivilegeInfo();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        OnBack();
    }

    private void OnBack() {
        // Create mode always asks before leaving; edit mode asks only when hasChangeAll finds a
        // difference. The dialog finishes the screen only when its callback string is "1"; any
        // other value keeps the screen open.
        if ((from == 0 || hasChangeAll())) {
            new CommonDialog(this, new CommonDialog.clickListener() {
                @Override
                public void clickSure(String str) {
                    if (str.equals("1")) {
                        finish();
                    }
                }
            }, "优惠内容未保存", "确定放弃修改？", "取消", "确定", 0xFFF25555).show();
        } else {
            finish();
        }
    }

    private void addNewPrivilegeInfo() {
        final DiscountLimit discountLimit = mFragment.getDiscountLimit();
        // Time type 3 is a time-segment discount. The new segment is checked against the segment
        // of every existing type-3 entry. A hit shows a toast and returns without sending
        // anything.
        if (discountLimit.getUseTime().getTimeType() == 3) {//如果是时段优惠，要判断时间段和已有的时段优惠是否重合了
            for (DiscountPrivilegeInfo info : allDiscountInfos) {
                if (info.getTimeType() == 3) {
                    if (DateUtils.checkInvalidTimeSegment(info.getAvailableStartTime(), info.getAvailableEndTime(),
                            discountLimit.getUseTime().getStartTime(), discountLimit.getUseTime().getEndTime())) {
                        UITools.Toast("已存在相同时间段优惠，请修改");
                        return;
                    }
                }
            }
        }
        // The rules are sent as Gson JSON, and the start and end times are added only for time
        // type 3.
        params = new HashMap<>();
        if (type == 3) {
            params.put("privilegeClassifyType", "3");
        } else {
            params.put("privilegeClassifyType", "0");
        }
        params.put("privilegeType", newInfo.getPrivilegeType() + "");
        params.put("rules", new Gson().toJson(newInfo.getRules()));
        params.put("dishGroupId", newInfo.getGroupIds());
        params.put("timeType", discountLimit.getUseTime().getTimeType() + "");
        if (discountLimit.getUseTime().getTimeType() == 3) {
            params.put("availableStartTime", discountLimit.getUseTime().getStartTime());
            params.put("availableEndTime", discountLimit.getUseTime().getEndTime());
        }
        params.put("isWeekendUse", discountLimit.getIsWeekendUse() + "");
        params.put("isHolidayUse", discountLimit.getIsHolidayUse() + "");
        params.put("isShare", discountLimit.getIsShare() + "");
        // When the fragment reports a simple time type other than 3, the new entry is sent as an
        // update to the existing entry with the same time type, found through idMap (last entry
        // wins). idMap.get gives null when no entry has that type. In every other case the entry
        // is posted as new.
        if (mFragment.hasSelectSimpleUseTimeType() && mFragment.getDiscountLimit().getUseTime().getTimeType() !=
                3) {
            HashMap<Integer, String> idMap = new HashMap<>();
            if (allDiscountInfos != null) {
                for (DiscountPrivilegeInfo info : allDiscountInfos) {
                    idMap.put(info.getTimeType(), info.getAllRulesId());
                }
            }
            params.put("privilegeId", idMap.get(discountLimit.getUseTime().getTimeType()));
            updateValue(this);
        } else {
            GGSJHttpRequest.savePrivilegeForGGSJ(this, params, new CommonRequestListener() {
                @Override
                public void response(Object response) {
                    // Only the response string "00" counts as success and closes the screen. A
                    // null or any other response shows the failure toast and keeps the screen
                    // open.
                    if (response != null && "00".equals((String) response)) {
                        UITools.Toast("保存成功！");
                        finish();
                    } else {
                        UITools.Toast("保存失败！");
                    }
                }
            });
        }
    }

    private void updatePrivilegeInfo() {
        final DiscountLimit discountLimit = mFragment.getDiscountLimit();
        // Copies the fragment's current limits into newInfo before the change check, so the check
        // sees the latest values.
        newInfo.setTimeType(discountLimit.getUseTime().getTimeType());
        newInfo.setAvailableStartTime(discountLimit.getUseTime().getStartTime());
        newInfo.setAvailableEndTime(discountLimit.getUseTime().getEndTime());
        newInfo.setIsHolidayUse(discountLimit.getIsHolidayUse());
        newInfo.setIsWeekendUse(discountLimit.getIsWeekendUse());
        newInfo.setIsShare(discountLimit.getIsShare());
        // If nothing differs from the original, the screen closes without any request.
        if (!hasChangeAll()) {
            LogUtils.v("OnlineOrderDiscountActivity", "数据未变，不保存！");
            finish();
            return;
        }
        // With a simple time type selected, the original entry's rules are deleted by
        // getAllRulesId first. Only when the delete returns "00" does the callback build the
        // parameters and update the existing entry that has the new time type. A progress dialog
        // is shown before the delete, and updateValue then gets no dialog callback.
        if (mFragment.hasSelectSimpleUseTimeType()) {
            //先删除原有优惠，再保存修改
            showBaseDialog("正在保存优惠信息，请稍候...");
            GGSJHttpRequest.deleteDiscountInfo(null, discountPrivilegeInfo.getAllRulesId(), new
                    CommonRequestListener() {
                        @Override
                        public void response(Object response) {
                            if (response != null) {
                                if ("00".equals((String) response)) {
                                    params = new HashMap<>();
                                    params.put("rules", new Gson().toJson(newInfo.getRules()));
                                    HashMap<Integer, String> idMap = new HashMap<>();
                                    if (allDiscountInfos != null) {
                                        for (DiscountPrivilegeInfo info : allDiscountInfos) {
                                            idMap.put(info.getTimeType(), info.getAllRulesId());
                                        }
                                    }
                                    params.put("privilegeId", idMap.get(discountLimit.getUseTime().getTimeType()));
                                    if (type == 3) {
                                        params.put("privilegeClassifyType", "3");
                                    } else {
                                        params.put("privilegeClassifyType", "0");
                                    }
                                    params.put("privilegeType", newInfo.getPrivilegeType() + "");
                                    params.put("dishGroupId", newInfo.getGroupIds());
                                    params.put("timeType", newInfo.getTimeType() + "");
                                    if (discountLimit.getUseTime().getTimeType() == 3) {
                                        params.put("availableStartTime", discountLimit.getUseTime().getStartTime());
                                        params.put("availableEndTime", discountLimit.getUseTime().getEndTime());
                                    }
                                    params.put("isWeekendUse", newInfo.getIsWeekendUse() + "");
                                    params.put("isHolidayUse", newInfo.getIsHolidayUse() + "");
                                    params.put("isShare", newInfo.getIsShare() + "");
                                    updateValue(null);
                                } else {
                                    UITools.Toast("保存失败！");
                                }
                            } else {
                                UITools.Toast("保存失败！");
                            }
                        }
                    });
        } else {
            // Otherwise the original entry is updated in place by its own id. Rules are included
            // only when they differ from the original.
            params = new HashMap<>();
            if (hasChangeRuleInfos()) {
                params.put("rules", new Gson().toJson(newInfo.getRules()));
            }
            params.put("privilegeId", discountPrivilegeInfo.getAllRulesId());
            if (type == 3) {
                params.put("privilegeClassifyType", "3");
            } else {
                params.put("privilegeClassifyType", "0");
            }
            params.put("privilegeType", newInfo.getPrivilegeType() + "");
            params.put("dishGroupId", newInfo.getGroupIds());
            params.put("timeType", newInfo.getTimeType() + "");
            if (discountLimit.getUseTime().getTimeType() == 3) {
                params.put("availableStartTime", discountLimit.getUseTime().getStartTime());
                params.put("availableEndTime", discountLimit.getUseTime().getEndTime());
            }
            params.put("isWeekendUse", newInfo.getIsWeekendUse() + "");
            params.put("isHolidayUse", newInfo.getIsHolidayUse() + "");
            params.put("isShare", newInfo.getIsShare() + "");
            updateValue(this);
        }
    }

    /**
     * Posts the shared params map to the update endpoint, passing the given dialog callback. On
     * success it shows a toast and finishes; on failure it only shows the toast.
     */
    private void updateValue(BaseDialogCallback dialog) {
        //修改优惠
        HttpRequestNew.SetValue(dialog, "/privilege/updatePrivilegesForGGSJ.action", new OnRequestListener() {
            @Override
            public void onRequest(boolean isSuccess) {
                if (isSuccess) {
                    UITools.Toast("保存成功！");
                    finish();
                } else {
                    UITools.Toast("保存失败！");
                }
            }
        }, params);
    }

    private boolean hasChangeAll() {
        // Rules are checked first. When they differ, the method returns true without calling
        // hasChangeLimitCondition, so on that path the limit fields of newInfo are not refreshed
        // from the fragment.
        if (hasChangeRuleInfos()) {
            return true;
        }
        return hasChangeLimitCondition();
    }

    private boolean hasChangeLimitCondition() {
        // As a side effect, copies the fragment's limits into newInfo, then compares against the
        // baseline in this order: time type; start and end strings for type 3 only; weekend;
        // holiday; share; group ids.
        DiscountLimit discountLimit = mFragment.getDiscountLimit();
        newInfo.setTimeType(discountLimit.getUseTime().getTimeType());
        newInfo.setAvailableStartTime(discountLimit.getUseTime().getStartTime());
        newInfo.setAvailableEndTime(discountLimit.getUseTime().getEndTime());
        newInfo.setIsHolidayUse(discountLimit.getIsHolidayUse());
        newInfo.setIsWeekendUse(discountLimit.getIsWeekendUse());
        newInfo.setIsShare(discountLimit.getIsShare());
        if (discountPrivilegeInfo.getTimeType() != newInfo.getTimeType()) {
            return true;
        } else {
            if (discountPrivilegeInfo.getTimeType() == 3) {//时间段优惠
                if (!discountPrivilegeInfo.getAvailableStartTime().equals(newInfo.getAvailableStartTime())) {
                    return true;
                }
                if (!discountPrivilegeInfo.getAvailableEndTime().equals(newInfo.getAvailableEndTime())) {
                    return true;
                }
            }
        }
        if (discountPrivilegeInfo.getIsWeekendUse() != newInfo.getIsWeekendUse()) {
            return true;
        }
        if (discountPrivilegeInfo.getIsHolidayUse() != newInfo.getIsHolidayUse()) {
            return true;
        }
        if (discountPrivilegeInfo.getIsShare() != newInfo.getIsShare()) {
            return true;
        }
        // For group ids, null to non-null counts as a change, and a non-null original is compared
        // with equals, so changing it to null also counts. Both null means no change.
        if (discountPrivilegeInfo.getGroupIds() == null && newInfo.getGroupIds() != null) {
            return true;
        }
        if (discountPrivilegeInfo.getGroupIds() != null && !discountPrivilegeInfo.getGroupIds().equals(newInfo.getGroupIds
                ())) {
            return true;
        }
        return false;
    }

    private boolean hasChangeRuleInfos() {
        // Rules count as changed when the privilege type or the rule count differs. Otherwise each
        // position's discount and condition are compared in order, so reordered rules also count.
        // For example, original (condition 100, discount 10) against new (100, 20) gives true.
        int currentCategory = discountPrivilegeInfo.getPrivilegeType();
        int currentSelect = newInfo.getPrivilegeType();
        if (currentCategory == currentSelect && discountPrivilegeInfo.getRules().size() == newInfo.getRules().size())
         {
            for (int i = 0; i < discountPrivilegeInfo.getRules().size(); ++i) {
                if (discountPrivilegeInfo.getRules().get(i).getDiscount() != newInfo.getRules().get(i).getDiscount()
                        ||
                        discountPrivilegeInfo.getRules().get(i).getCondition() != newInfo.getRules().get(i)
                                .getCondition()) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Rule editor result: replaces the rules and the type (1 if the extra is missing) and
        // redraws the rule views. A null rule list leaves everything as it was.
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data != null) {
                ArrayList<DiscountRuleInfo> ruleInfos = data.getParcelableArrayListExtra("ruleInfos");
                int privilegeType = data.getIntExtra("privilegeType", 1);
                if (ruleInfos != null) {
                    newInfo.setRules(ruleInfos);
                    newInfo.setPrivilegeType(privilegeType);
                    if (newInfo != null && newInfo.getRules() != null) {
                        wordWrapView.removeAllViews();
                        for (DiscountRuleInfo ruleInfo : newInfo.getRules()) {
                            TextView textView = new TextView(this);
                            textView.setTextColor(0xFFFFFFFF);
                            textView.setTextSize(17);
                            textView.setText(DiscountActivity.getRuleInfoStr(newInfo.getPrivilegeType(), ruleInfo));
                            wordWrapView.addView(textView);
                        }
                    }
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == CHOICE_CATEGORY_REQUESTCODE) {
            // Category result: shows the names, or the placeholder "无" when they are empty, and
            // stores both the names and the ids, even when they are empty.
            if (data != null) {
                String groupNames = data.getStringExtra("names");
                if (!TextUtils.isEmpty(groupNames)) {
                    tvNoDiscountDish.setText(groupNames);
                } else {
                    tvNoDiscountDish.setText("无");
                }
                newInfo.setGroupNames(groupNames);
                newInfo.setGroupIds(data.getStringExtra("groupIds"));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
