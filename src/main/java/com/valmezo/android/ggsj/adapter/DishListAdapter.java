/*
 * Lists a merchant's dishes, one row per dish, with the name, the price per portion and a
 * plus/minus counter that mirrors the quantity held in the shared
 * GlobalContext.shopping_cart_list. getView first reads the cart to set each recycled row's
 * counter. It then attaches click handlers that add, update or remove cart entries and report each
 * price change through OnPlusMinusNum.onChange. After every click the handlers call
 * SetTreeListNoticeListener so that another list can refresh its counts. The adapter also
 * implements SectionIndexer from each dish's sort letters, and its constructor sets up the global
 * ImageLoader singleton if nothing has done so yet.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.listener.OnPlusMinusNum;
import com.valmezo.android.ggsj.listener.SetTreeListNoticeListener;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示商家菜品的适配器
 *
 */
public class DishListAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Used to inflate rows, to create views in the click handlers and to configure the image
     * loader.
     */
    private Context mContext = null;

    //菜品数据
    private List<MenuDishBean> mList = null;

    private boolean flag = false;

    // 更新商品数量在购物车中的显示
    private OnPlusMinusNum mOnPlusMinusNum;

    //获取商家id
    private String merchantId;

    /**
     * TextView supplied by the caller; the plus handler reads its position on screen into
     * num_location.
     */
    private TextView num_txt;

    /**
     * Receives the x and y screen coordinates of num_txt from getLocationOnScreen on each plus
     * click.
     */
    private int[] num_location;

    /**
     * Receives the x and y screen coordinates of the clicked plus button.
     */
    private int[] plus_location;

    private ImageView buyImage;

    private ViewGroup anim_lay;

    private String mTag;

    private Map<Integer, Boolean> isFirstMap;

    /**
     * Called at the end of every plus and minus click, whichever branch ran.
     */
    private SetTreeListNoticeListener mSetTreeListNoticeListener;

    private TreeListAdapter mAdapter;

    /**
     * The constructor starts with an empty list, so getCount returns 0 until setData is called.
     */
    public DishListAdapter(Context mContext, OnPlusMinusNum onPlusMinusNum, TextView num_txt, String id, SetTreeListNoticeListener
            setTreeListNoticeListener, String tag) {
        this.mContext = mContext;
        this.mList = new ArrayList<MenuDishBean>();
        this.mOnPlusMinusNum = onPlusMinusNum;
        this.merchantId = id;
        this.num_txt = num_txt;
        this.num_location = new int[2];
        this.plus_location = new int[2];
        mTag = tag;
        isFirstMap = new HashMap<>();
        imgLoader = ImageLoader.getInstance();
        // init dereferences imgLoader, so imgLoader has to be assigned on the line before this
        // call.
        init(mContext);
        mSetTreeListNoticeListener = setTreeListNoticeListener;
        mAdapter = new TreeListAdapter(mContext);
    }

    /**
     * Only swaps the reference and does not notify, so the caller must call notifyDataSetChanged
     * afterwards; a null list makes getCount return 0.
     */
    public void setData(List<MenuDishBean> list) {
        this.mList = list;
    }

    @Override
    public Object getItem(int position) {
        // position must lie between 0 and getCount() - 1.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same dish can get a different id after setData.
        return position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return (null == mList) ? 0 : mList.size();
    }

    /**
     * Built lazily in init, and only when the global ImageLoader has not been initialised yet.
     */
    private ImageLoaderConfiguration config;

    private ImageLoader imgLoader;

    /**
     * Binds one dish row: it resets the counter from the cart, fills in the name and price, then
     * wires the minus and plus handlers, which both read the counter's text as the current
     * quantity.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DishViewHolder viewHolder;

        // A recycled row keeps its holder in the view tag, so findViewById runs only once per
        // inflated row.
        if (convertView != null) {
            viewHolder = (DishViewHolder) convertView.getTag();
        } else {
            viewHolder = new DishViewHolder();
            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_display, null);
            viewHolder.merchant_dish_img = (ImageView) convertView.findViewById(R.id.merchant_dish_img);
            viewHolder.info_txt_lay = (LinearLayout) convertView.findViewById(R.id.info_txt_lay);
            viewHolder.dish_name_txt = (TextView) convertView.findViewById(R.id.dish_name_txt);
            viewHolder.dish_piece_txt = (TextView) convertView.findViewById(R.id.dish_piece_txt);
            viewHolder.select_dish_num = (TextView) convertView.findViewById(R.id.select_dish_num);
            viewHolder.minus_btn = (LinearLayout) convertView.findViewById(R.id.minus_btn);
            viewHolder.plus_btn = (LinearLayout) convertView.findViewById(R.id.plus_btn);
            viewHolder.plus_img = (ImageView) convertView.findViewById(R.id.plus_img);
            viewHolder.company_dish_lay = (RelativeLayout) convertView.findViewById(R.id.company_dish_lay);
            convertView.setTag(viewHolder);
        }

        // Recycled rows may still show the previous dish's count, so the counter and minus button
        // start hidden.
        viewHolder.select_dish_num.setVisibility(View.INVISIBLE);
        viewHolder.minus_btn.setVisibility(View.INVISIBLE);

        // The loop compares dish ids. Each non-matching entry resets the row to 0, and a match
        // shows its count and breaks, so the row ends up showing the match if there is one.
        // Example: with cart [A, B] and row B, i=0 resets the row and i=1 shows B's count.
        if (GlobalContext.shopping_cart_list.size() != 0) {
            for (int i = 0; i < GlobalContext.shopping_cart_list.size(); i++) {
                //判断当前菜品的Id是否和购物车中的相同
                if (GlobalContext.shopping_cart_list.get(i).getDishId().equals(mList.get(position).getDishId())) {
                    viewHolder.select_dish_num.setText(GlobalContext.shopping_cart_list.get(i).getCount_in_cart() + "");
                    viewHolder.select_dish_num.setVisibility(View.VISIBLE);
                    viewHolder.minus_btn.setVisibility(View.VISIBLE);
                    viewHolder.plus_img.setBackgroundResource(R.mipmap.plus_press);
                    break;
                } else {//则设置成默认的0
                    viewHolder.select_dish_num.setText("0");
                    viewHolder.select_dish_num.setVisibility(View.INVISIBLE);
                    viewHolder.minus_btn.setVisibility(View.INVISIBLE);
                    viewHolder.plus_img.setBackgroundResource(R.mipmap.plus_normal);
                }
            }
        } else {
            // An empty cart means nothing is selected, so the counter is hidden and the plus icon
            // is in its normal state.
            viewHolder.select_dish_num.setText("0");
            viewHolder.select_dish_num.setVisibility(View.INVISIBLE);
            viewHolder.minus_btn.setVisibility(View.INVISIBLE);
            viewHolder.plus_img.setBackgroundResource(R.mipmap.plus_normal);
        }

        //获得单个商品bean类
        final MenuDishBean dish = (MenuDishBean) getItem(position);
        // The dish id is stored on the counter view as its tag.
        final String dish_id = dish.getDishId();
        String dish_name = dish.getName();

        //显示菜品名
        viewHolder.dish_name_txt.setText(dish_name);

        //显示菜品单价
        String price = OrderHelpUtils.formatTotal(Double.parseDouble(dish.getPrice()));

        // The price string must parse as a double, otherwise parseDouble throws. It is shown in
        // blue after a yen sign, enlarged, and followed by "/份".
        viewHolder.dish_piece_txt.setText(Html.fromHtml("<font color='#155EB5'>￥<big>" + price + "</big></font>/" + "份"));

        viewHolder.select_dish_num.setTag(dish_id);

        // The dish image is hidden in every row.
        viewHolder.merchant_dish_img.setVisibility(View.GONE);

        // lastViewHolder is the same holder object; the handlers match cart entries by comparing
        // each entry's name with the name shown in this row.
        final DishViewHolder lastViewHolder = viewHolder;

        // Minus handler. Empty text resets the row. For "1", the first cart entry with a matching
        // name is removed. For a larger value, that entry's count is set to value - 1. Example:
        // "3" sets the entry to 2, changes the text to "2" and reports onChange(false, price).
        viewHolder.minus_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String number = viewHolder.select_dish_num.getText().toString();

                if (TextUtils.isEmpty(number)) {
                    viewHolder.select_dish_num.setText("0");
                    dish.setCount_in_cart(0);
                    viewHolder.select_dish_num.setVisibility(View.INVISIBLE);
                    viewHolder.minus_btn.setVisibility(View.INVISIBLE);
                    viewHolder.plus_img.setBackgroundResource(R.mipmap.plus_normal);
                } else {
                    // A count of 1 means the last portion is being taken away, so the cart entry
                    // itself is removed instead of being set to 0.
                    if (Integer.parseInt(number) == 1) {
                        for (int i = 0; i < GlobalContext.shopping_cart_list.size(); i++) {
                            //判断名称
                            if (GlobalContext.shopping_cart_list.get(i).getName().equals(lastViewHolder.dish_name_txt.getText())) {
                                // Removing shifts later indices, so the loop has to break right
                                // after the removal.
                                GlobalContext.shopping_cart_list.remove(i);
                                viewHolder.select_dish_num.setVisibility(View.INVISIBLE);
                                viewHolder.minus_btn.setVisibility(View.INVISIBLE);
                                viewHolder.plus_img.setBackgroundResource(R.mipmap.plus_normal);
                                break;
                            }
                        }
                    } else if (Integer.parseInt(number) > 1) {
                        for (int i = 0; i < GlobalContext.shopping_cart_list.size(); i++) {
                            //判断名称
                            if (GlobalContext.shopping_cart_list.get(i).getName().equals(lastViewHolder.dish_name_txt.getText())) {
                                GlobalContext.shopping_cart_list.get(i).setCount_in_cart(Integer.parseInt(number) - 1);
                                viewHolder.select_dish_num.setVisibility(View.VISIBLE);
                                viewHolder.minus_btn.setVisibility(View.VISIBLE);
                                viewHolder.plus_img.setBackgroundResource(R.mipmap.plus_press);
                                break;
                            }
                        }
                    }

                    // A text of "0" means there is nothing to subtract, so no price change is
                    // reported.
                    if (number.equals("0")) {
                        viewHolder.select_dish_num.setText("0");
                        viewHolder.select_dish_num.setVisibility(View.INVISIBLE);
                        viewHolder.minus_btn.setVisibility(View.INVISIBLE);
                        viewHolder.plus_img.setBackgroundResource(R.mipmap.plus_normal);
                    } else {
                        // The subtraction runs before the concatenation, so "1" becomes "0" and
                        // "4" becomes "3".
                        viewHolder.select_dish_num.setText(Integer.valueOf(number) - 1 + "");
                        mOnPlusMinusNum.onChange(false, Double.parseDouble(dish.getPrice()));
                    }
                }
                //设置时时更新菜品加购数量
                mSetTreeListNoticeListener.setTreeListNoticeListener();
            }
        });

        //实现+加号
        viewHolder.plus_btn.setOnClickListener(new View.OnClickListener() {
            // Plus handler. An empty or "0" counter becomes "1", the dish's count is set to 1 and
            // the list item is appended to the cart. Otherwise the text is incremented, for
            // example "2" becomes "3", and the new value is written to the first cart entry with a
            // matching name.
            @Override
            public void onClick(View v) {
                String number = viewHolder.select_dish_num.getText().toString();

                //根据菜单号判断是否++
                if (TextUtils.isEmpty(number) || Integer.valueOf(number) == 0) {
                    viewHolder.select_dish_num.setText("1");
                    dish.setCount_in_cart(1);
                    //将dish增加到购物车列表中，
                    GlobalContext.shopping_cart_list.add(mList.get(position));
                } else {
                    viewHolder.select_dish_num.setText((Integer.valueOf(number) + 1) + "");

                    for (int i = 0; i < GlobalContext.shopping_cart_list.size(); i++) {
                        //判断名称
                        if (GlobalContext.shopping_cart_list.get(i).getName().equals(lastViewHolder.dish_name_txt.getText())) {
                            GlobalContext.shopping_cart_list.get(i).setCount_in_cart(Integer.valueOf(viewHolder.select_dish_num.getText()
                                    .toString()));
                            break;
                        }
                    }
                }
                // Reported in both branches, so every plus click adds one unit price to the total
                // kept by the listener.
                mOnPlusMinusNum.onChange(true, Double.parseDouble(dish.getPrice()));

                /**
                 * 设置加号图片和增加数量编辑框的显示
                 */
                viewHolder.select_dish_num.setVisibility(View.VISIBLE);
                viewHolder.minus_btn.setVisibility(View.VISIBLE);
                viewHolder.plus_img.setBackgroundResource(R.mipmap.plus_press);

                // Both arrays take screen x and y coordinates: the cart counter's and the clicked
                // plus button's.
                num_txt.getLocationOnScreen(num_location);
                v.getLocationOnScreen(plus_location);

                buyImage = new ImageView(mContext);
                buyImage.setBackgroundResource(R.mipmap.plus_press);

                //调用回调函数进行更新
                mSetTreeListNoticeListener.setTreeListNoticeListener();
            }
        });
        return convertView;
    }

    /**
     * Returns no section labels; only the two index lookups below are implemented.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Scans the dishes in order and compares sectionIndex with the character code of each dish's
     * upper-cased first sort letter. For example, 66 ('B') returns the first dish whose sort
     * letters start with b or B, and -1 comes back if none matches. Every sort string must be
     * non-empty.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the character code of the first sort letter as stored, without upper-casing, so "a"
     * gives 97.
     */
    @Override
    public int getSectionForPosition(int position) {
        return mList.get(position).getSortLetters().charAt(0);
    }

    //ViewHolder类
    class DishViewHolder {
        /**
         * Views looked up once per inflated row and reused whenever the row is recycled.
         */
        ImageView merchant_dish_img;
        LinearLayout info_txt_lay;
        TextView dish_name_txt;
        TextView dish_piece_txt;
        TextView select_dish_num;
        LinearLayout minus_btn;
        LinearLayout plus_btn;
        ImageView plus_img;
        RelativeLayout company_dish_lay;

    }

    /**
     * Runs only while the global loader is uninitialised. It uses 6 threads just below normal
     * priority, a LIFO queue so the newest requests load first, an LRU memory cache of one eighth
     * of the heap, and a disk cache of 50 MB capped at 100 files with hash-code file names.
     */
    private void init(Context c) {
        if (!imgLoader.isInited()) {
            if (config == null) {
                config = new ImageLoaderConfiguration.Builder(c)
                        .threadPriority(Thread.NORM_PRIORITY - 1)
                        .threadPoolSize(6)
                        .denyCacheImageMultipleSizesInMemory()
                        .memoryCache(new LruMemoryCache(getCacheSize()))
                        .tasksProcessingOrder(QueueProcessingType
                                .LIFO)
                        .diskCacheSize(50 * 1024 * 1024)
                        .diskCacheFileCount(100)
                        .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                        .build();
            }
            imgLoader.init(config);
        }
    }

    private DisplayImageOptions getWholeOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(
                        R.mipmap.default_dish_pic)
                .showImageForEmptyUri(
                        R.mipmap.default_dish_pic)
                .showImageOnFail(
                        R.mipmap.default_dish_pic)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .delayBeforeLoading(0)
                .resetViewBeforeLoading(true).build();
        return options;
    }

    /**
     * The VM heap limit in bytes, cast to int.
     */
    public static int getMaxMemory() {
        return (int) Runtime.getRuntime().maxMemory();
    }

    /**
     * For example, a 256 MB heap limit gives a 32 MB memory cache.
     */
    public static int getCacheSize() {
        return getMaxMemory() / 8;
    }

}
