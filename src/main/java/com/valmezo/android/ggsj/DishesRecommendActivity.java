/*
 * Shows the list of special dishes, lets the user delete or edit entries, and opens the sort and
 * batch-choose screens. Each onResume shows the loading dialog and requests the list.
 * getDishListener stores the first group's id and dishes, numbers their sort order and picks one
 * of three screen states through setupUi, which also hides the dialog. itemClick, handed to the
 * adapter, deletes a dish through a server call or opens the edit screen. mDishRecommendInfos is
 * the one list shared by the adapter, the delete callback and the sort handler, so it is changed
 * in place and each change is followed by notifyDataSetChanged.
 */
package com.valmezo.android.ggsj;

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

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.DishesRecommendAdapter;
import com.valmezo.android.ggsj.bean.MenuBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.bean.SuitOfDishDetailsInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.OnGetDish;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐菜
 */
public class DishesRecommendActivity extends BaseActivity {
    /**
     * These values select the cases in setupUi: HAS_DATE shows the list layout, NO_DATE the empty
     * layout, and NO_WIFI the disconnect layout.
     */
    private static final int UI_TYPE_HAS_DATE = 0;

    private static final int UI_TYPE_NO_DATE = 1;
    private static final int UI_TYPE_NO_WIFI = 2;

    private static final String TAG = "DishesRecommendActivity";
    private Context mContext;
    private Dialog loadingDialog;

