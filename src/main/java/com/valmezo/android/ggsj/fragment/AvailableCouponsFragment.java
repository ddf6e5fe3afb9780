/*
 * Shows the coupons that the host activity passed under "usable", grouped so that each group takes
 * one row, and hands the user's choice on to ChosenCouponsDoneActivity. refreshListview copies the
 * raw list into backupInfoList. It then starts a worker thread that sorts the list by end date and
 * splits it into mutual-exclusion coupons and shareable coupons. The first coupon of each group
 * becomes the group's row, and the other coupons in that group are only counted in the shared map.
 * The grouped list is posted to the handler, which sets the adapter. onClick reads the adapter's
 * static selection maps and turns each chosen row back into as many real coupons from
 * backupInfoList as the user asked for. It then starts the next activity for a result. onAttach
 * and onCreateView must both have run before refreshListview, because it uses ac and the views and
 * lists they set.
 */
package com.valmezo.android.ggsj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.ChosenCouponsDoneActivity;
import com.valmezo.android.ggsj.adapter.VerifyCouponListAdapter;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;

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
 * 已选择界面的可用优惠券fragment
 */
public class AvailableCouponsFragment extends Fragment implements View.OnClickListener {
    private ListView couponListView;// 优惠券显示列表
    /**
     * Rebuilt on every what 1 message. The static checkMap and countMap on its class, keyed by row
     * position, are what onClick reads back.
     */
    private VerifyCouponListAdapter verifyCouponListAdapter;
    private Button confirmChooseBtn;// 确定使用选中优惠券
    /**
     * Starts as the raw list from the intent. The worker thread replaces it with the grouped list,
     * which has one row per group. onClick indexes it by the adapter's row positions, so the
     * adapter and this field must hold the same list in the same order.
     */
    private List<CouponQueryResultBean> couponInfoList;// 可用优惠券集合
    /**
     * Filled on the worker thread with every coupon whose useLimit is "0", in end-date order.
     */
    private List<CouponQueryResultBean> mutualInfoList;// 互斥检验通过集合
    /**
     * Filled on the worker thread with every coupon whose useLimit is not "0", in end-date order.
     */
    private List<CouponQueryResultBean> shareInfoList;// 分组集合
    /**
     * Scratch list that is reused first for the shareable rows and then for the mutual rows. It is
     * cleared before each phase so that the rows of one phase are not mixed into the other.
     */
    private List<CouponQueryResultBean> tempInfoList;// 临时集合
    /**
     * Ungrouped copy of every usable coupon, taken before the worker thread sorts anything.
     * onClick searches it for the other coupons of a chosen group and also sends it on as
     * allCoupons.
     */
    private List<CouponQueryResultBean> backupInfoList;// 备份优惠券集合
    /**
     * Host activity, saved in onAttach. Its intent supplies the usable list, deskNo and deskType.
     */
    private Activity ac;
    /**
     * Coupons that are sent to the next screen: the checked rows plus the sibling coupons added so
     * that each row reaches its chosen count. onResume empties it.
     */
    private List<CouponQueryResultBean> verifyBeans;
    /**
     * Layout shown in place of the list and the button when the intent carries an empty list.
     */
    private LinearLayout noCouponsTip;

    /**
     * Takes no arguments. All input arrives later from the host activity's intent, which
     * refreshListview reads.
     */
    public static AvailableCouponsFragment newInstance() {
        return new AvailableCouponsFragment();
    }

