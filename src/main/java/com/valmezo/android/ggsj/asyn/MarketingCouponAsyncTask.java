/*
 * Runs one coupon-table operation on a worker thread and passes the resulting coupon list to a
 * listener. The type chosen at construction selects one of four actions: a query, an insert
 * followed by a fresh query, a status update followed by a fresh query, or nothing. isInsertOK
 * carries the outcome of the insert or update. isHttp is only echoed back as the listener's first
 * argument.
 */
package com.valmezo.android.ggsj.asyn;

import android.content.Context;
import android.os.AsyncTask;

import com.valmezo.android.ggsj.bean.MarketingCouponInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.listener.GetMarketingCouponListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步进行库表操作
 */
public class MarketingCouponAsyncTask extends AsyncTask<String, String, Integer> {

	private Context contex = null;
	private GetMarketingCouponListListener listener = null;
	/**
	 * Stays false for type 1 and for any unlisted type such as 3; set to true for a plain query,
	 * where there is nothing to insert.
	 */
	private boolean isInsertOK = false;
	private int type = 0;
	private boolean isHttp = false;
	private DBHelper helper = null;

	/**
	 * The empty default means the listener receives an empty list, not null, when type is 1 or
	 * unlisted.
	 */
	private List<MarketingCouponInfo> marketingListSelect = new ArrayList<MarketingCouponInfo>();
	private List<MarketingCouponInfo> marketingListInsert = new ArrayList<MarketingCouponInfo>();
	
	/**
	 * 
	 * @param context
	 * @param type
	 * 		0:数据查询; 1:不做处理; 2:数据插入; 4:更新卡券状态
	 * @param isHttp
	 * @param marketingList
	 * @param getMarketingCouponListListener
	 */
	public MarketingCouponAsyncTask(Context context, int type, boolean isHttp, List<MarketingCouponInfo> marketingList,
			GetMarketingCouponListListener getMarketingCouponListListener) {
		this.contex = context;
		this.type = type;
		this.isHttp = isHttp;
		// The caller's list is the input for both insert (type 2) and update (type 4); types 0 and
		// 1 ignore it.
		this.marketingListInsert = marketingList;
		this.listener = getMarketingCouponListListener;
	}

	@Override
	protected Integer doInBackground(String... params) {

		if (type == 0) { // 数据查询
			isInsertOK = true;
			helper = new DBHelper(contex);
			marketingListSelect = helper.getDataFromMarketingCouponTable();

		} else if (type == 1) { // 不做处理

		} else if (type == 2) { // 数据插入
			helper = new DBHelper(contex);
			isInsertOK = helper.insert_Into_Coupons_Table(marketingListInsert);
			// Queries again after the insert so the listener sees the whole table, not just the
			// new rows, whatever isInsertOK turned out to be.
			marketingListSelect = helper.getDataFromMarketingCouponTable();

		} else if (type == 4) { // 更改本地的卡券状态
			helper = new DBHelper(contex);
			// 修改数据库表中的券状态
			isInsertOK = helper.updateCouponsTableById(marketingListInsert);
			// 并重新查询数据库中的卡券数据
			marketingListSelect = helper.getDataFromMarketingCouponTable();
		}

		// Returns 1 on every path, so the check in onPostExecute passes whenever a listener is
		// set.
		return 1;
	}

	@Override
	protected void onPostExecute(Integer integer) {

		super.onPostExecute(integer);
		if (listener != null && integer == 1) {

			// isHttp only changes the first flag; isInsertOK and the list are passed the same way
			// in both branches.
			if (isHttp) {
				listener.onMarketingCoupon(true, isInsertOK, marketingListSelect);
			} else {
				listener.onMarketingCoupon(false, isInsertOK, marketingListSelect);
			}
		}

	}

}
