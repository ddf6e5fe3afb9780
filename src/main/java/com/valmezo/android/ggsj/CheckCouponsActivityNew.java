/*
 * Lets the user pick coupons found by a phone number or a coupon code, then passes the picks on to
 * be written off. onCreate sends the "from" value to the coupon query. The callback either shows
 * one list (for a code, or for a phone number with only usable coupons) or fills the intent extras
 * and refreshes three tab fragments for usable, used and unusable coupons. For the phone-number
 * single list, refreshListview sorts and groups duplicates on a worker thread and posts the
 * grouped rows to handler, which builds the list adapter. Row selection and per-row counts live in
 * static maps on VerifyCouponListAdapter: onCreate and the back button clear them, and onClick
 * reads them to build verifyBeans, expanding each grouped row back into single coupons from
 * backupInfoList.
 */
package com.valmezo.android.ggsj;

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

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.VerifyCouponListAdapter;
import com.valmezo.android.ggsj.bean.AllCouponsFromQuery;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;
import com.valmezo.android.ggsj.fragment.AvailableCouponsFragment;
import com.valmezo.android.ggsj.fragment.InvalidCouponsFragment;
import com.valmezo.android.ggsj.fragment.UsedCouponsFragment;
import com.valmezo.android.ggsj.http.NewHttpReguest;
import com.valmezo.android.ggsj.listener.QueryCouponsListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.lidroid.xutils.http.RequestParams;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The activity itself listens only to the confirm button; the tab headers use txListener and the
 * back image uses its own inline listener.
 */
public class CheckCouponsActivityNew extends BaseActivity implements View.OnClickListener {
    private  ListView singleTypeListview;
    private Button verifyButton;
    private VerifyCouponListAdapter verifyCouponListAdapter;
    /**
     * Rows shown in the single list; after refreshListview it holds one representative coupon per
     * group, and the positions in checkMap and countMap index into it, so its order must stay
     * fixed while selections exist.
     */
    private List<CouponQueryResultBean> couponInfoList;
    private LinearLayout viewpagerLay;
    private LinearLayout noCouponsTip;
    private FrameLayout singleLay;
    private AllCouponsFromQuery allCouponsFromQuery;
    /**
     * Phone number or coupon code taken from the launching intent; CommonUtils.phonenumberCheck on
     * this value chooses code mode or phone mode, both in the query callback and in onClick.
     */
    private String from = "";
    private AvailableCouponsFragment availableCouponsFragment;
    private UsedCouponsFragment usedCouponsFragment;
    private InvalidCouponsFragment invalidCouponsFragment;
    private LinearLayout tabLay;
    private TextView view1,view2,view3;
    private ViewPager mPager;//页卡内容
    private ArrayList<Fragment> fragmentList;//Tab页面列表
    private int currIndex;//当前页卡编号
    private int bmpW;//底部横线图片宽度
    private int offset;//底部横线动画直线偏移量
    /**
     * These three counts come from the query result and are used only to choose between the single
     * list and the tabbed layout.
     */
    private int usedCount = 0;
    private int invalidCount = 0;
    private int usableCount = 0;
    public final static String REFRESH_FRAGMENT_BROADCAST = "refresh_fragment_broadcast";
    /**
     * Coupons picked on confirm; in phone mode it grows to include the extra members of each
     * chosen group.
     */
    private List<CouponQueryResultBean> verifyBeans;//确认核销List
    /**
     * Every coupon before grouping, taken from the single-coupon result in code mode or copied in
     * refreshListview in phone mode; onClick searches it for the siblings of a chosen row and
     * sends it on as "allCoupons".
     */
    private ArrayList<CouponQueryResultBean> backupInfoList;

