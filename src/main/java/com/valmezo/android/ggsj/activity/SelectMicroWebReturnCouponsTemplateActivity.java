/*
 * Lets the user pick a theme for a coupon campaign from a row of thumbnails and shows the chosen
 * theme's full image as a large preview. onCreate fetches the template list, and the reply's
 * templateId decides which item starts checked. initData copies that template's colours and image
 * and icon paths into fields. A tap on another thumbnail overwrites the same fields and moves the
 * check mark, while currentShowIcon decides which pending image load may update the preview. The
 * confirm button either saves the chosen id on the server or opens the editor with the fields as
 * extras, and a broadcast finishes the screen.
 */
package com.valmezo.android.ggsj.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.GetReturnTemplates;
import com.valmezo.android.ggsj.bean.ReturnTemplateInfo;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.List;

/**
 * 选择微网站返券活动的主题模板
 */
public class SelectMicroWebReturnCouponsTemplateActivity extends BaseActivity{

    private ImageView ivShowTemplate;
    private LinearLayout llTemplate;
    private List<ReturnTemplateInfo> returnTemplateInfos;
    private String activityRule;
    /**
     * Id of the selected template: first the one the server reports, then whichever thumbnail was
     * tapped last. It is sent to ChangeTemplate or passed on as the templateId extra.
     */
    private String currentTemplateId;
    /**
     * These fields are filled together with currentTemplateId in the click handler, and from the
     * template whose id matches it in initData.
     */
    private String currentTemplateImageUrl;
    private String currentBaseColor;
    private String currentFontColor;
    private String activityRuleIconUrl;//活动规则的图标
    private String editTextColor;//编辑框的字体颜色
    /**
     * Base address joined with a "/" to every icon and template image path.
     */
    private String imgHeadAddress;
    /**
     * Check-mark view of the selected item; it is hidden when another item is picked, and each
     * preview callback compares against it so that only the selected item's load updates
     * ivShowTemplate.
     */
    private ImageView currentShowIcon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_web_return_coupon_template);
        imgHeadAddress = new LoginValueUtils().getAppNodeUrl();
        initView();
        HttpRequestNew.GetReturnCouponTemplate(this, new CommonRequestListener() {
            @Override
            public void response(Object result) {
                GetReturnTemplates getReturnTemplates = null;
                // A result that is not a GetReturnTemplates, or a null one that fails at the first
                // getter, is caught here and ends in the failure toast.
                try{
                    getReturnTemplates = (GetReturnTemplates) result;
                    activityRule = getReturnTemplates.getActivityRule();
                    currentTemplateId = getReturnTemplates.getTemplateId();
                } catch(Exception e){
                    getReturnTemplates = null;
                }
                if(getReturnTemplates != null){
                    returnTemplateInfos = getReturnTemplates.getData();
                    initData(getReturnTemplates.getData());
                } else {
                    UITools.Toast("获取返券活动模板失败！");
                }
            }
        });
        // Registered here and unregistered in onDestroy. Any broadcast with this action closes the
        // screen, which is how it goes away after the editor branch of next(), since that branch
        // does not finish it.
        IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction("Finish_MicroWeb_ReturnCoupons_Template_Settings");
        registerReceiver(finishReceiver,homeFilter);
    }
    private void initView(){
        // The "from" extra "change_template" switches both the title and the confirm label, and
        // next() checks the same extra to choose between saving and going on to the editor.
        if(getIntent().hasExtra("from") && getIntent().getStringExtra("from").equals("change_template")){
            setTitle("更换主题");
            tv_ensure.setText("确定");
        } else {
            setTitle("选择主题");
            tv_ensure.setText("下一步");
        }
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        ivShowTemplate = (ImageView) findViewById(R.id.iv_show_template);
        llTemplate = (LinearLayout) findViewById(R.id.ll_template);
    }
    /**
     * Rebuilds the row from scratch. Only a template whose id equals currentTemplateId is
     * pre-checked and loaded as the preview, so if none matches, nothing is checked and the
     * selection fields stay null until a tap.
     */
    private void initData(List<ReturnTemplateInfo> infos){
        llTemplate.removeAllViews();
        for(ReturnTemplateInfo info : infos){
            if(currentTemplateId != null && currentTemplateId.equals(info.getId())){
                currentTemplateImageUrl = info.getHeadImageUrl();
                currentBaseColor = info.getBaseColor();
                currentFontColor = info.getFontColor();
                activityRuleIconUrl = info.getActivityRuleIconUrl();
                editTextColor = info.getEditTextColor();
                addTemplate(info, true);
            } else {
                addTemplate(info, false);
            }
        }
    }
    private void addTemplate(ReturnTemplateInfo info,boolean isCurrentTemplate){
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent, so the layout params are supplied at addView below.
        View view = inflater.inflate(R.layout.item_return_coupon_template,null);
        final ImageView iv = (ImageView)view.findViewById(R.id.iv_show_template);
        // Thumbnail URL is the node base, a slash and the icon path; thumbnail(0.1f) shows a
        // tenth-size version while the full icon loads.
        Glide.with(this).load(imgHeadAddress+"/"+info.getIconImageUrl()).thumbnail(0.1f).into(iv);
        TextView tv = (TextView)view.findViewById(R.id.tv_template);
        tv.setText(info.getThemeName());
        final ImageView iv_is_check = (ImageView)view.findViewById(R.id.iv_is_check);
        if(isCurrentTemplate){
            iv_is_check.setVisibility(View.VISIBLE);
            // Marks this item as selected before its preview request starts, so the check in
            // onResourceReady lets the result through unless another item is tapped first.
            currentShowIcon = iv_is_check;
            // Preview for the pre-checked template, dropped if another template was tapped before
            // it loads. A hand-written Target lets getSize ask for the original size, so the real
            // aspect ratio is available for scaling.
            Glide.with(this).asBitmap().load(imgHeadAddress+"/"+info.getTemplateImageUrl()).into(new Target<Bitmap>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onStop() {

                }

                @Override
                public void onDestroy() {

                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {

                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (currentShowIcon != iv_is_check) {
                        return;
                    }
                    float height = resource.getHeight();
                    float width = resource.getWidth();
                    float newWidth = ScreenUtils.getScreenWidth(SelectMicroWebReturnCouponsTemplateActivity.this)- ScreenUtils.dip2px(SelectMicroWebReturnCouponsTemplateActivity.this,60);
                    // Keeps the aspect ratio at a width of the screen minus 60dp. On a 1080-pixel
                    // screen where 60dp is 180 pixels, newWidth is 900, and a 750 by 1334 image
                    // gets 900 / 750 * 1334 = 1600.8, cast to 1600.
                    float newHeight = newWidth/width*height;
                    RelativeLayout.LayoutParams lp_rl = (RelativeLayout.LayoutParams)ivShowTemplate.getLayoutParams();
                    lp_rl.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);//水平居中
                    lp_rl.width = (int) newWidth;
                    lp_rl.height = (int) newHeight;
                    ivShowTemplate.setLayoutParams(lp_rl);
                    // FIT_XY barely stretches the image here because the view was just given the
                    // image's proportions.
                    ivShowTemplate.setScaleType(ImageView.ScaleType.FIT_XY);//填充整个控件
                    ivShowTemplate.setImageBitmap(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void getSize(SizeReadyCallback cb) {
                    // Load the full size image.
                    cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                }

                @Override
                public void removeCallback(SizeReadyCallback cb) {

                }

                @Override
                public void setRequest(@Nullable Request request) {

                }

                @Nullable
                @Override
                public Request getRequest() {
                    return null;
                }
            });
        }
        // The template travels with the view as a tag keyed by R.id.iv_show_template, and the
        // click handler reads it back from the clicked view.
        iv.setTag(R.id.iv_show_template,info);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReturnTemplateInfo info = (ReturnTemplateInfo) v.getTag(R.id.iv_show_template);
                // Same sizing as the pre-checked preview. The tapped template's full image
                // replaces the shown preview once it loads, unless another template was tapped
                // meanwhile.
                Glide.with(SelectMicroWebReturnCouponsTemplateActivity.this).asBitmap().load(imgHeadAddress+"/"+info.getTemplateImageUrl()).into(new Target<Bitmap>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onDestroy() {

                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (currentShowIcon != iv_is_check) {
                            return;
                        }
                        float height = resource.getHeight();
                        float width = resource.getWidth();
                        float newWidth = ScreenUtils.getScreenWidth(SelectMicroWebReturnCouponsTemplateActivity.this)- ScreenUtils.dip2px(SelectMicroWebReturnCouponsTemplateActivity.this,60);
                        float newHeight = newWidth/width*height;
                        RelativeLayout.LayoutParams lp_rl = (RelativeLayout.LayoutParams)ivShowTemplate.getLayoutParams();
                        lp_rl.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);//水平居中
                        lp_rl.width = (int) newWidth;
                        lp_rl.height = (int) newHeight;
                        ivShowTemplate.setLayoutParams(lp_rl);
                        ivShowTemplate.setScaleType(ImageView.ScaleType.FIT_XY);//填充整个控件
                        ivShowTemplate.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void getSize(SizeReadyCallback cb) {
                        // Load the full size image.
                        cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    }

                    @Override
                    public void removeCallback(SizeReadyCallback cb) {

                    }

                    @Override
                    public void setRequest(@Nullable Request request) {

                    }

                    @Nullable
                    @Override
                    public Request getRequest() {
                        return null;
                    }
                });
                // The selection fields and check mark change at tap time without waiting for the
                // preview, so next() uses the tapped template even if its image never loads.
                currentTemplateId = info.getId();
                currentTemplateImageUrl = info.getHeadImageUrl();
                currentBaseColor = info.getBaseColor();
                currentFontColor = info.getFontColor();
                activityRuleIconUrl = info.getActivityRuleIconUrl();
                editTextColor = info.getEditTextColor();
                // Null only when no item was pre-checked and nothing has been tapped yet.
                if(currentShowIcon != null){
                    currentShowIcon.setVisibility(View.GONE);
                }
                iv_is_check.setVisibility(View.VISIBLE);
                currentShowIcon = iv_is_check;
            }
        });
        // 76 raw pixels of left margin before every item, the first one included.
        int padding16dp = 76;
        LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.leftMargin = padding16dp;
        llTemplate.addView(view, lp_ll);
    }
    /**
     * In change mode the server is asked to switch to currentTemplateId. On success the preview
     * screen opens and this one finishes, while a failure only shows a toast and keeps the screen.
     * Otherwise the editor opens with the selection as extras, and this screen stays open until
     * the finish broadcast arrives.
     */
    private void next(){
        if(getIntent().hasExtra("from") && getIntent().getStringExtra("from").equals("change_template")){
            HttpRequestNew.ChangeTemplate(this, new OnRequestListener() {
                @Override
                public void onRequest(boolean result) {
                    if(result){
                        UITools.Toast("更换模板成功！");
                        Intent i = new Intent(SelectMicroWebReturnCouponsTemplateActivity.this,PreviewReturnCouponActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        UITools.Toast("更换模板失败！");
                    }
                }
            },currentTemplateId);
        } else {
            // Any of these extras can be null when no template was checked or tapped.
            Intent i = new Intent(this,EditMicroWebReturnCouponTemplateActivity.class);
            i.putExtra("from", "template_first");
            i.putExtra("activityRule", activityRule);
            i.putExtra("templateId", currentTemplateId);
            i.putExtra("imageUrl", currentTemplateImageUrl);
            i.putExtra("baseColor",currentBaseColor);
            i.putExtra("fontColor",currentFontColor);
            i.putExtra("activityRuleIconUrl",activityRuleIconUrl);
            i.putExtra("editTextColor",editTextColor);
            startActivity(i);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with registerReceiver in onCreate.
        unregisterReceiver(finishReceiver);
    }

    /**
     * Closes the screen on any intent with the action registered in onCreate, whatever else it
     * carries.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
}
