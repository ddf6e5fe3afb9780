/*
 * Renders a list of menu label strings, and each row shows its text and an icon chosen by an exact
 * label match.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;

import java.util.List;

public class StringAdapter extends BaseQNQuickAdapter<String> {


    public StringAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);

    }

    /**
     * Called for each bound row; the label text is always set, and the icon is chosen afterwards.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        // Labels are compared with fixed menu names for authorization, new-message notices,
        // reservation, table and table-area settings, switching company, company profile, exit,
        // print settings and online consultation. Putting the constant first keeps a null item
        // from throwing. Three settings share one icon, and any other label leaves the image view
        // unchanged.
        if ("授权管理".equals(item)) {
            helper.setImageResource(R.id.item_iv, R.mipmap.hospital_index_auth);
        } else if ("新消息通知".equals(item)) {
            helper.setImageResource(R.id.item_iv, R.mipmap.hospital_index_message);
        }else if ("预订设置".equals(item)) {
            helper.setImageResource(R.id.item_iv, R.mipmap.dis_table_small_icon);
        }else if ("桌位设置".equals(item)) {
            helper.setImageResource(R.id.item_iv, R.mipmap.dis_table_small_icon);
        }else if ("桌位区域设置".equals(item)) {
            helper.setImageResource(R.id.item_iv, R.mipmap.dis_table_small_icon);
        }else if ("切换企业".equals(item)) {
            helper.setImageResource(R.id.item_iv, R.mipmap.change_company_hospital);
        } else if ("企业资料".equals(item)) {
            helper.setImageResource(R.id.item_iv, R.mipmap.img_member_setting);
        } else if ("退出".equals(item)) {
            helper.setImageResource(R.id.item_iv, R.mipmap.hospital_index_logout);
        } else if ("打印设置".equals(item)) {
            helper.setImageResource(R.id.item_iv, R.mipmap.printer_small_icon_black);
        } else if ("在线咨询".equals(item)) {
            helper.setImageResource(R.id.item_iv, R.mipmap.service_page_black);
        }

    }


}
