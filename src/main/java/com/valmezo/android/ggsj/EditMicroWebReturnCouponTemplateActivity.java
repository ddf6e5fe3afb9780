/*
 * Lets the user edit a coupon-return promotion page: a head picture, an activity-rule text and an
 * ordered list of extra picture or text blocks, styled with colours and icons from a chosen
 * template. How the editor is filled depends on the "from" extra: "template_first" takes
 * everything from the intent, "change_template" combines template styling from the intent with
 * content loaded from the server, and "preview" loads both content and template from the server.
 * Edits collect in imageUrl, activityRule and addNews. The confirm button runs uploadTask, which
 * uploads any local pictures and rewrites those fields to server URLs, and then next(), which
 * either sends a preview or saves. A broadcast closes the page.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.GetReturnCouponActivityData;
import com.valmezo.android.ggsj.bean.GetReturnTemplates;
import com.valmezo.android.ggsj.bean.NewAddContentInfo;
import com.valmezo.android.ggsj.bean.ReturnTemplateInfo;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.popup.ReturnCouponActivityPopupWindow;
import com.valmezo.android.ggsj.ui.AuditDialog;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.FileUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑返券广告页
 */

public class EditMicroWebReturnCouponTemplateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onCreate before initView and initData, because both the data loading and
     * displayPic use it.
     */
    private BitmapUtils bitmapUtils;
    private ImageView iv_activityRuleIconUrl,ivActivityPic;
    private TextView tvAcivityRule;
    private LinearLayout llAdd,ll_add_text_or_pic;
    /**
     * imageUrl is either a local file path (after a gallery pick) or imgHeadAddress + "/" + a
     * server-relative path; the upload and save code tell the two apart by that prefix.
     * currentTemplateImageUrl caches the current template's default head picture for the restore
     * button.
     */
    private String imgHeadAddress,from,templateId,imageUrl,activityRule,currentTemplateImageUrl,currentBaseColor,currentFontColor;
    private ScrollView sl_edit_micro_web_return_coupon;
    /**
     * currentClickView is the added text block whose editor is open, so the
     * EDIT_TEXT_FROM_NEW_AGAIN result knows which view and which addNews entry to update.
     */
    private TextView tvRecoverTemplatePic,tv_add_new,currentClickView;//点击新增或者修改的view;
    /**
     * Entries use type "0" for a picture, "1" for text and "-1" for a block the user deleted.
     * Deleted entries stay in the list so that the positions stored in view tags and listeners
     * remain valid indexes; next() drops them before sending.
     */
    private List<NewAddContentInfo> addNews=new ArrayList<NewAddContentInfo>();
    /**
     * Request codes for startActivityForResult. GET_PIC_FROM_HEAD is also used when opening the
     * template chooser, so onActivityResult must tell the two apart by result code 99.
     */
    private final int GET_PIC_FROM_HEAD =1;
    private final int GET_PIC_FROM_NEW =2;
    private final int EDIT_TEXT_FROM_HEAD =3;
    private final int EDIT_TEXT_FROM_NEW =4;
    private final int EDIT_TEXT_FROM_NEW_AGAIN =5;
    /**
     * Loading dialog shown by uploadTask.onPreExecute and cancelled in onPostExecute; it is a
     * field because the two callbacks share it.
     */
    private Dialog dialog;
    //压缩后待上传图片存放的临时路径
    private String temp_path="/mnt/sdcard/ggsj/temporary/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_micro_web_return_coupon);
        setTitle("返券广告页");
        from=getIntent().getStringExtra("from");
        // Must exist before initData, which displays images through it, and before displayPic is
        // called, because displayPic does nothing while it is null.
        bitmapUtils=new BitmapUtils(this);
        imgHeadAddress = "http://m.cdn.example/";
        // Server-relative paths are turned into full URLs as imgHeadAddress + "/" + path, and the
        // substring calls later strip exactly that prefix to get the relative path back.
        initView();
        initData();
        // Another screen can close this page by sending this action; the receiver is unregistered
        // in onDestroy, so the two calls must stay paired.
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("Finish_MicroWeb_ReturnCoupons_Template_Settings");
        registerReceiver(finishReceiver,intentFilter);
    }

    /**
     * Fills the editor according to "from". Any other value leaves the views at their layout
     * defaults, and all fields stay null except addNews.
     */
    private void initData() {
        final Intent intent=getIntent();
        // Both of these modes start by loading the saved promotion content from the server. The
        // views are only filled inside the asynchronous callback, so nothing is shown until the
        // response arrives.
        if("preview".equals(from) ||"change_template".equals(from)){
            HttpRequestNew.GetReturnCouponActivity(EditMicroWebReturnCouponTemplateActivity.this, new CommonRequestListener() {
                @Override
                public void response(Object response) {
                    if(response!=null){
                        final GetReturnCouponActivityData data=(GetReturnCouponActivityData) response;
                        // When the template is being changed, the new template's styling comes
                        // from the intent extras sent by the chooser, and the text and extra
                        // blocks come from the server.
                        if("change_template".equals(from)){
                            templateId=intent.getStringExtra("templateId");
                            // Kept so that the restore button can reset the head picture to this
                            // template's default without another request.
                            currentTemplateImageUrl=imgHeadAddress+"/"+intent.getStringExtra("imageUrl");
                            currentBaseColor=intent.getStringExtra("baseColor");
                            if(!TextUtils.isEmpty(currentBaseColor)){
                                sl_edit_micro_web_return_coupon.setBackgroundColor(Color.parseColor(currentBaseColor));
                            }
                            //设置活动规则标题icon图标
                            if(!TextUtils.isEmpty(getIntent().getStringExtra("activityRuleIconUrl"))){
                                bitmapUtils.display(iv_activityRuleIconUrl,imgHeadAddress+"/"+getIntent().getStringExtra("activityRuleIconUrl"));
                            }
                            //设置新增按钮底色
                            if(!TextUtils.isEmpty(getIntent().getStringExtra("editTextColor"))){
                                llAdd.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("editTextColor")));
                            }
                            // The chooser passes every template it listed. This lets the code see
                            // whether the saved head picture is just some template's default
                            // picture.
                            List<ReturnTemplateInfo> returnTemplateInfos= (List<ReturnTemplateInfo>) getIntent().getSerializableExtra("returnTemplateInfos");
                            imageUrl = imgHeadAddress + "/" + data.getImageUrl();
                            // If the saved activity picture is one of the templates' default head
                            // images, it is replaced by the newly chosen template's image. The
                            // break leaves the loop only.
                            for(ReturnTemplateInfo info:returnTemplateInfos){
                                if(info.getHeadImageUrl().equals(data.getImageUrl())){
                                    imageUrl=imgHeadAddress+"/"+getIntent().getStringExtra("imageUrl");
                                    break;
                                }
                            }
                            // At this point imageUrl is either the saved custom picture or the new
                            // template's default picture.
                            displayPic(ivActivityPic, imageUrl, 0);
                            currentFontColor =getIntent().getStringExtra("fontColor");
                            if(!TextUtils.isEmpty(currentFontColor)){
                                tvAcivityRule.setTextColor(Color.parseColor(currentFontColor));
                                tv_add_new.setTextColor(Color.parseColor(currentFontColor));
                            }
                            activityRule =data.getActivityRule();
                            tvAcivityRule.setText(activityRule);
                            // addView rewrites picture entries to full URLs. After that they start
                            // with the server prefix, so uploadTask does not upload them again.
                            if(data.getNews()!=null){
                                addNews=data.getNews();
                                addView();
                            }
                        }else {
                            // In preview mode the template is the one saved on the server, so a
                            // second request fetches the template list to find its colours and
                            // icons.
                            templateId = data.getTemplateId();
                            imageUrl = imgHeadAddress + "/" + data.getImageUrl();
                            // The boolean argument is false here but true in the restore-picture
                            // request. The shown code does not tell what it controls.
                            HttpRequestNew.GetReturnCouponTemplate(EditMicroWebReturnCouponTemplateActivity.this, false, new CommonRequestListener() {
                                @Override
                                public void response(Object response) {
                                    GetReturnTemplates datas=null;
                                    try{
                                        datas=(GetReturnTemplates)response;
                                    }catch (Exception e){

                                    }
                                    // A failed cast or a null response is swallowed here, so a bad
                                    // reply leaves the page unstyled and without content, and no
                                    // message is shown.
                                    if(datas!=null){
                                        for(ReturnTemplateInfo info:datas.getData()){
                                            // The head picture, the rule and the extra blocks are
                                            // only applied when a template with the saved id is
                                            // found. If no id matches, the page stays empty.
                                            if(info.getId().equals(templateId)){
                                                currentBaseColor =info.getBaseColor();
                                                if(!TextUtils.isEmpty(currentBaseColor)){
                                                    sl_edit_micro_web_return_coupon.setBackgroundColor(Color.parseColor(currentBaseColor));
                                                }
                                                currentFontColor =info.getFontColor();
                                                if(!TextUtils.isEmpty(currentFontColor)){
                                                    tvAcivityRule.setTextColor(Color.parseColor(currentFontColor));
                                                    tv_add_new.setTextColor(Color.parseColor(currentFontColor));
                                                }
                                                //设置活动规则标题icon图标
                                                if(info.getActivityRuleIconUrl() !=null){
                                                    bitmapUtils.display(iv_activityRuleIconUrl,imgHeadAddress+"/"+info.getActivityRuleIconUrl());
                                                }
                                                //设置新增按钮底色
                                                if(info.getEditTextColor()!=null){
                                                    llAdd.setBackgroundColor(Color.parseColor(info.getEditTextColor()));
                                                }
                                                displayPic(ivActivityPic, imageUrl, 0);
                                                activityRule =data.getActivityRule();
                                                tvAcivityRule.setText(activityRule);
                                                if(data.getNews()!=null){
                                                    addNews=data.getNews();
                                                    addView();
                                                }
                                            }
                                        }
                                    }
                                }
                            });

                        }
                    }
                }
            });
        }else if("template_first".equals(from)){
            // First-time setup: every value comes from the chosen template's extras. The
            // template's default head picture is both the current picture and the restore target.
            templateId=intent.getStringExtra("templateId");
            imageUrl =imgHeadAddress+"/"+intent.getStringExtra("imageUrl");
            currentTemplateImageUrl=imageUrl;
            currentBaseColor=intent.getStringExtra("baseColor");
            if(!TextUtils.isEmpty(currentBaseColor)){
                sl_edit_micro_web_return_coupon.setBackgroundColor(Color.parseColor(currentBaseColor));
            }
            activityRule = intent.getStringExtra("activityRule");
            tvAcivityRule.setText(activityRule);
            displayPic(ivActivityPic, imageUrl, 0);
            //设置活动规则标题icon图标
            if(!TextUtils.isEmpty(getIntent().getStringExtra("activityRuleIconUrl"))){
                bitmapUtils.display(iv_activityRuleIconUrl, imgHeadAddress + "/" + getIntent().getStringExtra("activityRuleIconUrl"));
            }
            //设置新增按钮底色
            if(!TextUtils.isEmpty(getIntent().getStringExtra("editTextColor"))){
                llAdd.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("editTextColor")));
            }
            currentFontColor =getIntent().getStringExtra("fontColor");
            if(!TextUtils.isEmpty(currentFontColor)){
                tvAcivityRule.setTextColor(Color.parseColor(currentFontColor));
                tv_add_new.setTextColor(Color.parseColor(currentFontColor));
            }
        }
    }

    /**
     * Builds a view for each loaded entry, passing its list index as its position. Entries of any
     * type other than "0" or "1" get no view but stay in addNews.
     */
    private void addView(){
        for(int i=0;i<addNews.size();i++){
            NewAddContentInfo info=addNews.get(i);
            if(info.getType().equals("0")){
                // The entry is changed in place to a full URL. That lets uploadTask skip it and
                // lets displayPic load it from the server.
                info.setContent(imgHeadAddress + "/" + info.getContent());
                addNewImg(info.getContent(),i);
            }else if(info.getType().equals("1")){
                addNewText(info.getContent(),i);
            }
        }
    }

    /**
     * tv_ensure is inherited from BaseActivity. Its label depends on "from", because a first-time
     * setup continues to a preview while the other modes save directly.
     */
    private void initView() {
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(this);
        iv_activityRuleIconUrl=(ImageView)findViewById(R.id.iv_activityRuleIconUrl);
        ivActivityPic =(ImageView)findViewById(R.id.iv_activity_pic);
        ivActivityPic.setOnClickListener(this);
        tvAcivityRule =(TextView)findViewById(R.id.tv_activity_rule);
        tvAcivityRule.setOnClickListener(this);
        ll_add_text_or_pic=(LinearLayout)findViewById(R.id.ll_add_text_or_pic);
        ll_add_text_or_pic.setOnClickListener(this);
        sl_edit_micro_web_return_coupon =(ScrollView)findViewById(R.id.sl_edit_micro_web_return_coupon);
        llAdd=(LinearLayout)findViewById(R.id.ll_add);
        tvRecoverTemplatePic=(TextView)findViewById(R.id.tv_recover_template_pic);
        tvRecoverTemplatePic.setOnClickListener(this);
        if("template_first".equals(from)){
            tv_ensure.setText("下一步");
        }else{
            tv_ensure.setText("保存");
        }
        tv_add_new=(TextView)findViewById(R.id.tv_add_new);
    }

    /**
     * Copies the entries that have not been deleted into a fresh list for the request. For
     * example, entries with types "1", "-1", "0" give a two-item list of text then picture.
     */
    private void next() {
        final List<NewAddContentInfo> list=new ArrayList<NewAddContentInfo>();
        for(int i=0;i<addNews.size();i++){
            if(!addNews.get(i).getType().equals("-1")){
                NewAddContentInfo info=new NewAddContentInfo();
                info.setType(addNews.get(i).getType());
                info.setContent(addNews.get(i).getContent());
                list.add(info);
            }
        }
        //上传成功后清理临时文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonUtils.deleteFile(new File(temp_path));
            }
        }).start();
        // First-time setup saves a preview and opens the preview screen with all values, so the
        // user can confirm there. The other modes save directly through save().
        if("template_first".equals(from)){
            HttpRequestNew.savePreview(EditMicroWebReturnCouponTemplateActivity.this, new CommonRequestListener() {
                @Override
                public void response(Object response) {
                    String previewUrl=(String)response;
                    if(!TextUtils.isEmpty(previewUrl)){
                        Intent intent=new Intent(EditMicroWebReturnCouponTemplateActivity.this,PreviewReturnCouponActivity.class);
                        intent.putExtra("from","not_extent");
                        intent.putExtra("previewUrl",previewUrl);
                        intent.putExtra("templateId",templateId);
                        // Turns the full URL back into the server-relative path. For example,
                        // imgHeadAddress + "/" + "a/b.jpg" gives "a/b.jpg", because the index of
                        // the prefix plus its length plus one lands just after the joining slash.
                        intent.putExtra("imageUrl", imageUrl.substring(imageUrl.indexOf(imgHeadAddress + "/") + imgHeadAddress.length() + 1));
                        intent.putExtra("activityRule", activityRule);
                        intent.putExtra("list",(Serializable)list);
                        startActivity(intent);
                    }else{
                        UITools.Toast("提交失败，请重试！");
                    }
                }
            }, templateId, imageUrl.substring(imageUrl.indexOf(imgHeadAddress + "/")+imgHeadAddress.length()+1), activityRule, list);
        }else{
            // A preference value of "0" means the audit reminder should not be shown again, so the
            // page saves at once. Any other value shows AuditDialog first and saves only from its
            // callback.
            PreferenceUtils utils=new PreferenceUtils(EditMicroWebReturnCouponTemplateActivity.this);
            String isShowAgain = utils.getPreferences("IS_SHOW_AUDIT_REMIND_AGAIN");
            if(isShowAgain.equals("0")){
                save(list);
            }else{
                final AuditDialog dialog=new AuditDialog(EditMicroWebReturnCouponTemplateActivity.this, new CommonRequestListener() {
                    @Override
                    public void response(Object response) {
                        save(list);
                    }});
                dialog.show();
            }
        }
    }
    /**
     * Sends the template id, the relative head picture path, the rule and the filtered list. A
     * false result does nothing, so the user stays on the page to try again.
     */
    private void save(final List<NewAddContentInfo> list){
        HttpRequestNew.SaveReturnCouponWebTemplate(EditMicroWebReturnCouponTemplateActivity.this, new OnRequestListener() {
            @Override
            public void onRequest(boolean result) {
                if(result){
                    UITools.Toast("保存成功!");
                    // Result code 99 tells a calling activity that started this one with request
                    // code GET_PIC_FROM_HEAD to finish too; see onActivityResult.
                    setResult(99);
                    Intent intent=new Intent(EditMicroWebReturnCouponTemplateActivity.this,PreviewReturnCouponActivity.class);
                    intent.putExtra("from","has_extent");
                    startActivity(intent);
                    finish();
                }
            }
        },templateId, imageUrl.substring(imageUrl.indexOf(imgHeadAddress + "/")+imgHeadAddress.length()+1),activityRule,list);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ensure:
                // Uploads first. uploadTask calls next() only when every local picture has been
                // uploaded.
                new uploadTask().execute("");
                break;
            case R.id.iv_activity_pic:
                //从相册选择图片
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent, GET_PIC_FROM_HEAD);
                break;
            // The result comes back under GET_PIC_FROM_HEAD. A result code of 99 from the chooser
            // makes this page finish instead of treating the result as a picked image.
            case R.id.tv_change_template:
                Intent mIntent = new Intent(EditMicroWebReturnCouponTemplateActivity.this,SelectMicroWebReturnCouponsTemplateActivity.class);
                mIntent.putExtra("from","change_template");
                startActivityForResult(mIntent,GET_PIC_FROM_HEAD);
                break;
            // Restores the head picture to the current template's default. If that URL is not yet
            // known, it is fetched and cached.
            case R.id.tv_recover_template_pic://恢复到当前模板默认图片
                if(currentTemplateImageUrl!=null){//已有当前模板默认图片地址
                    if(!imageUrl.equals(currentTemplateImageUrl)){
                        imageUrl=currentTemplateImageUrl;
                    }
                }else{
                    // Finds the current template by templateId and caches its default head
                    // picture, so later presses take the branch above.
                    HttpRequestNew.GetReturnCouponTemplate(this, true, new CommonRequestListener() {
                        @Override
                        public void response(Object response) {
                            GetReturnTemplates datas=null;
                            try{
                                datas=(GetReturnTemplates)response;
                            }catch (Exception e){

                            }
                            if(datas!=null){
                                for(ReturnTemplateInfo info:datas.getData()){
                                    if(info.getId().equals(templateId)){
                                        imageUrl=imgHeadAddress+"/"+info.getHeadImageUrl();
                                        currentTemplateImageUrl=imageUrl;
                                        displayPic(ivActivityPic, imageUrl, 0);
                                    }
                                }
                            }else{
                                UITools.Toast("获取当前模板默认图片失败！");
                            }
                        }
                    });
                }
                // Runs straight away, so in the fetch branch it shows the old imageUrl. The
                // callback above displays the default picture once it arrives.
                displayPic(ivActivityPic, imageUrl, 0);
                break;
            case R.id.tv_activity_rule:
                Intent intentRule=new Intent(EditMicroWebReturnCouponTemplateActivity.this,EditReturnCouponActivityRuleActivity.class);
                intentRule.putExtra("rule", activityRule);
                startActivityForResult(intentRule,EDIT_TEXT_FROM_HEAD);
                break;
            case R.id.ll_add_text_or_pic:
                // The popup reports the user's choice through listener below.
                final ReturnCouponActivityPopupWindow popupWindow = ReturnCouponActivityPopupWindow.getInstance(EditMicroWebReturnCouponTemplateActivity.this, listener);
                popupWindow.showPopupWindow(sl_edit_micro_web_return_coupon);
                popupWindow.backgroundAlpha(0.6f);
                break;
        }
    }
    /**
     * The popup sends "1" for a new text block; any other value opens the gallery to add a picture
     * block.
     */
    private MyAutoCompleteEditText.PopupChoseListener listener = new MyAutoCompleteEditText.PopupChoseListener() {
        @Override
        public void onSelect(String choseText) {
            if (choseText.equals("1")){
                Intent intentRule=new Intent(EditMicroWebReturnCouponTemplateActivity.this,EditReturnCouponActivityRuleActivity.class);
                startActivityForResult(intentRule,EDIT_TEXT_FROM_NEW);
            }else{
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent, GET_PIC_FROM_NEW);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 99 is the one save() sets. When it arrives under GET_PIC_FROM_HEAD from the
        // template chooser, the chain of editing screens closes; otherwise the result is handled
        // by request code.
        if (requestCode == GET_PIC_FROM_HEAD&&resultCode==99) {
            finish();
        }else{
            switch (requestCode) {
                case GET_PIC_FROM_HEAD:
                    if (data != null) {
                        // Resolves the picked image to a file path. The path is kept in imageUrl
                        // without the server prefix, which is how uploadTask knows it must
                        // compress and upload it.
                        Uri uri = data.getData();
                        String img_path=null;
                        //使用文件管理器选择图片
                        if (uri.toString().startsWith("file")) {
                            img_path=uri.toString().substring(7);
                        }else{
                            // For content URIs the file path is read from the MediaStore DATA
                            // column. If the cursor is null or empty, img_path stays null and the
                            // failure toast is shown.
                            String[] proj = {MediaStore.Images.Media.DATA};
                            Cursor actualimagecursor = getContentResolver().query(uri, proj, null, null, null);
                            if (actualimagecursor != null && actualimagecursor.moveToFirst()) {
                                int column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                img_path = actualimagecursor.getString(column_index);
                            }
                            if (actualimagecursor != null) {
                                actualimagecursor.close();
                            }
                        }
                        if(!TextUtils.isEmpty(img_path)){
                            displayPic(ivActivityPic, img_path, 0);
                            imageUrl =img_path;
                        }else{
                            UITools.Toast("添加图片失败！");
                        }
                    }
                    break;
                case GET_PIC_FROM_NEW:
                    if (data != null) {
                        Uri uri = data.getData();
                        String img_path=null;
                        //使用文件管理器选择图片
                        if (uri.toString().startsWith("file")) {
                            img_path=uri.toString().substring(7);
                        }else{
                            String[] proj = {MediaStore.Images.Media.DATA};
                            Cursor actualimagecursor = getContentResolver().query(uri, proj, null, null, null);
                            if (actualimagecursor != null && actualimagecursor.moveToFirst()) {
                                int column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                img_path = actualimagecursor.getString(column_index);
                            }
                            if (actualimagecursor != null) {
                                actualimagecursor.close();
                            }
                        }
                        // A new picture block is added at the end of addNews, and its index, size
                        // - 1, becomes the position its delete button uses.
                        if(!TextUtils.isEmpty(img_path)){
                            NewAddContentInfo info=new NewAddContentInfo();
                            info.setType("0");
                            info.setContent(img_path);
                            addNews.add(info);
                            addNewImg(img_path, addNews.size() - 1);
                        }else{
                            UITools.Toast("添加图片失败！");
                        }
                    }
                    break;
                case EDIT_TEXT_FROM_HEAD:
                    if(data!=null){
                        String rule=data.getStringExtra("rule");
                        if(!TextUtils.isEmpty(rule)){
                            tvAcivityRule.setText(rule);
                            activityRule=rule;
                        }
                    }
                    break;
                case EDIT_TEXT_FROM_NEW:
                    if(data!=null){
                        String content=data.getStringExtra("rule");
                        if(!TextUtils.isEmpty(content)){
                            final NewAddContentInfo info=new NewAddContentInfo();
                            info.setType("1");
                            info.setContent(content);
                            addNews.add(info);
                            addNewText(content,addNews.size()-1);
                        }
                    }
                    break;
                // Result of editing an added text block again. The new text goes both to the view
                // and to the addNews entry at the index stored in the view's tag.
                case EDIT_TEXT_FROM_NEW_AGAIN:
                    if(data!=null){
                        if(currentClickView!=null){
                            final String text=data.getStringExtra("rule");
                            currentClickView.setText(text);
                            addNews.get((Integer) currentClickView.getTag()).setContent(text);
                            // Replaces the listener set in addNewText, which captured the old
                            // content, so opening the editor again passes the latest text.
                            currentClickView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intentRule=new Intent(EditMicroWebReturnCouponTemplateActivity.this,EditReturnCouponActivityRuleActivity.class);
                                    intentRule.putExtra("rule", text);
                                    startActivityForResult(intentRule, EDIT_TEXT_FROM_NEW_AGAIN);
                                    currentClickView = (TextView) v;
                                }
                            });
                        }
                    }
                    break;
            }

        }
    }
    /**
     * Inflates a text block, colours it with the template font colour and inserts it into llAdd.
     * The position is the index in addNews that the tag and the delete handler refer to.
     */
    private void addNewText(final String content,final int position){
        final View view= LayoutInflater.from(this).inflate(R.layout.item_add_new_text_to_return_coupon,null);
        TextView tvAddNewText=(TextView)view.findViewById(R.id.tv_new_text);
        if(!TextUtils.isEmpty(currentFontColor)){
            tvAddNewText.setTextColor(Color.parseColor(currentFontColor));
        }
        tvAddNewText.setText(content);
        // onActivityResult reads this tag back as an Integer to find the addNews entry to update.
        tvAddNewText.setTag(position);
        tvAddNewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentRule=new Intent(EditMicroWebReturnCouponTemplateActivity.this,EditReturnCouponActivityRuleActivity.class);
                intentRule.putExtra("rule", content);
                startActivityForResult(intentRule, EDIT_TEXT_FROM_NEW_AGAIN);
                currentClickView = (TextView) v;
            }
        });
        ImageView ivDelete=(ImageView)view.findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAdd.removeView(view);
                // The entry is marked "-1" rather than removed, so the positions held by other
                // blocks stay correct. next() filters these entries out.
                addNews.get(position).setType("-1");
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        // Inserting at childCount - 1 keeps the last child already in llAdd in the last place, so
        // new blocks appear just above it in the order they were added.
        llAdd.addView(view, llAdd.getChildCount() - 1);

    }

    /**
     * Same as addNewText but for a picture, which is shown with 42 dp of padding subtracted from
     * the screen width; there is no re-edit action.
     */
    private void addNewImg(final String img_path,final int position) {
        final View view= LayoutInflater.from(this).inflate(R.layout.item_add_new_img_to_return_coupon,null);
        ImageView ivAddNewImg=(ImageView)view.findViewById(R.id.iv_new_img);
        ImageView ivDelete=(ImageView)view.findViewById(R.id.iv_delete);
        displayPic(ivAddNewImg,img_path,42);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAdd.removeView(view);
                // As for text blocks, a deleted picture is only marked "-1". uploadTask uploads
                // type "0" entries only, so a deleted local picture is not uploaded.
                addNews.get(position).setType("-1");
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        llAdd.addView(view, llAdd.getChildCount() - 1);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(finishReceiver);
    }

    /**
     * @param path 图片路径或url，加载后按屏幕宽度等比缩放显示到指定的imageView
     * @param padding 边距,以dp为单位
     */
    private void displayPic(final ImageView imageView,String path,final int padding){
        // Loads a local path or a URL through BitmapUtils and resizes the view once the bitmap
        // arrives. On failure the callback does nothing, and the view keeps its previous image and
        // size.
        if(bitmapUtils!=null){
            bitmapUtils.display(imageView,path,new BitmapLoadCallBack<ImageView>() {
                @Override
                public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                    // Scales the bitmap to the screen width minus the padding while keeping its
                    // aspect ratio. For example, with a screen width of 1080 px, 126 px of padding
                    // and a 600×300 bitmap, ss = 954 / 600 = 1.59 and the height is 477.
                    float w=(float)bitmap.getWidth();
                    float h=(float)bitmap.getHeight();
                    float width=ScreenUtils.getScreenWidth(EditMicroWebReturnCouponTemplateActivity.this)-ScreenUtils.dip2px(EditMicroWebReturnCouponTemplateActivity.this,padding);
                    float ss=width/w;
                    float hight=ss*h;
                    RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)imageView.getLayoutParams();
                    // Rule value -1 is RelativeLayout.TRUE. This assumes the image view's parent
                    // is a RelativeLayout, since the cast above needs RelativeLayout.LayoutParams.
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
                    params.width=(int)width;
                    params.height=(int)hight;
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {
                }
            });
        }

    }
    /**
     * Uploads pictures off the UI thread before saving. It returns "fail" when the head picture
     * fails, "false" when an added picture fails and "true" on success; onPostExecute maps these
     * to a toast or to next().
     */
    private class uploadTask extends AsyncTask<String,String,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before doInBackground starts and cancelled in onPostExecute whatever the
            // outcome.
            dialog=UITools.createLoadingDialog(EditMicroWebReturnCouponTemplateActivity.this, "提交中，请稍候...", true);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // No head picture at all counts as a head-picture failure.
            if(TextUtils.isEmpty(imageUrl)){
                return "fail";
            }
            //判断url是否已经改变，如果改变则先保存，否则直接使用原来的url就可以
            if(!imageUrl.startsWith("http://")){
                //压缩图片，如果压缩成功，则将压缩后的图片保存在临时路径
                if(!TextUtils.isEmpty(imageUrl)){
                    // Compression writes to a new file named by the current date in the temporary
                    // folder. If compression fails, imageUrl keeps the original path and the
                    // uncompressed file is uploaded.
                    FileUtils.ensureFolderExists(temp_path);
                    String path=temp_path+ DateUtils.getCurrentDateByTitle()+".jpg";
                    if(FileUtils.compressImage(FileUtils.getSmallBitmap(EditMicroWebReturnCouponTemplateActivity.this,imageUrl),path)){
                        imageUrl=path;
                    }
                }
                //有图片，保存到服务器上
                String path = FileUtils.uploadFile(new File(imageUrl));
                // On success imageUrl becomes a full server URL, so the substring calls in next()
                // and save() can recover the relative path. A second press of confirm then skips
                // the upload.
                if(!TextUtils.isEmpty(path)){
                    imageUrl=imgHeadAddress+"/"+path;
                }else{
                    return "fail";
                }
            }
            //如果有新增图片，保存到服务器上
            for(int i=0;i<addNews.size();i++){
                // Only picture entries still holding a local path are uploaded. Server-loaded
                // entries already carry the full URL from addView, and deleted entries have type
                // "-1".
                NewAddContentInfo info=addNews.get(i);
                if(info.getType().equals("0") && !info.getContent().startsWith("http://")){
                    if(!TextUtils.isEmpty(info.getContent())){
                        FileUtils.ensureFolderExists(temp_path);
                        String path=temp_path+DateUtils.getCurrentDateByTitle()+".jpg";
                        if(FileUtils.compressImage(FileUtils.getSmallBitmap(EditMicroWebReturnCouponTemplateActivity.this,info.getContent()),path)){
                            info.setContent(path);
                        }
                    }
                    // Reads the entry again because the compression step above may have replaced
                    // its content with the compressed copy.
                    String getString_img=FileUtils.uploadFile(new File(addNews.get(i).getContent()));
                    if(!TextUtils.isEmpty(getString_img)){
                        //设置路径为上传后的地址
                        addNews.get(i).setContent(imgHeadAddress+"/"+getString_img);
                    }else{
                        // Stops at the first failed upload. Entries already uploaded keep their
                        // server URLs, so a retry uploads only the rest.
                        return "false";
                    }
                }
            }
            // Reached once the head picture and every local added picture hold server URLs.
            return "true";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Cancelled before the result is handled, so no loading dialog stays over the preview
            // screen or the audit dialog.
            dialog.cancel();
            // Only "true" moves on to next(); "fail" and any other value show their toast and
            // leave the page open for another try.
            if(s.equals("true")){
                next();
            }else if(s.equals("fail")){
                UITools.Toast("返券活动宣传图上传失败！");
            }else{
                UITools.Toast("新增图片上传失败！");
            }
        }
    }

    /**
     *  收到广播后关闭页面
     */
    private BroadcastReceiver finishReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes this page when the finish action registered in onCreate is broadcast.
            finish();
        }
    };
}
