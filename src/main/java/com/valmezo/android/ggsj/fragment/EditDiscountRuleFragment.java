/*
 * Edits a list of discount rules shown as rows inside llRules. newInstance puts the rule type, the
 * type of any saved rules and those rules into the arguments, and onCreate reads them back.
 * onCreateView inflates and binds the layout, then initView builds the first rows through
 * addNewDiscount. A deleted row is hidden rather than removed, and ruleNum counts the rows still
 * visible. Callers check the input with isCouldSave before reading it with getDiscountInfos, while
 * getDiscountInfosForMemberDiscount also returns hidden rows that were built from saved rules.
 */
package com.valmezo.android.ggsj.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.DiscountRuleInfo;
import com.valmezo.android.ggsj.print.iterface.TextWatcher;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.List;

public class EditDiscountRuleFragment extends Fragment{

    @BindView(R.id.ll_rules)
    LinearLayout llRules;
    private int type = -1; //0 满就减  1-每满减  2-打折
    /**
     * The type that the rules in ruleInfos were created under. It is stored under the argument key
     * "currentType".
     */
    private int beforeSelectType = -1;
    @BindView(R.id.btn_add_discount)
    LinearLayout btnAddDiscount;
    /**
     * Number of rows not yet hidden. Hidden rows stay in llRules, so this can be smaller than
     * llRules.getChildCount().
     */
    private int ruleNum = 0;
    private List<DiscountRuleInfo> ruleInfos;

