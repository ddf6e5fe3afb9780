/*
 * Lets the user create a dish or edit an existing one. It fills a form from a MenuDishBean passed
 * in the intent. The user picks the image, categories, unit, side dishes, attributes and
 * per-combination prices and weights in child activities, and the result is saved through
 * DishHttpRequest. Child screens report back through onActivityResult, keyed by the request-code
 * constants, and the user's dish class choice arrives as a CommonEvent on the EventBus. The shared
 * state is dish, propsBean, attrPrice, attrWeight and the classification fields: callbacks update
 * them and buildParams turns them into the flat string map sent to the server. Saving validates
 * the form, compares it with the snapshot taken at the end of onCreate in edit mode, uploads a
 * locally chosen image in uploadTask, then rebuilds the params and posts them.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.PropsAdapter;
import com.valmezo.android.ggsj.bean.ClassAndOmnivorousInfo;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.bean.PropsBean;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.Descartes;
import com.valmezo.android.ggsj.utils.FileUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Storage-read permission for the photo picker goes through
 * AddOrModifyNewDishActivityPermissionsDispatcher: onClick asks it to run requestPermission, and
 * onRequestPermissionsResult hands the system's answer back to it.
 */
@RuntimePermissions
public class AddOrModifyNewDishActivity extends BaseActivity {
    /**
     * 选择图片
     */
    public static final int REQUEST_CODE = 1;
    /**
     * 添加或编辑配菜
     */
    public static final int ADD_OR_MODIFY_GARNISH = 2;
    /**
     * 添加属性
     */
    public static final int ADD_PROPS = 3;
    /**
     * 选择分类
     */
    public static final int CHOOSE_CATEGORY = 4;
    /**
     * 设置属性价格
     */
    public static final int SET_PROP_PRICE = 5;
    /**
     * 选择单位
     */
    public static final int SET_DISH_UNIT = 6;
    /**
     * 设置每日供应份数
     */
    public static final int DAILY_SUPPLY_NUM = 7;

    /**
     * 设置属性重量
     */
    public static final int SET_PROP_WEIGHT = 8;

