/*
 * Shows the dish classes fetched from the server and lets the user pick one. onCreate binds views,
 * sets up the list and creates the response callback before starting the request, because
 * fetchAllClass passes that callback along. A class flagged omnivorous opens
 * ChoiceOmnivorousActivity. Any other class is announced on EventBus as set_dish_class_event, and
 * this activity, registered on the bus, finishes when it receives that event.
 */
package com.valmezo.android.ggsj.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.DishClassAdapter;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.DishClassInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.GetListInfoListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoiceDishClassActivity extends BaseActivity {

    @BindView(R.id.generate_failed_txt)
    TextView generateFailedTxt;
    @BindView(R.id.wifi_disconnect_lay)
    LinearLayout wifiDisconnectLay;
    @BindView(R.id.class_list_view)
    ListView classListView;
    @BindView(R.id.has_data_lay)
    LinearLayout hasDataLay;
    @BindView(R.id.tv_choice_dish_class)
    TextView tvChoiceDishClass;

    private Context mContext;
    private DishClassAdapter dishClassAdapter;
    private List<DishClassInfo> classInfos = new ArrayList<>();
    private GetListInfoListener<DishClassInfo> getAllClassCallback;
    private Dialog loading;
    private LoginValueUtils mLoginValueUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_dish_class);
        ButterKnife.bind(this);
        mLoginValueUtils = new LoginValueUtils();
        mContext = this;
        initUi();
        initListener();
        fetchAllClass();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void initUi() {
        // Both placeholders take the same dish word from CartingToDeliveryUtils.
        tvChoiceDishClass.setText(String.format("%s类型将用作打印分类和%s分析，顾客看不见", CartingToDeliveryUtils.getInstance(null).dish, CartingToDeliveryUtils.getInstance(null).dish));
        title_txt.setText("请选择类型");
        dishClassAdapter = new DishClassAdapter(classInfos, mContext);
        classListView.setAdapter(dishClassAdapter);
        classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DishClassInfo classInfo = classInfos.get(position);
                // An omnivorous flag of exactly 1 opens the omnivorous picker, passing the class
                // name as both title and dishClassName and the id as a string.
                if (1 == classInfos.get(position).getOmnivorousFlag()) {
                    Intent i = new Intent(mContext, ChoiceOmnivorousActivity.class);
                    i.putExtra("title", classInfo.getClassificationName());
                    i.putExtra("dishClassName", classInfo.getClassificationName());
                    i.putExtra("dishClassId", classInfo.getId() + "");
                    mContext.startActivity(i);
                } else {
                    // The payload joins id, name and the literal 3 with hyphens, e.g.
                    // "12-Noodles-3"; this activity also receives it and closes.
                    EventBus.getDefault().post(new CommonEvent("set_dish_class_event",classInfo.getId()+"-"+classInfo.getClassificationName()+"-3"));
                }
            }
        });
        // Setting the owner lets showLoading check whether this activity is still alive.
        loading = UITools.createLoadingDialog(mContext, "正在获取数据", true);
        loading.setOwnerActivity(this);
    }

    private void fetchAllClass() {
        showLoading(true);
        DishHttpRequest.getAllClass(null, getAllClassCallback);
    }

    /**
     * Shows or hides the dialog only while its owner is neither finishing nor destroyed, so a late
     * response does not touch the dialog of a closed screen; isDestroyed needs API 17, hence the
     * TargetApi annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showLoading(boolean b) {
        if (loading == null) {
            return;
        }
        Activity ownerActivity = loading.getOwnerActivity();
        if (ownerActivity == null) {
            return;
        }
        if (!ownerActivity.isFinishing() && !ownerActivity.isDestroyed()) {
            if (b) {
                loading.show();
            } else {
                loading.dismiss();
            }
        }
    }

    private void initListener() {
        getAllClassCallback = new GetListInfoListener<DishClassInfo>() {
            @Override
            public void onSuccess(List<DishClassInfo> list) {
                showLoading(false);
                // Cleared first so a refetch replaces rather than appends; a null or empty result
                // still shows the data layout, with no rows and a toast.
                classInfos.clear();
                if (list == null || list.isEmpty()) {
                    UITools.Toast("暂无类型数据");
                } else {
                    classInfos.addAll(list);
                }
                wifiDisconnectLay.setVisibility(View.GONE);
                hasDataLay.setVisibility(View.VISIBLE);
                dishClassAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorMsg) {
                showLoading(false);
                UITools.Toast("获取数据失败");
                // Failure swaps to the disconnected layout and leaves classInfos unchanged.
                wifiDisconnectLay.setVisibility(View.VISIBLE);
                hasDataLay.setVisibility(View.GONE);
            }
        };
    }

    @OnClick({R.id.generate_failed_txt})
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEvent event) {
        // Any set_dish_class_event on the bus closes this screen, whoever posted it.
        if (event.getMsg().equals("set_dish_class_event")) {
            finish();
        }
    }
}
