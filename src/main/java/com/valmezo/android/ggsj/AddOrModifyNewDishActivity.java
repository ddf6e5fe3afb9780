/*
 * Lets the user create a new dish or edit an existing one, then submit it to the server. onCreate
 * reads the launch intent: "from" 1 starts from an empty MenuDishBean with two default attribute
 * groups, and "from" 2 fills the form from the passed dish. Taps on the bound views open screens
 * for the photo, unit, categories, side dishes and per-combination prices, and onActivityResult
 * folds each result back into dish, propsBean and attrPrice. Saving validates the form and then
 * runs uploadTask, which uploads a newly picked local image off the main thread. Only if that
 * succeeds does it call saveDishInfo, which builds the request body and posts it through
 * DishHttpRequest.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.PropsAdapter;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.bean.PropsBean;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.ui.MoneyEditText;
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
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.utils.PhotoPickerIntent;

public class AddOrModifyNewDishActivity extends BaseActivity {
	@BindView(R.id.et_dish_name)
	EditText etDishName;
	@BindView(R.id.et_dish_price)
	MoneyEditText etDishPrice;
	@BindView(R.id.et_dish_info)
	EditText etDishInfo;
	@BindView(R.id.iv_dish_image)
	ImageView ivDishImage;
	@BindView(R.id.et_dish_unit)
	TextView etDishUnit;
	@BindView(R.id.et_dish_category)
	TextView etDishCategory;
	@BindView(R.id.et_dish_garnish)
	TextView etDishGarnish;
	@BindView(R.id.add_img_tip)
	TextView addImgTip;
	@BindView(R.id.props_listView)
	NoScrollListView propsListView;
	@BindView(R.id.et_set_attr_price)
	TextView etSetAttrPrice;
	@BindView(R.id.tv_name_limit)
	TextView tvNameLimit;
	@BindView(R.id.tv_info_limit)
	TextView tvInfoLimit;
	@BindView(R.id.scroll_view)
	ScrollView scrollView;
	@BindView(R.id.et_dish_no)
	EditText etDishNo;
	@BindView(R.id.unit_lay)
	LinearLayout unitLay;
	@BindView(R.id.category_lay)
	LinearLayout categoryLay;
	@BindView(R.id.set_prop_price_lay)
	LinearLayout setPropPriceLay;
	@BindView(R.id.add_garnish_lay)
	LinearLayout addGarnishLay;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult uses them to tell which
	 * screen returned. REQUEST_CODE belongs to the photo picker.
	 */
	public static final int ADD_OR_MODIFY_GARNISH = 2;
	public static final int ADD_PROPS = 3;
	public static final int CHOOSE_CATEGORY = 4;
	public static final int SET_PROP_PRICE = 5;
	public static final int SET_DISH_UNIT = 6;
	public static final int REQUEST_CODE = 1;
	/**
	 * Paths returned by the photo picker; the picker is limited to one photo, and only the first
	 * entry is read.
	 */
	private List<String> photos = null;
	/**
	 * Folder where uploadTask writes the compressed copy of a picked image before uploading it.
	 */
	private String temp_path = "/mnt/sdcard/ggsj/temporary/";

	private MenuDishBean dish;
	/**
	 * Holds either a full remote URL (the existing picture, or one just uploaded) or a local file
	 * path after a new pick. uploadTask and saveDishInfo tell the two apart by the http prefix,
	 * and an empty value means the dish has no image.
	 */
	private String imageUrl = "";
	/**
	 * Stays 0 when "from" is neither 1 nor 2; DishHttpRequest receives it, and saveDishInfo adds
	 * dishId only for 2.
	 */
	int type = 0;// 1 新增菜品 2 编辑菜品
	/**
	 * The same list instance is handed to propsAdapter, so in-place changes show up after
	 * notifyDataSetChanged.
	 */
	private List<PropsBean> propsBean;
	private PropsAdapter propsAdapter;
	/**
	 * Maps a combination of attribute values to a price string in yuan; the price field shows the
	 * range of these values.
	 */
	private Map<String, String> attrPrice;// 存放各个多属性价格
	/**
	 * Together with isChooseProps, decides whether saving must first ask the user to set
	 * per-combination prices again.
	 */
	private boolean isAttrPriceSet = false;// 用于判断属性价格是否设置 ,默认为未设置
	private boolean isChooseProps = false;// 用于判断属性是否被选择
	private boolean editPriceAgain = false;
	private Dialog dialog;
	private String prePrice;
	private String groupId;// 通过分类跳转到本界面，需要自动选中该分类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_or_modify_new_dish);
		ButterKnife.bind(this);
		propsBean = new ArrayList<PropsBean>();
		attrPrice = new HashMap<String, String>();
		// Built once and reused: it is shown before the upload starts and dismissed when the
		// upload fails or the save request answers.
		dialog = UITools.createLoadingDialog(this, "正在上传菜品，请稍候", false);
		back_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tells the caller that nothing was saved.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		// Only the group name is shown here; the id seeds the category picker and is the fallback
		// for dishGroupIdList when no group list was picked.
		if (getIntent().hasExtra("groupId")) {
			groupId = getIntent().getStringExtra("groupId");
			etDishCategory.setText(getIntent().getStringExtra("groupName"));// 设置要添加菜品的组组名
		}
		// A missing "from" extra reads as 0, so neither branch runs, type stays 0 and dish stays
		// null.
		if (getIntent().getIntExtra("from", 0) == 1) {// 新増菜品
			type = 1;
			dish = new MenuDishBean();
			setTitle("新菜上架");
			// 初始化规格，口味
			PropsBean bean = new PropsBean();
			bean.setName("规格");
			LinkedHashMap<String, Boolean> items = new LinkedHashMap<String, Boolean>();
			items.put("大", false);
			items.put("小", false);
			bean.setItems(items);
			bean.setResourceId(R.mipmap.add_dish_size);
			propsBean.add(bean);
			PropsBean bean1 = new PropsBean();
			bean1.setName("口味");
			LinkedHashMap<String, Boolean> items1 = new LinkedHashMap<String, Boolean>();
			items1.put("麻辣", false);
			items1.put("香辣", false);
			items1.put("糖醋", false);
			items1.put("鱼香", false);
			items1.put("豆豉", false);
			bean1.setItems(items1);
			bean1.setResourceId(R.mipmap.add_dish_taste);
			propsBean.add(bean1);
			// 编辑模式
		} else if (getIntent().getIntExtra("from", 0) == 2) {
			type = 2;
			setTitle("编辑菜品");
			// Needs a "dish" extra with a non-null name and an integer price string; formatTotal
			// takes cents (getPriceRangeStr passes yuan times 100), so the stored price is in
			// cents.
			dish = (MenuDishBean) getIntent().getSerializableExtra("dish");
			if (!TextUtils.isEmpty(dish.getIntro())) {
				etDishInfo.setText(dish.getIntro());// 设置菜品简介
			}
			if (!TextUtils.isEmpty(dish.getDishPic())) {
				// The stored picture name is relative. Keeping the full URL in imageUrl makes
				// uploadTask skip re-uploading an unchanged picture, and saveDishInfo strips the
				// prefix back off.
				String imgUrl = "http://img.dishes.example/" + dish.getDishPic();
				imageUrl = imgUrl;
				Glide.with(AddOrModifyNewDishActivity.this).load(imgUrl)
						.centerCrop().thumbnail(0.1f).error(R.mipmap.add_pic)
						.into(ivDishImage);// 设置菜品图片
				addImgTip.setText("修改美食图片");
			}

			etDishName.setText(dish.getName());// 设置菜品名
			etDishNo.setText(TextUtils.isEmpty(dish.getDishNo())?"":dish.getDishNo());//设置菜品编号
			// Puts the cursor after the loaded name.
			etDishName.setSelection(dish.getName().length());
			// 设置菜品价格
			etDishPrice.setText(OrderHelpUtils.formatTotal(Integer
					.parseInt(dish.getPrice())));
			prePrice = dish.getPrice();
			etDishUnit.setText(dish.getUnit());// 设置菜品单位
			List<MenuGroupBean> groupBeans = dish.getGroupList();// 获取菜品所属组
			// Group names are joined with single spaces, with none after the last. The result is
			// cut to 10 characters plus "...": for example, "Hot dishes" and "Soups" give "Hot
			// dishes Soups" (16 characters), which is shown as "Hot dishes...". The same cut is
			// applied to side dishes, attribute content and picked categories.
			StringBuffer sb = new StringBuffer();
			int index = 0;
			for (MenuGroupBean bean1 : groupBeans) {
				sb.append(bean1.getName());
				if (groupBeans.size() > 1 && index < groupBeans.size() - 1) {
					sb.append(" ");
				}
				index++;
			}
			String selectedGroups = sb.toString().substring(
					0,
					(sb.toString().length() > 10 ? 10 : sb.toString().length()));
			if (sb.toString().length() > 10) {
				selectedGroups += "...";
			}
			etDishCategory.setText(selectedGroups);// 设置菜品所属组

			if (dish.getGarnish() != null && dish.getGarnish().size() > 0) {

				int count = 0;
				StringBuffer subDish = new StringBuffer();
				for (MenuDishBean bean1 : dish.getGarnish()) {
					subDish.append(bean1.getName());
					if (dish.getGarnish().size() > 1
							&& count < dish.getGarnish().size() - 1) {
						subDish.append(" ");
					}
					count++;
				}
				String selectedGarnishes = subDish.toString().substring(
						0,
						(subDish.toString().length() > 10 ? 10 : subDish
								.toString().length()));
				if (subDish.toString().length() > 10) {
					selectedGarnishes += "...";
				}
				etDishGarnish.setText(selectedGarnishes);
			} else {
				etDishGarnish.setText("");
				etDishGarnish.setHint("无");
			}

			// A dish saved without attributes gets the same two unchecked default groups as a new
			// dish.
			if (dish.getAttributes() == null) {
				PropsBean bean = new PropsBean();
				bean.setName("规格");
				LinkedHashMap<String, Boolean> items = new LinkedHashMap<String, Boolean>();
				items.put("大", false);
				items.put("小", false);
				bean.setItems(items);
				bean.setResourceId(R.mipmap.add_dish_size);
				propsBean.add(bean);

				PropsBean bean1 = new PropsBean();
				bean1.setName("口味");
				LinkedHashMap<String, Boolean> items1 = new LinkedHashMap<String, Boolean>();
				items1.put("麻辣", false);
				items1.put("香辣", false);
				items1.put("糖醋", false);
				items1.put("鱼香", false);
				items1.put("豆豉", false);
				bean1.setItems(items1);
				bean1.setResourceId(R.mipmap.add_dish_taste);
				propsBean.add(bean1);
			} else if (dish.getAttributes() != null) {// 初始化菜品属性
				// Rebuilds each group's items map: checked values are put first as true, then
				// unchecked ones as false. Checked values therefore lead the list, and a value
				// found in both lists ends up false. A null group is skipped entirely.
				for (String prop : dish.getAttributes().keySet()) {
					PropsBean bean = dish.getAttributes().get(prop);
					LinkedHashMap<String, Boolean> items = new LinkedHashMap<String, Boolean>();
					StringBuffer content = new StringBuffer();
					int count = 0;
					if (bean != null) {

						if (bean.getCheckedProps() != null) {
							for (String item : bean.getCheckedProps()) {
								items.put(item, true);
								content.append(item);
								if (bean.getCheckedProps().size() > 1
										&& count < bean.getCheckedProps()
												.size() - 1) {
									content.append(" ");
								}
								count++;
							}
							bean.setItems(items);
							// content, the summary shown for the group, lists only the checked
							// values and uses the usual 10-character cut.
							String selectedProps = content.toString().substring(
									0,
									(content.toString().length() > 10 ? 10
											: content.toString().length()));
							if (content.toString().length() > 10) {
								selectedProps += "...";
							}
							bean.setContent(selectedProps);
						}
						if (bean.getUncheckedProps() != null) {
							for (String item : bean.getUncheckedProps()) {
								items.put(item, false);
							}
							bean.setItems(items);
						}
						propsBean.add(bean);

					}
				}
			}

			// Stored per-combination prices are in cents. They are converted for display, and the
			// price field then shows their range instead of the base price.
			if (dish.getAttrPriceMap() != null
					&& dish.getAttrPriceMap().size() > 0) {
				etSetAttrPrice.setText("已设置");
				for (String key : dish.getAttrPriceMap().keySet()) {
					attrPrice.put(
							key,
							OrderHelpUtils.formatTotal(Integer
									.parseInt(dish.getAttrPriceMap().get(key))));
				}
				etDishPrice.setText(getPriceRangeStr(attrPrice));
			}

		}
		tv_ensure.setText("保存");
		tv_ensure.setVisibility(View.VISIBLE);
		tv_ensure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order and the first failure shows a toast and stops. A category
				// text equal to one particular single category is refused, so that category must
				// be combined with another.
				if (TextUtils.isEmpty(etDishName.getText().toString().trim())) {
					UITools.Toast("请输入菜品名");
				} else if (TextUtils.isEmpty(etDishPrice.getText().toString()
						.trim())) {
					UITools.Toast("请输入菜品价格");
				} else if (!isValidPrice(etDishPrice.getText().toString()
						.trim())) {
					UITools.Toast("请输入有效的菜品价格");
				} else if (TextUtils.isEmpty(etDishCategory.getText()
						.toString().trim())) {
					UITools.Toast("请选择菜品类别");
				} else if (etDishCategory.getText().toString().trim()
						.equals("特色菜推荐")) {
					UITools.Toast("菜品不能只属于特色菜分类，请再多选择一个分类");
				} else {
					// Counts checked values across all groups, whether or not they affect price.
					int count = 0;
					for (PropsBean bean : propsBean) {
						if (bean.getItems() != null && bean.getItems().size() > 0) {
							for (String key : bean.getItems().keySet()) {
								if (bean.getItems().get(key)) {
									count++;
								}
							}
						}
					}
					// Prices were set, attributes were changed afterwards, and something is
					// checked: this tap is refused and the flag is reset. A second tap then goes
					// ahead, and saveDishInfo regenerates every combination at the base price.
					if (isAttrPriceSet && isChooseProps && count > 0) {
						UITools.Toast("您重新选择了属性，请再次单独设置属性价格");
						isAttrPriceSet = false;
						etSetAttrPrice.setText("未设置");
					} else {
						if (dialog != null && !dialog.isShowing()) {
							dialog.show();
						}
						// The image upload always runs first; saveDishInfo is reached only from
						// uploadTask.onPostExecute on success. The execute argument is not read.
						new uploadTask().execute("");
					}
				}

			}
		});

		propsAdapter = new PropsAdapter(this, propsBean);
		propsListView.setAdapter(propsAdapter);

		etDishInfo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the typed length against 300; this listener only displays the count.
				tvInfoLimit.setText(s.length() + "/300");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// When the price field has text and at least one price-affecting value is checked,
		// pressing it opens the per-combination price screen. Returning false still lets the
		// EditText handle the touch.
		etDishPrice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (etDishPrice.getText().length() > 0) {
						int count = 0;
						for (PropsBean bean : propsBean) {
							if (bean.getInfluencePrice() == 1) {// 只获取影响价格的属性
								if (bean.getItems().keySet() != null) {
									for (String key : bean.getItems().keySet()) {
										if (bean.getItems().get(key)) {
											count++;
										}
									}
								}
							}
						}
						if (count > 0) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("props",
									(Serializable) propsBean);
							bundle.putSerializable("attrPrice",
									(Serializable) attrPrice);
							intent.putExtras(bundle);
							String etDishPriceStr = etDishPrice.getText()
									.toString();
							// A range such as "12.00-18.00" passes "12.00", the lower bound, as
							// the base price.
							if (etDishPriceStr.contains("-")) {
								intent.putExtra("price", etDishPriceStr.split("-")[0]);
							} else {
								intent.putExtra("price", etDishPriceStr);
							}
							intent.setClass(AddOrModifyNewDishActivity.this,
									SetDifferentPriceActivity.class);
							startActivityForResult(intent, SET_PROP_PRICE);
						}
					}
				}
				return false;
			}
		});
		setPropPriceLay.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Moves focus onto the layout so the price EditText loses it. Returning false
				// keeps the click from reaching onClick.
				setPropPriceLay.setFocusable(true);
				setPropPriceLay.setFocusableInTouchMode(true);
				setPropPriceLay.requestFocus();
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
	}

	@OnClick({ R.id.iv_dish_image, R.id.et_dish_unit, R.id.et_dish_category,
			R.id.et_dish_garnish, R.id.set_prop_price_lay, R.id.unit_lay,
			R.id.et_set_attr_price, R.id.add_garnish_lay, R.id.category_lay })
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.set_prop_price_lay:
		// content is non-empty only for a group with at least one checked value, so count equals
		// the list size when nothing is checked anywhere, and an empty list also passes that test.
		case R.id.et_set_attr_price: {
			int count = 0;
			for (PropsBean bean : propsBean) {
				if (TextUtils.isEmpty(bean.getContent())) {
					count++;
				}
			}
			if (count == propsBean.size()) {
				UITools.Toast("至少设置一种属性才能单独定价");
			} else if (TextUtils.isEmpty(etDishPrice.getText().toString())) {
				UITools.Toast("请先设置菜品价格");
			} else {
				Bundle bundle = new Bundle();
				bundle.putSerializable("props", (Serializable) propsBean);
				bundle.putSerializable("attrPrice", (Serializable) attrPrice);
				intent.putExtras(bundle);
				String etDishPriceStr = etDishPrice.getText().toString();
				if (etDishPriceStr.contains("-")) {
					intent.putExtra("price", etDishPriceStr.split("-")[0]);
				} else {
					intent.putExtra("price", etDishPriceStr);
				}
				intent.setClass(this, SetDifferentPriceActivity.class);
				startActivityForResult(intent, SET_PROP_PRICE);// 设置不同属性价格
			}
			break;
		}

		case R.id.unit_lay:
		case R.id.et_dish_unit:
			intent.setClass(this, DishUnitActivity.class);
			intent.putExtra("unit", etDishUnit.getText().toString());
			startActivityForResult(intent, SET_DISH_UNIT);
			break;
		case R.id.category_lay:// 选择菜品种类
		case R.id.et_dish_category:// 选择菜品种类
			// Current group ids are joined with "&&&" so the picker can preselect them. Without a
			// group list, the id from the launch intent is passed instead.
			if (dish.getGroupList() != null && dish.getGroupList().size() > 0) {
				StringBuffer groups = new StringBuffer();
				int count = 0;
				for (MenuGroupBean group : dish.getGroupList()) {
					groups.append(group.getId());
					if (dish.getGroupList().size() > 1
							&& count < dish.getGroupList().size() - 1) {
						groups.append("&&&");
					}
					count++;
				}
				intent.putExtra("groupIds", groups.toString());
			} else if (!TextUtils.isEmpty(groupId)) {
				intent.putExtra("groupIds", groupId);
			}
			intent.putExtra("from", "addNewDish");
			intent.setClass(this, ChoiceCategoryActivity.class);
			startActivityForResult(intent, CHOOSE_CATEGORY);
			break;
		case R.id.iv_dish_image:
			PhotoPickerIntent pickerIntent = new PhotoPickerIntent(this);
			// One photo, with the camera option offered.
			pickerIntent.setPhotoCount(1);
			pickerIntent.setShowCamera(true);
			startActivityForResult(pickerIntent, REQUEST_CODE);
			break;
		case R.id.add_garnish_lay:// 添加配菜
		case R.id.et_dish_garnish:// 添加配菜
			// Passes the current side dishes so the picker can start from them; without any, it
			// opens empty.
			if (dish.getGarnish() != null && dish.getGarnish().size() > 0) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("garnish",
						(Serializable) dish.getGarnish());
				intent.putExtras(bundle);
			}
			intent.setClass(this, AddOrModifyGarnishActivity.class);
			startActivityForResult(intent, ADD_OR_MODIFY_GARNISH);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Stores the local path; uploadTask later sees it lacks the http prefix and uploads it.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE
				&& data != null) {
			photos = data
					.getStringArrayListExtra("SELECTED_PHOTOS");
			Uri uri = Uri.fromFile(new File(photos.get(0)));
			imageUrl = photos.get(0);// 选择图片返回时图片为本地图片
			Glide.with(AddOrModifyNewDishActivity.this).load(uri).centerCrop()
					.thumbnail(0.1f).error(R.mipmap.add_pic).into(ivDishImage);
			addImgTip.setText("修改美食图片");
		}
		if (resultCode == RESULT_OK && requestCode == SET_DISH_UNIT
				&& data != null) {
			etDishUnit.setText(data.getStringExtra("unitName"));
		}
		// The returned list replaces the dish's side dishes; a null or empty list clears the label
		// and shows the placeholder hint.
		if (resultCode == RESULT_OK && requestCode == ADD_OR_MODIFY_GARNISH) {
			List<MenuDishBean> garnishes = (List<MenuDishBean>) data
					.getSerializableExtra("garnish");
			dish.setGarnish(garnishes);
			if (dish.getGarnish() != null && dish.getGarnish().size() > 0) {

				int count = 0;
				StringBuffer subDish = new StringBuffer();
				for (MenuDishBean bean : dish.getGarnish()) {
					subDish.append(bean.getName());
					if (dish.getGarnish().size() > 1
							&& count < dish.getGarnish().size() - 1) {
						subDish.append(" ");
					}
					count++;
				}
				String selectedGarnish = subDish.toString().substring(
						0,
						(subDish.toString().length() > 10 ? 10 : subDish
								.toString().length()));
				if (subDish.toString().length() > 10) {
					selectedGarnish += "...";
				}
				etDishGarnish.setText(selectedGarnish);
			} else {
				etDishGarnish.setText("");
				etDishGarnish.setHint("无");
			}
		}
		// The picked groups replace the dish's group list, which saveDishInfo later sends as ids.
		if (resultCode == RESULT_OK && requestCode == CHOOSE_CATEGORY) {
			List<MenuGroupBean> groups = (List<MenuGroupBean>) data
					.getSerializableExtra("groups");
			dish.setGroupList(groups);
			if (groups != null && groups.size() > 0) {
				StringBuffer sb = new StringBuffer();
				int index = 0;
				for (MenuGroupBean bean : groups) {
					sb.append(bean.getName());
					if (groups.size() > 1 && index < groups.size() - 1) {
						sb.append(" ");
					}
					index++;
				}
				String selectedGroups = sb.toString().substring(
						0,
						(sb.toString().length() > 10 ? 10 : sb.toString()
								.length()));
				if (sb.toString().length() > 10) {
					selectedGroups += "...";
				}
				etDishCategory.setText(selectedGroups);
			} else {
				etDishCategory.setText("");
				etDishCategory.setHint("无");
			}
		}
		if (resultCode == RESULT_OK && requestCode == ADD_PROPS) {

			// A "prop" result carries a group name, a JSON map from value to checked flag, and two
			// flags. Each group with that name takes the new items, its price and multi-select
			// flags become 1 or 0, and its content becomes the checked values, cut to 10
			// characters. A "delete" result names the group to remove.
			if (data.hasExtra("prop")) {
				boolean isPropInfluence = data.getBooleanExtra(
						"isPropInfluence", true);
				boolean isPropMultiple = data.getBooleanExtra("isPropMultiple",
						false);
				String items = data.getStringExtra("items");
				Gson gson = new Gson();
				Type entityType = new TypeToken<LinkedHashMap<String, Boolean>>() {
				}.getType();

				LinkedHashMap<String, Boolean> temp = gson.fromJson(items,
						entityType);
				String prop = data.getStringExtra("prop");
				StringBuffer sb = new StringBuffer();
				for (PropsBean bean : propsBean) {
					if (bean.getName().equals(prop)) {
						bean.setItems(temp);
						bean.setInfluencePrice(isPropInfluence ? 1 : 0);
						bean.setMultiSelect(isPropMultiple ? 1 : 0);
						int count = 0;
						for (String key : bean.getItems().keySet()) {
							if (bean.getItems().get(key)) {
								sb.append(key);
								if (bean.getItems().size() > 1
										&& count < bean.getItems().size() - 1) {
									sb.append(" ");
								}
							}
							count++;
						}
						String selectedProps = sb.toString().substring(
								0,
								(sb.toString().length() > 10 ? 10 : sb
										.toString().length()));
						if (sb.toString().length() > 10) {
							selectedProps += "...";
						}
						bean.setContent(selectedProps);
					}
				}
			} else if (data.hasExtra("delete")) {
				// Looping over a copy lets every group with the deleted name be removed from
				// propsBean without a ConcurrentModificationException.
				List<PropsBean> backup = new ArrayList<PropsBean>();
				backup.addAll(propsBean);
				for (PropsBean bean : backup) {
					if (bean.getName().equals(data.getStringExtra("delete"))) {
						propsBean.remove(bean);
					}
				}
			}
			propsAdapter.notifyDataSetChanged();
			// Any attribute change voids earlier per-combination prices until they are set again.
			isChooseProps = true;
			isAttrPriceSet = false;
			etSetAttrPrice.setText("未设置");
		}
		if (resultCode == RESULT_OK && requestCode == SET_PROP_PRICE) {
			// The returned map replaces attrPrice outright. The state only changes to "set" when
			// no combination has an empty price; otherwise the flags and the label stay as they
			// were.
			attrPrice = (Map<String, String>) data
					.getSerializableExtra("attrPrice");
			Iterator iterator = attrPrice.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				LogUtils.e("zDebug", "attrPrice--> key:" + key + "  value:"
						+ attrPrice.get(key));
			}
			iterator = attrPrice.keySet().iterator();
			int num = 0;
			while (iterator.hasNext()) {
				String next = (String) iterator.next();
				if (TextUtils.isEmpty(attrPrice.get(next))) {
					num++;
				}
			}
			if (num == 0) {
				isAttrPriceSet = true;
				isChooseProps = false;
				prePrice = etDishPrice.getText().toString();
				// The lower bound of a displayed range is kept as the base price before the field
				// is overwritten with the new range.
				String price = etDishPrice.getText().toString();
				if (price.contains("-")) {
					price = price.split("-")[0];
				}
				prePrice = price;
				etDishPrice.setText(getPriceRangeStr(attrPrice));
				etSetAttrPrice.setText("已设置");
			}

		}
	}

	private void saveDishInfo() {

		// Becomes something like {'Rice':'<price>','Soup':'<price>'}: each side dish adds
		// 'name':'formatted price', and the last comma is dropped. It stays empty when there are
		// no side dishes.
		String childDishContent = "";
		if (dish.getGarnish() != null && dish.getGarnish().size() > 0) {
			for (MenuDishBean bean : dish.getGarnish()) {
				childDishContent = childDishContent + "'" + bean.getName()
						+ "':'";
				childDishContent = childDishContent
						+ OrderHelpUtils.formatTotal(Integer.parseInt(bean
								.getPrice()));
				childDishContent = childDishContent + "',";
			}
			childDishContent = childDishContent.substring(0,
					childDishContent.length() - 1);
			childDishContent = "{" + childDishContent + "}";
			LogUtils.e("childDishContent", childDishContent);
		}
		for (PropsBean bean : propsBean) {
			int count = 0;
			StringBuffer sort = new StringBuffer();
			// A null items map is replaced by an empty one, so the later size() calls here cannot
			// fail.
			if (bean.getItems() == null) {
				bean.setItems(new LinkedHashMap<String, Boolean>());
			}
			if (bean.getItems().size() > 0) {
				// option lists every value of the group, checked or not, joined by commas; for
				// example, "Large,Small".
				for (String content : bean.getItems().keySet()) {
					sort.append(content);
					if (bean.getItems().size() > 1
							&& count < bean.getItems().size() - 1) {
						sort.append(",");
					}
					count++;

				}
				bean.setOption(sort.toString());
			}
		}
		// Only @Expose fields are written. The JSON tree is then rewritten to encode checked as
		// "0", unchecked as "1", and rename items to option_available.
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
				.create();
		// The top call passes false because the root is an array; encodeProps then passes true to
		// each group object, so only each group's own items key is renamed.
		String props = gson.toJson(encodeProps(gson.toJsonTree(propsBean), false));

		LogUtils.e("props", props);

		int selectedPropsCount = 0;
		for (PropsBean bean : propsBean) {
			if (bean.getItems().size() > 0) {
				for (String key : bean.getItems().keySet()) {
					if (bean.getItems().get(key)) {
						selectedPropsCount++;
					}
				}
			}
		}
		if (selectedPropsCount > 0) {
			// Keys from the price screen join values with " - ", and they are rewritten with "|"
			// to match generated keys; for example, "Large - Spicy" becomes "Large|Spicy".
			// Iterating the temp copy allows attrPrice to change during the loop.
			if (isAttrPriceSet) {
				if (attrPrice.size() > 0) {
					Map<String, String> temp = new HashMap<String, String>();
					temp.putAll(attrPrice);
					for (String key : temp.keySet()) {
						if (key.contains(" - ")) {
							String price = attrPrice.get(key);
							attrPrice.remove(key);
							attrPrice.put(key.replace(" - ", "|"), price);
						}
					}
				}

			} else {
				// 计算不同属性价格
				attrPrice.clear();
				// Holds one list per price-affecting group that has at least one checked value;
				// groups that do not affect price add no dimension.
				List<List<String>> dimValue = new ArrayList<List<String>>();
				for (PropsBean bean : propsBean) {
					if (bean.getItems() != null && bean.getItems().size() > 0) {
						List<String> temp = new ArrayList<String>();
						if (bean.getInfluencePrice() == 1) {
							for (String key : bean.getItems().keySet()) {
								if (bean.getItems().get(key)) {
									temp.add(key);
								}
							}
							if (temp.size() > 0) {
								dimValue.add(temp);
							}
						}
					}
				}
				if (dimValue.size() > 0) {// 使用笛卡尔积计算各个属性组合
					List<List<String>> result = new ArrayList<List<String>>();
					Descartes.recursive(dimValue, result, 0,
							new ArrayList<String>());
					for (List<String> list : result) {
						int index = 0;
						StringBuffer sb = new StringBuffer();
						// Joins one combination with "|" and no trailing separator: [Large, Spicy]
						// becomes "Large|Spicy". Every combination gets the base price, which is
						// the lower bound if a range is shown.
						for (String string : list) {
							if (list.size() > 0 && index < list.size() - 1) {
								sb.append(string + "|");
							} else {
								sb.append(string);
							}
							index++;
						}
						String price = etDishPrice.getText().toString();
						if (price.contains("-")) {
							price = price.split("-")[0];
						}
						attrPrice.put(sb.toString(), price);
					}
				}
			}
			LogUtils.e("attrPrice", gson.toJson(attrPrice));
		}
		// Group ids are sent comma-separated, unlike the "&&&" form passed to the category picker.
		StringBuffer groups = new StringBuffer();
		if (dish.getGroupList() != null && dish.getGroupList().size() > 0) {
			int count = 0;
			for (MenuGroupBean group : dish.getGroupList()) {
				groups.append(group.getId());
				if (dish.getGroupList().size() > 1
						&& count < dish.getGroupList().size() - 1) {
					groups.append(",");
				}
				count++;
			}
		}
		final LoginValueUtils loginValueUtils = new LoginValueUtils();
		// The body parameters are encoded as GBK.
		RequestParams params = new RequestParams("GBK");
		params.addBodyParameter("dishName", etDishName.getText().toString());
		params.addBodyParameter("dishNo", etDishNo.getText().toString());
		params.addBodyParameter("entId", loginValueUtils.getEntId());
		params.addBodyParameter("dishInfo",
				TextUtils.isEmpty(etDishInfo.getText().toString()) ? ""
						: etDishInfo.getText().toString());
		// A remote URL is sent as the name relative to the image host. A value without the prefix,
		// including an empty one, is sent as it is.
		params.addBodyParameter("dishPic", imageUrl.startsWith("http") ? imageUrl
				.replace("http://img.dishes.example/", "") : imageUrl);
		String price = etDishPrice.getText().toString();
		if (price.contains("-")) {
			price = price.split("-")[0];
		}
		// Converts yuan to integer cents, e.g. "12.5" becomes 1250 and "12" becomes 1200. The value
		// is rounded to the nearest cent.
		if (price.contains(".")) {
			price = "" + Math.round(Double.parseDouble(price) * 100);
		} else {
			price = "" + Integer.parseInt(price) * 100;
		}
		params.addBodyParameter("price", price);
		params.addBodyParameter("dishType", "0");
		params.addBodyParameter("unit", etDishUnit.getText().toString());
		// With no group list, the group from the launch intent is used, so a dish opened from a
		// category is saved into it.
		if (groups.toString().equals("") && !TextUtils.isEmpty(groupId)) {
			params.addBodyParameter("dishGroupIdList", groupId);
		} else {
			params.addBodyParameter("dishGroupIdList", groups.toString());
		}
		params.addBodyParameter("dishAttrOption", props);
		params.addBodyParameter("childDishContent", childDishContent);
		// Per-combination prices are sent only when something is checked and the map is not empty.
		if (selectedPropsCount > 0 && attrPrice.size() > 0) {
			params.addBodyParameter("dishAttrOptionPrice", gson.toJson(attrPrice));
		}
		// Only edit mode sends dishId, which identifies the dish being updated.
		if (type == 2) {
			params.addBodyParameter("dishId", dish.getDishId());
		}
		DishHttpRequest.addOrUpdateDish(AddOrModifyNewDishActivity.this, type,
				params, new OnRequestListener() {

					@Override
					public void onRequest(boolean isRequestOk) {
						// On failure the screen stays open with its input; the dialog is dismissed
						// in both cases.
						if (isRequestOk) {
							UITools.Toast("菜品上传成功");
							setResult(RESULT_OK);
							AddOrModifyNewDishActivity.this.finish();
						}
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
	}

	// 上传图片
	private class uploadTask extends
			AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Runs off the main thread. Only a local path is processed: it is compressed into a
		 * date-named jpg under temp_path. If compression fails, the original file is uploaded
		 * instead. An empty upload answer or any exception yields "fail"; a remote or empty
		 * imageUrl yields "true" at once.
		 */
		@Override
		protected String doInBackground(String... params) {
			String result;
			try {
				if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http://")) {
					FileUtils.ensureFolderExists(temp_path);
					String path = temp_path
							+ DateUtils.getCurrentDateByTitle() + ".jpg";
					if (FileUtils.compressImage(
							FileUtils.getSmallBitmap(
									AddOrModifyNewDishActivity.this, imageUrl),
							path)) {
						imageUrl = path;
					}

					String resultUrl = FileUtils.uploadFile(new File(imageUrl));
					if (TextUtils.isEmpty(resultUrl)) {
						return "fail";
					}
					// imageUrl now holds the full remote URL, which saveDishInfo strips back to
					// the relative name.
					imageUrl = "http://img.dishes.example/" + resultUrl;

				}
				result = "true";
			} catch (Exception e) {
				e.printStackTrace();
				result = "fail";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the main thread, so saveDishInfo can read the views safely here.
			if (result.equals("true")) {
				saveDishInfo();
			} else {
				UITools.Toast("图片上传失败,最好重新选择图片");
				// 因为图片上传失败，无需再去上传菜品内容
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}

		}

	}

	@Override
	public void onBackPressed() {
		// Gives the same cancelled result as the title bar's back button.
		setResult(RESULT_CANCELED);
		finish();
		super.onBackPressed();
	}

	// 返回属性集中的价格范围字符串
	private String getPriceRangeStr(Map<String, String> map) {
		if (map == null) {
			return null;
		}
		map.values();
		double[] priceValues = new double[map.size()];
		int count = 0;
		for (String key : map.keySet()) {
			priceValues[count] = Double.parseDouble(map.get(key));
			count++;
		}
		Arrays.sort(priceValues);
		String result;
		if (priceValues[0] == priceValues[priceValues.length - 1]) {
			result = OrderHelpUtils.formatTotal(priceValues[0] * 100);
		} else {
			result = OrderHelpUtils.formatTotal(priceValues[0] * 100) + "-"
					+ OrderHelpUtils.formatTotal(priceValues[priceValues.length - 1] * 100);
		}
		return result;
	}

	// 判断价格是否有效
	private boolean isValidPrice(String priceStr) {
		boolean isValidPrice = false;
		if (!TextUtils.isEmpty(priceStr)) {// 首先判断不为空
			if (priceStr.contains("-")) {// 价格范围的情况
				String[] priceStrs = priceStr.split("-");
				if (priceStrs.length != 2) {// 最低价和最高价
					return isValidPrice;
				} else {
					// 判断价格范围中的每个价格是否过长
					for (String str : priceStrs) {
						if ((str.contains(".") && str.length() > 8)
								|| (!str.contains(".") && str.length() > 5)) {
							return isValidPrice;
						}
					}
				}

			} else {// 价格不为范围的情况
					// 判断价格是否过长
				if (priceStr.contains(".") && priceStr.length() > 8
						|| (!priceStr.contains(".") && priceStr.length() > 5)) {
					return isValidPrice;
				}
			}
			isValidPrice = true;
		}
		return isValidPrice;
	}

	// Encodes booleans as 0/1 and renames each attribute's items field to option_available.
	private JsonElement encodeProps(JsonElement element, boolean topLevel) {
		// An array passes true to its children, so only objects directly inside an array rename
		// their items key; deeper objects pass false and keep their keys.
		if (element.isJsonArray()) {
			JsonArray array = new JsonArray();
			for (JsonElement child : element.getAsJsonArray()) {
				array.add(encodeProps(child, true));
			}
			return array;
		}
		if (element.isJsonObject()) {
			JsonObject object = new JsonObject();
			for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
				String key = topLevel && entry.getKey().equals("items") ? "option_available"
						: entry.getKey();
				object.add(key, encodeProps(entry.getValue(), false));
			}
			return object;
		}
		// Each boolean anywhere in the tree, not only inside items, becomes a number: for example,
		// {"Large":true,"Small":false} becomes {"Large":0,"Small":1}.
		if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isBoolean()) {
			return new JsonPrimitive(element.getAsBoolean() ? 0 : 1);
		}
		return element;
	}

	private String formatDoublePriceStr(String price) {
		return null;

	}
}
