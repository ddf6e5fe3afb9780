/*
 * Lists a user's third-party payment accounts, each row showing an icon, an account kind name and
 * a masked account tail. The constructor takes the ImageLoader singleton and configures it through
 * init only if nothing has initialised it yet, so whichever code initialises it first decides the
 * shared cache settings. getView recycles rows through a ViewHolder kept in the view's tag, and
 * setNotify swaps in new data.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.ThirdAccountInfo;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.List;

public class ChoiceBankCardAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ThirdAccountInfo> mlist;
    private Context mcontext;
    /**
     * Holds whichever holder getView bound last; it is reassigned on every call.
     */
    private ViewHolder viewHolder;

    private ImageLoader imgLoader;

    private ImageLoaderConfiguration config;


    public ChoiceBankCardAdapter(Context mcontext, List<ThirdAccountInfo> mlist) {
        this.mcontext = mcontext;
        this.mlist = mlist;
        inflater = LayoutInflater.from(mcontext);
        imgLoader = ImageLoader.getInstance();
        init(mcontext);
    }

    /**
     * 获取这个程序的最大内存
     */
    public static int getMaxMemory() {
        // Reads the JVM heap ceiling in bytes, narrowed to int.
        return (int) Runtime.getRuntime().maxMemory();
    }

    /**
     * 获取缓存值
     */
    public static int getCacheSize() {
        // One eighth of the heap ceiling, e.g. 256 MiB gives 32 MiB, used as the byte size of the
        // LRU memory cache in init.
        return getMaxMemory() / 8;
    }

    @Override
    public int getCount() {
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so layout params declared on the row's root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_choice_bank_cash, null);
            viewHolder = new ViewHolder();
            viewHolder.ic_bank = (ImageView) convertView.findViewById(R.id.ic_bank);
            viewHolder.bank_name = (TextView) convertView.findViewById(R.id.txt_bank_name);
            viewHolder.txt_endnum = (TextView) convertView.findViewById(R.id.txt_endnum);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The method call binds before +, so replaceAll touches only the literal "1.png" and every
        // row requests the same URL; getWholeOptions builds fresh options on each call, showing
        // dish_default while loading, for an empty URL or on failure.
        imgLoader.displayImage(CommonUtils.getMicrowebUrl() + "1.png".replaceAll("\\\\", "/"), viewHolder.ic_bank, getWholeOptions());

        // Shows four asterisks followed by whatever OrderHelpUtils.getLastString returns for the
        // account number.
        viewHolder.txt_endnum.setText("****" + OrderHelpUtils.getLastString(mlist.get(position).getThirdAccountNumber()));

        // Types other than 0, 1 and 2 get an empty name, so a recycled row does not keep the
        // previous row's text.
        if (mlist.get(position).getThirdAccountType() == 0) {
            viewHolder.bank_name.setText("xx银行");
        } else if (mlist.get(position).getThirdAccountType() == 1) {
            viewHolder.bank_name.setText("微信");
        } else if (mlist.get(position).getThirdAccountType() == 2) {
            viewHolder.bank_name.setText("支付宝");
        } else {
            viewHolder.bank_name.setText("");
        }

        return convertView;
    }

    private class ViewHolder {
        // 图标
        ImageView ic_bank;
        // 账户名称
        TextView bank_name;
        // 账号尾号
        TextView txt_endnum;
    }

    /**
     * 初始化 ImageLoader
     */
    private void init(Context context) {
        // The configuration is built only if this adapter has none, and init is skipped when the
        // singleton already has one: six worker threads just below normal priority, newest request
        // first, one cached size per image in memory, and a disk cache of 50 MiB or 100 files.
        if (!this.imgLoader.isInited()) {
            if (this.config == null) {
                config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 1)
                        .threadPoolSize(6).denyCacheImageMultipleSizesInMemory()
                        .memoryCache(new LruMemoryCache(getCacheSize())).tasksProcessingOrder(QueueProcessingType.LIFO)
                        .diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
                        .diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();
            }
            this.imgLoader.init(config);
        }
    }

    private DisplayImageOptions getWholeOptions() {
        return new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.dish_default).showImageForEmptyUri(R.mipmap.dish_default)
                .showImageOnFail(R.mipmap.dish_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.ARGB_8888).delayBeforeLoading(0)
                .resetViewBeforeLoading(true).build();
    }

    /**
     * A null or empty list is ignored: the old data stays and notifyDataSetInvalidated is called
     * instead of notifyDataSetChanged.
     */
    public void setNotify(List<ThirdAccountInfo> mlist) {
        if (mlist != null && mlist.size() != 0) {
            this.mlist = mlist;
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

}
