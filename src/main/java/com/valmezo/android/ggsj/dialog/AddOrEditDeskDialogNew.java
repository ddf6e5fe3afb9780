/*
 * Builds the add-desk and edit-desk dialog on top of BaseDialog. The type field, 0 for add and 1
 * for edit, decides what the text field means: a desk count of up to 3 digits, or a desk name of
 * up to 8 characters. A cyclic horizontal wheel picks the seat count from data, and two toggles
 * set categoryId to "1" or "2". On confirm, the chosen data entry, categoryId and the text are
 * passed to clickListener.clickSure and the dialog closes. initView must run before initData,
 * because initData writes to the views initView looks up.
 */
package com.valmezo.android.ggsj.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.View.spinnerwheel.AbstractWheel;
import com.valmezo.android.ggsj.View.spinnerwheel.AbstractWheelTextAdapter;
import com.valmezo.android.ggsj.View.spinnerwheel.ArrayWheelAdapter;
import com.valmezo.android.ggsj.View.spinnerwheel.OnWheelChangedListener;
import com.valmezo.android.ggsj.View.spinnerwheel.OnWheelClickedListener;
import com.valmezo.android.ggsj.View.spinnerwheel.WheelHorizontalView;

/**
 * @desc 新版业务新建桌位、编辑桌位
 */
public class AddOrEditDeskDialogNew extends BaseDialog {

    /**
     * Seat counts shown on the wheel. Apart from "1" at index 0, entry i is 2*i, and initData
     * relies on this pattern to turn a stored count back into an index.
     */
    private String[] data = {"1", "2", "4", "6", "8", "10", "12", "14", "16", "18", "20", "22", "24", "26", "28", "30",
            "32", "34", "36", "38", "40"};//桌位人数

    private WheelHorizontalView wv_use_num;
    private ArrayWheelAdapter<String> arrayWheelAdapter;
    private EditText etDeskNum;

    private String categoryId = "2";//默认是大厅
    private TextView tvDeskNum;
    private ImageView ivPrivateRoom, ivPublicRoom;
    private LinearLayout llPublicRoom, llPrivateRoom;
    private clickListener listener;
    /**
     * Set only by the edit constructor, and checked by initData and onClick to choose texts, input
     * rules and the empty-field message.
     */
    private int type = 0;//新增0，编辑1
    private String useNum, deskName, resourceId, groupId;//编辑的桌位信息

    public AddOrEditDeskDialogNew(Context context, clickListener listener) {
        super(context);
        this.listener = listener;
        setContentLayout(R.layout.item_dialog_add_desk_new);
        initView();
        initData();
    }

    //编辑桌位
    public AddOrEditDeskDialogNew(Context context, String useNum, String deskName, String categoryId, clickListener listener) {
        super(context);
        type = 1;
        this.useNum = useNum;
        this.deskName = deskName;
        this.resourceId = resourceId;
        this.categoryId = categoryId;
        this.listener = listener;
        setContentLayout(R.layout.item_dialog_add_desk_new);
        initView();
        initData();

    }


    private void initData() {
        if (this.type == 0) {
            title_tv.setText(" 添加桌位");
            SpannableString ss = new SpannableString("请输入您想添加的桌位数量");
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
            ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            etDeskNum.setHint(ss);
            etDeskNum.setInputType(InputType.TYPE_CLASS_NUMBER);
            etDeskNum.setSelection(0);
            // Index 2 preselects "4" seats for a new desk.
            wv_use_num.setCurrentItem(2);
            etDeskNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        } else {
            title_tv.setText(" 编辑桌位");
            tvDeskNum.setText("桌位名称");
            // Uses the data pattern to find the index: useNum "6" gives 6 / 2 = 3, and data[3] is
            // "6". "1" gives 0 / 2 = 0, which is data[0].
            wv_use_num.setCurrentItem(Integer.valueOf(useNum) / 2);
            etDeskNum.setText(deskName);
            SpannableString ss = new SpannableString("请输入桌位名称");
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(20, true);
            ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            etDeskNum.setHint(ss);
            etDeskNum.setInputType(InputType.TYPE_CLASS_TEXT);
            etDeskNum.setSelection(deskName.length());
            etDeskNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        }
        // Only "1" switches the icons to the private-room state. For any other value the icons
        // stay as the layout set them.
        if (categoryId.equals("1")) {
            ivPrivateRoom.setImageResource(R.mipmap.check_in);
            ivPublicRoom.setImageResource(R.mipmap.check_out_gray);
        }
    }

