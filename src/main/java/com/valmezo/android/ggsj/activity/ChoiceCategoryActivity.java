/*
 * Lets the user tick one or more menu groups and hands the choice back in a way chosen by the
 * "from" extra. initData builds the list and fetches every group for the enterprise id. The
 * response callback pre-ticks groups named in the launching intent and loads the adapter. The
 * toolbar back icon and the system back key both call onBack. onBack reads the ticked groups from
 * the adapter, then returns them as a result, stores them in the member settings or sends a
 * regroup request before finishing.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.ChoiceCategoryAdapter;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.DishGroupInfo;
import com.valmezo.android.ggsj.bean.DishGroupsOfCanNotUsePrivilege;
import com.valmezo.android.ggsj.bean.MenuBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.helper.MemberSettingManage;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.OnGetDish;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//选择分类
public class ChoiceCategoryActivity extends BaseActivity {

    @BindView(R.id.list_category)
    RecyclerView listCategory;
    /**
     * Every group returned by the server; its elements are the same objects passed to the adapter,
     * so ticking one here shows as ticked in the list.
     */
    List<MenuGroupBean> menuGroupBeans;
    /**
     * Ids of the dishes being regrouped, read from the "dishes" entry of the "b" bundle in the
     * changeCategory flow; each becomes one DishGroupInfo in onBackOtherFrom.
     */
    List<String> dishIds; //要变更菜品的id
    /**
     * Id of the group the dishes currently belong to, taken from the groupId extra or an empty
     * string when the extra is absent.
     */
    private String groupId; //原分类Id，

    /**
     * Selects the branch in both initData and onBack: addNewDish, changeCategory, discount or
     * MemberDiscountActivity.
     */
    private String from;//区分跳转来源界面
    private ChoiceCategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_category);
        ButterKnife.bind(this);
        title_txt.setText("选择类别");

        // Read before initData so the fetch callback can choose how to pre-tick groups.
        from=getIntent().getStringExtra("from");
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        initData();
    }

    /**
     * For discount, returns ticked names joined by "、" and ids joined by commas as RESULT_OK;
     * MemberDiscountActivity goes to onBackMemberDiscount; every other value goes to
     * onBackOtherFrom, which may refuse to close.
     */
    private void onBack() {

        //如果是修改会员商品折扣界面，需要特殊处理
        if( (from!=null && (from.equals("discount")))|| (from!=null && from.equals("MemberDiscountActivity"))){
            List<MenuGroupBean> chanlist = new ArrayList<>();
            // The adapter's list, not menuGroupBeans, is read for the ticked flags; adapter is
            // created in initData, so this relies on onCreate having run.
            for (MenuGroupBean menuGroupBean : adapter.getGroupNames()) {
                if (menuGroupBean.isChoice()) {
                    chanlist.add(menuGroupBean);
                }
            }
            if(from.equals("discount")){
                String s="";
                String ss="";
                // With "Hot" (id 3) and "Cold" (id 7) ticked, the loop builds "Hot、Cold、" and
                // "3,7,", and the substrings drop the last separator to give "Hot、Cold" and "3,7";
                // with nothing ticked the cut is skipped, since substring(0, -1) would throw.
                if(chanlist.size()>0){
                    for (MenuGroupBean bean:chanlist){

                        s+=bean.getName()+"、";
                        ss+=bean.getId()+",";
                    }
                    s=s.substring(0,s.length()-1);
                    ss=ss.substring(0,ss.length()-1);
                }

                Intent i=new Intent();
                i.putExtra("names",s);
                i.putExtra("groupIds",ss);
                setResult(Activity.RESULT_OK,i);
                finish();
            }else{
                onBackMemberDiscount(chanlist);
            }
        }else{
            onBackOtherFrom();
        }

    }

    private void onBackMemberDiscount(List<MenuGroupBean> chanlist) {
        // whereFrom defaults to 0 when the extra is missing, which takes the local-settings path.
        int whereFrom = getIntent().getIntExtra("whereFrom", 0);
        if(whereFrom==0){  //从会员设置界面跳转而来
            // On this path the choice is only stored in the shared MemberSettingManage instance;
            // no request is sent.
            List<DishGroupsOfCanNotUsePrivilege> list=new ArrayList<>();
            for(MenuGroupBean bean:chanlist){
                DishGroupsOfCanNotUsePrivilege supplier=new DishGroupsOfCanNotUsePrivilege();
                supplier.setDishGroupId(bean.getId());
                supplier.setDishGroupName(bean.getName());
                list.add(supplier);
            }
            MemberSettingManage.getInstance().getMemberLevelsSettingInfo().setDishGroups(list);
            finish();
        }else{
            //直接更新会员单品折扣

            String groupIds="";
            // Ids are sent comma-joined, e.g. "3,7"; an empty selection sends an empty string.
            if(chanlist.size()>0){
                for (MenuGroupBean bean:chanlist){
                    groupIds+=bean.getId()+",";
                }
                groupIds=groupIds.substring(0,groupIds.length()-1);
            }
            // On failure the screen stays open, so pressing back again retries the request.
            MemberHttpRequest.updateCannotUseDishGroupInMemberPrivilege(groupIds, this, new OnRequestListener() {
                @Override
                public void onRequest(boolean isSuccess) {
                    if(isSuccess){
                        finish();
                    }else {
                        UITools.Toast("设置失败！");
                    }
                }
            });
        }
    }

    /**
     * Handles the addNewDish and changeCategory flows; any other from value falls through without
     * finishing.
     */
    private void onBackOtherFrom() {
        //返回时，先统计所选择的分类
        List<MenuGroupBean> chanlist = new ArrayList<>();
        int num = 0;//用于记录所选择的分类数量
        for (MenuGroupBean menuGroupBean : adapter.getGroupNames()) {
            if (menuGroupBean.isChoice()) {
                chanlist.add(menuGroupBean);
                num++;
            }
        }
        //如果只选择了特色推荐分类
        String naemTemp = "";
        // Names are concatenated with no separator, so the checks below match when a featured
        // group is the only one ticked; with nothing ticked the string is empty and passes.
        for (MenuGroupBean groupBean : chanlist) {
            naemTemp += groupBean.getName();
        }
        // Returning here keeps the screen open until another group is ticked.
        if (naemTemp.equals("特色菜推荐")) {
            UITools.Toast("菜品不能只属于特色菜，请再至少选一种类别");
            return;
        }
        if (naemTemp.equals("特色商品推荐")) {
            UITools.Toast("商品不能只属于特色商品推荐，请再至少选一种类别");
            return;
        }

        if (from != null && from.equals("addNewDish")) {
            //如果是新增菜品界面跳转过来的

            if (num == 0) {
                // With no group ticked the caller gets RESULT_CANCELED and no extras.
                setResult(Activity.RESULT_CANCELED);
                finish();

            } else {
                Bundle b = new Bundle();
                // chanlist is an ArrayList, which implements Serializable, so it can go into the
                // bundle under "groups".
                b.putSerializable("groups", (Serializable) chanlist);
                Intent intent = new Intent();
                intent.putExtras(b);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

        } else if (from != null && from.equals("changeCategory")) {
            //如果是菜品变更界面跳转过来的
            if (num == 0) {
                // Nothing ticked closes the screen with no request and no result.
                finish();
                return;
            } else {
                // Ticks on groups 3 and 7 give "3,7," and then newGroupId "3,7"; num is above zero
                // here, so the string is never empty before the cut.
                StringBuffer groupIds = new StringBuffer();
                for (MenuGroupBean groupBean : adapter.getGroupNames()) {
                    if (groupBean.isChoice()) {
                        groupIds.append(groupBean.getId());
                        groupIds.append(",");
                    }
                }
                newGroupId = groupIds.toString().substring(0, groupIds.toString().length() - 1);
                // A "b" extra means specific dishes were picked: each dish gets a DishGroupInfo
                // holding the old group and the new ids, and the list is sent as JSON under
                // "dishGroupInfo".
                if (getIntent().hasExtra("b")) {
                    dishGroupInfos = new ArrayList<>();
                    for (String dishId : dishIds) {
                        DishGroupInfo dishGroupInfo = new DishGroupInfo();
                        dishGroupInfo.setDishId(dishId);
                        dishGroupInfo.setGroupId(groupId);
                        dishGroupInfo.setNewGroupId(newGroupId);
                        dishGroupInfos.add(dishGroupInfo);
                    }
                    Map<String, String> m = new HashMap<String, String>();
                    Gson gson = new Gson();
                    String gsonstu = gson.toJson(dishGroupInfos);
                    m.put("dishGroupInfo", gsonstu);
                    DishHttpRequest.changeDishGroup(m, new OnGetRefundListener() {
                        @Override
                        public void onRequest(boolean success, String msg) {
                            if (success) {
                                UITools.makeToast(msg, ChoiceCategoryActivity.this);
                                finish();
                                // Posted only on success and after finish; subscribers see a
                                // CommonEvent whose msg is changeCategory.
                                EventBus.getDefault().post(new CommonEvent("changeCategory"));
                            } else {
                                UITools.makeToast("变更失败", ChoiceCategoryActivity.this);
                            }
                        }
                    }, ChoiceCategoryActivity.this);
                } else {
                    // Without "b" the whole old group is moved: the server gets oldGroupId and the
                    // comma-joined newGroupIds.
                    Map<String, String> m = new HashMap<String, String>();
                    m.put("oldGroupId", groupId);
                    m.put("newGroupIds", newGroupId);
                    DishHttpRequest.transferDishGroup(m, this, new OnGetRefundListener() {
                        @Override
                        public void onRequest(boolean success, String msg) {
                            if (success) {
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

    /**
     * Sets up the list and adapter, then requests all groups; ticks and adapter contents are
     * applied only when the response arrives, and a failed request leaves the list as created.
     */
    private void initData() {
        listCategory.setLayoutManager(new LinearLayoutManager(this));
        menuGroupBeans = new ArrayList<MenuGroupBean>();
        // groupId is passed to the adapter's constructor, so it must be set before the adapter is
        // built.
        if (getIntent().hasExtra("groupId")) {  //所属分类（选择类别时用到）
            groupId = getIntent().getStringExtra("groupId");
        } else {
            groupId = "";
        }
        adapter = new ChoiceCategoryAdapter(ChoiceCategoryActivity.this, null, dishIds, groupId);
        listCategory.setAdapter(adapter);
        listCategory.setItemAnimator(new DefaultItemAnimator());

        OnGetDish onGetDish = new OnGetDish() {
            @Override
            public void onGet(boolean isSuccess, MenuBean result) {
                if (isSuccess) {
                    LogUtils.e("TAG", "获取分组成功");
                    // addAll copies references, so the setIsChoice calls below change the same
                    // objects that result.getGroupList() later gives the adapter.
                    menuGroupBeans.addAll(result.getGroupList());
                    if (from != null && from.equals("addNewDish")) {  //区分新增菜品时所选择的分组
                        if (getIntent().hasExtra("groupIds")) {
                            String groudStr = getIntent().getStringExtra("groupIds");
                            // For addNewDish several ids arrive joined by "&&&", e.g. "3&&&7"
                            // ticks groups 3 and 7; a string without the separator is matched as
                            // one id.
                            if (groudStr.contains("&&&")) {
                                String[] i = groudStr.split("&&&");
                                for (MenuGroupBean bean : menuGroupBeans) {
                                    for (String aI : i) {
                                        if (bean.getId().equals(aI)) {
                                            bean.setIsChoice(true);
                                        }
                                    }
                                }
                            } else {
                                for (MenuGroupBean bean : menuGroupBeans) {
                                    if (bean.getId().equals(groudStr)) {
                                        bean.setIsChoice(true);
                                    }
                                }
                            }

                        }
                    } else if (from != null && from.equals("changeCategory")) {  //菜品变更
                        // For changeCategory nothing is pre-ticked; only the dish ids and the
                        // current groupId are captured for onBackOtherFrom.
                        if (getIntent().hasExtra("b")) {
                            Bundle b = getIntent().getBundleExtra("b");
                            dishIds = (List<String>) b.getSerializable("dishes");
                        }
                        groupId = getIntent().getStringExtra("groupId");
                    } else if ( (from != null && (from.equals("discount")))|| (from != null && from.equals("MemberDiscountActivity"))) { //如果是修改会员商品折扣
                        if (getIntent().hasExtra("groupIds")) {
                            String groupStr=getIntent().getStringExtra("groupIds");
                            // Discount ids use commas instead, e.g. "3,7"; a single id without a
                            // comma is compared whole.
                            if(!TextUtils.isEmpty(groupStr) && groupStr.contains(","))
                            {
                                String[] s = groupStr.split(",");
                                for (MenuGroupBean bean : menuGroupBeans) {
                                    for (String aI : s) {
                                        if (bean.getId().equals(aI)) {
                                            bean.setIsChoice(true);
                                        }
                                    }
                                }
                            }else{
                                for (MenuGroupBean bean : menuGroupBeans) {
                                    if (bean.getId().equals(groupStr)) {
                                        bean.setIsChoice(true);
                                    }
                                }
                            }  //end else
                        }
                        // The discount branches load the adapter through setGroupNamesByDerect and
                        // return early, skipping setGroupNames below.
                        adapter.setGroupNamesByDerect(result.getGroupList());
                        adapter.notifyDataSetChanged();
                        return;
                    }

                    adapter.setGroupNames(result.getGroupList());
                    adapter.notifyDataSetChanged();

                }
            }
        };

        //查询所有的菜品分组
        String entId =new LoginValueUtils().getEntId();

        // The enterprise id comes from the stored login values; onGetDish runs when the request
        // completes.
        DishHttpRequest.getAllDishCategoryByEntId(entId,this,onGetDish);

    }

    /**
     * Built from dishIds in onBackOtherFrom and serialized as the changeDishGroup payload.
     */
    private List<DishGroupInfo> dishGroupInfos;
    /**
     * Comma-joined ids of the ticked groups, set in onBackOtherFrom for the changeCategory flow.
     */
    private String newGroupId; //新分类Id

    /**
     * Routed to onBack without calling super, so the system back key closes the screen only when
     * onBack calls finish.
     */
    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