    @BindView(R.id.choose_special_dish_tv)
    TextView chooseDishTv;//推荐菜
    @BindView(R.id.recommend_dishes_no_data_lay)
    LinearLayout noDataLay;//没有数据的布局
    @BindView(R.id.recommend_dishes_list)
    RecyclerView dishesList;//有数据列表
    @BindView(R.id.recommend_dishes_has_data_lay)
    LinearLayout hasDataLay;//有数据的布局
    @BindView(R.id.tv_sort)
    TextView tvSort;//排序
    @BindView(R.id.generate_failed_txt)
    TextView generateFailedTxt;//提示语
    @BindView(R.id.wifi_disconnect_lay)
    LinearLayout wifiDisconnectLay; //WIFI断开连接布局
    @BindView(R.id.wifi_connect_lay)
    RelativeLayout wifiConnectLay;
    /**
     * The same instance is given to the adapter in intUi, so updates must clear and refill it;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<MenuDishBean> mDishRecommendInfos = new ArrayList<>();
    private DishesRecommendAdapter mDishesRecommendAdapter;

    private OnGetDish getDishListener;
    /**
     * Keeps "01" until a successful request replaces it with the first group's id; onClick treats
     * "01" or null as no group loaded yet.
     */
    private String specialGroupId = "01";
    private DishesRecommendAdapter.OnItemClick itemClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_recommend_dishes);
        ButterKnife.bind(this);
        // initListener must run before intUi, because intUi passes itemClick to the adapter
        // constructor; in the reverse order the adapter would receive null.
        initListener();
        intUi();
    }

    /**
     * Acts only when the dialog exists and its state differs, so repeated show or hide calls are
     * harmless, and calls made before intUi creates the dialog do nothing.
     */
    private void controlLoadingDialog(boolean isShow) {
        if (loadingDialog != null) {
            if (isShow) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            } else {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    /**
     * 控制页面的显示效果
     */
    private void setupUi(int type) {
        // NO_WIFI only toggles the two outer layouts and leaves hasDataLay and noDataLay as they
        // were; an unknown type changes no layout, yet the dialog is still hidden afterwards.
        switch (type) {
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

    private void initListener() {
        getDishListener = new OnGetDish() {
            @Override
            public void onGet(boolean isRequestOk, MenuBean menuBean) {
                //服务器返回数据成功
                if (isRequestOk) {
                    // Only the first group of the response is used; its id is later sent with
                    // deletes and passed to the sort and batch-choose screens.
                    specialGroupId = ((MenuGroupBean) menuBean.getGroupList().get(0)).getId();
                    List<MenuDishBean> list = ((MenuGroupBean) menuBean.getGroupList().get(0)).getDishList();
                    if (null == list || 0 == list.size()) {
                        LogUtils.d("getSpecialDishList", "0 == list.size() || null == menuDishBean");
                        setupUi(UI_TYPE_NO_DATE);
                    } else {
                        // Sort values are the list positions, so three dishes get 0, 1 and 2, and
                        // these values are carried to the sort screen.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setSort(i);
                        }
                        // Sorting needs at least two dishes, so the sort button is shown only
                        // then.
                        if (list.size() <= 1) {
                            tvSort.setVisibility(View.GONE);
                        } else {
                            tvSort.setVisibility(View.VISIBLE);
                        }
                        setupUi(UI_TYPE_HAS_DATE);
                        mDishRecommendInfos.clear();
                        mDishRecommendInfos.addAll(list);
                        mDishesRecommendAdapter.notifyDataSetChanged();
                    }
                } else {
                    setupUi(UI_TYPE_NO_WIFI);
                }
            }
        };
        itemClick = new DishesRecommendAdapter.OnItemClick() {
            @Override
            public void onClick(int status, final int pos, String dishId) {
                // Status 0 deletes and 1 edits; any other status is ignored.
                if (status == 0) {
                    //删除
                    controlLoadingDialog(true);
                    // The row is removed only after the server confirms the delete; the dialog is
                    // hidden whatever the result.
                    DishHttpRequest.deleteDishInSpecialList(mContext, dishId, specialGroupId, new OnGetRefundListener() {
                        @Override
                        public void onRequest(boolean isRequestOk, String result) {
                            LogUtils.e("deleteDishInSpecialList", "isRequestOk:" + isRequestOk + " result" + result);
                            controlLoadingDialog(false);
                            if (isRequestOk) {
                                // pos is the position captured at click time and remove(int) drops
                                // that index; the same size rule as in onGet then picks the empty
                                // state or the sort button visibility.
                                mDishRecommendInfos.remove(pos);
                                if(mDishRecommendInfos.size()==0){
                                    setupUi(UI_TYPE_NO_DATE);
                                }else if(1==mDishRecommendInfos.size()){
                                    tvSort.setVisibility(View.GONE);
                                }else{
                                    tvSort.setVisibility(View.VISIBLE);
                                }
                                mDishesRecommendAdapter.notifyDataSetChanged();
                            } else {
                                UITools.makeToast("移除失败",mContext);
                            }
                        }
                    });
                } else if (1 == status) {
                    //编辑
                    Intent intent = new Intent(mContext, AddOrModifyNewDishActivity.class);
                    // The edit screen gets from=2 and the selected dish as a Serializable extra.
                    intent.putExtra("from",2);
                    intent.putExtra("dish", (Serializable) mDishRecommendInfos.get(pos));
                    startActivity(intent);
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG,"onResume");
        controlLoadingDialog(true);
        // Requesting on every resume reloads the list after returning from the edit, sort or
        // batch-choose screens, all of which are started from here.
        DishHttpRequest.getSpecialDishList(mContext, getDishListener);
    }

    private void intUi() {
        title_txt.setText(R.string.recommend_special_dishes);
        //标题栏返回
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The dialog exists only from this point, so earlier controlLoadingDialog calls are
        // no-ops.
        loadingDialog = UITools.createLoadingDialog(mContext, mContext.getString(R.string.loading), true);
        mDishesRecommendAdapter = new DishesRecommendAdapter(mContext, dishesList, mDishRecommendInfos, itemClick);
        dishesList.setAdapter(mDishesRecommendAdapter);
        //设置布局显示
        dishesList.setLayoutManager(new LinearLayoutManager(this));
        //设置Item增加、移除动画
        dishesList.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Converts a price string to a whole number, rounding decimals and returning 0 when the
     * string is empty, null or not a number.
     */
    private static int parsePrice(String price) {
        // For example, "12.5" rounds to 13 and " 8 " trims to 8, while "" or "abc" makes
        // parseDouble throw NumberFormatException, which yields 0.
        if (price == null) {
            return 0;
        }
        try {
            return (int) Math.round(Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @OnClick({R.id.tv_sort, R.id.choose_special_dish_tv})
    public void onClick(View view) {
        // Both bound buttons arrive here through the binder, so the branch is chosen by view id.
        if (R.id.tv_sort == view.getId()) {
            //排序
            List<SuitOfDishDetailsInfo> sortList = new ArrayList<>();
            // Each MenuDishBean is copied into a SuitOfDishDetailsInfo carrying its id, name,
            // unit, price, picture and the sort index set in onGet.
            for (int j = 0; j < mDishRecommendInfos.size(); j++) {
                SuitOfDishDetailsInfo dishBean = new SuitOfDishDetailsInfo();
                dishBean.setDishId(mDishRecommendInfos.get(j).getDishId());
                dishBean.setDishName(mDishRecommendInfos.get(j).getName());
                dishBean.setDishUnit(mDishRecommendInfos.get(j).getUnit());
                // Decimal prices are rounded to a whole number; an empty or unreadable price
                // becomes 0.
                dishBean.setPrice(parsePrice(mDishRecommendInfos.get(j).getPrice()));
                dishBean.setSaveDishPic(mDishRecommendInfos.get(j).getDishPic());
                dishBean.setSort(mDishRecommendInfos.get(j).getSort());
                sortList.add(dishBean);
            }
            // The copied list, the group id and from=1 are sent to DishSortActivity as extras.
            Intent i = new Intent(mContext, DishSortActivity.class);
            i.putExtra("dishList", (Serializable) sortList);
            i.putExtra("groupId", specialGroupId);
            i.putExtra("from", 1);
            startActivity(i);
        } else if (R.id.choose_special_dish_tv == view.getId()) {
            // Until a list request succeeds, specialGroupId is still "01", so a toast is shown
            // instead of opening batch choice.
            if (specialGroupId == null || "01".equals(specialGroupId)) {
                UITools.makeToast("网络似乎不顺畅", mContext);
            } else {
                Intent intent = new Intent(mContext, BatchChoiceDishActivity.class);
                // The from extra joins "06-" with the group id; for example, group "A7" gives
                // "06-A7".
                intent.putExtra("from", "06-" + specialGroupId);
                startActivity(intent);
            }


        }

    }
}
