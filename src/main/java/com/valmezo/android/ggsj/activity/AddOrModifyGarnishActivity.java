/*
 * Lets the user view, add and rename the side dishes of a menu item and returns the edited list to
 * the caller. onCreate reads the list from the intent extra "garnish", or starts an empty one, and
 * shows it in a vertical RecyclerView through GarnishAdapter. The add button opens
 * EditGarnishActivity, and onActivityResult turns the returned name and price into a MenuDishBean
 * that is appended or written into an existing entry. Leaving by the back image or the back key
 * puts the list back under "garnish" with RESULT_OK. The adapter and this activity share the same
 * list object, so changes here appear after notifyDataSetChanged.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Activity;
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

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.GarnishAdapter;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:配菜
 */
public class AddOrModifyGarnishActivity extends BaseActivity {
    @BindView(R.id.garnish_listview)
    RecyclerView garnishListview;
    @BindView(R.id.no_garnish_lay)
    LinearLayout noGarnishLay;

    /**
     * Request codes for EditGarnishActivity; onActivityResult uses them to decide between
     * appending and updating in place.
     */
    public static final int ADD_GARNISH = 1;
    public static final int MODIFY_GARNISH = 2;
    @BindView(R.id.add_new_category)
    TextView addNewCategory;
    /**
     * Shared with the adapter; its reference must not be replaced after onCreate, or the adapter
     * would keep showing the old list.
     */
    private List<MenuDishBean> garnishes;
    private GarnishAdapter adapter;
    @BindView(R.id.tv_no_side)
    TextView tvNoSide;
    private LoginValueUtils mLoginValueUtils;
    /**
     * Current garnish names, rebuilt in onResume and passed to EditGarnishActivity under "names".
     */
    private ArrayList<String> names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_modify_garnish);
        ButterKnife.bind(this);
        mLoginValueUtils = new LoginValueUtils();
        // The title, empty-state text and add-button text all use the subDish label from
        // CartingToDeliveryUtils, so they change together.
        setTitle(CartingToDeliveryUtils.getInstance(null).subDish);
        tvNoSide.setText(String.format("暂无%s", CartingToDeliveryUtils.getInstance(null).subDish));
        addNewCategory.setText(String.format("添加%s", CartingToDeliveryUtils.getInstance(null).subDish));
        garnishListview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Must run before the adapter is created, because the adapter receives this list
        // reference.
        getGarnishes();
        names = new ArrayList<>();
        adapter = new GarnishAdapter(this, garnishes);
        garnishListview.setAdapter(adapter);
        // Shows the empty-state layout only when the list has no entries.
        if (garnishes != null && garnishes.size() > 0) {
            noGarnishLay.setVisibility(View.GONE);
        } else {
            noGarnishLay.setVisibility(View.VISIBLE);
        }
        // The back image saves and finishes instead of leaving without a result.
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        Intent intent = new Intent();
        Bundle bundles = new Bundle();
        // The list is stored as Serializable under the same key it was read from, so the caller
        // can read it the same way it passed it in.
        bundles.putSerializable("garnish", (Serializable) garnishes);
        intent.putExtras(bundles);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        save();
        super.onBackPressed();
    }

    private void getGarnishes() {
        // Without the extra, an empty list is used, so garnishes is never null after this method.
        if (getIntent().hasExtra("garnish")) {
            garnishes = (List<MenuDishBean>) getIntent().getSerializableExtra("garnish");
        } else {
            garnishes = new ArrayList<>();
        }
    }

    /**
     * Results other than RESULT_OK change nothing and show nothing, so a cancelled edit keeps the
     * list as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String name = "";
            String price = "";
            MenuDishBean garnish = new MenuDishBean();
            // Stays -1 when no extras come back; only the modify path reads it.
            int position = -1;
            if (data != null && data.getExtras() != null) {
                name = data.getStringExtra("name");
                String temPrice = data.getStringExtra("price");

                // price is stored in cents
                if (temPrice.contains(".")) {
                    double v = Double.parseDouble(temPrice) * 100;
                    price = Math.round(v) + "";
                } else {
                    int pri = Integer.parseInt(temPrice) * 100;
                    price = pri + "";
                }
                position = data.getIntExtra("position", -1);
                garnish.setName(name);
                garnish.setPrice(price);
            }
            // ADD_GARNISH appends the new bean; MODIFY_GARNISH updates name and price of the
            // existing entry at the returned position.
            switch (requestCode) {
                case ADD_GARNISH:
                    garnishes.add(garnish);
                    break;
                case MODIFY_GARNISH:
                    garnishes.get(position).setName(name);
                    garnishes.get(position).setPrice(price);
                    break;
            }
            // The empty state is checked again because an add can turn an empty list into a
            // non-empty one.
            if (garnishes != null && garnishes.size() > 0) {
                noGarnishLay.setVisibility(View.GONE);
            } else {
                noGarnishLay.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Bound to the add button; opens EditGarnishActivity for a new entry.
     */
    @OnClick(R.id.add_new_category)
    public void onClick() {
        Intent intent = new Intent();
        // "from" is set to 1, the same value as ADD_GARNISH.
        intent.putExtra("from", 1);
        intent.putStringArrayListExtra("names", names);
        intent.setClass(this, EditGarnishActivity.class);
        startActivityForResult(intent, ADD_GARNISH);

    }

    /**
     * Rebuilds names from the current list each time the screen returns, so the list passed with
     * the next add includes entries just added or renamed.
     */
    @Override
    protected void onResume() {
        names.clear();
        for (MenuDishBean garnish : garnishes) {
            names.add(garnish.getName());

        }
        super.onResume();
    }
}
