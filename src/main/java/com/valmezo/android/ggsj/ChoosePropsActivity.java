/*
 * Edits the items of one dish property whose name arrives in the intent, together with two flags,
 * and returns the edited set to the caller as an activity result. onCreate decodes the item map
 * from JSON and hands it to PropsDetailAdapter. As the map empties or fills, it switches between
 * an empty-state add button and the settings block. New items come back from AddPropsItemActivity
 * through onActivityResult. The back arrow and the back key both go through save, which re-encodes
 * the map with the two flags, while the header action returns only a delete request after a
 * confirmation dialog.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.PropsDetailAdapter;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

public class ChoosePropsActivity extends BaseActivity {


	@BindView(R.id.props_detail_list)
    ListView propsDetailList;
	@BindView(R.id.prop_influence_checkbox)
    ImageView propInfluenceCheckbox;
	@BindView(R.id.prop_multi_checkbox)
	ImageView propMultiCheckbox;
	@BindView(R.id.prop_influence_lay)
	RelativeLayout propInfluenceLay;
	@BindView(R.id.prop_multi_lay)
	RelativeLayout propMultiLay;
	@BindView(R.id.tv_prop_influence)
	TextView tvPropInfluence;
	@BindView(R.id.tv_prop_multiple)
	TextView tvPropMultiple;
	@BindView(R.id.extra_setting_lay)
	LinearLayout extraSettingLay;
	@BindView(R.id.activity_add_prop_tv)
	TextView activityAddPropTv;
	@BindView(R.id.activity_add_new_prop)
	LinearLayout activityAddNewProp;


	private PropsDetailAdapter adapter;

	/**
	 * Maps each item name to its selected flag. LinkedHashMap keeps the items in the order the
	 * JSON listed them, and save writes them back in that order.
	 */
	private LinkedHashMap<String,Boolean> props;
	/**
	 * Request code that marks results from AddPropsItemActivity in onActivityResult.
	 */
	public static final int ADD_PROP_ITEM = 101;
	private String name;
	private boolean isPropMultiple;
	private boolean isPropInfluence;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_props);
		ButterKnife.bind(this);
		name = getIntent().getStringExtra("name");
		setTitle(name);
		// Two property names hide the delete action, so those properties cannot be removed from
		// this screen; every other name shows it.
		if(name.equals("规格") || name.equals("口味")){
			tv_ensure.setVisibility(View.GONE);
		} else {
			tv_ensure.setVisibility(View.VISIBLE);
		}
		tv_ensure.setText("删除");
		tv_ensure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				CommonDialog dialog = new CommonDialog(ChoosePropsActivity.this, new CommonDialog.clickListener() {

					@Override
					public void clickSure(String choice) {
						// The dialog reports its choice as a string, and only "1" returns the
						// delete request; any other choice leaves the screen open.
						if (choice.equals("1")) {
							Intent intent = new Intent();
							intent.putExtra("delete",name);
							// This result carries only "delete" with the property name, so it
							// differs from a save's result by having no items or flags.
							setResult(RESULT_OK,intent);
							finish();
						}
					}

				},
						"删除"+name+"属性",
						"删除后顾客选择该菜品时无需选择种类，您确定要删除吗？",
						"取消", "删除", 0xFFF25555);
				dialog.show();
			}

		});
		String items = getIntent().getStringExtra("items");
		Gson gson = new Gson();

		Type entityType = new TypeToken<LinkedHashMap<String, Boolean>>() { }.getType();
		// Gson returns null for a null or empty items extra, hence the fallback to an empty map.
		props = gson.fromJson(items, entityType);
		if(props==null)
			props = new LinkedHashMap<>();
		adapter = new PropsDetailAdapter(this,props,name);
		propsDetailList.setAdapter(adapter);
		activityAddPropTv.setText("添加一项"+name);
		// With no items, only the add-first-item button shows; otherwise the settings block shows.
		// The observer below repeats this check on every adapter change.
		if(props.size() == 0){
			extraSettingLay.setVisibility(View.GONE);
			activityAddNewProp.setVisibility(View.VISIBLE);
		}else{
			extraSettingLay.setVisibility(View.VISIBLE);
			activityAddNewProp.setVisibility(View.GONE);
		}
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				if(props.size() > 0){
					activityAddNewProp.setVisibility(View.GONE);
					extraSettingLay.setVisibility(View.VISIBLE);
				}
				else{
					activityAddNewProp.setVisibility(View.VISIBLE);
					extraSettingLay.setVisibility(View.GONE);
				}
				super.onChanged();
			}
		});
		back_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		// Defaults when the extras are absent: influence on, multiple off.
		isPropInfluence = getIntent().getBooleanExtra("isPropInfluence",true);
		isPropMultiple = getIntent().getBooleanExtra("isPropMultiple",false);
		// With influence on, the multiple row is greyed out and made unclickable, matching what
		// onClick does when influence is switched on.
		if(isPropInfluence){
			propInfluenceCheckbox.setImageResource(R.mipmap.multiple_unchoice);
			propMultiCheckbox.setEnabled(false);
			propMultiCheckbox.setClickable(false);
			propMultiLay.setClickable(false);
			propMultiLay.setEnabled(false);
			tvPropMultiple.setTextColor(getResources().getColor(R.color.dark_than_light_gray));
			propMultiCheckbox.setImageResource(R.mipmap.multiple_choice_disable);
		}
		else{
			propInfluenceCheckbox.setImageResource(R.mipmap.multiple_choice);
			if(isPropMultiple)
				propMultiCheckbox.setImageResource(R.mipmap.multiple_choice);
			else
				propMultiCheckbox.setImageResource(R.mipmap.multiple_unchoice);
		}
	}

	@Override
	public void onBackPressed() {
		save();
	}


	/**
	 * Counts the entries whose value is true. Exactly one blocks saving with a toast and keeps the
	 * screen open, while zero or two or more are accepted. Example: {a:true, b:false} counts 1 and
	 * is refused; {a:true, b:true} counts 2 and is saved.
	 */
	private void save() {
		int i=0;
		for(String key:props.keySet()){
			if(props.get(key))
				i++;
		}
		if(i==1){
			UITools.Toast("不能只选择一个规格");
		}
		else{
			Intent intent = new Intent();
			Gson gson = new Gson();
			String items = gson.toJson(props);
			intent.putExtra("items",items);
			intent.putExtra("prop",name);
			intent.putExtra("isPropInfluence",isPropInfluence);
			intent.putExtra("isPropMultiple",isPropMultiple);
			setResult(RESULT_OK,intent);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == ADD_PROP_ITEM && resultCode == RESULT_OK){
			// Passes the new item's name to the adapter; notifyDataSetChanged then fires the
			// observer registered in onCreate, which refreshes the empty-state visibility.
			adapter.clearKey(data.getStringExtra("item"));
			adapter.notifyDataSetChanged();
		}
	}

	@OnClick({R.id.activity_add_new_prop, R.id.activity_add_prop_tv, R.id.prop_influence_checkbox,
            R.id.prop_multi_checkbox, R.id.prop_influence_lay, R.id.prop_multi_lay })
	public void onClick(View view){
		switch (view.getId()){
			case R.id.activity_add_new_prop:
			case R.id.activity_add_prop_tv:{
				Intent intent = new Intent(this,AddPropsItemActivity.class);
				intent.putExtra("name",name);
				startActivityForResult(intent,ADD_PROP_ITEM);
				break;
			}
			case R.id.prop_influence_lay:
			case R.id.prop_influence_checkbox:{
				// Turning influence on also forces isPropMultiple to false and disables the
				// multiple row. Turning it off re-enables the row with the unchecked image. The
				// flag flips only after the views are updated, so this test reads the old value.
				if(!isPropInfluence){
					propInfluenceCheckbox.setImageResource(R.mipmap.multiple_unchoice);
					propMultiCheckbox.setEnabled(false);
					propMultiCheckbox.setClickable(false);
					propMultiLay.setClickable(false);
					propMultiLay.setEnabled(false);
					isPropMultiple = false;
					propMultiCheckbox.setImageResource(R.mipmap.multiple_choice_disable);
					tvPropMultiple.setTextColor(getResources().getColor(R.color.dark_than_light_gray));
				}
				else{
					propInfluenceCheckbox.setImageResource(R.mipmap.multiple_choice);
					propMultiCheckbox.setImageResource(R.mipmap.multiple_unchoice);
					tvPropMultiple.setTextColor(getResources().getColor(R.color.bg_86));
					propMultiCheckbox.setEnabled(true);
					propMultiCheckbox.setClickable(true);
					propMultiLay.setClickable(true);
					propMultiLay.setEnabled(true);
				}
				isPropInfluence = !isPropInfluence;
				break;
			}
			case R.id.prop_multi_lay:
			case R.id.prop_multi_checkbox:{
				// Toggles the multiple flag and its image. The value lives only in the field until
				// save puts it in the result.
				if(!isPropMultiple)
					propMultiCheckbox.setImageResource(R.mipmap.multiple_choice);
				else
					propMultiCheckbox.setImageResource(R.mipmap.multiple_unchoice);
				isPropMultiple = !isPropMultiple;
				break;
			}
		}
	}
}
