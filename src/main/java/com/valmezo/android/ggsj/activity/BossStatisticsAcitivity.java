/*
 * Shows three statistics pages in a swipeable ViewPager, with three tab buttons above it, one for
 * each page. onCreate sets the layout, then initView wires the buttons and builds the pager. A tab
 * click moves the pager to its page, and the page-change listener then restyles the buttons, so
 * currentSelect and the highlight follow the pager whether the user taps or swipes. A chart series
 * and renderer are passed to each fragment when it is built, and the same pair is written to and
 * read back from the instance-state bundle.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.fragment.CheckCouponStatisticsFragment;
import com.valmezo.android.ggsj.fragment.OrderStatisticsFragment;
import com.valmezo.android.ggsj.fragment.ReturnCouponStatisticsFragment;

import java.util.ArrayList;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/**
 * Boss统计
 */
public class BossStatisticsAcitivity extends BaseActivity implements View.OnClickListener{

    /**当前选中的按钮**/
    private int currentSelect = 0;
    /**
     * Tab buttons: indices 0, 1 and 2 map to btnReturnCoupon, btnCoupon and btnOrder, matching the
     * fragment order in fragmentList.
     */
    private Button btnReturnCoupon, btnCoupon, btnOrder;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentList;

    /**
     * Chart data and styling given to every fragment; they are assigned only in
     * onRestoreInstanceState and saved under the keys current_series and current_renderer.
     */
    private CategorySeries mSeries;
    private DefaultRenderer mRenderer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_boss_statistics);
		setTitle("统计");
		
		// initView looks up the pager and buttons by id, so it must run after setContentView.
		initView();
	}

    private void initView(){
        viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        btnReturnCoupon = (Button) this.findViewById(R.id.btn_return_coupon);
        btnReturnCoupon.setOnClickListener(this);
        btnCoupon = (Button) this.findViewById(R.id.btn_coupon);
        btnCoupon.setOnClickListener(this);
        btnOrder = (Button) this.findViewById(R.id.btn_order);
        btnOrder.setOnClickListener(this);
        initViewPager();
    }

    /**
     * 初始化viewPager
     */
    public void initViewPager() {
        // The list order fixes the page positions (0 returnFragment, 1 couponFragment, 2
        // orderFragment), and onPageSelected and onClick rely on these indices.
        fragmentList = new ArrayList<Fragment>();

        ReturnCouponStatisticsFragment returnFragment = new ReturnCouponStatisticsFragment(mSeries, mRenderer);
        // Only the first two fragments receive this activity as their dialog callback;
        // orderFragment gets none.
        returnFragment.setDialogCallback(this);
        CheckCouponStatisticsFragment couponFragment = new CheckCouponStatisticsFragment(mSeries, mRenderer);
        couponFragment.setDialogCallback(this);
        OrderStatisticsFragment orderFragment = new OrderStatisticsFragment(mSeries, mRenderer);

        fragmentList.add(returnFragment);
        fragmentList.add(couponFragment);
        fragmentList.add(orderFragment);

        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        // This is called before the listener is attached, so onPageSelected does not fire for page
        // 0; currentSelect already starts at 0 to match.
        viewPager.setCurrentItem(0, false);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Serves the prebuilt fragments by position; the page count is the list size, so three here.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter{

        ArrayList<Fragment> list;
        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }

    /**
     * Only onPageSelected does any work; it keeps currentSelect and the tab styling in step with
     * the page on screen.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // All three tabs are reset to the unselected look first, so only the tab for the new
            // page ends up highlighted; for example, moving from page 0 to 1 clears
            // btnReturnCoupon, then the branch below highlights btnCoupon.
            btnReturnCoupon.setBackgroundResource(R.drawable.frame_bottom);
            btnReturnCoupon.setTextColor(0xFF636363);
            btnCoupon.setBackgroundResource(R.drawable.frame_bottom);
            btnCoupon.setTextColor(0xFF636363);
            btnOrder.setBackgroundResource(R.drawable.frame_bottom);
            btnOrder.setTextColor(0xFF636363);

            currentSelect = position;
            if(currentSelect == 0){
                btnReturnCoupon.setBackgroundResource(R.drawable.frame_btn_bottom_blue);
                btnReturnCoupon.setTextColor(0xFF155FB5);
            }else if(currentSelect == 1){
                btnCoupon.setBackgroundResource(R.drawable.frame_btn_bottom_blue);
                btnCoupon.setTextColor(0xFF155FB5);
            }else if(currentSelect == 2){
                btnOrder.setBackgroundResource(R.drawable.frame_btn_bottom_blue);
                btnOrder.setTextColor(0xFF155FB5);
            }
        }

    }

    /**
     * Maps each tab to its page. The guard skips the jump when that page is already shown, and a
     * real jump triggers onPageSelected, which updates currentSelect and the styling; false
     * switches pages without the scroll animation.
     */
    @Override
    public void onClick(View view){
        int id = view.getId();
        switch (id) {
            case R.id.btn_return_coupon:{
                if (currentSelect != 0){
                    viewPager.setCurrentItem(0, false);
                }
                break;
            }
            case R.id.btn_coupon:
                if (currentSelect != 1) {
                    viewPager.setCurrentItem(1, false);
                }
                break;
            case R.id.btn_order:
                if (currentSelect != 2) {
                    viewPager.setCurrentItem(2, false);
                }
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Reads back what onSaveInstanceState stored under the same keys; a missing key yields
        // null.
        mSeries = (CategorySeries) savedInstanceState.getSerializable("current_series");
        mRenderer = (DefaultRenderer) savedInstanceState.getSerializable("current_renderer");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read in onRestoreInstanceState.
        outState.putSerializable("current_series", mSeries);
        outState.putSerializable("current_renderer", mRenderer);
    }

}
