/*
 * Lets the user choose up to four common discounts from a list and add custom ones, saving each
 * change to the server before showing it. The intent extra seeds mDiscount, which backs the
 * adapter, and mTempDiscount, a working list that each tap or custom entry edits first.
 * MemberHttpRequest.setCommonDistance then sends the whole working list, and only a non-null
 * response copies it back into mDiscount and refreshes the list. When no discounts arrive with the
 * intent, initData loads them from the server. Leaving by the back key or back_img reports
 * RESULT_OK if any save succeeded.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.CommonDiscountAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.DiscountInfo;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.popup.CustomeDiscountPW;

import java.util.ArrayList;

public class SetupCommonDiscountActivity extends BaseActivity {

    @BindView(R.id.distance_list)
    ListView distanceList;
    @BindView(R.id.custom_distance)
    TextView customDistance;

    /**
     * Cap on how many discounts may be marked used (isUsed == 1) at once; the item click, the
     * custom-entry callback and showDefindDistancePopup each compare the adapter's selected count
     * against it.
     */
    public static final int MAX_COMMON_DISTANCE = 4;
    /**
     * Intent key under which newIntent stores the starting list and onCreate reads it back.
     */
    public static final String EXTRA_DISTANCES ="extra_discounts";

    private CommonDiscountAdapter mDistanceAdapter;
    private ArrayList<DiscountInfo> mDiscount;
    private ArrayList<DiscountInfo> mTempDiscount;
    private CustomeDiscountPW mCustomeDiscountPW;

    /**
     * Builds the intent from the application context, so no Activity is needed; a null or empty
     * list makes onCreate fetch the discounts itself.
     */
    public static Intent newIntent(ArrayList<DiscountInfo> discountInfos){
        Intent intent = new Intent(GlobalContext.getInstance(), SetupCommonDiscountActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_DISTANCES,discountInfos);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_common_distance);
        ButterKnife.bind(this);
        setTitle("设置常用折扣");
        // Returns null when the extra is absent, which the check below turns into an empty list.
        mDiscount = getIntent().getParcelableArrayListExtra(EXTRA_DISTANCES);
        mTempDiscount = new ArrayList<>();
        if(mDiscount == null) {
            mDiscount = new ArrayList<>();
        } else {
            // addAll copies references, so both lists share the same DiscountInfo objects, in the
            // same order.
            mTempDiscount.addAll(mDiscount);
        }
        // mDiscount is handed to the adapter, and the code below only ever clears and refills it
        // in place, then calls notifyDataSetChanged, rather than assigning a new list.
        mDistanceAdapter = new CommonDiscountAdapter(this, mDiscount);
        distanceList.setAdapter(mDistanceAdapter);
        distanceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                DiscountInfo discountInfo = mDiscount.get(position);
                // At the cap only deselecting taps go through: with 4 used, tapping an item whose
                // isUsed is 0 shows the limit toast and stops, while tapping a used item goes on
                // and clears it, leaving 3.
                if(mDistanceAdapter.getSelectedItemCount() >= MAX_COMMON_DISTANCE) {
                    if(discountInfo.getIsUsed() == 0 ) {
                        UITools.makeToast("最多选择" + MAX_COMMON_DISTANCE + "个常用折扣", SetupCommonDiscountActivity.this);
                        return;
                    }
                }
                // position indexes the working list too, because it holds the items in the same
                // order as mDiscount.
                DiscountInfo temp = mTempDiscount.get(position);
                if(temp.getIsUsed() == 1){
                    temp.setIsUsed(0);
                }else {
                    temp.setIsUsed(1);
                }
                MemberHttpRequest.setCommonDistance(SetupCommonDiscountActivity.this, mTempDiscount, new CommonRequestListener() {
                    @Override
                    public void response(Object object) {
                        // A null response counts as a failed save.
                        if (object == null){
                            UITools.makeToast("修改失败",SetupCommonDiscountActivity.this);
                            // roll back the toggled state
                            DiscountInfo temp = mTempDiscount.get(position);
                            if(temp.getIsUsed() == 1){
                                temp.setIsUsed(0);
                            }else {
                                temp.setIsUsed(1);
                            }
                        }else {
                            // Success: remember the change for the result code, then mirror the
                            // working list into the displayed one.
                            isChange = true;
                            mDiscount.clear();
                            mDiscount.addAll(mTempDiscount);
                            mDistanceAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        mCustomeDiscountPW = new CustomeDiscountPW(this, "自定义折扣", mDiscount,new CustomeDiscountPW.OnDistanceDefinedCallback(){
            @Override
            public void onDistanceDefined(String discount) {
                // The new entry is marked used only while fewer than MAX_COMMON_DISTANCE are used:
                // with 3 used it joins as used, making 4; with 4 used it is added unused.
                int selectedItemCount = mDistanceAdapter.getSelectedItemCount();
                DiscountInfo discountInfo = new DiscountInfo();
                discountInfo.setDiscount(discount);
                discountInfo.setIsCustom(1);
                if(selectedItemCount < MAX_COMMON_DISTANCE){
                    discountInfo.setIsUsed(1);
                }else {
                    discountInfo.setIsUsed(0);
                }
                // Added at the front so a failed save can undo it with remove(0); mDiscount stays
                // unchanged until the server accepts.
                mTempDiscount.add(0,discountInfo);
                MemberHttpRequest.setCommonDistance(SetupCommonDiscountActivity.this, mTempDiscount, new CommonRequestListener() {
                    @Override
                    public void response(Object object) {
                        if (object == null){
                            UITools.makeToast("添加失败",SetupCommonDiscountActivity.this);
                            mTempDiscount.remove(0);
                        }else {
                            isChange = true;
                            mDiscount.clear();
                            mDiscount.addAll(mTempDiscount);
                            mDistanceAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(isChange ? RESULT_OK : RESULT_CANCELED);
                finish();
            }
        });
        // Fetch from the server only when the caller passed no discounts.
        if(mDiscount.isEmpty()){
            initData();
        }
    }

    /**
     * Runs only when mDiscount started empty, so mTempDiscount is empty too, and appending the
     * response to both gives them the same items in the same order.
     */
    private void initData() {
        MemberHttpRequest.getCommonDistance(this, new CommonRequestListener<ArrayList<DiscountInfo>>(){

            @Override
            public void response(ArrayList<DiscountInfo> object) {
                if(object == null){
                    UITools.makeToast("获取数据失败",SetupCommonDiscountActivity.this);
                }else {
                    mDiscount.clear();
                    mDiscount.addAll(object);
                    mTempDiscount.addAll(object);
                    mDistanceAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Opens the custom-discount popup anchored on customDistance while fewer than
     * MAX_COMMON_DISTANCE are used; otherwise shows the limit toast.
     */
    private void showDefindDistancePopup() {
        if(mDistanceAdapter.getSelectedItemCount() < MAX_COMMON_DISTANCE) {
            mCustomeDiscountPW.showPopupWindow(customDistance);
        }else{
            UITools.makeToast("最多选择" + MAX_COMMON_DISTANCE + "个常用折扣", this);
        }
    }

    @OnClick({R.id.custom_distance, R.id.tv_ensure})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.custom_distance:
                    // Opens the popup without checking the cap; the callback then adds the entry
                    // unused if the cap is already reached.
                    mCustomeDiscountPW.showPopupWindow(customDistance);
                break;
            case R.id.tv_ensure:
                break;
        }
    }

    /**
     * Becomes true after any successful save and picks RESULT_OK over RESULT_CANCELED when the
     * screen closes.
     */
    private boolean isChange;
    /**
     * Finishes with the result directly instead of calling super, so leaving by the back key
     * reports isChange.
     */
    @Override
    public void onBackPressed() {
        setResult(isChange ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