    private void initView() {
        tvDeskNum = (TextView) findViewById(R.id.tv_desk_num);
        ivPrivateRoom = (ImageView) findViewById(R.id.iv_private_room);
        ivPublicRoom = (ImageView) findViewById(R.id.iv_public_room);
        llPublicRoom = (LinearLayout) findViewById(R.id.ll_public_room);
        llPrivateRoom = (LinearLayout) findViewById(R.id.ll_private_room);
        etDeskNum = (EditText) findViewById(R.id.et_desk_num);
        wv_use_num = (WheelHorizontalView) findViewById(R.id.wv_use_num);
        // Seven items are visible at a time. Because the wheel is cyclic, scrolling past "40"
        // wraps around to "1".
        wv_use_num.setVisibleItems(7);//可见item个数
        arrayWheelAdapter = new ArrayWheelAdapter<String>(context, data);
        peopleNumberAdapter adapter = new peopleNumberAdapter(context, arrayWheelAdapter);
        wv_use_num.setViewAdapter(adapter);
        wv_use_num.setCyclic(true);
        wv_use_num.addClickingListener(new OnWheelClickedListener() {
            @Override
            public void onItemClicked(AbstractWheel wheel, int itemIndex) {
                // The true argument animates the wheel to the tapped item instead of jumping to
                // it.
                wv_use_num.setCurrentItem(itemIndex, true);
            }
        });
        wv_use_num.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // Each item's size and color depend on how far it is from the current item, so a
                // new adapter is set after every change to redraw the items around the new
                // selection.
                wv_use_num.setViewAdapter(new peopleNumberAdapter(context, arrayWheelAdapter));
            }
        });

        //包厢还是大厅
        llPublicRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPrivateRoom.setImageResource(R.mipmap.check_out_gray);
                ivPublicRoom.setImageResource(R.mipmap.check_in);
                categoryId = "2";
            }
        });
        llPrivateRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPrivateRoom.setImageResource(R.mipmap.check_in);
                ivPublicRoom.setImageResource(R.mipmap.check_out_gray);
                categoryId = "1";
            }
        });

    }

    /**
     * @desc 设置选择人数的adapter
     */
    private class peopleNumberAdapter extends AbstractWheelTextAdapter {
        ArrayWheelAdapter<String> arrayWheelAdapter;

        protected peopleNumberAdapter(Context context, ArrayWheelAdapter<String> arrayWheelAdapter) {
            super(context, R.layout.wheel_text_centered_use_num, 0);
            this.arrayWheelAdapter = arrayWheelAdapter;
            setItemTextResource(R.id.text_use_num);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            TextView text = (TextView) view.findViewById(R.id.text_use_num);
            View line1 = view.findViewById(R.id.lin1);
            View line2 = view.findViewById(R.id.lin2);

            if (wv_use_num.getCurrentItem() == index) {
                text.setText(arrayWheelAdapter.getItemText(wv_use_num.getCurrentItem()));
                text.setTextSize(20);
                text.setTextColor(0xff1f1f1f);
            } else {
                // The lin1 and lin2 lines are hidden on items that are not selected.
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                if (Math.abs(wv_use_num.getCurrentItem() - index) == 1) {
                    text.setTextSize(18);
                    text.setTextColor(0xff969696);
                } else if (Math.abs(wv_use_num.getCurrentItem() - index) == 2) {
                    text.setTextSize(16);
                    text.setTextColor(0xffcecece);
                } else {
                    text.setTextSize(16);
                    text.setTextColor(0xffcecece);
                }
                text.setText(arrayWheelAdapter.getItemText(index));
            }
            return view;
        }

        @Override
        public int getItemsCount() {
            // The count comes from the outer data array, so it always matches what
            // arrayWheelAdapter can return.
            return data.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Returns an empty string because getItem sets the text itself and overwrites whatever
            // the base class would show.
            return "";
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                this.dismiss();
                break;
            case R.id.right_tv:
                if (this.type == 0) {//新建桌位
                    // An empty field returns early and keeps the dialog open. A filled field goes
                    // on to the listener and then to dismiss.
                    if (TextUtils.isEmpty(etDeskNum.getText().toString())) {
                        UITools.Toast("请输入你想添加的桌位数量！");
                        return;
                    }

                    if (listener != null) {//创建桌位不用传桌位id，桌位名称
                        // num is the data entry at the wheel's current index, for example "4" at
                        // index 2. The text field is passed as-is, without trimming.
                        listener.clickSure(groupId, resourceId, data[wv_use_num.getCurrentItem()], categoryId,
                                etDeskNum.getText().toString());
                    }
                } else {//编辑桌位
                    if (TextUtils.isEmpty(etDeskNum.getText().toString())) {
                        UITools.Toast("请输入桌位名称！");
                        return;
                    }
                    if (listener != null) {
                        listener.clickSure(groupId, resourceId, data[wv_use_num.getCurrentItem()], categoryId,
                                etDeskNum.getText().toString());
                    }
                }
                this.dismiss();
                break;
        }
    }

    @Override
    public void initBaseView() {
        // Sets only the button look here. The titles and field setup are done in initData.
        left_tv.setText("取消");
        left_tv.setTextColor(0xff444444);
        left_tv.setBackground(context.getResources().getDrawable(R.drawable.selector_btn_white));
        right_tv.setText("确定");
        right_tv.setTextColor(0xffffffff);
        right_tv.setBackground(getContext().getResources().getDrawable(R.drawable.button_rect_blue_selector));
    }


    public interface clickListener {
        void clickSure(String groupId, String resourceId, String num, String category, String name);
    }
}
