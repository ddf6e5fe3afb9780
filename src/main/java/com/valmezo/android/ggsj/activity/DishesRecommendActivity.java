/*
 * Shows the dishes of a special recommendation group, reloads them from the server on every
 * resume, and lets the user remove a dish, edit one, reorder the list or pick more dishes. The
 * load callback picks one of three layouts (list, empty or network failure) through setupUi, which
 * also hides the loading dialog. The list field is shared by the adapter, the remove callback and
 * the sort screen, so it is changed in place and each change is followed by notifyDataSetChanged.
 * The group id taken from the first group of the reply is then used for removal, sorting and batch
 * choice.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.DishesRecommendAdapter;
import com.valmezo.android.ggsj.bean.MenuBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.bean.SuitOfDishDetailsInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.OnGetDish;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 菜品推荐
 */
public class DishesRecommendActivity extends BaseActivity {
    private static final String TAG = "DishesRecommendActivity";

    /**
     * Set to this activity first in onCreate, before intUi uses it for the dialog and the adapter.
     */
    private Context mContext;
    private LoginValueUtils loginValueUtils;

    @BindView(R.id.choose_special_dish_tv)
    TextView chooseDishTv;
    @BindView(R.id.recommend_dishes_no_data_lay)
    LinearLayout noDataLay;
    @BindView(R.id.recommend_dishes_list)
    RecyclerView dishesList;
    @BindView(R.id.recommend_dishes_has_data_lay)
    LinearLayout hasDataLay;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.generate_failed_txt)
    TextView generateFailedTxt;
    @BindView(R.id.wifi_disconnect_lay)
    LinearLayout wifiDisconnectLay;
    @BindView(R.id.wifi_connect_lay)
    RelativeLayout wifiConnectLay;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;

    private DishesRecommendAdapter mDishesRecommendAdapter;

    /**
     * The adapter holds this list from intUi onward. The callbacks clear, fill or shrink this same
     * instance and never replace it, so the adapter always sees the current data.
     */
    private List<MenuDishBean> mDishRecommendInfos = new ArrayList<>();
    /**
     * Stays "01" until a successful load stores the first group's id. The choose-dish click treats
     * "01" or null as not yet loaded.
     */
    private String specialGroupId = "01"; // 特色推荐分组id



    /**
     * Created in intUi with this activity as its owner. Until then controlLoadingDialog does
     * nothing.
     */
    private Dialog loadingDialog;

    /**
     * Passed to setupUi to pick which layout is visible.
     */
    private static final int UI_TYPE_HAS_DATE = 0;
    private static final int UI_TYPE_NO_DATE = 1;
    private static final int UI_TYPE_NO_WIFI = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_recommend_dishes);
        ButterKnife.bind(this);

        loginValueUtils = new LoginValueUtils();

        // The listeners are built before intUi because the adapter is created there with
        // itemClick, which would otherwise still be null.
        initListener();
        intUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
        // Because the load runs in onResume, the list also refreshes on return from the sort, edit
        // or batch choice screens opened here. setupUi dismisses the dialog whatever the outcome.
        controlLoadingDialog(true);
        DishHttpRequest.getSpecialDishList(getDishListener);
    }

    private void controlLoadingDialog(boolean isNeedShow) {
        // Does nothing before intUi has created the dialog and set its owner.
        if (null == loadingDialog || null == loadingDialog.getOwnerActivity()) {
            return;
        }
        Activity activity = loadingDialog.getOwnerActivity();
        // Skips both show and dismiss once the owner is finishing, since a request callback can
        // arrive after the user has left.
        if (null != activity && !activity.isFinishing()) {
            if (isNeedShow) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    private void intUi() {
        // The title and labels come from the CartingToDeliveryUtils instance. For example,
        // tvNoData shows 暂无 followed by recommendDish.
        title_txt.setText(CartingToDeliveryUtils.getInstance(null).recommendTitle);
        tvNoData.setText(String.format("暂无%s", CartingToDeliveryUtils.getInstance(null).recommendDish));
        chooseDishTv.setText(String.format("从%s中选择%s", CartingToDeliveryUtils.getInstance(null).menu, CartingToDeliveryUtils.getInstance(null).recommendDish));
        tvRecommend.setText(CartingToDeliveryUtils.getInstance(null).featureDish);

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadingDialog = UITools.createLoadingDialog(mContext, mContext.getString(R.string.loading), true);
        loadingDialog.setOwnerActivity(this);

        // The adapter gets the same list instance that the callbacks later change, plus itemClick
        // for the remove and edit actions.
        mDishesRecommendAdapter = new DishesRecommendAdapter(mContext, dishesList, mDishRecommendInfos, itemClick);
        dishesList.setAdapter(mDishesRecommendAdapter);
        dishesList.setLayoutManager(new LinearLayoutManager(this));//这里用线性显示 类似于listview
        dishesList.setItemAnimator(new DefaultItemAnimator());//这里使用默认动画
    }

    private OnGetDish getDishListener;
    private DishesRecommendAdapter.OnItemClick itemClick;
    private void initListener() {
        getDishListener = new OnGetDish() {
            @Override
            public void onGet(boolean isGetSuccess, MenuBean menu) {
                // Only the first group of the reply is used. Its id replaces specialGroupId before
                // the dish list is checked, so even an empty group enables batch choice.
                if (isGetSuccess) {
                    specialGroupId = menu.getGroupList().get(0).getId();
                    List<MenuDishBean> list = menu.getGroupList().get(0).getDishList();
                    if (null == list || 0 == list.size()) {
                        LogUtils.d("getSpecialDishList", "0 == list.size() || null == menuDishBean");
                        setupUi(UI_TYPE_NO_DATE);
                        return;
                    } else {
                        // Sort values follow the order received: three dishes get 0, 1 and 2, and
                        // these are what the sort screen receives.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setSort(i);
                        }
                        // Reordering needs at least two dishes, so the sort button is hidden when
                        // there is one.
                        if (list.size() <= 1){
                            tvSort.setVisibility(View.GONE);
                        }else{
                            tvSort.setVisibility(View.VISIBLE);
                        }
                        setupUi(UI_TYPE_HAS_DATE);
                        mDishRecommendInfos.clear();
                        mDishRecommendInfos.addAll(list);
                        mDishesRecommendAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A failed request shows the network-failure layout. hasDataLay and noDataLay
                    // keep their last state underneath it.
                    setupUi(UI_TYPE_NO_WIFI);
                }

            }
        };

        itemClick = new DishesRecommendAdapter.OnItemClick() {
            @Override
            public void onClick(int type, final int pos, String detailId) {
                // Type 0 removes the dish from the group on the server and type 1 opens it for
                // editing. Any other type does nothing.
                if (type == 0) {
                    controlLoadingDialog(true);
                    DishHttpRequest.deleteDishInSpecialList(detailId, specialGroupId, new OnGetRefundListener() {
                        @Override
                        public void onRequest(boolean isRequestOk, String result) {
                            LogUtils.e("deleteDishInSpecialList", "isRequestOk:" + isRequestOk + " result" + result);
                            controlLoadingDialog(false);
                            if(isRequestOk) {
                                // pos is the position captured when the item was clicked. The
                                // local list changes only after the server confirms the removal.
                                mDishRecommendInfos.remove(pos);
                                if (mDishRecommendInfos.size() == 0) {
                                    setupUi(UI_TYPE_NO_DATE);
                                } else {
                                    // Same rule as after loading: the sort button shows only when
                                    // two or more dishes remain.
                                    if (1 == mDishRecommendInfos.size()) {
                                        tvSort.setVisibility(View.GONE);
                                    }else{
                                        tvSort.setVisibility(View.VISIBLE);
                                    }
                                }
                                mDishesRecommendAdapter.notifyDataSetChanged();
                            }else{
                                UITools.makeToast("移除失败",mContext);
                            }
                        }
                    });
                } else if(type==1){
                    Intent intent = new Intent(mContext, AddOrModifyNewDishActivity.class);
                    // Opens AddOrModifyNewDishActivity with from=2 and the dish object. onResume
                    // reloads the list on return.
                    intent.putExtra("from", 2);
                    intent.putExtra("dish", (Serializable) mDishRecommendInfos.get(pos));
                    startActivity(intent);
                }
            }
        };
    }

    /**
     * Every case, including default, ends by dismissing the loading dialog. UI_TYPE_NO_WIFI
     * toggles only the two outer layouts.
     */
    private void setupUi(int uiType) {
        switch (uiType) {
            case UI_TYPE_HAS_DATE:
                wifiDisconnectLay.setVisibility(View.GONE);
                wifiConnectLay.setVisibility(View.VISIBLE);
                hasDataLay.setVisibility(View.VISIBLE);
                noDataLay.setVisibility(View.GONE);
                break;
            case UI_TYPE_NO_DATE:
                wifiDisconnectLay.setVisibility(View.GONE);
                wifiConnectLay.setVisibility(View.VISIBLE);
                hasDataLay.setVisibility(View.GONE);
                noDataLay.setVisibility(View.VISIBLE);
                break;
            case UI_TYPE_NO_WIFI:
                wifiDisconnectLay.setVisibility(View.VISIBLE);
                wifiConnectLay.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        controlLoadingDialog(false);
    }

    @OnClick({R.id.tv_sort, R.id.choose_special_dish_tv})
    public void onClick(View view) {
        if (R.id.tv_sort == view.getId()) {
            // Each dish is copied into a SuitOfDishDetailsInfo with its sort value. The sort
            // screen therefore gets the current order, together with the group id and from=1.
            List<SuitOfDishDetailsInfo> suitOfDishDetailsList = new ArrayList<>();
            for (int i = 0; i < mDishRecommendInfos.size(); i++) {
                SuitOfDishDetailsInfo detailsInfo = new SuitOfDishDetailsInfo();
                detailsInfo.setDishId(mDishRecommendInfos.get(i).getDishId());
                detailsInfo.setDishName(mDishRecommendInfos.get(i).getName());
                detailsInfo.setDishUnit(mDishRecommendInfos.get(i).getUnit());
                // The price is rounded to an integer. An empty, missing or unreadable value gives
                // 0.
                detailsInfo.setPrice(parsePrice(mDishRecommendInfos.get(i).getPrice()));
                detailsInfo.setSaveDishPic(mDishRecommendInfos.get(i).getDishPic());
                detailsInfo.setSort(mDishRecommendInfos.get(i).getSort());
                suitOfDishDetailsList.add(detailsInfo);
            }

            Intent intent = new Intent(mContext, DishSortActivity.class);
            intent.putExtra("dishList", (Serializable) suitOfDishDetailsList);
            intent.putExtra("groupId", specialGroupId);
            intent.putExtra("from",1);
            startActivity(intent);
        } else if (R.id.choose_special_dish_tv == view.getId()) {
            // Without a loaded group id there is no group to add dishes to, so a network message
            // is shown instead.
            if (specialGroupId == null || "01".equals(specialGroupId)){
                UITools.makeToast("网络似乎不顺畅", mContext);
                return;
            }
            Intent intent = new Intent(mContext, BatchChoiceDishActivity.class);
            // The group id is appended to the prefix "06-": a group id "123" is sent as "06-123".
            intent.putExtra("from", "06-"+specialGroupId);
            startActivity(intent);
        }
    }

    /**
     * Surrounding spaces are trimmed, and Math.round rounds halves up. So "12.5" gives 13, " 7.49
     * " gives 7, "-2.5" gives -2 and "abc" gives 0.
     */
    private static int parsePrice(String price) {
        if (price == null || price.trim().isEmpty()) {
            return 0;
        }
        try {
            return (int) Math.round(Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
