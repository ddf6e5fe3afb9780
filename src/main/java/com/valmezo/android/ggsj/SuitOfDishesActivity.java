/*
 * Lists set-meal dishes in two groups, available and unavailable, each shown in its own
 * non-scrolling list inside a ScrollView. initData queries DishHttpRequest.querySetMealDishList
 * and, on each resume, rebuilds both adapters and toggles the sections, the sort button and the
 * empty view. initView runs first in onCreate, so the up/down and delete listeners exist before
 * any adapter receives them. Each up, down or delete action shows a loading dialog, calls its
 * request, and on success reloads through initData. The dialog field is shared by all of these
 * paths and released in onDestroy.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.SuitOfDishesAdapter;
import com.valmezo.android.ggsj.bean.QuerySetMealDishListResultInfo;
import com.valmezo.android.ggsj.bean.SuitOfDishDetailsInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.listener.OnResultListener;

import java.io.Serializable;
import java.util.List;

public class SuitOfDishesActivity extends BaseActivity {
    @BindView(R.id.tv_sort)    TextView tvSort;
    @BindView(R.id.up_listview)    NoScrollListView upListview;
    @BindView(R.id.down_listview)    NoScrollListView downListview;
    @BindView(R.id.no_data)    View noData;
    @BindView(R.id.btn_add_suit_dishs)    TextView btnAddSuitDishs;
    @BindView(R.id.ll_bottom)    LinearLayout llBottom;
    @BindView(R.id.ll_normal)    LinearLayout llNormal;
    @BindView(R.id.ll_no_normal)    LinearLayout llNoNormal;
    @BindView(R.id.scrollView)    ScrollView scrollView;
    private Dialog dialog;
    /**
     * The available-dish list from the last query. The sort button passes it to DishSortActivity.
     */
    private List<SuitOfDishDetailsInfo> sortList;
    /**
     * The group id from the last query that had available dishes. It is sent with the list to the
     * sort screen.
     */
    private String groupId;
    private UpOrDownDishListener upOrDownDishListener;
    private DeleteDishListener deleteDishListener;

    private SuitOfDishesAdapter upAdapter,downAdapter;
    /**
     * Set in onDestroy so that a request completing afterwards cannot restart loading through
     * initData.
     */
    private boolean destroyed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suit_of_dishes);
        ButterKnife.bind(this);
        setTitle(R.string.match_suit_of_dishes);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the lists after returning from the add or sort
        // screens.
        initData();

    }

    private void initData(){
        if(destroyed){
            return;
        }
        // The dialog is created lazily and reused. The action listeners replace it with a new
        // instance each time.
        if(dialog==null){
            dialog = UITools.createLoadingDialog(this,"列表查询中，请稍候...",true);
        }
        if(!dialog.isShowing()){
            dialog.show();
        }
        // Both the content and the empty view stay hidden until the response decides which one to
        // show.
        noData.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        DishHttpRequest.querySetMealDishList(this, new CommonRequestListener() {
            @Override
            public void response(Object result) {
                // The null check covers a response arriving after onDestroy has cleared the
                // dialog.
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                scrollView.setVisibility(View.VISIBLE);
                if(result!=null){
                  QuerySetMealDishListResultInfo info = (QuerySetMealDishListResultInfo) result;
                  // The empty view appears only when both lists are null or empty. Otherwise each
                  // section is shown or hidden separately.
                  if((info.getAvailableSetMealDishList()!=null&&info.getAvailableSetMealDishList().size()>0)||
                          (info.getUnavailableSetMealDishList()!=null&&info.getUnavailableSetMealDishList().size()>0)){
                      noData.setVisibility(View.GONE);

                      if(info.getAvailableSetMealDishList()!=null&&info.getAvailableSetMealDishList().size()>0){
                          llNormal.setVisibility(View.VISIBLE);
                          // Sorting is offered only when there are at least two available dishes.
                          // With exactly one, the button is hidden.
                          if(info.getAvailableSetMealDishList().size()>1){
                              tvSort.setVisibility(View.VISIBLE);
                          }else{
                              tvSort.setVisibility(View.GONE);
                          }
                          sortList = info.getAvailableSetMealDishList();
                          groupId=info.getGroupId();
                          // Type 0 marks the available list and gets no delete listener. Type 1
                          // below marks the unavailable list and also receives deleteDishListener.
                          upAdapter = new SuitOfDishesAdapter(SuitOfDishesActivity.this,0,info.getAvailableSetMealDishList(),upOrDownDishListener,null);
                          upListview.setAdapter(upAdapter);
                      }else{
                          llNormal.setVisibility(View.GONE);
                      }

                      if(info.getUnavailableSetMealDishList()!=null&&info.getUnavailableSetMealDishList().size()>0){
                          llNoNormal.setVisibility(View.VISIBLE);
                          downAdapter = new SuitOfDishesAdapter(SuitOfDishesActivity.this,1,info.getUnavailableSetMealDishList(),upOrDownDishListener,deleteDishListener);
                          downListview.setAdapter(downAdapter);
                      }else{
                          llNoNormal.setVisibility(View.GONE);
                      }
                  }else{
                      llNormal.setVisibility(View.GONE);
                      llNoNormal.setVisibility(View.GONE);
                      noData.setVisibility(View.VISIBLE);
                  }
                }else{
                    UITools.Toast("查询套餐列表失败");
                    llNormal.setVisibility(View.GONE);
                    llNoNormal.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void initView(){
        btnAddSuitDishs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SuitOfDishesActivity.this,AddSuitOfDishsActivity.class));
            }
        });
        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SuitOfDishesActivity.this,DishSortActivity.class);
                // The cast means the list object returned by the query must be Serializable at
                // runtime, or putExtra receives a non-serializable value.
                intent.putExtra("dishList", (Serializable) sortList);
                intent.putExtra("groupId",groupId);
                startActivity(intent);
            }
        });
        upOrDownDishListener = new UpOrDownDishListener() {
            @Override
            public void upDish(String dishId) {
                // Each action creates a fresh dialog and stores it in the shared field, so the
                // response callback dismisses this one.
                dialog = UITools.createLoadingDialog(SuitOfDishesActivity.this, "提交中，请稍候...", true);
                if(dialog!=null&&!dialog.isShowing()){
                    dialog.show();
                }
                DishHttpRequest.dishOnShell(SuitOfDishesActivity.this, dishId, new OnRequestListener() {
                    @Override
                    public void onRequest(boolean bol) {
                        if (dialog!=null&&dialog.isShowing()){
                            dialog.dismiss();
                        }
                        // dishOnShell reports success as a boolean. On success the whole list is
                        // queried again, so the dish moves to the other section.
                        if (bol) {
                            UITools.Toast("上架成功");
                            initData();
                        }else {
                            UITools.Toast("上架失败");
                        }
                    }
                });
            }

            @Override
            public void downDish(String dishId) {
                dialog = UITools.createLoadingDialog(SuitOfDishesActivity.this, "提交中，请稍候...", true);
                if(dialog!=null&&!dialog.isShowing()){
                    dialog.show();
                }
                DishHttpRequest.dishOffSell(SuitOfDishesActivity.this, dishId, new OnResultListener() {
                    @Override
                    public void result(String result) {
                        if (dialog!=null&&dialog.isShowing()){
                            dialog.dismiss();
                        }
                        // dishOffSell and deleteDish report a result string. Only "00" counts as
                        // success, and a null result falls to the failure branch.
                        if ("00".equals(result)) {
                            UITools.Toast("下架成功");
                            initData();
                        }else {
                            UITools.Toast("下架失败");
                        }
                    }
                });
            }
        };
        deleteDishListener = new DeleteDishListener() {
            @Override
            public void deleteDish(String dishId) {
                dialog = UITools.createLoadingDialog(SuitOfDishesActivity.this, "提交中，请稍候...", true);
                if(dialog!=null&&!dialog.isShowing()){
                    dialog.show();
                }
               // Only the unavailable list receives this listener, so deletion is offered only for
               // dishes in that list.
               DishHttpRequest.deleteDish(SuitOfDishesActivity.this, dishId, new OnResultListener() {
                   @Override
                   public void result(String result) {
                       if (dialog!=null&&dialog.isShowing()){
                           dialog.dismiss();
                       }
                       if ("00".equals(result)) {
                           UITools.Toast("删除成功");
                           initData();
                       }else {
                           UITools.Toast("删除失败");
                       }
                   }
               });
            }
        };

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here so it is not left open on a destroyed activity. Clearing
        // the field then lets pending callbacks skip their dismiss.
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = null;
        destroyed = true;
    }

    /**
     * Passed to both adapters. The implementation calls the shelf or off-shelf request for the
     * given dish id.
     */
    public interface UpOrDownDishListener {
        void upDish(String dishId);
        void downDish(String dishId);
    }
    /**
     * Passed only to the adapter for the unavailable list.
     */
    public interface  DeleteDishListener{
        void deleteDish(String dishId);
    }
}
