/*
 * Builds and shows the app's modal dialogs. Each static method inflates a layout, wraps it in a
 * BaseStyleNewDialog, wires the button listeners and calls show before it returns. Results reach
 * the caller only through the listener it passes in, usually just before the dialog is dismissed,
 * so callers must act inside the callback and not after the method returns. The date-stepping path
 * keeps its working date in the static field date: ShowSelectBirthdayDialog seeds it and each
 * addData click reads and replaces it. The two verification-code dialogs each define a local
 * countdown class that drives the code link through a Handler, and they send requests through
 * HttpRequest with a GetCodeListener that tells code-request results (type 1) from verification
 * results (type 2).
 */
package com.valmezo.android.ggsj.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.dialog.BaseStyleNewDialog;
import com.valmezo.android.ggsj.dialog.CalendarChooserDialog;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.AddRulesDialogListener;
import com.valmezo.android.ggsj.listener.CheckWebIsUsedListener;
import com.valmezo.android.ggsj.listener.GetCodeListener;
import com.valmezo.android.ggsj.listener.OnDeleteListener;
import com.valmezo.android.ggsj.listener.OnDialogClickListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.listener.RetreatCouponsListener;
import com.valmezo.android.ggsj.listener.SelecteBirthdayListener;
import com.valmezo.android.ggsj.listener.SimpleDialogListener;
import com.lidroid.xutils.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DialogUtils {

    /**
     * Working date shared by the date dialog and every addData listener. Because it is static,
     * only one date dialog's state is kept at a time, and opening another one overwrites it.
     */
    private static Date date = null;
    /**
     * 选择日期
     * @param context
     * @param title
     * @param date
     * @param listener
     */
    public static  void ShowSelectBirthdayDialog(final Context context, String title, String date, final SelecteBirthdayListener listener) {
        View selectView = LayoutInflater.from(context).inflate(R.layout.dialog_contact_select_date, null);
        final BaseStyleNewDialog base= new BaseStyleNewDialog(context,title,R.style.base_dialog,selectView,0,0.5f);
        Button cancel_btn=(Button)selectView.findViewById(R.id.cancel_btn);
        Button save_btn=(Button)selectView.findViewById(R.id.save_btn);
        TextView left_add_txt=(TextView) selectView.findViewById(R.id.left_add_txt);
        TextView center_add_txt=(TextView)selectView.findViewById(R.id.center_add_txt);
        TextView right_add_txt=(TextView)selectView.findViewById(R.id.right_add_txt);
        final TextView left_date_txt=(TextView)selectView.findViewById(R.id.left_date_txt);
        final TextView center_date_txt=(TextView)selectView.findViewById(R.id.center_date_txt);
        final TextView right_date_txt=(TextView)selectView.findViewById(R.id.right_date_txt);
        TextView left_minus_txt=(TextView)selectView.findViewById(R.id.left_minus_txt);
        TextView center_minus_txt=(TextView)selectView.findViewById(R.id.center_minus_txt);
        TextView right_minus_txt=(TextView)selectView.findViewById(R.id.right_minus_txt);
        // A null date or one shorter than four characters falls back to the current time. The
        // parse below reads only the leading yyyy-MM-dd part and ignores any trailing text, so a
        // string carrying a time after the date also parses.
        if(date == null || date.length()<4){
            date =DateUtils.getCurrentTime();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // On a ParseException the stack trace is printed and the static date is not reassigned
        // here.
        try {
            DialogUtils.date = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c=Calendar.getInstance();
        c.setTime(DialogUtils.date);
        // Calendar.MONTH counts from zero, hence the +1 for display. Values are not zero-padded,
        // so the third month shows as "3" and the fifth day as "5".
        left_date_txt.setText(""+c.get(Calendar.YEAR));
        center_date_txt.setText(""+(c.get(Calendar.MONTH)+1));
        right_date_txt.setText(""+c.get(Calendar.DATE));
        // Each of the six arrows gets its own addData. The first argument picks the direction
        // (false adds, true subtracts) and the second the Calendar field to step. All six share
        // the same three TextViews and the dialog, so any step refreshes every field and the
        // title.
        left_add_txt.setOnClickListener(new addData(false,Calendar.YEAR,left_date_txt,center_date_txt,right_date_txt,base));
        center_add_txt.setOnClickListener(new addData(false, Calendar.MONTH,left_date_txt,center_date_txt,right_date_txt,base));
        right_add_txt.setOnClickListener(new addData(false, Calendar.DATE,left_date_txt,center_date_txt,right_date_txt,base));
        left_minus_txt.setOnClickListener(new addData(true, Calendar.YEAR,left_date_txt,center_date_txt,right_date_txt,base));
        center_minus_txt.setOnClickListener(new addData(true, Calendar.MONTH,left_date_txt,center_date_txt,right_date_txt,base));
        right_minus_txt.setOnClickListener(new addData(true, Calendar.DATE,left_date_txt,center_date_txt,right_date_txt,base));

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base.dismiss();
            }
        });

        // Save passes the three displayed strings rather than the Date, so the caller receives
        // unpadded year, month (1-12) and day text. The listener runs before the dialog is
        // dismissed.
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(left_date_txt.getText().toString(), center_date_txt.getText().toString(), right_date_txt.getText().toString());
                base.dismiss();
            }
        });
        base.show();

    }
    /**
     * Click handler that moves the shared static date by one unit of a single Calendar field, then
     * rewrites the year, month and day views and the dialog title from the result. Calendar.add
     * carries into larger fields: day +1 on a month's last day moves to the first of the next
     * month, and month +1 from day 31 lands on the next month's last day when that month is
     * shorter.
     */
    public static  class addData implements View.OnClickListener{
        /**
         * True makes a click subtract one unit; false makes it add one.
         */
        private boolean falg;
        /**
         * Calendar field constant that the click steps; the date dialog wires YEAR, MONTH and
         * DATE.
         */
        private int key;
        private TextView year;
        BaseStyleNewDialog base;
        private TextView month;
        private TextView day;
        public  addData(boolean falg,int key,TextView year,TextView month,TextView day,BaseStyleNewDialog base){
            this.falg=falg;
            this.key = key;
            this.year =year;
            this.month=month;
            this.day=day;
            this.base=base;
        }
        @Override
        public void onClick(View v) {
            // A fresh Calendar is seeded from the shared date on every click, so steps build on
            // that field and never on the text shown in the views.
            Calendar c=Calendar.getInstance();
            c.setTime(date);
            if(falg){
                c.add(key,-1);
            }else{
                c.add(key,1);
            }
            // Writes back to the static field so that the next click, from any arrow, starts from
            // this new value.
            date =c.getTime();
            year.setText(""+c.get(Calendar.YEAR));
            month.setText(""+(c.get(Calendar.MONTH)+1));
            day.setText(""+c.get(Calendar.DATE));
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            // The title shows the whole date as yyyy-MM-dd, zero-padded, unlike the three separate
            // fields.
            base.changeTitle(sf.format(date));

        }
    }

    /**
     * 发放优惠券弹出框
     * @param context
     * @param flo
     * @param title
     * @param topcontent
     * @param action
     * @param extInfo
     * @param activityId
     * @param onRequestListener
     */
    public static void showTemplateCouponsDialog(final Context context, float flo, String title, String topcontent, int action, String extInfo, String activityId, final OnRequestListener onRequestListener){

         // Values under 0.5 are raised to 0.5 before being passed as the dialog's last constructor
         // argument, so 0.3 becomes 0.5 while 0.8 passes unchanged.
         if(flo<0.5f){
             flo = 0.5f;
         }
        View sendView=LayoutInflater.from(context).inflate(R.layout.dialog_template_coupons, null);
        final BaseStyleNewDialog base= new BaseStyleNewDialog(context,title,R.style.base_dialog,sendView,1,flo);
        final LoginValueUtils loginValueUtils =new LoginValueUtils();
        // 获取验证码按钮的倒计时
        class TimeXCount {
            private static final int COUNT = 60;
            private TextView timetxt;
            private int timeCount = 0;
            /**
             * Created without a Looper argument, so it posts to the thread that builds the dialog,
             * which is the thread allowed to touch these views.
             */
            Handler handler = new Handler() {};
            private Runnable updateThread = new Runnable() {
                @Override
                public void run() {
                    try {
                        timetxt.setText(timeCount + "秒");
                        timetxt.setEnabled(false);
                        timetxt.setTextColor(context.getResources().getColor(R.color.txt_dark));
                        // A tick that has just shown 0 ends the run. With timeCount starting at
                        // 60, the view shows 60 down to 0, which is 61 ticks about one second
                        // apart, and then the link comes back.
                        if(timeCount == 0){
                            handler.removeCallbacks(updateThread);
                            String txt = context.getResources().getString(R.string.dialog_temlapte_sms_key);
                            timetxt.setText(Html.fromHtml("<u>" + txt + "</u>"));
                            timetxt.setTextColor(context.getResources().getColor(R.color.actionbar_bg));
                            timetxt.setEnabled(true);
                        }else{
                            // The count is decremented after it is displayed, so the tick one
                            // second later shows one less.
                            timeCount--;
                            handler.postDelayed(updateThread, 1000);
                        }
                    } catch (Exception e) {
                        handler.removeCallbacks(updateThread);
                        String txt = context.getResources().getString(R.string.dialog_temlapte_sms_key);
                        timetxt.setText(Html.fromHtml("<u>" + txt + "</u>"));
                        timetxt.setTextColor(context.getResources().getColor(R.color.actionbar_bg));
                        timetxt.setEnabled(true);
                    }
                }
            };
            private Context context;

            public TimeXCount(Context context){
                this.context = context;
            }

            /**
             * Takes the clicked view as its target, resets the count to 60 and posts the first
             * tick at once, so the text changes immediately.
             */
            public void startTime(View timetxt){
                this.timetxt = (TextView) timetxt;
                this.timeCount = 60;
                handler.post(updateThread);
            }

            /**
             * Cancels pending ticks and restores the link right away. It relies on startTime
             * having already set timetxt.
             */
            public void removeTime(){
                handler.removeCallbacks(updateThread);
                String txt = context.getResources().getString(R.string.dialog_temlapte_sms_key);
                timetxt.setText(Html.fromHtml("<u>" + txt + "</u>"));
                timetxt.setTextColor(context.getResources().getColor(R.color.actionbar_bg));
                timetxt.setEnabled(true);
            }
        }
        final TimeXCount timeCount = new TimeXCount(context);
        TextView top_txt =(TextView)sendView.findViewById(R.id.top_txt);
        top_txt.setText(topcontent);
       final TextView center_center_txt =(TextView)sendView.findViewById(R.id.center_center_txt);
       final TextView center_right_txt =(TextView)sendView.findViewById(R.id.center_right_txt);
       final EditText key_edt =(EditText)sendView.findViewById(R.id.key_edt);
       // The admin number is read once here. Verification sends this captured value, while the
       // get-code click calls getAdminNo again.
       final String ss = loginValueUtils.getAdminNo();
        // Numbers longer than ten characters are masked as the first three characters, four
        // asterisks and everything from index 7. For example, 12345678901 shows as 123****8901.
        // Shorter numbers leave the view's layout text in place.
        if (!ss.isEmpty()&&ss.length()>10){
            center_center_txt.setText(ss.substring(0,3)+"****"+ss.substring(7));
        }
        Button back_btn =(Button)sendView.findViewById(R.id.cancel_btn);
        Button ok_btn =(Button)sendView.findViewById(R.id.save_btn);
            // Loading dialog that the verification result (type 2) cancels, whatever the outcome.
            final Dialog dialog= UITools.createLoadingDialog(context, context.getString(R.string.saving_data), true);
        // Receives both request outcomes. Type 1 is the code request, where only a failure gives
        // feedback. Type 2 is verification: success notifies onRequestListener and closes the
        // dialog, while failure leaves it open for another try.
        final GetCodeListener getCodeListener = new GetCodeListener() {

            @Override
            public void onGetCodeListener(boolean isOK, int type) {

                switch (type){
                    case 1:
                        if(!isOK){
                           UITools.Toast("获取验证码失败，请重试");
                        }
                        break;
                    case 2:
                        dialog.cancel();
                        if(!isOK){
                            UITools.Toast("验证码错误，请重新输入！");
                        }else{

                             if(onRequestListener!=null){
                                 onRequestListener.onRequest(true);
                             }
                            base.dismiss();
                        }
                        break;
                }
            }
        };

        center_right_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty admin number blocks the request, and no countdown starts.
                if(TextUtils.isEmpty(ss)){
                    UITools.Toast("老板手机号码为空，不能发送验证码");
                }else{
                    // The countdown starts before the request is sent and keeps running whatever
                    // the request returns. The type 1 failure toast is the only sign that sending
                    // failed.
                    timeCount.startTime(v);
                    // Body encoded as GBK. The no, extInfo, action and activityId parameters are
                    // sent again with verification, so both calls carry the same identifiers.
                    RequestParams param = new RequestParams("GBK");
                    param.addBodyParameter("no", loginValueUtils.getAdminNo());
                    param.addBodyParameter("extInfo", extInfo);
                    param.addBodyParameter("action", String.valueOf( action));
                    param.addBodyParameter("activityId", activityId);
                    HttpRequest.generate_Code(context, param, getCodeListener);
                }

            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base.dismiss();
            }
        });
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness of the trimmed code is checked here; no format check is made.
                if(TextUtils.isEmpty(key_edt.getText().toString().trim())){
                    UITools.Toast("验证码不能为空！");
                }else{
                    RequestParams param = new RequestParams("GBK");
                    param.addBodyParameter("no", ss);
                    param.addBodyParameter("code", key_edt.getText().toString().trim());
                    param.addBodyParameter("action", String.valueOf( action));
                    param.addBodyParameter("extInfo", extInfo);
                    param.addBodyParameter("activityId", activityId);
                    // The result arrives through getCodeListener as type 2, and the dialog stays
                    // open until that callback reports success.
                    HttpRequest.verify_Code(context, param, getCodeListener);
                }
            }
        });
        base.show();
    }
    /**

     * 提示信息对话框

     * @param context
     * @param title
     * @param content
     */

    public static void showTipMessageeDialog(Context context, final String key, String title, String content, final CheckWebIsUsedListener checkWebIsUsedListener){

         // Stores the checkbox state under the caller's key: checked saves "0" and unchecked saves
         // "1". The value is written on every toggle, not when the dialog closes.
         final PreferenceUtils utils = new PreferenceUtils(context);
         View view=LayoutInflater.from(context).inflate(R.layout.dialog_tip_mesage_about_web,null);
         final BaseStyleNewDialog dialog=new BaseStyleNewDialog(context,title, R.style.base_dialog,view,1,0.5f);
        Button company_introuce_btn=(Button)view.findViewById(R.id.company_introuce_btn);
        TextView text=(TextView)view.findViewById(R.id.text);
        text.setText(content);
        TextView second_message_txt =(TextView)view.findViewById(R.id.second_message_txt);
        // The second message line is shown only when content equals the auditing_wap string
        // exactly. Any other content leaves it at its layout visibility.
        if(content.equals(context.getString(R.string.auditing_wap))){
            second_message_txt.setVisibility(View.VISIBLE);
        }
        CheckBox checkBox =(CheckBox)view.findViewById(R.id.checkBox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
                    utils.save(key,"0");
                }else{
                    utils.save(key,"1");
                }
            }
        });
        company_introuce_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button is the only place the listener is called. It reports the fixed text
                // "成功" and then closes the dialog.
                checkWebIsUsedListener.accordingCodeDecideIsSave("成功");
                dialog.dismiss();
            }
        });
        dialog.show();

         }
   /**
 * 说明对话框

 * @param context
 * @param title
 */
    public static void showDescDialog(Context context,String title){
        // Shows only the static layout under the given title. No listeners are set and nothing is
        // reported back.
        View descView=LayoutInflater.from(context).inflate(R.layout.dialog_desc,null);
        BaseStyleNewDialog base= new BaseStyleNewDialog(context,title,R.style.base_dialog,descView,1,0.4f);
        base.show();
    }


    /**
     * Confirmation dialog with caller-supplied text. Only the OK button calls listener.onDelete,
     * while cancel just dismisses, so the caller hears nothing on cancel.
     */
    public static void showDeleteLaelDialog(final Context context, String title, String content, final OnDeleteListener listener){
        View deleteView=LayoutInflater.from(context).inflate(R.layout.dialog_delete_setting_item,null);
        final BaseStyleNewDialog base= new BaseStyleNewDialog(context,title,R.style.base_dialog,deleteView,1,0.4f);
        TextView delete_txt =(TextView)deleteView.findViewById(R.id.delete_txt);
        delete_txt.setText(content);
        Button delete_cancel_btn =(Button)deleteView.findViewById(R.id.delete_cancel_btn);
        Button delete_ok_btn =(Button)deleteView.findViewById(R.id.delete_ok_btn);

        delete_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                base.dismiss();
            }
        });
        delete_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDelete();
                base.dismiss();
            }
        });
        base.show();
    }

    /**

     * 手机号验证对话框

     * @param context
     * @param flo
     * @param title
     * @param topcontent
     * @param onRequestListener
     */
    public static void showSelectPassWordDialog(final Context context, float flo, String title, String topcontent, final OnRequestListener onRequestListener){

        // Same clamp as in the coupon dialog: a value below 0.5 is raised to 0.5.
        if(flo<0.5f){
            flo = 0.5f;
        }
        View sendView=LayoutInflater.from(context).inflate(R.layout.dialog_select_password, null);
        final BaseStyleNewDialog base= new BaseStyleNewDialog(context,title,R.style.base_dialog,sendView,1,flo);
        final LoginValueUtils loginValueUtils =new LoginValueUtils();
        // 获取验证码按钮的倒计时
        class TimeXCount {
            private static final int COUNT = 60;
            private TextView timetxt;
            private int timeCount = 0;
            Handler handler = new Handler() {};
            private Runnable updateThread = new Runnable() {
                @Override
                public void run() {
                    try {
                        timetxt.setText(timeCount + "秒");
                        timetxt.setEnabled(false);
                        timetxt.setTextColor(context.getResources().getColor(R.color.txt_dark));
                        if(timeCount == 0){
                            handler.removeCallbacks(updateThread);
                            String txt = context.getResources().getString(R.string.dialog_temlapte_sms_key);
                            timetxt.setText(Html.fromHtml("<u>" + txt + "</u>"));
                            timetxt.setTextColor(context.getResources().getColor(R.color.actionbar_bg));
                            timetxt.setEnabled(true);
                        }else{
                            timeCount--;
                            handler.postDelayed(updateThread, 1000);
                        }
                    } catch (Exception e) {
                        handler.removeCallbacks(updateThread);
                        String txt = context.getResources().getString(R.string.dialog_temlapte_sms_key);
                        timetxt.setText(Html.fromHtml("<u>" + txt + "</u>"));
                        timetxt.setTextColor(context.getResources().getColor(R.color.actionbar_bg));
                        timetxt.setEnabled(true);
                    }
                }
            };
            private Context context;

            public TimeXCount(Context context){
                this.context = context;
            }

            public void startTime(View timetxt){
                this.timetxt = (TextView) timetxt;
                this.timeCount = 60;
                handler.post(updateThread);
            }

            public void removeTime(){
                handler.removeCallbacks(updateThread);
                String txt = context.getResources().getString(R.string.dialog_temlapte_sms_key);
                timetxt.setText(Html.fromHtml("<u>" + txt + "</u>"));
                timetxt.setTextColor(context.getResources().getColor(R.color.actionbar_bg));
                timetxt.setEnabled(true);
            }
        }
        final TimeXCount timeCount = new TimeXCount(context);
        TextView top_txt =(TextView)sendView.findViewById(R.id.top_txt);
        top_txt.setText(topcontent);
        final EditText ent_edt =(EditText)sendView.findViewById(R.id.ent_edt);
        final TextView center_right_txt =(TextView)sendView.findViewById(R.id.center_right_txt);
        final EditText key_edt =(EditText)sendView.findViewById(R.id.key_edt);
        final String ss = loginValueUtils.getAdminNo();
        // A stored admin number longer than ten characters prefills the phone field unmasked, with
        // the cursor placed at its end. The user can still edit it.
        if (!ss.isEmpty() &&ss.length()>10){
            ent_edt.setText(ss);
            ent_edt.setSelection(ss.length());
        }
        Button back_btn =(Button)sendView.findViewById(R.id.cancel_btn);
        Button ok_btn =(Button)sendView.findViewById(R.id.save_btn);
        final Dialog dialog= UITools.createLoadingDialog(context, context.getString(R.string.saving_data), true);
        // Type 1 reports the SMS request and type 2 the verification. Only a successful
        // verification notifies onRequestListener and closes the dialog.
        final GetCodeListener getCodeListener = new GetCodeListener() {

            @Override
            public void onGetCodeListener(boolean isOK, int type) {

                switch (type){
                    case 1:
                        if(!isOK){
                            UITools.Toast("获取验证码失败，请重试");
                        }
                        break;
                    case 2:
                        dialog.cancel();
                        if(!isOK){
                            UITools.Toast("验证码错误，请重新输入！");
                        }else{

                            if(onRequestListener!=null){
                                onRequestListener.onRequest(true);
                            }
                            base.dismiss();
                        }
                        break;
                }
            }
        };
        center_right_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the editable phone field, not the stored admin number, so the user's edits
                // decide which number the code is requested for.
                String stt=ent_edt.getEditableText().toString().trim();
                if(TextUtils.isEmpty(stt)){
                    UITools.Toast("老板手机号码为空，不能发送验证码");
                }else{
                    // A number failing CommonUtils.phonenumberCheck returns before the countdown
                    // starts, so the link stays enabled.
                    if(!CommonUtils.phonenumberCheck(stt)){
                        UITools.Toast("该号码非手机号，不能发送验证码");
                        return;
                    }
                    timeCount.startTime(v);
                    RequestParams param = new RequestParams("GBK");
                    // The same trimmed number is sent as both cellNo and lv, with cellNoType fixed
                    // to "1".
                    param.addBodyParameter("cellNo",ent_edt.getEditableText().toString().trim() );
                    param.addBodyParameter("lv", ent_edt.getEditableText().toString().trim());
                    param.addBodyParameter("cellNoType", String.valueOf("1"));
                    HttpRequest.sdm_Generate_Code(context, param, getCodeListener);
                }

            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base.dismiss();
            }
        });
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is checked before the code, so when both are empty only the account
                // message appears.
                if(TextUtils.isEmpty(ent_edt.getText().toString().trim())){
                    UITools.Toast("账号不能为空！");
                }else if(TextUtils.isEmpty(key_edt.getText().toString().trim())){
                    UITools.Toast("验证码不能为空！");
                }else{
                    RequestParams param = new RequestParams("GBK");
                    // Verification re-reads the phone field, so cellNo and lv carry whatever text
                    // it holds at the moment of the click.
                    param.addBodyParameter("code", key_edt.getText().toString().trim());
                    param.addBodyParameter("cellNo", ent_edt.getEditableText().toString().trim());
                    param.addBodyParameter("lv", ent_edt.getEditableText().toString().trim());
                    HttpRequest.sdm_Verify_Code(context, param, getCodeListener);
                }
            }
        });
        base.show();
    }

    /**

     * 添加规则对话框

     * @param context
     * @param title
     * @param listener
     */

    public static void showAddRuleDialog(final Context context, String title, final AddRulesDialogListener listener, final int flag, final CouponRulesInfo info){

        // Runs three panels inside one dialog. The first takes the amount and coupon content; the
        // third takes the deadline, description and the use-other checkbox. The second asks
        // whether to leave or continue, and continue_write_btn answers it using a tag that names
        // the panel to return to. flag 1 builds a new CouponRulesInfo, while flag 2 edits info in
        // place.
        View view =LayoutInflater.from(context).inflate(R.layout.dialog_add_rules, null);
        final BaseStyleNewDialog base= new BaseStyleNewDialog(context,title,R.style.base_dialog,view,1,0.5f);
        final RelativeLayout first=(RelativeLayout)view.findViewById(R.id.first);
        final RelativeLayout second =(RelativeLayout)view.findViewById(R.id.second);
        final RelativeLayout third =(RelativeLayout)view.findViewById(R.id.third);
        Button cancel_btn=(Button)view.findViewById(R.id.cancel_btn);
        final EditText cost_edit=(EditText)view.findViewById(R.id.cost_edit);
        final EditText return_edit=(EditText)view.findViewById(R.id.return_edit);
        Button next_step =(Button)view.findViewById(R.id.next_step);
        Button third_btn_cancel=(Button)view.findViewById(R.id.third_btn_cancel);
        Button third_btn_finish =(Button)view.findViewById(R.id.third_btn_finish);
        final Button continue_write_btn =(Button)view.findViewById(R.id.continue_write_btn);
        Button return_to_activity_btn =(Button)view.findViewById(R.id.return_to_activity_btn);
        final RadioButton first_radio =(RadioButton)view.findViewById(R.id.first_radio);
        FrameLayout choose_time_frame =(FrameLayout)view.findViewById(R.id.choose_time_frame);
        final TextView current_time_edt=(TextView)view.findViewById(R.id.current_time_edt);
        final RadioButton second_radio =(RadioButton)view.findViewById(R.id.second_radio);
        final EditText day_edit =(EditText)view.findViewById(R.id.day_edit);
        final EditText description_edit =(EditText)view.findViewById(R.id.description_edit);
        final CheckBox checkBox =(CheckBox)view.findViewById(R.id.checkBox);
        // Defaults to the fixed-date deadline. Edit mode may switch to the day count when the
        // third panel opens.
        first_radio.setChecked(true);
        // Edit mode prefills the first panel from info, with the int amount turned into text by
        // concatenation.
        if(flag==2){
            if(info != null){
                cost_edit.setText(info.getAmount()+"");
                return_edit.setText(info.getCoupon_content());
            }
        }

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // With both first-panel fields empty there is nothing to lose, so the dialog is
               // cancelled. Otherwise tag 1 is set so that continuing returns to the first panel.
               if(cost_edit.getText().toString().trim().length()<1 &&  return_edit.getText().toString().trim().length()<1){
                   base.cancel();
               }else{
                   continue_write_btn.setTag(1);

                   first.setVisibility(View.GONE);
                   second.setVisibility(View.VISIBLE);
                   third.setVisibility(View.GONE);

               }
            }
        });
        next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in this order: empty amount, empty coupon content, then each value
                // through checkNumberIsLegal. The first failure shows its toast and the panel
                // stays put.
                if(cost_edit.getText().toString().trim().length()<1){
                    UITools.Toast("请输入金额");
                }else if(return_edit.getText().toString().trim().length()<1){
                    UITools.Toast("请输入返券内容");
                }else if(!CommonUtils.checkNumberIsLegal(cost_edit.getText().toString().trim())){
                    UITools.Toast("请重新输入消费金额");
                }else if(!CommonUtils.checkNumberIsLegal(return_edit.getText().toString().trim())){
                    UITools.Toast("请重新输入返券金额");
                }else{
                    first.setVisibility(View.GONE);
                    second.setVisibility(View.GONE);
                    third.setVisibility(View.VISIBLE);
                    // Each time this path runs in edit mode, the third-panel fields are set again
                    // from info.
                    if(flag == 2&& info!=null){

                        if(info.getReserve1()!=null){
                            description_edit.setText(info.getReserve1());
                        }
                        if("1".equals(info.getUse_other())){
                            checkBox.setChecked(true);
                        }
                        // A stored deadline date selects the first radio and shows its first ten
                        // characters, the yyyy-MM-dd part of a value saved with a time appended
                        // below.
                        if(info.getDeadline_date()!=null && info.getDeadline_date().length()>1){
                            first_radio.setChecked(true);
                            second_radio.setChecked(false);
                            current_time_edt.setText(info.getDeadline_date().substring(0,10));
                        }
                        // Checked after the date, so when info holds both a date and a day count,
                        // the day-count radio ends up selected.
                        if(info.getDeadline_day()!=null && info.getDeadline_day().length()>0){
                            second_radio.setChecked(true);
                            first_radio.setChecked(false);
                            day_edit.setText(info.getDeadline_day());
                        }

                    }else{
                        // A new rule starts with today's date in the date view.
                        current_time_edt.setText(DateUtils.getCurrentDate());
                    }
                }
            }
        });
        continue_write_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both paths that show the second panel set this tag first: 1 from the first-panel
                // cancel and 2 from the third-panel cancel. Continuing brings back that panel.
                int x = (Integer)continue_write_btn.getTag();
                switch (x){

                    case 1:
                        first.setVisibility(View.VISIBLE);
                        second.setVisibility(View.GONE);
                        third.setVisibility(View.GONE);
                        break;
                    case 2:
                        first.setVisibility(View.GONE);
                        second.setVisibility(View.GONE);
                        third.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        return_to_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                base.dismiss();
            }
        });
        third_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tag 2 makes continue_write_btn bring back the third panel.
                continue_write_btn.setTag(2);
                first.setVisibility(View.GONE);
                second.setVisibility(View.VISIBLE);
                third.setVisibility(View.GONE);
            }
        });
        third_btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flag 1 creates a rule with a fresh UUID id and coupon type "1". Any other flag
                // edits info itself, so the caller's object changes in place, and a null info
                // makes the click do nothing.
                CouponRulesInfo couponRulesInfo= null;
                if(flag == 1){
                      couponRulesInfo =new CouponRulesInfo();
                    couponRulesInfo.setId(CommonUtils.getUUIDString());
                    couponRulesInfo.setCouponType("1");
                }else{
                    couponRulesInfo = info;
                }

                if(couponRulesInfo != null){

                    couponRulesInfo.setEditing( true);
                    couponRulesInfo.setReserve1(description_edit.getText().toString().trim());
                    // The amount is stored as an int parsed from the first-panel text; the coupon
                    // content stays as text.
                    couponRulesInfo.setAmount(Integer.parseInt(cost_edit.getText().toString()));
                    couponRulesInfo.setCoupon_content(return_edit.getText().toString());
                    // The checked radio decides which deadline is kept, and the other one is
                    // cleared. A date becomes the picked day plus " 23:59:59", the end of that
                    // day, and a day count clears the date. With neither radio checked, both keep
                    // their earlier values.
                    if(first_radio.isChecked()){
                        couponRulesInfo.setDeadline_date(current_time_edt.getText().toString()+" 23:59:59");
                        couponRulesInfo.setDeadline_day("");
                    }else if(second_radio.isChecked()){
                        couponRulesInfo.setDeadline_date("");
                        couponRulesInfo.setDeadline_day(day_edit.getText().toString());
                    }
                    if(checkBox.isChecked()){
                        couponRulesInfo.setUse_other("1");
                    }else{
                        couponRulesInfo.setUse_other("0");
                    }
                    couponRulesInfo.setCouponType("1");
                    // Create and modify times are both set to now, in edit mode too.
                    couponRulesInfo.setCreate_time(DateUtils.getCurrentTime());
                    couponRulesInfo.setModify_time(DateUtils.getCurrentTime());
                    couponRulesInfo.setAuditStatus("100");
                    // The listener gets the rule and the flag, so it can tell a new rule from an
                    // edit. The dialog closes even when there is no listener.
                    if(listener!=null){
                        listener.addRulesBtn(couponRulesInfo,flag);
                    }
                   base.dismiss();
                }
            }
        });

        // Each radio clears the other on click, so at most one stays selected.
        first_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                second_radio.setChecked(false);
            }
        });

        second_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                first_radio.setChecked(false);
            }
        });

        choose_time_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picked date is written straight into current_time_edt by the calendar
                // callback.
                createCalendarDialog(context, current_time_edt);

            }
        });
        base.show();
    }
    /**
     * Opens a CalendarChooserDialog starting at the current date and, on selection, copies its
     * selected date string into calendarTxt. If the constructor throws ParseException, the stack
     * trace is printed and no dialog appears.
     */
    private static void createCalendarDialog(Context context, final TextView calendarTxt) {
        CalendarChooserDialog dialog = null;
        try {
            dialog = new CalendarChooserDialog(context, null, new Date(), new CalendarChooserDialog.OnSelectCallBack(null) {
                @Override
                public void onSelected() {
                    calendarTxt.setText(getSelectedDateStr());
                }
            });
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dialog != null) {
            dialog.show();
        }
    }


    /**
     * Two-button question: accept reports true and return reports false. Each calls the listener
     * before dismissing.
     */
    public static void retreatCouponsDialog(final Context context, String title, final RetreatCouponsListener listener){

        View view =LayoutInflater.from(context).inflate(R.layout.dialog_retreat_coupons, null);
        final BaseStyleNewDialog base= new BaseStyleNewDialog(context,title,R.style.base_dialog,view,1,0.5f);
        Button accept_btn =(Button)view.findViewById(R.id.accept_btn);
        Button return_btn =(Button)view.findViewById(R.id.return_btn);
        accept_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 listener.retreatCoupons(true);
                base.dismiss();
            }
        });
        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.retreatCoupons(false);
                base.dismiss();
            }
        });
        base.show();
    }
    /**

     * 删除对话框

     * @param context
     * @param title
     * @param content
     * @param listener
     */
    public static void showDeleteLaelDialog(final Context context, String title, String content, final SimpleDialogListener listener){
        // Overload of the delete dialog that reports both choices through simpleBtn: 1 for OK and
        // 2 for cancel, each before dismissing.
        View deleteView=LayoutInflater.from(context).inflate(R.layout.dialog_delete_setting_item,null);
        final BaseStyleNewDialog base= new BaseStyleNewDialog(context,title,R.style.base_dialog,deleteView,1,0.4f);
        TextView delete_txt =(TextView)deleteView.findViewById(R.id.delete_txt);
        delete_txt.setText(content);
        Button delete_cancel_btn =(Button)deleteView.findViewById(R.id.delete_cancel_btn);
        Button delete_ok_btn =(Button)deleteView.findViewById(R.id.delete_ok_btn);
        delete_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.simpleBtn(2);
                base.dismiss();
            }
        });
        delete_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.simpleBtn(1);
                base.dismiss();
            }
        });
        base.show();
    }
    /**
     * Rename prompt. Confirm sends true with the trimmed new name and closes; an empty name shows
     * a toast and keeps the dialog open. Cancel sends false with an empty string.
     */
    public static void showPrinterRenameDialog(final Context context, String name, final OnDialogClickListener listener){
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_rename, null);
        final BaseStyleNewDialog dialog = new BaseStyleNewDialog(context, "重命名", R.style.base_dialog, rootView, 1, 0.4f);
        final EditText new_name_edt = (EditText) rootView.findViewById(R.id.new_name_edt);
        LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.edit_lay);
        TextView tv_sure = (TextView)rootView.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView)rootView.findViewById(R.id.tv_cancel);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = new_name_edt.getText().toString().trim();
                if(!TextUtils.isEmpty(name)){
                    if(listener!=null){
                        listener.OnClick(true,name);
                    }
                    dialog.dismiss();
                }else {
                    UITools.Toast("设备名称不能为空");
                }

            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.OnClick(false,"");
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reuses the rename layout with the edit row hidden, turning it into a yes/no prompt. Both
     * buttons send an empty string, with true for confirm and false for cancel.
     */
    public static void showDisConnectionDialog(final Context context, String name, final OnDialogClickListener listener){
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_rename, null);
        final BaseStyleNewDialog dialog = new BaseStyleNewDialog(context, "断开连接", R.style.base_dialog, rootView, 1, 0.4f);
        final EditText new_name_edt = (EditText) rootView.findViewById(R.id.new_name_edt);
        LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.edit_lay);
        layout.setVisibility(View.GONE);
        TextView device_name_hint = (TextView)rootView.findViewById(R.id.device_name_hint);
        TextView tv_sure = (TextView)rootView.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView)rootView.findViewById(R.id.tv_cancel);
        // The hint names the printer only when name is non-empty; otherwise the layout's own hint
        // text stays.
        if(!TextUtils.isEmpty(name)){
            device_name_hint.setText("确认要与打印机"+ name +"断开连接吗？");
        }
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.OnClick(true,"");
                }
                dialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.OnClick(false,"");
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
