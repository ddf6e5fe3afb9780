/*
 * Lists the special-price dishes grouped by category and lets the user restore a dish or a whole
 * group, add new ones or open a sort screen. The screen label comes from CartingToDeliveryUtils
 * and is reused for the title, header, add button and empty hint. onResume fetches the grouped map
 * through DishHttpRequest, and requestListener flattens it into mSpecialDishs, the list the
 * SpecialsAdapter shares by reference. Restore clicks from the adapter call the server first and
 * only then edit mSpecialDishs in place. setIsHaveData switches between the list layouts and the
 * empty placeholder.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.SpecialsAdapter;
import com.valmezo.android.ggsj.bean.SpecialDish;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SpecialsActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.tv_special)
    TextView tvSpecial;
    @BindView(R.id.btn_add_special_dishs)
    TextView btnAddSpecialDishs;
    @BindView(R.id.no_data_hint)
    TextView noDataHint;
    private RecyclerView specialsListView;
    /**
     * Receives the server result keyed by group; each value becomes one inner list of
     * mSpecialDishs.
     */
    private GetInfoListener<Map<String, List<SpecialDish>>> requestListener;
    private SpecialsAdapter.ItemClickListener mItemClickListener;
    private LoginValueUtils loginValueUtils;
    private SpecialsAdapter adapter;
    private View noData;
    private ImageView noDataLabel;
    /**
     * Shared with the adapter and passed to the sort screen, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<List<SpecialDish>> mSpecialDishs = new ArrayList<>();
    private TextView sortTextView;
    private RelativeLayout normal_lay;
    private LinearLayout top_lay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specials);
        // Must run before the setText calls below, because tvSpecial, btnAddSpecialDishs and
        // noDataHint are filled in by this bind.
        ButterKnife.bind(this);
        loginValueUtils = new LoginValueUtils();
        setTitle(CartingToDeliveryUtils.getInstance(null).specialPriceDish);
        tvSpecial.setText(CartingToDeliveryUtils.getInstance(null).specialPriceDish);
        btnAddSpecialDishs.setText(String.format("添加%s",CartingToDeliveryUtils.getInstance(null).specialPriceDish));
        noDataHint.setText(String.format("暂无%s",CartingToDeliveryUtils.getInstance(null).specialPriceDish));
        // initListener has to come before initData, since the adapter is built with
        // mItemClickListener, and initData must finish before onResume so the success callback
        // finds an adapter.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the add or sort screen reloads the list; the
        // wait dialog is closed by either callback of requestListener.
        DishHttpRequest.getSpecialDishes(requestListener);
        showBaseDialog("请求数据，请稍候...");
    }

    private void initView() {
        sortTextView = (TextView) findViewById(R.id.tv_sort);
        sortTextView.setOnClickListener(this);
        btnAddSpecialDishs = (TextView) findViewById(R.id.btn_add_special_dishs);
        btnAddSpecialDishs.setOnClickListener(this);
        noData = findViewById(R.id.no_data);
        noDataLabel = (ImageView) findViewById(R.id.label_no_data);
        normal_lay = (RelativeLayout) findViewById(R.id.rl_normal);
        top_lay = (LinearLayout) findViewById(R.id.top_lay);
        specialsListView = (RecyclerView) findViewById(R.id.up_listview);

    }

    private void initListener() {
        requestListener = new GetInfoListener<Map<String, List<SpecialDish>>>() {
            @Override
            public void onSuccess(Map<String, List<SpecialDish>> result) {
                dismissBaseDialog();
                // A null or empty map is treated like no data and shows the placeholder instead of
                // the list.
                if (result!=null&&result.size()!=0){
                    mSpecialDishs.clear();
                    // Each group gets the index of its place in the map's iteration order; for a
                    // map with three groups, the dishes of the first get sort 0, the second 1 and
                    // the third 2.
                    int sort = 0;
                    for (Map.Entry<String,List<SpecialDish>> entry:result.entrySet()){
                        for (SpecialDish specialDish:entry.getValue()){
                            specialDish.setSort(sort);
                        }
                        mSpecialDishs.add(entry.getValue());
                        sort++;
                    }
                    setIsHaveData(true);
                    adapter.setSpecialDishs(mSpecialDishs);
                    // Sorting only makes sense with at least two groups, so with zero or one group
                    // the sort button stays hidden but keeps its space.
                    if (mSpecialDishs.size()<=1){
                        sortTextView.setVisibility(View.INVISIBLE);

                    }else{
                        sortTextView.setVisibility(View.VISIBLE);

                    }
                }else {
                    setIsHaveData(false);
                }

            }

            @Override
            public void onFailure(String error) {
                dismissBaseDialog();
                setIsHaveData(false);
                UITools.Toast("获取数据失败");
            }
        };
        mItemClickListener = new SpecialsAdapter.ItemClickListener() {
            @Override
            public void onClick( final int type,String dishesId, final int position, final int innerPosition) {
                DishHttpRequest.recoverySpecialDish(dishesId, new CommonRequestListener() {
                    @Override
                    public void response(Object t) {
                        // A null or false reply leaves the list untouched and only shows the
                        // failure toast.
                        if (t!=null){
                            if ((Boolean)t){
                                UITools.makeToast("恢复成功",SpecialsActivity.this);
                                if (type==1){
                                    mSpecialDishs.remove(position);
                                }else if (type==2){
                                    mSpecialDishs.get(position).remove(innerPosition);
                                }
                                // The full refresh is needed because removing a group shifts every
                                // later position.
                                adapter.notifyDataSetChanged();
                                // Restoring the last remaining group switches the screen to the
                                // empty placeholder.
                                if (mSpecialDishs.isEmpty()){
                                    setIsHaveData(false);
                                }
                            }else {
                                UITools.makeToast("恢复失败",SpecialsActivity.this);
                            }
                        }else {
                            UITools.makeToast("恢复失败",SpecialsActivity.this);
                        }
                    }
                });
            }
        };
    }
    private void initData() {
        adapter = new SpecialsAdapter(mSpecialDishs,this,mItemClickListener);
        specialsListView.setAdapter(adapter);
        specialsListView.setLayoutManager(new LinearLayoutManager(this));
        specialsListView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * true shows the header bar and list area and hides the placeholder; false does the reverse
     * and also sets the empty-state image.
     */
    private void setIsHaveData(boolean isHaveData){
        if(!isHaveData){
            noData.setVisibility(View.VISIBLE);
            noDataLabel.setImageResource(R.mipmap.no_special_dish);
            top_lay.setVisibility(View.GONE);
            normal_lay.setVisibility(View.GONE);

        }else{
            top_lay.setVisibility(View.VISIBLE);
            normal_lay.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_add_special_dishs:
                Intent intent = new Intent(SpecialsActivity.this,ChooseDishesActivity.class);
                intent.putExtra("from","addSpecialDish");
                startActivity(intent);
                break;
            case R.id.tv_sort:
                Intent sortIntent = new Intent(SpecialsActivity.this, SpecialPriceDishSortActivity.class);
                // The cast works because mSpecialDishs is created as an ArrayList; the receiving
                // screen gets a serialized copy, not this list.
                sortIntent.putExtra("dishList", (Serializable) mSpecialDishs);
                startActivity(sortIntent);
                break;
        }
    }
}
