/*
 * Lets the user act in bulk on the chosen entries of the shared GlobalContext.shopping_cart_list,
 * with the action picked by the "from" intent extra. onCreate binds views, builds the
 * selection-count callback and reads the extras, then hands the list to BatchChoiceAdapter. The
 * done button leads to onClick, which by "from" moves chosen dishes to a group, sends them to the
 * off-sell requests, to the dish-clear request, or to a special group. Each network path reports
 * by toast, and on success closes the screen and posts a CommonEvent tagged "Batch" on the default
 * EventBus.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.BatchChoiceAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.DishClearAndOffReturnInfo;
import com.valmezo.android.ggsj.bean.DishGroupInfo;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.GetDishNameAndIdsListener;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 已选菜的批量操作
 */

public class BatchChoiceCartActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; the generated binder sets these back to null on
     * unbind.
     */
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.btn_chosen_done)
    Button btn_sure;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * Created in initListener and given to the adapter so that selection changes refresh the count
     * on the done button.
     */
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    /**
     * Picks the action in onClick: "00", "01", "02", "03", or a value starting with "06" whose
     * text after the first dash is a group id.
     */
    private String from;
    /**
     * New group for the "00" move; stays null when the intent has no groupId extra.
     */
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_choice_cart);
        // Must come before initData and the adapter setup, which use btn_sure and recycleList.
        ButterKnife.bind(this);
        title_txt.setText("已选菜品");
        // Runs before the adapter is built below; in the other order the adapter would receive a
        // null callback.
        initListener();
        initData();
        // The adapter is given the shared GlobalContext list, the same list whose isChosse flags
        // onClick and dishListToString read.
        recycleList.setAdapter(new BatchChoiceAdapter(this, GlobalContext.shopping_cart_list, iupdateShoppingCart));
        recycleList.setLayoutManager(new LinearLayoutManager(this));
        recycleList.setItemAnimator(new DefaultItemAnimator());
    }

    private void initData() {
        // This first label counts every cart entry, chosen or not; update() later replaces it with
        // the count of chosen entries only.
        btn_sure.setText("确定（" + GlobalContext.shopping_cart_list.size() + "）");
        from = getIntent().getStringExtra("from");
        if (getIntent().hasExtra("groupId")) {
            groupId = getIntent().getStringExtra("groupId");
        }
    }

    private void initListener() {
        iupdateShoppingCart = new ChooseDishesActivity.IupdateShoppingCart() {
            @Override   //选择改变，总已点数也要相应改变
            public void update() {
                // Recounts from scratch on each call: with three entries of which two are chosen
                // the button reads "确定（2)", and with none it shows just "确定".
                int count = 0;
                for (MenuDishBean bean : GlobalContext.shopping_cart_list) {
                    if (bean.isChosse()) {
                        ++count;
                    }
                }
                if (count > 0) {
                    btn_sure.setText("确定（" + count + ")");
                } else {
                    btn_sure.setText("确定");
                }
            }
        };
    }

    /**
     * Joins the id of every chosen cart entry. For ids "12" and "15" it returns "12,15".
     * With no chosen entry it gives null, which callers read as nothing selected.
     */
    private String dishListToString() {
        String dishIds = null;
        for (MenuDishBean temp : GlobalContext.shopping_cart_list) {
            if (!temp.isChosse()) {
                continue;
            }
            if (dishIds == null) {
                dishIds = temp.getDishId();
            } else {
                dishIds += "," + temp.getDishId();
            }
        }
        return dishIds;
    }

    /**
     * Joins the dish names of the given list with commas, so names A and B give "A,B"; a null or
     * empty list gives null.
     */
    private String dishListToString(List<DishClearAndOffReturnInfo.DishesBean> list) {
        String dishes = null;
        if (list == null) {
            dishes = null;
        } else {
            for (DishClearAndOffReturnInfo.DishesBean temp : list) {
                if (dishes == null) {
                    dishes = temp.getDishName();
                } else {
                    dishes += "," + temp.getDishName();
                }
            }
        }
        return dishes;
    }


    /**
     * Ids are gathered first so that an empty selection shows a toast instead of the confirm
     * dialog; only a dialog result of "1" goes on to doDishDownShelf.
     */
    private void showDishDownShelfDialog() {
        String dishIds = dishListToString();
        if (dishIds == null) {
            Toast.makeText(this, R.string.dish_clear_no_selected, Toast.LENGTH_LONG).show();
        } else {
            Dialog downShelfConfirmDialog = new CommonDialog(this, new CommonDialog.clickListener() {
                @Override
                public void clickSure(String result) {
                    if ("1".equals(result)) {
                        doDishDownShelf();
                    }
                }
            }, "菜品下架", getString(R.string.dish_down_shelf_hint), "取消", "确定下架", 0xFF32B16C);
            downShelfConfirmDialog.show();
        }
    }

    /**
     * Forced request made after the first off-sell call failed with code "10": type 0 calls
     * dishOffSellEnforced, any other type calls dishAndSuitOffSellEnforced. Both share one
     * listener, so success and failure are reported the same way.
     */
    private void forceDishDishDownShelf(String dishIds, final int type) {
        final Dialog loadingDialog = UITools.createLoadingDialog(this, getString(R.string.loading), true);
        loadingDialog.show();
        GetDishNameAndIdsListener<DishClearAndOffReturnInfo.DishesBean> forceDishDishDownShelfListener = new GetDishNameAndIdsListener<DishClearAndOffReturnInfo.DishesBean>() {
            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                Toast.makeText(BatchChoiceCartActivity.this,"下架菜品成功",Toast.LENGTH_SHORT).show();
                // The screen is closed, then the "Batch" event is posted so that subscribers on
                // the default bus can react to the batch change.
                finish();
                EventBus.getDefault().post(new CommonEvent("Batch"));
            }

            @Override
            public void onFailure(String returnCode, List<DishClearAndOffReturnInfo.DishesBean> list) {
                loadingDialog.dismiss();
                UITools.makeToast("菜品下架失败",BatchChoiceCartActivity.this);
            }
        };
        if (type==0){
            DishHttpRequest.dishOffSellEnforced(dishIds,forceDishDishDownShelfListener);
        }else{
            DishHttpRequest.dishAndSuitOffSellEnforced(dishIds, forceDishDishDownShelfListener);
        }
    }


    /**
     * Sends the chosen ids to dishOffSellReturnDishes. A failure with returnCode "10" comes with a
     * list of DishesBean whose names fill a follow-up dialog; any other code only shows a failure
     * toast.
     */
    private void doDishDownShelf() {
        final Dialog loadingDialog = UITools.createLoadingDialog(this, getString(R.string.loading), true);
        loadingDialog.show();
        // Final so that the forced retry from the "10" dialog sends exactly the same id string as
        // this first request.
        final String dishIds = dishListToString();
        LogUtils.d("DishDownShelfAdapter", "onclick-->下架dishIds:" + dishIds);
        DishHttpRequest.dishOffSellReturnDishes(dishIds, new GetDishNameAndIdsListener<DishClearAndOffReturnInfo.DishesBean>() {
            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                Toast.makeText(BatchChoiceCartActivity.this,"下架菜品成功",Toast.LENGTH_SHORT).show();
                finish();
                EventBus.getDefault().post(new CommonEvent("Batch"));
            }

            @Override
            public void onFailure(String returnCode, List<DishClearAndOffReturnInfo.DishesBean> list) {
                loadingDialog.dismiss();
                // In this dialog a result of "1" retries with type 0 and any other result retries
                // with type 1, so every answer reaching clickSure sends a forced request.
                if ("10".equals(returnCode)){
                        Dialog dialog = new CommonDialog(BatchChoiceCartActivity.this, new CommonDialog.clickListener() {
                            @Override
                            public void clickSure(String result) {
                                if ("1".equals(result)) {
                                    forceDishDishDownShelf(dishIds, 0);
                                }else{
                                    forceDishDishDownShelf(dishIds,1);
                                }
                            }
                        }, "菜品在套餐中，下架套餐", dishListToString(list)+"中包含要下架的菜品，菜品下架后套餐也要一起下架吗？",
                                "下架菜品和套餐", "只下架菜品", 0xFF32B16C);
                        dialog.show();

                }else{
                    UITools.makeToast("菜品下架失败",BatchChoiceCartActivity.this);
                }
            }
        });
    }

    /**
     * Tests from against the codes below in order, and the first match decides the action; "01"
     * does nothing.
     */
    @OnClick(R.id.btn_chosen_done)
    public void onClick() {
        if ("00".equals(from)) {
            // Each chosen entry becomes a DishGroupInfo with an empty old group id and groupId as
            // the new one. Unchosen entries are skipped, so an empty selection sends an empty JSON
            // array "[]".
            List<DishGroupInfo> dishGroupInfos = new ArrayList<>();


            for (MenuDishBean menuDishBean : GlobalContext.shopping_cart_list) {
                if (menuDishBean.isChosse()) {
                    DishGroupInfo info = new DishGroupInfo();
                    info.setGroupId("");
                    info.setDishId(menuDishBean.getDishId());
                    info.setNewGroupId(groupId);
                    dishGroupInfos.add(info);
                }
            }
            // The whole list goes as one JSON string in the dishGroupInfo body parameter, with the
            // request params built for the GBK charset.
            RequestParams p = new RequestParams("GBK");
            Gson gson = new Gson();
            String dishGroupInfo = gson.toJson(dishGroupInfos);
            p.addBodyParameter("dishGroupInfo", dishGroupInfo);
            //xutils
            DishHttpRequest.changeDishGroup(p, new OnGetRefundListener() {
                @Override
                public void onRequest(boolean isRequestOk, String result) {
                    if (isRequestOk) {
                        // On success the toast shows the returned result text rather than a fixed
                        // message.
                        UITools.makeToast(result, BatchChoiceCartActivity.this);
                        finish();
                        EventBus.getDefault().post(new CommonEvent("Batch"));
                    } else {
                        UITools.makeToast("变更失败", BatchChoiceCartActivity.this);
                    }
                }
            }, this);
        } else if ("01".equals(from)) {
            // "01": no action
        } else if ("02".equals(from)) {
            //下架
            LogUtils.d("DishDownShelfAdapter", "onclick-->下架");
            // Path for "02": confirm dialog, then the off-sell request, then a forced retry when
            // the reply calls for it.
            showDishDownShelfDialog();
        } else if ("03".equals(from)) {
            //沽清
            LogUtils.d("DishClearActivity", "onclick-->沽清");
            // Clearing covers only chosen entries, like the group moves.
            final String dishIds = dishListToString();
            if (dishIds == null) {//没有选择菜品时的提示框
                Toast.makeText(this, R.string.dish_clear_no_selected, Toast.LENGTH_LONG).show();
            } else {
                final Dialog loadingDialog = UITools.createLoadingDialog(this, getString(R.string.loading), true);
                loadingDialog.show();
                LogUtils.d("DishClearActivity", "onclick-->沽清dishIds:" + dishIds);
                // The third argument is null on this first attempt; the set-meal retry below
                // passes "1" instead.
                DishHttpRequest.doDishClear("1", dishIds, null, new OnGetRefundListener() {
                    @Override
                    public void onRequest(boolean isRequestOk, String result) {
                        loadingDialog.dismiss();
                        if (isRequestOk) {
                            LogUtils.d("DishClearActivity", "isRequest -> Ok ");
                            Toast.makeText(BatchChoiceCartActivity.this, R.string.dish_clear_success, Toast.LENGTH_SHORT).show();
                            finish();
                            EventBus.getDefault().post(new CommonEvent("Batch"));
                        } else if (result.startsWith("10")) {
                            String dishesName = "未知套餐";
                            String[] temp = result.split("-");
                            if (1 < temp.length) {
                                dishesName = temp[1];
                            }
                            Dialog dialog = new CommonDialog(BatchChoiceCartActivity.this, new CommonDialog.clickListener() {
                                @Override
                                public void clickSure(String result) {
                                    // Only a result of "0" retries the clear with "1" as the third
                                    // argument; any other result sends nothing and leaves the
                                    // screen open.
                                    if (result.equals("0")) {//套餐沽清
                                        final Dialog loadingDialog = UITools.createLoadingDialog(BatchChoiceCartActivity.this, getString(R.string.loading), true);
                                        DishHttpRequest.doDishClear("1", dishIds, "1", new OnGetRefundListener() {
                                            @Override
                                            public void onRequest(boolean isRequestOk, String result) {
                                                loadingDialog.dismiss();
                                                if (isRequestOk) {
                                                    Toast.makeText(BatchChoiceCartActivity.this, R.string.dish_clear_success, Toast.LENGTH_SHORT).show();
                                                    finish();
                                                    EventBus.getDefault().post(new CommonEvent("Batch"));
                                                } else {
                                                    Toast.makeText(BatchChoiceCartActivity.this, R.string.dish_clear_failure, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }, BatchChoiceCartActivity.this);
                                    }
                                }
                            }, "套餐沽清", dishesName + "中包含已沽清的菜品，您要将套餐也沽清吗？", "沽清套餐", "不沽清套餐", 0xFF32B16C);
                            dialog.show();
                        } else {
                            LogUtils.d("DishClearActivity", "isRequest -> false ");
                            Toast.makeText(BatchChoiceCartActivity.this, R.string.dish_clear_failure, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this);
            }
        } else if (from.startsWith("06")) {
            // The group id is the text after the first dash: "06-12" gives "12", and "06-12-3"
            // also gives "12" because later parts are dropped.
            String specailGroupId = from.split("-")[1];
            // Group id "01" is refused with a toast and nothing is sent.
            if ("01".equals(specailGroupId) || specailGroupId == null) {
                UITools.makeToast("specailGroupId错误", this);

            } else {
                // Same payload as the "00" branch, but with the id parsed from from as the new
                // group.
                List<DishGroupInfo> dishGroupInfos = new ArrayList<>();


                for (MenuDishBean menuDishBean : GlobalContext.shopping_cart_list) {
                    if (menuDishBean.isChosse()) {
                        DishGroupInfo info = new DishGroupInfo();
                        info.setGroupId("");
                        info.setDishId(menuDishBean.getDishId());
                        info.setNewGroupId(specailGroupId);
                        dishGroupInfos.add(info);
                    }
                }
                RequestParams p = new RequestParams("GBK");
                Gson gson = new Gson();
                String dishGroupInfo = gson.toJson(dishGroupInfos);
                p.addBodyParameter("dishGroupInfo", dishGroupInfo);
                //xutils
                final Dialog loadingDialog = UITools.createLoadingDialog(this, getString(R.string.loading), true);
                DishHttpRequest.changeDishGroup(p, new OnGetRefundListener() {
                    @Override
                    public void onRequest(boolean isRequestOk, String result) {
                        // Unlike the "00" branch, the toasts here use fixed texts for both success
                        // and failure.
                        loadingDialog.dismiss();
                        if (isRequestOk) {
                            UITools.makeToast("推荐特色菜成功", BatchChoiceCartActivity.this);
                            finish();
                            EventBus.getDefault().post(new CommonEvent("Batch"));
                        } else {
                            UITools.makeToast("推荐特色菜失败", BatchChoiceCartActivity.this);
                        }
                    }
                }, this);

            }
        }
    }
}
