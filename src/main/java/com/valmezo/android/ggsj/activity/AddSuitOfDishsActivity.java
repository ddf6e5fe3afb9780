/*
 * Creates a new set-meal dish, or edits an existing one when the launching intent carries a
 * "dishId". In edit mode the details are fetched first and used to fill the form and the static
 * select_dishes list. Dishes are chosen in ChooseDishesActivity, which receives the current
 * selection through GlobalContext.shopping_cart_list. A CommonEvent with message
 * "AddSuitOfDishesOver" makes this screen redraw the list from select_dishes. Saving validates the
 * form, then uploadTask uploads a locally picked image before save() posts the form map through
 * DishHttpRequest.addOrUpdateDish.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.SuitOfDishDetailsInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.FileUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 创建套餐
 */
@RuntimePermissions
public class AddSuitOfDishsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_dish_price)
    MoneyEditText etDishPrice;
    @BindView(R.id.add_suit_daily_support_num_lay)
    LinearLayout add_suit_daily_support_num_lay;
    @BindView(R.id.et_dish_name)
    EditText etDishName;
    @BindView(R.id.et_dish_info)
    EditText etDishInfo;
    @BindView(R.id.iv_dish_image)
    ImageView ivDishImage;
    @BindView(R.id.btn_select)
    TextView btnSelect;
    @BindView(R.id.ll_select_all_dishes)
    LinearLayout llSelectAllDishes;
    @BindView(R.id.btn_change)
    TextView btnChange;
    @BindView(R.id.tv_txt_dish_img)
    TextView tvTxtDishImg;
    @BindView(R.id.tv_info_limit)
    TextView tvInfoLimit;
    @BindView(R.id.tv_select_dishes_price)
    TextView tvSelectDishesPrice;
    @BindView(R.id.tv_contain_dishes)
    TextView tvContainDishes;
    @BindView(R.id.ll_dishes)
    LinearLayout llDishes;
    @BindView(R.id.add_suit_dish_daily_support_num)
    TextView add_suit_dish_daily_support_num;
    /**
     * Static so that other screens can read and fill it. It outlives this activity until onDestroy
     * clears it, and initDishesData may replace it with a re-sorted list.
     */
    public static List<MenuDishBean> select_dishes = new ArrayList<>();

    /**
     * Request code for the photo picker result handled in onActivityResult.
     */
    private final int REQUEST_CODE = 1;
    private LayoutInflater inflater;
    private LoginValueUtils loginValueUtils;
    /**
     * Set only in edit mode once the details request returns; save() reads its dishId.
     */
    private SuitOfDishDetailsInfo info;
    private Dialog dialog;
    /**
     * Request code for DailySupplyQuantityActivity, whose "dishnum" result replaces the daily
     * supply label.
     */
    private final int CHANGE_NUM_CODE = 2;
    /**
     * Holds one of three kinds of value: empty when no image is chosen, a local file path after
     * picking, or a URL built from CommonUtils.getMicrowebUrl() after loading or uploading.
     */
    private String imageUrl = "";//用户选择数据
    /**
     * Folder for compressed copies of picked images; onDestroy deletes it on a background thread.
     */
    private String temp_path = "/mnt/sdcard/ggsj/temporary/";
    /**
     * Passed unchanged to addOrUpdateDish: 1 while creating, switched to 2 by initData when a
     * "dishId" extra is present.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_suit_of_dishs);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        loginValueUtils = new LoginValueUtils();
        // The dish nouns in the hint and button texts come from the CartingToDeliveryUtils
        // singleton, so these labels follow its wording.
        etDishInfo.setHint(String.format("给您的顾客介绍一下%s", CartingToDeliveryUtils.getInstance(null).mealComboDish));
        btnSelect.setText(String.format("选择套餐内包含%s", CartingToDeliveryUtils.getInstance(null).dish));
        tvContainDishes.setText(String.format("套餐包含%s", CartingToDeliveryUtils.getInstance(null).dish));
        setTitle(R.string.add_suit_dishs);
        inflater = LayoutInflater.from(this);
        // initView must run before initData, because loading an existing combo writes into the
        // views and listeners that initView sets up.
        initView();
        initData();
    }

    /**
     * Does nothing in create mode. In edit mode it shows a loading dialog, fetches the combo by
     * id, and either fills the form or closes the screen when the response is null.
     */
    private void initData() {
        if (getIntent().hasExtra("dishId")) {
            type = 2;
            setTitle(R.string.edit_suit_dishes);
            if (dialog == null) {
                dialog = UITools.createLoadingDialog(this, "查询中，请稍候...", true);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            DishHttpRequest.getSuitOfDishDetailsByDishId(getIntent().getStringExtra("dishId"), new CommonListener<SuitOfDishDetailsInfo>() {
                @Override
                public void response(SuitOfDishDetailsInfo info) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (info != null) {
                        AddSuitOfDishsActivity.this.info = info;
                        initDishesDataFromNet(AddSuitOfDishsActivity.this.info);
                    } else {
                        UITools.Toast("查看详情失败");
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Copies server values into the form. An isLimit of 0 is shown as the "不限量" label, which
     * save() and onClick later treat as meaning unlimited. The dish list is replaced only when the
     * server list is non-empty.
     */
    private void initDishesDataFromNet(SuitOfDishDetailsInfo info) {
        if (info.getIsLimit() == 0) {
            add_suit_dish_daily_support_num.setText("不限量");
        } else {
            add_suit_dish_daily_support_num.setText(info.getDailySupplies() + "");
        }
        etDishName.setText(info.getDishName());
        etDishPrice.setText(OrderHelpUtils.formatTotal(info.getPrice()));
        etDishInfo.setText(info.getDishInfo());
        if (!TextUtils.isEmpty(info.getSaveDishPic())) {
            // The server stores a relative picture path; the base URL is prepended here, and
            // save() strips it again before posting.
            imageUrl = CommonUtils.getMicrowebUrl() + info.getSaveDishPic();
            loadImg();
        }
        if (info.getSetMealDishList() != null && info.getSetMealDishList().size() > 0) {
            select_dishes.clear();
            select_dishes.addAll(info.getSetMealDishList());
            initDishesData();
        }
    }

    private void initView() {
        tv_ensure.setText(R.string.save);
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(this);
        ivDishImage.setOnClickListener(this);
        btnSelect.setOnClickListener(this);
        btnChange.setOnClickListener(this);
        add_suit_daily_support_num_lay.setOnClickListener(this);
        etDishInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows a live character count against 300 on each edit, for example "42/300".
                tvInfoLimit.setText(s.length() + "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select:
            case R.id.btn_change:
                // Hands the current selection to the chooser through the shared cart list so it
                // opens pre-filled. The cart list is only cleared and refilled when something is
                // already selected.
                if (select_dishes.size() > 0) {
                    GlobalContext.shopping_cart_list.clear();
                    GlobalContext.shopping_cart_list.addAll(select_dishes);

                }
                Intent intent = new Intent(this, ChooseDishesActivity.class);
                intent.putExtra("from", "AddSuitOfDishes");
                startActivity(intent);
                break;

            case R.id.iv_dish_image:
                // Goes through the PermissionsDispatcher wrapper, so requestPermission runs only
                // once read-storage access is granted, and showWhy, gotoSetting or
                // requestPermissionDenied runs otherwise.
                AddSuitOfDishsActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(this);
                break;
            case R.id.tv_ensure:
                // Name, price and at least one dish are required. Each check returns early with a
                // toast, so the upload task starts only when all three pass.
                if (TextUtils.isEmpty(etDishName.getText().toString().trim())) {
                    UITools.Toast("请输入套餐名称");
                    return;
                }
                if (TextUtils.isEmpty(etDishPrice.getText().toString().trim())) {
                    UITools.Toast("请输入套餐价格");
                    return;
                }
                if (select_dishes.size() < 1) {
                    UITools.Toast(String.format("请选择%s", CartingToDeliveryUtils.getInstance(null).dish));
                    return;
                }
                new uploadTask().execute("");
                break;
            case R.id.add_suit_daily_support_num_lay:
                // The unlimited label opens the quantity screen with "FROMSUIT" and no preset
                // number. Any other label is passed along as the current number with
                // "FROM_SPECIAL".
                if (add_suit_dish_daily_support_num.getText().toString().equals("不限量")) {
                    startActivityForResult(DailySupplyQuantityActivity.getIntent("FROMSUIT", ""), CHANGE_NUM_CODE);
                } else {
                    startActivityForResult(DailySupplyQuantityActivity.getIntent("FROM_SPECIAL", add_suit_dish_daily_support_num.getText().toString()), CHANGE_NUM_CODE);
                }

                break;
        }
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        // Posted when dish selection finishes; the list is redrawn from select_dishes, which the
        // chooser is expected to have updated.
        if (event.getMsg().equals("AddSuitOfDishesOver")) {
            initDishesData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker is started with a photo count of 1, so only the first entry of
        // "SELECTED_PHOTOS" is used.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            imageUrl = photos.get(0);
            LogUtils.d("AddSuitOfDishsActivity", "图片路径:" + photos.get(0));
            loadImg();
        }
        if (resultCode == RESULT_OK && requestCode == CHANGE_NUM_CODE && data != null) {
            add_suit_dish_daily_support_num.setText(data.getStringExtra("dishnum"));
        }
    }


    /**
     * Loads a 10% thumbnail first for a quick preview and falls back to the default dish picture
     * on error. Both listener callbacks return false, so Glide still applies its own result or
     * error drawable after the failure toast.
     */
    private void loadImg() {
        Glide.with(this)
                .load(imageUrl)
                .thumbnail(0.1f)
                .apply(new RequestOptions().error(R.mipmap.default_dish_pic))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        UITools.Toast("加载图片失败！");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(ivDishImage);
        tvTxtDishImg.setText("修改美食图片");
    }


    /**
     * Rebuilds the "contains" list from select_dishes: one inflated row per dish, plus the total
     * original price. An empty or null list shows the select button instead.
     */
    private void initDishesData() {
        if (select_dishes != null && select_dishes.size() > 0) {
            btnSelect.setVisibility(View.GONE);
            llDishes.setVisibility(View.VISIBLE);
            llSelectAllDishes.removeAllViews();
            // Original price summed in the same integer units as getPrice(). For example, a dish
            // at "1500" x2 with one garnish at "200" adds 3000 + 200 = 3200.
            int yuanjia = 0;//原价
            // Reassigns the static list to the sorted result, so later reads of select_dishes see
            // the grouped order.
            select_dishes = OrderHelpUtils.sortDishByGroupType(select_dishes);//按菜品分类排序
            for (MenuDishBean dishInfo : select_dishes) {
                // Prices are integer strings; a value such as "12.5" would make Integer.parseInt
                // throw NumberFormatException.
                yuanjia += Integer.parseInt(dishInfo.getPrice()) * dishInfo.getCount_in_cart();

                LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.item_suit_of_dishes_contains_dish, null);
                TextView tvDishName = (TextView) linearLayout.findViewById(R.id.tv_dish_name);
                TextView tvDishPrice = (TextView) linearLayout.findViewById(R.id.tv_dish_price);
                TextView tvDishNum = (TextView) linearLayout.findViewById(R.id.tv_dish_num);
                TextView tvDishSupplies = (TextView) linearLayout.findViewById(R.id.side_dish);
                // Merges the extra attribute into attrCombo on the bean itself. This method runs
                // again on every selection event, so the equals and endsWith checks keep the extra
                // part from being appended twice. For example, "大份" plus extra "微辣" becomes
                // "大份|微辣" on the first pass and stays that way on later passes.
                if (TextUtils.isEmpty(dishInfo.getAttrCombo())) {
                    if (!TextUtils.isEmpty(dishInfo.getExtraAttrCombo())) {
                        dishInfo.setAttrCombo(dishInfo.getExtraAttrCombo());
                    } else {
                        dishInfo.setAttrCombo("");
                    }
                } else {
                    if (!TextUtils.isEmpty(dishInfo.getExtraAttrCombo())
                            && !dishInfo.getAttrCombo().equals(dishInfo.getExtraAttrCombo())
                            && !dishInfo.getAttrCombo().endsWith("|" + dishInfo.getExtraAttrCombo())) {
                        dishInfo.setAttrCombo(dishInfo.getAttrCombo() + "|" + dishInfo.getExtraAttrCombo());
                    }
                }
                // Wraps the attributes in parentheses and turns each "|" into a space, so "大份|微辣"
                // is shown as "(大份 微辣)".
                String suitType = TextUtils.isEmpty(dishInfo.getAttrCombo()) ? "" : "(" + dishInfo.getAttrCombo() + ")";
                //多个规格之间用空格分隔显示
                if (suitType.contains("|")) {
                    suitType = suitType.replace("|", " ");
                }
                tvDishName.setText(dishInfo.getName() + (TextUtils.isEmpty(suitType) ? "" : suitType));
                // Row price is the dish's unit price plus each garnish's price times its count; it
                // is not multiplied by the dish count. With the numbers above the row shows 1700
                // while the total gets 3200.
                int price = Integer.parseInt(dishInfo.getPrice());
                tvDishNum.setText("x" + dishInfo.getCount_in_cart());
                if (dishInfo.getGarnish() != null && dishInfo.getGarnish().size() > 0) {
                    StringBuffer sideDish = new StringBuffer();
                    // An explicit iterator is used so garnishes with a zero count can be removed
                    // from the bean's own list during the loop. This removal also keeps them out
                    // of the JSON that save() sends.
                    for (Iterator<MenuDishBean> iterator = dishInfo.getGarnish().iterator(); iterator.hasNext(); ) {
                        MenuDishBean dish = iterator.next();
                        if (dish.getCount_in_cart() > 0) {
                            yuanjia += Integer.parseInt(dish.getPrice()) * dish.getCount_in_cart();
                            price += Integer.parseInt(dish.getPrice()) * dish.getCount_in_cart();
                            sideDish.append(dish.getName());
                            if (!TextUtils.isEmpty(dish.getAttrCombo())) {
                                sideDish.append("（" + dish.getAttrCombo() + "）");
                            }
                            if (dish.getCount_in_cart() > 1) {
                                sideDish.append("x" + dish.getCount_in_cart() + " ");
                            } else {
                                sideDish.append(" ");
                            }
                            tvDishSupplies.setVisibility(View.VISIBLE);
                        } else {
                            iterator.remove();
                        }
                    }
                    // Each garnish entry ends with a space, so cutting from the last space removes
                    // the trailing separator. For example, "米饭x2 汤 " becomes "米饭x2 汤".
                    if (sideDish.toString().contains(" ")) {
                        sideDish.delete(sideDish.lastIndexOf(" "), sideDish.length());
                    }
                    tvDishSupplies.setText(sideDish.toString());
                } else {
                    tvDishSupplies.setVisibility(View.GONE);
                }
                llSelectAllDishes.addView(linearLayout);
                // The price is set after the garnish loop so it includes garnish prices; the unit
                // falls back to "份" when the dish has none.
                tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal(price) + "/" + (dishInfo.getUnit() == null ? "份" : dishInfo.getUnit()));
            }
            tvSelectDishesPrice.setText("原价：￥" + OrderHelpUtils.formatTotal(yuanjia));
        } else {
            btnSelect.setVisibility(View.VISIBLE);
            llDishes.setVisibility(View.GONE);
            tvSelectDishesPrice.setText("");
            llSelectAllDishes.removeAllViews();
        }

    }

    /**
     * Runs on the main thread after uploadTask succeeds, and builds the form map the server
     * expects. The loading dialog created by uploadTask is dismissed in the response callback.
     * Success closes the screen; failure keeps it open for another try.
     */
    private void save() {
        Map map = new HashMap();
        // Only edit mode sends a dishId; without it, type 1 creates a new dish.
        if (type == 2) {
            if (info != null) {
                map.put("dishId", info.getDishId());
            }
        }
        // The label text doubles as the limit flag. "不限量" sends isLimit 0 with 0 supplies; any
        // other text is sent as the daily supply number.
        if (add_suit_dish_daily_support_num.getText().toString().equals("不限量")) {
            //不限量
            map.put("isLimit", "0");
            map.put("dailySupplies", "0");
        } else {
            //有限量
            map.put("isLimit", "1");
            map.put("dailySupplies", add_suit_dish_daily_support_num.getText().toString());
        }

        map.put("dishName", etDishName.getText().toString());
        map.put("entId", loginValueUtils.getEntId());
        map.put("dishInfo", etDishInfo.getText().toString());
        // A full URL is turned back into the server-relative path by removing the microweb base.
        // An empty or local value is sent as it is.
        map.put("dishPic", imageUrl.startsWith("http") ? imageUrl.replace(CommonUtils.getMicrowebUrl(), "") : imageUrl);
        // Converts the yuan amount typed by the user into an integer number of cents: "12.5"
        // becomes 1250, and "12.345" becomes 1234 because intValue drops the fraction. Text that
        // BigDecimal cannot parse throws NumberFormatException.
        map.put("price", new BigDecimal(etDishPrice.getText().toString()).multiply(new BigDecimal(100)).intValue() + "");
        map.put("dishType", "1");
        // Only @Expose fields of the beans are serialized. The keys are then renamed by plain text
        // replacement to the server's names (name→dishName, count_in_cart→num, garnish→sideDish),
        // which also renames the same keys inside nested garnish objects.
        map.put("comboDishlist", new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create()
                .toJson(select_dishes)
                .replace("\"name\":", "\"dishName\":")
                .replace("\"count_in_cart\":", "\"num\":")
                .replace("\"garnish\":", "\"sideDish\":"));
        DishHttpRequest.addOrUpdateDish(type, map, new OnRequestListener() {
            @Override
            public void onRequest(boolean isSuccess) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (isSuccess) {
                    UITools.Toast("保存成功");
                    finish();
                } else {
                    UITools.Toast("保存失败");
                }

            }
        });

    }

    /**
     * Shows a submit dialog, uploads the image off the main thread when needed, and returns "true"
     * or "fail". onPostExecute then either calls save(), leaving the dialog for save's callback to
     * dismiss, or dismisses the dialog with a toast.
     */
    private class uploadTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is created for every submit and replaces any earlier reference held in
            // the shared dialog field.
            dialog = UITools.createLoadingDialog(AddSuitOfDishsActivity.this, "提交中，请稍候...", true);
            dialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http://")) {
                FileUtils.ensureFolderExists(temp_path);
                String path = temp_path + DateUtils.getCurrentDateByTitle() + ".jpg";
                // The compressed copy is uploaded only when compression succeeds; otherwise the
                // original picked file is uploaded.
                if (FileUtils.compressImage(FileUtils.getSmallBitmap(AddSuitOfDishsActivity.this, imageUrl), path)) {
                    imageUrl = path;
                }
                String result = FileUtils.uploadFile(new File(imageUrl));
                if (TextUtils.isEmpty(result)) {
                    return "fail";
                }
                // Storing the full URL means a retry after a failed save skips the upload, and
                // save() strips the base off again.
                imageUrl = CommonUtils.getMicrowebUrl() + result;

            }
            return "true";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s.equals("true")) {
                save();
            } else {
                UITools.Toast("图片上传失败,最好重新选择图片");
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive the activity window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Removes the compressed temporary images on a background thread so file deletion
                // does not block the main thread.
                CommonUtils.deleteFile(new File(temp_path));
            }
        }).start();
        EventBus.getDefault().unregister(this);
        // Clears the static selection so the next time this screen opens it starts empty instead
        // of showing the previous combo.
        select_dishes.clear();
    }

    @NeedsPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    void requestPermission() {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        // Limits the picker to one photo, with the camera offered as a source.
        intent.setPhotoCount(1);
        intent.setShowCamera(true);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnNeverAskAgain(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    void gotoSetting() {
        // Shown when the user has chosen not to be asked again; the dialog points to system
        // settings, since the permission can no longer be requested in the app.
        UITools.showPermissionDialog(this, null, true, null, new String[]{getString(R.string.storage_permission_warn_again), "取消", "去设置"}, "请授权咕咕商家访问相册权限");
    }

    @OnPermissionDenied(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    void requestPermissionDenied() {
        UITools.makeToast("授权权限失败", this);
    }

    @OnShowRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    void showWhy(PermissionRequest request) {
        // Explains the need for album access before the system prompt; the PermissionRequest is
        // handed to the dialog so it can proceed with or cancel the request.
        UITools.showPermissionDialog(this, request, false, null, new String[]{getString(R.string.storage_permission_warn), "取消", "知道了"}, "请授权咕咕商家访问相册权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        AddSuitOfDishsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
