/*
 * Shows the dishes that are off the shelf and lets the user put them back on sale or delete them,
 * one at a time or all together. Each resume shows the loading dialog and asks DishHttpRequest for
 * the list. The callback copies the result into mDishDownShelfList, the same list the adapter was
 * built on. setupUi then switches among the list, empty and no-network layouts and hides the
 * dialog. Row taps from the adapter and the two "all" buttons both go through dispatchClick, which
 * starts the matching request; success callbacks shrink or clear the shared list and refresh the
 * adapter.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.DishDownShelfAdapter;
import com.valmezo.android.ggsj.bean.DishClearListInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.GetListInfoListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.listener.OnResultListener;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下架菜品界面
 */

public class DishDownShelfActivity extends BaseActivity {
    private static final String TAG = "DishDownShelfActivity";

    /**
     * Values passed to setupUi to choose among the data, empty and no-network layouts.
     */
    private static final int UI_TYPE_HAS_DATE = 0;
    private static final int UI_TYPE_NO_DATE = 1;
    private static final int UI_TYPE_NO_WIFI = 2;

    @BindView(R.id.down_dish_btn)
    Button downDishBtn;
    @BindView(R.id.dish_down_all_remove_tv)
    TextView allRemoveTv;
    @BindView(R.id.dish_down_all_up_tv)
    TextView allUpTv;
    /** 已下架的列表 */
    @BindView(R.id.dish_down_list)
    ListView dishDownList;
    @BindView(R.id.dish_down_shelf_has_data_lay)
    LinearLayout hasDataLay;
    @BindView(R.id.dish_down_shelf_no_data_lay)
    LinearLayout noDataLay;
    @BindView(R.id.generate_failed_txt)
    TextView generateFailedTxt;
    @BindView(R.id.wifi_disconnect_lay)
    LinearLayout wifiDisconnectLay;
    @BindView(R.id.wifi_connect_lay)
    LinearLayout wifiConnectLay;

    /** 请求返回数据的回调监听器 */
    private GetListInfoListener<DishClearListInfo.AllDishJaBean> getListInfoListener;
    /**
     * Handed to the adapter in initUi, so it must exist before the adapter is built; it forwards
     * each row tap to dispatchClick.
     */
    private DishDownShelfAdapter.OnItemClickListener itemClickListener;
    /**
     * Shared callbacks for the bulk actions; on success both clear the whole list, since the
     * request carried every listed dish id.
     */
    private OnRequestListener allUpShelfDishListener;
    private OnResultListener allRmDishListener;

