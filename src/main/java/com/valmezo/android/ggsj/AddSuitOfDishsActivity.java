/*
 * Screen for creating or editing a set meal: it collects a name, price, description, picture and a
 * list of chosen dishes, then submits them to the server. initData switches to edit mode when a
 * dishId extra is present and fills the form from the fetched details. Choosing dishes copies the
 * current list into GlobalContext.shopping_cart_list, and a CommonEvent with message
 * AddSuitOfDishesOver makes initDishesData redraw the list and original total. Saving runs
 * uploadTask first, which uploads a locally picked image, and only on success calls save. The
 * static select_dishes list is the shared state across these steps and is emptied in onDestroy.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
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

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.SuitOfDishDetailsInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.FileUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 添加/编辑套餐
 */

public class AddSuitOfDishsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_dish_name)
    EditText etDishName;//套餐名称
    @BindView(R.id.et_dish_price)
    MoneyEditText etDishPrice;//套餐价格
    @BindView(R.id.et_dish_info)
    EditText etDishInfo;//套餐简介
    @BindView(R.id.iv_dish_image)
    ImageView ivDishImage;//套餐图片
    @BindView(R.id.tv_txt_dish_img)
    TextView tvTxtDishImg;//套餐图片下面的文字TextView
    @BindView(R.id.btn_select)
    TextView btnSelect;//选择菜品按钮
    @BindView(R.id.btn_change)
    TextView btnChange;//重新选择菜品按钮
    @BindView(R.id.ll_select_all_dishes)
    LinearLayout llSelectAllDishes;//所选菜品显示
    @BindView(R.id.tv_select_dishes_price)
    TextView tvSelectDishesPrice;//显示选择菜品原价
    @BindView(R.id.ll_dishes)
    LinearLayout llDishes;//选择完整菜品布局
    @BindView(R.id.tv_info_limit)
    TextView tvInfoLimit;//套餐简介已输入字数
    /**
     * Created once in onCreate and used to inflate one row per chosen dish.
     */
    private LayoutInflater inflater;

    /**
     * Holds either a local file path from the picker or a full URL carrying the image host prefix;
     * uploadTask and save tell the two apart by the http prefix.
     */
    private String imageUrl = "";//套餐图片url
    /**
     * Request code for the photo picker; onActivityResult only reacts to results carrying this
     * value.
     */
    private final int REQUEST_CODE = 1;
    /**
     * Shared loading dialog, created lazily for the detail query and replaced by uploadTask before
     * a submit; every callback checks it for null before dismissing.
     */
    private Dialog dialog;
    /**
     * Compressed uploads are written here, and onDestroy deletes the whole folder on a background
     * thread.
     */
    private String temp_path = "/mnt/sdcard/ggsj/temporary/";//本地照片存放的路径
    /**
     * save passes this to addOrUpdateDish and sends dishId only when it is 2.
     */
    private int type = 1;//添加套餐或编辑套餐类型 1：添加 2：编辑
    /**
     * Stays null in add mode; in edit mode it is set when the detail request returns non-null, and
     * save reads its dishId.
     */
    private SuitOfDishDetailsInfo info;//套餐详情对象
    /**
     * Public and static, so it outlives the activity instance and is reachable from other classes;
     * onDestroy clears it so the next opening starts empty, and initDishesData reassigns it to a
     * sorted list.
     */
    public static List<MenuDishBean> select_dishes = new ArrayList<>();// 存放所有套餐中点击的菜品

    /**
     * Order matters: views must be bound before initView attaches listeners and before initData
     * fills them, and EventBus registration comes before a dish selection can post its event.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_suit_of_dishs);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setTitle(R.string.add_suit_dishs);
        inflater = LayoutInflater.from(this);
        initView();
        initData();
    }

    /**
     * Only acts in edit mode: a dishId extra switches type to 2, retitles the screen and fetches
     * the details behind a loading dialog. A null response shows a toast and closes the screen,
     * since there is nothing to edit; without the extra the screen stays in add mode.
     */
    private void initData() {
        if (getIntent().hasExtra("dishId")) {
            type = 2;
            setTitle(R.string.edit_suit_dishes);
            if (dialog == null) {
                dialog = UITools.createLoadingDialog(this, "查询中，请稍候...", true);
            }
            if (!dialog.isShowing()) dialog.show();
            DishHttpRequest.getSuitOfDishDetailsByDishId(this, getIntent().getStringExtra("dishId"), new CommonListener<SuitOfDishDetailsInfo>() {
                @Override
                public void response(SuitOfDishDetailsInfo s) {
                    if (dialog != null && dialog.isShowing()) dialog.dismiss();
                    if (s != null) {
                        info = s;
                        initDishesDataFromNet(info);//从网络获取套餐详情填充界面
                    } else {
                        UITools.Toast("查看详情失败");
                        finish();
                    }
                }
            });
        }
    }


    /**
     * Copies the fetched details into the form. A stored picture name gets the host prefix so
     * loadImg can fetch it, and save strips that prefix again. The dish list replaces
     * select_dishes only when it is non-empty; otherwise the current selection is left as it is.
     */
    private void initDishesDataFromNet(SuitOfDishDetailsInfo info) {
        etDishName.setText(info.getDishName());
        etDishPrice.setText(OrderHelpUtils.formatTotal(info.getPrice()));
        etDishInfo.setText(info.getDishInfo());
        if (!TextUtils.isEmpty(info.getSaveDishPic())) {
            imageUrl = "http://m.dishcdn.example/" + info.getSaveDishPic();
            loadImg();
        }

        if (info.getSetMealDishList() != null && info.getSetMealDishList().size() > 0) {
            select_dishes.clear();
            select_dishes.addAll(info.getSetMealDishList());
            initDishesData();
        }

    }


    /**
     * Wires the title bar's save button, the picture and both dish buttons to onClick, and keeps
     * the description counter in step with the text length, shown against 300.
     */
    private void initView() {
        tv_ensure.setText(R.string.save);
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(this);
        ivDishImage.setOnClickListener(this);
        btnSelect.setOnClickListener(this);
        btnChange.setOnClickListener(this);
        etDishInfo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows, for example, 12/300 after twelve characters are entered.
                tvInfoLimit.setText(s.length() + "/300");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Save checks, in order, a non-blank name, a non-blank price and at least one dish,
        // stopping at the first failure with a toast. Only when all three pass does it start
        // uploadTask, which handles the picture before calling save.
        switch (v.getId()) {
            case R.id.tv_ensure:
                if (TextUtils.isEmpty(etDishName.getText().toString().trim())) {
                    UITools.Toast("请输入套餐名称");
                } else{
                    if(TextUtils.isEmpty(etDishPrice.getText().toString().trim())){
                        UITools.Toast("请输入套餐价格");
                    }else{
                        if(select_dishes.size()<1){
                            UITools.Toast("请选择菜品");
                        }else{
                            new uploadTask().execute("");
                        }
                    }
                }
                break;
            case R.id.iv_dish_image:
                // The picker is limited to one photo with the camera allowed; the chosen path
                // comes back in onActivityResult.
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                intent.setPhotoCount(1);
                intent.setShowCamera(true);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.btn_select:
            // Both buttons open the same chooser. When dishes are already chosen they are first
            // copied into the global cart, so the chooser can start from the current selection;
            // the from extra marks this screen as the caller.
            case R.id.btn_change:
                if (select_dishes.size() > 0) {
                    GlobalContext.shopping_cart_list.clear();
                    GlobalContext.shopping_cart_list.addAll(select_dishes);
                }
                Intent mIntent = new Intent(this, ChooseDishesActivity.class);
                mIntent.putExtra("from", "AddSuitOfDishes");
                startActivity(mIntent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and other request codes. Only the first returned path is kept,
        // matching the picker's count of one, and loadImg then previews it.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            if (data != null) {
                List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                imageUrl = photos.get(0);
                LogUtils.d("AddSuitOfDishsActivity", "图片路径:" + photos.get(0));
                loadImg();
            }
        }
    }

    /**
     * 加载图片
     */
    private void loadImg() {
        // Displays imageUrl, whether a local path or a remote URL, with the default dish picture
        // while loading and on failure, and switches the caption to the replace text. If setting
        // up the display throws, the state resets: imageUrl is emptied so no picture is uploaded
        // or sent, and the add-picture icon and caption return.
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        try {
            BitmapDisplayConfig bitmapDisplayConfig = new BitmapDisplayConfig();
            bitmapDisplayConfig.setLoadFailedDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.default_dish_pic, null));
            bitmapDisplayConfig.setLoadingDrawable(getResources().getDrawable(R.mipmap.default_dish_pic));
            bitmapUtils.display(ivDishImage, imageUrl, bitmapDisplayConfig);
            tvTxtDishImg.setText(R.string.replace_new_pic);
        } catch (Exception e) {
            UITools.Toast("获取图片失败");
            imageUrl = "";
            ivDishImage.setImageResource(R.mipmap.dish_add_pic);
            tvTxtDishImg.setText(R.string.add_new_pic);
        }
    }


    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        // Redraws the dish list only for the AddSuitOfDishesOver message; other CommonEvent
        // messages are ignored.
        if (event.getMsg().equals("AddSuitOfDishesOver")) {
            initDishesData();
        }
    }

    /**
     * 初始化菜品数据
     */
    private void initDishesData() {
        // With dishes chosen, hides the select button, shows the list, rebuilds one row per dish
        // in group order and sums the original price. With none, returns the screen to its empty
        // state. Prices are parsed as whole-number strings and multiplied by the cart count; for
        // example, price 1500 with count 2 adds 3000 to the total.
        if (select_dishes != null && select_dishes.size() > 0) {
            btnSelect.setVisibility(View.GONE);
            llDishes.setVisibility(View.VISIBLE);
            // Rows are cleared before rebuilding, so repeated events never duplicate them.
            llSelectAllDishes.removeAllViews();
            // The sorted list replaces the static field, so a later save sends the dishes in this
            // order.
            select_dishes = OrderHelpUtils.sortDishByGroupType(select_dishes);//分类排序
            int totalPrice = 0;//菜品原价总价格

            for (MenuDishBean bean : select_dishes) {
                totalPrice += (Integer.parseInt(bean.getPrice()) * bean.getCount_in_cart());

                LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.item_suit_of_dishes_contains_dish, null);
                TextView tvDishName = (TextView) ll.findViewById(R.id.tv_dish_name);//菜品名称
                TextView tvPrice = (TextView) ll.findViewById(R.id.tv_dish_price);//菜品单价
                TextView dishNum = (TextView) ll.findViewById(R.id.tv_dish_num);//单品的个数
                TextView sideDish = (TextView) ll.findViewById(R.id.side_dish);//已点的小配菜

                // Attribute text is wrapped in parentheses and its | separators become spaces, so
                // name Noodles with combo Large|Spicy shows as Noodles(Large Spicy).
                String s = TextUtils.isEmpty(bean.getAttrCombo()) ? "" : "(" + bean.getAttrCombo() + ")";
                s = s.contains("|") ? s.replace("|", " ") : s;
                String name = bean.getName() + (TextUtils.isEmpty(s) ? "" : s);
                tvDishName.setText(name);

                // Starts from the dish's own unit price; counted side dishes are added below, so
                // the row price covers the dish plus its extras.
                int dishPrice = Integer.parseInt(bean.getPrice());
                dishNum.setText("x" + bean.getCount_in_cart());

                if (bean.getGarnish() != null && bean.getGarnish().size() > 0) {
                    StringBuffer sb = new StringBuffer();

                    // An explicit iterator is used so side dishes with a zero count can be removed
                    // from the bean's list during the walk.
                    Iterator<MenuDishBean> menuDishBeanIterator = bean.getGarnish().iterator();
                    while (menuDishBeanIterator.hasNext()) {
                        MenuDishBean bb = menuDishBeanIterator.next();
                        if (bb.getCount_in_cart() > 0) {
                            // Each counted side dish adds price times count to both the grand
                            // total and this row's price; for example, a side dish priced 200 with
                            // count 3 adds 600 to each.
                            totalPrice += Integer.parseInt(bb.getPrice()) * bb.getCount_in_cart();
                            dishPrice += Integer.parseInt(bb.getPrice()) * bb.getCount_in_cart();//小配菜总价格

                            sb.append(bb.getName());//小配菜的名称

                            if (!TextUtils.isEmpty(bb.getAttrCombo())) {
                                sb.append("（" + (bb.getAttrCombo()) + "）");//小配菜的属性
                            }

                            // Counts above one get an x suffix, and every entry ends with a space
                            // separator.
                            if (bb.getCount_in_cart() > 1) {//小配菜的个数
                                sb.append("x" + bb.getCount_in_cart() + " ");
                            } else sb.append(" ");//小配菜的个数为1不显示

                            sideDish.setVisibility(View.VISIBLE);
                        } else {
                            menuDishBeanIterator.remove();
                        }
                    }

                    // Cuts from the last space to the end, dropping the separator after the final
                    // side dish.
                    if (sb.toString().contains(" ")) {
                        sb.delete(sb.lastIndexOf(" "), sb.length());
                    }
                    sideDish.setText(sb.toString());
                } else {
                    sideDish.setVisibility(View.GONE);
                }
                llSelectAllDishes.addView(ll);//添加到view

                // The unit falls back to the fixed default text when the bean has none.
                tvPrice.setText("￥" + OrderHelpUtils.formatTotal(dishPrice) + "/" + (bean.getUnit() == null ? "份" : bean.getUnit()));//显示菜品的单位
            }
            tvSelectDishesPrice.setText("原价：￥" + OrderHelpUtils.formatTotal(totalPrice));//菜品总价格
        } else {
            // Empty selection: shows the select button again and clears the total and the rows.
            btnSelect.setVisibility(View.VISIBLE);
            llDishes.setVisibility(View.GONE);
            tvSelectDishesPrice.setText("");
            llSelectAllDishes.removeAllViews();

        }

    }

    /**
     * 添加或编辑套餐
     */
    private void save() {
        // Runs on the main thread after uploadTask succeeds, so imageUrl is then empty or a
        // prefixed remote URL. Posts the form GBK-encoded and adds dishId only when editing. The
        // price goes from the entered decimal to an integer times 100, so 12.5 becomes 1250, and
        // intValue drops any further fraction.
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        RequestParams params = new RequestParams("GBK");
        if (type == 2 && info != null)
            params.addBodyParameter("dishId", info.getDishId());
        params.addBodyParameter("dishName", etDishName.getText().toString());
        params.addBodyParameter("entId", loginValueUtils.getEntId());
        params.addBodyParameter("dishInfo", etDishInfo.getText().toString());
        // A remote URL is sent back without the host prefix it gained on load or upload; an empty
        // value passes through unchanged.
        params.addBodyParameter("dishPic", imageUrl.startsWith("http") ? imageUrl.replace("http://m.dishcdn.example/", "") : imageUrl);
        BigDecimal bigDecimal = new BigDecimal(etDishPrice.getText().toString());
        params.addBodyParameter("price", bigDecimal.multiply(new BigDecimal(100)).intValue() + "");
        params.addBodyParameter("dishType", "1");

        // Only fields marked with Expose are serialized. The key renames then turn the bean names
        // into the request's names, for example count_in_cart into num, at every nesting level.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String json_dish_list = gson.toJson(select_dishes);
        json_dish_list = json_dish_list.replaceAll("\"name\":", "\"dishName\":").replaceAll("\"count_in_cart\":", "\"num\":").replaceAll("\"garnish\":", "\"sideDish\":");
        params.addBodyParameter("comboDishlist", json_dish_list);

        // The dialog shown by uploadTask stays up through this request and is dismissed here; only
        // success closes the screen.
        DishHttpRequest.addOrUpdateDish(this, type, params, new OnRequestListener() {
            @Override
            public void onRequest(boolean isRequestOk) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (isRequestOk) {
                    UITools.Toast("保存成功");
                    finish();
                } else {
                    UITools.Toast("保存失败");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-open dialog and deletes the temporary image folder on a background
        // thread, so teardown is not blocked. It then unregisters from EventBus and empties the
        // static dish list, so the selection does not carry into the next opening.
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonUtils.deleteFile(new File(temp_path));//删除临时创建的文件夹，下次重新创建
            }
        }).start();
        EventBus.getDefault().unregister(this);
        select_dishes.clear();
    }

    /**
     * 上传图片
     */
    private class uploadTask extends AsyncTask<String, String, String> {

        /**
         * Creates a fresh loading dialog and stores it in the shared field, so onPostExecute and
         * save's callback can dismiss it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = UITools.createLoadingDialog(AddSuitOfDishsActivity.this, "提交中，请稍候...", true);//加载层显示
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http://")) {
                    FileUtils.ensureFolderExists(temp_path);
                    String path = temp_path + DateUtils.getCurrentDateByTitle() + ".jpg";
                    if (FileUtils.compressImage(FileUtils.getSmallBitmap(AddSuitOfDishsActivity.this, imageUrl), path)) {
                        imageUrl = path;
                    }
                    String resultUrl = FileUtils.uploadFile(new File(imageUrl));
                    if(TextUtils.isEmpty(resultUrl)) return "fail";
                    // Because the prefixed URL is stored, a retry after a failed save skips the
                    // upload.
                    imageUrl = "http://m.dishcdn.example/" + resultUrl;
                }
                return "true";
            } catch (Exception e) {
                e.printStackTrace();
                return "fail";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Only true goes on to save, and the dialog stays visible so save's callback closes
            // it.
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

}