    private static final String TAG = "AddOrModifyNewDishActivity";
    @BindView(R.id.iv_dish_image)
    ImageView ivDishImage;
    @BindView(R.id.add_img_tip)
    TextView addImgTip;
    @BindView(R.id.dish_name_tv)
    TextView dishNameTv;
    @BindView(R.id.et_dish_name)
    EditText etDishName;
    @BindView(R.id.et_dish_no)
    EditText etDishNo;
    @BindView(R.id.layout_weight)
    LinearLayout linearLayoutWeight;
    @BindView(R.id.et_dish_weight)
    EditText etDishWeight;
    @BindView(R.id.et_dish_price)
    MoneyEditText etDishPrice;
    @BindView(R.id.et_dish_unit)
    TextView etDishUnit;
    @BindView(R.id.et_dish_category)
    TextView etDishCategory;
    @BindView(R.id.et_dish_garnish)
    TextView etDishGarnish;
    @BindView(R.id.et_dish_class)
    TextView etDishClass;
    @BindView(R.id.tv_side)
    TextView tvSide;
    @BindView(R.id.et_dish_info)
    EditText etDishInfo;
    @BindView(R.id.tv_name_limit)
    TextView tvNameLimit;
    @BindView(R.id.tv_info_limit)
    TextView tvInfoLimit;
    @BindView(R.id.set_dish_class_lay)
    LinearLayout setDishClassLay;
    @BindView(R.id.props_listView)
    NoScrollListView propsListView;
    @BindView(R.id.set_prop_price_lay)
    LinearLayout setPropPriceLay;
    @BindView(R.id.et_set_attr_price)
    TextView etSetAttrPrice;
    @BindView(R.id.set_prop_weight_lay)
    LinearLayout setPropWeightLay;
    @BindView(R.id.et_set_attr_weight)
    TextView etSetAttrWeight;
    @BindView(R.id.line_set_weight)
    View viewLine;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_dish_class_notice)
    TextView tvDishClassNotice;
    @BindView(R.id.category_lay)
    LinearLayout categoryLay;
    @BindView(R.id.unit_lay)
    LinearLayout unitLay;
    @BindView(R.id.et_dish_daily_support_num)
    TextView et_dish_daily_support_num;
    @BindView(R.id.daily_support_num_lay)
    LinearLayout dailySupportNumLay;
    @BindView(R.id.add_garnish_lay)
    LinearLayout addGarnishLay;
    @BindView(R.id.garnish_layout)
    LinearLayout garnishLayout;
    @BindView(R.id.bottom_divider)
    View bottomDivider;

    /**
     * Bean being edited, or an empty new bean in add mode. Child-screen results replace its
     * garnish and group lists, and buildParams reads them back.
     */
    private MenuDishBean dish;
    /**
     * Category id passed in by the caller. It is the fallback for dishGroupIdList and the
     * preselection for ChoiceCategoryActivity while the dish has no groups.
     */
    private String groupId;
    /**
     * 1：添加菜品 2：编辑菜品
     */
    int type = 0;
    /**
     * Attribute groups given to propsAdapter and serialized into dishAttrOption. Each bean's items
     * map ties an option name to its checked state, in display order.
     */
    private List<PropsBean> propsBean;
    private PropsAdapter propsAdapter;
    private Dialog dialog;
    /**
     * Per-combination prices keyed in display form such as "大 - 麻辣", with display price strings as
     * values. A non-empty map means some checked attribute affects price, and that also gates the
     * weight screens.
     */
    private Map<String, String> attrPrice;
    /**
     * Per-combination weights with the same key form as attrPrice; filled and sent only for shop
     * accounts.
     */
    private Map<String, String> attrWeight;
    /**
     * Read once in onCreate. A shop account gets the weight field and per-combination weights, and
     * its name edits never trigger the default class lookup.
     */
    private boolean isShop;
    /**
     * Whether the dish is sold by weight. It is sent as weighable 1 or 0 and mirrored by the
     * toggle button's selected state and by propsAdapter.
     */
    boolean isSelectWeight = false;

    @BindView(R.id.iv_support_weight)//计斤方式按钮
            ImageButton iv_suppore_weight;
    @BindView(R.id.tv_support_weight)//计斤方式
            TextView tv_suppore_weight;
    @BindView(R.id.ll_support_weight)//计斤方式
            LinearLayout ll_suppore_weight;

    private List<String> photos = null;
    private LoginValueUtils loginValueUtils;
    /**
     * Folder for compressed copies made before upload; onDestroy deletes it on a background
     * thread.
     */
    private String temp_path = "/mnt/sdcard/ggsj/temporary/";
    /**
     * Holds either a full remote URL starting with http (the stored or just-uploaded picture) or a
     * local file path from the picker. buildParams and uploadTask tell the two apart by that
     * prefix.
     */
    private String imageUrl = "";

    /**
     * Vegetable/meat flag as a string: "0" shows as 素菜, "1" as 荤菜, and empty means unset. Only
     * those two values are ever sent.
     */
    private String mOmnivorous;
    /**
     * Dish class id. "-102" and "-101" are derived from the chosen category types and hide the
     * class row; an empty id or "0" blocks saving.
     */
    private String mClassificationId;
    private String mClassificationName;
    /**
     * Set once the user picks a class through the event. From then on, the name watcher and the
     * lookup callback leave the class fields alone.
     */
    private boolean mUserSetClass = false;
    /**
     * Created in initListener at the end of onCreate. The name watcher hands it to the lookup when
     * its delayed message fires.
     */
    private GetInfoListener<ClassAndOmnivorousInfo> fetchDefaultClassaInfoListener;

    /**
     * Builds the form in a fixed order: bind the views, fill them from the intent, install the
     * listeners, take the initial-params snapshot in edit mode, then register for events. The
     * intent extra "from" must be 1 (add) or 2 (edit), because dish is assigned only in those two
     * branches and is read further down.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_modify_new_dish);
        ButterKnife.bind(this);
        loginValueUtils = new LoginValueUtils();
        isShop = loginValueUtils.isShop();
        propsBean = new ArrayList<>();
        attrPrice = new HashMap<>();
        attrWeight = new HashMap<>();

        // Both placeholders take the same label from CartingToDeliveryUtils, which also supplies
        // every hint and title below.
        tvDishClassNotice.setText(String.format("%s类型将用作打印分类和%s分析，顾客看不见", CartingToDeliveryUtils
                .getInstance(null).dish, CartingToDeliveryUtils.getInstance(null).dish));
        // The loading dialog is created once. The save button shows it, and the request callback
        // or a failed upload dismisses it.
        dialog = UITools.createLoadingDialog(AddOrModifyNewDishActivity.this, String.format("正在上传%s，请稍候", CartingToDeliveryUtils
                .getInstance(null).dish), false);
        // The toolbar back arrow cancels the same way as the system back key, so the caller gets
        // RESULT_OK only after a save.
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // A caller opening this screen from a category passes the category's id and name. The name
        // prefills the category field, so the save check passes without a visit to
        // ChoiceCategoryActivity.
        if (getIntent().hasExtra("groupId")) {
            groupId = getIntent().getStringExtra("groupId");
            etDishCategory.setText(getIntent().getStringExtra("groupName"));
        }
        // Default attribute groups: size with 大/小 and taste with five flavours, all unchecked. In
        // edit mode they are merged with the dish's own attributes below.
        PropsBean scaleProp = new PropsBean();
        scaleProp.setName("规格");
        LinkedHashMap<String, Boolean> scaleValue = new LinkedHashMap<>();
        scaleValue.put("大", false);
        scaleValue.put("小", false);
        scaleProp.setItems(scaleValue);
        scaleProp.setResourceId(R.mipmap.add_dish_size);

        PropsBean tasteProp = new PropsBean();
        tasteProp.setName("口味");
        LinkedHashMap<String, Boolean> tasteValue = new LinkedHashMap<>();
        tasteValue.put("麻辣", false);
        tasteValue.put("香辣", false);
        tasteValue.put("糖醋", false);
        tasteValue.put("鱼香", false);
        tasteValue.put("豆豉", false);
        tasteProp.setItems(tasteValue);
        tasteProp.setResourceId(R.mipmap.add_dish_taste);

        dishNameTv.setText(CartingToDeliveryUtils.getInstance(null).name);
        etDishName.setHint(String.format("请输入%s名称", CartingToDeliveryUtils.getInstance(null).dish));
        etDishNo.setHint(String.format("请输入%s编号", CartingToDeliveryUtils.getInstance(null).dish));
        etDishPrice.setHint(String.format("请输入%s价格", CartingToDeliveryUtils.getInstance(null).dish));
        etDishInfo.setHint(String.format("给您的顾客介绍一下%s", CartingToDeliveryUtils.getInstance(null).dish));

        tvSide.setText(CartingToDeliveryUtils.getInstance(null).subDish);
        etDishClass.setText("请选择");
        // Only shop accounts see the weight field and the per-combination weight row.
        if (isShop) {
            linearLayoutWeight.setVisibility(View.VISIBLE);
            etDishWeight.setHint(String.format("请输入%s重量", CartingToDeliveryUtils.getInstance(null).dish));
            setPropWeightLay.setVisibility(View.VISIBLE);
        }
        //from值：1 添加菜品 2 编辑菜品
        if (getIntent().getIntExtra("from", 0) == 1) {
            // Add mode starts with an empty bean, an unlimited daily supply and both default
            // groups.
            type = 1;
            dish = new MenuDishBean();
            et_dish_daily_support_num.setText("不限量");
            setTitle(String.format("%s上架", CartingToDeliveryUtils.getInstance(null).newDish));
            if (isShop) {
                propsBean.add(scaleProp);
                propsBean.add(tasteProp);
            } else {
                propsBean.add(scaleProp);
                propsBean.add(tasteProp);
            }
            addImgTip.setText(String.format("添加%s图片", CartingToDeliveryUtils.getInstance(null).dish1));
        } else if (getIntent().getIntExtra("from", 0) == 2) {
            // Edit mode fills every field from the passed bean before the name watcher is
            // attached, so these setText calls do not schedule a class lookup.
            type = 2;
            dish = (MenuDishBean) getIntent().getSerializableExtra("dish");
            setTitle(String.format("编辑%s", CartingToDeliveryUtils.getInstance(null).dish));
            addImgTip.setText(String.format("添加%s图片", CartingToDeliveryUtils.getInstance(null).dish));

            mOmnivorous = dish.getOmnivorous();
            mClassificationId = dish.getClassificationId();
            mClassificationName = dish.getClassificationName();

            // formatClassAndOvmnirous returns an empty string when neither the name nor the flag
            // is set. The label then falls back to 请选择, which the save button rejects.
            etDishClass.setText(TextUtils.isEmpty(formatClassAndOvmnirous()) ? "请选择" : formatClassAndOvmnirous());

            if (!TextUtils.isEmpty(dish.getIntro())) {
                etDishInfo.setText(dish.getIntro());
            }
            if (!TextUtils.isEmpty(dish.getDishPic())) {
                // Stored pictures are relative paths. The base URL is prefixed for loading, and
                // buildParams strips it off again, so an untouched picture is saved with its
                // original path.
                String url = CommonUtils.getMicrowebUrl() + dish.getDishPic();
                imageUrl = url;
                Glide.with(this).load(url).thumbnail(0.1f).apply(new RequestOptions()
                        .error(R.mipmap.default_dish_pic))
                        .into(ivDishImage);
                addImgTip.setText(String.format("修改%s图片", CartingToDeliveryUtils.getInstance(null).dish1));
            }
            etDishName.setText(dish.getName());
            etDishNo.setText(TextUtils.isEmpty(dish.getDishNo()) ? "" : dish.getDishNo());
            etDishName.setSelection(dish.getName().length());
            // The stored price is an integer in hundredths that formatTotal turns into the display
            // form. buildParams multiplies by 100 on the way back.
            etDishPrice.setText(OrderHelpUtils.formatTotal(Integer.parseInt(dish.getPrice())));

            if (isShop && !TextUtils.isEmpty(dish.getWeight())) {
                etDishWeight.setText(dish.getWeight());//取到商品原有的重量并显示
            }

            etDishUnit.setText(dish.getUnit());
            // Group names are joined with spaces for display, and the same loop derives the class
            // id. Any group of type 2 gives "-102", which a later type-4 group cannot override;
            // type-4 groups alone give "-101".
            List<MenuGroupBean> groupList = dish.getGroupList();
            int count = 0;
            StringBuffer strBuffer = new StringBuffer();
            for (MenuGroupBean groupBean : groupList) {
                strBuffer.append(groupBean.getName());
                if (groupList.size() > 1 && count < groupList.size() - 1) {
                    strBuffer.append(" ");
                }
                count++;

                if (groupBean.getGroupType() == 2) {
                    mClassificationId = "-102";
                } else if (groupBean.getGroupType() == 4) {
                    if ("-102".equals(mClassificationId)) {
                        continue;
                    }
                    mClassificationId = "-101";
                }
            }
            // The display is capped at 10 characters plus "...". For example, "热菜 凉菜 主食 汤品" has 11
            // characters and shows as "热菜 凉菜 主食 汤...". Garnish and option summaries use the same
            // rule.
            String categoryNames = strBuffer.toString().substring(0, strBuffer.toString().length() > 10 ? 10 : strBuffer.toString().length());
            if (strBuffer.toString().length() > 10) {
                categoryNames += "...";
            }
            etDishCategory.setText(categoryNames);
            // Runs after the loop so that a class id forced by the group types hides the class
            // row.
            setupDishClassLay();
            // A null or empty garnish list shows the hint 无 instead of text.
            if (dish.getGarnish() == null || dish.getGarnish().size() <= 0) {
                etDishGarnish.setText("");
                etDishGarnish.setHint("无");
            } else {
                StringBuffer strBuffer1 = new StringBuffer();
                int count1 = 0;
                for (MenuDishBean dishBean : dish.getGarnish()) {
                    strBuffer1.append(dishBean.getName());
                    if (dish.getGarnish().size() > 1 && count1 < dish.getGarnish().size() - 1) {
                        strBuffer1.append(" ");
                    }
                    count1++;
                }
                String content1 = strBuffer1.toString().substring(0, strBuffer1.toString().length() > 10 ? 10 : strBuffer1.toString().length());
                if (strBuffer1.toString().length() > 10) {
                    content1 += "...";
                }
                etDishGarnish.setText(content1);
            }
            // Without stored attributes, the two defaults are used as in add mode.
            if (dish.getAttributes() == null) {
                if (isShop) {
                    propsBean.add(scaleProp);
                    propsBean.add(tasteProp);
                } else {
                    propsBean.add(scaleProp);
                    propsBean.add(tasteProp);
                }
            } else {
                List<PropsBean> tempProperties = new ArrayList<>();
                if (isShop) {
                    tempProperties.add(scaleProp);
                    tempProperties.add(tasteProp);
                } else {
                    tempProperties.add(scaleProp);
                    tempProperties.add(tasteProp);
                }

                // Merge step. A default group whose name matches a stored attribute is not added.
                // Instead, any of its options that the stored attribute lists as neither checked
                // nor unchecked are appended to the stored unchecked list. Example: with stored 规格
                // checked [大] and no unchecked list, 小 is appended as unchecked.
                for (PropsBean bean : tempProperties) {
                    boolean tag = true;
                    Iterator iterator = dish.getAttributes().keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        PropsBean pb = dish.getAttributes().get(key);
                        if (bean.getName().equals(pb.getName())) {
                            tag = false;
                            List<String> delList = new ArrayList<>();
                            if (pb.getCheckedProps() != null) {
                                delList.addAll(pb.getCheckedProps());
                            }
                            if (pb.getUncheckedProps() != null) {
                                delList.addAll(pb.getUncheckedProps());
                            }
                            Set<String> itemKeys = bean.getItems().keySet();
                            List<String> tempList = new ArrayList<>();
                            for (String str : itemKeys) {
                                tempList.add(str);
                            }

                            // Removes from the default's option names each one the stored
                            // attribute already names, leaving only the options it lacks.
                            Iterator<String> it = tempList.iterator();
                            while (it.hasNext()) {
                                String s = it.next();
                                for (String str : delList) {
                                    if (s.equals(str)) {
                                        it.remove();
                                        break;
                                    }
                                }
                            }
                            if (pb.getUncheckedProps() == null) {
                                pb.setUncheckedProps(new ArrayList<String>());
                            }
                            pb.getUncheckedProps().addAll(tempList);
                            break;
                        }
                    }
                    // No stored attribute has this name, so the default group is shown as is.
                    if (tag) {
                        propsBean.add(bean);
                    }
                }
                // Every stored attribute is then added after the unmatched defaults, in the
                // attributes map's key order, with its items rebuilt: checked options first as
                // true, then unchecked options as false. A name that appears in both lists keeps
                // its checked position but ends up false, because the later put overwrites the
                // value.
                if (dish.getAttributes() != null) {
                    for (String propName : dish.getAttributes().keySet()) {
                        PropsBean pb = dish.getAttributes().get(propName);
                        LinkedHashMap<String, Boolean> properties = new LinkedHashMap<>();
                        StringBuffer strBuff = new StringBuffer();
                        if (pb != null) {
                            if (pb.getCheckedProps() != null) {
                                int count2 = 0;
                                for (String checkedProp : pb.getCheckedProps()) {
                                    properties.put(checkedProp, true);
                                    strBuff.append(checkedProp);
                                    if (pb.getCheckedProps().size() > 1 && count2 < pb.getCheckedProps().size() - 1) {
                                        strBuff.append(" ");
                                    }
                                    count2++;
                                }
                                pb.setItems(properties);
                                // The summary shown in the list holds only the checked options,
                                // joined with spaces and capped at 10 characters.
                                String content = strBuff.toString().substring(0, strBuff.toString().length() > 10 ? 10 : strBuff.toString().length());
                                if (strBuff.toString().length() > 10) {
                                    content += "...";
                                }
                                pb.setContent(content);
                            }
                            if (pb.getUncheckedProps() != null) {
                                for (String uncheckedProp : pb.getUncheckedProps()) {
                                    properties.put(uncheckedProp, false);
                                }
                                pb.setItems(properties);
                            }
                            propsBean.add(pb);
                        }
                    }
                }
            }
            // Stored combination keys use "|" (for example "大|麻辣") and prices in hundredths. They
            // are converted into the display keys and values that attrPrice keeps, and the price
            // field shows the min-max range.
            if (dish.getAttrPriceMap() != null && dish.getAttrPriceMap().size() > 0) {
                etSetAttrPrice.setText("已设置");
                Set<String> keySet = dish.getAttrPriceMap().keySet();
                for (String key : keySet) {
                    attrPrice.put(key.replace("|", " - "), OrderHelpUtils.formatTotal(Integer.parseInt(dish.getAttrPriceMap().get(key))));
                }
                etDishPrice.setText(getPriceRangeStr(attrPrice));
            }
            // Weights are kept as the stored strings without scaling. Empty or zero entries are
            // dropped, so the row shows 已设置 only if at least one real weight remains.
            if (isShop && dish.getAttrWeightMap() != null && dish.getAttrWeightMap().size() > 0) {
                //从dish中获取规格重量Map信息，只保留非零重量
                Set<String> keySet = dish.getAttrWeightMap().keySet();
                for (String key : keySet) {
                    if (!TextUtils.isEmpty(dish.getAttrWeightMap().get(key)) && Double.valueOf(dish.getAttrWeightMap().get(key)) != 0) {
                        attrWeight.put(key.replace("|", " - "), dish.getAttrWeightMap().get(key));
                    }
                }

                if (attrWeight.size() > 0) {
                    etSetAttrWeight.setText("已设置");
                }

                //将规格重量范围填入etDishWeight
                etDishWeight.setText(getPriceRangeStr(attrWeight));
            }

            // isLimit 1 means a daily cap, and the field shows the number. Any other value shows
            // 不限量, which buildParams maps back to isLimit 0.
            int isLimit = dish.getIsLimit();
            if (isLimit == 1) {
                et_dish_daily_support_num.setText(String.valueOf(dish.getDailySupplies()));
            } else {
                et_dish_daily_support_num.setText("不限量");
            }
        }

        //名称输入停顿后拉取默认分类
        etDishName.addTextChangedListener(new TextWatcher() {
            // Debounce delay: the lookup waits until the name has not changed for 3 seconds.
            private final int DELAY = 3 * 1000;
            private final int FETCH_DEFAULT_CLASS_MSG = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.e(TAG, "etDishName-afterTextChanged->s:" + s.toString());
                // Once the user has picked a class, typing no longer schedules lookups.
                if (mUserSetClass) {
                    return;
                }
                // Each edit cancels the pending message and schedules a new one, so only the last
                // edit within the 3 seconds triggers a request.
                handler.removeMessages(FETCH_DEFAULT_CLASS_MSG);
                handler.sendEmptyMessageDelayed(FETCH_DEFAULT_CLASS_MSG, DELAY);
            }

            // Created on the thread that builds the watcher, the main thread here, so
            // handleMessage runs on the UI thread and can read the EditText.
            private Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == FETCH_DEFAULT_CLASS_MSG) {
                        String dishName = etDishName.getText().toString();
                        // The name is read again when the message fires. An emptied field or a
                        // shop account sends no request.
                        if (TextUtils.isEmpty(dishName)) {
                            return;
                        }
                        if (loginValueUtils.isShop()) {
                            return;
                        }
                        LogUtils.e(TAG, "etDishName-afterTextChanged->fetchDishClass:" + dishName);
                        // The result arrives in fetchDefaultClassaInfoListener, which initListener
                        // creates at the end of onCreate.
                        DishHttpRequest.getClassAndOmnivorous(dishName, fetchDefaultClassaInfoListener);
                    }
                }
            };
        });

        // Save. The checks run in order and stop at the first failure with a toast.
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dishSing = CartingToDeliveryUtils.getInstance(null).dish;
                if (TextUtils.isEmpty(etDishName.getText().toString().trim())) {
                    UITools.Toast("请输入" + dishSing + "名");
                    return;
                }
                if (TextUtils.isEmpty(etDishPrice.getText().toString().trim())) {
                    UITools.Toast("请输入" + dishSing + "价格");
                    return;
                }
                // Checks length and range shape only; see isValidPrice.
                if (!isValidPrice(etDishPrice.getText().toString().trim())) {
                    UITools.Toast("请输入有效的" + dishSing + "价格");
                    return;
                }
                if (TextUtils.isEmpty(etDishCategory.getText().toString().trim())) {
                    UITools.Toast("请选择" + dishSing + "类别");
                    return;
                }
                // A dish whose only category is one of the two featured categories is rejected.
                // The check compares the whole displayed text, so it matches only when that single
                // name is shown.
                if (etDishCategory.getText().toString().trim().equals("特色商品推荐")) {
                    UITools.Toast("商品不能只属于特色商品推荐分类，请再多选择一个分类");
                    return;
                }
                if (etDishCategory.getText().toString().trim().equals("特色菜推荐")) {
                    UITools.Toast("菜品不能只属于特色菜分类，请再多选择一个分类");
                    return;
                }
                // 请选择 is what the class label shows when formatClassAndOvmnirous returns an empty
                // string.
                if ("请选择".equals(etDishClass.getText().toString().trim())) {
                    UITools.Toast("请选择商品类型");
                    return;
                }
                for (PropsBean bean : propsBean) {
                    if (bean.getItems() != null && bean.getItems().size() > 0) {
                        for (String propTag : bean.getItems().keySet()) {
                            boolean selected = bean.getItems().get(propTag);
                        }
                    }
                }
                // An empty or "0" class id blocks saving even if the label shows text. The form
                // scrolls to the bottom before the toast.
                if (TextUtils.isEmpty(mClassificationId)
                        || "0".equals(mClassificationId)) {
                    scrollView.fullScroll(View.FOCUS_DOWN);//滚动到底
                    UITools.Toast(String.format("请选择%s类型",
                            CartingToDeliveryUtils.getInstance(null).dish));
                    return;
                }

                // buildParams shows its own toast and returns null when a combination price or
                // weight is empty or zero.
                Map<String, String> newParams = buildParams();
                if (newParams == null) {
                    return;
                }
                //参数未改变则直接关闭
                if (initParams != null && compareParams(initParams, newParams)) {
                    finish();
                    return;
                }

                if (dialog != null && !dialog.isShowing())
                    dialog.show();
                // The task uploads a local picture first and only then calls saveDishInfo. That
                // call rebuilds the params so dishPic holds the uploaded path.
                new uploadTask().execute("");
            }
        });

        propsAdapter = new PropsAdapter(this, propsBean, false);
        //如果进入后是非计斤状态
        if(dish.getWeighable() == 0){
            iv_suppore_weight.setSelected(false);
            isSelectWeight = false;
            propsAdapter.setIsWeightSelect(isSelectWeight);
        }
        if (dish.getWeighable() ==1) {
            isSelectWeight = true;
            iv_suppore_weight.setSelected(true);
            propsAdapter.setIsWeightSelect(isSelectWeight);
        }

        //套餐商品、特色商品，以及编辑时会员价不为-1的商品，不能切换计斤方式
        if (dish.getIsBelongCombo() == 1 || dish.getIsSpecialty() == 1 ||
                (getIntent().getIntExtra("from", 0) == 2 &&
                        dish.getVipPrice() != -1)) {
            ll_suppore_weight.setClickable(false);
            iv_suppore_weight.setClickable(false);
            tv_suppore_weight.setTextColor(getResources().getColor(R.color.gray_text_weight));
        }
        propsListView.setAdapter(propsAdapter);
        etDishInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length out of 300.
                tvInfoLimit.setText(s.length() + "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // On the first touch of the price field, if combination prices exist, the combination
        // price screen opens. Returning false lets the field still handle the touch.
        etDishPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (attrPrice.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("props", (Serializable) propsBean);
                        bundle.putSerializable("attrPrice", (Serializable) attrPrice);
                        Intent intent = new Intent(AddOrModifyNewDishActivity.this, SetDifferentPriceActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, SET_PROP_PRICE);
                    }
                }
                return false;
            }
        });
        // Same for the weight field. It is gated on attrPrice because the weight screen lists the
        // same combinations.
        etDishWeight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (attrPrice.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("props", (Serializable) propsBean);
                        bundle.putSerializable("attrWeight", (Serializable) attrWeight);
                        bundle.putBoolean("isSetWeight", true);
                        Intent intent = new Intent(AddOrModifyNewDishActivity.this, SetDifferentPriceActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, SET_PROP_WEIGHT);
                    }
                }
                return false;
            }
        });
        // A touch on the price row moves focus onto the row itself and off the text fields.
        // Returning false keeps the click handler working.
        setPropPriceLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setPropPriceLay.setFocusable(true); //设置输入框可聚集
                setPropPriceLay.setFocusableInTouchMode(true);//设置触摸聚焦
                setPropPriceLay.requestFocus();//请求焦点
                return false;
            }
        });
        etSetAttrPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setPropPriceLay.setFocusable(true);
                setPropPriceLay.setFocusableInTouchMode(true);
                setPropPriceLay.requestFocus();
                return false;
            }
        });
        // Same focus handling for the weight row.
        setPropWeightLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setPropWeightLay.setFocusable(true); //设置输入框可聚集
                setPropWeightLay.setFocusableInTouchMode(true);//设置触摸聚焦
                setPropWeightLay.requestFocus();//请求焦点
                return false;
            }
        });
        etSetAttrWeight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setPropWeightLay.setFocusable(true);
                setPropWeightLay.setFocusableInTouchMode(true);
                setPropWeightLay.requestFocus();
                return false;
            }
        });

        // The snapshot is taken after every field and listener is set, so it matches what
        // buildParams produces for an untouched form. If a stored combination price or weight is
        // empty or zero, buildParams toasts and returns null; the snapshot is then null, and the
        // save button never takes the unchanged shortcut.
        if (getIntent().getIntExtra("from", 0) == 2) {//编辑时记录初始参数
            initParams = buildParams();
        }

        // Balanced by unregister in onDestroy.
        EventBus.getDefault().register(this);

        // The watcher reads this listener only when its delayed message fires, at least 3 seconds
        // after an edit, so creating the listener here is early enough.
        initListener();
    }

    /**
     * Called from onResume, so the weight toggle's visibility is rechecked on every return to the
     * screen; checkout mode "1" shows it.
     */
    private void initView() {
        //是否显示计斤按钮
        if (loginValueUtils.getCheckOutMode().equals("1")) {
            ll_suppore_weight.setVisibility(View.VISIBLE);
        } else {
            ll_suppore_weight.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the automatic class lookup. A result of "-1" or an empty name clears the class name
     * in add mode and keeps the loaded name in edit mode; the id is replaced only when a real
     * class comes back. The flag is cleared on "-1" or empty. A failure changes nothing.
     */
    private void initListener() {
        fetchDefaultClassaInfoListener = new GetInfoListener<ClassAndOmnivorousInfo>() {
            @Override
            public void onSuccess(ClassAndOmnivorousInfo info) {
                // The user may have picked a class while the request was in flight.
                if (mUserSetClass) {
                    //用户已经手动设置了分类
                    return;
                }
                if ("-1".equals(info.getClassId()) || TextUtils.isEmpty(info.getClassName())) {
                    if (type == 1) {//添加时清空，编辑时保持原分类
                        mClassificationName = "";
                    }
                } else {//拉取到了结果
                    LogUtils.e(TAG, "fetchDefaultClassaInfoListener->onSuccess name:" + info.getClassName());
                    mClassificationName = info.getClassName();
                    mClassificationId = info.getClassId();
                }
                if ("-1".equals(info.getOmnivorous()) || TextUtils.isEmpty(info.getOmnivorous())) {
                    mOmnivorous = "";
                } else {
                    mOmnivorous = info.getOmnivorous();
                }
                etDishClass.setText(TextUtils.isEmpty(formatClassAndOvmnirous()) ? "请选择" : formatClassAndOvmnirous());
            }

            @Override
            public void onFailure(String msg) {
            }
        };
    }

    /**
     * The result is set to canceled before finishing, to match the toolbar back arrow.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
        super.onBackPressed();
    }

    /**
     * One handler for every clickable row. Each child screen reports back through onActivityResult
     * with the matching request code.
     */
    @OnClick({R.id.iv_dish_image, R.id.et_dish_category, R.id.category_lay, R.id.unit_lay, R.id.et_dish_unit, R.id.et_dish_garnish, R.id.add_garnish_lay
            , R.id.et_set_attr_price, R.id.set_prop_price_lay, R.id.set_dish_class_lay, R.id.et_set_attr_weight, R.id.set_prop_weight_lay, R.id.daily_support_num_lay, R.id.iv_support_weight, R.id.ll_support_weight})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_dish_image:
                // Opens the photo picker through the permission dispatcher, which first asks for
                // storage read access when needed.
                AddOrModifyNewDishActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(this);
                break;
            case R.id.add_garnish_lay://添加
            case R.id.et_dish_garnish://修改
                // The current garnish list is passed so the child screen can edit it. Its result
                // replaces dish's garnish list.
                if (dish != null && dish.getGarnish() != null && dish.getGarnish().size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("garnish", (Serializable) dish.getGarnish());
                    intent.putExtras(bundle);
                }
                intent.setClass(AddOrModifyNewDishActivity.this, AddOrModifyGarnishActivity.class);
                startActivityForResult(intent, ADD_OR_MODIFY_GARNISH);
                break;
            case R.id.category_lay:
            case R.id.et_dish_category:
                //传递菜品已有所属分类数据给分类选择页,页面展示时显示已有关联的分类列表
                if (dish != null && dish.getGroupList() != null && dish.getGroupList().size() > 0) {
                    // Existing group ids are joined with "&&&" for the category screen; ids 3 and
                    // 7 give "3&&&7". Without groups, the caller's groupId is passed instead.
                    int count = 0;
                    StringBuffer strBuffer = new StringBuffer();
                    for (MenuGroupBean groupBean : dish.getGroupList()) {
                        strBuffer.append(groupBean.getId());
                        if (dish.getGroupList().size() > 1 && count < dish.getGroupList().size() - 1) {
                            strBuffer.append("&&&");
                        }
                        count++;
                    }
                    intent.putExtra("groupIds", strBuffer.toString());
                } else if (!TextUtils.isEmpty(groupId)) {
                    intent.putExtra("groupIds", groupId);
                }
                intent.putExtra("from", "addNewDish");
                intent.setClass(AddOrModifyNewDishActivity.this, ChoiceCategoryActivity.class);
                startActivityForResult(intent, CHOOSE_CATEGORY);

                break;
            case R.id.unit_lay:
            case R.id.et_dish_unit:
                intent.setClass(AddOrModifyNewDishActivity.this, DishUnitActivity.class);
                intent.putExtra("unit", etDishUnit.getText().toString());
                startActivityForResult(intent, SET_DISH_UNIT);
                break;
            case R.id.daily_support_num_lay:
                // 不限量 is passed as an empty value so the supply screen starts blank.
                if (et_dish_daily_support_num.getText().toString().equals("不限量")) {
                    startActivityForResult(DailySupplyQuantityActivity.getIntent(""), DAILY_SUPPLY_NUM);
                } else {
                    startActivityForResult(DailySupplyQuantityActivity.getIntent(et_dish_daily_support_num.getText().toString()), DAILY_SUPPLY_NUM);
                }
                break;
            case R.id.et_set_attr_price:
            case R.id.set_prop_price_lay:
                // Combination pricing is offered only when attrPrice has entries, which happens
                // once an attribute that affects price has checked options.
                if (attrPrice.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("props", (Serializable) propsBean);
                    bundle.putSerializable("attrPrice", (Serializable) attrPrice);
                    intent.putExtras(bundle);
                    intent.setClass(AddOrModifyNewDishActivity.this, SetDifferentPriceActivity.class);
                    startActivityForResult(intent, SET_PROP_PRICE);
                } else {
                    UITools.Toast("没有影响价格的属性无需单独定价");
                }
                break;

            case R.id.et_set_attr_weight:
            case R.id.set_prop_weight_lay:
                // Weights also depend on attrPrice, whose keys are the combinations to weigh.
                if (attrPrice.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("props", (Serializable) propsBean);
                    bundle.putSerializable("attrWeight", (Serializable) attrWeight);
                    bundle.putBoolean("isSetWeight", true);
                    Intent intentH = new Intent(AddOrModifyNewDishActivity.this, SetDifferentPriceActivity.class);
                    intentH.putExtras(bundle);
                    startActivityForResult(intentH, SET_PROP_WEIGHT);
                } else {
                    UITools.Toast("没有影响价格的属性无需单独设置重量");
                }
                break;
            case R.id.set_dish_class_lay: {
                // Started without a request code. The chosen class comes back as a
                // set_dish_class_event on the EventBus.
                Intent intentS = new Intent(AddOrModifyNewDishActivity.this, ChoiceDishClassActivity.class);
                startActivity(intentS);
            }
            break;
            case R.id.iv_support_weight:
            case R.id.ll_support_weight:
                // Turning weight mode off only flips the flags. Turning it on drops all
                // combination pricing: stored attributes stop affecting price, attrPrice and the
                // stored price map are cleared, and the price field (plus the weight fields for
                // shops) is emptied.
                if (isSelectWeight) {
                    iv_suppore_weight.setSelected(false);
                    isSelectWeight = false;
                    propsAdapter.setIsWeightSelect(isSelectWeight);
                } else {
                    isSelectWeight = true;
                    iv_suppore_weight.setSelected(true);
                    propsAdapter.setIsWeightSelect(isSelectWeight);

                    //按照重量计费，关联规格设置自动取消
                    if (dish.getAttributes()!=null){
                        for (PropsBean propsBean : dish.getAttributes().values()) {
                            if (propsBean.getInfluencePrice() == 1) {
                                propsBean.setInfluencePrice(0);
                            }
                        }
                    }

                    dish.setAttrPriceMap(null);
                    attrPrice.clear();
                    etDishPrice.setText("");
                    etSetAttrPrice.setText("未设置");
                    if (isShop) {
                        attrWeight.clear();
                        etDishWeight.setText("");
                        etSetAttrWeight.setText("未设置");
                    }
                }
                break;


        }
    }

    /**
     * True as soon as one group in propsBean has influencePrice 1; false for an empty list.
     */
    private boolean hasInfluenceCount() {
        for (PropsBean propsBean : propsBean) {
            if (propsBean.getInfluencePrice() == 1)
                return true;
        }

        return false;
    }

    /**
     * Each block checks RESULT_OK and its own request code, so several child screens share this
     * method. Since the codes differ, at most one block acts per call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE && data != null) {
            // The picker returns a list of paths, and only the first is used, matching the count
            // of 1 set in requestPermission. The local path stored in imageUrl marks the picture
            // for upload.
            photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            Uri uri = Uri.fromFile(new File(photos.get(0)));
            imageUrl = photos.get(0);//使用原图
            Glide.with(AddOrModifyNewDishActivity.this).load(uri).thumbnail(0.1f).apply(new RequestOptions()
                    .error(R.mipmap.default_dish_pic))
                    .into(ivDishImage);
            addImgTip.setText(String.format("修改%s图片", CartingToDeliveryUtils.getInstance(null).dish1));
        }
        if (resultCode == RESULT_OK && requestCode == SET_DISH_UNIT && data != null) {
            etDishUnit.setText(data.getStringExtra("unitName"));
        }
        if (resultCode == RESULT_OK && requestCode == DAILY_SUPPLY_NUM && data != null) {
            et_dish_daily_support_num.setText(data.getStringExtra("dishnum"));
        }
        // An empty or null list shows the hint 无; otherwise the names are summarized like the
        // category field.
        if (resultCode == RESULT_OK && requestCode == ADD_OR_MODIFY_GARNISH) {
            List<MenuDishBean> garnish = (List<MenuDishBean>) data.getSerializableExtra("garnish");
            dish.setGarnish(garnish);

            if (dish.getGarnish() == null || dish.getGarnish().size() <= 0) {
                etDishGarnish.setText("");
                etDishGarnish.setHint("无");
            } else {
                StringBuffer strBuffer = new StringBuffer();
                int count = 0;
                for (MenuDishBean dishBean : dish.getGarnish()) {
                    strBuffer.append(dishBean.getName());
                    if (dish.getGarnish().size() > 1 && count < dish.getGarnish().size() - 1) {
                        strBuffer.append(" ");
                    }
                    count++;
                }
                String content = strBuffer.toString().substring(0, strBuffer.toString().length() > 10 ? 10 : strBuffer.toString().length());
                if (strBuffer.toString().length() > 10) {
                    content += "...";
                }
                etDishGarnish.setText(content);
            }
        }
        // Recomputes the class id from the new groups. Any type-2 group gives "-102", type-4
        // groups alone give "-101", and either case clears the flag. With neither type, an id of
        // "-102" or "-101" is reset together with the name and flag, while a class chosen by the
        // user or the lookup is kept.
        if (resultCode == RESULT_OK && requestCode == CHOOSE_CATEGORY) {
            List<MenuGroupBean> groupList = (List<MenuGroupBean>) data.getSerializableExtra("groups");
            dish.setGroupList(groupList);

            // An empty selection leaves the class id and the class row unchanged.
            if (groupList == null || groupList.size() <= 0) {
                etDishCategory.setText("");
                etDishCategory.setHint("无");
            } else {
                StringBuffer strBuffer = new StringBuffer();
                int count = 0;
                boolean haveNomalGroup = false;
                boolean haveCuisineGroup = false;
                for (MenuGroupBean groupBean : groupList) {
                    strBuffer.append(groupBean.getName());
                    if (groupList.size() > 1 && count < groupList.size() - 1) {
                        strBuffer.append(" ");
                    }
                    count++;

                    if (groupBean.getGroupType() == 2) {
                        haveNomalGroup = true;
                    } else if (groupBean.getGroupType() == 4) {
                        haveCuisineGroup = true;
                    }
                }

                if (haveNomalGroup && haveCuisineGroup) {
                    mClassificationId = "-102";
                    mOmnivorous = "";
                } else if (haveNomalGroup) {
                    mClassificationId = "-102";
                    mOmnivorous = "";
                } else if (haveCuisineGroup) {
                    mClassificationId = "-101";
                    mOmnivorous = "";
                } else if ("-102".equals(mClassificationId)
                        || "-101".equals(mClassificationId)) {
                    //重置分类类别
                    mClassificationId = "";
                    mClassificationName = "";
                    mOmnivorous = "";
                }
                String content = strBuffer.toString().substring(0, strBuffer.toString().length() > 10 ? 10 : strBuffer.toString().length());
                if (strBuffer.toString().length() > 10) {
                    content += "...";
                }
                etDishCategory.setText(content);

                //根据数据更新UI
                setupDishClassLay();
            }
        }
        // An attribute screen returns either an updated group, matched by name, with its options
        // as a JSON map of name to checked, or the name of a group to delete. Afterwards the price
        // combinations are rebuilt from scratch.
        if (resultCode == RESULT_OK && requestCode == ADD_PROPS) {
            if (data.hasExtra("prop")) {
                boolean isPropInfluence = data.getBooleanExtra("isPropInfluence", true);
                boolean isPropMultiple = data.getBooleanExtra("isPropMultiple", false);
                String temp = data.getStringExtra("items");
                // Gson fills a LinkedHashMap, so the options keep the order they appear in the
                // returned JSON.
                LinkedHashMap<String, Boolean> tempProps = new Gson().fromJson(temp, new TypeToken<LinkedHashMap<String, Boolean>>() {
                }.getType());
                String prop = data.getStringExtra("prop");

                StringBuffer strBuff = new StringBuffer();
                for (PropsBean bean : propsBean) {
                    if (bean.getName().equals(prop)) {
                        bean.setItems(tempProps);
                        // A missing isPropInfluence extra counts as affecting price.
                        bean.setInfluencePrice(isPropInfluence ? 1 : 0);
                        bean.setMultiSelect(isPropMultiple);
                        int count = 0;
                        for (String tag : bean.getItems().keySet()) {
                            boolean isChecked = bean.getItems().get(tag);
                            if (isChecked) {
                                strBuff.append(tag);
                                if (bean.getItems().size() > 1 && count < bean.getItems().size() - 1) {
                                    strBuff.append(" ");
                                }
                            }
                            count++;
                        }
                        String content = strBuff.toString().substring(0, strBuff.toString().length() > 10 ? 10 : strBuff.toString().length());
                        if (strBuff.toString().length() > 10) {
                            content += "...";
                        }
                        bean.setContent(content);
                    }
                }
            } else if (data.hasExtra("delete")) {
                Iterator<PropsBean> propsBeanIterator = propsBean.iterator();
                while (propsBeanIterator.hasNext()) {
                    PropsBean bean = propsBeanIterator.next();
                    if (bean.getName().equals(data.getStringExtra("delete"))) {
                        propsBeanIterator.remove();
                    }
                }
            }
            // Only groups that affect price and have at least one checked option take part; each
            // contributes its checked option names.
            Map<String, String> maps = new HashMap<>();
            List<List<String>> totalList = new ArrayList<>();
            for (PropsBean bean : propsBean) {
                if (bean.getItems() != null && bean.getItems().size() > 0) {
                    List<String> list = new ArrayList<>();
                    if (bean.getInfluencePrice() == 1) {
                        for (String tag1 : bean.getItems().keySet()) {
                            boolean isChecked = bean.getItems().get(tag1);
                            if (isChecked) {
                                list.add(tag1);
                            }
                        }
                        if (list.size() > 0) {
                            totalList.add(list);
                        }
                    }
                }
            }

            // Each product becomes a key joined with " - ". With 规格 checked 大 and 小 and 口味 checked
            // 麻辣, the keys are "大 - 麻辣" and "小 - 麻辣", each with an empty price.
            if (totalList.size() > 0) {
                List<List<String>> utilList = new ArrayList<>();
                ArrayList<String> start = new ArrayList<>();
                //求影响定价属性的笛卡尔积
                Descartes.recursive(totalList, utilList, 0, start);
                if (utilList.size() > 0) {
                    for (List<String> list : utilList) {
                        StringBuffer stringBuffer = new StringBuffer();
                        int num = 0;
                        for (String str : list) {
                            if (list.size() > 0 && num < list.size() - 1) {
                                stringBuffer.append(str + " - ");
                            } else {
                                stringBuffer.append(str);
                            }
                            num++;
                        }
                        maps.put(stringBuffer.toString(), "");
                    }
                }
            }

            // Prices for surviving keys are carried over from the old attrPrice, and a new key
            // with no old price marks the set incomplete. Keys no longer produced are dropped when
            // maps replaces attrPrice.
            boolean isImperfect = false;
            if (attrPrice != null && attrPrice.size() > 0) {
                for (String key : maps.keySet()) {
                    String price = attrPrice.get(key);
                    if (!TextUtils.isEmpty(price)) {
                        maps.put(key, price);
                    } else {
                        isImperfect = true;
                    }
                }
            }

            // No combinations left: show 未设置 and clear the price, plus the weight for shops.
            // Combinations but no old prices: clear the fields and leave the labels. Some price
            // missing: reset to 未设置 and clear. Otherwise the price field shows the carried-over
            // range.
            if (maps.size() == 0) {
                etSetAttrPrice.setText("未设置");
                etDishPrice.setText("");
                if (isShop) {
                    etSetAttrWeight.setText("未设置");
                    etDishWeight.setText("");
                }
            } else if (attrPrice.size() == 0) {
                etDishPrice.setText("");
                if (isShop) {
                    etDishWeight.setText("");
                }
            } else if (isImperfect) {
                etSetAttrPrice.setText("未设置");
                etDishPrice.setText("");
                if (isShop) {
                    etSetAttrWeight.setText("未设置");
                    etDishWeight.setText("");
                }
            } else {
                etDishPrice.setText(getPriceRangeStr(maps));
            }
            // attrPrice is replaced even when incomplete, so buildParams refuses to save until
            // every new combination has a price.
            attrPrice = maps;
            propsAdapter.notifyDataSetChanged();
        }
        // The price screen returns the whole map in display form, which replaces attrPrice.
        if (resultCode == RESULT_OK && requestCode == SET_PROP_PRICE) {
            attrPrice = (Map<String, String>) data.getSerializableExtra("attrPrice");
            etSetAttrPrice.setText("已设置");
            etDishPrice.setText(getPriceRangeStr(attrPrice));
        }

        // attrWeight is replaced by whatever comes back; the label and the field change only when
        // the returned map has entries.
        if (resultCode == RESULT_OK && requestCode == SET_PROP_WEIGHT) {
            attrWeight = (Map<String, String>) data.getSerializableExtra("attrWeight");
            if (attrWeight != null && attrWeight.size() > 0) {
                etSetAttrWeight.setText("已设置");
                etDishWeight.setText(getPriceRangeStr(attrWeight));
            }

        }
    }

    /**
     * setup 分类选择后UI
     */
    public void setupDishClassLay() {
        // Class ids "-102" and "-101" come from the category types, so the manual class row and
        // its divider are hidden. Any other id, including empty, shows them.
        if ("-102".equals(mClassificationId) || "-101".equals(mClassificationId)) {
            setDishClassLay.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
        } else {
            setDishClassLay.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
        }
        etDishClass.setText(TextUtils.isEmpty(formatClassAndOvmnirous()) ? "请选择" : formatClassAndOvmnirous());
    }

    /**
     * Collects the form into the flat map sent by DishHttpRequest.addOrUpdateDish. It also writes
     * into propsBean: it gives null item maps an empty map and sets each group's option to its
     * comma-joined option names. It returns null with a toast when a combination price or weight
     * is empty or zero.
     */
    private Map<String, String> buildParams() {
        String garnishInfo = "";
        // Garnish is sent as single-quoted pairs of name and formatted price; two side dishes A
        // and B give {'A':'x','B':'y'}, where x and y are the formatted prices. The last comma is
        // cut off, and no garnish gives {}.
        if (dish.getGarnish() != null && dish.getGarnish().size() > 0) {
            for (MenuDishBean dish : dish.getGarnish()) {
                garnishInfo += ("'" + dish.getName() + "'" + ":" + "'" + OrderHelpUtils.formatTotal(Integer.parseInt(dish.getPrice())) + "'" + ",");
            }
            garnishInfo = garnishInfo.substring(0, garnishInfo.length() - 1);
        }
        garnishInfo = "{" + garnishInfo + "}";
        LogUtils.e("childDishContent", garnishInfo);

        for (PropsBean bean : propsBean) {
            StringBuffer strbuffer = new StringBuffer();

            {
                if (bean.getItems() == null)
                    bean.setItems(new LinkedHashMap<>());
            }

            if (bean.getItems().size() > 0) {
                int count = 0;
                // option lists every option name, checked or not, for example "大,小".
                for (String str : bean.getItems().keySet()) {
                    strbuffer.append(str);
                    if (bean.getItems().size() > 1 && count < bean.getItems().size() - 1) {
                        strbuffer.append(",");
                    }
                    count++;
                }
                bean.setOption(strbuffer.toString());
            }
        }
        String props = "";
        // Only PropsBean fields marked @Expose are serialized. toServerProps then renames items
        // and turns the checked flags into numbers.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        props = gson.toJson(toServerProps(gson.toJsonTree(propsBean), true));

        LogUtils.e("props", props);

        // Every per-combination price must be non-empty and non-zero, or saving stops with a null
        // result. Keys go from the display form "大 - 麻辣" to the server form "大|麻辣" in a copy,
        // so attrPrice keeps its display keys after any call, including the call that records
        // initParams.
        Map<String, String> map = new HashMap<>();
        if (attrPrice.size() > 0) {
            map.putAll(attrPrice);
            for (String price : attrPrice.keySet()) {
                String attrPriceStr = attrPrice.get(price);
                if (TextUtils.isEmpty(attrPriceStr) || Double.valueOf(attrPriceStr) == 0) {
                    UITools.Toast("请设置单独定价");
                    return null;
                } else {
                    if (price.contains(" - ")) {
                        map.remove(price);
                        map.put(price.replace(" - ", "|"), attrPriceStr);
                    }
                }
            }
        }

        // Weights are checked and re-keyed the same way as prices and show the same prompt when
        // one is empty or zero.
        Map<String, String> map1 = new HashMap<>();
        if (attrWeight.size() > 0) {
            map1.putAll(attrWeight);
            for (String price : attrWeight.keySet()) {
                String attrWeightStr = attrWeight.get(price);
                if (TextUtils.isEmpty(attrWeightStr) || Double.valueOf(attrWeightStr) == 0) {
                    UITools.Toast("请设置单独定价");
                    return null;
                } else {
                    if (price.contains(" - ")) {
                        map1.remove(price);
                        map1.put(price.replace(" - ", "|"), attrWeightStr);
                    }
                }
            }
        }


        // Group ids are joined with commas here, unlike the "&&&" used for the category screen.
        StringBuffer stringBuffer = new StringBuffer();
        if (dish.getGroupList() != null && dish.getGroupList().size() > 0) {
            int count = 0;
            for (MenuGroupBean bean : dish.getGroupList()) {
                stringBuffer.append(bean.getId());
                if (dish.getGroupList().size() > 1 && count < dish.getGroupList().size() - 1) {
                    stringBuffer.append(",");
                }
                count++;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("weighable", isSelectWeight ? "1" : "0");//计斤

        params.put("dishName", etDishName.getText().toString());
        params.put("dishNo", etDishNo.getText().toString());
        params.put("entId", loginValueUtils.getEntId());
        params.put("dishInfo", TextUtils.isEmpty(etDishInfo.getText().toString()) ? "" : etDishInfo.getText().toString());

        // A remote URL is stripped back to the relative path. A local path appears here only in
        // the comparison call made before the upload, so a newly chosen picture always counts as a
        // change.
        params.put("dishPic", imageUrl.startsWith("http") ? imageUrl.replace(CommonUtils.getMicrowebUrl(), "") : imageUrl);

        // For a range such as "10.00-12.50", the lower bound is sent. A value with a decimal point
        // goes through priceMult100, while a whole number is multiplied by 100 directly, so "12"
        // is sent as "1200".
        String price = etDishPrice.getText().toString().trim();
        if (price.contains("-")) {//是否为范围
            price = price.split("-")[0];
        }
        params.put("price", price.contains(".") ? (CommonUtils.priceMult100(price) + "") : (Integer.parseInt(price) * 100 + ""));

        if (isShop) {
            // Weight follows the same range rule. With a decimal point it is scaled by
            // priceMult100 and then divided by 100; a whole number goes through parseInt. An empty
            // field is sent as an empty string.
            String weight = etDishWeight.getText().toString().trim();
            if (!TextUtils.isEmpty(weight)) {
                if (weight.contains("-")) {//是否为范围
                    weight = weight.split("-")[0];
                }
                if (weight.contains(".")) {
                    weight = (CommonUtils.priceMult100(weight) / 100) + "";
                } else {
                    weight = (Integer.parseInt(weight) + "");
                }
            }
            params.put("weight", weight);
        }

        params.put("dishType", "0");
        params.put("unit", etDishUnit.getText().toString());
        // If the bean has no groups, the id passed in by the caller is used.
        if (TextUtils.equals(stringBuffer.toString(), "") && !TextUtils.isEmpty(groupId)) {
            params.put("dishGroupIdList", groupId);
        } else {
            params.put("dishGroupIdList", stringBuffer.toString());
        }
        params.put("dishAttrOption", props);
        params.put("childDishContent", garnishInfo);

        // The flag is sent only when set, while classificationId is always sent, including the
        // "-101" and "-102" values.
        if ("0".equals(mOmnivorous) || "1".equals(mOmnivorous)) {
            params.put("omnivorous", mOmnivorous);
        }
        params.put("classificationId", mClassificationId);


        // Combination maps are sent only when non-empty, in the "|"-keyed server form.
        if (attrPrice.size() > 0) {
            params.put("dishAttrOptionPrice", gson.toJson(map));
        }

        if (isShop) {
            if (attrWeight.size() > 0) {
                params.put("dishAttrOptionWeight", gson.toJson(map1));
            }
        }

        // dishId is added only in edit mode; type is also passed to the request in
        // toaddOrUpdataDish.
        if (type == 2) {
            params.put("dishId", dish.getDishId());
        }

        // 不限量 in the supply field maps to isLimit 0 with 0 supplies; any other text is sent as the
        // cap.
        if (et_dish_daily_support_num.getText().toString().equals("不限量")) {
            params.put("isLimit", "0");
            params.put("dailySupplies", "0");
        } else {
            params.put("isLimit", "1");
            params.put("dailySupplies", et_dish_daily_support_num.getText().toString());
        }
        params.put("source", "0");
        return params;
    }

    /**
     * Rebuilds the params after the upload so dishPic uses the final imageUrl; a null result sends
     * nothing.
     */
    private void saveDishInfo() {
        Map<String, String> params = buildParams();
        if (params == null) {
            return;
        }
        toaddOrUpdataDish(params);

    }

    /**
     * On success, shows a toast chosen by the "from" extra, returns RESULT_OK and finishes; on
     * failure the screen stays open. The dialog is dismissed either way.
     */
    public void toaddOrUpdataDish(Map<String, String> params) {
        DishHttpRequest.addOrUpdateDish(type, params, new OnRequestListener() {
            @Override
            public void onRequest(boolean result) {
                if (result) {
                    if (getIntent().getIntExtra("from", 0) == 1) {
                        UITools.Toast(String.format("%s上传成功", CartingToDeliveryUtils.getInstance(null).dish));
                    } else if (getIntent().getIntExtra("from", 0) == 2) {
                        UITools.Toast(String.format("更新%s成功", CartingToDeliveryUtils.getInstance(null).dish));
                    }
                    setResult(RESULT_OK);
                    finish();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Runs the image upload off the main thread. onPostExecute returns to the main thread to save
     * or to report the failure.
     */
    private class uploadTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only a local path is uploaded; a remote URL or no picture goes straight to "true".
            if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http")) {
                FileUtils.ensureFolderExists(temp_path);
                // The compressed copy is named from DateUtils.getCurrentDateByTitle under
                // temp_path.
                String file_path = temp_path + DateUtils.getCurrentDateByTitle() + ".jpg";
                final Bitmap bitmap = FileUtils.getSmallBitmap(AddOrModifyNewDishActivity.this, imageUrl);
                boolean compress_result = FileUtils.compressImage(bitmap, file_path);
                // If compression fails, the original file is uploaded instead.
                if (compress_result) {
                    imageUrl = file_path;
                }
                String upload_result = FileUtils.uploadFile(new File(imageUrl));
                // An empty upload result means failure. Otherwise the returned relative path is
                // prefixed with the base URL, so buildParams later treats it as remote and strips
                // the base again.
                if (TextUtils.isEmpty(upload_result)) {
                    return "fail";
                }
                imageUrl = CommonUtils.getMicrowebUrl() + upload_result;
            }
            return "true";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Any result other than "true" counts as a failed upload.
            if (result.equals("true")) {
                saveDishInfo();
            } else {
                UITools.Toast("图片上传失败,最好重新选择图片");
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * initView runs here, so the weight toggle's visibility is rechecked each time the screen
     * comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    /**
     * Concatenates each map's keys and values in its iteration order and compares the two strings;
     * equal strings mean the form is unchanged. Two empty maps also count as equal.
     */
    private boolean compareParams(Map<String, String> initParams, Map<String, String> newParams) {
        StringBuffer initBuffer = new StringBuffer();
        StringBuffer newBuffer = new StringBuffer();
        Set<String> initKeys = initParams.keySet();
        for (String str : initKeys) {
            initBuffer.append(str + initParams.get(str));
        }
        Set<String> newKeys = newParams.keySet();
        for (String str : newKeys) {
            newBuffer.append(str + newParams.get(str));
        }
        return newBuffer.toString().equals(initBuffer.toString());
    }

    /**
     * Snapshot of the edit form taken at the end of onCreate. It stays an empty map in add mode.
     */
    private Map<String, String> initParams = new HashMap<>();

    /**
     * Values are parsed as doubles, sorted, and multiplied by 100 for formatTotal, which is given
     * hundredths as with the stored price in onCreate. For {"大 - 麻辣":"12.5","小 - 麻辣":"10"} the
     * result is formatTotal(1000), then "-", then formatTotal(1250); equal values give a single
     * formatted value. Null gives null, and an empty map gives an empty string.
     */
    private String getPriceRangeStr(Map<String, String> priceMap) {
        if (priceMap == null) return null;
        if (priceMap.size() == 0) return "";
        double[] prices = new double[priceMap.size()];
        int index = 0;
        Iterator iterator = priceMap.keySet().iterator();
        while (iterator.hasNext()) {
            prices[index] = Double.parseDouble(priceMap.get(iterator.next()));
            index++;
        }
        Arrays.sort(prices);
        if (prices[0] == prices[prices.length - 1]) {
            return OrderHelpUtils.formatTotal(prices[0] * 100);
        }
        return OrderHelpUtils.formatTotal(prices[0] * 100) + "-" + OrderHelpUtils.formatTotal(prices[prices.length - 1] * 100);
    }

    private String formatDoublePriceStr(String s) {
        return null;
    }

    /**
     * Converts the serialized attribute list into the server form. Every boolean becomes a number:
     * true gives 0 and false gives 1. Keys containing "items" are renamed with "option_available"
     * only in objects reached straight through arrays from the top; nested objects keep their
     * keys. For example, [{"items":{"大":true,"小":false}}] becomes
     * [{"option_available":{"大":0,"小":1}}].
     */
    private JsonElement toServerProps(JsonElement element, boolean renameKeys) {
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isBoolean()) {
            return new JsonPrimitive(element.getAsBoolean() ? 0 : 1);
        }
        if (element.isJsonArray()) {
            JsonArray result = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                result.add(toServerProps(item, renameKeys));
            }
            return result;
        }
        if (element.isJsonObject()) {
            JsonObject result = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                String key = renameKeys ? entry.getKey().replace("items", "option_available") : entry.getKey();
                result.add(key, toServerProps(entry.getValue(), false));
            }
            return result;
        }
        return element;
    }

    /**
     * The dispatcher calls this once storage read access is granted. It opens the picker for one
     * photo with a camera option, and the result is handled under REQUEST_CODE.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void requestPermission() {
        PhotoPickerIntent intent = new PhotoPickerIntent(AddOrModifyNewDishActivity.this);
        intent.setPhotoCount(1);
        intent.setShowCamera(true);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Access was denied this time; the user only sees a toast.
     */
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void requestAgain() {
        UITools.makeToast("申请权限失败", this);
    }

    /**
     * Shown when the system says an explanation is due before asking again; the pending request is
     * handed to the dialog.
     */
    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showWhy(PermissionRequest request) {
        String msg = "请授权咕咕商家访问相册权限";
        UITools.showPermissionDialog(this, request, false, null, new String[]{getString(R.string.storage_permission_warn), "取消", "知道了"}, msg);
    }

    /**
     * The user chose never to be asked again, so the dialog gets no request and uses the settings
     * wording.
     */
    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void gotoSetting() {
        String msg = "请授权咕咕商家访问相册权限";
        UITools.showPermissionDialog(this, null, true, null, new String[]{getString(R.string.storage_permission_warn_again), "取消", "去设置"}, msg);
    }

    /**
     * Forwards the result so the dispatcher can call requestPermission or one of the fallbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AddOrModifyNewDishActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the EventBus, then deletes the temp copies of compressed images on a
        // new thread so the file work stays off the main thread.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonUtils.deleteFile(new File(temp_path));
            }
        }).start();
    }


    /**
     * Checks length only. A range must split into exactly two parts, and each part, like a single
     * value, may have at most 10 characters with a decimal point or 7 without. "12.50-20" passes,
     * while "1-2-3" and "12-" fail because split gives three parts or, with the trailing empty
     * part dropped, one.
     */
    private boolean isValidPrice(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        if (s.contains("-")) {
            String[] pr = s.split("-");
            if (pr.length != 2) {
                return false;
            }
            for (String si : pr) {
                if (si.contains(".") && si.length() > 10) {
                    return false;
                }
                if (!si.contains(".") && si.length() > 7) {
                    return false;
                }
            }
        } else {
            if (s.contains(".") && s.length() > 10) {
                return false;
            }
            if (!s.contains(".") && s.length() > 7) {
                return false;
            }
        }
        return true;
    }

    /**
     * Joins the class name with " 素菜" for flag "0" or " 荤菜" for flag "1"; any other flag adds
     * nothing. With no name and flag "0", the result is " 素菜", whose leading space the save check
     * trims.
     */
    private String formatClassAndOvmnirous() {
        StringBuffer info = new StringBuffer();
        if (!TextUtils.isEmpty(mClassificationName)) {
            info.append(mClassificationName);
        }
        if (!TextUtils.isEmpty(mOmnivorous)) {
            if ("0".equals(mOmnivorous)) {
                info.append(" ");
                info.append("素菜");
            } else if ("1".equals(mOmnivorous)) {
                info.append(" ");
                info.append("荤菜");
            }
        }
        return info.toString();
    }

    /**
     * Receives the class picked in ChoiceDishClassActivity. The label is refreshed for any event
     * whose data is non-empty, but only set_dish_class_event changes the fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEvent event) {
        LogUtils.e(TAG, "onEventMainThread->");
        String eventString = event.getMsg();
        String data = event.getData();
        if (TextUtils.isEmpty(data)) {
            LogUtils.e(TAG, "onEventMainThread->but data is null(or empty)！");
            return;
        }
        if (eventString.equals("set_dish_class_event")) {
            //数据格式：分类id-分类名-荤素类型
            String[] datas = data.split("-");
            if (datas != null) {
                if (datas.length == 3) {
                    mClassificationId = datas[0];
                    mClassificationName = datas[1];
                    String omnivorousString = datas[2];

                    // "3" means neither vegetable nor meat, so the flag is cleared.
                    if ("3".equals(omnivorousString)) {      //荤素都不选，清空已有荤素类型
                        mOmnivorous = "";
                    } else {
                        mOmnivorous = omnivorousString;
                    }
                    // Stops later name edits and lookup results from overwriting this choice.
                    mUserSetClass = true;//用户已手动设置分类
                }
            }
        }

        etDishClass.setText(TextUtils.isEmpty(formatClassAndOvmnirous()) ? "请选择" : formatClassAndOvmnirous());
    }

}