    /** activity上下文 */
    private Context mContext;
    /** 暂用list,用于记录app返回数据 */
    private List<DishClearListInfo.AllDishJaBean> mDishDownShelfList = new ArrayList<>();
    /**
     * Built in initUi over mDishDownShelfList itself, so the list is changed in place with clear,
     * addAll or remove, followed by notifyDataSetChanged; assigning a new list object would leave
     * the adapter showing the old one.
     */
    private DishDownShelfAdapter mDishDownShelfAdapter;
    /**
     * Created once in initUi and shown or hidden only through controlLoadingDialog.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_dish_down_shelf);
        // Binding must come before initUi, which calls setAdapter on dishDownList.
        ButterKnife.bind(this);
        // Listeners are created before initUi so the adapter receives a non-null
        // itemClickListener.
        initListener();
        initUi();
    }



    private void initListener() {
        getListInfoListener = new GetListInfoListener<DishClearListInfo.AllDishJaBean>() {
            @Override
            public void onSuccess(List<DishClearListInfo.AllDishJaBean> list) {
                // A null list and an empty list both lead to the empty layout, and both leave
                // mDishDownShelfList as it was.
                if (null == list) {
                    LogUtils.d("getDownShelfDishList", "null == list");
                    setupUi(UI_TYPE_NO_DATE);
                    return;
                }

                if (0 == list.size()) {
                    LogUtils.d("getDownShelfDishList", "0 == list.size()");
                    setupUi(UI_TYPE_NO_DATE);
                    return;
                }

                LogUtils.d("getDownShelfDishList", "list is ok size:" + list.size());
                for (DishClearListInfo.AllDishJaBean temp : list) {
                    LogUtils.d("getDishClearList", "DishName:" + temp.getDishName());
                }

                // 刷新列表
                setupUi(UI_TYPE_HAS_DATE);
                // Clearing and then refilling keeps the same list object the adapter holds;
                // setupUi above has already switched to the list layout and hidden the dialog.
                mDishDownShelfList.clear();
                mDishDownShelfList.addAll(list);
                mDishDownShelfAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorMsg) {
                /** 网络连接不可用 */
                LogUtils.d("getDownShelfDishList", "OnFailure：" + errorMsg);
                // Any failure shows the disconnected layout; setupUi leaves the data layouts with
                // whatever visibility they had.
                setupUi(UI_TYPE_NO_WIFI);
            }
        };

        itemClickListener = new DishDownShelfAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int type, int pos, String dishId) {
                // type selects the action in dispatchClick (0 puts the dish back on sale, 1
                // deletes it), and pos is the row index removed on success.
                dispatchClick(type, pos, dishId);
            }
        };

        allUpShelfDishListener = new OnRequestListener() {
            @Override
            public void onRequest(boolean isRequestOk) {
                LogUtils.e(TAG, "dishOnShell isRequestOk:" + isRequestOk);
                // On success setupUi shows the empty layout and hides the dialog; on failure only
                // a toast shows and the dialog is hidden, leaving the list intact.
                if (isRequestOk) {
                    setupUi(DishDownShelfActivity.UI_TYPE_NO_DATE);
                    mDishDownShelfList.clear();
                    mDishDownShelfAdapter.notifyDataSetChanged();
                } else {
                    UITools.makeToast("上架失败", mContext);
                    controlLoadingDialog(false);
                }
            }
        };

        allRmDishListener = new OnResultListener() {
            @Override
            public void result(String result) {
                LogUtils.e(TAG, "deleteDish result:" + result);
                // Only the exact string "00" counts as success; any other value, including null,
                // keeps the list and shows a toast.
                if ("00".equals(result)) {
                    setupUi(DishDownShelfActivity.UI_TYPE_NO_DATE);
                    mDishDownShelfList.clear();
                    mDishDownShelfAdapter.notifyDataSetChanged();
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
        // The list is fetched on every resume, so it is reloaded each time the screen returns to
        // the foreground, including after BatchChoiceDishActivity closes.
        controlLoadingDialog(true);
        DishHttpRequest.getDownShelfDishList(mContext, getListInfoListener);
    }

    private void initUi() {
        // title_txt and back_img are not declared here; they come from BaseActivity.
        title_txt.setText(R.string.dish_down_shelf_title);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The dialog is shown at once; the show requested by onResume right after is then skipped
        // by the isShowing check.
        loadingDialog = UITools
                .createLoadingDialog(mContext, mContext.getString(R.string.loading),
                        true);
        loadingDialog.show();

        /** 设置适配器 */
        mDishDownShelfAdapter = new DishDownShelfAdapter(mContext, mDishDownShelfList, itemClickListener);
        dishDownList.setAdapter(mDishDownShelfAdapter);
    }

    /** loadingDialog是否显示 */
    private void controlLoadingDialog(boolean isShow) {
        // Guards calls made before initUi creates the dialog; the isShowing checks make repeated
        // show or hide calls harmless.
        if (null == loadingDialog) {
            return;
        }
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

    /**
     * Every branch ends with the dialog hidden, so a request that ends in setupUi needs no
     * separate dismiss. The no-network case only toggles the two network layouts.
     */
    private void setupUi(int type) {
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

    @OnClick({R.id.generate_failed_txt, R.id.down_dish_btn,
            R.id.dish_down_all_remove_tv, R.id.dish_down_all_up_tv})
    public void onClick(View view) {
        // All four clickable views bound in the binder arrive here and are told apart by id.
        switch (view.getId()) {
            case R.id.down_dish_btn:
                LogUtils.d(TAG, "onClick-->dish_clear_btn");
                Intent intent = new Intent(mContext, BatchChoiceDishActivity.class);
                // The "from" extra is the String "02", so the receiving screen must read it as a
                // string.
                intent.putExtra("from", "02");
                startActivity(intent);
                break;

            case R.id.dish_down_all_remove_tv:
                LogUtils.d(TAG, "onClick-->dish_down_all_remove_tv");
                // The bulk actions reuse dispatchClick with type 3 (delete all) and type 2 (put
                // all on sale); pos is not read for these types, so 0 is passed.
                dispatchClick(3
                        , 0
                        , dishListToString());
                break;

            case R.id.dish_down_all_up_tv:
                LogUtils.d(TAG, "onClick-->dish_down_all_up_tv");
                dispatchClick(2
                        , 0
                        , dishListToString());
                break;

            case R.id.generate_failed_txt:
                // Retry from the failure layout repeats the same fetch that onResume performs.
                controlLoadingDialog(true);
                DishHttpRequest.getDownShelfDishList(mContext, getListInfoListener);
                break;

            default: break;
        }
    }

    /**
     * Joins the ids in mDishDownShelfList with commas and no spaces; for example ids 11, 12 and 13
     * give "11,12,13". An empty list returns null, which dispatchClick treats as nothing to send.
     */
    private String dishListToString() {
        String result = null;
        if (null == mDishDownShelfList) {
            result = null;
        } else {
            for (DishClearListInfo.AllDishJaBean temp : mDishDownShelfList) {
                // The first id starts the string with no leading comma, and each later id is
                // appended after a comma.
                if (null == result) {
                    result = temp.getDishId();
                    continue;
                }
                result = result + ","
                        + temp.getDishId();
            }
        }

        return result;
    }

    private void dispatchClick(int type, final int pos, final String dishId) {
        // The dialog is shown before the type is checked; each callback hides it again, directly
        // or through setupUi.
        controlLoadingDialog(true);
        switch (type) {
            case 0:
                /** 上架 */
                DishHttpRequest.dishOnShell(mContext, dishId, new OnRequestListener() {
                    @Override
                    public void onRequest(boolean isRequestOk) {
                        LogUtils.e(TAG, "dishOnShell isRequestOk:" + isRequestOk);
                        controlLoadingDialog(false);
                        if (isRequestOk) {
                            // pos was captured when the row was tapped and must still point at
                            // that dish when the response arrives. For example, removing pos 2
                            // from three rows leaves two, and the empty layout appears only when
                            // the last row goes.
                            mDishDownShelfList.remove(pos);
                            if (0 == mDishDownShelfList.size()) {
                                setupUi(DishDownShelfActivity.UI_TYPE_NO_DATE);
                            }
                            mDishDownShelfAdapter.notifyDataSetChanged();
                        } else {
                            UITools.makeToast("上架失败", mContext);
                        }
                    }
                });
                break;

            case 1:
                /** 删除 */
                DishHttpRequest.deleteDish(mContext, dishId, new OnResultListener() {
                    @Override
                    public void result(String result) {
                        LogUtils.e(TAG, "deleteDish result:" + result);
                        controlLoadingDialog(false);
                        if ("00".equals(result)) {
                            mDishDownShelfList.remove(pos);
                            if (0 == mDishDownShelfList.size()) {
                                setupUi(DishDownShelfActivity.UI_TYPE_NO_DATE);
                            }
                            mDishDownShelfAdapter.notifyDataSetChanged();
                        } else {
                            UITools.makeToast("删除失败", mContext);
                        }
                    }
                });
                break;

            case 2:
                /** 所有下架菜品-》上架    dishId(String)   :以","隔开*/
                LogUtils.e(TAG, "上架所有菜品-》参数list：" + dishId);
                // With an empty list, dishListToString gives null and no request is sent.
                if (null != dishId) {
                    DishHttpRequest.dishOnShell(mContext, dishId, allUpShelfDishListener);
                }
                break;

            case 3:
                /** 所有下架菜品-》删除  */
                LogUtils.e(TAG, "删除所有菜品-》参数list:" + dishId);
                if (null != dishId) {
                    DishHttpRequest.deleteDish(mContext, dishId, allRmDishListener);
                }
                break;


            default:
                break;
        }
    }
}
