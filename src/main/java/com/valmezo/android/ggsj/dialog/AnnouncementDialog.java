/*
 * Shows an announcement popup image loaded with Glide. If the item has a URL, tapping the image
 * opens WebViewActivity on that URL and closes the popup. If not, a tap only logs. show and
 * dismiss keep the static GlobalContext.isShow flag true exactly while this dialog is on screen.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.WebViewActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.AnnouncementListResponse;
import com.valmezo.android.ggsj.utils.LogUtils;

public class AnnouncementDialog extends Dialog {

    private Context context;
    private AnnouncementListResponse.AnnouncementItem item;
    ImageView imageView;
    ImageView btnCancel;

    public AnnouncementDialog(Context context, AnnouncementListResponse.AnnouncementItem item) {
        super(context, R.style.qn_custom_dialog);
        this.context = context;
        this.item = item;
        setContentView(R.layout.dialog_announcement_show);
        this.setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView(){
        imageView = (ImageView) findViewById(R.id.imageView);
        btnCancel = (ImageView) findViewById(R.id.btn_cancel);
        // thumbnail(0.1f) first shows a tenth-size version of the image. The default announcement
        // image fills in both while loading and when the load fails.
        Glide.with(GlobalContext.getInstance())
                .load(item.getPopPic())
                .thumbnail(0.1f)
                .apply(new RequestOptions().placeholder(R.mipmap.default_announcement_index).error(R.mipmap.default_announcement_index))
                .into(imageView);
        // The URL is checked once, when the dialog is built, so changing the item's URL afterwards
        // does not change the click behavior.
        if (!TextUtils.isEmpty(item.getUrl())){
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started from the dialog's own context, so that context must be able to start
                    // an Activity.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", item.getUrl());
                    intent.putExtra("title", "活动详情");
                    context.startActivity(intent);
                    AnnouncementDialog.this.dismiss();
                }
            });
        }else {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.v("AnnouncementDialog", "没有活动详情");
                }
            });
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnnouncementDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The flag is set after super.show(), so it becomes true once the dialog is showing.
        GlobalContext.isShow = true;
    }

    @Override
    public void dismiss() {
        // Cleared before super.dismiss(). Every close path goes through this method, including the
        // cancel button and the URL tap.
        GlobalContext.isShow = false;
        super.dismiss();
    }
}
