/*
 * Activity where the user picks one of three discount rule kinds, indexed 0 to 2, each edited by
 * its own EditDiscountRuleFragment inside flRule, and then saves the rules. onCreate reads the
 * intent extras, wires the click listeners, then restores or creates the three fragments and shows
 * the selected one. Row clicks swap fragments through changeFragment, which keeps currentSelect
 * and the check icons in step. Saving turns the index into the server privilege type, index i
 * becoming (i + 1) % 3, and depending on the "from" and "type" extras either opens another
 * activity, returns a result, or sends a request.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.DiscountPrivilegeInfo;
import com.valmezo.android.ggsj.bean.DiscountRuleInfo;
import com.valmezo.android.ggsj.fragment.EditDiscountRuleFragment;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditDiscountRuleActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_CODE_ORDER_DISCOUNT = 100;//在线下单
    public static final int REQUEST_CODE_PAY_DIRECT = 101;//买单
    public static final int REQUEST_CODE_ENT_MEMBER = 102;//企业会员
    /**
     * Each fragment is tagged with this prefix plus its index, so findOrCreateFragment can get the
     * same instances back from the FragmentManager after the activity is recreated.
     */
    private static final String RULE_TAG = "edit_discount_rule_";


    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.ll_full_cut)
    LinearLayout llFullCut;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.ll_every_full_cut)
    LinearLayout llEveryFullCut;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.ll_discount_type)
    LinearLayout llDiscountType;
    @BindView(R.id.fl_rule)
    FrameLayout flRule;
    /**
     * Index 0 to 2 of the shown fragment; it stays -1 only until onCreate assigns it.
     */
    private int currentSelect = -1;
    /**
     * The same three instances that fragmentList holds, at positions 0, 1 and 2.
     */
    private EditDiscountRuleFragment f0,f1,f2;
    private int from = 0;
    /**
     * Handed to every newly created fragment, and joined into the privilegeId when an in-store
     * privilege is updated.
     */
    public ArrayList<DiscountRuleInfo> ruleInfos;
    private ArrayList<Fragment> fragmentList;
    /**
     * Passed on to the next activity when creating; when editing type 1, its first element is the
     * saved privilege that the edited rules are compared with.
     */
    private ArrayList<DiscountPrivilegeInfo> allDiscountInfos; //已经创建的优惠列表
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_discount_rule);
        ButterKnife.bind(this);
        setTitle("编辑优惠规则");
        // 0 creates a new privilege and 1 edits an existing one; save branches on this value.
        from = getIntent().getIntExtra("from",0);
        if(getIntent().hasExtra("currentSelect")){
            // The extra holds a server privilege type and is turned into a fragment index, for
            // example server type 0 gives index 2; the default 1 gives index 0, and a missing
            // extra also selects index 0.
            currentSelect = changePrivilegeTypeToUse(getIntent().getIntExtra("currentSelect",1));
        }else{
            currentSelect = 0;
        }
        // Both lists have to be read before initFragment, because newly created fragments receive
        // ruleInfos.
        ruleInfos = getIntent().getParcelableArrayListExtra("ruleInfos");
        allDiscountInfos = getIntent().getParcelableArrayListExtra("allPrivilegeInfo");
        initView();
        initFragment();
    }

    private void initView() {
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(this);
        llDiscount.setOnClickListener(this);
        llEveryFullCut.setOnClickListener(this);
        llFullCut.setOnClickListener(this);

    }

    /**
     * After a recreation the FragmentManager still holds the added fragments, so the loop takes
     * the last added and visible one as the selection, overriding the index from the intent. On a
     * fresh start none are added, and only the selected fragment is added here; the others are
     * added the first time changeFragment shows them.
     */
    private void initFragment() {
        fragmentList = new ArrayList<>();
        f0 = findOrCreateFragment(0);
        f1 = findOrCreateFragment(1);
        f2 = findOrCreateFragment(2);
        fragmentList.add(f0);
        fragmentList.add(f1);
        fragmentList.add(f2);
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i).isAdded() && !fragmentList.get(i).isHidden()) {
                currentSelect = i;
            }
        }
        setCheck();
        if (!fragmentList.get(currentSelect).isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_rule,fragmentList.get(currentSelect),RULE_TAG + currentSelect).commit();
        }

    }

    /**
     * A restored fragment keeps its own arguments; a new one gets its index, the current selection
     * and ruleInfos.
     */
    private EditDiscountRuleFragment findOrCreateFragment(int index) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag(RULE_TAG + index);
        if (restored != null) {
            return (EditDiscountRuleFragment) restored;
        }
        return EditDiscountRuleFragment.newInstance(index,currentSelect,ruleInfos);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_full_cut:
                // Tapping the row that is already selected does nothing, so the shown fragment is
                // never hidden and shown again in the same transaction.
                if(currentSelect != 0)
                changeFragment(0);
                break;
            case R.id.ll_every_full_cut:
                if(currentSelect != 1)
                changeFragment(1);
                break;
            case R.id.ll_discount:
                if(currentSelect != 2)
                changeFragment(2);
                break;
            case R.id.tv_ensure:
                // Nothing is saved unless the visible fragment reports that its input can be
                // saved.
                if(((EditDiscountRuleFragment)fragmentList.get(currentSelect)).isCouldSave())
                save();
                break;
        }
    }
    private void save() {

        // Types 0 and 3 both take the online order path; type 1 is the in-store payment privilege
        // and type 2 the enterprise member privilege.
        int type = getIntent().getIntExtra("type", 0);
        if (from == 0) {//新增
            // A new online order privilege is not sent from here: it is passed in a bundle to
            // OnlineOrderDiscountActivity, and this activity finishes so Back does not return to
            // it.
            if(type == 0||type == 3){//在线下单
                Intent intent = new Intent(this, OnlineOrderDiscountActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("info", createNewDiscountInfo());
                intent.putExtras(bundle);
                intent.putExtra("from", from);
                intent.putExtra("type", type);
                intent.putParcelableArrayListExtra("allPrivilegeInfo",allDiscountInfos);
                startActivity(intent);
                finish();
            }else if(type == 1){//买单优惠
                // A new in-store privilege is sent straight to the server, with the rules of the
                // visible fragment serialized as JSON.
                HashMap<String, String> params = new HashMap<>();
                params.put("privilegeClassifyType", "1");
                params.put("privilegeType", changeUseTypeToPrivilegeType(currentSelect)+"");
                params.put("rules", new Gson().toJson(((EditDiscountRuleFragment)(fragmentList.get(currentSelect))).getDiscountInfos()));
                GGSJHttpRequest.savePrivilegeForGGSJ(this, params, new CommonRequestListener() {
                    @Override
                    public void response(Object result) {
                        // Only the result string "00" counts as success; on any other result the
                        // activity stays open so the user can try again.
                        if (result != null && "00".equals((String) result)) {
                            UITools.Toast("新建店内付优惠成功！");
                            finish();
                        } else {
                            UITools.Toast("新建店内付优惠失败！");
                        }
                    }
                });


            }else if(type == 2){//企业会员
                Intent intent = new Intent(this, EntMemberDiscountActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("info", createNewDiscountInfo());
                intent.putExtras(bundle);
                intent.putExtra("from", from);
                intent.putParcelableArrayListExtra("allPrivilegeInfo",allDiscountInfos);
                startActivity(intent);
                finish();
            }
        } else if (from == 1) {//编辑
            if(type == 0||type == 3){//在线下单

                // When editing, the chosen privilege type and rules go back to the calling
                // activity as the result instead of being sent to the server.
                Intent intent = new Intent(this,OnlineOrderDiscountActivity.class);
                intent.putExtra("privilegeType",changeUseTypeToPrivilegeType(currentSelect));
                intent.putParcelableArrayListExtra("ruleInfos",((EditDiscountRuleFragment)fragmentList.get(currentSelect)).getDiscountInfos());
                setResult(RESULT_OK,intent);
                finish();

            }else if(type == 1){//买单优惠
                // If the first existing privilege has the same type and matching rules, nothing is
                // sent and the screen just closes; otherwise an update request carries the
                // comma-joined ids of the original ruleInfos. When that first element is null,
                // nothing happens and the screen stays open.
                if(allDiscountInfos.get(0) != null) {
                    if (allDiscountInfos.get(0).getPrivilegeType() == changeUseTypeToPrivilegeType(currentSelect)
                            &&hasRuleSimple(allDiscountInfos.get(0).getRules(),((EditDiscountRuleFragment)(fragmentList.get(currentSelect))).getDiscountInfos())){
                        LogUtils.v("OnlineOrderDiscountActivity","数据未变，不保存！");
                        finish();
                    }else{
                        HashMap<String, String> params = new HashMap<>();
                        params.put("privilegeId",getAllRulesId(ruleInfos));
                        params.put("privilegeClassifyType", "1");
                        params.put("privilegeType", changeUseTypeToPrivilegeType(currentSelect)+"");
                        params.put("rules", new Gson().toJson(((EditDiscountRuleFragment)(fragmentList.get(currentSelect))).getDiscountInfos()));
                        HttpRequestNew.SetValue(this, "/privilege/updatePrivilegesForGGSJ.action"
                                , new OnRequestListener() {
                                    @Override
                                    public void onRequest(boolean result) {
                                        if (result) {
                                            UITools.Toast("保存店内付优惠成功！");
                                            finish();
                                        } else {
                                            UITools.Toast("保存店内付优惠失败！");
                                        }
                                    }
                                }, params);
                    }
                }
            }else if(type == 2){//企业会员
                // Same result handling as the online order edit path, read by the enterprise
                // member screen.
                Intent intent = new Intent(this, EntMemberDiscountActivity.class);
                intent.putExtra("privilegeType",changeUseTypeToPrivilegeType(currentSelect));
                intent.putParcelableArrayListExtra("ruleInfos",((EditDiscountRuleFragment)fragmentList.get(currentSelect)).getDiscountInfos());
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }
    /**
     * 检查优惠规则是否相同
     */
    private boolean hasRuleSimple(ArrayList<DiscountRuleInfo> datas, ArrayList<DiscountRuleInfo> list) {
        // Order matters: rules [(100, 10), (200, 30)] and [(200, 30), (100, 10)] have the same
        // size but differ at index 0, so they count as different.
        if (datas.size() != list.size()) {
            return false;
        } else {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getCondition() != list.get(i).getCondition() || datas.get(i).getDiscount() != list.get(i).getDiscount()) {
                    return false ;
                }
            }
        }
        return true;
    }
    /**
     * 获取所有的规则id字符串，以逗号隔开的
     */
    public String getAllRulesId(List<DiscountRuleInfo> rules) {
        // Ids 5, 7 and 9 give "5,7,9"; a null or empty list gives an empty string.
        StringBuffer sb = new StringBuffer("");
        if (rules != null) {
            boolean isFirst = true;
            for (DiscountRuleInfo rule : rules) {
                if (!isFirst) {
                    sb.append(",");
                }
                sb.append(rule.getId());
                isFirst = false;
            }
        }
        return sb.toString();
    }

    /**
     * Builds the privilege from the visible fragment's rules, with group names and ids copied from
     * the intent extras "defaultGroupNames" and "defaultGroupIds".
     */
    private DiscountPrivilegeInfo createNewDiscountInfo() {
        DiscountPrivilegeInfo info = new DiscountPrivilegeInfo();
        info.setPrivilegeType(changeUseTypeToPrivilegeType(currentSelect));
        info.setRules(((EditDiscountRuleFragment) fragmentList.get(currentSelect)).getDiscountInfos());
        info.setGroupNames(getIntent().getStringExtra("defaultGroupNames"));
        info.setGroupIds(getIntent().getStringExtra("defaultGroupIds"));
        return info;
    }
    private void setCheck() {
        // All three icons are reset first so only one can show the check; an index outside 0 to 2
        // leaves none checked.
        iv1.setImageResource(R.mipmap.table_compartment_normal);
        iv2.setImageResource(R.mipmap.table_compartment_normal);
        iv3.setImageResource(R.mipmap.table_compartment_normal);
        if (currentSelect == 0) {
            iv1.setImageResource(R.mipmap.icon_gou);
        } else if (currentSelect == 1) {
            iv2.setImageResource(R.mipmap.icon_gou);
        }else if (currentSelect == 2) {
            iv3.setImageResource(R.mipmap.icon_gou);
        }
    }
    /**
     * 必须为下标，即[0,1,2]
     * @param type
     */
    private void changeFragment(int type) {
        // The current fragment is hidden and the target is added the first time or shown later, in
        // a single transaction, so only one rule fragment is visible at a time. currentSelect is
        // updated only after the transaction, because the hide needs the old index.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        if(!((EditDiscountRuleFragment)fragmentList.get(type)).isAdded()){
            beginTransaction.hide(fragmentList.get(currentSelect)).add(R.id.fl_rule,fragmentList.get(type),RULE_TAG + type).commit();
        }else{
            beginTransaction.hide(fragmentList.get(currentSelect)).show(fragmentList.get(type)).commit();
        }
        currentSelect = type;
        setCheck();
    }
    /**
     * 输入组件使用的下标type，转换为服务端的优惠类型
     */
    public int changeUseTypeToPrivilegeType(int type){
        // Index 0 becomes server type 1, 1 becomes 2, and 2 becomes 0.
        return (type + 1)%3;
    }
    /**
     * 输入服务端的优惠类型
     * 转换为组件使用的下标type
     */
    public int changePrivilegeTypeToUse(int type){
        // The inverse of changeUseTypeToPrivilegeType: server type 0 becomes index 2, 1 becomes 0,
        // and 2 becomes 1.
        if(type - 1 == -1){//为0的情况,取成2
            return 2;
        }else{//其余情况,减1
            return type - 1;
        }

    }

}
