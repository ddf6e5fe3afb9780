/*
 * Shows a full-screen launch image, makes sure the storage and phone-state permissions are
 * granted, and then waits two seconds before routing to the next screen based on stored login
 * values. The permission check loops through requestStorageAndPhonePermission, the system result
 * callback and an explanation dialog until both permissions are granted. Only then is the routing
 * message posted, background services started and a login request sent. onPause cancels a pending
 * routing message and onResume posts it again, so leaving during the wait does not launch the next
 * screen in the background. A background thread also trims old print log files.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.dialog.PermissionDialog;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.print.service.GlobalConnectionService;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import permissions.dispatcher.PermissionRequest;

public class WelcomeActivity extends Activity {
    /**
     * Request code for every permission request made here, whether for both permissions or only
     * one, so all results reach the same case in onRequestPermissionsResult.
     */
    private static final int EXTERNAL_STORAGE_PERMISSION = 1;// SD卡读写、电话状态
    private static final int PHONE_PERMISSION = 2;// 电话状态

    protected Bitmap bitmap = null;
    private ImageView welBgFromNetView;
    private LoginValueUtils loginValueUtils;
    /**
     * Delay in milliseconds before message 0 is handled; the full delay applies again when routing
     * resumes after onPause.
     */
    private long waitingTime = 2000;
    /**
     * True until the first call of requestStorageAndPhonePermission ends; it separates a
     * first-time system prompt from a later denial where only the settings page is offered.
     */
    private boolean isFirstRequestPermisson=true;
    /**
     * Set when the user is sent to the app settings page, so that onResume checks the permissions
     * again on return.
     */
    private boolean isGotoSetting;
    /**
     * Set by onPause when it cancels a queued routing message, so that onResume can post it again.
     */
    private boolean isRoutePending;
    /**
     * Handles message 0, the delayed routing step, with checks in this order. A first launch goes
     * to SplashActivity and a missing session id goes to QrCodeLoginActivity. Otherwise package
     * version "8" wins over product version "3", which wins over the boss-login checks, with
     * MainActivity as the fallback. Each branch calls finish so this screen does not stay in the
     * back stack.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {

                if(loginValueUtils.isStartFirst(WelcomeActivity.this)) {
                    //首次启动
                    startActivity(new Intent(WelcomeActivity.this,SplashActivity.class));
                    finish();
                }else{
                    if (TextUtils.isEmpty(loginValueUtils.getSessionId())) {
                        //不存在用户
                        startActivity(new Intent(WelcomeActivity.this, QrCodeLoginActivity.class));
                        finish();
                    } else {
                        //存在用户
                        if ("8".equals(new LoginValueUtils().getPackageVersion())) {
                            startActivity(new Intent(WelcomeActivity.this, CMCCBookingActivity.class));
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            finish();
                        } else if ("3".equals(new LoginValueUtils().getProductVersionId())) {
                            startActivity(new Intent(WelcomeActivity.this, BookActivity.class));
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            finish();
                        } else {
                            // A stored boss-login value of "1" always opens the boss index.
                            // Otherwise the boss index opens only when isBossLogin is false and
                            // CompanyRightUtils.openFuc() returns true.
                            if (loginValueUtils.getBossLogin().equals("1")) {
                                startActivity(new Intent(WelcomeActivity.this, BossIndexActivity.class));
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                finish();
                            } else if ((!loginValueUtils.isBossLogin()) && CompanyRightUtils.openFuc()) {
                                startActivity(new Intent(WelcomeActivity.this, BossIndexActivity.class));
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                finish();
                            } else {
                                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                finish();
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        setContentView(R.layout.welcome);
        loginValueUtils = new LoginValueUtils();
        //启动服务
        if(!CommonUtils.isServiceRunning(GlobalContext.getInstance(),"com.valmezo.android.ggsj.print.service.GlobalConnectionService") && !TextUtils.isEmpty(loginValueUtils.getBossLogin())) {
            GlobalContext.getInstance().startPollingService(getApplicationContext(), GlobalContext.pollingTime, GlobalConnectionService.class);
        }
        //显示启动图
        welBgFromNetView = (ImageView) findViewById(R.id.wel_bg_from_net);
        // The decoded logo is scaled to the screen height; the null check falls back to setting
        // the resource directly.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_splash_logo);
        bitmap = zoomImg(bitmap);
        if (bitmap != null) {
            welBgFromNetView.setImageBitmap(bitmap);
        } else {
            welBgFromNetView.setImageResource(R.mipmap.ic_splash_logo);
        }
        // 透明导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Starts the permission flow; routing is scheduled only from inside it, once both
        // permissions are granted.
        requestStorageAndPhonePermission();
        GlobalContext.isShow = false;
        // Log cleanup runs off the main thread. Any exception, including one from a file name that
        // cannot be parsed, is caught and ends the cleanup without affecting startup.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String path = "";
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        path = Environment.getExternalStorageDirectory().toString()+"/ggsjPrintLog/";
                    }
                    final Map<Integer,String> fileMap = new TreeMap<>();
                    File file = new File(path);
                    File[] array = file.listFiles();
                    if(array != null){
                        int len = array.length;
                        final int delNum = 7;
                        if(len > delNum) {
                            // 只保留最新的7个日志文件，删除其余较早的文件
                            int num = len - delNum;
                            int num1 = 0;
                            for(int i=0;i<array.length;i++){
                                File file1 = array[i];
                                // The key is the first ten characters of the name with dashes
                                // removed, parsed as an int, so a name starting dddd-dd-dd gives
                                // an eight-digit number. A name shorter than ten characters or not
                                // numeric throws and stops the cleanup before any file is deleted.
                                // Two files with the same prefix share one key, so only the later
                                // one in the array stays in the map.
                                fileMap.put(Integer.parseInt(file1.getName().substring(0,10).replace("-","")),file1.getPath());
                            }
                            Iterator<Integer> it = fileMap.keySet().iterator();
                            // TreeMap keys already iterate in ascending order, so the TreeSet
                            // holds the same sequence; the smallest keys come first and are the
                            // ones deleted.
                            Set<Integer> set = new TreeSet<>();
                            while (it.hasNext()){
                                set.add(it.next());
                            }
                            Iterator<Integer> it2 = set.iterator();
                            // Example: with 10 files and delNum 7, num is 3, so the three smallest
                            // keys are deleted and the loop breaks on the fourth. If duplicate
                            // prefixes leave fewer keys than num, the iterator simply runs out.
                            while (it2.hasNext()){
                                if(num1 < num){
                                    // run() is called rather than start(), so each deletion runs
                                    // synchronously on this background thread, and it2.next()
                                    // advances in step with num1.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String filePath = fileMap.get(it2.next());
                                            CommonUtils.deleteFile(filePath);
                                            LogUtils.e("删除文件目录",filePath);
                                        }
                                    }).run();
                                    num1 = num1 +1;
                                }else{
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Scales both axes by the screen height divided by the bitmap height, keeping the aspect
     * ratio. For example, a 1000-pixel-tall image on a 1920-pixel-tall screen is scaled by 1.92,
     * so a 600-pixel width becomes 1152. The source bitmap must be non-null.
     */
    private Bitmap zoomImg(Bitmap bm) {
        // 获取屏幕高度及图片的宽和高
        int newHeight = ScreenUtils.getScreenHeight(this);
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleHeight = 1f * newHeight / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleHeight, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * 从设置页返回后重新请求SD卡读写、设备信息权限
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Posts the routing that onPause cancelled, using the full delay again rather than the
        // time that was left.
        if (isRoutePending) {
            isRoutePending = false;
            handler.sendEmptyMessageDelayed(0, waitingTime);
        }
        // Returning from the settings page runs the permission check again; the flag is then
        // cleared so ordinary resumes do not repeat it.
        if(isGotoSetting) {
            requestStorageAndPhonePermission();
        }
        isGotoSetting = false;

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here keeps the next activity from being launched while this one is in the
        // background.
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
            isRoutePending = true;
        }

    }

    @Override
    protected void onDestroy() {
        // Drops any queued routing message so the handler cannot start an activity after this one
        // is destroyed.
        handler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Every request here uses this code, so any result, granted or not, runs the check
            // again. Granting both permissions proceeds to routing, and a denial leads to one of
            // the dialogs.
            case EXTERNAL_STORAGE_PERMISSION:
                requestStorageAndPhonePermission();
                break;
            case PHONE_PERMISSION:
                int result = grantResults[0]; //返回运行结果
                break;
            default:
                break;
        }
    }

    //提示对话框
    public void showPermissionDialog(PermissionRequest request, String message,String btnTxt,final String type) {
        final PermissionDialog dialog = new PermissionDialog(this, message, false,true,null,btnTxt);
        dialog.setOnSettingListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("0".equals(type)){
                    requestPermissionDetail();
                }else{
                    Uri packageURI = Uri.parse("package:com.valmezo.android.ggsj");
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivity(intent);
                    isGotoSetting = true;
                }
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * 请求权限。
     */
    public void requestStorageAndPhonePermission() {

        // With both permissions granted, this starts the global service and schedules routing. It
        // makes sure a cache subfolder exists, on external storage if it is mounted and on
        // internal storage otherwise. It then sends bossLogin for a stored value of "1" or
        // wx_auth_login for "0".
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            GlobalContext.getInstance().startService();
            handler.sendEmptyMessageDelayed(0, waitingTime);
            File cache;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                cache = GlobalContext.getInstance().getExternalCacheDir();
            } else {
                cache = GlobalContext.getInstance().getCacheDir();
            }
            File appDir = new File(cache + "/cache");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            if(loginValueUtils.getBossLogin().equals("1")){
                Map<String, String> params = new HashMap<String, String>();
                params.put("phone", loginValueUtils.getAdminNo());
                params.put("entId", loginValueUtils.getEntId());
                params.put("tokenId", loginValueUtils.getTokenId());
                GGSJHttpRequest.bossLogin(this,params,null);
            }else if(loginValueUtils.getBossLogin().equals("0")){
                //每次启动请求登录接口
                GGSJHttpRequest.wx_auth_login(this,null);
            }
        }else if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            if(!isFirstRequestPermisson){
                showPermissionDialog(null,getString(R.string.phone_storage_permission_warn_again),"去设置","1");
            }else if(isFirstRequestPermisson){
                requestPermissionDetail();
            }
        }else{
            // At least one permission was denied before without a permanent block, so an
            // explanation dialog is shown whose button asks again.
            showPermissionDialog(null,getString(R.string.phone_storage_permission_warn),"知道了","0");
        }

        // Cleared after every call, so only the very first check can take the direct system-prompt
        // branch.
        isFirstRequestPermisson = false;
    }

    /**
     * Requests both permissions in one prompt when both are missing, and otherwise only the
     * missing one. If both are already granted, nothing is requested.
     */
    public void requestPermissionDetail(){
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, EXTERNAL_STORAGE_PERMISSION);
        }else{
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, EXTERNAL_STORAGE_PERMISSION);
            }
        }
    }

}