    /**
     * Inflates the layout, binds the button, the list and the empty tip, and creates the working
     * lists that the worker thread fills. The confirm button starts hidden; refreshListview shows
     * it only when the list it reads is not empty. Because the lists are created here,
     * refreshListview must not run before this method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_available_coupons,
                container, false);
        confirmChooseBtn = (Button) view.findViewById(R.id.confirm_choose_btn);
        // The fragment itself handles the tap; onClick tells the button apart by its view id.
        confirmChooseBtn.setOnClickListener(this);
        couponListView = (ListView) view.findViewById(R.id.coupons_listview);
        mutualInfoList = new ArrayList<>();
        shareInfoList = new ArrayList<>();
        tempInfoList = new ArrayList<>();
        backupInfoList = new ArrayList<>();
        noCouponsTip = (LinearLayout) view.findViewById(R.id.no_coupon_tip);
        confirmChooseBtn.setVisibility(View.GONE);
        return view;
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. The worker thread in refreshListview posts its result here, so the
     * adapter is set on that thread and not on the worker thread. The handler is also handed to
     * each new adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted once grouping has finished. arg1 carries the number of shareable group
                // rows, which sit at the top of couponInfoList, and it is passed to the adapter
                // together with the handler. If the list is empty, the current adapter stays in
                // place.
                case 1:
                    if (couponInfoList != null && couponInfoList.size() > 0) {
                        // getActivity() is read while the message is handled, so it is the
                        // activity the fragment is attached to at that moment.
                        verifyCouponListAdapter = new VerifyCouponListAdapter(
                                getActivity(), couponInfoList, 1,
                                msg.arg1, handler);
                        couponListView.setAdapter(verifyCouponListAdapter);
                    }
                    break;
                // This fragment never posts a what 6 message itself; the case serves whoever holds
                // the handler, and the adapter is one such holder. arg1 appears in the label as a
                // number of coupons: 3 gives 确定(共3张), and 0 or less restores the plain 确定.
                case 6:
                    if (msg.arg1 > 0) {
                        confirmChooseBtn.setText("确定(共" + msg.arg1 + "张)");
                    } else {
                        confirmChooseBtn.setText("确定");
                    }
                    break;
            }
        }
    };

    /**
     * Reads the usable list from the host intent. It either shows the empty tip or starts grouping
     * on a new thread, and it returns before the list is filled. It needs ac from onAttach and the
     * views and lists from onCreateView. Each call starts its own thread, and that thread writes
     * couponInfoList, the working lists and map.
     */
    public void refreshListview() {
        // 可用优惠券集合
        couponInfoList = (List<CouponQueryResultBean>) ac
                .getIntent().getExtras().getSerializable("usable");
        // Only a list that is present and empty shows the tip. A null list goes to the other
        // branch, and its worker thread then posts nothing.
        if (couponInfoList != null && couponInfoList.size() == 0) {
            noCouponsTip.setVisibility(View.VISIBLE);
            couponListView.setVisibility(View.GONE);
            confirmChooseBtn.setVisibility(View.GONE);
        } else {
            // The list and the button become visible before any rows exist. The rows appear only
            // when the what 1 message arrives.
            confirmChooseBtn.setVisibility(View.VISIBLE);
            couponListView.setVisibility(View.VISIBLE);
            // Copied before the worker thread sorts and replaces couponInfoList. As a result,
            // backupInfoList keeps the intent's order and every coupon, including the coupons that
            // grouping folds into another coupon's row.
            backupInfoList.addAll(couponInfoList);
            confirmChooseBtn.setVisibility(View.VISIBLE);
            // Sorting, grouping and counting run off the calling thread. The result reaches the
            // screen only through the what 1 message at the end of run.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Collects the final rows: every shareable row first, then every mutual row.
                    // couponInfoList is set to this list once both phases are done.
                    List<CouponQueryResultBean> tempList = new ArrayList<CouponQueryResultBean>();
                    if (couponInfoList != null
                            && couponInfoList.size() > 0) {
                        if (couponInfoList.size() > 1) { // 对已获取到的优惠券列表按照优惠券有效期先后排序，将有效期较短的优惠券放到最前面
                            // A new formatter is created for each sort. parse reads the date from
                            // the start of getEndTime and ignores any text after it, so coupons
                            // that end on the same day compare equal whatever time follows.
                            final SimpleDateFormat sf = new SimpleDateFormat(
                                    "yyyy-MM-dd");
                            Collections.sort(couponInfoList,
                                    new Comparator<CouponQueryResultBean>() {
                                        @Override
                                        public int compare(CouponQueryResultBean b1,
                                                           CouponQueryResultBean b2) {
                                            // If either end time fails to parse, both dates stay
                                            // null and the pair compares equal. Collections.sort
                                            // is stable, so such pairs keep their relative order.
                                            Date startDate = null;
                                            Date endDate = null;
                                            try {
                                                startDate = sf.parse(b1
                                                        .getEndTime());
                                                endDate = sf.parse(b2
                                                        .getEndTime());
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            if (startDate != null
                                                    && endDate != null) {
                                                // Earlier end dates sort first. Grouping keeps the
                                                // first coupon it meets for each key, so the row
                                                // that stands for a group is the coupon in that
                                                // group that expires soonest.
                                                return startDate
                                                        .compareTo(endDate);
                                            } else {
                                                return 0;
                                            }
                                        }
                                    });
                        }
                        // 区分出互斥优惠券、可共享优惠券
                        for (int i = 0; i < couponInfoList.size(); i++) {
                            // This pass keeps the end-date order inside both lists, and every
                            // later step relies on that order.
                            CouponQueryResultBean bean = couponInfoList.get(i);
                            if (bean.getUseLimit().equals("0")) {// 互斥
                                mutualInfoList.add(bean);
                            } else {
                                shareInfoList.add(bean);
                            }
                        }
                        // Cleared so that the shareable rows start from an empty list.
                        tempInfoList.clear();
                        // 分组
                        for (int i = 0; i < shareInfoList.size(); i++) {
                            // Each coupon's group key is a source prefix followed by a group id.
                            // The prefix is "netown" for network coupons that are mine, "net" for
                            // other network coupons, and "face" for any other verify type. The id
                            // is getCouponDetail when actKeyType is "2"; otherwise it is the
                            // marketing activity id, with the prize level added for coupon type
                            // "4". Coupons from different sources therefore never share a count.
                            CouponQueryResultBean bean = shareInfoList.get(i);
                            if (bean.getVerifyType().equals("2")) {// 网络券
                                if (bean.getIsMyOwn().equals("1")) {// 是我的券

                                    // Example: three shareable network coupons of mine with detail
                                    // D arrive in end-date order. The first sets netownD to 1 and
                                    // becomes the row. The next two raise the value to 2 and then
                                    // 3 and get no row of their own.
                                    if (bean.getActKeyType().equals("2")) {// 按指定优惠券分组
                                        if (!map.containsKey("netown"
                                                + bean.getCouponDetail())) {
                                            map.put(
                                                    "netown"
                                                            + bean.getCouponDetail(),
                                                    1);
                                            tempInfoList.add(bean);
                                        } else {
                                            map.put(
                                                    "netown"
                                                            + bean.getCouponDetail(),
                                                    map.get("netown"
                                                            + bean.getCouponDetail()) + 1);
                                        }
                                    } else {// 按营销活动分组
                                        // Both arms of this activity-id test run the same
                                        // free-coupon check and build the same keys. The outcome
                                        // therefore depends only on the coupon type and on whether
                                        // the more specific key is already present.
                                        if (!map.containsKey("netown"
                                                + bean.getMarketingActivityId())) {// map中不存在活动id
                                            // A free coupon is keyed by activity and prize level,
                                            // so two prize levels of one activity give two rows.
                                            // For example, activity A with levels 1 and 2 gives
                                            // the keys netownA1 and netownA2, each counted
                                            // separately.
                                            if (bean.getCouponType().equals("4")) {// 免费券
                                                if (!map.containsKey("netown"
                                                        + bean.getMarketingActivityId()
                                                        + bean.getPrizeLevel())) {// map中不存在活动id
                                                    map.put(
                                                            "netown"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel(),
                                                            1);

                                                    tempInfoList.add(bean);
                                                } else {
                                                    map.put(
                                                            "netown"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel(),
                                                            map.get("netown"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel()) + 1);
                                                }
                                            } else {
                                                // Non-free coupons share one key per activity,
                                                // whatever their prize level, so every non-free
                                                // coupon of activity A counts toward netownA.
                                                if (!map.containsKey("netown"
                                                        + bean.getMarketingActivityId())) {// map中不存在活动id
                                                    map.put(
                                                            "netown"
                                                                    + bean.getMarketingActivityId(),
                                                            1);
                                                    tempInfoList.add(bean);
                                                } else {
                                                    map.put(
                                                            "netown"
                                                                    + bean.getMarketingActivityId(),
                                                            map.get("netown"
                                                                    + bean.getMarketingActivityId()) + 1);
                                                }
                                            }
                                        } else {// map中存在活动id，但仍需判断是否为相同奖品等级（免费券）
                                            // Reached when an earlier coupon already set the
                                            // activity key. The same free-coupon test follows, so
                                            // a new prize level of a known activity still gets its
                                            // own row.
                                            if (bean.getCouponType().equals("4")) {
                                                if (!map.containsKey("netown"
                                                        + bean.getMarketingActivityId()
                                                        + bean.getPrizeLevel())) {// map中不存在活动id
                                                    map.put(
                                                            "netown"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel(),
                                                            1);
                                                    tempInfoList.add(bean);
                                                } else {
                                                    map.put(
                                                            "netown"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel(),
                                                            map.get("netown"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel()) + 1);
                                                }
                                            } else {
                                                if (!map.containsKey("netown"
                                                        + bean.getMarketingActivityId())) {// map中不存在活动id
                                                    map.put(
                                                            "netown"
                                                                    + bean.getMarketingActivityId(),
                                                            1);
                                                    tempInfoList.add(bean);
                                                } else {
                                                    map.put(
                                                            "netown"
                                                                    + bean.getMarketingActivityId(),
                                                            map.get("netown"
                                                                    + bean.getMarketingActivityId()) + 1);
                                                }
                                            }
                                        }
                                    }

                                } else {// 不是我的券

                                    // Same scheme with the "net" prefix. A network coupon that is
                                    // mine and one that is not land in different groups, even when
                                    // they have the same detail.
                                    if (bean.getActKeyType().equals("2")) {// 按指定优惠券分组
                                        if (!map.containsKey("net"
                                                + bean.getCouponDetail())) {
                                            map.put(
                                                    "net"
                                                            + bean.getCouponDetail(),
                                                    1);
                                            tempInfoList.add(bean);
                                        } else {
                                            map.put(
                                                    "net"
                                                            + bean.getCouponDetail(),
                                                    map.get("net"
                                                            + bean.getCouponDetail()) + 1);
                                        }
                                    } else {// 按营销活动分组
                                        if (!map.containsKey("net"
                                                + bean.getMarketingActivityId())) {// map中不存在活动id
                                            // Free network coupons that are not mine are keyed as
                                            // net plus activity id plus prize level, separately
                                            // from netown keys for the same activity.
                                            if (bean.getCouponType().equals("4")) {// 免费券
                                                if (!map.containsKey("net"
                                                        + bean.getMarketingActivityId()
                                                        + bean.getPrizeLevel())) {// map中不存在活动id
                                                    map.put(
                                                            "net"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel(),
                                                            1);

                                                    tempInfoList.add(bean);
                                                } else {
                                                    map.put(
                                                            "net"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel(),
                                                            map.get("net"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel()) + 1);
                                                }
                                            } else {
                                                // Non-free coupons that are not mine fold into one
                                                // "net" group per activity. The first one seen,
                                                // which is the soonest to expire, becomes the row.
                                                if (!map.containsKey("net"
                                                        + bean.getMarketingActivityId())) {// map中不存在活动id
                                                    map.put(
                                                            "net"
                                                                    + bean.getMarketingActivityId(),
                                                            1);
                                                    tempInfoList.add(bean);
                                                } else {
                                                    map.put(
                                                            "net"
                                                                    + bean.getMarketingActivityId(),
                                                            map.get("net"
                                                                    + bean.getMarketingActivityId()) + 1);
                                                }
                                            }
                                        } else {// map中存在活动id，但仍需判断是否为相同奖品等级（免费券）
                                            // The repeated free-coupon test on this arm gives the
                                            // same keys as on the arm above.
                                            if (bean.getCouponType().equals("4")) {
                                                if (!map.containsKey("net"
                                                        + bean.getMarketingActivityId()
                                                        + bean.getPrizeLevel())) {// map中不存在活动id
                                                    map.put(
                                                            "net"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel(),
                                                            1);
                                                    tempInfoList.add(bean);
                                                } else {
                                                    map.put(
                                                            "net"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel(),
                                                            map.get("net"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel()) + 1);
                                                }
                                            } else {
                                                if (!map.containsKey("net"
                                                        + bean.getMarketingActivityId())) {// map中不存在活动id
                                                    map.put(
                                                            "net"
                                                                    + bean.getMarketingActivityId(),
                                                            1);
                                                    tempInfoList.add(bean);
                                                } else {
                                                    map.put(
                                                            "net"
                                                                    + bean.getMarketingActivityId(),
                                                            map.get("net"
                                                                    + bean.getMarketingActivityId()) + 1);
                                                }
                                            }
                                        }
                                    }

                                }

                                // 网络券按是否为我的券排序
                                Collections.sort(tempInfoList,
                                        new Comparator<CouponQueryResultBean>() {
                                            // Runs after every network coupon is handled, and
                                            // sorts every row collected so far. isMyOwn is parsed
                                            // as an integer and sorted in descending order, so
                                            // rows whose value is "1" move ahead of the others. A
                                            // value that is not numeric throws
                                            // NumberFormatException, which ends the worker thread
                                            // before any message is posted.
                                            @Override
                                            public int compare(
                                                    CouponQueryResultBean b1,
                                                    CouponQueryResultBean b2) {

                                                // b2 is compared with b1, not the other way round,
                                                // which gives the descending order.
                                                Integer i1 = Integer.valueOf(b1
                                                        .getIsMyOwn());

                                                return Integer.valueOf(
                                                        b2.getIsMyOwn())
                                                        .compareTo(i1);

                                            }
                                        });
                            } else {
                                // Every verify type other than "2" lands here with the "face"
                                // prefix. There is no mine or not-mine split, and no isMyOwn sort
                                // follows.
                                if (bean.getActKeyType().equals("2")) {// 按指定优惠券分组
                                    // Detail groups for face coupons count under "face" plus the
                                    // detail, so they never merge with network coupons that have
                                    // the same detail.
                                    if (!map.containsKey("face"
                                            + bean.getCouponDetail())) {
                                        map.put("face"
                                                + bean.getCouponDetail(), 1);
                                        tempInfoList.add(bean);
                                    } else {
                                        map.put(
                                                "face"
                                                        + bean.getCouponDetail(),
                                                map.get("face"
                                                        + bean.getCouponDetail()) + 1);
                                    }
                                } else {// 按营销活动分组
                                    if (!map.containsKey("face"
                                            + bean.getMarketingActivityId())) {// map中不存在活动id
                                        // Free face coupons are split by prize level in the same
                                        // way as network ones, for example faceA1 and faceA2.
                                        if (bean.getCouponType().equals("4")) {// 免费券
                                            if (!map.containsKey("face"
                                                    + bean.getMarketingActivityId()
                                                    + bean.getPrizeLevel())) {// map中不存在活动id
                                                map.put(
                                                        "face"
                                                                + bean.getMarketingActivityId()
                                                                + bean.getPrizeLevel(),
                                                        1);
                                                tempInfoList.add(bean);
                                            } else {
                                                map.put(
                                                        "face"
                                                                + bean.getMarketingActivityId()
                                                                + bean.getPrizeLevel(),
                                                        map.get("face"
                                                                + bean.getMarketingActivityId()
                                                                + bean.getPrizeLevel()) + 1);
                                            }
                                        } else {
                                            // Non-free face coupons of one activity share a single
                                            // faceA-style key and a single row.
                                            if (!map.containsKey("face"
                                                    + bean.getMarketingActivityId())) {// map中不存在活动id
                                                map.put(
                                                        "face"
                                                                + bean.getMarketingActivityId(),
                                                        1);
                                                tempInfoList.add(bean);
                                            } else {
                                                map.put(
                                                        "face"
                                                                + bean.getMarketingActivityId(),
                                                        map.get("face"
                                                                + bean.getMarketingActivityId()) + 1);
                                            }
                                        }
                                    } else {// map中存在活动id，但仍需判断是否为相同奖品等级（免费券）
                                        // The same free-coupon test as on the arm where the
                                        // activity key is absent, so the keys match.
                                        if (bean.getCouponType().equals("4")) {
                                            if (!map.containsKey("face"
                                                    + bean.getMarketingActivityId()
                                                    + bean.getPrizeLevel())) {// map中不存在活动id
                                                map.put(
                                                        "face"
                                                                + bean.getMarketingActivityId()
                                                                + bean.getPrizeLevel(),
                                                        1);
                                                tempInfoList.add(bean);
                                            } else {
                                                map.put(
                                                        "face"
                                                                + bean.getMarketingActivityId()
                                                                + bean.getPrizeLevel(),
                                                        map.get("face"
                                                                + bean.getMarketingActivityId()
                                                                + bean.getPrizeLevel()) + 1);
                                            }
                                        } else {
                                            // The count under this key is later copied into the
                                            // row's count during the final pass.
                                            if (!map.containsKey("face"
                                                    + bean.getMarketingActivityId())) {// map中不存在活动id
                                                map.put(
                                                        "face"
                                                                + bean.getMarketingActivityId(),
                                                        1);
                                                tempInfoList.add(bean);
                                            } else {
                                                map.put(
                                                        "face"
                                                                + bean.getMarketingActivityId(),
                                                        map.get("face"
                                                                + bean.getMarketingActivityId()) + 1);
                                            }
                                        }
                                    }
                                }

                            }
                        }
                        // Final order of the shareable rows. verifyType is parsed and sorted in
                        // descending order, so rows with "2" come before rows with lower numbers.
                        // Because the sort is stable, ties keep the order built so far, in which
                        // rows of mine come first and earlier end dates precede later ones.
                        Collections.sort(tempInfoList,
                                new Comparator<CouponQueryResultBean>() {
                                    @Override
                                    public int compare(
                                            CouponQueryResultBean b1,
                                            CouponQueryResultBean b2) {

                                        Integer i1 = Integer.valueOf(b1
                                                .getVerifyType());

                                        return Integer
                                                .valueOf(b2.getVerifyType())
                                                .compareTo(i1);

                                    }
                                });
                        // Number of shareable rows, taken before the mutual rows are added. It
                        // becomes arg1 of the what 1 message and marks the index where the mutual
                        // rows begin. For example, five shareable coupons in two groups give 2, so
                        // the mutual rows start at position 2.
                        int allNetCount = tempInfoList.size();
                        // The shareable rows are fixed at this point; later steps only add to
                        // tempList.
                        tempList.addAll(tempInfoList);// 可共享券完成
                        // Cleared so that the same list can collect the mutual rows.
                        tempInfoList.clear();
                        // Mutual coupons use the same map as shareable ones. A mutual coupon whose
                        // key a shareable coupon already set only raises that group's count and
                        // gets no mutual row. Otherwise the key rules are the same as in the
                        // shareable phase.
                        for (int i = 0; i < mutualInfoList.size(); i++) {
                            CouponQueryResultBean bean = mutualInfoList.get(i);
                            if (bean.getVerifyType().equals("2")) {// 网络券
                                if (bean.getIsMyOwn().equals("1")) {// 是我的券
                                    // Mutual detail groups of mine count under "netown" plus the
                                    // detail.
                                    if (bean.getActKeyType().equals("2")) {// 按指定优惠券分组
                                        if (!map.containsKey("netown"
                                                + bean.getCouponDetail())) {
                                            map.put("netown"
                                                    + bean.getCouponDetail(), 1);
                                            tempInfoList.add(bean);
                                        } else {
                                            map.put(
                                                    "netown"
                                                            + bean.getCouponDetail(),
                                                    map.get("netown"
                                                            + bean.getCouponDetail()) + 1);
                                        }
                                    } else {// 按营销活动分组
                                        if (!map.containsKey("netown"
                                                + bean.getMarketingActivityId())) {// map中不存在活动id
                                            // Free mutual network coupons of mine count per
                                            // activity and prize level.
                                            if (bean.getCouponType().equals("4")) {// 免费券
                                                if (!map.containsKey("netown"
                                                        + bean.getMarketingActivityId()
                                                        + bean.getPrizeLevel())) {// map中不存在活动id
                                                    map.put(
                                                            "netown"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel(),
                                                            1);
                                                    tempInfoList.add(bean);
                                                } else {
                                                    map.put(
                                                            "netown"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel(),
                                                            map.get("netown"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel()) + 1);
                                                }
                                            } else {
                                                // Non-free mutual coupons of mine share one key per
                                                // activity. The first coupon seen sets the key to 1
                                                // and becomes the row.
                                                if (!map.containsKey("netown"
                                                        + bean.getMarketingActivityId())) {// map中不存在活动id
                                                    map.put(
                                                            "netown"
                                                                    + bean.getMarketingActivityId(),
                                                            1);
                                                    tempInfoList.add(bean);
                                                } else {
                                                    map.put(
                                                            "netown"
                                                                    + bean.getMarketingActivityId(),
                                                            map.get("net"
                                                                    + bean.getMarketingActivityId()) + 1);
                                                }
                                            }
                                        } else {// map中存在活动id，但仍需判断是否为相同奖品等级（免费券）
                                            // Reached once the activity key exists. The
                                            // free-coupon test still decides between the
                                            // prize-level key and the activity key.
                                            if (bean.getCouponType().equals("4")) {
                                                if (!map.containsKey("netown"
                                                        + bean.getMarketingActivityId()
                                                        + bean.getPrizeLevel())) {// map中不存在活动id
                                                    map.put(
                                                            "netown"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel(),
                                                            1);
                                                    tempInfoList.add(bean);
                                                } else {
                                                    map.put(
                                                            "netown"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel(),
                                                            map.get("netown"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel()) + 1);
                                                }
                                            } else {
                                                if (!map.containsKey("netown"
                                                        + bean.getMarketingActivityId())) {// map中不存在活动id
                                                    map.put(
                                                            "netown"
                                                                    + bean.getMarketingActivityId(),
                                                            1);
                                                    tempInfoList.add(bean);
                                                } else {
                                                    map.put(
                                                            "netown"
                                                                    + bean.getMarketingActivityId(),
                                                            map.get("netown"
                                                                    + bean.getMarketingActivityId()) + 1);
                                                }
                                            }
                                        }
                                    }
                                } else {// 不是我的券
                                    // Mutual network coupons that are not mine take the "net"
                                    // prefix and follow the same detail, activity and prize-level
                                    // rules.
                                    if (bean.getActKeyType().equals("2")) {// 按指定优惠券分组
                                        if (!map.containsKey("net"
                                                + bean.getCouponDetail())) {
                                            map.put(
                                                    "net"
                                                            + bean.getCouponDetail(),
                                                    1);
                                            tempInfoList.add(bean);
                                        } else {
                                            map.put(
                                                    "net"
                                                            + bean.getCouponDetail(),
                                                    map.get("net"
                                                            + bean.getCouponDetail()) + 1);
                                        }
                                    } else {// 按营销活动分组
                                        if (!map.containsKey("net"
                                                + bean.getMarketingActivityId())) {// map中不存在活动id
                                            // Free coupons that are not mine are split by prize
                                            // level here as well.
                                            if (bean.getCouponType().equals("4")) {// 免费券
                                                if (!map.containsKey("net"
                                                        + bean.getMarketingActivityId()
                                                        + bean.getPrizeLevel())) {// map中不存在活动id
                                                    map.put(
                                                            "net"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel(),
                                                            1);
                                                    tempInfoList.add(bean);
                                                } else {
                                                    map.put(
                                                            "net"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel(),
                                                            map.get("net"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel()) + 1);
                                                }
                                            } else {
                                                // Non-free mutual coupons that are not mine share
                                                // the net plus activity key. Later ones only raise
                                                // the count.
                                                if (!map.containsKey("net"
                                                        + bean.getMarketingActivityId())) {// map中不存在活动id
                                                    map.put(
                                                            "net"
                                                                    + bean.getMarketingActivityId(),
                                                            1);
                                                    tempInfoList.add(bean);
                                                } else {
                                                    map.put(
                                                            "net"
                                                                    + bean.getMarketingActivityId(),
                                                            map.get("net"
                                                                    + bean.getMarketingActivityId()) + 1);
                                                }
                                            }
                                        } else {// map中存在活动id，但仍需判断是否为相同奖品等级（免费券）
                                            // Same free-coupon test as on the arm above, so the
                                            // keys built here match it.
                                            if (bean.getCouponType().equals("4")) {
                                                if (!map.containsKey("net"
                                                        + bean.getMarketingActivityId()
                                                        + bean.getPrizeLevel())) {// map中不存在活动id
                                                    map.put(
                                                            "net"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel(),
                                                            1);
                                                    tempInfoList.add(bean);
                                                } else {
                                                    map.put(
                                                            "net"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel(),
                                                            map.get("net"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel()) + 1);
                                                }
                                            } else {
                                                if (!map.containsKey("net"
                                                        + bean.getMarketingActivityId())) {// map中不存在活动id
                                                    map.put(
                                                            "net"
                                                                    + bean.getMarketingActivityId(),
                                                            1);
                                                    tempInfoList.add(bean);
                                                } else {
                                                    map.put(
                                                            "net"
                                                                    + bean.getMarketingActivityId(),
                                                            map.get("net"
                                                                    + bean.getMarketingActivityId()) + 1);
                                                }
                                            }
                                        }
                                    }
                                }

                                Collections.sort(
                                        tempInfoList,
                                        new Comparator<CouponQueryResultBean>() {
                                            // Same descending isMyOwn order as in the shareable
                                            // phase. Since tempInfoList was cleared, it now
                                            // affects only the mutual rows, and it runs after
                                            // every mutual network coupon.
                                            @Override
                                            public int compare(
                                                    CouponQueryResultBean b1,
                                                    CouponQueryResultBean b2) {

                                                Integer i1 = Integer.valueOf(b1
                                                        .getIsMyOwn());

                                                return Integer.valueOf(
                                                        b2.getIsMyOwn())
                                                        .compareTo(i1);

                                            }
                                        });
                            } else {
                                // Mutual coupons of every other verify type use the "face" prefix,
                                // exactly as in the shareable phase.
                                if (bean.getActKeyType().equals("2")) {// 按指定优惠券分组
                                    if (!map.containsKey("face"
                                            + bean.getCouponDetail())) {
                                        map.put("face"
                                                + bean.getCouponDetail(), 1);
                                        tempInfoList.add(bean);
                                    } else {
                                        map.put(
                                                "face"
                                                        + bean.getCouponDetail(),
                                                map.get("face"
                                                        + bean.getCouponDetail()) + 1);
                                    }
                                } else {// 按营销活动分组
                                    if (!map.containsKey("face"
                                            + bean.getMarketingActivityId())) {// map中不存在活动id
                                        // Free mutual face coupons are counted per activity and
                                        // prize level.
                                        if (bean.getCouponType().equals("4")) {// 免费券
                                            if (!map.containsKey("face"
                                                    + bean.getMarketingActivityId()
                                                    + bean.getPrizeLevel())) {// map中不存在活动id
                                                map.put(
                                                        "face"
                                                                + bean.getMarketingActivityId()
                                                                + bean.getPrizeLevel(),
                                                        1);
                                                tempInfoList.add(bean);
                                            } else {
                                                map.put(
                                                        "face"
                                                                + bean.getMarketingActivityId()
                                                                + bean.getPrizeLevel(),
                                                        map.get("face"
                                                                + bean.getMarketingActivityId()
                                                                + bean.getPrizeLevel()) + 1);
                                            }
                                        } else {
                                            // Non-free mutual face coupons are counted per
                                            // activity.
                                            if (!map.containsKey("face"
                                                    + bean.getMarketingActivityId())) {// map中不存在活动id
                                                map.put(
                                                        "face"
                                                                + bean.getMarketingActivityId(),
                                                        1);
                                                tempInfoList.add(bean);
                                            } else {
                                                map.put(
                                                        "face"
                                                                + bean.getMarketingActivityId(),
                                                        map.get("face"
                                                                + bean.getMarketingActivityId()) + 1);
                                            }
                                        }
                                    } else {// map中存在活动id，但仍需判断是否为相同奖品等级（免费券）
                                        // Again the free-coupon test alone decides the key once
                                        // the activity key exists.
                                        if (bean.getCouponType().equals("4")) {
                                            if (!map.containsKey("face"
                                                    + bean.getMarketingActivityId()
                                                    + bean.getPrizeLevel())) {// map中不存在活动id
                                                map.put(
                                                        "face"
                                                                + bean.getMarketingActivityId()
                                                                + bean.getPrizeLevel(),
                                                        1);
                                                tempInfoList.add(bean);
                                            } else {
                                                map.put(
                                                        "face"
                                                                + bean.getMarketingActivityId()
                                                                + bean.getPrizeLevel(),
                                                        map.get("face"
                                                                + bean.getMarketingActivityId()
                                                                + bean.getPrizeLevel()) + 1);
                                            }
                                        } else {
                                            if (!map.containsKey("face"
                                                    + bean.getMarketingActivityId())) {// map中不存在活动id
                                                map.put(
                                                        "face"
                                                                + bean.getMarketingActivityId(),
                                                        1);
                                                tempInfoList.add(bean);
                                            } else {
                                                map.put(
                                                        "face"
                                                                + bean.getMarketingActivityId(),
                                                        map.get("face"
                                                                + bean.getMarketingActivityId()) + 1);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        Collections.sort(
                                tempInfoList,
                                new Comparator<CouponQueryResultBean>() {
                                    // Stable verifyType sort for the mutual rows. Rows with "2" go
                                    // first, and rows with equal verify types keep the isMyOwn and
                                    // end-date order.
                                    @Override
                                    public int compare(CouponQueryResultBean b1,
                                                       CouponQueryResultBean b2) {

                                        Integer i1 = Integer.valueOf(b1
                                                .getVerifyType());
                                        return Integer.valueOf(
                                                b2.getVerifyType()).compareTo(
                                                i1);
                                    }
                                });
                        // Mutual rows go after every shareable row, so positions from allNetCount
                        // onward are mutual.
                        tempList.addAll(tempInfoList);// 互斥券完成
                        // From here on couponInfoList holds the rows that the adapter shows and
                        // that onClick indexes. Coupons that are not group rows remain only in
                        // backupInfoList.
                        couponInfoList = tempList;
                        // Writes each row's group size into its count as a string, read from the
                        // same key that grouping built. If the key is missing, the count is "1".
                        // For example, netownD at 3 sets the count to "3". The map already holds
                        // the final totals here, because this pass runs after both phases.
                        for (int i = 0; i < couponInfoList.size(); i++) {
                            CouponQueryResultBean bean = couponInfoList.get(i);
                            if (bean.getVerifyType().equals("2")) {// 网络券
                                if (bean.getIsMyOwn().equals("1")) {// 是我的券
                                    // Detail groups read the prefix plus the detail, as in
                                    // grouping.
                                    if (bean.getActKeyType().equals("2")) {// 按指定优惠券分组
                                        if (map.containsKey("netown"
                                                + bean.getCouponDetail())) {
                                            bean.setCount(map.get("netown"
                                                    + bean.getCouponDetail())
                                                    + "");
                                        } else {
                                            bean.setCount("1");
                                        }
                                    } else {// 按营销活动分组
                                        // As in grouping, both arms of the activity-id test end in
                                        // the same key choice.
                                        if (!map.containsKey("netown"
                                                + bean.getMarketingActivityId())) {// map中不存在活动id
                                            // Free coupons read the prize-level key, so each
                                            // level's row shows only its own count.
                                            if (bean.getCouponType().equals("4")) {// 免费券
                                                if (map.containsKey("netown"
                                                        + bean.getMarketingActivityId()
                                                        + bean.getPrizeLevel())) {
                                                    bean.setCount(map
                                                            .get("netown"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel())
                                                            + "");
                                                } else {
                                                    bean.setCount("1");
                                                }
                                            } else {
                                                if (map.containsKey("netown"
                                                        + bean.getMarketingActivityId())) {
                                                    bean.setCount(map
                                                            .get("netown"
                                                                    + bean.getMarketingActivityId())
                                                            + "");
                                                } else {
                                                    bean.setCount("1");
                                                }
                                            }
                                        } else {// map中存在活动id，但仍需判断是否为相同奖品等级（免费券）
                                            if (bean.getCouponType().equals("4")) {
                                                if (map.containsKey("netown"
                                                        + bean.getMarketingActivityId()
                                                        + bean.getPrizeLevel())) {
                                                    bean.setCount(map
                                                            .get("netown"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel())
                                                            + "");
                                                } else {
                                                    bean.setCount("1");
                                                }
                                            } else {
                                                if (map.containsKey("netown"
                                                        + bean.getMarketingActivityId())) {
                                                    bean.setCount(map
                                                            .get("netown"
                                                                    + bean.getMarketingActivityId())
                                                            + "");
                                                } else {
                                                    bean.setCount("1");
                                                }
                                            }
                                        }
                                    }
                                } else {// 不是我的券
                                    // Rows that are not mine read from "net" keys, so they show
                                    // only the counts of coupons that are not mine.
                                    if (bean.getActKeyType().equals("2")) {// 按指定优惠券分组
                                        if (map.containsKey("net"
                                                + bean.getCouponDetail())) {
                                            bean.setCount(map.get("net"
                                                    + bean.getCouponDetail())
                                                    + "");
                                        } else {
                                            bean.setCount("1");
                                        }
                                    } else {// 按营销活动分组
                                        if (!map.containsKey("net"
                                                + bean.getMarketingActivityId())) {// map中不存在活动id
                                            // The free-coupon test picks between net plus activity
                                            // plus level and net plus activity, the same keys that
                                            // grouping built for this row.
                                            if (bean.getCouponType().equals("4")) {// 免费券
                                                if (map.containsKey("net"
                                                        + bean.getMarketingActivityId()
                                                        + bean.getPrizeLevel())) {
                                                    bean.setCount(map
                                                            .get("net"
                                                                    + bean.getMarketingActivityId()
                                                                    + bean.getPrizeLevel())
                                                            + "");
                                                } else {
                                                    bean.setCount("1");
                                                }
                                            } else {
                                                if (map.containsKey("net"
                                                        + bean.getMarketingActivityId())) {
                                                    bean.setCount(map.get("net"
                                                            + bean.getMarketingActivityId())
                                                            + "");
                                                } else {
                                                    bean.setCount("1");
                                                }
                                            }
                                        } else {// map中存在活动id，但仍需判断是否为相同奖品等级（免费券）
                                            if (bean.getCouponType().equals("4")) {
                                                if (map.containsKey("net"
                                                        + bean.getMarketingActivityId()
                                                        + bean.getPrizeLevel())) {
                                                    bean.setCount(map.get("net"
                                                            + bean.getMarketingActivityId()
                                                            + bean.getPrizeLevel())
                                                            + "");
                                                } else {
                                                    bean.setCount("1");
                                                }
                                            } else {
                                                if (map.containsKey("net"
                                                        + bean.getMarketingActivityId())) {
                                                    bean.setCount(map.get("net"
                                                            + bean.getMarketingActivityId())
                                                            + "");
                                                } else {
                                                    bean.setCount("1");
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Face rows read from "face" keys.
                                if (bean.getActKeyType().equals("2")) {// 按指定优惠券分组
                                    if (map.containsKey("face"
                                            + bean.getCouponDetail())) {
                                        bean.setCount(map.get("face"
                                                + bean.getCouponDetail())
                                                + "");
                                    } else {
                                        bean.setCount("1");
                                    }
                                } else {// 按营销活动分组
                                    // This branch skips the activity-id test and goes straight to
                                    // the free-coupon test. It reaches the same keys that grouping
                                    // built, since grouping's two arms chose keys the same way.
                                    if (bean.getCouponType().equals("4")) {// 免费券
                                        if (map.containsKey("face"
                                                + bean.getMarketingActivityId()
                                                + bean.getPrizeLevel())) {
                                            bean.setCount(map.get("face"
                                                    + bean.getMarketingActivityId()
                                                    + bean.getPrizeLevel())
                                                    + "");
                                        } else {
                                            bean.setCount("1");
                                        }
                                    } else {
                                        if (map.containsKey("face"
                                                + bean.getMarketingActivityId())) {
                                            bean.setCount(map.get("face"
                                                    + bean.getMarketingActivityId())
                                                    + "");
                                        } else {
                                            bean.setCount("1");
                                        }
                                    }
                                }
                            }
                        }
                        // Posted only when the list inside the thread is not empty. The handler
                        // then builds the adapter from couponInfoList, which has already been
                        // replaced by the grouped rows.
                        Message mg = new Message();
                        mg.what = 1;
                        mg.arg1 = allNetCount;
                        handler.sendMessage(mg);
                    }
                }
            }).start();
        }
    }

    /**
     * Maps each group key to the number of coupons in that group. The shareable phase, the mutual
     * phase and the count pass all share it, and all of them run on the worker thread. As a field
     * initializer, it is created when the fragment is constructed, even though it is declared
     * after refreshListview.
     */
    private HashMap<String, Integer> map = new HashMap<String, Integer>();

    /**
     * Collects the checked rows, expands each one into its chosen number of coupons, and opens the
     * next screen with them. If nothing is checked, it shows a toast and stays on this screen.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.confirm_choose_btn:
                // Rebuilt on every tap, so a choice from a previous tap is not carried over.
                verifyBeans = new ArrayList<CouponQueryResultBean>();
                // Static maps on the adapter class. checkMap tells whether a row position is
                // checked, and countMap holds how many coupons were chosen for it. The positions
                // are indexes into couponInfoList, the grouped rows.
                HashMap<Integer, Boolean> checkMap = VerifyCouponListAdapter.checkMap;
                HashMap<Integer, Integer> countMap = VerifyCouponListAdapter.countMap;
                for (Integer pos : checkMap.keySet()) {
                    // Unboxes the stored flag. Only rows marked true are taken.
                    if (checkMap.get(pos)) {
                        CouponQueryResultBean resultBean = couponInfoList
                                .get(pos);
                        // The chosen count overwrites the group size that grouping stored, and
                        // parseInt reads it back below to decide how many siblings to add.
                        resultBean.setCount(countMap.get(pos) + "");
                        verifyBeans.add(resultBean);
                    }
                }
                // No checked row means no coupons: a toast is shown and the method returns.
                if (verifyBeans.size() == 0) {
                    UITools.Toast("您还没有选中任何优惠券");
                    return;
                }
                // Snapshot of the checked rows. The loop bound uses its size, so coupons added to
                // verifyBeans during the loop are not expanded again. verifyBeans.get(i) still
                // returns checked rows, because every addition goes to the end of the list.
                List<CouponQueryResultBean> tempverify = new ArrayList<CouponQueryResultBean>();
                tempverify.addAll(verifyBeans);
                for (int i = 0; i < tempverify.size(); i++) {
                    CouponQueryResultBean choosebean = verifyBeans.get(i);
                    // Rows grouped by detail match siblings with the same detail, verify type and
                    // isMyOwn. The chosen row itself is excluded by id.
                    if (choosebean.getActKeyType().equals("2")) {//指定券
                        List<CouponQueryResultBean> tempnow = new ArrayList<CouponQueryResultBean>();
                        //找出所有指定券的张数并 且验证方式 相同且来源相同 的券
                        for (int j = 0; j < backupInfoList.size(); j++) {
                            // Siblings are searched in backupInfoList, so they include the coupons
                            // that grouping folded into this row. They come in the intent's order,
                            // not the end-date order.
                            if (backupInfoList.get(j).getCouponDetail().equals(choosebean.getCouponDetail()) && !backupInfoList.get(j).getId().equals(choosebean.getId())
                                    && backupInfoList.get(j).getVerifyType().equals(choosebean.getVerifyType()) && backupInfoList.get(j).getIsMyOwn().equals(choosebean.getIsMyOwn())) {
                                tempnow.add(backupInfoList.get(j));
                            }
                        }
                        // Adds count minus one siblings, so that the total sent equals the chosen
                        // count. For example, count 3 with five siblings adds the first two, count
                        // 3 with one sibling adds that one, and count 1 adds none.
                        if (tempnow.size() > 0) {// 存在同组的其他券
                            if (Integer.parseInt(choosebean.getCount()) > 1) {
                                if (tempnow.size() == 1) {
                                    verifyBeans.addAll(tempnow);
                                }
                                if (tempnow.size() > 1) {
                                    // Math.min caps the sublist at the number of siblings, so a
                                    // count larger than the group adds every sibling.
                                    verifyBeans.addAll(tempnow.subList(0, Math.min(Integer.parseInt(choosebean.getCount()) - 1, tempnow.size())));
                                }
                            }
                        }
                    } else {//营销活动
                        // Activity rows match siblings on activity id, verify type and isMyOwn,
                        // and free coupons (type "4") must also have the same prize level. This
                        // mirrors the keys that grouping used.
                        List<CouponQueryResultBean> tempnow = new ArrayList<CouponQueryResultBean>();
                        //找出同一营销活动的的所有券的张数并 且验证方式 相同且来源相同 的券
                        for (int j = 0; j < backupInfoList.size(); j++) {
                            if (choosebean.getCouponType().equals("4")) {
                                // For a free coupon, a sibling needs the same prize level and the
                                // same activity id. Another level of the same activity is not
                                // added.
                                if (backupInfoList.get(j).getPrizeLevel().equals(choosebean.getPrizeLevel()) && !backupInfoList.get(j).getId().equals(choosebean.getId())
                                        && backupInfoList.get(j).getVerifyType().equals(choosebean.getVerifyType()) && backupInfoList.get(j).getMarketingActivityId().equals(choosebean.getMarketingActivityId())
                                        && backupInfoList.get(j).getIsMyOwn().equals(choosebean.getIsMyOwn())) {
                                    tempnow.add(backupInfoList.get(j));
                                }
                            } else {
                                // For other coupon types, any coupon of the same activity, verify
                                // type and source counts as a sibling, whatever its prize level.
                                if (backupInfoList.get(j).getMarketingActivityId().equals(choosebean.getMarketingActivityId()) && !backupInfoList.get(j).getId().equals(choosebean.getId())
                                        && backupInfoList.get(j).getVerifyType().equals(choosebean.getVerifyType()) && backupInfoList.get(j).getIsMyOwn().equals(choosebean.getIsMyOwn())) {
                                    tempnow.add(backupInfoList.get(j));
                                }
                            }
                        }

                        // Same count-minus-one rule as for detail groups. For example, count 2
                        // with three siblings adds the first one.
                        if (tempnow.size() > 0) {// 存在同组的其他券
                            if (Integer.parseInt(choosebean.getCount()) > 1) {
                                if (tempnow.size() == 1) {
                                    verifyBeans.addAll(tempnow);
                                }
                                if (tempnow.size() > 1) {
                                    verifyBeans.addAll(tempnow.subList(0, Math.min(Integer.parseInt(choosebean.getCount()) - 1, tempnow.size())));
                                }
                            }
                        }
                    }
                }
                // The next screen receives the expanded choice as coupons and the full ungrouped
                // list as allCoupons. Both are put into the intent as Serializable lists.
                Intent intent = new Intent(getActivity(),
                        ChosenCouponsDoneActivity.class);
                intent.putExtra("coupons", (Serializable) verifyBeans);
                intent.putExtra("allCoupons", (Serializable) backupInfoList);
                // deskNo and deskType are read from the host activity's intent and passed on only
                // when they are set and not empty.
                String deskNo = ac.getIntent().getStringExtra(
                        "deskNo");
                if (deskNo != null && !deskNo.equals("")) {
                    intent.putExtra("deskNo", deskNo);
                }
                String deskType = ac.getIntent().getStringExtra(
                        "deskType");
                if (deskType != null && !deskType.equals("")) {
                    intent.putExtra("deskType", deskType);
                }
                // The fixed value "1" is passed under phoneOrValue on every call.
                intent.putExtra("phoneOrValue", "1");
                // Request code 1 is the one that onActivityResult matches.
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Empties the expanded choice whenever the fragment comes back to the foreground, for example
     * after the next screen closes. onClick builds a new list on the next tap anyway.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (verifyBeans != null && verifyBeans.size() > 0) {
            verifyBeans.clear();
        }
    }

    /**
     * Acts only on request 1 with result code 100, which closes the host activity. Any other
     * result leaves this screen open with the same rows and selections.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case 100:
                        getActivity().finish();
                        break;
                }
                break;
        }
    }

    /**
     * Stores the activity for refreshListview and onClick. In the fragment lifecycle this runs
     * before onCreateView.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ac = activity;
    }

}
