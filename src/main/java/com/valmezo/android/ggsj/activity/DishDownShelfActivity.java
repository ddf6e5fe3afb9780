/*
 * Lists dishes that are off the shelf and lets the user put them back on the shelf or delete them,
 * either one at a time or all at once. A button opens BatchChoiceDishActivity with "from" set to
 * "02". Every time onResume runs, it shows the loading dialog and requests the list.
 * getListInfoListener then refills mDishDownShelfList, which the adapter displays, and picks one
 * of three UI states through setupUi, which also closes the dialog. Row clicks from the adapter
 * and the batch buttons both go through dispatchClick with type codes 0 to 3. A successful
 * single-item action removes that row by position, while a successful batch action fetches the
 * list again.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.DishDownShelfAdapter;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.DishClearListInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.GetListInfoListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.List;

public class DishDownShelfActivity extends BaseActivity {

    private static final String TAG="DishDownShelfActivity";

    private Context mContext;

    /**
     * These three codes select the layout state in setupUi: list shown, empty message, or network
     * failure.
     */
    private static final int UI_TYPE_HAS_DATE = 0;

    private static final int UI_TYPE_NO_DATE = 1;

    private static final int UI_TYPE_NO_WIFI = 2;

    /**
     * The code only changes this list in place (clear, addAll, remove) and then calls
     * notifyDataSetChanged, so the adapter built on it in initUi sees every change.
     */
    private List<DishClearListInfo.AllDishJaBean> mDishDownShelfList = new ArrayList<DishClearListInfo.AllDishJaBean>();

    private DishDownShelfAdapter mDishDownShelfAdapter;

    /**
     * Null until initUi runs; controlLoadingDialog checks for null before using it.
     */
    private Dialog loadingDialog;

    private LoginValueUtils loginValueUtils;

    @BindView(R.id.dish_down_shelf_no_data_lay)
    LinearLayout noDataLay;

    @BindView(R.id.dish_down_shelf_has_data_lay)
    LinearLayout hasDataLay;

    @BindView(R.id.generate_failed_txt)
    TextView generateFailedTxt;

    @BindView(R.id.wifi_disconnect_lay)
    LinearLayout wifiDisconnectLay;

    @BindView(R.id.wifi_connect_lay)
    LinearLayout wifiConnectLay;

    @BindView(R.id.dish_down_list)
    ListView dishDownList;

    @BindView(R.id.dish_down_all_up_tv)
    TextView allUpTv;

    @BindView(R.id.dish_down_shelf_des_tv)
    TextView dishDownShelfDesTv;
    @BindView(R.id.dish_down_all_remove_tv)
    TextView allRemoveTv;
    @BindView(R.id.tv_sold)
    TextView tvSold;
    @BindView(R.id.down_dish_btn)
    Button downDishBtn;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_dish_down_shelf);
        // Must follow setContentView so the @BindView fields can find their views.
        ButterKnife.bind(this);
        loginValueUtils = new LoginValueUtils();

        // initListener must run before initUi, because the adapter is built there with
        // itemClickListener; in the reverse order the adapter would receive null.
        initListener();
        initUi();
    }

    /**
     * Stored in fields so the list request and the batch callbacks all reuse the same callback
     * objects.
     */
    private GetListInfoListener<DishClearListInfo.AllDishJaBean> getListInfoListener;

    private DishDownShelfAdapter.OnItemClickListener itemClickListener;

    private OnRequestListener allUpShelfDishListener;

    private CommonListener allRmDishListener;

    private void initListener() {
        getListInfoListener = new GetListInfoListener<DishClearListInfo.AllDishJaBean>() {
            @Override
            public void onSuccess(List<DishClearListInfo.AllDishJaBean> allDishJaBeans) {
                // A null list and an empty list both lead to the empty-message state.
                if (null == allDishJaBeans) {
                    LogUtils.d("getDownShelfDishList", "null == list");
                    setupUi(UI_TYPE_NO_DATE);
                } else if (0 == allDishJaBeans.size()) {
                    LogUtils.d("getDownShelfDishList", "0 == list.size()");
                    setupUi(UI_TYPE_NO_DATE);
                } else {
                    LogUtils.d("getDownShelfDishList", "list is ok size:" + allDishJaBeans.size());
                    for(DishClearListInfo.AllDishJaBean item : allDishJaBeans) {
                        LogUtils.d("getDishClearList", "DishName:"+item.getDishName());
                    }
                    // Switches to the list layout and then replaces the whole list with the new
                    // results.
                    setupUi(UI_TYPE_HAS_DATE);
                    mDishDownShelfList.clear();
                    mDishDownShelfList.addAll(allDishJaBeans);
                    mDishDownShelfAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(String msg) {
                LogUtils.d("getDownShelfDishList", "OnFailure：" + msg);
                // Any failure message shows the network-disconnected layout, whatever the cause.
                setupUi(UI_TYPE_NO_WIFI);
            }
        };
        itemClickListener = new DishDownShelfAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int type, int position,String dishId) {
                dispatchClick(type, position,dishId);
            }
        };
        allUpShelfDishListener = new OnRequestListener() {
            @Override
            public void onRequest(boolean isRequestOk) {
                LogUtils.e(TAG,"dishOnShell isRequestOk:"+isRequestOk);
                if (isRequestOk) {
                    // Shows the empty state first, which also closes the loading dialog. The list
                    // is then fetched again, and its callback switches back to the list layout if
                    // dishes are still off the shelf.
                    setupUi(UI_TYPE_NO_DATE);
                    //刷新
                    DishHttpRequest.getDownShelfDishList(getListInfoListener);
                    mDishDownShelfAdapter.notifyDataSetChanged();
                } else {
                    UITools.makeToast("上架失败",mContext);
                    controlLoadingDialog(false);
                }
            }
        };
        allRmDishListener = new CommonListener<BaseInfo>() {
            @Override
            public void response(BaseInfo baseInfo) {
                LogUtils.e(TAG,"deleteDish result:"+baseInfo);
                // Return code "00" counts as success and "03" shows the server's message. A null
                // result or any other code shows a generic delete-failed toast.
                if(baseInfo != null && "00".equals(baseInfo.getReturnCode())) {
                    setupUi(UI_TYPE_NO_DATE);
                    //刷新
                    DishHttpRequest.getDownShelfDishList(getListInfoListener);
                    // Clears the local rows right away, so the list stays empty until the new
                    // fetch returns.
                    mDishDownShelfList.clear();
                    mDishDownShelfAdapter.notifyDataSetChanged();
                } else if (baseInfo != null && "03".equals(baseInfo.getReturnCode())) {
                    UITools.makeToast(baseInfo.getReturnMsg(),mContext);
                    controlLoadingDialog(false);
                } else {
                    UITools.makeToast("删除失败", mContext);
                    controlLoadingDialog(false);
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
        // Reloads the list each time the activity returns to the foreground, for example after
        // coming back from BatchChoiceDishActivity.
        controlLoadingDialog(true);
        DishHttpRequest.getDownShelfDishList(getListInfoListener);
    }

    private void initUi() {
        //标题
        title_txt.setText(String.format("%s下架", CartingToDeliveryUtils.getInstance(null).dish));
        dishDownShelfDesTv.setText(String.format("%s下架后，不再显示在%s中", CartingToDeliveryUtils.getInstance(null).dish,CartingToDeliveryUtils.getInstance(null).menu));
        downDishBtn.setText(String.format("下架%s", CartingToDeliveryUtils.getInstance(null).dish));
        tvNoData.setText(String.format("暂无已下架的%s", CartingToDeliveryUtils.getInstance(null).dish));
        tvSold.setText(String.format("已下架%s", CartingToDeliveryUtils.getInstance(null).dish));
        //返回
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //加载dialog
        loadingDialog = UITools.createLoadingDialog(mContext, mContext.getString(R.string.loading), true);
        loadingDialog.show();

        // The adapter gets the shared list and the click listener, which forwards row actions to
        // dispatchClick.
        mDishDownShelfAdapter = new DishDownShelfAdapter(mContext, mDishDownShelfList, itemClickListener);
        dishDownList.setAdapter(mDishDownShelfAdapter);
    }

    /**
     * 显示/关闭 加载dialog
     *
     * @param show
     */
    private void controlLoadingDialog(boolean show) {
        if (null != loadingDialog) {
            // The dialog is shown or dismissed only when its state differs from the requested one,
            // so repeated calls with the same flag do nothing.
            if (show && !loadingDialog.isShowing()) {
                loadingDialog.show();
            } else if (!show && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 根据UI类型
     * 设置UI
     *
     * @param TypeUi
     */
    private void setupUi(int TypeUi) {
        // The no-network case only swaps the outer layouts and leaves the list and empty layouts
        // as they were. An unknown code changes no layout and only closes the dialog.
        switch (TypeUi) {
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
        }
        // Every setupUi call closes the loading dialog, so any result routed through here ends the
        // loading state.
        controlLoadingDialog(false);
    }


    /**
     * One handler serves four ids and tells them apart by view id.
     */
    @OnClick({R.id.dish_down_all_up_tv,R.id.generate_failed_txt,R.id.down_dish_btn,R.id.dish_down_all_remove_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.down_dish_btn:
                LogUtils.d(TAG, "onClick-->dish_clear_btn");
                Intent intent = new Intent(mContext,BatchChoiceDishActivity.class);
                intent.putExtra("from","02");
                startActivity(intent);
                break;
            case R.id.dish_down_all_remove_tv:
                //全部删除
                LogUtils.d(TAG, "onClick-->dish_down_all_remove_tv");
                // For the batch actions, position 0 is a placeholder that dispatchClick ignores,
                // and the ids come from dishListToString.
                dispatchClick(3,0, dishListToString(3));
                break;
            case R.id.dish_down_all_up_tv:
                //全部上架
                LogUtils.d(TAG, "onClick-->dish_down_all_up_tv");
                dispatchClick(2,0, dishListToString(2));
                break;
            case R.id.generate_failed_txt:
                //重新载入
                controlLoadingDialog(true);
                DishHttpRequest.getDownShelfDishList(getListInfoListener);
                break;
            default:
                break;
        }
    }

    /**
     * 分发事件
     * @param type 0是上架/1是删除/2是批量上架/3是批量删除
     * @param position
     */
    private void dispatchClick(int type, final int position,String dishId) {
        controlLoadingDialog(true);
        switch (type) {
            case 0:
                DishHttpRequest.dishOnShell(dishId, new OnRequestListener() {
                    @Override
                    public void onRequest(boolean isRequestOk) {
                        LogUtils.e(TAG,"dishOnShell isRequestOk:"+isRequestOk);
                        controlLoadingDialog(false);
                        if (isRequestOk) {
                            // Removes the row at the position the adapter reported when it was
                            // clicked, then switches to the empty state if it was the last row.
                            mDishDownShelfList.remove(position);
                            if (mDishDownShelfList.size() == 0) setupUi(UI_TYPE_NO_DATE);
                            mDishDownShelfAdapter.notifyDataSetChanged();
                        } else {
                            UITools.makeToast("上架失败",mContext);
                        }
                    }
                });
                break;
            case 1:
                DishHttpRequest.deleteDish(dishId, new CommonListener<BaseInfo>() {
                    @Override
                    public void response(BaseInfo baseInfo) {
                        LogUtils.e(TAG,"deleteDish result:"+baseInfo);
                        controlLoadingDialog(false);
                        if (baseInfo != null) {
                            if ("00".equals(baseInfo.getReturnCode())) {
                                mDishDownShelfList.remove(position);
                                if (mDishDownShelfList.size() == 0) setupUi(UI_TYPE_NO_DATE);
                                mDishDownShelfAdapter.notifyDataSetChanged();
                            } else if ("03".equals(baseInfo.getReturnCode())) {
                                UITools.makeToast(baseInfo.getReturnMsg(),mContext);
                            } else {
                                UITools.makeToast("删除失败", mContext);
                            }

                        } else {
                            UITools.makeToast("删除失败", mContext);
                        }
                    }
                });
                break;
            case 2:
                //批量上架
                LogUtils.e(TAG,"上架所有菜品-》参数list："+dishId);
                // Stops when the id string is null or contains nothing but commas. For example,
                // two qualifying items with empty ids give ",", which becomes empty once the
                // commas are removed.
                if (dishId == null||TextUtils.isEmpty(dishId.replace(",",""))) {
                    UITools.Toast("没有可以上架的菜品");
                    controlLoadingDialog(false);
                    return;
                }
                //上架所有菜品
                DishHttpRequest.dishOnShell(dishId, allUpShelfDishListener);
                break;
            case 3:
                //批量删除
                LogUtils.e(TAG,"删除所有菜品-》参数list:"+dishId);
                // Only null is checked here; dishListToString returns null when no item qualifies.
                if (dishId==null) {
                    controlLoadingDialog(false);
                    return;
                }
                DishHttpRequest.deleteDish(dishId, allRmDishListener);
                break;
        }
    }

    /**
     * 拼接可批量操作的菜品id，以逗号分隔
     */
    private String dishListToString(int type) {
        // Returns null when there is no list; otherwise builds a comma-separated id string from
        // the items that qualify.
        if(null == mDishDownShelfList){
            return null;
        }else {
            String dishListStr = null;
            for (DishClearListInfo.AllDishJaBean item : mDishDownShelfList) {
                // In checkout mode "1", every item qualifies. In mode "0", only items whose
                // weighable value is "0" qualify. For example, in mode "0" with item A (weighable
                // "0") and item B (weighable "1"), the result is "A".
                if(new LoginValueUtils().getCheckOutMode().equals("1") ||(new LoginValueUtils().getCheckOutMode().equals("0")&&"0".equals(item.getWeighable()))) {
                    // The first id is added without a leading comma, so ids A, B and C give
                    // "A,B,C".
                    if (null == dishListStr) {
                        dishListStr = item.getDishId();
                    } else {
                        dishListStr += ("," + item.getDishId());
                    }
                }
            }
            // Still null if no item qualified, which the batch branches in dispatchClick check
            // for.
            return dishListStr;
        }
    }
}
