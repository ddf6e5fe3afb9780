/*
 * Shows the used coupons that the host activity received as the serializable intent extra "used".
 * onAttach keeps the activity, and onCreateView binds the list and the empty-state tip.
 * refreshListview is meant to be called from outside after the view exists, since it touches both
 * views. An empty list shows the tip. A non-empty list is shown through a new
 * VerifyCouponListAdapter, and a null list leaves the list view visible with no new adapter.
 */
package com.valmezo.android.ggsj.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.VerifyCouponListAdapter;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;

import java.util.List;

public class UsedCouponsFragment extends Fragment {
    private ListView couponListView;
    private List<CouponQueryResultBean> couponInfoList;
    private VerifyCouponListAdapter verifyCouponListAdapter;
    private LinearLayout noCouponsTip;
    private Activity ac;

    public UsedCouponsFragment() {
        // Required empty public constructor
    }

    public static UsedCouponsFragment newInstance() {
        return new UsedCouponsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_used_coupons, container, false);
        couponListView = (ListView) view.findViewById(R.id.coupons_listview);
        noCouponsTip = (LinearLayout) view.findViewById(R.id.no_coupon_tip);

        return view;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public void refreshListview() {
        // Unchecked cast of whatever was stored under "used" in the extras of the intent that
        // started the host activity.
        couponInfoList = (List<CouponQueryResultBean>) ac.getIntent().getExtras().getSerializable("used");
        // Three cases: size 0 shows only the tip, a non-empty list gets a fresh adapter, and null
        // shows the list view without replacing any earlier adapter.
        if (couponInfoList != null && couponInfoList.size() == 0) {
            noCouponsTip.setVisibility(View.VISIBLE);
            couponListView.setVisibility(View.GONE);
        } else {
            couponListView.setVisibility(View.VISIBLE);
            noCouponsTip.setVisibility(View.GONE);
            if (couponInfoList != null && couponInfoList.size() > 0) {
                verifyCouponListAdapter = new VerifyCouponListAdapter(getActivity(), couponInfoList, 0, -1, null);
                couponListView.setAdapter(verifyCouponListAdapter);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so refreshListview can read the starting intent of the host activity.
        ac = activity;
    }

}
