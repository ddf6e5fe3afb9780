/*
 * Lets the user tick dish categories, then either returns the ticks to the calling screen or saves
 * a category change to the server, depending on the from extra (addNewDish or changeCategory).
 * onCreate binds the views and calls initData, which loads every category for the current
 * enterprise, pre-ticks those already assigned and hands the list to the adapter. Both the back
 * arrow and the system back key go through onBackArrowPressed, which reads the tick state back
 * from the adapter. groupId and dishIds are filled in initData's callback and used later, when the
 * change is saved.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.ChoiceCategoryAdapter;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.DishGroupInfo;
import com.valmezo.android.ggsj.bean.MenuBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.OnGetDish;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChoiceCategoryActivity extends BaseActivity {
    @BindView(R.id.list_category)
    RecyclerView listCategory;

    private List<DishGroupInfo> dishGroupInfos;

    private ChoiceCategoryAdapter adapter;

    /**
     * Id of the dish's current category; it is an empty string when the intent has no groupId.
     */
    private String groupId;

    /**
     * Comma-joined ids of the ticked categories, built only in the changeCategory path.
     */
    private String newGroupId;

    private Dialog dialog;

    private String from;

    List<MenuGroupBean> menuGroupBeans;

    /**
     * Ids of the dishes being moved in batch mode, read from the b bundle once the categories
     * load; otherwise it stays null.
     */
    List<String> dishIds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_category);
        ButterKnife.bind(this);
        title_txt.setText("选择类别");

        from = getIntent().getStringExtra("from");
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackArrowPressed();
            }
        });

        initData();
    }

    /**
     * Collects and counts the ticked categories first; the later branches use count to tell a
     * cancel from a confirm.
     */
    private void onBackArrowPressed() {
        List<MenuGroupBean> temp = new ArrayList<>();
        int count = 0;
        for (MenuGroupBean menuGroupBean : adapter.getGroupNames()) {
            if (menuGroupBean.isChoice()) {
                temp.add(menuGroupBean);
                count++;
            }
        }
        // The names are joined with no separator, so they match the featured-recommendation
        // group's name when that group is the only tick. Such a choice is refused and the screen
        // stays open.
        String names = "";
        for (MenuGroupBean menuGroupBean : temp) {
            names += menuGroupBean.getName();
        }
        if (names.equals("特色菜推荐")) {
            UITools.Toast("菜品不能只属于特色菜，请再至少选一种类别");
            return;
        }


        if (from != null && from.equals("addNewDish")) {//从新增菜品跳转过来
            // With no tick, this returns result code 0 (RESULT_CANCELED) without data. Otherwise
            // it returns -1 (RESULT_OK), carrying the ticked MenuGroupBean list under groups.
            if (count == 0) {
                setResult(0);
                finish();
            } else {
                //传递选中类别返回菜品页面
                Bundle bundle = new Bundle();
                bundle.putSerializable("groups", (Serializable) temp);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(-1, intent);
                finish();
            }
        } else if (from != null && from.equals("changeCategory")) {//从跟换分组跳转过来
            // With nothing ticked in the change flow, the screen just closes and nothing is sent.
            if (count == 0) {
                finish();
            } else {
                // count is above zero here, so at least one id and comma are appended before the
                // trailing comma is cut.
                StringBuffer sb = new StringBuffer();
                for (MenuGroupBean menuGroupBean : adapter.getGroupNames()) {
                    if (menuGroupBean.isChoice()) {
                        sb.append(menuGroupBean.getId());
                        sb.append(",");
                    }
                }
                //如果不把拼接后,字符串最后的逗号去掉就是这样"1,3,"
                //所以用substring截取
                newGroupId = sb.toString().substring(0, sb.toString().length() - 1);
                if (getIntent().hasExtra("b")) {//从批量操作栏目过来的，即一次可以操作多个菜品
                    // Batch mode sends one DishGroupInfo per dish, each pairing the old groupId
                    // with the same newGroupId string. They go as a JSON array in the GBK-encoded
                    // body field dishGroupInfo.
                    dishGroupInfos = new ArrayList<>();
                    for (String dishId : dishIds) {
                        DishGroupInfo dishGroupInfo = new DishGroupInfo();
                        dishGroupInfo.setDishId(dishId);
                        dishGroupInfo.setGroupId(groupId);
                        dishGroupInfo.setNewGroupId(newGroupId);
                        dishGroupInfos.add(dishGroupInfo);
                    }
                    RequestParams params = new RequestParams("GBK");
                    Gson gson = new Gson();
                    String dishGroupInfo = gson.toJson(dishGroupInfos);
                    params.addBodyParameter("dishGroupInfo", dishGroupInfo);
                    DishHttpRequest.changeDishGroup(params, new OnGetRefundListener() {
                        @Override
                        public void onRequest(boolean isRequestOk, String result) {
                            // On success the server's message is shown, the screen closes and a
                            // changeCategory event is posted on the default EventBus. On failure
                            // the screen stays open.
                            if (isRequestOk) {
                                UITools.makeToast(result, ChoiceCategoryActivity.this);
                                ChoiceCategoryActivity.this.finish();
                                EventBus.getDefault().post(new CommonEvent("changeCategory"));
                            } else {
                                UITools.makeToast("变更失败", ChoiceCategoryActivity.this);
                            }
                        }
                    }, this);
                } else {//单个菜品操作
                    // The single-dish path shows a loading dialog and sends only the old and new
                    // group ids. The callback dismisses the dialog before acting on the result and
                    // closes the screen only on success.
                    dialog = UITools.createLoadingDialog(this, "正在保存", true);
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                    RequestParams requestParams = new RequestParams("GBK");
                    requestParams.addBodyParameter("oldGroupId", groupId);//原分组id
                    requestParams.addBodyParameter("newGroupIds", newGroupId);//改变后的分组id
                    DishHttpRequest.transferDishGroup(requestParams, new OnGetRefundListener() {
                        @Override
                        public void onRequest(boolean isRequestOk, String result) {
                            dialog.dismiss();
                            if (isRequestOk) {
                                UITools.Toast("变更成功");
                                finish();
                            } else {
                                UITools.Toast("变更失败");
                            }
                        }
                    });
                }
            }
        }
    }

    private void initData() {
        listCategory.setLayoutManager(new LinearLayoutManager(this));
        menuGroupBeans = new ArrayList<>();
        // groupId falls back to an empty string when the intent carries no groupId.
        if (getIntent().hasExtra("groupId")) {
            groupId = getIntent().getStringExtra("groupId");
        } else {//第一个变量分组列表是空，所以为空
            groupId = "";
        }
        // The adapter starts with no groups, and dishIds is still null here; both are supplied
        // only after the fetch below returns.
        adapter = new ChoiceCategoryAdapter(this, null, dishIds, groupId);
        listCategory.setAdapter(adapter);

        listCategory.setItemAnimator(new DefaultItemAnimator());
        dialog = UITools.createLoadingDialog(this, "正在获取所有分组...", true);
        dialog.show();
        OnGetDish onGetDish = new OnGetDish() {

            @Override
            public void onGet(boolean flag, MenuBean result) {
                dialog.dismiss();
                if (flag) {
                    Log.e("TAG", "获取分组成功");
                    // addAll copies references, so ticking beans in menuGroupBeans also ticks the
                    // same objects in result.getGroupList(), which the adapter receives below.
                    menuGroupBeans.addAll(result.getGroupList());
                    if (from != null && from.equals("addNewDish")) {//从新增菜品过来
                        if (getIntent().hasExtra("groupIds")) {//菜品已有分组的话显示
                            String groupIds = getIntent().getStringExtra("groupIds");
                            // groupIds holds one id or several joined by &&&. For example, "2&&&5"
                            // splits into 2 and 5 and both matching groups are ticked, while "2"
                            // alone takes the single-id branch.
                            if (groupIds.contains("&&&")) {//菜品有多个分组
                                String[] groups = groupIds.split("&&&");
                                for (MenuGroupBean bean : menuGroupBeans) {
                                    for (String id : groups) {
                                        if (bean.getId().equals(id)) {
                                            bean.setIsChoice(true);
                                        }
                                    }
                                }

                            } else {//菜品只有一个分组
                                for (MenuGroupBean bean : menuGroupBeans) {
                                    if (bean.getId().equals(groupIds)) {
                                        bean.setIsChoice(true);
                                    }
                                }

                            }
                        }
                    } else if (from != null && from.equals("changeCategory")){//从分组点进去
                        if (getIntent().hasExtra("b")) {//两种跳转方式来区分单个和多个菜品操作
                            Bundle bundle = getIntent().getBundleExtra("b");
                            // Only the batch entry carries the b bundle, so dishIds is set here
                            // just for that case. groupId is then re-read from the intent and is
                            // null if that extra is absent.
                            dishIds = (List<String>) bundle.getSerializable("dishes");
                        }
                        groupId = getIntent().getStringExtra("groupId");
                    }
                    // The adapter gets the groups only on success; on failure the dialog closes
                    // and the list stays empty.
                    adapter.setGroupNames(result.getGroupList());
                    adapter.notifyDataSetChanged();
                }
            }
        };
        // Categories are fetched for the enterprise id stored by LoginValueUtils.
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        String entId = loginValueUtils.getEntId();
        DishHttpRequest.getAllDishCategoryByEntId(entId, onGetDish);
    }

    /**
     * Routes the system back key through the same validation and result logic as the back arrow
     * instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        onBackArrowPressed();
    }
}
