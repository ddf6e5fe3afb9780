/*
 * Lets the user pick coupons found by a server query keyed on the "from" extra, then hands the
 * picks on. onCreate empties the static selection maps of VerifyCouponListAdapter, sets up the tab
 * headers and pager, and sends the query. The query's callback picks one of three layouts: a plain
 * list of the returned single coupons, a grouped list built by refreshListview, or a three-tab
 * pager whose lists are placed on this activity's own Intent. refreshListview sorts and groups
 * coupons on a worker thread, then posts message 1 to handler, which attaches the adapter on the
 * handler's thread. The confirm button reads the adapter's static checkMap and countMap and widens
 * each pick to its chosen count with same-kind coupons from backupInfoList. It then either returns
 * the picks with result code 100 or opens ChosenCouponsDoneActivity.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.VerifyCouponListAdapter;
import com.valmezo.android.ggsj.bean.AllCouponsFromQuery;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;
import com.valmezo.android.ggsj.fragment.AvailableCouponsFragment;
import com.valmezo.android.ggsj.fragment.InvalidCouponsFragment;
import com.valmezo.android.ggsj.fragment.UsedCouponsFragment;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.QueryCouponsListener;
import com.valmezo.android.ggsj.utils.CommonUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckCouponsActivityNew extends BaseActivity implements View.OnClickListener {
    public static final String REFRESH_FRAGMENT_BROADCAST = "refresh_fragment_broadcast";
    /**
     * Tab headers for the usable, used and unusable pages, in pager order 0, 1, 2; the query
     * callback writes counts into their labels when the tabbed layout is chosen.
     */
    private TextView view1;// 头标
    private TextView view2;
    private TextView view3;
    private ArrayList<Fragment> fragmentList;// Tab页面列表
    private int currIndex;// 当前页卡编号
    private int offset;
    private int bmpW;// 页卡宽度
    /**
     * Query key taken from the "from" extra; it stays "" when the extra is absent.
     * CommonUtils.phonenumberCheck on it decides the layout, whether picks are widened in onClick,
     * and the "phoneOrValue" extra.
     */
    private String from = "";
    /**
     * Last successful query result. onClick reads its desk type and name, and it is only assigned
     * in the callback's success branch.
     */
    private AllCouponsFromQuery allCouponsFromQuery;
    /**
     * Counts reported by the query; the used and unusable counts decide between the single list
     * and the tabs.
     */
    private int usedCount = 0;
    private int invalidCount = 0;
    private int usableCount = 0;
    private Button verifyButton;
    /**
     * List used whenever the tabs are not shown; handler case 1 and the callback both attach
     * adapters to it.
     */
    private ListView singleTypeListview;
    private VerifyCouponListAdapter verifyCouponListAdapter;
    private ViewPager mPager;// 页卡内容
    private AvailableCouponsFragment availableCouponsFragment;
    private UsedCouponsFragment usedCouponsFragment;
    private InvalidCouponsFragment invalidCouponsFragment;
    private LinearLayout viewpagerLay, noCouponsTip;
    private LinearLayout tabLay;
    private FrameLayout singleLay;
    /**
     * Coupons behind the single list. onClick looks rows up here by the positions stored in
     * checkMap, so it has to be the same list, in the same order, the adapter was built with.
     * refreshListview replaces it with the grouped list from its worker thread.
     */
    private List<CouponQueryResultBean> couponInfoList;
    /**
     * Ungrouped copy of every coupon put in the single list, filled before grouping drops
     * same-kind duplicates. onClick searches it for extra coupons of a picked kind and passes it
     * on as "allCoupons".
     */
    private ArrayList<CouponQueryResultBean> backupInfoList;
    /**
     * Coupons chosen by the last confirm tap, including the same-kind coupons added to reach each
     * chosen count.
     */
    private List<CouponQueryResultBean> verifyBeans;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity object, so
     * handleMessage runs there. refreshListview posts here from its worker thread so that views
     * are only touched on this thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent by refreshListview when grouping is done. arg1 is the number of leading
                // entries that were grouped from coupons whose useLimit is not "0", and it goes to
                // the adapter together with mode 1. An empty list leaves the previous adapter in
                // place.
                case 1:
                    if (couponInfoList != null && couponInfoList.size() > 0) {
                        verifyCouponListAdapter = new VerifyCouponListAdapter(CheckCouponsActivityNew.this, couponInfoList, 1, msg.arg1, handler);
                        singleTypeListview.setAdapter(verifyCouponListAdapter);
                    }
                    break;
                // arg1 carries a count for the confirm label, and 0 or less shows the plain label.
                // For example, arg1 of 3 gives "确定(共3张)".
                case 6:
                    if (msg.arg1 > 0) {
                        verifyButton.setText("确定(共" + msg.arg1 + "张)");
                    } else {
                        verifyButton.setText("确定");
                    }
                    break;
            }
        }
    };

    /**
     * The selection maps are static fields of VerifyCouponListAdapter, so they outlive any one
     * activity. They are emptied before any list is built, and again on the back arrow, so that
     * earlier picks never carry into this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VerifyCouponListAdapter.checkMap.clear();
        VerifyCouponListAdapter.countMap.clear();
        VerifyCouponListAdapter.initCountMap.clear();
        setContentView(R.layout.activity_check_coupons_activity_new);
        setTitle("选择优惠券");
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyCouponListAdapter.checkMap.clear();
                VerifyCouponListAdapter.countMap.clear();
                VerifyCouponListAdapter.initCountMap.clear();
                CheckCouponsActivityNew.this.finish();
            }
        });
        noCouponsTip = (LinearLayout) findViewById(R.id.no_coupon_tip);
        singleTypeListview = (ListView) findViewById(R.id.single_listview);
        viewpagerLay = (LinearLayout) findViewById(R.id.viewpager_lay);
        // The pager area starts visible with its tab strip hidden; the strip is only shown once
        // the query reports used or unusable coupons.
        viewpagerLay.setVisibility(View.VISIBLE);
        tabLay = (LinearLayout) findViewById(R.id.tablay);
        tabLay.setVisibility(View.GONE);
        singleLay = (FrameLayout) findViewById(R.id.single_lay);
        verifyButton = (Button) findViewById(R.id.confirm_verify_btn);
        // Confirm taps are handled by this activity's own onClick.
        verifyButton.setOnClickListener(this);

        // The three fragments must exist before InitViewPager, which puts them into the pager in
        // this order.
        availableCouponsFragment = AvailableCouponsFragment.newInstance();
        usedCouponsFragment = UsedCouponsFragment.newInstance();
        invalidCouponsFragment = InvalidCouponsFragment.newInstance();
        couponInfoList = new ArrayList<CouponQueryResultBean>();
        // The extras are checked for null first, so a launch without "from" keeps the "" default.
        if (this.getIntent() != null && this.getIntent().getExtras() != null && this.getIntent().hasExtra("from")) {
            from = this.getIntent().getExtras().getString("from");
        }
        // InitTextView has to run before the query returns, because the callback writes tab labels
        // into view1 to view3.
        InitTextView();
        InitViewPager();
        // Created before the query is sent, because both the callback and refreshListview add to
        // it.
        backupInfoList = new ArrayList<CouponQueryResultBean>();
        Map<String, String> param = new HashMap<String, String>();
        // from is sent under the key "coupons", whichever kind of value it holds.
        param.put("coupons", from);
        GGSJHttpRequest.queryCouponsByPhoneOrKeyValue(param, this, new QueryCouponsListener() {
            @Override
            public void onQueryCoupons(boolean hadCoupon, AllCouponsFromQuery allQueryCoupons) {

                // A query that reports no coupons, or that returns no result object, falls through
                // to the final else, which shows only the no-coupon tip.
                if (hadCoupon && allQueryCoupons != null) {
                    allCouponsFromQuery = allQueryCoupons;
                    // These three count fields choose the layout below; the tab labels use the
                    // sizes of the lists instead.
                    usedCount = allQueryCoupons.getUsedCount();
                    invalidCount = allQueryCoupons.getUnusableCount();
                    usableCount = allQueryCoupons.getUsableCount();
                    // When from fails the phone number check, the coupons from getSingleCoupons
                    // are shown as they arrive, with no sorting or grouping.
                    if (!CommonUtils.phonenumberCheck(from)) {
                        //输入的为优惠券券号码，只显示该券
                        singleLay.setVisibility(View.VISIBLE);
                        viewpagerLay.setVisibility(View.GONE);
                        couponInfoList = allQueryCoupons.getSingleCoupons();
                        // refreshListview is not called on this path, so backupInfoList is filled
                        // here for onClick's use.
                        backupInfoList.addAll(couponInfoList);
                        boolean isQuantity = false;
                        // The first coupon's useLimit sets the adapter's quantity flag: "1" gives
                        // 1 and any other value gives 0.
                        if (couponInfoList.get(0).getUseLimit().equals("1")) {
                            isQuantity = true;
                        } else {
                            isQuantity = false;
                        }
                        String status = couponInfoList.get(0).getUseStatus();
                        // Confirm stays visible only when the first coupon's useStatus is "1".
                        if (!status.equals("1")) {
                            verifyButton.setVisibility(View.GONE);
                        }
                        if (couponInfoList.size() == 0 || couponInfoList == null) {
                            noCouponsTip.setVisibility(View.VISIBLE);
                            singleTypeListview.setVisibility(View.GONE);
                        } else {
                            singleTypeListview.setVisibility(View.VISIBLE);
                            // Mode 2 marks the single-coupon list; the grouped list in handler
                            // case 1 uses mode 1 instead.
                            verifyCouponListAdapter = new VerifyCouponListAdapter(CheckCouponsActivityNew.this, couponInfoList, 2, isQuantity ? 1 : 0, handler);
                            singleTypeListview.setAdapter(verifyCouponListAdapter);
                        }
                    } else {
                        if ((usedCount == 0 && invalidCount == 0)) {//没有已用和不可用的券时，不显示页卡
                            // With nothing usable there is nothing to confirm, so the button is
                            // hidden along with the list.
                            if (usableCount == 0) {//一张可用的都没有，隐藏按钮
                                noCouponsTip.setVisibility(View.VISIBLE);
                                singleLay.setVisibility(View.VISIBLE);
                                singleTypeListview.setVisibility(View.GONE);
                                viewpagerLay.setVisibility(View.GONE);
                                verifyButton.setVisibility(View.GONE);
                            } else {//只有可用券时，直接显示列表
                                singleLay.setVisibility(View.VISIBLE);
                                viewpagerLay.setVisibility(View.GONE);
                                // Only usable coupons are grouped here. refreshListview works
                                // asynchronously, so the list stays empty until handler case 1
                                // attaches the adapter.
                                couponInfoList = allQueryCoupons.getUsableCoupons();
                                refreshListview();
                            }
                        } else {

                            // Tabs are used as soon as either the used or the unusable count is
                            // nonzero, even when the usable count is 0.
                            singleLay.setVisibility(View.GONE);
                            viewpagerLay.setVisibility(View.VISIBLE);
                            tabLay.setVisibility(View.VISIBLE);
                            //将数据保存到Intent中
                            CheckCouponsActivityNew.this.getIntent().putExtra("usable", (Serializable) allQueryCoupons.getUsableCoupons());
                            // A null desk name or type is stored as "", so these two extras always
                            // hold a string.
                            CheckCouponsActivityNew.this.getIntent().putExtra("deskNo", allQueryCoupons.getDeskName() == null ? "" : allQueryCoupons.getDeskName());
                            CheckCouponsActivityNew.this.getIntent().putExtra("deskType", allQueryCoupons.getDeskType() == null ? "" : allQueryCoupons.getDeskType());
                            CheckCouponsActivityNew.this.getIntent().putExtra("used", (Serializable) allQueryCoupons.getUsedCoupons());
                            CheckCouponsActivityNew.this.getIntent().putExtra("unusable", (Serializable) allQueryCoupons.getUnusableCoupons());

                            // Labels show the size of each returned list. For example, two usable
                            // coupons give "可用 (2)".
                            view1.setText("可用 (" + allQueryCoupons.getUsableCoupons().size() + ")");
                            view2.setText("已用 (" + allQueryCoupons.getUsedCoupons().size() + ")");
                            view3.setText("不可用 (" + allQueryCoupons.getUnusableCoupons().size() + ")");
                            // The fragments are refreshed only after the extras above are written,
                            // so anything they read from this activity's Intent already holds the
                            // new lists.
                            availableCouponsFragment.refreshListview();
                            usedCouponsFragment.refreshListview();
                            invalidCouponsFragment.refreshListview();
                        }
                    }
                } else {//一张券都查不到！
                    // No coupons at all: the no-coupon tip is shown in the single area, and both
                    // the list and the confirm button are hidden.
                    noCouponsTip.setVisibility(View.VISIBLE);
                    singleLay.setVisibility(View.VISIBLE);
                    singleTypeListview.setVisibility(View.GONE);
                    viewpagerLay.setVisibility(View.GONE);
                    verifyButton.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Groups couponInfoList so that each kind of coupon appears once with its count, then posts
     * message 1 to handler. The copy into backupInfoList runs on the calling thread before the
     * worker starts. It therefore keeps every coupon in the order received, including those the
     * grouping later drops.
     */
    public void refreshListview() {
        this.backupInfoList.addAll(couponInfoList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // tempMap maps each group key to the number of coupons that share it. It is used
                // by both grouping passes and by the count pass, so a single key can count coupons
                // from both halves.
                Map<String, Integer> tempMap = new HashMap<String, Integer>();
                List<CouponQueryResultBean> documents = new ArrayList<CouponQueryResultBean>();
                // netList holds coupons with useLimit "0", documents holds the rest, netOwnListaft
                // collects the kept entry of each group for one pass at a time, and sortedList
                // joins the two passes.
                List<CouponQueryResultBean> netList = new ArrayList<CouponQueryResultBean>();
                List<CouponQueryResultBean> sortedList = new ArrayList<CouponQueryResultBean>();
                List<CouponQueryResultBean> netOwnListaft = new ArrayList<CouponQueryResultBean>();
                // A null or empty list sends no message, so no new adapter is set.
                if (couponInfoList != null && couponInfoList.size() > 0) {
                    // A single coupon needs no ordering.
                    if (couponInfoList.size() > 1) {
                        // The earliest end date comes first, so the first coupon met in each
                        // group, which is the one kept, is the one that ends soonest. End times
                        // are parsed with the pattern yyyy-MM-dd.
                        final SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                        Collections.sort(couponInfoList, new Comparator<CouponQueryResultBean>() {
                            public int compare(final CouponQueryResultBean arg0, final CouponQueryResultBean arg1) {
                                Date time0 = null;
                                Date time1 = null;
                                try {
                                    time0 = sf.parse(arg0.getEndTime());
                                    time1 = sf.parse(arg1.getEndTime());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                return time0.compareTo(time1);
                            }
                        });
                    }
                    // Coupons whose useLimit is "0" go to netList and are grouped second; any
                    // other useLimit goes to documents, which is grouped first and shown at the
                    // head of the list.
                    for (int i = 0; i < couponInfoList.size(); i++) {
                        CouponQueryResultBean resultBean = couponInfoList.get(i);
                        String verifyType = resultBean.getUseLimit();
                        if (verifyType.equals("0")) {
                            netList.add(resultBean);
                        } else {
                            documents.add(resultBean);
                        }
                    }

                    // Each coupon gets a key made of a prefix and an identity. The prefix is
                    // "netown" for verifyType "2" with isMyOwn "1", "net" for verifyType "2"
                    // otherwise, and "face" for any other verifyType. The identity is couponDetail
                    // when actKeyType is "2"; otherwise it is marketingActivityId plus prizeLevel
                    // for couponType "4", and marketingActivityId alone for other types. The first
                    // coupon with a new key is kept with count 1; later ones only add 1 to the
                    // count.
                    netOwnListaft.clear();
                    for (int i = 0; i < documents.size(); i++) {
                        CouponQueryResultBean resultBean = documents.get(i);
                        String isOwnType = resultBean.getVerifyType();
                        if (isOwnType.equals("2")) {
                            String ownType = resultBean.getIsMyOwn();
                            if (ownType.equals("1")) {
                                // With actKeyType "2" the group is the couponDetail value. For
                                // example, two own coupons with couponDetail D both map to
                                // "netownD", so one entry with count 2 remains.
                                if (resultBean.getActKeyType().equals("2")) {
                                    if (!tempMap.containsKey("netown" + resultBean.getCouponDetail())) {
                                        tempMap.put("netown" + resultBean.getCouponDetail(), 1);
                                        netOwnListaft.add(resultBean);
                                    } else {
                                        tempMap.put("netown" + resultBean.getCouponDetail(), tempMap.get("netown" + resultBean.getCouponDetail()) + 1);
                                    }
                                } else {
                                    // This branch and the else-if chain below choose the same key,
                                    // so the outer containsKey test does not change which group a
                                    // coupon joins.
                                    if (!tempMap.containsKey("netown" + resultBean.getMarketingActivityId())) {

                                        // couponType "4" splits an activity by prize level. For
                                        // example, activity A with prizeLevel 1 and prizeLevel 2
                                        // gives the keys "netownA1" and "netownA2", which are
                                        // separate entries.
                                        if (resultBean.getCouponType().equals("4")) {
                                            if (!tempMap.containsKey("netown" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel())) {
                                                tempMap.put("netown" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), 1);
                                                netOwnListaft.add(resultBean);
                                            } else {
                                                tempMap.put("netown" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), tempMap.get("netown" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel()) + 1);
                                            }

                                        } else {
                                            if (!tempMap.containsKey("netown" + resultBean.getMarketingActivityId())) {
                                                tempMap.put("netown" + resultBean.getMarketingActivityId(), 1);
                                                netOwnListaft.add(resultBean);
                                            } else {
                                                tempMap.put("netown" + resultBean.getMarketingActivityId(), tempMap.get("netown" + resultBean.getMarketingActivityId()) + 1);
                                            }
                                        }
                                    } else if (resultBean.getCouponType().equals("4")) {
                                        if (!tempMap.containsKey("netown" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel())) {
                                            tempMap.put("netown" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), 1);
                                            netOwnListaft.add(resultBean);
                                        } else {
                                            tempMap.put("netown" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), tempMap.get("netown" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel()) + 1);
                                        }

                                    } else {
                                        if (!tempMap.containsKey("netown" + resultBean.getMarketingActivityId())) {
                                            tempMap.put("netown" + resultBean.getMarketingActivityId(), 1);
                                            netOwnListaft.add(resultBean);
                                        } else {
                                            tempMap.put("netown" + resultBean.getMarketingActivityId(), tempMap.get("netown" + resultBean.getMarketingActivityId()) + 1);
                                        }

                                    }
                                }

                                // Sorts the kept entries by isMyOwn, highest first, after each
                                // verifyType "2" coupon. isMyOwn must parse as an integer, or
                                // Integer.valueOf throws NumberFormatException on the worker
                                // thread.
                                Collections.sort(netOwnListaft, new Comparator<CouponQueryResultBean>() {
                                    public int compare(final CouponQueryResultBean arg0, final CouponQueryResultBean arg1) {
                                        Integer time0 = Integer.valueOf(arg0.getIsMyOwn());
                                        return Integer.valueOf(arg1.getIsMyOwn()).compareTo(time0);
                                    }
                                });
                            } else {
                                // Coupons with verifyType "2" but isMyOwn other than "1" are keyed
                                // under the "net" prefix, so they never merge with "netown"
                                // entries of the same identity.
                                if (resultBean.getActKeyType().equals("2")) {
                                    if (!tempMap.containsKey("net" + resultBean.getCouponDetail())) {
                                        tempMap.put("net" + resultBean.getCouponDetail(), 1);
                                        netOwnListaft.add(resultBean);
                                    } else {
                                        tempMap.put("net" + resultBean.getCouponDetail(), tempMap.get("net" + resultBean.getCouponDetail()) + 1);
                                    }
                                } else {
                                    if (!tempMap.containsKey("net" + resultBean.getMarketingActivityId())) {

                                        if (resultBean.getCouponType().equals("4")) {
                                            if (!tempMap.containsKey("net" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel())) {
                                                tempMap.put("net" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), 1);
                                                netOwnListaft.add(resultBean);
                                            } else {
                                                tempMap.put("net" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), tempMap.get("net" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel()) + 1);
                                            }

                                        } else {
                                            if (!tempMap.containsKey("net" + resultBean.getMarketingActivityId())) {
                                                tempMap.put("net" + resultBean.getMarketingActivityId(), 1);
                                                netOwnListaft.add(resultBean);
                                            } else {
                                                tempMap.put("net" + resultBean.getMarketingActivityId(), tempMap.get("net" + resultBean.getMarketingActivityId()) + 1);
                                            }
                                        }
                                    } else if (resultBean.getCouponType().equals("4")) {
                                        if (!tempMap.containsKey("net" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel())) {
                                            tempMap.put("net" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), 1);
                                            netOwnListaft.add(resultBean);
                                        } else {
                                            tempMap.put("net" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), tempMap.get("net" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel()) + 1);
                                        }

                                    } else {
                                        if (!tempMap.containsKey("net" + resultBean.getMarketingActivityId())) {
                                            tempMap.put("net" + resultBean.getMarketingActivityId(), 1);
                                            netOwnListaft.add(resultBean);
                                        } else {
                                            tempMap.put("net" + resultBean.getMarketingActivityId(), tempMap.get("net" + resultBean.getMarketingActivityId()) + 1);
                                        }

                                    }
                                }
                                Collections.sort(netOwnListaft, new Comparator<CouponQueryResultBean>() {
                                    public int compare(final CouponQueryResultBean arg0, final CouponQueryResultBean arg1) {
                                        Integer time0 = Integer.valueOf(arg0.getIsMyOwn());
                                        return Integer.valueOf(arg1.getIsMyOwn()).compareTo(time0);
                                    }
                                });
                            }
                        } else {
                            // Any verifyType other than "2" uses the "face" prefix. For example,
                            // three such coupons of activity A that are not couponType "4" all map
                            // to "faceA": the first is kept and the count reaches 3.
                            if (resultBean.getActKeyType().equals("2")) {
                                if (!tempMap.containsKey("face" + resultBean.getCouponDetail())) {
                                    tempMap.put("face" + resultBean.getCouponDetail(), 1);
                                    netOwnListaft.add(resultBean);
                                } else {
                                    tempMap.put("face" + resultBean.getCouponDetail(), tempMap.get("face" + resultBean.getCouponDetail()) + 1);
                                }
                            } else {
                                if (!tempMap.containsKey("face" + resultBean.getMarketingActivityId())) {

                                    if (resultBean.getCouponType().equals("4")) {
                                        if (!tempMap.containsKey("face" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel())) {
                                            tempMap.put("face" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), 1);
                                            netOwnListaft.add(resultBean);
                                        } else {
                                            tempMap.put("face" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), tempMap.get("face" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel()) + 1);
                                        }

                                    } else {
                                        if (!tempMap.containsKey("face" + resultBean.getMarketingActivityId())) {
                                            tempMap.put("face" + resultBean.getMarketingActivityId(), 1);
                                            netOwnListaft.add(resultBean);
                                        } else {
                                            tempMap.put("face" + resultBean.getMarketingActivityId(), tempMap.get("face" + resultBean.getMarketingActivityId()) + 1);
                                        }
                                    }
                                } else if (resultBean.getCouponType().equals("4")) {
                                    if (!tempMap.containsKey("face" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel())) {
                                        tempMap.put("face" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), 1);
                                        netOwnListaft.add(resultBean);
                                    } else {
                                        tempMap.put("face" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), tempMap.get("face" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel()) + 1);
                                    }

                                } else {
                                    if (!tempMap.containsKey("face" + resultBean.getMarketingActivityId())) {
                                        tempMap.put("face" + resultBean.getMarketingActivityId(), 1);
                                        netOwnListaft.add(resultBean);
                                    } else {
                                        tempMap.put("face" + resultBean.getMarketingActivityId(), tempMap.get("face" + resultBean.getMarketingActivityId()) + 1);
                                    }

                                }
                            }
                        }
                    }
                    // Collections.sort is stable, so this orders the kept entries by verifyType as
                    // an integer, highest first, so "2" comes before "1". Entries with equal
                    // verifyType keep the order left by the end-date and isMyOwn sorts.
                    Collections.sort(netOwnListaft, new Comparator<CouponQueryResultBean>() {
                        public int compare(final CouponQueryResultBean arg0, final CouponQueryResultBean arg1) {
                            Integer time0 = Integer.valueOf(arg0.getVerifyType());
                            return Integer.valueOf(arg1.getVerifyType()).compareTo(time0);
                        }
                    });

                    // Read before the netList entries are appended, so it counts exactly the
                    // leading entries taken from coupons whose useLimit is not "0".
                    final int netOwnSize = netOwnListaft.size();
                    sortedList.addAll(netOwnListaft);
                    // The same list is reused for the second pass, so it is emptied once its
                    // entries are copied into sortedList.
                    netOwnListaft.clear();
                    // Same keying as the first pass. tempMap is not reset, so a netList coupon
                    // whose key was already seen in documents is only added to that count and is
                    // not listed again.
                    for (int i = 0; i < netList.size(); i++) {
                        CouponQueryResultBean resultBean = netList.get(i);
                        String isOwnType = resultBean.getVerifyType();
                        if (isOwnType.equals("2")) {
                            String ownType = resultBean.getIsMyOwn();
                            if (ownType.equals("1")) {
                                if (resultBean.getActKeyType().equals("2")) {
                                    if (!tempMap.containsKey("netown" + resultBean.getCouponDetail())) {
                                        tempMap.put("netown" + resultBean.getCouponDetail(), 1);
                                        netOwnListaft.add(resultBean);
                                    } else {
                                        tempMap.put("netown" + resultBean.getCouponDetail(), tempMap.get("netown" + resultBean.getCouponDetail()) + 1);
                                    }
                                } else {
                                    if (!tempMap.containsKey("netown" + resultBean.getMarketingActivityId())) {

                                        if (resultBean.getCouponType().equals("4")) {
                                            if (!tempMap.containsKey("netown" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel())) {
                                                tempMap.put("netown" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), 1);
                                                netOwnListaft.add(resultBean);
                                            } else {
                                                tempMap.put("netown" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), tempMap.get("netown" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel()) + 1);
                                            }

                                        } else {
                                            if (!tempMap.containsKey("netown" + resultBean.getMarketingActivityId())) {
                                                tempMap.put("netown" + resultBean.getMarketingActivityId(), 1);
                                                netOwnListaft.add(resultBean);
                                            } else {
                                                tempMap.put("netown" + resultBean.getMarketingActivityId(), tempMap.get("netown" + resultBean.getMarketingActivityId()) + 1);
                                            }
                                        }
                                    } else if (resultBean.getCouponType().equals("4")) {
                                        if (!tempMap.containsKey("netown" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel())) {
                                            tempMap.put("netown" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), 1);
                                            netOwnListaft.add(resultBean);
                                        } else {
                                            tempMap.put("netown" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), tempMap.get("netown" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel()) + 1);
                                        }

                                    } else {
                                        if (!tempMap.containsKey("netown" + resultBean.getMarketingActivityId())) {
                                            tempMap.put("netown" + resultBean.getMarketingActivityId(), 1);
                                            netOwnListaft.add(resultBean);
                                        } else {
                                            tempMap.put("netown" + resultBean.getMarketingActivityId(), tempMap.get("netown" + resultBean.getMarketingActivityId()) + 1);
                                        }

                                    }
                                }

                                Collections.sort(netOwnListaft, new Comparator<CouponQueryResultBean>() {
                                    public int compare(final CouponQueryResultBean arg0, final CouponQueryResultBean arg1) {
                                        Integer time0 = Integer.valueOf(arg0.getIsMyOwn());
                                        return Integer.valueOf(arg1.getIsMyOwn()).compareTo(time0);
                                    }
                                });
                            } else {
                                if (resultBean.getActKeyType().equals("2")) {
                                    if (!tempMap.containsKey("net" + resultBean.getCouponDetail())) {
                                        tempMap.put("net" + resultBean.getCouponDetail(), 1);
                                        netOwnListaft.add(resultBean);
                                    } else {
                                        tempMap.put("net" + resultBean.getCouponDetail(), tempMap.get("net" + resultBean.getCouponDetail()) + 1);
                                    }
                                } else {
                                    if (!tempMap.containsKey("net" + resultBean.getMarketingActivityId())) {

                                        if (resultBean.getCouponType().equals("4")) {
                                            if (!tempMap.containsKey("net" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel())) {
                                                tempMap.put("net" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), 1);
                                                netOwnListaft.add(resultBean);
                                            } else {
                                                tempMap.put("net" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), tempMap.get("net" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel()) + 1);
                                            }


                                        } else {
                                            if (!tempMap.containsKey("net" + resultBean.getMarketingActivityId())) {
                                                tempMap.put("net" + resultBean.getMarketingActivityId(), 1);
                                                netOwnListaft.add(resultBean);
                                            } else {
                                                tempMap.put("net" + resultBean.getMarketingActivityId(), tempMap.get("net" + resultBean.getMarketingActivityId()) + 1);
                                            }
                                        }
                                    } else if (resultBean.getCouponType().equals("4")) {
                                        if (!tempMap.containsKey("net" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel())) {
                                            tempMap.put("net" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), 1);
                                            netOwnListaft.add(resultBean);
                                        } else {
                                            tempMap.put("net" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), tempMap.get("net" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel()) + 1);
                                        }

                                    } else {
                                        if (!tempMap.containsKey("net" + resultBean.getMarketingActivityId())) {
                                            tempMap.put("net" + resultBean.getMarketingActivityId(), 1);
                                            netOwnListaft.add(resultBean);
                                        } else {
                                            tempMap.put("net" + resultBean.getMarketingActivityId(), tempMap.get("net" + resultBean.getMarketingActivityId()) + 1);
                                        }

                                    }
                                }
                                Collections.sort(netOwnListaft, new Comparator<CouponQueryResultBean>() {
                                    public int compare(final CouponQueryResultBean arg0, final CouponQueryResultBean arg1) {
                                        Integer time0 = Integer.valueOf(arg0.getIsMyOwn());
                                        return Integer.valueOf(arg1.getIsMyOwn()).compareTo(time0);
                                    }
                                });
                            }
                        } else {
                            if (resultBean.getActKeyType().equals("2")) {
                                if (!tempMap.containsKey("face" + resultBean.getCouponDetail())) {
                                    tempMap.put("face" + resultBean.getCouponDetail(), 1);
                                    netOwnListaft.add(resultBean);
                                } else {
                                    tempMap.put("face" + resultBean.getCouponDetail(), tempMap.get("face" + resultBean.getCouponDetail()) + 1);
                                }
                            } else {
                                if (!tempMap.containsKey("face" + resultBean.getMarketingActivityId())) {

                                    if (resultBean.getCouponType().equals("4")) {
                                        if (!tempMap.containsKey("face" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel())) {
                                            tempMap.put("face" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), 1);
                                            netOwnListaft.add(resultBean);
                                        } else {
                                            tempMap.put("face" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), tempMap.get("face" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel()) + 1);
                                        }

                                    } else {
                                        if (!tempMap.containsKey("face" + resultBean.getMarketingActivityId())) {
                                            tempMap.put("face" + resultBean.getMarketingActivityId(), 1);
                                            netOwnListaft.add(resultBean);
                                        } else {
                                            tempMap.put("face" + resultBean.getMarketingActivityId(), tempMap.get("face" + resultBean.getMarketingActivityId()) + 1);
                                        }
                                    }
                                } else if (resultBean.getCouponType().equals("4")) {
                                    if (!tempMap.containsKey("face" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel())) {
                                        tempMap.put("face" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), 1);
                                        netOwnListaft.add(resultBean);
                                    } else {
                                        tempMap.put("face" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel(), tempMap.get("face" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel()) + 1);
                                    }

                                } else {
                                    if (!tempMap.containsKey("face" + resultBean.getMarketingActivityId())) {
                                        tempMap.put("face" + resultBean.getMarketingActivityId(), 1);
                                        netOwnListaft.add(resultBean);
                                    } else {
                                        tempMap.put("face" + resultBean.getMarketingActivityId(), tempMap.get("face" + resultBean.getMarketingActivityId()) + 1);
                                    }

                                }
                            }
                        }
                    }
                    // The second half gets its own verifyType sort and is never mixed with the
                    // first half.
                    Collections.sort(netOwnListaft, new Comparator<CouponQueryResultBean>() {
                        public int compare(final CouponQueryResultBean arg0, final CouponQueryResultBean arg1) {
                            Integer time0 = Integer.valueOf(arg0.getVerifyType());
                            return Integer.valueOf(arg1.getVerifyType()).compareTo(time0);
                        }
                    });
                    // Final order: all first-pass entries, then all netList entries.
                    sortedList.addAll(netOwnListaft);
                    // couponInfoList is replaced here on the worker thread. The adapter built in
                    // handler case 1 and the positions onClick reads both refer to this grouped
                    // list.
                    couponInfoList = sortedList;
                    // Every kept entry's key is already in tempMap, so each count becomes its
                    // group size as a string. For example, the "faceA" entry above gets "3". The
                    // "1" fallbacks only apply to a key missing from the map.
                    for (int i = 0; i < couponInfoList.size(); i++) {
                        CouponQueryResultBean resultBean = couponInfoList.get(i);
                        String isOwnType = resultBean.getVerifyType();
                        if (isOwnType.equals("2")) {
                            String ownType = resultBean.getIsMyOwn();
                            if (ownType.equals("1")) {
                                if (resultBean.getActKeyType().equals("2")) {
                                    if (!tempMap.containsKey("netown" + resultBean.getCouponDetail())) {
                                        resultBean.setCount("1");
                                    } else {
                                        resultBean.setCount("" + tempMap.get("netown" + resultBean.getCouponDetail()));
                                    }
                                } else {
                                    if (!tempMap.containsKey("netown" + resultBean.getMarketingActivityId())) {

                                        if (resultBean.getCouponType().equals("4")) {
                                            if (!tempMap.containsKey("netown" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel())) {
                                                resultBean.setCount("1");
                                            } else {
                                                resultBean.setCount("" + tempMap.get("netown" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel()));
                                            }
                                        } else {
                                            if (!tempMap.containsKey("netown" + resultBean.getMarketingActivityId())) {
                                                resultBean.setCount("1");
                                            } else {
                                                resultBean.setCount("" + tempMap.get("netown" + resultBean.getMarketingActivityId()));
                                            }
                                        }
                                    } else if (resultBean.getCouponType().equals("4")) {
                                        if (!tempMap.containsKey("netown" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel())) {
                                            resultBean.setCount("1");
                                        } else {
                                            resultBean.setCount("" + tempMap.get("netown" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel()));
                                        }
                                    } else {
                                        if (!tempMap.containsKey("netown" + resultBean.getMarketingActivityId())) {
                                            resultBean.setCount("1");
                                        } else {
                                            resultBean.setCount("" + tempMap.get("netown" + resultBean.getMarketingActivityId()));
                                        }
                                    }
                                }
                            } else {
                                if (resultBean.getActKeyType().equals("2")) {
                                    if (!tempMap.containsKey("net" + resultBean.getCouponDetail())) {
                                        resultBean.setCount("1");
                                    } else {
                                        resultBean.setCount("" + tempMap.get("net" + resultBean.getCouponDetail()));
                                    }
                                } else {
                                    if (!tempMap.containsKey("net" + resultBean.getMarketingActivityId())) {

                                        if (resultBean.getCouponType().equals("4")) {
                                            if (!tempMap.containsKey("net" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel())) {
                                                resultBean.setCount("1");
                                            } else {
                                                resultBean.setCount("" + tempMap.get("net" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel()));
                                            }
                                        } else {
                                            if (!tempMap.containsKey("net" + resultBean.getMarketingActivityId())) {
                                                resultBean.setCount("1");
                                            } else {
                                                resultBean.setCount("" + tempMap.get("net" + resultBean.getMarketingActivityId()));
                                            }
                                        }
                                    } else if (resultBean.getCouponType().equals("4")) {
                                        if (!tempMap.containsKey("net" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel())) {
                                            resultBean.setCount("1");
                                        } else {
                                            resultBean.setCount("" + tempMap.get("net" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel()));
                                        }
                                    } else {
                                        if (!tempMap.containsKey("net" + resultBean.getMarketingActivityId())) {
                                            resultBean.setCount("1");
                                        } else {
                                            resultBean.setCount("" + tempMap.get("net" + resultBean.getMarketingActivityId()));
                                        }
                                    }
                                }
                            }
                        } else {
                            if (resultBean.getActKeyType().equals("2")) {
                                if (!tempMap.containsKey("face" + resultBean.getCouponDetail())) {
                                    resultBean.setCount("1");
                                } else {
                                    resultBean.setCount("" + tempMap.get("face" + resultBean.getCouponDetail()));
                                }
                            } else {
                                // For face coupons the key is chosen directly by couponType; this
                                // gives the same key as the grouping passes did.
                                if (resultBean.getCouponType().equals("4")) {
                                    if (!tempMap.containsKey("face" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel())) {
                                        resultBean.setCount("1");
                                    } else {
                                        resultBean.setCount("" + tempMap.get("face" + resultBean.getMarketingActivityId() + resultBean.getPrizeLevel()));
                                    }
                                } else {
                                    if (!tempMap.containsKey("face" + resultBean.getMarketingActivityId())) {
                                        resultBean.setCount("1");
                                    } else {
                                        resultBean.setCount("" + tempMap.get("face" + resultBean.getMarketingActivityId()));
                                    }
                                }
                            }
                        }
                    }
                    // Views cannot be touched from this thread, so the result goes to handler case
                    // 1 along with netOwnSize.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = netOwnSize;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Finds the three tab headers, styles the first one as selected to match the pager's starting
     * page 0, and binds each header to its page index.
     */
    public void InitTextView() {
        view1 = (TextView) findViewById(R.id.tv_guid1);
        view2 = (TextView) findViewById(R.id.tv_guid2);
        view3 = (TextView) findViewById(R.id.tv_guid3);

        view1.setTextColor(getResources().getColor(R.color.color_blue));
        view1.setBackgroundResource(R.drawable.table_bg);
        view2.setBackgroundColor(Color.WHITE);
        view3.setBackgroundColor(Color.WHITE);

        // The indices must match the order in which InitViewPager adds the fragments.
        view1.setOnClickListener(new txListener(0));
        view2.setOnClickListener(new txListener(1));
        view3.setOnClickListener(new txListener(2));
    }


    /**
     * Builds verifyBeans from the checked rows, widens them by count, and hands them on. checkMap
     * keys are positions in couponInfoList, and countMap holds the count chosen for each position.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_verify_btn:
                verifyBeans = new ArrayList<CouponQueryResultBean>();
                Map<Integer, Boolean> checkMap = VerifyCouponListAdapter.checkMap;
                Map<?, ?> countMap = VerifyCouponListAdapter.countMap;
                for (Integer key : checkMap.keySet()) {
                    // Only positions whose checkMap value is true are taken.
                    if (checkMap.get(key)) {
                        CouponQueryResultBean beanVerify = couponInfoList.get(key);
                        // The chosen count replaces the count set by grouping; the widening step
                        // below reads it back.
                        beanVerify.setCount("" + countMap.get(key));
                        verifyBeans.add(beanVerify);
                    }
                }
                // With nothing checked, a toast is shown and the screen stays open.
                if (verifyBeans.size() == 0) {
                    UITools.Toast("您还没有选中任何优惠券");
                    return;
                }
                //按选中的数量，将同类的其他优惠券一并加入verifyBeans
                if (CommonUtils.phonenumberCheck(from)) {
                    // beansList fixes the loop bound at the number of picks, so coupons appended
                    // to verifyBeans inside the loop are not widened themselves.
                    // verifyBeans.get(i) still reads the picks, which stay at the front.
                    List<CouponQueryResultBean> beansList = new ArrayList<CouponQueryResultBean>();
                    beansList.addAll(verifyBeans);
                    for (int i = 0; i < beansList.size(); i++) {
                        CouponQueryResultBean couponInfo = verifyBeans.get(i);
                        // actKeyType "2" picks are matched by couponDetail, the same identity the
                        // grouping used.
                        if (couponInfo.getActKeyType().equals("2")) {
                            List<CouponQueryResultBean> singleBeans = new ArrayList<CouponQueryResultBean>();
                            // Finds other coupons of the same kind in the ungrouped list. They
                            // must share couponDetail, fall in the same verifyType and isMyOwn
                            // split the grouping used, and have a different id.
                            for (int j = 0; j < backupInfoList.size(); j++) {
                                if (backupInfoList.get(j).getCouponDetail()
                                        .equals(couponInfo.getCouponDetail()) && !backupInfoList.get(j).getId().equals(couponInfo.getId())
                                        && sameSplit(backupInfoList.get(j), couponInfo)) {
                                    singleBeans.add(backupInfoList.get(j));
                                }
                            }
                            // With a count n above 1, n - 1 other coupons of the kind are added,
                            // so the kind reaches n in total. For example, count 3 with four
                            // matches adds the first two in backupInfoList order. A single match
                            // is added whole, and a count of 1 adds nothing.
                            if (singleBeans != null && singleBeans.size() > 0 && Integer.parseInt(couponInfo.getCount()) > 1) {
                                if (singleBeans.size() == 1) {
                                    verifyBeans.addAll(singleBeans);
                                }
                                if (singleBeans.size() > 1) {
                                    verifyBeans.addAll(singleBeans.subList(0, Integer.parseInt(couponInfo.getCount()) - 1));
                                }
                            }
                        } else {
                            List<CouponQueryResultBean> singleBeans = new ArrayList<CouponQueryResultBean>();
                            for (int j = 0; j < backupInfoList.size(); j++) {
                                // couponType "4" picks also need the same prizeLevel and
                                // marketingActivityId, as in the grouping key; other picks match
                                // on marketingActivityId alone.
                                if (couponInfo.getCouponType().equals("4")) {
                                    if (backupInfoList.get(j).getPrizeLevel().equals(couponInfo.getPrizeLevel())
                                            && !backupInfoList.get(j).getId().equals(couponInfo.getId()) &&
                                            sameSplit(backupInfoList.get(j), couponInfo) &&
                                            backupInfoList.get(j).getMarketingActivityId()
                                                    .equals(couponInfo.getMarketingActivityId())
                                            ) {
                                        singleBeans.add(backupInfoList.get(j));
                                    }
                                } else {
                                    if (backupInfoList.get(j).getMarketingActivityId()
                                            .equals(couponInfo.getMarketingActivityId())
                                            && !backupInfoList.get(j).getId().equals(couponInfo.getId()) &&
                                            sameSplit(backupInfoList.get(j), couponInfo)
                                            ) {
                                        singleBeans.add(backupInfoList.get(j));
                                    }
                                }
                            }
                            // Same widening rule as the actKeyType "2" case above.
                            if (singleBeans != null && singleBeans.size() > 0 && Integer.parseInt(couponInfo.getCount()) > 1) {
                                if (singleBeans.size() == 1) {
                                    verifyBeans.addAll(singleBeans);
                                }
                                if (singleBeans.size() > 1) {
                                    verifyBeans.addAll(singleBeans.subList(0, Integer.parseInt(couponInfo.getCount()) - 1));
                                }
                            }

                        }
                    }
                }
                // A caller that set the extra "add" to "1" receives the picks back under "addList"
                // with result code 100.
                if ("1".equals(CheckCouponsActivityNew.this.getIntent().getExtras().getString("add"))) {
                    Intent intent = new Intent();
                    intent.putExtra("addList", (Serializable) verifyBeans);
                    CheckCouponsActivityNew.this.setResult(100, intent);
                    finish();
                } else {
                    // Otherwise the picks, the ungrouped list and the desk details go to
                    // ChosenCouponsDoneActivity with request code 1. onActivityResult closes this
                    // screen too when that activity returns 100.
                    Intent intent = new Intent(this, ChosenCouponsDoneActivity.class);
                    // Desk type and name are only added when the query returned them.
                    if (allCouponsFromQuery.getDeskType() != null) {
                        intent.putExtra("deskType", allCouponsFromQuery.getDeskType());
                    }
                    if (allCouponsFromQuery.getDeskName() != null) {
                        intent.putExtra("deskNo", allCouponsFromQuery.getDeskName());
                    }
                    intent.putExtra("coupons", (Serializable) verifyBeans);
                    // The whole ungrouped list is passed, not just the picks.
                    intent.putExtra("allCoupons", this.backupInfoList);
                    // phoneOrValue is "2" when from fails the phone number check and "1" when it
                    // passes.
                    if (!CommonUtils.phonenumberCheck(from))
                        intent.putExtra("phoneOrValue", "2");
                    else intent.putExtra("phoneOrValue", "1");
                    CheckCouponsActivityNew.this.startActivityForResult(intent, 1);
                }
                break;
        }
    }

    /**
     * True when two coupons fall into the same key prefix used by the grouping. That means both
     * have a verifyType other than "2" (face), or both have verifyType "2" and agree on whether
     * isMyOwn is "1" (netown or net). For example, "2"/"1" against "2"/"0" gives false, and
     * verifyType "1" against "3" gives true.
     */
    private boolean sameSplit(CouponQueryResultBean a, CouponQueryResultBean b) {
        boolean aNet = a.getVerifyType().equals("2");
        boolean bNet = b.getVerifyType().equals("2");
        if (!aNet || !bNet) {
            return !aNet && !bNet;
        }
        return a.getIsMyOwn().equals("1") == b.getIsMyOwn().equals("1");
    }

    /**
     * Drops the previous picks whenever the screen comes back into view, for example on returning
     * from ChosenCouponsDoneActivity. The adapter's checkMap is left as it is.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //每次返回时清空
        if (verifyBeans != null && verifyBeans.size() > 0) {
            verifyBeans.clear();
        }
    }

    /**
     * Only request 1 with result 100 closes this screen; any other result leaves it open for a new
     * pick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1){
            if(resultCode==100){
                finish();
            }
        }
    }

    /*
     * 初始化ViewPager
     */
    public void InitViewPager() {
        // Pages are added in the order usable, used, unusable, which is the index order used by
        // txListener and onPageSelected.
        mPager = (ViewPager) findViewById(R.id.viewpager);
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(availableCouponsFragment);
        fragmentList.add(usedCouponsFragment);
        fragmentList.add(invalidCouponsFragment);
        // A limit of 3 keeps pages up to three positions away created; with three pages, that
        // covers all of them.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);
        // Keeps the header styling in step with swipes as well as header taps.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Serves a fixed list of fragments by position; the size of the list sets the page count.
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
            return list.get(arg0);
        }

    }

    /*
     * 头标点击监听
     */
    public class txListener implements View.OnClickListener {
        /**
         * Page index this header selects, fixed when the listener is created.
         */
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // The page change then runs MyOnPageChangeListener.onPageSelected, which updates the
            // header styling.
            mPager.setCurrentItem(index);
        }
    }

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        private int one = offset * 2 + bmpW;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Highlights the header of the selected page and greys the other two. Any index other than
         * 0 or 1 is treated as the third tab.
         */
        @Override
        public void onPageSelected(int arg0) {

            if (arg0 == 0) {
                view1.setTextColor(getResources().getColor(R.color.color_blue));
                view1.setBackgroundResource(R.drawable.table_bg);
                view2.setBackgroundColor(Color.WHITE);
                view3.setBackgroundColor(Color.WHITE);
                view2.setTextColor(Color.parseColor("#999999"));
                view3.setTextColor(Color.parseColor("#999999"));
            } else if (arg0 == 1) {
                view2.setTextColor(getResources().getColor(R.color.color_blue));
                view2.setBackgroundResource(R.drawable.table_bg);
                view1.setBackgroundColor(Color.WHITE);
                view3.setBackgroundColor(Color.WHITE);
                view1.setTextColor(Color.parseColor("#999999"));
                view3.setTextColor(Color.parseColor("#999999"));
            } else {
                view3.setTextColor(getResources().getColor(R.color.color_blue));
                view3.setBackgroundResource(R.drawable.table_bg);
                view2.setBackgroundColor(Color.WHITE);
                view1.setBackgroundColor(Color.WHITE);
                view2.setTextColor(Color.parseColor("#999999"));
                view1.setTextColor(Color.parseColor("#999999"));
            }
        }
    }


}
