/*
 * Shows a list of garnish dishes received under the "garnish" extra, lets the user add new ones,
 * and hands the list back as the result. onCreate loads the list, or starts an empty one, and
 * gives it to a GarnishAdapter on a vertical RecyclerView. It shows the empty-state layout only
 * when the list has no items. The add button opens EditGarnishActivity for a result.
 * onActivityResult turns the returned price into cents, appends or updates an entry, and refreshes
 * the adapter. Tapping the back image or pressing back calls save, which puts the list into the
 * result under "garnish" and finishes the screen.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.adapter.GarnishAdapter;
import com.valmezo.android.ggsj.bean.MenuDishBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddOrModifyGarnishActivity extends BaseActivity {

    /**
     * These request codes are also used as the "from" extra, so the edit screen can tell an add
     * from a modify.
     */
    public static final int ADD_GARNISH = 1;
    public static final int MODIFY_GARNISH = 2;

    @BindView(R.id.garnish_listview)
    RecyclerView garnishListview;
    @BindView(R.id.no_garnish_lay)
    LinearLayout noGarnishLay;
    @BindView(R.id.add_new_category)
    TextView addNewCategory;

    /**
     * onActivityResult changes this list and then calls notifyDataSetChanged on the adapter that
     * was built from it.
     */
    private List<MenuDishBean> garnishes;
    private GarnishAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_modify_garnish);
        ButterKnife.bind(this);
        setTitle("配菜");
        garnishListview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // This has to run before the adapter is built, because garnishes is still null until
        // getGarnishes sets it.
        getGarnishes();
        adapter = new GarnishAdapter(this, garnishes);
        garnishListview.setAdapter(adapter);

        // The empty-state layout appears only when the list is empty, and onActivityResult repeats
        // the same check after every change.
        if(garnishes != null && garnishes.size() > 0){
            noGarnishLay.setVisibility(View.GONE);
        }else{
            noGarnishLay.setVisibility(View.VISIBLE);
        }

        // Tapping the title bar's back image returns the current list as the result instead of
        // just closing the screen.
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }


    /**
     * The cast holds because garnishes is either a new ArrayList or a list that came from
     * getSerializableExtra.
     */
    private void save(){
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        // This uses the same "garnish" key that getGarnishes reads, so a returned list can be
        // passed back in unchanged.
        bundle.putSerializable("garnish", (Serializable) garnishes);
        i.putExtras(bundle);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onBackPressed() {
        // save has already set the result and called finish before the default back handling runs.
        save();
        super.onBackPressed();
    }

    /**
     * Without the extra the screen starts with an empty list, so adding still works.
     */
    private void getGarnishes(){
        if(getIntent().hasExtra("garnish")){
            garnishes = (List<MenuDishBean>) getIntent().getSerializableExtra("garnish");
        }else{
            garnishes = new ArrayList<>();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, and in that case super.onActivityResult is
        // not called either.
        if(resultCode == RESULT_OK){
            MenuDishBean bean = new MenuDishBean();
            // position stays -1 unless the result carries a "position" extra, and it is only read
            // on the MODIFY_GARNISH path.
            int position = -1;
            String name = "";
            String price = "";
            if(data != null && data.getExtras() != null){
                name = data.getStringExtra("name");
                price = data.getStringExtra("price");
                //将输入的元单位价格换算为分
                if(price.contains(".")){
                    // Math.round absorbs floating-point error. For example, "0.29" gives 0.29*100,
                    // which is just under 29 as a double, and it becomes "29". A whole-yuan value
                    // such as "3" takes the integer path and becomes "300".
                    price = (Math.round(Double.parseDouble(price) * 100) + "");
                }else {
                    price = ((Integer.parseInt(price) * 100) + "");
                }
                position = data.getIntExtra("position", -1);

                bean.setName(name);
                bean.setPrice(price);
            }
            // ADD_GARNISH appends the new bean. MODIFY_GARNISH instead edits the existing entry at
            // position in place, and the new bean goes unused.
            if(requestCode == ADD_GARNISH){
                garnishes.add(bean);
            }else if(requestCode == MODIFY_GARNISH){
                garnishes.get(position).setName(name);
                garnishes.get(position).setPrice(price);
            }

            if(garnishes != null && garnishes.size() > 0){
                noGarnishLay.setVisibility(View.GONE);
            }else{
                noGarnishLay.setVisibility(View.VISIBLE);
            }

            // One refresh covers both an append and an in-place edit.
            adapter.notifyDataSetChanged();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * This runs through the debounced listener wired in the view binder. It opens the editor in
     * add mode, and the result comes back to onActivityResult under ADD_GARNISH.
     */
    @OnClick(R.id.add_new_category)
    public void onClick() {
        Intent intent = new Intent();
        intent.putExtra("from", ADD_GARNISH);
        intent.setClass(this, EditGarnishActivity.class);
        startActivityForResult(intent, ADD_GARNISH);
    }
}
