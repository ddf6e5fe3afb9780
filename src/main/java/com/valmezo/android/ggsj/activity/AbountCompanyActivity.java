/*
 * Shows the app's about screen: the current version, the cache size, and rows that open feedback,
 * the user agreement or the splash page, clear the cache, or check for updates. Each resume
 * refreshes the cache size and runs a silent update check. Tapping the version or update row runs
 * the same check with a loading dialog and, when a newer version exists, an upgrade prompt. Cache
 * clearing runs on a worker thread and reports back through a main-thread handler that refreshes
 * the size label.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.VersionInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.service.UpdateService;
import com.valmezo.android.ggsj.utils.CommonUtils;

/**
 * 关于商家页面
 */
public class AbountCompanyActivity extends BaseActivity implements
		View.OnClickListener {
	// 清除缓存
	private RelativeLayout clear_cache_rlay;
	/**
	 * cache_txt shows the current cache size; version_txt starts as the installed version and is
	 * overwritten with the server's update reminder or the up-to-date notice.
	 */
	private TextView cache_txt, version_txt;
	// 更新
	private RelativeLayout update_rlay;
	// 意见反馈
	private RelativeLayout suggestion_rlay;
	private RelativeLayout rl_welcome_page;
	private TextView tv_user_service_protocol;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_company);
		setTitle("关于咕咕商家");
		TextView icon_txt = (TextView) findViewById(R.id.icon_txt);
		icon_txt.setText("咕咕商家v" + CommonUtils.getCurrentVersion(this));
		// 初始化控件
		initView();
		// 显示当前版本
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		cache_txt.setText(CommonUtils.getCacheFile(this));
		// Silent check: no loading dialog and no prompt, but the version label may still change.
		checkupdate(false);
	}

	// 控件初始化
	private void initView() {
		update_rlay = (RelativeLayout) findViewById(R.id.about_me_update_rlay);
		update_rlay.setOnClickListener(this);
		version_txt = (TextView) findViewById(R.id.about_me_version);
		version_txt.setOnClickListener(this);
		cache_txt = (TextView) findViewById(R.id.about_me_cache_txt);
		suggestion_rlay = (RelativeLayout) findViewById(R.id.about_me_suggest_rlay);
		suggestion_rlay.setOnClickListener(this);
		clear_cache_rlay = (RelativeLayout) findViewById(R.id.about_me_clear_rlay);
		clear_cache_rlay.setOnClickListener(this);

		tv_user_service_protocol = (TextView) findViewById(R.id.tv_user_service_protocol);
		tv_user_service_protocol.setOnClickListener(this);

		rl_welcome_page = (RelativeLayout) findViewById(R.id.rl_welcome_page);
		rl_welcome_page.setOnClickListener(this);

	}

	// 初始化数据
	private void initData() {
		// 拿到当前版本
		version_txt.setText("当前版本v" + CommonUtils.getCurrentVersion(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// 检查是否有新版本
		case R.id.about_me_version:
		// Falls through so the version label and the update row both trigger a check with dialog.
		case R.id.about_me_update_rlay:
			checkupdate(true);
			break;
		// 意见反馈
		case R.id.about_me_suggest_rlay:
			intent = new Intent(this, SuggestActivity.class);
			startActivity(intent);
			break;
		// 清除缓存
		case R.id.about_me_clear_rlay:
			// Deletion runs off the UI thread; message 0 then lets the handler refresh the label
			// on the main thread.
			new Thread(new Runnable() {
				public void run() {
					CommonUtils.deleteFileCache(AbountCompanyActivity.this);
					handler.sendEmptyMessage(0);
				}
			}).start();
			break;
		case R.id.tv_user_service_protocol:
			intent = new Intent(this, UserAgreementActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_welcome_page:
			intent = new Intent(this, SplashActivity.class);
			// Marks the launch with the extra from=about before opening SplashActivity.
			intent.putExtra("from","about");
			startActivity(intent);
			break;
		}
	}

	private void checkupdate(final boolean showDialog) {
		// Without storage write permission the whole check is skipped after a toast, including the
		// silent one from onResume.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {// 检查是否有写的权限
			UITools.makeToast("请去设置中打开存储空间权限", this);
			return;
		}
		String versionNum = CommonUtils.getVersionName();
		String checkVersion_os = Build.MODEL;
		String checkVersion_android = Build.VERSION.RELEASE;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Sent as height*width, e.g. a 1080x1920 portrait screen gives 1920*1080.
		String checkVersion_resolution = dm.heightPixels + "*" + dm.widthPixels;
		String checkVersion_Mac = ((WifiManager) getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
				.getMacAddress();
		// The loading dialog appears only for user-started checks; the callback dismisses it
		// either way.
		if (showDialog) {
			baseWaittingDialog = UITools.createLoadingDialog(
					AbountCompanyActivity.this, "正在获取更新，请稍候...", true);
			if (baseWaittingDialog != null && !baseWaittingDialog.isShowing()) {
				baseWaittingDialog.show();
			}
		}
		GGSJHttpRequest.checkVersionAction(new CommonRequestListener() {
			@Override
			public void response(Object data) {
				if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) {
					baseWaittingDialog.dismiss();
				}
				if (data != null) {
					// Any non-null response is cast to VersionInfo, so the request listener must
					// deliver that type here.
					final VersionInfo versionInfo = (VersionInfo) data;
					// Updates the label even on silent checks, so resuming shows the server's
					// reminder text.
					version_txt.setText(versionInfo.getUpdateRemind());
					if (showDialog) {
						CommonDialog cd = new CommonDialog(
								AbountCompanyActivity.this,
								new CommonDialog.clickListener() {
									@Override
									public void clickSure(String result) {
										// Only a result of "1" acts; then network state 1 or 2
										// starts UpdateService with the update action, 0 shows a
										// network toast, and any other value does nothing.
										if (result.equals("1")) {
											int networkState = CommonUtils
													.networkInfo(AbountCompanyActivity.this);
											if (networkState == 1
													|| networkState == 2) {
												UITools.Toast("开始下载");
												Intent intent = new Intent(
														AbountCompanyActivity.this,
														UpdateService.class);
												intent.setAction("com.valmezo.android.ggsj.action.UPDATEAPK");
												startService(intent);
											} else if (networkState == 0) {
												UITools.Toast("请检查网络连接");
											}
										}
									}

								}, versionInfo.getUpdateTitle(),
								versionInfo.getUpdatePrompt(), "以后再说",
								"马上升级");
						cd.show();
					}
				} else {
					// 已经是最新版本
					if (showDialog) {
						version_txt.setText("已是最新版本");
					}
				}
			}
		}, versionNum, "GGSJ", checkVersion_os,
				checkVersion_android, checkVersion_resolution,
				checkVersion_Mac);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 0, sent after cache deletion, is handled; it re-reads the cache size.
			if (msg.what == 0) {
				cache_txt.setText(CommonUtils.getCacheFile(AbountCompanyActivity.this));
				UITools.Toast("清理成功");
			}
		}
	};
}
