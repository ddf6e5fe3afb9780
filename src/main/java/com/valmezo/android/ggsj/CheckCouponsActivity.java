/*
 * Runs the coupon verification screen. It asks the server for coupons newer than the highest
 * version stored locally, groups the result by desk number into a horizontal strip, and loads the
 * coupons of the tapped group (or the first group) into a selectable list. Each selection change
 * decides whether the use button stays enabled. The back, hold and use buttons turn the selection
 * into a JSON string of coupon actions that is posted to the server. After a successful post,
 * couponList is saved locally and coupons are fetched again, which may offer to return coupons
 * still open at that desk.
 */
package com.valmezo.android.ggsj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.View.HorizontalListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.CouponDialogRecordAdapter;
import com.valmezo.android.ggsj.adapter.CouponDialogRecordAdapter.CouponStatusInfo;
import com.valmezo.android.ggsj.adapter.CouponDialogRecordAdapter.ItemDialogClickListener;
import com.valmezo.android.ggsj.adapter.CouponGroupListAdapter;
import com.valmezo.android.ggsj.adapter.CouponGroupListAdapter.ViewHolder;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.asyn.GetCouponListByPhoneOrDeskNumAsyncTask;
import com.valmezo.android.ggsj.asyn.MarketingCouponAsyncTask;
import com.valmezo.android.ggsj.bean.MarketingCouponInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.ClickCouponGroupAdapterItemListener;
import com.valmezo.android.ggsj.listener.GetMarketingCouponListListener;
import com.valmezo.android.ggsj.listener.OnDeleteListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.DialogUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 验券装填界面
 */