    /**
     * Sets up the views and tabs, then starts the coupon query; what is shown is decided only when
     * the query callback runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter maps are static, so they outlive any earlier instance of this screen;
        // clearing them first keeps old positions from being read as checked rows of the new list.
        VerifyCouponListAdapter.checkMap.clear();
        VerifyCouponListAdapter.countMap.clear();
        VerifyCouponListAdapter.initCountMap.clear();
        setContentView(R.layout.activity_check_coupons_activity_new);
        setTitle("选择优惠券");
        // Leaving through the back image clears the static maps again, so the next screen that
        // uses the adapter starts with no selections.
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyCouponListAdapter.checkMap.clear();
                VerifyCouponListAdapter.countMap.clear();
                VerifyCouponListAdapter.initCountMap.clear();
                finish();
            }
        });
        //初始化控件和初始信息
        noCouponsTip = (LinearLayout)findViewById(R.id.no_coupon_tip);
        singleTypeListview = (ListView) findViewById(R.id.single_listview);
        viewpagerLay = (LinearLayout) findViewById(R.id.viewpager_lay);
        // The pager area starts visible with its tab header hidden; the query callback later
        // decides which layout remains.
        viewpagerLay.setVisibility(View.VISIBLE);
        tabLay=(LinearLayout)findViewById(R.id.tablay);
        tabLay.setVisibility(View.GONE);
        singleLay = (FrameLayout) findViewById(R.id.single_lay);
        verifyButton = (Button) findViewById(R.id.confirm_verify_btn);
        verifyButton.setOnClickListener(this);
        // The fragments must exist before InitViewPager, which adds them in this order as pages 0,
        // 1 and 2.
        availableCouponsFragment = AvailableCouponsFragment.newInstance();
        usedCouponsFragment = UsedCouponsFragment.newInstance();
        invalidCouponsFragment = InvalidCouponsFragment.newInstance();
        couponInfoList = new ArrayList<CouponQueryResultBean>();
        // The "from" extra is read once here and reused by the query, the callback and onClick.
        from = getIntent().getExtras().getString("from");
        InitTextView();
        InitViewPager();
        //拼装请求参数，联网请求获取数据
        backupInfoList = new ArrayList<>();
        // The request body is encoded as GBK and carries the phone number or code under the key
        // "coupons"; the same call serves both modes.
        RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("coupons", from);
        QueryCouponsListener couponListener = new QueryCouponsListener() {
            @Override
            public void onQueryCoupons(boolean isSucess,final AllCouponsFromQuery allCoupons) {
                if(isSucess && allCoupons != null){
                    allCouponsFromQuery = allCoupons;
                    usedCount = allCoupons.getUsedCount();
                    invalidCount = allCoupons.getUnusableCount();
                    usableCount = allCoupons.getUsableCount();
                    // Code mode: the single-coupon result is shown as one list without sorting or
                    // grouping, and it is also kept as the backup.
                    if(!CommonUtils.phonenumberCheck(from)) {
                        singleLay.setVisibility(View.VISIBLE);
                        viewpagerLay.setVisibility(View.GONE);
                        couponInfoList = allCoupons.getSingleCoupons();
                        backupInfoList.addAll(couponInfoList);
                        // add becomes 1 only when the first coupon's useLimit is "1". It is passed
                        // as the adapter's fourth argument in mode 2, where mode 1 passes the
                        // count of shared rows instead.
                        int add = 0;
                        if (couponInfoList.size() > 0) {
                            if (couponInfoList.get(0).getUseLimit().equals("1")) {
                                add = 1;
                            }
                            // Button visibility for the whole list follows only the first coupon:
                            // any useStatus other than "1" hides the confirm button.
                            if(!couponInfoList.get(0).getUseStatus().equals("1")){
                                verifyButton.setVisibility(View.GONE);
                            }
                        }

                            // A non-empty list gets a mode-2 adapter that is handed the handler;
                            // an empty list shows the no-coupon tip instead.
                            if (couponInfoList.size() != 0 && couponInfoList != null) {
                                singleTypeListview.setVisibility(View.VISIBLE);
                                verifyCouponListAdapter = new VerifyCouponListAdapter(CheckCouponsActivityNew.this, couponInfoList, 2, add, handler);
                                singleTypeListview.setAdapter(verifyCouponListAdapter);
                            } else {
                                noCouponsTip.setVisibility(View.VISIBLE);
                                singleTypeListview.setVisibility(View.GONE);
                            }
                    }else{
                        // Phone mode with no used and no unusable coupons falls back to the single
                        // list; otherwise the tabbed layout is used.
                        if(usedCount == 0 && invalidCount == 0){
                            //仅可用券
                            if(usableCount == 0){
                                //仅可用券，数量为0
                                noCouponsTip.setVisibility(View.VISIBLE);
                                singleLay.setVisibility(View.VISIBLE);
                                singleTypeListview.setVisibility(View.GONE);
                                viewpagerLay.setVisibility(View.GONE);
                                verifyButton.setVisibility(View.GONE);
                            }else{
                                singleLay.setVisibility(View.VISIBLE);
                                viewpagerLay.setVisibility(View.GONE);
                                // Usable coupons go through refreshListview, which groups them in
                                // the background; the list appears only when the handler receives
                                // what 1.
                                couponInfoList = allCoupons.getUsableCoupons();
                                refreshListview();
                            }
                        }
                        else{
                        // Tabbed layout: the single list is hidden and the tab header is shown.
                        singleLay.setVisibility(View.GONE);
                        viewpagerLay.setVisibility(View.VISIBLE);
                        tabLay.setVisibility(View.VISIBLE);
                        //将list传入intent供fragment读取
                        getIntent().putExtra("usable", (Serializable) allCoupons.getUsableCoupons());
                        getIntent().putExtra("deskNo",allCoupons.getDeskName()==null?"":allCoupons.getDeskName());
                        getIntent().putExtra("deskType",allCoupons.getDeskType()==null?"":allCoupons.getDeskType());
                        getIntent().putExtra("used", (Serializable) allCoupons.getUsedCoupons());
                        getIntent().putExtra("unusable", (Serializable) allCoupons.getUnusableCoupons());
                          // Tab labels show the list sizes, not the count fields returned by the
                          // query.
                          view1.setText("可用 ("+allCoupons.getUsableCoupons().size()+")");
                          view2.setText("已用 ("+allCoupons.getUsedCoupons().size()+")");
                          view3.setText("不可用 ("+allCoupons.getUnusableCoupons().size()+")");
                        availableCouponsFragment.refreshListview();
                        usedCouponsFragment.refreshListview();
                        invalidCouponsFragment.refreshListview();

                        }
                    }
                }else{
                    // A failed query or a null result both end here.
                    noCouponsTip.setVisibility(View.VISIBLE);
                    singleLay.setVisibility(View.VISIBLE);
                    singleTypeListview.setVisibility(View.GONE);
                    viewpagerLay.setVisibility(View.GONE);
                    verifyButton.setVisibility(View.GONE);
                }
            }
        };
        // The listener runs when the response arrives, so everything above it in the callback
        // happens after onCreate has returned.
        NewHttpReguest.queryCouponsByPhoneOrKeyValue(CheckCouponsActivityNew.this, params, couponListener);
    }
    /**
     * Copies the current rows into the backup, then on a worker thread sorts them by end date,
     * groups duplicates with a shared map, puts shared rows ahead of mutual rows, stamps each row
     * with its group size and posts what 1 with arg1 set to the number of shared rows.
     */
    public void refreshListview() {
        // The backup is filled before the thread starts because grouping replaces couponInfoList
        // with one row per group, and onClick needs every single coupon.
        backupInfoList.addAll(couponInfoList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Group key to group size; the same map is used for the shared pass, the mutual
                // pass and the final count pass.
                HashMap<String, Integer> map = new HashMap<>();
                List<CouponQueryResultBean> mutualInfoList = new ArrayList<>();//互斥优惠券
                List<CouponQueryResultBean> shareInfoList = new ArrayList<>();
                List<CouponQueryResultBean> tempInfoList = new ArrayList<>();
                List<CouponQueryResultBean> halfList = new ArrayList<>();
                // A null or empty list posts nothing, so no adapter is set on the single list.
                if(couponInfoList!=null&&couponInfoList.size()>0) {
                    if(couponInfoList.size()>1){
                        //对可用优惠券按照到期时间排序
                        final SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                        Collections.sort(couponInfoList, new Comparator<CouponQueryResultBean>() {
                            @Override
                            public int compare(CouponQueryResultBean b1, CouponQueryResultBean b2) {
                                Date amount1 = null;
                                Date amount2 = null;
                                try {
                                    amount1 = sf.parse(b1.getEndTime());
                                    amount2 = sf.parse(b2.getEndTime());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                return amount1.compareTo(amount2);
                            }
                        });
                    }
                    // useLimit "0" marks a mutual coupon; any other value is treated as shared.
                    for (int i = 0; i < couponInfoList.size(); i++) {
                        CouponQueryResultBean bean=couponInfoList.get(i);
                        if(bean.getUseLimit().equals("0")){
                            //0互斥
                            mutualInfoList.add(bean);
                        }else{
                            //1并用
                            shareInfoList.add(bean);
                        }
                    }
                    tempInfoList.clear();
                    for (int i = 0; i < shareInfoList.size(); i++) {
                        CouponQueryResultBean b=shareInfoList.get(i);
                        // Key prefix: verifyType "2" with isMyOwn "1" gives "netown", verifyType
                        // "2" otherwise gives "net", and any other verifyType gives "face".
                        // Barcode coupons (actKeyType "2") key on couponDetail; the others key on
                        // marketingActivityId, with prizeLevel appended for gift coupons
                        // (couponType "4"). The first coupon for a key is added to tempInfoList
                        // with a count of 1, and later ones only raise the count.
                        if(b.getVerifyType().equals("2")){
                            //网络优惠券
                            if(b.getIsMyOwn().equals("1")){
                                //自有
                                if(b.getActKeyType().equals("2")){
                                    //条码优惠券
                                    if(!map.containsKey("netown"+b.getCouponDetail())){
                                        map.put("netown"+b.getCouponDetail(),1);
                                        tempInfoList.add(b);
                                    }else{
                                        map.put("netown"+b.getCouponDetail(),map.get("netown"+b.getCouponDetail())+1);
                                    }
                                }else{
                                    //普通网络优惠券
                                    if(!map.containsKey("netown"+b.getMarketingActivityId())) {
                                        // Gift coupons never set the plain activity key, so a
                                        // plain coupon and gift coupons of the same activity form
                                        // separate groups; for example, activity 7 with one plain
                                        // coupon and two level-1 gifts gives netown7 = 1 and
                                        // netown71 = 2.
                                        if(b.getCouponType().equals("4")){
                                            //网络礼品券
                                            if(!map.containsKey("netown"+b.getMarketingActivityId()+b.getPrizeLevel())){
                                                map.put("netown"+b.getMarketingActivityId()+b.getPrizeLevel(),1);
                                                tempInfoList.add(b);
                                            }else{
                                                map.put("netown"+b.getMarketingActivityId()+b.getPrizeLevel(),map.get("netown"+b.getMarketingActivityId()+b.getPrizeLevel())+1);
                                            }
                                        }else{
                                            // The first plain coupon of an activity opens the
                                            // group under the activity key alone.
                                            map.put("netown" + b.getMarketingActivityId(), 1);
                                            tempInfoList.add(b);
                                        }
                                    }else{
                                        // The activity key already exists here, but a gift coupon
                                        // still goes by its prize-level key, exactly as in the
                                        // branch above.
                                        if(b.getCouponType().equals("4")){
                                            if(!map.containsKey("netown"+b.getMarketingActivityId()+b.getPrizeLevel())){
                                                map.put("netown"+b.getMarketingActivityId()+b.getPrizeLevel(),1);
                                                tempInfoList.add(b);
                                            }else{
                                                map.put("netown"+b.getMarketingActivityId()+b.getPrizeLevel(),map.get("netown"+b.getMarketingActivityId()+b.getPrizeLevel())+1);
                                            }
                                        }else{
                                            // A repeated plain coupon of a known activity only
                                            // raises the count and adds no row.
                                            map.put("netown" + b.getMarketingActivityId(),map.get("netown"+b.getMarketingActivityId())+1);
                                        }
                                    }
                                }
                            }else{
                                //非自有
                                if(b.getActKeyType().equals("2")){
                                    //条码优惠券
                                    if(!map.containsKey("net"+b.getCouponDetail())){
                                        map.put("net"+b.getCouponDetail(),1);
                                        tempInfoList.add(b);
                                    }else{
                                        map.put("net"+b.getCouponDetail(),map.get("net"+b.getCouponDetail())+1);
                                    }
                                }else{
                                    //普通网络优惠券
                                    if(!map.containsKey("net"+b.getMarketingActivityId())) {
                                        if(b.getCouponType().equals("4")){
                                            //分享礼品券
                                            if(!map.containsKey("net"+b.getMarketingActivityId()+b.getPrizeLevel())){
                                                map.put("net"+b.getMarketingActivityId()+b.getPrizeLevel(),1);
                                                tempInfoList.add(b);
                                            }else{
                                                map.put("net"+b.getMarketingActivityId()+b.getPrizeLevel(),map.get("net"+b.getMarketingActivityId()+b.getPrizeLevel())+1);
                                            }
                                        }else{
                                            map.put("net" + b.getMarketingActivityId(), 1);
                                            tempInfoList.add(b);
                                        }

                                    }else{
                                        if(b.getCouponType().equals("4")){
                                            if(!map.containsKey("net"+b.getMarketingActivityId()+b.getPrizeLevel())){
                                                map.put("net"+b.getMarketingActivityId()+b.getPrizeLevel(),1);
                                                tempInfoList.add(b);
                                            }else{
                                                map.put("net"+b.getMarketingActivityId()+b.getPrizeLevel(),map.get("net"+b.getMarketingActivityId()+b.getPrizeLevel())+1);
                                            }
                                        }else{
                                            map.put("net" + b.getMarketingActivityId(),map.get("net"+b.getMarketingActivityId())+1);
                                        }
                                    }
                                }
                            }
                            // After each network coupon the rows are re-sorted so that isMyOwn "1"
                            // comes before lower values; the sort is stable, so end-date order is
                            // kept among coupons with equal values.
                            Collections.sort(tempInfoList, new Comparator<CouponQueryResultBean>() {
                                @Override
                                public int compare(CouponQueryResultBean b1, CouponQueryResultBean b2) {
                                    Integer amount1 = Integer.valueOf(b1.getIsMyOwn());
                                    Integer amount2 = Integer.valueOf(b2.getIsMyOwn());
                                    return amount2.compareTo(amount1);
                                }
                            });
                        }else{
                            //面码
                            if(b.getActKeyType().equals("2")){
                                //条码优惠券
                                if(!map.containsKey("face"+b.getCouponDetail())){
                                    map.put("face"+b.getCouponDetail(),1);
                                    tempInfoList.add(b);
                                }else{
                                    map.put("face"+b.getCouponDetail(),map.get("face"+b.getCouponDetail())+1);
                                }
                            }else{
                                //普通的面码
                                if(!map.containsKey("face"+b.getMarketingActivityId())) {
                                    // As on the network side, gift coupons group by activity and
                                    // prize level apart from plain coupons of that activity.
                                    if(b.getCouponType().equals("4")){
                                        //礼品券
                                        if (!map.containsKey("face" + b.getMarketingActivityId()+b.getPrizeLevel())) {
                                            map.put("face" + b.getMarketingActivityId()+b.getPrizeLevel(), 1);
                                            tempInfoList.add(b);
                                        } else {
                                            map.put("face" + b.getMarketingActivityId()+b.getPrizeLevel(), map.get("face"+b.getMarketingActivityId()+b.getPrizeLevel())+1);
                                        }
                                    }else{
                                        map.put("face" + b.getMarketingActivityId(), 1);
                                        tempInfoList.add(b);
                                    }

                                }else{
                                    if(b.getCouponType().equals("4")){
                                        if (!map.containsKey("face" + b.getMarketingActivityId()+b.getPrizeLevel())) {
                                            map.put("face" + b.getMarketingActivityId()+b.getPrizeLevel(), 1);
                                            tempInfoList.add(b);
                                        } else {
                                            map.put("face" + b.getMarketingActivityId()+b.getPrizeLevel(), map.get("face"+b.getMarketingActivityId()+b.getPrizeLevel())+1);
                                        }
                                    }else{
                                        // A repeated plain face coupon of a known activity only
                                        // raises the count.
                                        map.put("face" + b.getMarketingActivityId(),map.get("face"+b.getMarketingActivityId())+1);
                                    }
                                }
                            }
                        }
                    }
                    //网络优惠券按照是否有排序、是否是码类型排序
                    Collections.sort(tempInfoList, new Comparator<CouponQueryResultBean>() {
                        @Override
                        public int compare(CouponQueryResultBean b1, CouponQueryResultBean b2) {
                            // Sorts by numeric verifyType, highest first, so verifyType "2" rows
                            // come before any lower value; the stable sort keeps the ownership and
                            // end-date order inside each verifyType.
                            Integer amount1 = Integer.valueOf(b1.getVerifyType());
                            Integer amount2 = Integer.valueOf(b2.getVerifyType());
                            return amount2.compareTo(amount1);
                        }
                    });
                    // half is the number of shared rows: they take positions 0 to half-1 of the
                    // final list, and mutual rows follow them.
                    int half = tempInfoList.size();
                    halfList.addAll(tempInfoList);//并用在前半部分
                    // tempInfoList is reused for the mutual pass, so it is emptied once the shared
                    // rows have been copied to halfList.
                    tempInfoList.clear();
                    // The map is not reset between passes, so a mutual coupon whose key already
                    // came from a shared coupon only raises that shared row's count and gets no
                    // row of its own.
                    for (int i = 0; i < mutualInfoList.size(); i++) {
                        CouponQueryResultBean b=mutualInfoList.get(i);
                        // Same key scheme as the shared pass, with "netown", "net" and "face"
                        // prefixes.
                        if(b.getVerifyType().equals("2")){
                            //网络优惠券
                            if(b.getIsMyOwn().equals("1")){
                                //自有
                                if(b.getActKeyType().equals("2")){
                                    //条码优惠券
                                    if(!map.containsKey("netown"+b.getCouponDetail())){
                                        map.put("netown"+b.getCouponDetail(),1);
                                        tempInfoList.add(b);
                                    }else{
                                        map.put("netown"+b.getCouponDetail(),map.get("netown"+b.getCouponDetail())+1);
                                    }
                                }else{
                                    //普通网络优惠券
                                    if(!map.containsKey("netown"+b.getMarketingActivityId())) {
                                        if(b.getCouponType().equals("4")){
                                            //网络礼品券
                                            if(!map.containsKey("netown"+b.getMarketingActivityId()+b.getPrizeLevel())){
                                                map.put("netown"+b.getMarketingActivityId()+b.getPrizeLevel(),1);
                                                tempInfoList.add(b);
                                            }else{
                                                map.put("netown"+b.getMarketingActivityId()+b.getPrizeLevel(),map.get("netown"+b.getMarketingActivityId()+b.getPrizeLevel())+1);
                                            }
                                        }else{
                                            map.put("netown" + b.getMarketingActivityId(), 1);
                                            tempInfoList.add(b);
                                        }

                                    }else{
                                        if(b.getCouponType().equals("4")){
                                            if(!map.containsKey("netown"+b.getMarketingActivityId()+b.getPrizeLevel())){
                                                map.put("netown"+b.getMarketingActivityId()+b.getPrizeLevel(),1);
                                                tempInfoList.add(b);
                                            }else{
                                                map.put("netown"+b.getMarketingActivityId()+b.getPrizeLevel(),map.get("netown"+b.getMarketingActivityId()+b.getPrizeLevel())+1);
                                            }
                                        }else{
                                            map.put("netown" + b.getMarketingActivityId(),map.get("netown"+b.getMarketingActivityId())+1);
                                        }
                                    }
                                }
                            }else{
                                //非自有
                                if(b.getActKeyType().equals("2")){
                                    //条码优惠券
                                    if(!map.containsKey("net"+b.getCouponDetail())){
                                        map.put("net"+b.getCouponDetail(),1);
                                        tempInfoList.add(b);
                                    }else{
                                        map.put("net"+b.getCouponDetail(),map.get("net"+b.getCouponDetail())+1);
                                    }
                                }else{
                                    //普通网络优惠券
                                    if(!map.containsKey("net"+b.getMarketingActivityId())) {
                                        if(b.getCouponType().equals("4")){
                                            //分享礼品券
                                            if(!map.containsKey("net"+b.getMarketingActivityId()+b.getPrizeLevel())){
                                                map.put("net"+b.getMarketingActivityId()+b.getPrizeLevel(),1);
                                                tempInfoList.add(b);
                                            }else{
                                                map.put("net"+b.getMarketingActivityId()+b.getPrizeLevel(),map.get("net"+b.getMarketingActivityId()+b.getPrizeLevel())+1);
                                            }
                                        }else{
                                            map.put("net" + b.getMarketingActivityId(), 1);
                                            tempInfoList.add(b);
                                        }
                                    }else{
                                        if(b.getCouponType().equals("4")){
                                            if(!map.containsKey("net"+b.getMarketingActivityId()+b.getPrizeLevel())){
                                                map.put("net"+b.getMarketingActivityId()+b.getPrizeLevel(),1);
                                                tempInfoList.add(b);
                                            }else{
                                                map.put("net"+b.getMarketingActivityId()+b.getPrizeLevel(),map.get("net"+b.getMarketingActivityId()+b.getPrizeLevel())+1);
                                            }
                                        }else{
                                            map.put("net" + b.getMarketingActivityId(),map.get("net"+b.getMarketingActivityId())+1);
                                        }
                                    }
                                }
                            }
                            // Own network coupons are again moved ahead of others after each
                            // network coupon, keeping the end-date order among equals.
                            Collections.sort(tempInfoList, new Comparator<CouponQueryResultBean>() {
                                @Override
                                public int compare(CouponQueryResultBean b1, CouponQueryResultBean b2) {
                                    Integer amount1 = Integer.valueOf(b1.getIsMyOwn());
                                    Integer amount2 = Integer.valueOf(b2.getIsMyOwn());
                                    return amount2.compareTo(amount1);
                                }
                            });
                        }else{
                            //面码
                            if(b.getActKeyType().equals("2")){
                                // Face barcode coupons among the mutual ones group by
                                // couponDetail, as in the shared pass.
                                if(!map.containsKey("face"+b.getCouponDetail())){
                                    map.put("face"+b.getCouponDetail(),1);
                                    tempInfoList.add(b);
                                }else{
                                    map.put("face"+b.getCouponDetail(),map.get("face"+b.getCouponDetail())+1);
                                }
                            }else{
                                //普通面码
                                if(!map.containsKey("face"+b.getMarketingActivityId())) {
                                    if(b.getCouponType().equals("4")){
                                        //普通面码礼品券
                                        if (!map.containsKey("face" + b.getMarketingActivityId()+b.getPrizeLevel())) {
                                            map.put("face" + b.getMarketingActivityId()+b.getPrizeLevel(), 1);
                                            tempInfoList.add(b);
                                        } else {
                                            map.put("face" + b.getMarketingActivityId()+b.getPrizeLevel(), map.get("face"+b.getMarketingActivityId()+b.getPrizeLevel())+1);
                                        }
                                    }else{
                                        map.put("face" + b.getMarketingActivityId(), 1);
                                        tempInfoList.add(b);
                                    }
                                }else{
                                    if(b.getCouponType().equals("4")){
                                        if (!map.containsKey("face" + b.getMarketingActivityId()+b.getPrizeLevel())) {
                                            map.put("face" + b.getMarketingActivityId()+b.getPrizeLevel(), 1);
                                            tempInfoList.add(b);
                                        } else {
                                            map.put("face" + b.getMarketingActivityId()+b.getPrizeLevel(), map.get("face"+b.getMarketingActivityId()+b.getPrizeLevel())+1);
                                        }
                                    }else{
                                        map.put("face" + b.getMarketingActivityId(),map.get("face"+b.getMarketingActivityId())+1);
                                    }
                                }
                            }
                        }
                    }
                    // Mutual rows are ordered the same way as shared rows, highest verifyType
                    // first.
                    Collections.sort(tempInfoList, new Comparator<CouponQueryResultBean>() {
                        @Override
                        public int compare(CouponQueryResultBean b1, CouponQueryResultBean b2) {
                            Integer amount1 = Integer.valueOf(b1.getVerifyType());
                            Integer amount2 = Integer.valueOf(b2.getVerifyType());
                            return amount2.compareTo(amount1);
                        }
                    });
                    // The final order is shared rows, then mutual rows; couponInfoList is swapped
                    // to it on the worker thread before the handler builds the adapter.
                    halfList.addAll(tempInfoList);
                    couponInfoList = halfList;
                    // Stamps each row with the size of its group as a string, falling back to "1"
                    // when the key is absent. For example, two face coupons of activity 9 leave
                    // face9 = 2, so the single face-9 row gets count "2".
                    for (int i = 0; i < couponInfoList.size(); i++) {
                        CouponQueryResultBean b =couponInfoList.get(i);
                        if(b.getVerifyType().equals("2")) {
                            //网络优惠券
                            if (b.getIsMyOwn().equals("1")) {
                                //自有
                                if (b.getActKeyType().equals("2")) {
                                    if (map.containsKey("netown"+b.getCouponDetail())) {

                                        b.setCount(""+String.valueOf(map.get("netown"+b.getCouponDetail())));
                                    } else {
                                        b.setCount("1");
                                    }
                                } else {
                                    //普通网络优惠券
                                    if (!map.containsKey("netown"+b.getMarketingActivityId())) {
                                        if(b.getCouponType().equals("4")){
                                            //网络礼品券
                                            if (map.containsKey("netown"+b.getMarketingActivityId()+b.getPrizeLevel())) {

                                                b.setCount(""+String.valueOf(map.get("netown"+b.getMarketingActivityId()+b.getPrizeLevel())));
                                            } else {
                                                b.setCount("1");
                                            }
                                        }else{
                                            if (map.containsKey("netown"+b.getMarketingActivityId())) {

                                                b.setCount(""+String.valueOf(map.get("netown"+b.getMarketingActivityId())));
                                            } else {
                                                b.setCount("1");
                                            }
                                        }
                                    } else {
                                        if(b.getCouponType().equals("4")){
                                            if (map.containsKey("netown"+b.getMarketingActivityId()+b.getPrizeLevel())) {
                                                b.setCount(""+String.valueOf(map.get("netown"+b.getMarketingActivityId()+b.getPrizeLevel())));
                                            } else {
                                                b.setCount("1");
                                            }
                                        }else{
                                            // A plain coupon reaching this branch always has its
                                            // activity key, so the count is read from it without a
                                            // fallback.
                                            b.setCount(""+String.valueOf(map.get("netown"+b.getMarketingActivityId())));
                                        }
                                    }
                                }
                            } else {
                                //非自有
                                if (b.getActKeyType().equals("2")) {
                                    //条码优惠券
                                    if (map.containsKey("net"+b.getCouponDetail())) {

                                        b.setCount(""+String.valueOf(map.get("net"+b.getCouponDetail())));
                                    } else {
                                        b.setCount("1");
                                    }
                                } else {
                                    //普通网络优惠券
                                    if (!map.containsKey("net"+b.getMarketingActivityId())) {
                                        if(b.getCouponType().equals("4")){
                                            //分享礼品券
                                            if (map.containsKey("net"+b.getMarketingActivityId()+b.getPrizeLevel())) {

                                                b.setCount(""+String.valueOf(map.get("net"+b.getMarketingActivityId()+b.getPrizeLevel())));
                                            } else {
                                                b.setCount("1");
                                            }
                                        }else{
                                            if (map.containsKey("net"+b.getMarketingActivityId())) {

                                                b.setCount(""+String.valueOf(map.get("net"+b.getMarketingActivityId())));
                                            } else {
                                                b.setCount("1");
                                            }
                                        }
                                    } else {
                                        if(b.getCouponType().equals("4")){
                                            if (map.containsKey("net"+b.getMarketingActivityId()+b.getPrizeLevel())) {
                                                b.setCount(""+String.valueOf(map.get("net"+b.getMarketingActivityId()+b.getPrizeLevel())));
                                            } else {
                                                b.setCount("1");
                                            }
                                        }else{
                                            b.setCount(""+String.valueOf(map.get("net"+b.getMarketingActivityId())));
                                        }
                                    }
                                }
                            }
                        }else{
                            //面码
                            if(b.getActKeyType().equals("2")){
                                // Face coupons skip the activity-key check and go straight to the
                                // barcode, gift or plain key.
                                if (map.containsKey("face"+b.getCouponDetail())) {
                                    b.setCount(""+String.valueOf(map.get("face"+b.getCouponDetail())));
                                } else {
                                    b.setCount("1");
                                }
                            }else{
                                if(b.getCouponType().equals("4")){
                                    //面码礼品券
                                    if (map.containsKey("face"+b.getMarketingActivityId()+b.getPrizeLevel())) {
                                        b.setCount(""+String.valueOf(map.get("face"+b.getMarketingActivityId()+b.getPrizeLevel())));
                                    } else {
                                        b.setCount("1");
                                    }
                                }else{
                                    if (map.containsKey("face"+b.getMarketingActivityId())) {
                                        b.setCount(""+String.valueOf(map.get("face"+b.getMarketingActivityId())));
                                    } else {
                                        b.setCount("1");
                                    }
                                }
                            }
                        }
                    }
                    // Hands the grouped list to the main thread; arg1 tells the mode-1 adapter
                    // where shared rows end.
                    Message msg=new Message();
                    msg.what=1;
                    msg.arg1=half;
                    handler.sendMessage(msg);
                }
            }
        }).start();





    }
    /**
     * The Handler is created while the activity is constructed, so it runs on that thread's looper
     * and can update views for messages sent from the worker thread.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // Mode 1 builds the adapter from the grouped list, with the shared-row count
                    // as its fourth argument.
                    if(couponInfoList!=null&&couponInfoList.size()>0){
                        verifyCouponListAdapter = new VerifyCouponListAdapter(CheckCouponsActivityNew.this, couponInfoList, 1,msg.arg1,handler);
                        singleTypeListview.setAdapter(verifyCouponListAdapter);
                    }
                break;
                case 6:
                    // Message 6 carries a selected-coupon total in arg1 and is sent from outside
                    // this class; the handler is passed into every adapter built here.
                    int count=msg.arg1;
                    if(count>0){
                        verifyButton.setText("确定(共"+count+"张)");
                    }else{
                        verifyButton.setText("确定");
                    }
                    break;

            }
        }
    };
    /**
     * 初始化头标
     */
    public void InitTextView(){
        // Tab 0 starts highlighted with blue text and table_bg, matching setCurrentItem(0) in
        // InitViewPager; each header's listener carries its page index.
        view1 = (TextView)findViewById(R.id.tv_guid1);
        view2 = (TextView)findViewById(R.id.tv_guid2);
        view3 = (TextView)findViewById(R.id.tv_guid3);
        view1.setTextColor(this.getResources().getColor(R.color.color_blue));
        view1.setBackgroundResource(R.drawable.table_bg);
        view2.setBackgroundColor(Color.WHITE);
        view3.setBackgroundColor(Color.WHITE);
        view1.setOnClickListener(new txListener(0));
        view2.setOnClickListener(new txListener(1));
        view3.setOnClickListener(new txListener(2));

    }
    /**
     * 初始化ViewPager
     */
    public void InitViewPager() {
        mPager=(ViewPager)findViewById(R.id.viewpager);
        fragmentList = new ArrayList<Fragment>();
        // Page order is available (0), used (1) and invalid (2); the header views and
        // onPageSelected use the same indexes.
        fragmentList.add(availableCouponsFragment);
        fragmentList.add(usedCouponsFragment);
        fragmentList.add(invalidCouponsFragment);
        // A limit of 3 keeps every page around any selected page, so with three tabs all fragments
        // stay alive while the query callback refreshes them.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragmentList));
        mPager.setCurrentItem(0);
        // The listener only restyles the headers; paging itself is driven by swipes or by
        // txListener.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }
    /**
     * Restyles the three headers whenever a page becomes selected, whether by swiping or by a
     * header tap.
     */
    public class  MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }
        @Override
        public void onPageSelected(int arg0) {
            // Index 0 or 1 highlights that header, and any other index highlights the third; the
            // selected header gets blue text and table_bg, and the others get a white background
            // with grey text.
            int currIndex = arg0;
            if(currIndex==0){
                view1.setTextColor(getResources().getColor(R.color.color_blue));
                view1.setBackgroundResource(R.drawable.table_bg);
                view2.setBackgroundColor(Color.WHITE);
                view3.setBackgroundColor(Color.WHITE);
                view2.setTextColor(Color.parseColor("#999999"));
                view3.setTextColor(Color.parseColor("#999999"));
            }else if(currIndex==1){
                view2.setTextColor(getResources().getColor(R.color.color_blue));
                view2.setBackgroundResource(R.drawable.table_bg);
                view1.setBackgroundColor(Color.WHITE);
                view3.setBackgroundColor(Color.WHITE);
                view1.setTextColor(Color.parseColor("#999999"));
                view3.setTextColor(Color.parseColor("#999999"));
            }else{
                view3.setTextColor(getResources().getColor(R.color.color_blue));
                view3.setBackgroundResource(R.drawable.table_bg);
                view2.setBackgroundColor(Color.WHITE);
                view1.setBackgroundColor(Color.WHITE);
                view2.setTextColor(Color.parseColor("#999999"));
                view1.setTextColor(Color.parseColor("#999999"));
            }


        }
    }

    /**
     * On confirm, collects the checked rows with their chosen counts, expands them into single
     * coupons in phone mode, then returns them to the caller or opens the next screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_verify_btn:
                verifyBeans = new ArrayList<>();
                // Both static maps are keyed by row position in couponInfoList; checkMap marks a
                // row checked and countMap holds how many of its group were chosen.
                HashMap<Integer, Boolean> checkMap = VerifyCouponListAdapter.checkMap;
                HashMap<Integer, Integer> countMap = VerifyCouponListAdapter.countMap;
                // HashMap gives no defined key order, so verifyBeans does not necessarily follow
                // the list order.
                for (int position : checkMap.keySet()) {
                    if (checkMap.get(position)) {
                        CouponQueryResultBean b = couponInfoList.get(position);
                        // The row's count is overwritten with the adapter's chosen count,
                        // replacing the group size stamped by refreshListview.
                        b.setCount(""+String.valueOf(countMap.get(position)));
                        verifyBeans.add(b);
                    }
                }
                // With nothing checked, only a toast is shown and the screen stays open.
                if (verifyBeans.size() == 0) {
                    UITools.Toast("您还没有选中任何优惠券");
                } else {
                    // Phone mode only: each chosen row stands for a group, so its siblings from
                    // backupInfoList are added until the chosen count is reached.
                    if(CommonUtils.phonenumberCheck(from)){
                        //是电话、遍历检查每个可用优惠券是否在勾选列表里，否则遍历列表的重复项加入勾选列表
                        List<CouponQueryResultBean> tempBeans=new ArrayList<>();
                        tempBeans.addAll(verifyBeans);
                        // The loop bound is the size before expansion; siblings are appended at
                        // the end, so indexes below that bound still point at the chosen rows and
                        // the added siblings are not expanded again.
                        for ( int position = 0; position < tempBeans.size(); position++) {
                            CouponQueryResultBean b=verifyBeans.get(position);
                            if(b.getActKeyType().equals("2")){
                                //码
                                    List<CouponQueryResultBean> temp = new ArrayList<>();
                                    // Barcode siblings share couponDetail and the same
                                    // network/own/face split, and have a different id from the
                                    // chosen coupon.
                                    for (int i=0;i<backupInfoList.size();i++){
                                        // Barcode coupons group by couponDetail and the
                                        // "net"/"netown"/"face" split, matching the grouping key.
                                        if(backupInfoList.get(i).getCouponDetail().equals(b.getCouponDetail())&&!backupInfoList.get(i).getId().equals(b.getId())&&sameSplit(backupInfoList.get(i),b)){
                                            temp.add(backupInfoList.get(i));
                                        }
                                    }
                                if(temp!=null&&temp.size()>0){
                                    // With a count n above 1, a single sibling is added whole, and
                                    // with several siblings the first n-1 are added; for example,
                                    // n = 3 with 4 siblings adds 2, giving 3 coupons in all.
                                    if(Integer.parseInt(b.getCount())>1){
                                        if(temp.size()==1){
                                            verifyBeans.addAll(temp);
                                        }
                                        if(temp.size()>1){
                                            verifyBeans.addAll(temp.subList(0,Integer.parseInt(b.getCount())-1));
                                        }
                                    }
                                }
                            }else{
                                //普通
                                List<CouponQueryResultBean> temp = new ArrayList<>();
                                // Plain siblings share marketingActivityId and the split, and gift
                                // coupons must also match prizeLevel; they are found with the same
                                // id exclusion.
                                for(int i=0;i<backupInfoList.size();i++){
                                    if(b.getCouponType().equals("4")){
                                        //礼品券
                                        if(backupInfoList.get(i).getPrizeLevel().equals(b.getPrizeLevel())&&!backupInfoList.get(i).getId().equals(b.getId())&&sameSplit(backupInfoList.get(i),b)&&backupInfoList.get(i).getMarketingActivityId().equals(b.getMarketingActivityId())){
                                            temp.add(backupInfoList.get(i));
                                        }
                                    }else{
                                        if(backupInfoList.get(i).getMarketingActivityId().equals(b.getMarketingActivityId())&&!backupInfoList.get(i).getId().equals(b.getId())&&sameSplit(backupInfoList.get(i),b)){
                                            temp.add(backupInfoList.get(i));
                                        }
                                    }
                                }
                                if(temp!=null&&temp.size()>0) {
                                    // Same rule as for barcodes: with count n above 1, the first
                                    // n-1 siblings are added.
                                    if (Integer.parseInt(b.getCount())>1) {
                                        if (temp.size() == 1) {
                                            verifyBeans.addAll(temp);
                                        }
                                        if(temp.size()>1){
                                            verifyBeans.addAll(temp.subList(0, Integer.parseInt(b.getCount())-1));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // When the launching intent's "add" extra is "1", the picks go back to the
                    // caller as "addList" with result code 100 instead of opening a new screen.
                    if("1".equals(getIntent().getExtras().getString("add"))){
                        Intent i = new Intent();
                        i.putExtra("addList", (Serializable) verifyBeans);
                        setResult(100, i);
                        finish();
                    }else{
                        Intent intent = new Intent(CheckCouponsActivityNew.this, ChosenCouponsDoneActivity.class);

                        // Desk details are forwarded only when the query returned them.
                        if(allCouponsFromQuery.getDeskType()!=null){
                            intent.putExtra("deskType",allCouponsFromQuery.getDeskType());
                        }
                        if(allCouponsFromQuery.getDeskName()!=null){
                            intent.putExtra("deskNo",allCouponsFromQuery.getDeskName());
                        }
                        intent.putExtra("coupons", (Serializable)verifyBeans);
                        // The full ungrouped list is sent alongside the picks.
                        intent.putExtra("allCoupons",backupInfoList);
                        // phoneOrValue is "2" in code mode and "1" in phone mode, using the same
                        // test as the query callback.
                        if (!CommonUtils.phonenumberCheck(from)) {
                            //是码
                            intent.putExtra("phoneOrValue", "2");
                        } else {
                            //不是码
                            intent.putExtra("phoneOrValue", "1");
                        }
                        // Request code 1 lets onActivityResult close this screen when the next one
                        // reports 100.
                        CheckCouponsActivityNew.this.startActivityForResult(intent, 1);
                    }
                }
                break;
        }
    }

    /**
     * Two coupons are in the same split when both have a verifyType other than "2", or when both
     * are network coupons with the same own/not-own state; a network coupon never matches a face
     * coupon.
     */
    private boolean sameSplit(CouponQueryResultBean a, CouponQueryResultBean b) {
        boolean aNet = a.getVerifyType().equals("2");
        boolean bNet = b.getVerifyType().equals("2");
        if (!aNet || !bNet) {
            return !aNet && !bNet;
        }
        return a.getIsMyOwn().equals("1") == b.getIsMyOwn().equals("1");
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen empties the picks from the last confirm; onClick builds a new
        // list on the next press anyway.
        if(verifyBeans!=null&&verifyBeans.size()>0){
            verifyBeans.clear();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 100 from the next screen closes this one too, the same code this screen itself
        // returns in "add" mode.
        if (requestCode == 1) {
            if (resultCode == 100) {
                finish();
            }
        }
    }
    /**
     * 适配器
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * The list order fixes each fragment's tab index.
         */
        ArrayList<Fragment> list;
        public MyFragmentPagerAdapter(FragmentManager fm,  ArrayList<Fragment> list) {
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
    /**
     * 头标点击监听
     */
    public  class txListener implements View.OnClickListener {
        /**
         * Page index that a tap on this header selects: 0, 1 or 2, as set in InitTextView.
         */
        private int index = 0;
        public txListener(int i) {
            index = i;
        }
        @Override
        public void onClick(View v) {
            // Moving the pager triggers MyOnPageChangeListener, which restyles the headers.
            mPager.setCurrentItem(index);
        }
    }
}
