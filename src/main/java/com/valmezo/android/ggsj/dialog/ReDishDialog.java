/*
 * Shows the shopping cart's dishes in a vertical list inside a title-less dialog that touches
 * outside cannot close, with cancel and confirm buttons that only forward to a ClickListener. The
 * constructor must run setContentView, initView, initData and initListener in that order, because
 * each later step looks up views from the layout and initData calls setAdapter on the RecyclerView
 * that initView prepares. initData copies GlobalContext.shopping_cart_list, sorts it by sort
 * value, and flattens each dish and its picked garnishes into one display list. It then moves
 * weighable dishes and their garnishes to the end before handing the list to the adapter.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.DishCartActivity;
import com.valmezo.android.ggsj.adapter.ReDishDialogAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ReDishDialog extends Dialog implements View.OnClickListener{
    private ClickListener mClickListener;
    private Activity mContext;
    private RecyclerView mRecyclerView;
    /**
     * Display order for the adapter, with parent dishes and their selected garnishes interleaved,
     * each garnish right after its parent.
     */
    private List<MenuDishBean> dishList;
    private ReDishDialogAdapter mAdapter;
    private List<MenuDishBean> menuDishBeans ;
    private List<MenuDishBean> subDishList ;
    // 已点餐品中各类型的个数
    int dishSeatCount = 0;
    int dishwareCount = 0;
    int mainCourseCount = 0;
    int dishCount = 0;

    public ReDishDialog(Context context, ClickListener clickListener){
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mContext = (Activity) context;
        mClickListener = clickListener;
        setContentView(R.layout.dialog_first_push_to_web);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));

    }
    private void initListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    private void initData() {
        dishList = new ArrayList<>();
        menuDishBeans = new ArrayList<>();
        subDishList = new ArrayList<>();
        // Copying into a new list keeps the sort from reordering the global cart list itself, but
        // the dish objects are shared, so the flags set below change the cart's own objects.
        menuDishBeans.addAll(GlobalContext.shopping_cart_list);
        // 按 sort 排序
        Collections.sort(menuDishBeans, new Comparator<MenuDishBean>() {
            @Override
            public int compare(MenuDishBean o1, MenuDishBean o2) {
                // Sorts ascending by sort value, so a dish with sort 1 comes before one with sort
                // 3; Collections.sort is stable, so ties keep their cart order.
                return Integer.valueOf(o1.getSort()).compareTo(Integer.valueOf(o2.getSort()));
            }
        });


        // Each dish's count_in_cart is added to one tally by type: 2 to dishSeatCount, 1 to
        // mainCourseCount, 4 to dishwareCount, and any other type to dishCount.
        for (MenuDishBean dish: menuDishBeans){
            // 按菜品类型统计个数
            if (dish.getType()==2){
                dishSeatCount+=dish.getCount_in_cart();
            }else if (dish.getType()==1){
                mainCourseCount+=dish.getCount_in_cart();
            }else if (dish.getType()==4){
                dishwareCount+=dish.getCount_in_cart();
            }else {
                dishCount+=dish.getCount_in_cart();
            }

            // Top-level entries are reset to showType 0 and marked as not being a garnish, so
            // flags left from an earlier pass over the same shared objects don't carry over.
            dish.setSubDish(false);
            dish.setShowType(0);
            dishList.add(dish);
            // 是否有子菜单
            if (dish.getGarnish()!=null&&dish.getGarnish().size()>0){
                // 遍历子菜 排除没选中的子菜
                for (MenuDishBean subDish:dish.getGarnish()){
                    // Only garnishes with a positive cart count are listed; each one is marked
                    // showType 1 and linked back with setParent so the reordering step below can
                    // match it to its parent.
                    if (subDish.getCount_in_cart()>0){
                        subDish.setShowType(1);
                        subDish.setSubDish(true);
                        subDish.setParent(dish);
                        dishList.add(subDish);
                        subDishList.add(subDish);
                    }
                }
            }
        }

        // 称重菜品及其子菜移到列表末尾
        List<MenuDishBean> newList = new ArrayList<>();
        // Holds the dish id of the most recent weighable top-level dish; because garnishes always
        // sit right after their parent in dishList, a garnish is moved when its parent was the
        // last weighable dish seen.
        String parentId = "";
        for(Iterator<MenuDishBean> it = dishList.iterator(); it.hasNext();) {
            MenuDishBean value =  it.next();
            if(value.getWeighable()==1){
                if (value.getParent()==null){
                    parentId = value.getDishId();
                }
                // Removing through the iterator rather than the list keeps the loop from throwing
                // ConcurrentModificationException.
                it.remove();
                newList.add(value);
            }
            else if(value.getParent()!=null){
                if (parentId.equals(value.getParent().getDishId())){
                    it.remove();
                    newList.add(value);
                }

            }
        }
        // Example: [A, a1, W, w1, B] with W weighable and w1 its garnish becomes [A, a1, B, W,
        // w1].
        dishList.addAll(newList);

        mAdapter = new ReDishDialogAdapter(mContext,true, new ReDishDialogAdapter.RefreshCart() {
            @Override
            public void refresh() {

            }
        } ,dishList, new DishCartActivity.EditDishCartListener() {
            @Override
            public void OnEdit(MenuDishBean dishBean, int position) {
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }



    @Override
    public void onClick(View v) {
        // Clicks do nothing when no listener was given, and the dialog never dismisses itself
        // here, so the listener decides whether to close it.
        if(mClickListener != null){
            switch (v.getId()){
                case R.id.tv_cancel:
                    mClickListener.onCancel();
                    break;
                case R.id.tv_sure:
                    mClickListener.onSure();
                    break;
            }
        }
    }

    public  interface ClickListener {
        void onSure();
        void onCancel();
    }

}
