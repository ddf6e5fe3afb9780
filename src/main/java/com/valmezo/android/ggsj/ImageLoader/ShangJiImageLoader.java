/*
 * Loads images into ImageViews through an xUtils BitmapUtils instance. Each loader makes its own
 * instance, uses one drawable as both the loading and the failed placeholder, and decodes to
 * RGB_565, which takes two bytes per pixel instead of four. Every display call attaches a fresh
 * callback. Its completion step defers to the library default, while its progress and failure
 * overrides have empty bodies, so the base class's failure handling is not run.
 */
package com.valmezo.android.ggsj.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.valmezo.android.ggsj.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

public class ShangJiImageLoader {

	private BitmapUtils bitmapUtils;
	private Context mContext;
	public ShangJiImageLoader(Context context){
		mContext = context;
		bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultLoadingImage(R.drawable.nologinhead);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.nologinhead);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}
	
	/**
	 * 加载头像图片，缓存到本地
	 */
	public void display(ImageView container,String url){
		
		// A new callback object is made for each call, and it keeps no state between loads.
		bitmapUtils.display(container, url, new CustomBitmapLoadCallBack());
	}
	
	/**
	 * bitmap下载回调实现类
	 */
	public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView>{
	
		@Override
		public void onLoadCompleted(ImageView container, String uri,
				Bitmap bitmap, BitmapDisplayConfig config,
				BitmapLoadFrom from) {
			super.onLoadCompleted(container, uri, bitmap, config, from);
		}

		@Override
		public void onLoading(ImageView container, String uri,
				BitmapDisplayConfig config, long total, long current) {
		}

		@Override
		public void onLoadFailed(ImageView container, String uri,
				Drawable drawable) {
		}
	
	}
	
}