    /**
     * The three argument keys written here must match the keys onCreate reads.
     */
    public static EditDiscountRuleFragment newInstance(int type, int beforeSelectType, ArrayList<DiscountRuleInfo> ruleInfos){
        EditDiscountRuleFragment editDiscountRuleFragment = new EditDiscountRuleFragment();
        Bundle args = new Bundle();
        args.putInt("type",type);
        args.putInt("currentType",beforeSelectType);
        args.putParcelableArrayList("ruleInfos",ruleInfos);
        editDiscountRuleFragment.setArguments(args);
        return editDiscountRuleFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, type stays -1. No per-type labels are applied and initView adds a
        // single empty row.
        if(arguments != null){
            type = arguments.getInt("type");
            beforeSelectType = arguments.getInt("currentType");
            ruleInfos = arguments.getParcelableArrayList("ruleInfos");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_discount_rule,container,false);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView() {
        // Only type 0 makes the add button visible. For other types the button keeps the
        // visibility set by the layout.
        if(type == 0){
            btnAddDiscount.setVisibility(View.VISIBLE);
        }
        // Saved rules are restored only when they belong to the current type. For example, rules
        // saved under type 0 and opened with type 2 are ignored, and one empty row is shown
        // instead.
        if(beforeSelectType == type && ruleInfos != null && ruleInfos.size() > 0){
            for (DiscountRuleInfo discountRuleInfo : ruleInfos) {
                addNewDiscount(discountRuleInfo);
            }
        }else{
            addNewDiscount(null);
        }

    }

    @OnClick(R.id.btn_add_discount)
    public void onClick() {
        addNewDiscount(null);
    }

    private void addNewDiscount(DiscountRuleInfo discountRuleInfo) {
        final View ruleView = LayoutInflater.from(getActivity()).inflate(R.layout.discount_rule_item, null);
        TextView tvPay = ruleView.findViewById(R.id.tv_pay);
        MoneyEditText etPay = ruleView.findViewById(R.id.et_pay);
        TextView tvDiscount = ruleView.findViewById(R.id.tv_discount);
        final MoneyEditText etDiscount = ruleView.findViewById(R.id.et_discount);
        TextView tvDiscountUnit = ruleView.findViewById(R.id.tv_discount_unit);
        final LinearLayout btnDelete = ruleView.findViewById(R.id.btn_delete);
        // The delete button carries its own row as a tag, so the click handler knows which row to
        // hide.
        btnDelete.setTag(ruleView);
        if(type == 1){
            tvPay.setText("每满");
        }else if(type == 2){
            tvDiscount.setText("折");
            etDiscount.setHint("输入折扣");
            tvDiscountUnit.setText("折");
            etDiscount.setMAX_VALUE(10);
            etDiscount.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Cuts the discount to one decimal place unless the text contains "-". For
                    // "8.55", the dot is at index 1 and the length is 4, so 4-1-1=2 is more than 1
                    // and the text becomes "8.5". The setText call fires this watcher again, but
                    // one decimal no longer matches, so it stops there. The cursor is then moved
                    // to the end.
                    if(s.toString().contains(".")) {
                        if((s.length() - 1 - s.toString().indexOf(".")) > 1 && !s.toString().contains("-")) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                            etDiscount.setText(s);
                            etDiscount.setSelection(etDiscount.getText().length());
                        }
                    }
                }
            });
        }
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is hidden, not removed, so its tag stays available to
                // getDiscountInfosForMemberDiscount and the child count is unchanged.
                View view1 = (View) view.getTag();
                view1.setVisibility(View.GONE);
                ruleNum--;
                // When one visible row remains, the delete button is hidden on every child, hidden
                // rows included, so the last rule cannot be deleted.
                if(ruleNum == 1){
                    for (int i = 0; i < llRules.getChildCount(); i++) {
                        View childAt = llRules.getChildAt(i);
                        View goneView = childAt.findViewById(R.id.btn_delete);
                        goneView.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The background depends on the child count, and hidden rows are counted too. The first
        // row gets bg_discount_bottom for type 0 or bg_frame_gray_d9 for other types, and each
        // later row gets bg_discount_top_bottom.
        if(llRules.getChildCount() == 0){
            if(type == 0){
                ruleView.setBackgroundResource(R.drawable.bg_discount_bottom);
            }else{
                ruleView.setBackgroundResource(R.drawable.bg_frame_gray_d9);
            }
        }else{
            ruleView.setBackgroundResource(R.drawable.bg_discount_top_bottom);
        }
        // A row built from a saved rule keeps that DiscountRuleInfo as its tag. A row added as new
        // has no tag, and the read-back methods tell the two apart by this.
        if(discountRuleInfo != null){
            etPay.setText(OrderHelpUtils.formatTotalNoLastZero(discountRuleInfo.getCondition()));
            etDiscount.setText(OrderHelpUtils.formatTotalNoLastZero(discountRuleInfo.getDiscount()));
            ruleView.setTag(discountRuleInfo);
        }
        llRules.addView(ruleView);
        // ruleNum is incremented after the row is added. Once it exceeds one, every child shows
        // its delete button again.
        ruleNum++;
        if(ruleNum>1){
            //大于1行才显示删除按钮
            for (int i = 0; i < llRules.getChildCount(); i++) {
                View childAt = llRules.getChildAt(i);
                View goneView = childAt.findViewById(R.id.btn_delete);
                goneView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取已编辑好的优惠规则信息
     */
    public ArrayList<DiscountRuleInfo> getDiscountInfos(){
        // Amounts are stored as int hundredths, e.g. "12.5" becomes 1250, rounded to the nearest.
        // Call only after isCouldSave returns true, since an empty field makes Double.valueOf
        // throw NumberFormatException.
        ArrayList<DiscountRuleInfo> discountRuleInfos = new ArrayList<>();
        // Only visible rows are read, and each produces a new DiscountRuleInfo. Tags are not used
        // here, so objects stored on existing rows are not returned.
        for (int i = 0; i < llRules.getChildCount(); i++) {
            View childAt = llRules.getChildAt(i);
            int visibility = childAt.getVisibility();
            if(visibility == View.VISIBLE){
                DiscountRuleInfo discountRuleInfo = new DiscountRuleInfo();
                MoneyEditText etPay = childAt.findViewById(R.id.et_pay);
                MoneyEditText etDiscount = childAt.findViewById(R.id.et_discount);
                discountRuleInfo.setCondition((int)Math.round(Double.valueOf(etPay.getMoney())*100));
                discountRuleInfo.setDiscount((int)Math.round(Double.valueOf(etDiscount.getMoney())*100));
                discountRuleInfos.add(discountRuleInfo);
            }
        }
        return discountRuleInfos;
    }

    /**
     * 获取优惠规则列表,已有规则被删除时标记为已删除
     */
    public ArrayList<DiscountRuleInfo> getDiscountInfosForMemberDiscount(){
        // Returns visible rows plus hidden rows that carry a saved rule. A row that was added and
        // then deleted has no tag and is dropped. For a tagged row, the tag object itself is
        // updated and returned.
        ArrayList<DiscountRuleInfo> discountRuleInfos = new ArrayList<>();
        for (int i = 0; i < llRules.getChildCount(); i++) {
            View childAt = llRules.getChildAt(i);
            int visibility = childAt.getVisibility();
            if(visibility != View.GONE || childAt.getTag() != null){
                DiscountRuleInfo discountRuleInfo = null;
                if(childAt.getTag() != null){
                    discountRuleInfo = (DiscountRuleInfo) childAt.getTag();
                }else{
                    discountRuleInfo = new DiscountRuleInfo();
                }
                MoneyEditText etPay = childAt.findViewById(R.id.et_pay);
                MoneyEditText etDiscount = childAt.findViewById(R.id.et_discount);
                // Empty fields are skipped rather than parsed, so no exception is thrown here, and
                // the field keeps whatever value the object already had.
                if(!TextUtils.isEmpty(etPay.getMoney())){
                    discountRuleInfo.setCondition((int)Math.round(Double.valueOf(etPay.getMoney())*100));
                }
                if(!TextUtils.isEmpty(etDiscount.getMoney())){
                    discountRuleInfo.setDiscount((int)Math.round(Double.valueOf(etDiscount.getMoney())*100));
                }
                // Hidden rows carry their last entered values, or the stored ones where a field
                // was left empty, and are sent with isDeleted set to 1.
                if(visibility == View.GONE){
                    discountRuleInfo.setIsDeleted(1);
                }
                discountRuleInfos.add(discountRuleInfo);
            }
        }
        return discountRuleInfos;
    }

    /**
     * Checks the visible rows top to bottom and stops at the first problem, showing a toast and
     * focusing the field. For types 0 and 1, both amounts must be non-zero and the condition must
     * not be below the discount, so a condition of 50 with a discount of 50 passes. For type 2,
     * only a non-zero discount is required.
     */
    public boolean isCouldSave() {
        List<String> alreadySetRules = new ArrayList<>();
        for (int i = 0; i < llRules.getChildCount(); i++) {
            View childAt = llRules.getChildAt(i);
            int visibility = childAt.getVisibility();
            if(visibility == View.VISIBLE){
                MoneyEditText etPay = childAt.findViewById(R.id.et_pay);
                MoneyEditText etDiscount = childAt.findViewById(R.id.et_discount);
                String payCondition = etPay.getMoney();
                String discount = etDiscount.getMoney();
                if(TextUtils.isEmpty(payCondition)){
                    UITools.Toast("请输入优惠内容");
                    childAt.findViewById(R.id.et_pay).requestFocus();
                    return false;
                }else if(TextUtils.isEmpty(discount)){
                    UITools.Toast("请输入优惠内容");
                    childAt.findViewById(R.id.et_discount).requestFocus();
                    return false;
                }else{
                    if(type == 0 || type == 1){
                        //满减或每满减
                        if(Double.valueOf(payCondition) == 0){
                            UITools.Toast("请输入大于0的满额条件");
                            childAt.findViewById(R.id.et_pay).requestFocus();
                            return false;
                        }
                        if(Double.valueOf(discount) == 0){
                            UITools.Toast("请输入大于0的优惠金额");
                            childAt.findViewById(R.id.et_discount).requestFocus();
                            return false;
                        }
                        if(Double.valueOf(payCondition)<Double.valueOf(discount)){
                            UITools.Toast("满额条件需大于优惠金额");
                            childAt.findViewById(R.id.et_discount).requestFocus();
                            return false;
                        }
                    }else if (type == 2){
                        //打折
                        if(Double.valueOf(discount) == 0){
                            UITools.Toast("请输入大于0的优惠折扣");
                            childAt.findViewById(R.id.et_discount).requestFocus();
                            return false;
                        }
                    }
                }
                // Duplicate conditions are compared as the raw strings from getMoney, not as
                // numbers.
                if(alreadySetRules.contains(payCondition)){
                    UITools.Toast("不能存在相同的优惠条件");
                    childAt.findViewById(R.id.et_pay).requestFocus();
                    return false;
                }else{
                    alreadySetRules.add(payCondition);
                }
            }
        }
        // Also returns true when no row is visible.
        return true;
    }
}
