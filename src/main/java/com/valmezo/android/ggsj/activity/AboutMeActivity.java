/*
 * Hosts the shop management fragment and adds an envelope button that opens announcements, with a
 * red-dot count of stored new announcements. The count refreshes on every resume and whenever the
 * has_new_announcement broadcast arrives while the activity exists.
 */
package com.valmezo.android.ggsj.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.fragment.AboutMeFragment;
import com.valmezo.android.ggsj.utils.NewAnnouncementRedDotUtils;

public class AboutMeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_me);
		setTitle("店铺管理");
		((AboutMeFragment)getSupportFragmentManager().findFragmentById(R.id.aboutme_fragment)).setDialogCallback(this);

		//小红点的信封图片
		more_img.setImageResource(R.mipmap.new_message);
		more_img.setVisibility(View.VISIBLE);
		more_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AboutMeActivity.this,AnnouncementActivity.class));
			}
		});

		//小红点的注册广播监听器
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.valmezo.android.ggsj.has_new_announcement");
		// Registered in onCreate and unregistered in onDestroy, so updates arrive even while the
		// activity is paused in the background.
		registerReceiver(broadcastReceiver,intentFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//小红点赋值
		updateRedDot();
	}


	/**
	 * Reacts only to the new-announcement action and reuses updateRedDot.
	 */
	public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("com.valmezo.android.ggsj.has_new_announcement".equals(action)){
				updateRedDot();
			}
		}
	};

	@Override
	protected void onDestroy() {
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	private void updateRedDot(){
		NewAnnouncementRedDotUtils redDotUtils = new NewAnnouncementRedDotUtils(GlobalContext.getInstance());
		// The dot shows the number of stored entries, e.g. 3 entries shows "3"; zero hides the dot
		// entirely.
		int count = redDotUtils.getAllData().size();
		if(count != 0){
			tv_red_dot.setVisibility(View.VISIBLE);
			tv_red_dot.setText(count + "");
		}else{
			tv_red_dot.setVisibility(View.GONE);
		}
	}

}
