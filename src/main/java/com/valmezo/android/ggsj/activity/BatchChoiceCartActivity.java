/*
 * Lists the items in GlobalContext.shopping_cart_list and applies one batch action to the chosen
 * ones, selected by the "from" intent extra. The modes are a group move ("00"), taking items off
 * sale ("02"), clearing ("03"), or a move to a special group given as "06-<id>". onCreate builds
 * the IupdateShoppingCart callback and hands it to the adapter; the callback recounts chosen items
 * and relabels the button. Each action sends a request through DishHttpRequest; on success the
 * screen finishes and posts CommonEvent "Batch" on the default EventBus. Taking off sale and
 * clearing can fail with code 10 about set meals (套餐), which opens a CommonDialog offering a
 * second, forced request.
 */
package com.valmezo.android.ggsj.activity;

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

import com.valmezo.android.ggsj.R;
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
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BatchChoiceCartActivity extends BaseActivity {
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.btn_chosen_done)
    Button btn_sure;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * Selects the action in onClick: "00", "02", "03" or "06-<groupId>". It is read from the
     * intent in initData.
     */
    private String from;
    /**
     * Built in initListener and handed to the adapter so the adapter can refresh the button label.
     */
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    private LoginValueUtils loginValueUtils;
    /**
     * Target group for the "00" action. It is read only when the intent carries a groupId extra
     * and otherwise stays null.
     */
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_choice_cart);
        ButterKnife.bind(this);
        loginValueUtils = new LoginValueUtils();
        // The title, toasts and dialog texts take their item wording from
        // CartingToDeliveryUtils.getInstance(null), so every label follows that setting.
        title_txt.setText(String.format("已选%s",CartingToDeliveryUtils.getInstance(null).dish));



        // initListener must run before the adapter is built two lines below; otherwise the adapter
        // would receive a null callback.
        initListener();
        initData();
        // The adapter gets the shared GlobalContext.shopping_cart_list itself, the same list that
        // every action here scans for items where isChosse is true.
        recycleList.setAdapter(new BatchChoiceAdapter(this, GlobalContext.shopping_cart_list, iupdateShoppingCart));
        recycleList.setLayoutManager(new LinearLayoutManager(this));
        recycleList.setItemAnimator(new DefaultItemAnimator());

    }

    private void initData() {
        // The first label counts every item in the list; update() later replaces it with the count
        // of chosen items only.
        btn_sure.setText("确定（" + GlobalContext.shopping_cart_list.size() + "）");
        from = getIntent().getStringExtra("from");
        if (getIntent().hasExtra("groupId")) {
            groupId = getIntent().getStringExtra("groupId");
        }
    }

    private void initListener() {
        iupdateShoppingCart = new ChooseDishesActivity.IupdateShoppingCart() {
            @Override
            public void update() {
                // Recounts the chosen items on each call. For example, 3 of 5 chosen gives
                // "确定（3)", and none chosen gives plain "确定".
                int size = 0;
                for (MenuDishBean bean : GlobalContext.shopping_cart_list) {
                    if (bean.isChosse()) {
                        size++;
                    }
                }
                if (size > 0) {
                    btn_sure.setText("确定（" + size + ")");
                } else {
                    btn_sure.setText("确定");
                }
            }
        };
    }

    /**
     * Joins the ids of the chosen cart items with commas. For ids a, b, c it returns
     * "a,b,c". With no chosen item it returns null, which callers treat as nothing selected.
     */
    private String dishListToString() {
        String dishIds = null;
        for (MenuDishBean bean : GlobalContext.shopping_cart_list) {
            if (!bean.isChosse())
                continue;
            if (dishIds == null)
                dishIds = bean.getDishId();
            else
                dishIds += "," + bean.getDishId();
        }
        return dishIds;
    }


    /**
     * 将dishList转换为String
     */
    private String dishListToString(List<DishClearAndOffReturnInfo.DishesBean> dishList) {
        // Returns null for a null or empty list. For names A and B it returns "A,B", which is used
        // to name the set meals in the dialog.
        String dishName = null;
        if (dishList == null)
            return null;
        for (DishClearAndOffReturnInfo.DishesBean dishInfo : dishList) {
            if (dishName == null)
                dishName = dishInfo.getDishName();
            else
                dishName += "," + dishInfo.getDishName();
        }
        return dishName;
    }

    /**
     * 下架dialog
     */
    private void showDishDownShelfDialog() {
        String dishOffSellDialogMsg;
        String dishOffSellDialogTitle;
        // A null result means no chosen item, so the user gets a toast and no dialog.
        String dishIds = dishListToString();
        if (dishIds == null) {
            String tip = String.format("未选择%s",CartingToDeliveryUtils.getInstance(null).dish);
            Toast.makeText(BatchChoiceCartActivity.this, tip, Toast.LENGTH_LONG).show();
            return;
        }
        // The title and message fill each %s with the dish or menu wording from
        // CartingToDeliveryUtils.
        dishOffSellDialogTitle = String.format("%s下架",CartingToDeliveryUtils.getInstance(null).dish);
        dishOffSellDialogMsg = String.format("下架后，该%s将不再%s中显示，您可以到“%s下架”中找到该%s",
                CartingToDeliveryUtils.getInstance(null).dish, CartingToDeliveryUtils.getInstance(null).menu,

                CartingToDeliveryUtils.getInstance(null).dish,CartingToDeliveryUtils.getInstance(null).dish);
        new CommonDialog(BatchChoiceCartActivity.this, new CommonDialog.clickListener() {
            @Override
            public void clickSure(String text) {
                // Only an answer of "1" sends the request; any other answer leaves the selection
                // unchanged.
                if ("1".equals(text)) {
                    doDishDownShelf();
                }
            }
        }, dishOffSellDialogTitle, dishOffSellDialogMsg, "取消", "确定下架", 0xff32b16c).show();
    }


    /**
     * Second-stage request after the set-meal question: type 0 calls dishOffSellEnforced, and any
     * other type calls dishAndSuitOffSellEnforced. Success toasts, finishes and posts the "Batch"
     * event; failure only toasts and keeps the screen open.
     */
    private void forceDishDishDownShelf(final String dishIds, final int type) {
        final Dialog loadingDialog = UITools.createLoadingDialog(BatchChoiceCartActivity.this,
                getString(R.string.loading), true);
        loadingDialog.show();

        GetDishNameAndIdsListener dishNameAndIdsListener = new GetDishNameAndIdsListener<DishClearAndOffReturnInfo.DishesBean>() {

            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                String tip = String.format("下架%s成功",CartingToDeliveryUtils.getInstance(null).dish);
                Toast.makeText(BatchChoiceCartActivity.this,
                        tip, Toast.LENGTH_SHORT).show();

                finish();
                // The event is posted after finish(), so it goes out while this screen is already
                // closing.
                CommonEvent event = new CommonEvent("Batch");
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String errorCode,
                                  List<DishClearAndOffReturnInfo.DishesBean> mList) {
                loadingDialog.dismiss();
                String tip = String.format("%s下架失败",CartingToDeliveryUtils.getInstance(null).dish);
                UITools.makeToast(tip, BatchChoiceCartActivity.this);
            }
        };
        if (type == 0)
            DishHttpRequest.dishOffSellEnforced(dishIds, dishNameAndIdsListener);
        else
            DishHttpRequest.dishAndSuitOffSellEnforced(dishIds,
                    dishNameAndIdsListener);
    }

    /**
     * First-stage take-off-sale request. It is reached only from the confirm dialog, after
     * dishListToString has returned a non-null value.
     */
    private void doDishDownShelf() {
        final Dialog loadingDialog = UITools.createLoadingDialog(BatchChoiceCartActivity.this,
                getString(R.string.loading), true);
        loadingDialog.show();
        // dishIds is final so the set-meal dialog below can pass the same ids to the forced
        // request.
        final String dishIds = dishListToString();
        LogUtils.d("DishDownShelfAdapter", "onclick-->下架dishIds:" + dishIds);
        DishHttpRequest.dishOffSellReturnDishes(dishIds, new GetDishNameAndIdsListener<DishClearAndOffReturnInfo.DishesBean>() {

            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                String tip = String.format("下架%s成功",CartingToDeliveryUtils.getInstance(null).dish);
                Toast.makeText(BatchChoiceCartActivity.this,
                        tip, Toast.LENGTH_SHORT).show();
                finish();
                CommonEvent event = new CommonEvent("Batch");
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String errorCode,
                                  List<DishClearAndOffReturnInfo.DishesBean> mList) {
                loadingDialog.dismiss();
                // Code "10" means the items belong to set meals. mList names those meals, and the
                // dialog offers the forced request; any other code only shows a toast.
                if ("10".equals(errorCode)) {
                    String resourceMsg = String.format("%s在套餐中，下架套餐",CartingToDeliveryUtils.getInstance(null).dish);
                    final String dialogMessage = dishListToString(mList) + String.format("中包含要下架的%s，%s下架后套餐也要一起下架吗？",CartingToDeliveryUtils.getInstance(null).dish,
                            CartingToDeliveryUtils.getInstance(null).dish);
                    String agree = String.format("下架%s和套餐",CartingToDeliveryUtils.getInstance(null).dish);
                    String refuse = String.format("只下架%s",CartingToDeliveryUtils.getInstance(null).dish);
                    new CommonDialog(BatchChoiceCartActivity.this,
                            new CommonDialog.clickListener() {

                                @Override
                                public void clickSure(String text) {
                                    // An answer of "1" forces the request with type 0; any other
                                    // answer uses type 1.
                                    if ("1".equals(text)) {
                                        forceDishDishDownShelf(dishIds, 0);
                                    } else {
                                        forceDishDishDownShelf(dishIds, 1);
                                    }
                                }
                            }, resourceMsg, dialogMessage, agree, refuse, 0xff32b16c).show();
                } else {
                    UITools.makeToast(String.format("%s下架失败",CartingToDeliveryUtils.getInstance(null).dish),
                            BatchChoiceCartActivity.this);
                }

            }
        });
    }


    @OnClick(R.id.btn_chosen_done)
    public void onClick() {
        // The from value picks the action. The "01" branch is empty, so the button does nothing in
        // that mode.
        if ("00".equals(from)) {
            // Each chosen item becomes a DishGroupInfo that moves it from an empty old group id to
            // groupId. With nothing chosen the JSON is "[]" and the request is still sent.
            List<DishGroupInfo> list = new ArrayList<>();
            for (MenuDishBean bean : GlobalContext.shopping_cart_list) {
                if (bean.isChosse()) {
                    DishGroupInfo dishGroupInfo = new DishGroupInfo();
                    dishGroupInfo.setGroupId("");
                    dishGroupInfo.setDishId(bean.getDishId());
                    dishGroupInfo.setNewGroupId(groupId);
                    list.add(dishGroupInfo);
                }
            }


            Map<String, String> parameters = new HashMap<String, String>();
            // The whole list goes to the server as one JSON string under the key dishGroupInfo.
            parameters.put("dishGroupInfo", new Gson().toJson(list));
            DishHttpRequest.changeDishGroup(parameters, new OnGetRefundListener() {

                @Override
                public void onRequest(boolean isRequest, String url) {
                    if (isRequest) {
                        // On success, the string passed back by the listener is shown as the
                        // toast.
                        UITools.makeToast(url, BatchChoiceCartActivity.this);
                        finish();

                        CommonEvent event = new CommonEvent("Batch");
                        EventBus.getDefault().post(event);

                    } else {
                        UITools.makeToast("变更失败", BatchChoiceCartActivity.this);

                    }
                }
            }, BatchChoiceCartActivity.this);
        } else if ("01".equals(from)) {
        } else if ("02".equals(from)) {
            //下架
            LogUtils.d("DishDownShelfAdapter", "onclick-->下架");
            showDishDownShelfDialog();
        } else if ("03".equals(from)) {
            //沽清
            LogUtils.d("DishClearActivity", "onclick-->沽清");
            // No chosen item stops here before any request is sent.
            final String dishIds = dishListToString();
            if (dishIds == null) {
                String tip = String.format("未选择%s",CartingToDeliveryUtils.getInstance(null).dish);
                Toast.makeText(BatchChoiceCartActivity.this, tip, Toast.LENGTH_LONG).show();
                return;
            }
            final Dialog loadingDialog = UITools.createLoadingDialog(
                    BatchChoiceCartActivity.this, getString(R.string.loading), true);
            loadingDialog.show();
            LogUtils.d("DishClearActivity", "onclick-->沽清dishIds:" + dishIds);
            // The first clear request passes null as its third argument; a "10" failure leads to a
            // repeat with "1" in that position.
            DishHttpRequest.doDishClear("1", dishIds, null, new OnGetRefundListener() {

                @Override
                public void onRequest(boolean isRequest, String result) {
                    // The loading dialog closes before either branch, so the set-meal dialog opens
                    // without it.
                    loadingDialog.dismiss();
                    if (isRequest) {
                        LogUtils.d("DishClearActivity", "isRequest -> Ok ");
                        String tip = String.format("沽清%s成功",CartingToDeliveryUtils.getInstance(null).dish);
                        Toast.makeText(BatchChoiceCartActivity.this,
                                tip, Toast.LENGTH_SHORT).show();
                        finish();

                        CommonEvent event = new CommonEvent("Batch");
                        EventBus.getDefault().post(event);
                    } else {
                        String menuName = null;
                        // A result starting with "10" carries the set-meal name after a dash.
                        // "10-Lunch" gives "Lunch", "10-A-B" keeps only "A", and a result with no
                        // dash gives 未知套餐.
                        if (result.startsWith("10")) {
                            String[] strs = result.split("-");
                            if (1 < strs.length) {
                                menuName = strs[1];
                            } else {
                                menuName = "未知套餐";
                            }
                            final String dishName = CartingToDeliveryUtils.getInstance(null).dish;
                            String title = "套餐沽清";
                            String message = menuName + "中包含已沽清的" + dishName + "，您要将套餐也沽清吗？";
                            String positive = "沽清套餐";
                            String negative = "不沽清套餐";
                            new CommonDialog(BatchChoiceCartActivity.this, new CommonDialog.clickListener() {

                                @Override
                                public void clickSure(String text) {
                                    // Answer "0" repeats the clear with "1" as the third argument.
                                    // Any other answer closes the screen and posts "Batch" without
                                    // sending another request.
                                    if (text.equals("0")) {
                                        final Dialog loadingDialog = UITools.createLoadingDialog(BatchChoiceCartActivity.this,
                                                getString(R.string.loading), true);
                                        DishHttpRequest.doDishClear("1", dishIds, "1", new OnGetRefundListener() {

                                            @Override
                                            public void onRequest(boolean isRequest,
                                                                  String result) {
                                                loadingDialog.dismiss();
                                                if (isRequest) {
                                                    String tip = String.format("沽清%s成功", CartingToDeliveryUtils.getInstance(null).dish);
                                                    Toast.makeText(BatchChoiceCartActivity.this, tip,
                                                            Toast.LENGTH_SHORT).show();
                                                    finish();

                                                    CommonEvent event = new CommonEvent("Batch");
                                                    EventBus.getDefault().post(event);
                                                } else {
                                                    String tip = String.format("沽清%s失败",CartingToDeliveryUtils.getInstance(null).dish);
                                                    Toast.makeText(BatchChoiceCartActivity.this, tip, Toast.LENGTH_SHORT).show();
                                                }

                                            }
                                        });
                                    } else {
                                        finish();

                                        CommonEvent event = new CommonEvent("Batch");
                                        EventBus.getDefault().post(event);
                                    }
                                }
                            }, title, message, positive, negative, 0xff32b16c).show();
                        } else {
                            LogUtils.d("DishClearActivity", "isRequest -> false ");
                            String tip = String.format("沽清%s失败",CartingToDeliveryUtils.getInstance(null).dish);
                            Toast.makeText(BatchChoiceCartActivity.this,
                                    tip, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } else if (from.startsWith("06")) {
            // from is split on the dash, with the group id as the second part: "06-7" gives
            // specailGroupId "7".
            String[] froms = from.split("-");
            final String specailGroupId = froms[1];
            // Group id "01" is rejected with a toast, and no request is sent.
            if ("01".equals(specailGroupId) || specailGroupId == null) {
                UITools.makeToast("specailGroupId错误", this);
            } else {
                // Builds the same payload as the "00" branch, but the new group id comes from from
                // rather than from the groupId extra.
                List<DishGroupInfo> list = new ArrayList<>();
                for (MenuDishBean bean : GlobalContext.shopping_cart_list) {
                    if (bean.isChosse()) {
                        DishGroupInfo dishGroupInfo = new DishGroupInfo();
                        dishGroupInfo.setGroupId("");
                        dishGroupInfo.setDishId(bean.getDishId());
                        dishGroupInfo.setNewGroupId(specailGroupId);
                        list.add(dishGroupInfo);
                    }
                }

                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("dishGroupInfo", new Gson().toJson(list));

                final Dialog loadingDialog = UITools.createLoadingDialog(BatchChoiceCartActivity.this, getString(R.string.loading),
                        true);
                DishHttpRequest.changeDishGroup(parameters, new OnGetRefundListener() {

                    @Override
                    public void onRequest(boolean isRequest, String url) {
                        loadingDialog.dismiss();
                        if (isRequest) {
                            // These toasts use the specialDish wording from CartingToDeliveryUtils
                            // instead of dish.
                            String tip = String.format("推荐%s成功",CartingToDeliveryUtils.getInstance(null).specialDish);
                            UITools.makeToast(tip, BatchChoiceCartActivity.this);
                            finish();

                            CommonEvent event = new CommonEvent("Batch");
                            EventBus.getDefault().post(event);
                        } else {
                            String tip = String.format("推荐%s失败",CartingToDeliveryUtils.getInstance(null).specialDish);
                            UITools.makeToast(tip, BatchChoiceCartActivity.this);
                        }
                    }
                }, BatchChoiceCartActivity.this);
            }
        }
    }



}
