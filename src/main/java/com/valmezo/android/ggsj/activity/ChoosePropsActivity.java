/*
 * Edits one dish property: its option names, each mapped to a Boolean, plus two flags for whether
 * the property affects price and whether several options may be picked. The caller passes the
 * name, the options as JSON and both flags in the intent. The options map is shared with
 * PropsDetailAdapter, and a DataSetObserver on that adapter swaps between the empty-state add row
 * and the flag panel after each change. Leaving through either back control goes through save,
 * which returns the map and flags. The delete dialog returns only the property name.
 */
package com.valmezo.android.ggsj.activity;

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

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.PropsDetailAdapter;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

public class ChoosePropsActivity extends BaseActivity {

    /**
     * Request code for AddPropsItemActivity. onActivityResult reacts only to this code together
     * with RESULT_OK.
     */
    public static final int ADD_PROP_ITEM = 101;

    @BindView(R.id.activity_add_new_prop)
    LinearLayout activityAddNewProp;
    @BindView(R.id.activity_add_prop_tv)
    TextView activityAddPropTv;
    @BindView(R.id.props_detail_list)
    ListView propsDetailList;
    @BindView(R.id.extra_setting_lay)
    LinearLayout extraSettingLay;
    @BindView(R.id.prop_influence_checkbox)
    ImageView propInfluenceCheckbox;
    @BindView(R.id.prop_influence_lay)
    RelativeLayout propInfluenceLay;
    @BindView(R.id.prop_multi_checkbox)
    ImageView propMultiCheckbox;
    @BindView(R.id.prop_multi_lay)
    RelativeLayout propMultiLay;
    //告诉用户，这些属性的意思是什么
    @BindView(R.id.tv_prop_influence)
    TextView tvPropInfluence;
    @BindView(R.id.tv_prop_multiple)
    TextView tvPropMultiple;

    private String name; // 当前属性的名字

