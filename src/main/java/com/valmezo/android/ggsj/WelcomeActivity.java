/*
 * Full-screen splash that starts the printer auto-connect service and refreshes the stored login
 * in the background. It shows the logo scaled to the screen height and, after a delay, routes to
 * the next screen. Message 0 on the handler is the only route trigger, and the login requests pass
 * no listener, so routing depends on the timer rather than on those requests. onPause removes a
 * queued message 0 and sets isRoutePending, onResume re-posts it with a fresh full delay, and
 * onDestroy removes it so a destroyed activity never navigates.
 */
package com.valmezo.android.ggsj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.NewHttpReguest;
import com.valmezo.android.ggsj.service.AutoConnectPrinterService;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends Activity {
	
	public static final int VERIFY_SUCCESS = 7001;
	public static final int VERIFY_FAILURE = 7002;
	
	private PreferenceUtils sp;
	private int guideVersion;
	private int versionCode = 0;
	/**
	 * Set only when onPause removed a still-queued route message, so onResume knows to post it
	 * again.
	 */
	private boolean isRoutePending;
	private String update_version;
	private ImageView welBgFromNetView;
	
	/**
	 * Milliseconds; used both for the first post and for the re-post in onResume, so returning to
	 * the screen restarts the full 2 seconds.
	 */
	private long waitingTime=2000;  //欢迎界面停留时间
	
	private LoginValueUtils loginValueUtils;
	
	/**
	 * Routing order: a first start goes to SplashActivity; otherwise an empty session id goes to
	 * QR-code login; otherwise boss flag "1" goes to BossIndexActivity and any other value to
	 * MainActivity. Every branch finishes this activity.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what) {
			case 0:
				if(loginValueUtils.isStartFirst(WelcomeActivity.this)){
					startActivity(new Intent(WelcomeActivity.this, SplashActivity.class));
					finish();
				}else{
					if (TextUtils.isEmpty(loginValueUtils.getSessionId())){
						startActivity(new Intent(WelcomeActivity.this, QrCodeLoginActivity.class));
						finish();
					} else {
						// 如果是BOSS登录
						if(loginValueUtils.getBossLogin().equals("1")){
							startActivity(new Intent(WelcomeActivity.this, BossIndexActivity.class));
							//设置activity切换时得动画效果
							overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
							
							finish();
						} else {
							startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
							//设置activity切换时得动画效果
							overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
							
							finish();
						}
						
					}
					
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if(Build.VERSION.SDK_INT>=14){
			getWindow().getDecorView().setSystemUiVisibility(2);
		}
		setContentView(R.layout.welcome);
		
		// Started every time this screen is created.
		startService(new Intent(this,AutoConnectPrinterService.class));
		
		loginValueUtils = new LoginValueUtils();
		// Boss flag "1" re-logs in with phone, entId and tokenId, "0" uses the WeChat auth login,
		// and any other value sends no request.
		if(loginValueUtils.getBossLogin().equals("1")){  // 如果是BOSS登录，重新登录。
			RequestParams params = new RequestParams();
			params.addBodyParameter("phone", loginValueUtils.getAdminNo());
			params.addBodyParameter("entId", loginValueUtils.getEntId());
			params.addBodyParameter("tokenId", loginValueUtils.getTokenId());
			
			NewHttpReguest.bossLogin(this, params, null);
		} else if(loginValueUtils.getBossLogin().equals("0")){  // 如果是員工登录，重新登录。
			HttpRequest.wx_auth_login(this, null);
		}
		
		
		welBgFromNetView=(ImageView) findViewById(R.id.wel_bg_from_net);
		// The decoded logo is replaced by a copy scaled to the screen height; the original
		// resource is used if the scaled result is null.
		bitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.ic_splash_logo);
		bitmap=zoomImg(bitmap);
		if(bitmap!=null){
			welBgFromNetView.setImageBitmap(bitmap);
		}else{
			welBgFromNetView.setImageResource(R.mipmap.ic_splash_logo);
		}
		sp = new PreferenceUtils(this);
		guideVersion = sp.getIntPreferences("oldVersion");
		// On API 19 and above the navigation bar is also made translucent.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = WelcomeActivity.this.getWindow();
			window.setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		
		//停留2秒后进入主页
		handler.sendEmptyMessageDelayed(0, waitingTime);
	}
	
	protected Bitmap bitmap = null;
	/**
	 * Scales uniformly by screenHeight / bitmapHeight, so the height fills the screen and the
	 * width keeps the aspect ratio: a 400-pixel-high logo on a 1600-pixel screen gets factor 4.0
	 * on both axes. Filtering is on for smoother scaling.
	 */
	private Bitmap zoomImg(Bitmap bm) {

		int screenHeight = ScreenUtils.getScreenHeight(this);

		int width = bm.getWidth();
		int height = bm.getHeight();



		// 计算缩放比例

		float scaleHeight = (float)screenHeight/height;



		// 取得想要缩放的matrix参数

		Matrix matrix = new Matrix();

		matrix.postScale(scaleHeight,scaleHeight);



		// 得到新的图片

		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);



		return newbm;



	} 

	@Override
	protected void onResume() {
		super.onResume();
		if(isRoutePending){
			isRoutePending = false;
			handler.sendEmptyMessageDelayed(0, waitingTime);
		}
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only marks a pending route if the message was still queued; once routing has fired, a
		// later pause does nothing.
		if(handler.hasMessages(0)){
			handler.removeMessages(0);
			isRoutePending = true;
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so a queued route cannot start another activity after
		// this one is gone.
		handler.removeMessages(0);
		super.onDestroy();
	}
}
