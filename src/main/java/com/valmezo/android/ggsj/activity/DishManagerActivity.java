/*
 * Hub screen whose image buttons open the dish-management subscreens, with icons and availability
 * adjusted to the merchant kind. onCreate creates the login helper, titles the page with the
 * configured dish label, then initView binds every button to this activity as its click listener.
 * initView then applies shop-style icons or, for other merchants, setViewAccordingToMerchantType,
 * which either disables the recommend, combo and specials buttons or restores them. onClick turns
 * the pressed id into an Intent and starts it.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

public class DishManagerActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton new_dish_putaway;
    private ImageButton category_manage;
    private ImageButton edit_dishes;
    private ImageButton dishes_sell_out;
    private ImageButton dishes_sold_out;
    private ImageButton recommend_special;
    private ImageButton match_combo;
    private ImageButton specialsImageButton;
    private LinearLayout no_permission_warn_lay;
    /**
     * Created in onCreate before initView, which reads isShop from it, so it must be set first.
     */
    private LoginValueUtils mLoginValueUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_dishes);
        mLoginValueUtils = new LoginValueUtils();
        // The title is the dish label from CartingToDeliveryUtils followed by 管理.
        setTitle(String.format("%s管理", CartingToDeliveryUtils.getInstance(null).dish));
        initView();
    }

    private void initView() {
        new_dish_putaway = (ImageButton) findViewById(R.id.new_dish_putaway);
        new_dish_putaway.setOnClickListener(this);
        category_manage = (ImageButton) findViewById(R.id.category_manage);
        category_manage.setOnClickListener(this);
        edit_dishes = (ImageButton) findViewById(R.id.edit_dishes);
        edit_dishes.setOnClickListener(this);
        dishes_sell_out = (ImageButton) findViewById(R.id.dishes_sell_out);
        dishes_sell_out.setOnClickListener(this);
        dishes_sold_out = (ImageButton) findViewById(R.id.dishes_sold_out);
        dishes_sold_out.setOnClickListener(this);
        recommend_special = (ImageButton) findViewById(R.id.recommend_special);
        recommend_special.setOnClickListener(this);
        match_combo = (ImageButton) findViewById(R.id.match_combo);
        match_combo.setOnClickListener(this);
        specialsImageButton = (ImageButton) findViewById(R.id.image_btn_specials);
        specialsImageButton.setOnClickListener(this);
        // The permission banner has no click listener; it is only shown or hidden by the
        // merchant-type methods below.
        no_permission_warn_lay = (LinearLayout) findViewById(R.id.no_permission_lay);


        //根据商家类型设置按钮展示方式

        if (mLoginValueUtils.isShop()) {
            //实体店使用商品图标
            new_dish_putaway.setImageResource(R.mipmap.new_goods_putaway);
            // Shops get goods icons on every button except category_manage and match_combo; the
            // banner and the enabled states are left as the layout sets them.
            edit_dishes.setImageResource(R.mipmap.edit_goods);
            dishes_sell_out.setImageResource(R.mipmap.goods_sell_out);
            dishes_sold_out.setImageResource(R.mipmap.goods_sold_out);
            recommend_special.setImageResource(R.mipmap.recommend_goods);
            specialsImageButton.setImageResource(R.mipmap.special_goods);
        } else {
            // 非实体店
            setViewAccordingToMerchantType();
        }
    }

    @Override
    public void onClick(View v) {
        // Cases either call setClass on this Intent, which keeps extras added just before, or
        // replace it with a fresh Intent that carries no extras.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_ensure:
                intent = new Intent(this, WebViewActivity.class);
                // The preview URL is the microweb base, the entId, then /delivery for shops or
                // /dish otherwise, repeated as a query; entId 42 gives base + "42/dish?entId=42".
                intent.putExtra("url", mLoginValueUtils.isShop() ? CommonUtils.getMicrowebUrl() + mLoginValueUtils.getEntId() + "/delivery?entId=" + mLoginValueUtils.getEntId()
                        : CommonUtils.getMicrowebUrl() + mLoginValueUtils.getEntId() + "/dish?entId=" + mLoginValueUtils.getEntId());
                intent.putExtra("title", "预览菜单");
                break;

            case R.id.new_dish_putaway:
                //新品上架
                intent.putExtra("from", 1);
                intent.setClass(this, AddOrModifyNewDishActivity.class);

                break;
            case R.id.category_manage:
                //分类管理
                intent.setClass(this, DishCategoryActivity.class);
                break;
            case R.id.edit_dishes:
                //修改菜品信息
                intent.putExtra("from", "editDish");
                intent.setClass(this, ChooseDishesActivity.class);
                break;
            case R.id.dishes_sell_out:
                //菜品沽清
                intent = new Intent(this, DishClearActivity.class);
                break;
            case R.id.dishes_sold_out:
                //菜品下架
                intent = new Intent(this, DishDownShelfActivity.class);
                break;
            case R.id.recommend_special:
                //菜品推荐
                intent = new Intent(this, DishesRecommendActivity.class);
                break;
            case R.id.match_combo:
                //菜品套餐
                intent.setClass(this, SuitOfDishesActivity.class);
                break;
            case R.id.image_btn_specials:
                //特价菜
                intent = new Intent(this, SpecialsActivity.class);
                break;
            default:
                break;
        }
        // Runs for every id, the default included, with whatever Intent that case left behind.
        startActivity(intent);
    }


    /**
     * 根据商家类型设置页面展示内容
     */
    public void setViewAccordingToMerchantType() {
        // The type is a string code: "10" disables the three premium buttons; "11", "01", "00" and
        // an empty value enable them; any other code leaves the buttons unchanged.
        String type = new LoginValueUtils().getMerchantType();

        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "10":
                    //无权限：禁用推荐、套餐和特价菜
                    no_permission_warn_lay.setVisibility(View.VISIBLE);
                    // Both the icons and setEnabled(false) are changed, so the buttons look locked
                    // and taps no longer reach onClick.
                    recommend_special.setImageResource(R.mipmap.no_permission_recommend_special);
                    match_combo.setImageResource(R.mipmap.no_permission_match_combo);
                    specialsImageButton.setImageResource(R.mipmap.no_permission_special_dish);
                    recommend_special.setEnabled(false);
                    match_combo.setEnabled(false);
                    specialsImageButton.setEnabled(false);
                    break;
                case "11":
                case "01":
                case "00":
                    setPlusMerchantView();
                    break;
                default:
                    break;
            }
        } else {
            //type为空时按普通商家处理
            setPlusMerchantView();
        }
    }

    /**
     * 展示普通商家
     */
    public void setPlusMerchantView() {

        // The exact counterpart of the "10" case: it hides the banner, restores normal icons and
        // re-enables the three buttons.
        no_permission_warn_lay.setVisibility(View.GONE);
        recommend_special.setImageResource(R.mipmap.recommend_special);
        match_combo.setImageResource(R.mipmap.match_combo);
        specialsImageButton.setImageResource(R.mipmap.special_dish);
        recommend_special.setEnabled(true);
        match_combo.setEnabled(true);
        specialsImageButton.setEnabled(true);

    }


}
