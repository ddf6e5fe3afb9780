/*
 * Hosts the booking screen: a two-tab pager of lunch and dinner lists, a date picker, a search
 * overlay and a button that opens the add-booking screen. Tapping the date label fetches the dates
 * that have bookings and then opens a calendar dialog marked with them. Picking a date posts the
 * current tab number and the date on the event bus. The lists post their counts back on the bus,
 * and those counts together with the selected page decide which tab shows a green dot.
 */
package com.valmezo.android.ggsj.booking;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.booking.add.EditBookingActivity;
import com.valmezo.android.ggsj.booking.list.DinnerBookingFragment;
import com.valmezo.android.ggsj.booking.list.LunchBookingFragment;
import com.valmezo.android.ggsj.booking.search.SearchBookingFragment;
import com.valmezo.android.ggsj.dialog.CalendarDialog;
import com.valmezo.android.ggsj.http.BookingHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.Lists;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BookingActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();


    @BindView(R.id.tvDate)
    TextView tvDate; // 查询预订日期
    @BindView(R.id.edtSearch)
    TextView edtSearch;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    /**
     * Created on the first successful date fetch and reused afterwards, so it keeps the last
     * picked date as its selection.
     */
    private CalendarDialog dateDialog;
    private Dialog loading;
    /**
     * Tab titles; their count also sets how many tab badges slidingTabDotView clears.
     */
    private String mTitles[];

    private CommonListener<List<String>> getTotalBookDateListener;// 获取预订日期
    private ArrayList<Fragment> mFragments = Lists.newArrayList();

    /**
     * Latest counts posted by the lunch and dinner lists over the event bus; a non-zero count lets
     * that tab get a dot while it is not selected.
     */
    private int dotCountLunch = 0;
    private int dotCountDinner = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, BookingActivity.class);
        intent.putExtra("", "");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        ButterKnife.bind(this);
        setTitle("预订");
        tvDate.setText("今天");
        // more_img and toolbar come from BaseActivity; a click on this plus icon goes to
        // onViewClicked.
        more_img.setImageResource(R.mipmap.plus_press);
        more_img.setVisibility(View.VISIBLE);


        // Created once and reused for every date fetch.
        loading = UITools.createLoadingDialog(this, "正在加载...", false);

        // initFragment must run first, because the listeners reach slidingTabDotView, which reads
        // mTitles set there.
        initFragment();
        initListener();
    }


    /**
     * Shows the loader unless it is already showing, then requests the dates that have bookings;
     * the answer arrives in getTotalBookDateListener.
     */
    private void getAllBookingDate() {
        if (null != loading && !loading.isShowing()) {
            loading.show();
        }
        BookingHttpRequest.getAllBookingDate(getTotalBookDateListener,
                getTagCanCancelRequest());
    }

    @OnClick({R.id.tvDate, R.id.edtSearch, R.id.more_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvDate:
                getAllBookingDate();
                break;
            case R.id.edtSearch:
                // The tag lookup keeps repeated taps from stacking several search fragments; the
                // one fragment is added over layoutContent with the toolbar hidden, and
                // onBackPressed undoes both.
                if (null == getSupportFragmentManager().findFragmentByTag(SearchBookingFragment.class.getSimpleName())) {
                    toolbar.setVisibility(View.GONE);
                    getSupportFragmentManager().beginTransaction().add(R.id.layoutContent, SearchBookingFragment.newInstance(), SearchBookingFragment.class.getSimpleName()).commitAllowingStateLoss();
                }
                break;
            case R.id.more_img: //新增预订
                EditBookingActivity.start(this);
                break;
            default:
                break;
        }
    }

    public void setToolbarVisibility(int visibility) {
        toolbar.setVisibility(visibility);
    }


    @Override
    public void onBackPressed() {
        // Back first closes the search overlay and shows the toolbar again; only when no overlay
        // exists does the default back handling run.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SearchBookingFragment.class.getSimpleName());
        if (null != fragment) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            setToolbarVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    private void initListener() {
        getTotalBookDateListener = new CommonListener<List<String>>() {

            @Override
            public void response(List<String> response) {
                // The loader is dismissed before the response is checked, so a null result closes
                // it without opening the calendar.
                if (null != loading) {
                    loading.dismiss();
                }

                if (null != response) {
                    if (dateDialog == null) {
                        initDateDialog();
                    }
                    // Each fetch replaces the marked dates before showing, so the calendar
                    // reflects the latest list from the server.
                    dateDialog.setBookDate(response);
                    dateDialog.show();
                }
            }
        };

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Redraws the dots so the page now in view loses its dot and the other page may
                // gain one.
                slidingTabDotView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each list posts its count under these keys; storing it and redrawing keeps the dots
        // current even for the tab that is not on screen.
        LiveEventBus.get()
                .with("BOOKING_LIST_DATA_COUNT_LUNCH", Integer.class)
                .observe(this, integer -> {
                    dotCountLunch = integer;
                    slidingTabDotView(slidingTabLayout.getCurrentTab());
                });

        LiveEventBus.get()
                .with("BOOKING_LIST_DATA_COUNT_DINNER", Integer.class)
                .observe(this, integer -> {
                    dotCountDinner = integer;
                    slidingTabDotView(slidingTabLayout.getCurrentTab());
                });
    }

    /**
     * Clears every badge, then dots a tab only when it is not the selected page and its count is
     * non-zero. Example: on the dinner page (position 1) with lunch count 3 and dinner count 5,
     * only tab 0 gets a dot.
     */
    private void slidingTabDotView(int position) {
        for (int i = 0; i < mTitles.length; i++) {
            slidingTabLayout.hideMsg(i);
        }
        if (position != 0 && dotCountLunch != 0) {
            slidingTabLayout.showDot(0);
            // Converts 80sp to pixels and then to dp as the dot's horizontal offset; tab 1 uses
            // the same offset below.
            slidingTabLayout.setMsgMargin(0, ScreenUtils.px2dip(this, ScreenUtils.sp2px(this, 80f)), 0f);
            MsgView msgView = slidingTabLayout.getMsgView(0);
            // getMsgView can return null, so the colour is set only when the badge view exists.
            if (msgView != null) {
                msgView.setBackgroundColor(getResources().getColor(R.color.common_green));
            }
        }


        if (position != 1 && dotCountDinner != 0) {
            slidingTabLayout.showDot(1);
            slidingTabLayout.setMsgMargin(1, ScreenUtils.px2dip(this, ScreenUtils.sp2px(this, 80f)), 0f);
            MsgView msgView = slidingTabLayout.getMsgView(1);
            if (msgView != null) {
                msgView.setBackgroundColor(getResources().getColor(R.color.common_green));
            }
        }
    }

    private void initFragment() {
        mTitles = new String[]{"午餐", "晚餐"};
        mFragments.add(new LunchBookingFragment());
        mFragments.add(new DinnerBookingFragment());

        // A limit equal to the page count keeps both lists alive while swiping.
        viewPager.setOffscreenPageLimit(mFragments.size());
        slidingTabLayout.setViewPager(viewPager, mTitles, BookingActivity.this, mFragments);

        // When the launching intent carries a data URI, the lunch page is selected as the starting
        // page.
        if (getIntent().getData() != null) {
            viewPager.setCurrentItem(0);
        }
    }


    /**
     * Builds the calendar with today, formatted yyyy-MM-dd, as its default date. On a pick, the
     * label shows DateUtils.getDayByDay's text for that date when it is non-empty, otherwise the
     * date followed by its weekday.
     */
    public void initDateDialog() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String defaultDate = sdf.format(System.currentTimeMillis());
        try {
            dateDialog = new CalendarDialog(BookingActivity.this, defaultDate, null,new CalendarDialog.OnSelectCallBack(null) {
                @Override
                public void onSelected() {
                    if (TextUtils.isEmpty(DateUtils.getDayByDay(getSelectedDateStr()))) {
                        tvDate.setText(getSelectedDateStr() + " " + getSelectedWeek());
                    } else {
                        tvDate.setText(DateUtils.getDayByDay(getSelectedDateStr()));
                    }
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(getSelectedDate());
                    // Feeds the pick back as the initial selection, so the next opening of the
                    // dialog starts on it.
                    dateDialog.setInitSelectedDate(calendar);

                    String selectedDateStr = getSelectedDateStr();
                    // The posted tab number is 1-based: index 0 (lunch) becomes 1 and index 1
                    // (dinner) becomes 2.
                    int tabNumber = slidingTabLayout.getCurrentTab() + 1;
                    LiveEventBus
                            .get()
                            .with("BOOKING_LIST_SELECTED_DATE")
                            .post(new Pair<>(tabNumber, selectedDateStr));
                }
            });
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