public class CheckCouponsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Bundle key under which onSaveInstanceState stores a copy of marketingList.
	 */
	public static final String MARKETING_LIST = "MAEKETING_LIST";
	/**
	 * Group last tapped in the strip. It stays null until the first tap, and
	 * changeCouponDialogRecordList then falls back to the first entry of list.
	 */
	private MarketingCouponInfo clickedCouponGroup = null;
	private boolean isTel = false;// 没有桌位号时为true（按手机号查询），有桌位号时为false
	private boolean isChe = false;

	private HorizontalListView group_scroll = null;
	private DBHelper helper = null;

	/**
	 * Last non-empty coupon list from the server in the onCreate path; distinctList derives list
	 * from it.
	 */
	private List<MarketingCouponInfo> marketingList = null;

	private ClickCouponGroupAdapterItemListener clickCouponGroupAdapterItemListener = null;

	private CouponGroupListAdapter couponGroupListAdapter = null;
	private CouponDialogRecordAdapter couponDialogAdapter = null;

	private ListView coupons_list;
	private Button back_btn;// 退回
	private Button hold_btn;// 保留
	private Button accept_btn;// 使用
	private View empty_view;// 没有数据显示的布局

	private OnRequestListener onRequestListener;

	/**
	 * The four listeners form a chain: couponListListener takes the first fetch,
	 * getMarketingCouponListListener fills the coupon list of one group, localCouponsSavedListener
	 * follows the local save after a submit, and refetchedCouponsListener takes the fetch that
	 * follows that save.
	 */
	private GetMarketingCouponListListener getMarketingCouponListListener;
	private GetMarketingCouponListListener refetchedCouponsListener;
	private GetMarketingCouponListListener localCouponsSavedListener;
	private GetMarketingCouponListListener couponListListener;

	private GetCouponListByPhoneOrDeskNumAsyncTask task;
	private ItemDialogClickListener itemListener;

	/**
	 * isOnCreate and isOnNewIntent choose which branch of couponListListener runs; onCreate sets
	 * them to true/false and onNewIntent sets them to false/true.
	 */
	private boolean isOnCreate;
	private boolean isOnNewIntent;
	/**
	 * Highest version found in the local store, sent as the version parameter of the first fetch.
	 */
	private String version;
	private List<MarketingCouponInfo> marketingListNew;

	/**
	 * Builds an explicit intent for this screen from the app-wide context held by GlobalContext.
	 */
	public static Intent newIntent(Context context) {
		Intent intent = new Intent(GlobalContext.getInstance(), CheckCouponsActivity.class);
		return intent;
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);

		if (marketingList != null) {
			// putParcelableArrayList needs an ArrayList, so the list is copied into one; a null
			// marketingList stores nothing.
			outState.putParcelableArrayList(MARKETING_LIST, new ArrayList<MarketingCouponInfo>(marketingList));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.e("TAG", "checkCouponsActivity启动！");
		setContentView(R.layout.activity_check_coupons);
		setTitle("客户验券");
		isOnCreate = true;
		isOnNewIntent = false;

		/***** 初始化监听器 *****/
		initListener();

		/***** 初始化View视图 *****/
		initView();

		// Must run after initListener, because it passes couponListListener, which is null until
		// that method has run.
		getMarketingCoupons();

	}

	/**
	 * Filled by clickSendCouponStatues with the shown coupons minus the selected and returned
	 * ones, keeping only status "3"; if any remain, every submitted entry gets an empty
	 * rockoverTime.
	 */
	List<MarketingCouponInfo> sharedMarketingCouponList;

	/**
	 * Creates the DBHelper that the listeners and distinctList also query, so it has to exist
	 * before any of their callbacks arrive.
	 */
	private void getMarketingCoupons() {
		helper = new DBHelper();

		version = helper.getMaxVersionFromVerity();

		// GBK-encoded request carrying the local maximum version; the answer reaches
		// couponListListener.
		RequestParams param = new RequestParams("GBK");
		param.addBodyParameter("version", version);

		HttpRequest.getMarketingCoupon(getBaseContext(), param, couponListListener);
	}

	/***** 初始化View视图 *****/
	private void initView() {
		// Inflated without a parent, the empty view only enters the layout when setEmpty_view
		// swaps it in for coupons_list.
		empty_view = getLayoutInflater().inflate(R.layout.view_data_empty, null);

		group_scroll = (HorizontalListView) findViewById(R.id.group_scroll);
		coupons_list = (ListView) findViewById(R.id.coupons_list);
		back_btn = (Button) findViewById(R.id.back_btn);
		hold_btn = (Button) findViewById(R.id.hold_btn);
		accept_btn = (Button) findViewById(R.id.accept_btn);

		// All three buttons go to onClick, which maps each one to a status code.
		back_btn.setOnClickListener(this);
		hold_btn.setOnClickListener(this);
		accept_btn.setOnClickListener(this);

	}

	/***** 初始化监听器 *****/
	private void initListener() {
		// 点击Group中的Item时，切换下面优惠券列表的数据
		clickCouponGroupAdapterItemListener = new ClickCouponGroupAdapterItemListener() {

			@Override
			public void onClickCouponGroupAdapterItemListener(int adapterPostion, MarketingCouponInfo marketingCouponInfo, ViewHolder viewHolder) {
				// Marks the tapped group. The visibility of the tapped row's line_view decides
				// isVisible, which the adapter reads when it redraws.
				couponGroupListAdapter.setSelectedItemPosition(adapterPostion);
				if (viewHolder.line_view.getVisibility() == View.GONE) {

					couponGroupListAdapter.isVisible = true;

				} else {
					couponGroupListAdapter.isVisible = false;

				}

				couponGroupListAdapter.notifyDataSetChanged();
				// Remembered so that later fetches in couponListListener reload this same group
				// rather than the first one.
				clickedCouponGroup = marketingCouponInfo;
				changeCouponDialogRecordList(clickedCouponGroup);
			}
		};

		// Receives the coupons of one group from GetCouponListByPhoneOrDeskNumAsyncTask.
		getMarketingCouponListListener = new GetMarketingCouponListListener() {

			@Override
			public void onMarketingCoupon(boolean isOnline, boolean resultType, List<MarketingCouponInfo> marketingList) {
				Log.i("TAG", "单项消失，执行到这一步奏如果没有执行到说明错误了" + (marketingList == null ? 0 : marketingList.size()));
				if (marketingList == null || marketingList.size() <= 0) {
					// No coupons: the empty view replaces the list and all three buttons are
					// disabled and darkened.
					setEmpty_view();

					accept_btn.setEnabled(false);
					accept_btn.setBackgroundResource(R.color.button_dark_bg);
					hold_btn.setEnabled(false);
					hold_btn.setBackgroundResource(R.color.button_dark_bg);
					back_btn.setEnabled(false);
					back_btn.setBackgroundResource(R.color.button_dark_bg);
				} else {
					// For each phone in the result, the local coupons of that phone are loaded
					// into map; a repeated phone only overwrites its entry.
					recentMarketingCoupons = new ArrayList<MarketingCouponInfo>();
					map.clear();
					if (marketingList != null && marketingList.size() > 0) {
						for (int i = 0; i < marketingList.size(); i++) {
							recentMarketingCoupons = helper.getMarketingCouponListByPhone(marketingList.get(i).getPhone(), false, "WithoutCheck", null);
							map.put(marketingList.get(i).getPhone(), recentMarketingCoupons);
						}
					}

					// A shown coupon is marked "4" when any phone's local coupons hold one with
					// status "2" whose useLimit is also "0" and whose activity differs. Example:
					// shown coupon of activity A with useLimit "0", stored coupon of activity B
					// with useLimit "0" and status "2" gives status "4".
					if (map != null && map.size() > 0) {
						Set<Entry<String, List<MarketingCouponInfo>>> set = map.entrySet();
						Iterator<Entry<String, List<MarketingCouponInfo>>> iterator = set.iterator();
						while (iterator.hasNext()) {
							Entry<String, List<MarketingCouponInfo>> mapentry = iterator.next();
							for (MarketingCouponInfo marketingCouponInfo : marketingList) {
								for (MarketingCouponInfo marketingCouponInfo2 : mapentry.getValue()) {
									if (marketingCouponInfo2.getUseLimit().equals("0") && marketingCouponInfo.getUseLimit().equals("0") && !marketingCouponInfo.getMarketingActivityID().equals(marketingCouponInfo2.getMarketingActivityID()) && marketingCouponInfo2.getCouponsStatus().equals("2")) {
										LogUtils.i("onMarketingCoupon", "是否执行了这一步");
										marketingCouponInfo.setCouponsStatus("4");
									}
								}
							}
						}

					}

					// isTel tells the adapter whether this group was looked up by phone or by desk
					// number.
					couponDialogAdapter = new CouponDialogRecordAdapter(CheckCouponsActivity.this, marketingList, isTel);
					couponDialogAdapter.SetItemClickListener(itemListener);
					// Reverses setEmpty_view: when coupons_list was taken out, it is put back at
					// the empty view's index.
					ViewParent emptyParent = empty_view.getParent();
					if (coupons_list.getParent() == null && emptyParent instanceof ViewGroup) {
						int index = ((ViewGroup) emptyParent).indexOfChild(empty_view);
						((ViewGroup) emptyParent).removeView(empty_view);
						((ViewGroup) emptyParent).addView(coupons_list, index);
					}
					coupons_list.setAdapter(couponDialogAdapter);

				}

			}

		};

		// Called when a row is checked or unchecked. It keeps couponStatusList1 in step and
		// decides whether the use button may be pressed.
		itemListener = new ItemDialogClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void on_Item_ClickListener(CouponStatusInfo staInfo) {
				if (couponDialogAdapter != null && couponDialogAdapter.couponStatusList1 != null) {

					// One entry per position: an existing entry takes the new selection state, and
					// a new position is appended.
					boolean found = false;
					for (Iterator<CouponStatusInfo> iter = couponDialogAdapter.couponStatusList1.iterator(); iter.hasNext();) {
						CouponStatusInfo statusInfo = iter.next();
						if (statusInfo.getPosition() == staInfo.getPosition()) {
							found = true;
							statusInfo.setSelect(staInfo.isSelect());
						}
					}
					if (!found) {
						couponDialogAdapter.couponStatusList1.add(staInfo);

					}
					if (staInfo.isSelect() && "0".equalsIgnoreCase(staInfo.getStatus())) {
						for (Iterator<CouponStatusInfo> iter = couponDialogAdapter.couponStatusList1.iterator(); iter.hasNext();) {
							CouponStatusInfo statusInfo = iter.next();
							if (statusInfo.getPosition() != staInfo.getPosition()) {
								if (!statusInfo.getMarketingActivityID().equals(staInfo.getMarketingActivityID()) &&/*
																														 * 活动不相等
																														 */
										statusInfo.getStatus().equals("0")) {
									Log.i("TAG", "两个的ID是一样的" + statusInfo.getPosition() + "    " + staInfo.getPosition());
								}
							}
						}
					}
					if (staInfo.isSelect() && "1".equalsIgnoreCase(staInfo.getStatus()))
					{
						for (Iterator<CouponStatusInfo> iter = couponDialogAdapter.couponStatusList1.iterator(); iter.hasNext();) {
							CouponStatusInfo statusInfo = iter.next();
							if (statusInfo.getPosition() != staInfo.getPosition()) {

							}
						}
					}
					couponDialogAdapter.notifyDataSetChanged();

					/** 判断那几项是选中的 **/
					boolean isSelectCoupon = false;/* 是否选中 */
					int ii = 0;
					List<MarketingCouponInfo> li = new ArrayList<MarketingCouponInfo>();
					// Each status entry is paired with the coupon at its position in
					// marketingListSelect.
					for (Iterator<CouponStatusInfo> iter = couponDialogAdapter.couponStatusList1.iterator(); iter.hasNext();) {
						CouponStatusInfo statusInfo = iter.next();
						if (statusInfo.isSelect()) {
							isSelectCoupon = true;
							// The selected coupon is looked up in marketingListSelect by its row
							// position.
							li.add(couponDialogAdapter.marketingListSelect.get(statusInfo.getPosition()));
						}
						ii++;
					}

					for (MarketingCouponInfo marketingInfo : li) {
						if ("0".equalsIgnoreCase(marketingInfo.getUseLimit())) {

						}
						if ("1".equalsIgnoreCase(marketingInfo.getUseLimit())) {

						}
					}

					Log.i("TAG", "选择的长度" + li.size());

					// isCanDeal becomes true as soon as two selected coupons with different ids
					// both have useLimit "0" and come from different activities, and the use
					// button is then disabled. Example: ids 1 and 2 from activities A and B give
					// disabled; both from activity A give enabled.
					boolean isCanDeal = false;
					if (isSelectCoupon) // 有选中项
					{
						LogUtils.i("TAG", "执行这一步");
						ok1: for (MarketingCouponInfo info1 : li) {
							for (MarketingCouponInfo info2 : li) {
								if (!info1.getId().equals(info2.getId())) {
									if (!info1.getMarketingActivityID().equals(info2.getMarketingActivityID()) && info1.getUseLimit().equals("0") && info2.getUseLimit().equals("0")) {
										isCanDeal = true;
										break ok1;

									} else {
										isCanDeal = false;
									}

								}
							}
						}
						if (isCanDeal) {
							accept_btn.setEnabled(false);
							accept_btn.setBackground(getResources().getDrawable(R.color.button_dark_bg));
						} else {
							accept_btn.setEnabled(true);
							accept_btn.setBackground(getResources().getDrawable(R.drawable.button_sure_rect_blue_selector));
						}

					} else /* 全部没有选中，可以使用按钮 */
					{
						// With nothing selected, the use button stays available.
						accept_btn.setEnabled(true);
						accept_btn.setBackground(getResources().getDrawable(R.drawable.button_sure_rect_blue_selector));
					}

				} else {
					// Without an adapter or status list, the use button is simply enabled.
					accept_btn.setEnabled(true);
					accept_btn.setBackground(getResources().getDrawable(R.drawable.button_sure_rect_blue_selector));
				}

			}
		};

		// Receives the outcome of a post made by getForReturnCoupon.
		onRequestListener = new OnRequestListener() {

			@Override
			public void onRequest(boolean isHttp) {
				if (isHttp) {
					// After the server accepts the update, couponList goes to the local task. Its
					// listener then fetches coupons again starting from the highest local
					// version.
					MarketingCouponAsyncTask task = new MarketingCouponAsyncTask(CheckCouponsActivity.this, 4, false, couponList, localCouponsSavedListener);
					task.execute("");

				} else {
					// On failure only a toast is shown; nothing is saved or fetched again.
					UITools.Toast("优惠券使用失败");
				}
			}
		};

		// Takes the fetch that follows a submit. An empty result leaves the screen unchanged.
		refetchedCouponsListener = new GetMarketingCouponListListener() {

			@Override
			public void onMarketingCoupon(boolean isOnline, boolean resultType, List<MarketingCouponInfo> marketingListSelect) {

				if (marketingListSelect != null && marketingListSelect.size() > 0) {
					marketingList = marketingListSelect;
					distinctList(marketingList);
					// The existing strip adapter is reused through setDataChanged rather than
					// replaced.
					if (couponGroupListAdapter == null) {
						couponGroupListAdapter = new CouponGroupListAdapter(CheckCouponsActivity.this, list, clickCouponGroupAdapterItemListener);
						group_scroll.setAdapter(couponGroupListAdapter);
					} else {

						couponGroupListAdapter.setDataChanged(list);
					}

					if (list != null && list.size() > 0) {
						changeCouponDialogRecordList(list.get(0));
						// Queries the local store by the first group's desk number. If any rows
						// are found, the dialog offers to return them, and confirming sends all of
						// them with status 4 through dealMarketingCoupons.
						final List<MarketingCouponInfo> marketingCouponInfosCount = helper.getMarketingCouponListByDesk(list.get(0).getDeskNum(), true, "withoutDeskNum", null);
						if (marketingCouponInfosCount.size() > 0) {
							DialogUtils.showDeleteLaelDialog(CheckCouponsActivity.this, "提示", "还有" + marketingCouponInfosCount.size() + "张优惠券未处理，您可以选择确定，单击确定后，剩下的券将退回给顾客", new OnDeleteListener() {
								@Override
								public void onDelete() {
									dealMarketingCoupons(marketingCouponInfosCount);
								}
							});

						}

					} else {
						// The server sent coupons but distinctList kept no group, so the empty
						// view is shown.
						setEmpty_view();
						accept_btn.setEnabled(false);
						accept_btn.setBackgroundResource(R.color.button_dark_bg);
						hold_btn.setEnabled(false);
						hold_btn.setBackgroundResource(R.color.button_dark_bg);
						back_btn.setEnabled(false);
						back_btn.setBackgroundResource(R.color.button_dark_bg);
					}
				}
			}
		};

		localCouponsSavedListener = new GetMarketingCouponListListener() {

			@Override
			public void onMarketingCoupon(boolean isOnline, boolean resultType, List<MarketingCouponInfo> marketingListSelect) {

				// The result list is ignored. Only completion matters, after which the local
				// maximum version is read again for the next fetch.
				RequestParams param = new RequestParams("GBK");
				LogUtils.i("CouponTicketFragment", "最大版本号:   " + helper.getMaxVersionFromVerity());
				param.addBodyParameter("version", helper.getMaxVersionFromVerity());

				HttpRequest.getMarketingCoupon(CheckCouponsActivity.this, param, refetchedCouponsListener);

			}
		};

		// Handles the first fetch; the isLocal and isSuccess flags are not read.
		couponListListener = new GetMarketingCouponListListener() {

			@Override
			public void onMarketingCoupon(boolean isLocal, boolean isSuccess, List<MarketingCouponInfo> marketingList) {

				// onCreate path: an empty result leaves marketingList and the screen as they were.
				if (isOnCreate && !isOnNewIntent) {
					LogUtils.i("TAG", "返回的数据的长度   " + (marketingList == null ? 0 : marketingList.size()));
					if (marketingList != null && marketingList.size() > 0) {

						// The parameter shadows the field, so the field has to be qualified here.
						CheckCouponsActivity.this.marketingList = marketingList;
						distinctList(CheckCouponsActivity.this.marketingList);
						LogUtils.i("TAG", "返回的数据的长度   " + marketingList.size());
						if (list != null && list.size() > 0) {
							if (couponGroupListAdapter == null) /* 第一次进入的时候这个东西是空，所以需要特殊处理 */
							{
								couponGroupListAdapter = new CouponGroupListAdapter(CheckCouponsActivity.this, list, clickCouponGroupAdapterItemListener);
								group_scroll.setAdapter(couponGroupListAdapter);
							} else {
								couponGroupListAdapter = new CouponGroupListAdapter(CheckCouponsActivity.this, list, clickCouponGroupAdapterItemListener);
								group_scroll.setAdapter(couponGroupListAdapter);
							}

							// clickedCouponGroup is null until a click, and then the
							// first group is used instead.
							changeCouponDialogRecordList(clickedCouponGroup);

						} else {
							// The server sent coupons but no desk group survived filtering, so the
							// list is replaced by the empty view and the buttons are disabled.
							setEmpty_view();
							accept_btn.setEnabled(false);
							accept_btn.setBackgroundResource(R.color.button_dark_bg);
							hold_btn.setEnabled(false);
							hold_btn.setBackgroundResource(R.color.button_dark_bg);
							back_btn.setEnabled(false);
							back_btn.setBackgroundResource(R.color.button_dark_bg);
						}

					}
				} else if (!isOnCreate && isOnNewIntent) {
					LogUtils.i("TAG", "返回的数据的长度   " + (marketingList == null ? 0 : marketingList.size()));
					// New-intent path: marketingList is replaced even by a null or empty result,
					// but the strip only changes when the result has entries.
					CheckCouponsActivity.this.marketingList = marketingList;
					if (CheckCouponsActivity.this.marketingList != null && CheckCouponsActivity.this.marketingList.size() > 0) {

						distinctList(CheckCouponsActivity.this.marketingList);
						LogUtils.i("MMM", "过滤后的数据的长度   " + list.size());
						couponGroupListAdapter = new CouponGroupListAdapter(CheckCouponsActivity.this, list, clickCouponGroupAdapterItemListener);
						group_scroll.setAdapter(couponGroupListAdapter);

						changeCouponDialogRecordList(clickedCouponGroup);
					}
				}

			}
		};

	}

	/* 根据groupView的选中Item，来改变CouponTicketRecord显示不同的数据 */
	private void changeCouponDialogRecordList(MarketingCouponInfo couponGroup) {

		// A null group falls back to the first entry of list; when list is empty as well, nothing
		// is loaded.
		if (couponGroup == null && list != null && list.size() > 0) {
			couponGroup = list.get(0);
		}

		if (couponGroup != null) {
			// 先判断是按手机号码还是按桌位号获取优惠券
			if (couponGroup.getDeskNum() != null && couponGroup.getDeskNum().length() > 0) {
				isTel = false;
			} else {
				isTel = true;
			}

			int type;
			String no;
			if (isTel) /* 手机号码 */
			{
				type = 0;
				no = couponGroup.getPhone();
			} else /* 桌位号 */
			{
				type = 1;
				no = couponGroup.getDeskNum();
			}
			// An empty number only shows a toast and starts no query.
			if (no.length() < 1) {
				UITools.Toast("手机号码或者桌位号不能同时为空！");
			} else {
				// Passes the group's rockover time and status to the query; the result arrives in
				// getMarketingCouponListListener.
				task = new GetCouponListByPhoneOrDeskNumAsyncTask(CheckCouponsActivity.this, false, type, no, couponGroup.getRockoverTime(), getMarketingCouponListListener, couponGroup.getCouponsStatus());
				task.execute("");
			}
		}

	}

	/**
	 * map holds phone to local coupons and is rebuilt in getMarketingCouponListListener.
	 */
	List<MarketingCouponInfo> recentMarketingCoupons = new ArrayList<MarketingCouponInfo>();
	Map<String, List<MarketingCouponInfo>> map = new HashMap<String, List<MarketingCouponInfo>>();
	/**
	 * One coupon per desk number, built by distinctList and shown in the strip.
	 */
	private List<MarketingCouponInfo> list = null;// 新数据

	/* 过滤接受到的优惠券的列表的数据（过滤相同的桌位号） */
	private List<MarketingCouponInfo> distinctList(List<MarketingCouponInfo> marketingList) {
		list = new ArrayList<MarketingCouponInfo>();
		if (marketingList != null) {
			for (MarketingCouponInfo marketingCouponInfo : marketingList) {
				boolean isHave = false;
				if (marketingCouponInfo.getDeskNum() != null && marketingCouponInfo.getDeskNum().length() > 0) {
					List<MarketingCouponInfo> marketingCouponInfos = helper.getMarketingCouponListByDesk(marketingCouponInfo.getDeskNum(), true, marketingCouponInfo.getRockoverTime(), marketingCouponInfo.getCouponsStatus());
					if (marketingCouponInfos != null && marketingCouponInfos.size() > 0) {
						// 去除相同的桌位号数据
						for (MarketingCouponInfo info : list) {
							if (marketingCouponInfo.getDeskNum().equals(info.getDeskNum())) {
								isHave = true;
							}
						}
						if (!isHave) {
							list.add(marketingCouponInfo);
						}

					}

				}
			}

		}
		Log.i("TAG", "过滤后的长度" + list.size());
		return list;

	}

	@Override
	public void onClick(View v) {
		// Back sends status 4, hold uses -1 and use sends 2.
		switch (v.getId()) {
			case R.id.back_btn:/* 退回 */

				clickSendCouponStatues(4);

				break;
			case R.id.hold_btn:/* 保留 */

				clickSendCouponStatues(-1);
				break;
			case R.id.accept_btn:/* 使用 */

				clickSendCouponStatues(2);

				break;

			default:
				break;
		}
	}

	/**
	 * Holds only the id and new status of each coupon in the last submit; onRequestListener hands
	 * it to MarketingCouponAsyncTask.
	 */
	private List<MarketingCouponInfo> couponList = new ArrayList<MarketingCouponInfo>();

	/**
	 * Builds the JSON for the selected coupons and posts it for codes 2 and 4; -1 only asks for
	 * confirmation and then finishes the screen.
	 */
	private void clickSendCouponStatues(int statues) {
		String currentTime = DateUtils.getCurrentDateSecondSecond();
		couponList = new ArrayList<MarketingCouponInfo>();

		List<Integer> selectedPositions = new ArrayList<Integer>();
		List<MarketingCouponInfo> selectMarketingCouponList = new ArrayList<MarketingCouponInfo>();
		List<MarketingCouponInfo> returnMarketingCouponList = new ArrayList<MarketingCouponInfo>();

		sharedMarketingCouponList = new ArrayList<MarketingCouponInfo>();
		if (couponDialogAdapter != null) {
			// Removals below work on this copy, so the adapter's own list keeps all rows.
			sharedMarketingCouponList.addAll(couponDialogAdapter.marketingListSelect); // 拷贝全数据
		}

		// Each selected status entry's position indexes marketingListSelect.
		if (couponDialogAdapter != null && couponDialogAdapter.couponStatusList1.size() > 0) {
			for (CouponStatusInfo iem : couponDialogAdapter.couponStatusList1) {
				if (iem.isSelect()) {
					selectedPositions.add(iem.getPosition());
					selectMarketingCouponList.add(couponDialogAdapter.marketingListSelect.get(iem.getPosition()));
				}

			}
		}

		if (selectedPositions.size() > 0 && couponDialogAdapter != null && couponDialogAdapter.marketingListSelect.size() > 0) {

			/** 获取到需要退回的优惠券的列表 **/
			if (statues == 2) {
				// For use, a shown coupon with another id must be returned when its useLimit
				// contains "0" and it is from another activity than a selected coupon whose
				// useLimit is "0". It is added once for each selected coupon it conflicts with.
				for (MarketingCouponInfo marketingCouponInfo1 : couponDialogAdapter.marketingListSelect) {
					for (MarketingCouponInfo marketingCouponInfo2 : selectMarketingCouponList) {

						if (!(marketingCouponInfo1.getId().equals(marketingCouponInfo2.getId())) && marketingCouponInfo1.getUseLimit().contains("0")
								&& marketingCouponInfo2.getUseLimit().equals("0") && !marketingCouponInfo1.getMarketingActivityID().equals(marketingCouponInfo2.getMarketingActivityID())/* 活动不相等 */
						) {
							returnMarketingCouponList.add(marketingCouponInfo1);
						}
					}
				}
			}

			/** 剔除共享优惠券集合里面已经选中的优惠券的列表 **/
			if (selectMarketingCouponList != null && selectMarketingCouponList.size() > 0) {
				for (int i = 0; i < sharedMarketingCouponList.size(); i++) {
					MarketingCouponInfo marketingCouponInfo1 = sharedMarketingCouponList.get(i);
					for (int j = 0; j < selectMarketingCouponList.size(); j++) {
						MarketingCouponInfo marketingCouponInfo2 = selectMarketingCouponList.get(j);
						if (marketingCouponInfo1.getId().equals(marketingCouponInfo2.getId())) {
							sharedMarketingCouponList.remove(i);
							// Stepping i back after a removal keeps the element that moved into
							// slot i from being skipped.
							i--;
							LogUtils.i("请求参数", "删除已经选中的数据");

						}
					}
				}
			}

			/** 剔除共享优惠券集合里面已经需要退回的优惠券的列表 **/
			if (returnMarketingCouponList != null && returnMarketingCouponList.size() > 0) {
				// 剔除集合里面需要退回的优惠券
				for (int i = 0; i < sharedMarketingCouponList.size(); i++) {
					MarketingCouponInfo marketingCouponInfo1 = sharedMarketingCouponList.get(i);
					for (int j = 0; j < returnMarketingCouponList.size(); j++) {
						MarketingCouponInfo marketingCouponInfo2 = returnMarketingCouponList.get(j);
						if (marketingCouponInfo1.getId().equals(marketingCouponInfo2.getId())) {
							sharedMarketingCouponList.remove(i);
							i--;
							LogUtils.i("请求参数", "删除需要退回的数据");
							// 退回列表里可能有重复项，当前元素已删除
							break;

						}
					}
				}
			}

			if (sharedMarketingCouponList.size() >= 0) {
				for (Iterator<MarketingCouponInfo> iterator = sharedMarketingCouponList.iterator(); iterator.hasNext();
				) {
					MarketingCouponInfo marketingCouponInfo = iterator.next();

					// Of the remaining coupons, only those with status "3" are kept; that
					// remainder decides the rockoverTime written below.
					if (!"3".equals(marketingCouponInfo.getCouponsStatus())) {
						iterator.remove();
					}
				}

			}

			// Entries are joined by hand, and each one needs a comma unless it is last overall.
			// For use, return entries follow, so even the last selected entry gets a comma when
			// returnMarketingCouponList is not empty.
			String data = "{\"actkeys\":[";
			int nn = 0;
			for (Integer position : selectedPositions) {
				nn++;
				MarketingCouponInfo info = couponDialogAdapter.marketingListSelect.get(position);
				// verifyType is set on the shown coupon object itself, not on a copy.
				info.setVerifyType("2");

				data += "{\"actkeyId\":\"" + info.getId() + "\",";/* 优惠券ID */
				data += "\"verifyType\":\"" + info.getVerifyType() + "\",";
				data += "\"couponsType\":\"" + statues + "\",";

				if (statues == 2)// 2为使用状态
				{

					if (sharedMarketingCouponList.size() > 0) {
						data += "\"rockoverTime\":" + "\"" + "" + "\"}";
					} else {
						data += "\"rockoverTime\":\"" + currentTime + "\"}";
					}

					if (returnMarketingCouponList != null && returnMarketingCouponList.size() > 0) {
						data = data + ",";
					} else if (selectedPositions.size() == nn) {
					} else {
						data = data + ",";
					}

				} else if (statues == 4)/** 4为退回优惠券状态 **/
				{

					if (sharedMarketingCouponList.size() > 0) {
						data += "\"rockoverTime\":\"" + "" + "\"}";
					} else {
						data += "\"rockoverTime\":\"" + currentTime + "\"}";
					}

					if (selectedPositions.size() == nn) {
					} else {
						data = data + ",";
					}
				}

				// Stub with the id and new status, saved locally once the server accepts the post.
				MarketingCouponInfo info2 = new MarketingCouponInfo();
				info2.setId(info.getId());
				info2.setCouponsStatus(statues + "");
				couponList.add(info2);

			}

			// For use, the array is closed here only when no return entries follow. For back it is
			// always closed. For hold it is left open and never sent.
			if (statues == 2) {
				if (returnMarketingCouponList == null) {
					data = data + "]}";
				} else if (returnMarketingCouponList.size() <= 0) {
					data = data + "]}";
				}
			} else if (statues == 4) {
				data = data + "]}";
			}

			// Example: selected id 1 from activity A and return id 2 from activity B give
			// {"actkeys":[{"actkeyId":"1","verifyType":"2","couponsType":"2","rockoverTime":"…"},{"actkeyId":"2","verifyType":"2","couponsType":"4","rockoverTime":"…"}]}.
			if (returnMarketingCouponList != null && returnMarketingCouponList.size() > 0) {
				if (statues == 2) {

					int mm = 0;
					for (MarketingCouponInfo marketingCouponInfo : returnMarketingCouponList) {
						mm++;
						marketingCouponInfo.setVerifyType("2");

						data += "{\"actkeyId\":\"" + marketingCouponInfo.getId() + "\",";/* 优惠券ID */
						data += "\"verifyType\":\"" + marketingCouponInfo.getVerifyType() + "\",";
						data += "\"couponsType\":\"" + 4 + "\",";

						if (sharedMarketingCouponList.size() > 0) {
							data += "\"rockoverTime\":" + "\"" + "" + "\"}";
						} else {
							data += "\"rockoverTime\":\"" + currentTime + "\"}";
						}

						if (returnMarketingCouponList.size() != mm) {
							data = data + ",";
						} else {
						}

						MarketingCouponInfo info1 = new MarketingCouponInfo();
						info1.setId(marketingCouponInfo.getId());
						info1.setCouponsStatus("4");
						couponList.add(info1);

					}

					data = data + "]}";
				}
			}

			// The anonymous listener needs a final copy of the string.
			final String da = data;
			// When returns are pending, the user confirms before anything is posted.
			if (returnMarketingCouponList != null && returnMarketingCouponList.size() > 0 && statues == 2) {
				DialogUtils.showDeleteLaelDialog(CheckCouponsActivity.this, "提示", "使用后，不能共享的券将退还给客户", new OnDeleteListener() {
					@Override
					public void onDelete() {
						getForReturnCoupon(da);
					}
				});
			} else if (statues == 2) {
				getForReturnCoupon(data);
			} else if (statues == 4) {
				getForReturnCoupon(data);
			}

		} else {
			// No selection: use and back show a toast; hold falls through to the dialogs below.
			if (statues == 2) {
				UITools.Toast("请选择需要处理的优惠券");
			}
			if (statues == 4) {
				UITools.Toast("请选择需要退回的优惠券");
			}
		}

		// k is the number of shown coupons that are not selected; for example, 5 shown and 2
		// selected give 3.
		int k = couponDialogAdapter == null ? 0 : couponDialogAdapter.marketingListSelect.size() - selectedPositions.size();
		// Hold with a selection and unselected rows names k in the dialog; any other hold shows
		// the general dialog. Either confirmation finishes the screen.
		if (statues == -1 && selectedPositions.size() > 0 && k > 0)
		{
			DialogUtils.showDeleteLaelDialog(CheckCouponsActivity.this, "提示", "还有" + k + "张优惠券未处理，您确定稍后处理这些优惠券吗？您可以在最近验券记录里继续验券", new OnDeleteListener() {
				@Override
				public void onDelete() {
					finish();
				}
			});
		} else if (statues == -1) {
			DialogUtils.showDeleteLaelDialog(CheckCouponsActivity.this, "提示", "您确定稍后处理这些优惠券吗？您可以在最近验券记录里继续验券", new OnDeleteListener() {
				@Override
				public void onDelete() {
					finish();
				}
			});
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		isChe = false;
	}

	/**
	 * Sends the JSON string under the form key "data"; the outcome goes to onRequestListener.
	 */
	private void getForReturnCoupon(String data) {
		Map<String, String> param = new HashMap<>();
		param.put("data", data);
		HttpRequest.UseMarketingCouponForReturnCoupon(CheckCouponsActivity.this, param, onRequestListener);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The flags are flipped before the fetch so that couponListListener takes the new-intent
		// branch; the intent's content is not read.
		isOnCreate = false;
		isOnNewIntent = true;
		getMarketingCoupons();
		LogUtils.i("TAG", "开始执行OnNewIntent()函数");
		super.onNewIntent(intent);
	}

	/**
	 * Moves coupons_list out and appends the empty view at the end of its parent. Afterwards
	 * coupons_list has no parent, which getMarketingCouponListListener checks to swap it back, and
	 * a second call does nothing. The layout-params cast holds when that parent is a LinearLayout.
	 */
	private void setEmpty_view() {
		if (empty_view != null) {
			ViewParent parent = coupons_list.getParent();
			if (parent != null && parent instanceof ViewParent) {
				((ViewGroup) parent).removeView(coupons_list);
				((ViewGroup) parent).addView(empty_view);
				LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) empty_view.getLayoutParams();
				params.width = LinearLayout.LayoutParams.FILL_PARENT;
				params.height = LinearLayout.LayoutParams.FILL_PARENT;
				params.gravity = Gravity.CENTER;
			}
		}
	}

	/* 处理优惠券（全部退回） */
	private void dealMarketingCoupons(List<MarketingCouponInfo> list) {
		couponList = new ArrayList<MarketingCouponInfo>();

		String data = "{\"actkeys\":[";
		int nn = 0;
		for (MarketingCouponInfo info : list) {
			nn++;
			info.setVerifyType("2");

			data += "{\"actkeyId\":\"" + info.getId() + "\",";/* 优惠券ID */
			data += "\"verifyType\":\"" + info.getVerifyType() + "\",";
			data += "\"couponsType\":\"" + 4 + "\",";
			data += "\"rockoverTime\":\"" + DateUtils.getCurrentDateSecondSecond() + "\"}";
			// Only the last entry goes without a trailing comma.
			if (list.size() == nn) {

			} else {
				data = data + ",";
			}

			MarketingCouponInfo info2 = new MarketingCouponInfo();
			info2.setId(info.getId());
			info2.setCouponsStatus("4");
			couponList.add(info2);
		}
		data = data + "]}";
		getForReturnCoupon(data);
	}

}