    //这个布局的数据
    private LinkedHashMap<String, Boolean> props;
    //这个布局的adapter
    private PropsDetailAdapter adapter;
    //是否默认选中
    private boolean isDefSelected;
    /**
     * Forced to false when isDefSelected is true. Turning it on with a tap forces isPropMultiple
     * to false.
     */
    private boolean isPropInfluence;   //属性是否影响价格
    private boolean isPropMultiple;    //是否可以多选
    private LoginValueUtils loginValueUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_props);
        ButterKnife.bind(this);

        loginValueUtils = new LoginValueUtils();

        // Both labels insert the shared CartingToDeliveryUtils instance's dish and buy strings
        // into the %s of their format.
        String custom_dish = CartingToDeliveryUtils.getInstance(null).dish;
        tvPropInfluence.setText(String.format("规格不影响%s价格", custom_dish));
        String buy_name = CartingToDeliveryUtils.getInstance(null).buy;
        tvPropMultiple.setText(String.format("%s时可多选", buy_name));

        name = getIntent().getStringExtra("name");
        isDefSelected = getIntent().getBooleanExtra("select", false);
        setTitle(name);
        //删除按钮显示设置和点击事件
        if ("规格".equals(name) || "口味".equals(name)) {
            // The delete action is hidden for the two property names checked here and shown for
            // every other name.
            tv_ensure.setVisibility(View.GONE);
        } else {
            tv_ensure.setVisibility(View.VISIBLE);
        }
        tv_ensure.setText("删除");
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CommonDialog(ChoosePropsActivity.this, new CommonDialog.clickListener() {
                    @Override
                    public void clickSure(String from) { // 删除
                        // Only a "1" from the dialog deletes. That result carries the name under
                        // "delete" and none of the items or flags that save returns.
                        if (from.equals("1")) {
                            Intent intent = new Intent();
                            intent.putExtra("delete", name);
                            ChoosePropsActivity.this.setResult(RESULT_OK, intent);
                            ChoosePropsActivity.this.finish();
                        }
                    }
                }, "删除" + name + "属性", "删除后顾客选择该菜品时无需选择种类，您确定要删除吗？", "取消", "删除", -895659).show();
            }
        });
        //获取数据
        String items = getIntent().getStringExtra("items");
        props = new Gson().fromJson(items, new TypeToken<LinkedHashMap<String, Boolean>>() {
        }.getType());
        // Gson yields null when the extra is absent. The empty map keeps the size checks, the
        // adapter and save working.
        if (props == null) props = new LinkedHashMap<>();

        //设置adapter
        adapter = new PropsDetailAdapter(this, props, name);
        // The adapter holds this same props map, and save later serialises that map.
        propsDetailList.setAdapter(adapter);
        //设置添加item
        activityAddPropTv.setText("添加一项" + name);

        // An empty list shows only the add row. Once options exist, the flag panel replaces it.
        if (props.size() == 0) {
            extraSettingLay.setVisibility(View.GONE);
            activityAddNewProp.setVisibility(View.VISIBLE);
        } else {
            extraSettingLay.setVisibility(View.VISIBLE);
            activityAddNewProp.setVisibility(View.GONE);
            // With a default selection, the price flag is locked off and its row made unclickable,
            // while the multiple-choice row stays usable.
            if (isDefSelected) {
                //默认选中时，是否影响价格不可设置，是否可多选可设置
                propInfluenceCheckbox.setImageResource(R.mipmap.unchecked_icon);
                propInfluenceCheckbox.setClickable(false);
                propInfluenceLay.setClickable(false);
                propMultiLay.setClickable(true);
                propMultiLay.setEnabled(true);
                propMultiCheckbox.setEnabled(true);
                propMultiCheckbox.setClickable(true);
                tvPropMultiple.setTextColor(getResources().getColor(R.color.bg_86));
                isPropInfluence = false;
            }
        }

        // Runs on notifyDataSetChanged, for example after onActivityResult. It repeats the initial
        // visibility logic because the map may have gone from empty to non-empty or back.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {

                if (props.size() > 0) {
                    activityAddNewProp.setVisibility(View.GONE);
                    extraSettingLay.setVisibility(View.VISIBLE);
                    if (isDefSelected) {
                        //默认选中时，是否影响价格不可设置，是否可多选可设置
                        propInfluenceCheckbox.setImageResource(R.mipmap.unchecked_icon);
                        propInfluenceCheckbox.setClickable(false);
                        propInfluenceLay.setClickable(false);
                        propMultiLay.setClickable(true);
                        propMultiLay.setEnabled(true);
                        propMultiCheckbox.setEnabled(true);
                        propMultiCheckbox.setClickable(true);
                        tvPropMultiple.setTextColor(getResources().getColor(R.color.bg_86));
                        isPropInfluence = false;
                    }
                } else {
                    activityAddNewProp.setVisibility(View.VISIBLE);
                    extraSettingLay.setVisibility(View.GONE);
                }
                super.onChanged();
            }
        });
        // The title-bar back button saves just like the back key, so both exits pass the same
        // check.
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });

        //属性是否影响价格和是否可多选的默认值设置
        isPropInfluence = getIntent().getBooleanExtra("isPropInfluence", true);
        isPropMultiple = getIntent().getBooleanExtra("isPropMultiple", false);
        // Reading the isPropInfluence extra just above overwrites the false set earlier, so this
        // branch forces it false again. Outside this branch, the influence box is ticked only when
        // isPropInfluence is false.
        if (isDefSelected) {
            isPropInfluence = false;
            propInfluenceCheckbox.setImageResource(R.mipmap.unchecked_icon);
            if (isPropMultiple) {
                propMultiCheckbox.setImageResource(R.mipmap.multiple_choice);
            } else {
                propMultiCheckbox.setImageResource(R.mipmap.multiple_unchoice);
            }
        } else {
            if (!isPropInfluence) {
                propInfluenceCheckbox.setImageResource(R.mipmap.multiple_choice);
                if (isPropMultiple) {
                    propMultiCheckbox.setImageResource(R.mipmap.multiple_choice);
                } else {
                    propMultiCheckbox.setImageResource(R.mipmap.multiple_unchoice);
                }
            } else {
                propInfluenceCheckbox.setImageResource(R.mipmap.multiple_unchoice);
                propMultiCheckbox.setEnabled(false);
                propMultiCheckbox.setClickable(false);
                propMultiLay.setClickable(false);
                propMultiLay.setEnabled(false);
                tvPropMultiple.setTextColor(getResources().getColor(R.color.dark_than_light_gray));
                propMultiCheckbox.setImageResource(R.mipmap.multiple_choice_disable);
            }
        }
    }

    /**
     * Does not call super, so the back key closes the screen only when save reaches finish. A
     * rejected save keeps the user here.
     */
    @Override
    public void onBackPressed() {
        save();
    }

    private void save() {
        // Counts options whose value is true. Exactly one blocks leaving: {A=true, B=false} gives
        // 1 and shows the toast. None, or two or more, return the result: {A=true, B=true} gives
        // 2.
        int i = 0;
        for (String str : props.keySet()) {
            if (props.get(str)) i++;
        }
        if (i == 1) {
            UITools.Toast("不能只选择一个规格");
            return;
        }

        Intent intent = new Intent();
        // Options go back in the same JSON map form they arrived in, with the LinkedHashMap
        // insertion order kept.
        intent.putExtra("items", new Gson().toJson(props));

        intent.putExtra("prop", name);
        intent.putExtra("isPropInfluence", isPropInfluence);
        intent.putExtra("isPropMultiple", isPropMultiple);

        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_PROP_ITEM && resultCode == RESULT_OK) {
            // The returned "item" goes to the adapter's clearKey, and the refresh that follows
            // also runs the observer that updates the panels.
            adapter.clearKey(data.getStringExtra("item"));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each icon shares a case with its row, so tapping either has the same effect. Rows set
     * unclickable above receive no clicks here.
     */
    @OnClick({R.id.activity_add_new_prop, R.id.activity_add_prop_tv, R.id.prop_multi_checkbox, R.id.prop_multi_lay, R.id.prop_influence_checkbox, R.id.prop_influence_lay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_add_new_prop:
            case R.id.activity_add_prop_tv:
                Intent intent = new Intent(ChoosePropsActivity.this, AddPropsItemActivity.class);
                intent.putExtra("name", name);
                startActivityForResult(intent, ADD_PROP_ITEM);
                break;
            case R.id.prop_multi_checkbox:
            case R.id.prop_multi_lay:
                // Image and flag flip together, so after each tap the icon matches isPropMultiple.
                if (!isPropMultiple) {
                    propMultiCheckbox.setImageResource(R.mipmap.multiple_choice);
                } else {
                    propMultiCheckbox.setImageResource(R.mipmap.multiple_unchoice);
                }
                isPropMultiple = !isPropMultiple;
                break;
            case R.id.prop_influence_checkbox:
            case R.id.prop_influence_lay:
                // Trace starting from isPropInfluence=true and isPropMultiple=false. One tap ticks
                // the box, enables the multiple row with an unticked icon and ends with
                // isPropInfluence=false. A second tap disables the row, clears isPropMultiple and
                // sets isPropInfluence back to true.
                if (isPropInfluence) {
                    propInfluenceCheckbox.setImageResource(R.mipmap.multiple_choice);
                    propMultiCheckbox.setImageResource(R.mipmap.multiple_unchoice);
                    tvPropMultiple.setTextColor(getResources().getColor(R.color.bg_86));
                    propMultiCheckbox.setEnabled(true);
                    propMultiCheckbox.setClickable(true);
                    propMultiLay.setClickable(true);
                    propMultiLay.setEnabled(true);
                } else {
                    propInfluenceCheckbox.setImageResource(R.mipmap.multiple_unchoice);
                    propMultiCheckbox.setEnabled(false);
                    propMultiCheckbox.setClickable(false);
                    propMultiLay.setClickable(false);
                    propMultiLay.setEnabled(false);
                    // Turning price influence on always turns multiple choice off, so a
                    // price-affecting property is saved as single-choice after this tap.
                    isPropMultiple = false;
                    propMultiCheckbox.setImageResource(R.mipmap.multiple_choice_disable);
                    tvPropMultiple.setTextColor(getResources().getColor(R.color.dark_than_light_gray));
                }
                // Flipped only after the branches above, which test the old value.
                isPropInfluence = !isPropInfluence;
                break;
        }
    }
}
