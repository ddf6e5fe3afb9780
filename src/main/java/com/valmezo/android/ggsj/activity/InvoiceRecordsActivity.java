/*
 * Shows invoice records on four ViewPager pages, one InvoiceRecordsFragment per cycle value 0 to
 * 3, with four tab labels and four underline views above the pager. Tapping a tab label only moves
 * the pager through selectTable. The pager's page-change listener then restyles the tabs, so tab
 * appearance changes only through onPageSelected. The search icon from the base activity opens
 * SearchInvoiceRecordsActivity. Views must be bound in onCreate before initViewPager runs, since
 * it uses the bound pager.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.fragment.InvoiceRecordsFragment;

import java.util.ArrayList;

/**
 * 开票记录
 */
public class InvoiceRecordsActivity extends BaseActivity{


	@BindView(R.id.current_today)
	TextView currentToday;
	@BindView(R.id.current_weekend)
	TextView currentWeekend;
	@BindView(R.id.current_mon)
	TextView currentMon;
	@BindView(R.id.current_year)
	TextView currentYear;

	@BindView(R.id.line1)
	View line1;

	@BindView(R.id.line2)
	View line2;

	@BindView(R.id.line3)
	View line3;

	@BindView(R.id.line4)
	View line4;

	@BindView(R.id.viewpager)
	ViewPager viewpager;

	/**
	 * Index of the page last reported by the pager; written only in onPageSelected and read right
	 * after to choose which tab to highlight.
	 */
	private int currIndex;

	/**
	 * Holds the four fragments in pager order, so a list index is the page index that selectTable
	 * and onPageSelected work with.
	 */
	private ArrayList<Fragment> fragmentList;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_records);
		// Binding must come before initViewPager, which dereferences the bound viewpager field.
		ButterKnife.bind(this);
		setTitle("开票记录");
		more_img.setImageResource(R.mipmap.img_search);
		more_img.setVisibility(View.VISIBLE);
		initViewPager();
	}

	/**
	 * Each fragment's cycle value equals its list position (0 for the today tab, 1 weekend, 2
	 * month, 3 year), so page index, cycle value and tab order all line up.
	 */
	public void initViewPager() {
		fragmentList = new ArrayList<>();
		InvoiceRecordsFragment today = new InvoiceRecordsFragment();
		today.setSelectCycle(0);
		InvoiceRecordsFragment weekend = new InvoiceRecordsFragment();
		weekend.setSelectCycle(1);
		InvoiceRecordsFragment mon = new InvoiceRecordsFragment();
		mon.setSelectCycle(2);
		InvoiceRecordsFragment year = new InvoiceRecordsFragment();
		year.setSelectCycle(3);
		fragmentList.add(today);
		fragmentList.add(weekend);
		fragmentList.add(mon);
		fragmentList.add(year);
		viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		// Jumps to page 0 without animation; the listener is attached only afterwards, so this
		// call cannot reach onPageSelected.
		viewpager.setCurrentItem(0, false);
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Pager adapter backed directly by the shared fragment list: page count and page content come
	 * straight from it, so list order defines page order.
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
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
		public Fragment getItem(int arg0) {
			// arg0 is the page index, from 0 to getCount() - 1.
			return list.get(arg0);
		}
	}

	/**
	 * Only page selection matters here; the scroll callbacks are left empty.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public MyOnPageChangeListener() {

		}

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Resets every tab to the dimmed look first, then shows the underline and sets opaque
		 * white text on the tab for the new page; an index outside 0 to 3 leaves all tabs dimmed.
		 */
		public void onPageSelected(int arg0) {
			currIndex = arg0;
			initTabButton();
			if (currIndex == 0){
				line1.setVisibility(View.VISIBLE);
				currentToday.setTextColor(0xFFFFFFFF);
			}else if (currIndex == 1){
				line2.setVisibility(View.VISIBLE);
				currentWeekend.setTextColor(0xFFFFFFFF);
			}else if (currIndex == 2){
				line3.setVisibility(View.VISIBLE);
				currentMon.setTextColor(0xFFFFFFFF);
			}else if (currIndex == 3){
				line4.setVisibility(View.VISIBLE);
				currentYear.setTextColor(0xFFFFFFFF);
			}
		}
	}

	/**
	 * Unselected look: underline set to GONE so it takes no space, and text color 0x66FFFFFF,
	 * which is white at alpha 0x66, about 40 percent opacity.
	 */
	private void initTabButton() {
		line1.setVisibility(View.GONE);
		line2.setVisibility(View.GONE);
		line3.setVisibility(View.GONE);
		line4.setVisibility(View.GONE);
		currentToday.setTextColor(0x66FFFFFF);
		currentWeekend.setTextColor(0x66FFFFFF);
		currentMon.setTextColor(0x66FFFFFF);
		currentYear.setTextColor(0x66FFFFFF);
	}

	@OnClick(R.id.more_img)
	public void searchRecords(){
		startActivity(new Intent(this,SearchInvoiceRecordsActivity.class));
	}

	/**
	 * Maps each tab id to its page index, for example current_mon to 2; the highlight follows once
	 * the pager reports the change to onPageSelected.
	 */
	@OnClick({R.id.current_today,R.id.current_weekend,R.id.current_mon,R.id.current_year})
	public void selectTable(View view){
		switch (view.getId()){
			case R.id.current_today:
				viewpager.setCurrentItem(0);
				break;
			case R.id.current_weekend:
				viewpager.setCurrentItem(1);
				break;
			case R.id.current_mon:
				viewpager.setCurrentItem(2);
				break;
			case R.id.current_year:
				viewpager.setCurrentItem(3);
				break;
		}
	}


}
