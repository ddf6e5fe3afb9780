/*
 * Lets the user set a discount price and usage limits for one dish, either creating a new special
 * from a menu dish (from = 3, the default) or editing existing specials (from = 2), then posts the
 * result to the server. onCreate reads the intent, and initView builds the header, one price
 * editor per special and the DiscountLimitFragment, in that order. Each price editor goes into
 * edList tagged with its SpecialDish; save() and isNeedSave() walk that list. The request listener
 * set up by initListener closes the activity on success, and onBack asks before dropping unsaved
 * edits in edit mode.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.DiscountAttrValuePair;
import com.valmezo.android.ggsj.bean.DiscountLimit;
import com.valmezo.android.ggsj.bean.MenuAttrPriceBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.PropsBean;
import com.valmezo.android.ggsj.bean.SpecialAttrCombo;
import com.valmezo.android.ggsj.bean.SpecialDish;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.fragment.DiscountLimitFragment;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditSpecialDishActivity extends BaseActivity {

    /**
     * Passed as the first argument to DiscountLimitFragment.newInstance in both create and edit
     * mode.
     */
    private static final int DAILY_DISH_NUM = 1;
    /**
     * Layout params of llSelectedCombo, kept so the expand/collapse click can switch its height
     * without fetching them again.
     */
    RelativeLayout.LayoutParams layoutParams;

    //编辑的赠菜
    private SpecialDish specialDish;
    /**
     * In edit mode the list from the intent; in create mode a one-element list holding the special
     * built from the menu dish. initView makes one price editor per entry.
     */
    private List<SpecialDish> specialDishes;
    private List<SpecialDish> specialDishList;

    private MenuDishBean dishBean;
    private DiscountLimitFragment mFragment;

    @BindView(R.id.dish_pic_img)
    ImageView dishPicImg;
    @BindView(R.id.dish_name_txt)
    TextView dishNameTxt;
    @BindView(R.id.original_price_txt)
    TextView originalPriceTxtTop;
    @BindView(R.id.vip_price_txt)
    TextView vipPriceTxt;
    @BindView(R.id.dish_unit_txt)
    TextView dishUnitTxtTop;
    @BindView(R.id.present_price_edit)
    MoneyEditText presentPriceEditTop;
    @BindView(R.id.img_expand_text)
    ImageView imgExpandText;
    @BindView(R.id.discount_limit_set_lay)
    FrameLayout discountLimitSetLay;
    @BindView(R.id.ll_selected)
    LinearLayout llSelected;
    @BindView(R.id.ll_selected_combo)
    LinearLayout llSelectedCombo;
    @BindView(R.id.rl_selected_combo)
    RelativeLayout rlSelectedCombo;
    @BindView(R.id.top_divider)
    View topDivider;
    @BindView(R.id.tv_dish_unit)
    TextView tvDishUnit;
    @BindView(R.id.ll_dish_vip_price)
    LinearLayout llDishVipPrice;
    @BindView(R.id.ll_add_price)
    LinearLayout llAddPrice;
    @BindView(R.id.ll_new_combo)
    LinearLayout llNewCombo;
    private int from;   //2 编辑赠菜, 3 新增赠菜
    private LayoutInflater inflater;

    /**
     * Price editors in the order they were built, each tagged with its SpecialDish; save() relies
     * on this order to pair prices with dishes.
     */
    private List<EditText> edList = new ArrayList<>();
    private Map<String, MenuAttrPriceBean> sAttrPriceMap;

    //记录下初始赠菜的默认值
    private Map<String, String> mOriglSAttrPrices = new HashMap<>();

    /**
     * Baseline limits captured in edit mode only; isNeedSave compares the fragment's current
     * limits against it, and a null value skips that check.
     */
    private DiscountLimit mOriglLimit;

    private CommonRequestListener mRequestListener;

    /**
     * Collapsed height of the selected-combo list; in create mode it is replaced by the line
     * height of a row's text, so only about one row shows.
     */
    private int llHeight = 16;
    /**
     * Toggled on each click of rlSelectedCombo and picks between expanded and collapsed height.
     */
    private boolean isExpand = false;

    private LoginValueUtils mLoginValueUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_specials);
        ButterKnife.bind(this);
        mLoginValueUtils = new LoginValueUtils();
        // Any value other than 2 or 3 sets up neither mode, and initView then depends on
        // specialDishes being set.
        from = getIntent().getIntExtra("from", 3);

        // Create mode: the menu dish is turned into a SpecialDish, and each attribute
        // combination's present price is recorded under its key in mOriglSAttrPrices.
        if (from == 3) {
            dishBean = (MenuDishBean) getIntent().getSerializableExtra("main");
            specialDish = OrderHelpUtils.menuDishBeanToSpecialDish(dishBean);
            sAttrPriceMap = dishBean.getsAttrPriceMap();
            if (sAttrPriceMap != null) {
                for (String key : sAttrPriceMap.keySet()) {
                    String p = sAttrPriceMap.get(key).getPrice();
                    mOriglSAttrPrices.put(key, p);
                }
            }

        } else if (from == 2) {
            // Edit mode: the first special in the list supplies the shared header values (picture,
            // name, limits).
            specialDishes = getIntent().getParcelableArrayListExtra("main");
            specialDish = specialDishes.get(0);
        }
        inflater = LayoutInflater.from(EditSpecialDishActivity.this);
        initView();
        initListener();
    }

    /***
     * 编辑赠菜视图更新
     */
    private void initViewWhenEdit() {
        // A missing picture hides the image; otherwise the path is appended to the microweb base
        // URL with backslashes turned into slashes, e.g. "img\a.jpg" becomes "img/a.jpg". Glide
        // shows a 10% thumbnail first and the default picture on error.
        if (TextUtils.isEmpty(specialDish.getDishPic())) {
            dishPicImg.setVisibility(View.GONE);
        } else {
            StringBuilder url = new StringBuilder();
            url.append(CommonUtils.getMicrowebUrl())
                    .append(specialDish.getDishPic().replaceAll("\\\\", "/"));
            Glide.with(EditSpecialDishActivity.this).load(url.toString()).thumbnail(0.1f)
                    .apply(new RequestOptions()
                            .error(R.mipmap.default_dish_pic))
                    .into(dishPicImg);
        }
        dishNameTxt.setText(specialDish.getDishName());
        llSelected.setVisibility(View.GONE);
        topDivider.setVisibility(View.GONE);
        // The limits come only from the first special, and only the time type is carried into
        // UseTime; the other UseTime fields are null.
        DiscountLimit limit = new DiscountLimit();
        limit.setIsWeekendUse(specialDish.getIsWeekendUse());
        limit.setIsHolidayUse(specialDish.getIsHolidayUse());
        limit.setMaxSalesNum(specialDish.getMaxSalesNum());
        limit.setIsShare(specialDish.getIsShare());
        limit.setUseTime(new DiscountLimit.UseTime(specialDish.getTimeType(), null, null, null));
        // The copy is the baseline for isNeedSave, kept apart from the instance handed to the
        // fragment for editing.
        mOriglLimit = limit.copy();
        mFragment = DiscountLimitFragment.newInstance(DAILY_DISH_NUM, limit);
    }

    /***
     * 新增赠菜视图更新
     */
    private void initViewWhenCreat() {
        // Wraps the single new special in a list so initView's editor loop works the same way for
        // both modes.
        specialDishes = new ArrayList<>();
        specialDishes.add(specialDish);
        if (TextUtils.isEmpty(dishBean.getDishPic())) {
            dishPicImg.setVisibility(View.GONE);
        } else {
            StringBuilder url = new StringBuilder();
            url.append(CommonUtils.getMicrowebUrl())
                    .append(dishBean.getDishPic().replaceAll("\\\\", "/"));
            Glide.with(EditSpecialDishActivity.this).load(url.toString()).thumbnail(0.1f)
                    .apply(new RequestOptions()
                            .error(R.mipmap.default_dish_pic))
                    .into(dishPicImg);
        }
        dishNameTxt.setText(dishBean.getName());
        // With no attribute-price entries the combo summary and its divider are hidden; otherwise
        // one summary row is added per entry.
        if (sAttrPriceMap == null || sAttrPriceMap.size() == 0) {
            llSelected.setVisibility(View.GONE);
            topDivider.setVisibility(View.GONE);
        } else {
            llSelected.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);
            for (String key : sAttrPriceMap.keySet()) {
                View selectedComboView = inflater.inflate(R.layout.item_selected_combo, null);
                TextView selectedComboTxt = (TextView) selectedComboView.findViewById(R.id.tv_selected_combo);
                // The prices are stored as strings and parsed here, so a non-numeric value would
                // throw; each row reads "options    原价￥x/份  现价￥y/份".
                String originalPrice = OrderHelpUtils.formatTotal(Double.parseDouble(sAttrPriceMap.get(key).getOriginalPrice()));
                String presentPrice = OrderHelpUtils.formatTotal(Double.parseDouble(sAttrPriceMap.get(key).getPrice()));
                String textValue = sAttrPriceMap.get(key).getSpecialOptions() + "    原价￥" + originalPrice + "/份" + "  现价￥" + presentPrice + "/份";
                selectedComboTxt.setText(textValue);
                llHeight = selectedComboTxt.getLineHeight();
                llSelectedCombo.addView(selectedComboView);
            }
            // Collapses the list to llHeight on first show; the click handler below restores
            // WRAP_CONTENT to show every row.
            layoutParams = (RelativeLayout.LayoutParams) llSelectedCombo.getLayoutParams();
            layoutParams.height = llHeight;
            llSelectedCombo.setLayoutParams(layoutParams);
            rlSelectedCombo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrow turns 0→180° when expanding and back when collapsing, 250 ms each,
                    // and fillAfter keeps the final angle.
                    isExpand = !isExpand;
                    if (isExpand) {//属性组合展开
                        RotateAnimation animation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF,
                                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//从0度到180度（图标向上指）
                        animation.setDuration(250);//动画持续时间
                        animation.setFillAfter(true);
                        imgExpandText.setAnimation(animation);
                        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        llSelectedCombo.setLayoutParams(layoutParams);
                    } else { //属性组合隐藏
                        RotateAnimation animation = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF,
                                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//从180度到0度（图标向下指）
                        animation.setDuration(250);
                        animation.setFillAfter(true);
                        imgExpandText.setAnimation(animation);
                        layoutParams.height = llHeight;
                        llSelectedCombo.setLayoutParams(layoutParams);
                    }
                }
            });
        }

        // The fragment receives a limit built from the special only when the dish has attribute
        // prices; otherwise it receives null.
        DiscountLimit limit = new DiscountLimit();
        //没有属性价格时limit为空
        if (dishBean.getsAttrPriceMap() == null || dishBean.getsAttrPriceMap().isEmpty()) {
            limit = null;
        } else {
            limit.setIsWeekendUse(specialDish.getIsWeekendUse());
            limit.setIsHolidayUse(specialDish.getIsHolidayUse());
            limit.setMaxSalesNum(specialDish.getMaxSalesNum());
            limit.setIsShare(specialDish.getIsShare());
            limit.setUseTime(new DiscountLimit.UseTime(specialDish.getTimeType(), null, null, null));
        }
        mFragment = DiscountLimitFragment.newInstance(DAILY_DISH_NUM, limit);
    }


    /**
     * The mode-specific setup must run before the editor loop, because it fills specialDishes and
     * creates mFragment, which is added at the end.
     */
    private void initView() {

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("保存");
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving runs only when the fragment exists and its canSave() accepts the entered
                // limits.
                if (mFragment == null) {
                    return;
                }

                if (mFragment.canSave()) {
                    save();
                }
            }
        });
        setTitle(String.format("编辑%s",
                CartingToDeliveryUtils.getInstance(null).specialPriceDish));
        // Only modes 3 and 2 are handled; each creates mFragment.
        if (from == 3) {
            initViewWhenCreat();
        } else if (from == 2) {
            initViewWhenEdit();
        }

        // For each special, a dish without attribute combos uses the shared top price field; a
        // dish with combos gets its own inflated row appended to llNewCombo. Visibility of
        // llNewCombo and llAddPrice is set on every pass, so the last special decides it.
        if (specialDishes.size() > 0) {
            for (SpecialDish special : specialDishes) {
                View combo = inflater.inflate(R.layout.item_edit_combo, null);
                LinearLayout llProps = (LinearLayout) combo.findViewById(R.id.ll_props);
                LinearLayout llBottom = (LinearLayout) combo.findViewById(R.id.ll_bottom);
                LinearLayout llVipPrice = (LinearLayout) combo.findViewById(R.id.ll_vipPrice);
                TextView originalPriceTxt = (TextView) combo.findViewById(R.id.original_price_txt);
                TextView comboVipPriceTxt = (TextView) combo.findViewById(R.id.vip_price_txt);
                TextView dishUnitTxt = (TextView) combo.findViewById(R.id.tv_dish_unit);
                MoneyEditText presentPriceEdit = (MoneyEditText) combo.findViewById(R.id.present_price_edit);
                TextView comboDishUnitTxt = (TextView) combo.findViewById(R.id.dish_unit_txt);

                if (special.getAttrCombo() == null || special.getAttrCombo().size() <= 0) {
                    llProps.setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                    llNewCombo.setVisibility(View.GONE);
                    llAddPrice.setVisibility(View.VISIBLE);
                } else {

                    llProps.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    llNewCombo.setVisibility(View.VISIBLE);
                    llAddPrice.setVisibility(View.GONE);
                    for (SpecialAttrCombo attrCombo : special.getAttrCombo()) {
                        // Combos whose multiSelect is "1" are not listed; option names separated
                        // by "|" are shown comma-separated, e.g. "A|B" becomes "A,B".
                        if (!"1".equals(attrCombo.getMultiSelect())) {
                            View attrCombos = inflater.inflate(R.layout.item_props_edit_special, null);
                            TextView tvAttrName = (TextView) attrCombos.findViewById(R.id.tv_attrName);
                            TextView tvOptions = (TextView) attrCombos.findViewById(R.id.tv_options);
                            tvAttrName.setText(attrCombo.getAttrName() + "：");
                            tvOptions.setText(attrCombo.getOptionName().replace("|", ","));
                            llProps.addView(attrCombos);
                        }

                    }

                }
                originalPriceTxt.setText(OrderHelpUtils.formatTotal(special.getOriginalPrice()));
                // A VIP price of 0 or -1 is treated as none and hides both the row and header VIP
                // sections; save() uses the same test.
                if (special.getVipPrice() == 0 || special.getVipPrice() == -1) {
                    llVipPrice.setVisibility(View.GONE);
                    llDishVipPrice.setVisibility(View.GONE);
                } else {
                    llVipPrice.setVisibility(View.VISIBLE);
                    llDishVipPrice.setVisibility(View.VISIBLE);
                }
                comboVipPriceTxt.setText(OrderHelpUtils.formatTotal(special.getVipPrice()));
                comboDishUnitTxt.setText("/" + special.getDishUnit());
                dishUnitTxt.setText("/" + special.getDishUnit());

                // The header fields are overwritten on each pass, so they end up showing the last
                // special's values.
                tvDishUnit.setText("/" + special.getDishUnit());
                originalPriceTxtTop.setText(OrderHelpUtils.formatTotal(special.getOriginalPrice()));
                vipPriceTxt.setText(OrderHelpUtils.formatTotal(special.getVipPrice()));
                dishUnitTxtTop.setText("/" + special.getDishUnit());

                // A present price of 0 leaves the field empty, so the user must type a price
                // before save() accepts it.
                if (special.getPresentPrice() == 0) {
                    presentPriceEdit.setText("");
                    presentPriceEditTop.setText("");
                } else {
                    String p = special.getPresentPrice() + "";
                    presentPriceEdit.setText(OrderHelpUtils.formatTotal(Double.parseDouble(p)));
                    presentPriceEditTop.setText(OrderHelpUtils.formatTotal(Double.parseDouble(p)));
                }

                // Tagging binds each editor to its special; save() and isNeedSave() read the tag
                // back to compare prices.
                if (special.getAttrCombo() == null || special.getAttrCombo().size() <= 0) {
                    presentPriceEditTop.setTag(special);
                    edList.add(presentPriceEditTop);
                } else {
                    presentPriceEdit.setTag(special);
                    edList.add(presentPriceEdit);
                    llNewCombo.addView(combo);
                }

            }
        }

        // Adds the limits fragment into its container; mFragment must be non-null by this point.
        getSupportFragmentManager().beginTransaction().add(R.id.discount_limit_set_lay, mFragment)
                .commit();
    }


    private void initListener() {

        // The result is cast straight to Boolean. dismissBaseDialog closes the wait dialog opened
        // in save(); on success a take_order_success event is posted and the activity finishes,
        // and on failure it stays open for another try.
        mRequestListener = new CommonRequestListener() {
            @Override
            public void response(Object result) {
                boolean isSuccess = (Boolean) result;
                dismissBaseDialog();
                if (isSuccess) {
                    UITools.makeToast("保存成功", EditSpecialDishActivity.this);
                    EventBus.getDefault().post(new CommonEvent("take_order_success"));
                    finish();
                } else {
                    UITools.makeToast("保存失败", EditSpecialDishActivity.this);
                }
            }
        };
    }

    /**
     * Returns the price in hundredths, or -1 when the text is empty, not a number, or not above
     * zero. E.g. "12.5" gives 1250, "3" gives 300, "0" or "abc" gives -1.
     */
    public static int isLegalPrice(String str) {
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        try {
            int price;
            if (str.contains(".")) {
                // The cast truncates, so "0.001" becomes 0 and is rejected by the check below.
                price = (int) (Double.valueOf(str) * 100);
            } else {
                price = Integer.parseInt(str) * 100;
            }

            // Thrown only to reach the shared catch, which turns every rejection into -1.
            if (price <= 0) {
                throw new NumberFormatException("maxSale must large than 0");
            }
            return price;

        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Serialises the dish's selected options to a JSON list of DiscountAttrValuePair, or returns
     * "" when there are none, in which case save() sends no attrCombo.
     */
    private static String buildDiscountDishAttrComboFromMenuDish(MenuDishBean dishBean) {
        // Options are sorted only when both attributes and main options exist.
        if (dishBean.getAttributes() != null && dishBean.getMainOption() != null) {
            OrderHelpUtils.sortOptionMap(dishBean);
        }

        String attrComboValue = "";
        List<DiscountAttrValuePair> list = new ArrayList<>();
        Map<String, String> attrId_subId = new LinkedHashMap<>();
        //处理主属性
        Map<String, String> mainOption = dishBean.getMainOption();
        if (mainOption != null) {
            for (String key : mainOption.keySet()) {
                // Main options are written with 0 as the third argument and 1 as the fourth.
                list.add(new DiscountAttrValuePair(key, mainOption.get(key), 0, 1));
            }
        }

        Map<String, String> extraOption = dishBean.getExtraOptions();
        if (extraOption != null) {
            for (String key : extraOption.keySet()) {
                // Extra options take the multiSelect value of their attribute, looked up by the
                // same key in getAttributes(), with 0 as the fourth argument.
                list.add(new DiscountAttrValuePair(key, extraOption.get(key),
                        dishBean.getAttributes().get(key).getMultiSelect(), 0));
            }
        }

        if (!list.isEmpty()) {
            Gson gson = new Gson();
            attrComboValue = gson.toJson(list);
        }
        return attrComboValue;
    }

    /***
     * 赠菜属性/现价编辑提交保存
     */
    private void save() {
        // Every editor is validated before anything is sent; the first failure shows a toast and
        // returns, so no partial request is made.
        List<SpecialDish> dishList = new ArrayList<>();
        List<Integer> priceList = new ArrayList<>();
        for (EditText et : edList) {
            SpecialDish special = new SpecialDish();
            special = (SpecialDish) et.getTag();
            //校验现价
            String presentPriceStrNew = et.getText().toString().trim();
            if (TextUtils.isEmpty(presentPriceStrNew)) {
                UITools.makeToast("请输入现价", EditSpecialDishActivity.this);
                et.setFocusable(true);
                return;
            }
            // isLegalPrice only validates; the cents value is computed again below with
            // CommonUtils.priceMult100 for decimal input, while integer input is multiplied by
            // 100, e.g. "12" gives 1200.
            if (-1 == isLegalPrice(presentPriceStrNew)) {
                UITools.makeToast("请输入有效的现价", EditSpecialDishActivity.this);
                et.setFocusable(true);
                return;
            }
            int presentPrice;
            if (presentPriceStrNew.contains(".")) {
                presentPrice = CommonUtils.priceMult100(presentPriceStrNew);
            } else {
                presentPrice = Integer.parseInt(presentPriceStrNew) * 100;
            }
            // The cents value is compared directly with the stored original price, and must be
            // strictly lower.
            if (presentPrice >= special.getOriginalPrice()) {
                UITools.makeToast("现价需低于原价", EditSpecialDishActivity.this);
                return;
            }
            // The VIP check applies only when a VIP price exists, i.e. is not 0 or -1; the special
            // price must be strictly below it.
            if (presentPrice >= special.getVipPrice() && (special.getVipPrice() != 0 && special.getVipPrice() != -1)) {
                UITools.makeToast("特价需低于会员价", EditSpecialDishActivity.this);
                return;
            }
            // The validated price is kept apart from the tagged dish, which keeps its stored price.
            priceList.add(presentPrice);
            dishList.add(special);
        }

        Map<String, String> param = new HashMap<>();
        String attrComboValue;
        // Create mode sends one flat set of fields, using the single price collected because
        // specialDishes holds one entry in this mode.
        if (from == 3) {
            attrComboValue = buildDiscountDishAttrComboFromMenuDish(dishBean);
            param.put("presentPrice", priceList.get(0) + "");
            param.put("dishId", dishBean.getDishId());
            param.put("dishName", dishBean.getName());
            param.put("isLimit", dishBean.getIsLimit() + "");
            param.put("dailySupplies", dishBean.getDailySupplies() + "");
            if (!TextUtils.isEmpty(attrComboValue)) {
                param.put("attrCombo", attrComboValue);
            }
            if (mFragment != null) {
                DiscountLimit limit = mFragment.getDiscountLimit();
                param.put("maxSalesNum", limit.getMaxSalesNum() + "");
                param.put("isShare", limit.getIsShare() + "");
                param.put("useTime", new Gson().toJson(limit.getUseTime()));
                param.put("isWeekendUse", limit.getIsWeekendUse() + "");
                param.put("isHolidayUse", limit.getIsHolidayUse() + "");
            }

        } else if (from == 2) {
            // Edit mode sends a JSON array with one map per special; index walks priceList in step
            // with dishList, and every special gets the same limit values from the fragment.
            List<Map<String, String>> dishLists = new ArrayList<>();
            Map<String, String> dishDetail;
            int index = 0;
            for (SpecialDish dish : dishList) {
                dishDetail = new HashMap<>();
                dishDetail.put("specialId", dish.getId());
                dishDetail.put("dishName", dish.getDishName());
                dishDetail.put("presentPrice", priceList.get(index++) + "");
                dishDetail.put("isLimit", dish.getIsLimit() + "");
                dishDetail.put("dailySupplies", dish.getDailySupplies() + "");
                dishDetail.put("dishId", dish.getDishId());
                if (mFragment != null) {
                    DiscountLimit limit = mFragment.getDiscountLimit();
                    dishDetail.put("maxSalesNum", limit.getMaxSalesNum() + "");
                    dishDetail.put("isShare", limit.getIsShare() + "");
                    dishDetail.put("useTime", new Gson().toJson(limit.getUseTime()));
                    dishDetail.put("isWeekendUse", limit.getIsWeekendUse() + "");
                    dishDetail.put("isHolidayUse", limit.getIsHolidayUse() + "");
                }
                dishLists.add(dishDetail);
            }
            param.put("specialOfferDishArray", new Gson().toJson(dishLists));
        }
        showBaseDialog("请稍候");
        // The first argument is true in edit mode and false in create mode; mRequestListener
        // handles the reply.
        DishHttpRequest.addAndSaveSpecialDish(from != 3, param, mRequestListener);
    }


    /**
     * Reports a change when any valid entered price, in cents, differs from the special's stored
     * present price, or when the limits differ from the edit-mode baseline. Empty or invalid
     * entries are skipped, so they never count as changes.
     */
    private boolean isNeedSave() {
        for (EditText et : edList) {
            SpecialDish special = (SpecialDish) et.getTag();
            String presentPriceStrNew = et.getText().toString().trim();
            if (special == null || -1 == isLegalPrice(presentPriceStrNew)) {
                continue;
            }
            int p = 0;
            if (presentPriceStrNew.contains(".")) {
                p = CommonUtils.priceMult100(presentPriceStrNew);
            } else {
                p = Integer.parseInt(presentPriceStrNew) * 100;
            }
            if (special.getPresentPrice() != p) {
                return true;
            }
        }
        if (mOriglLimit != null) {
            DiscountLimit limit = mFragment.getDiscountLimit();
            if (!mOriglLimit.equals(limit)) {
                return true;
            }
        }
        return false;
    }

    private void onBack() {
        // Create mode, or edit mode with nothing changed, closes at once; otherwise a confirmation
        // dialog is shown.
        if (from != 2 || !isNeedSave()) {
            finish();
            return;
        }
        CommonDialog dialog = new CommonDialog(EditSpecialDishActivity.this, new CommonDialog.clickListener() {
            @Override
            public void clickSure(String action) {
                // Only action "1" finishes; any other action keeps the activity open with its
                // edits.
                if ("1".equals(action)) {
                    finish();
                }
            }
        }, "优惠内容未保存", "确定放弃修改？", "取消", "确定",
                getResources().getColor(R.color.color_red_button_up));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // onBack() finishes the activity itself or asks for confirmation first
        onBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result goes to the limits fragment first, when it exists, and then to the base
        // class.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
