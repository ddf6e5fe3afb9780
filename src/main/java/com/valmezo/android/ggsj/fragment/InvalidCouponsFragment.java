/*
 * Shows the coupons that can't be used, read from the host activity's intent rather than from
 * fragment arguments. onAttach keeps the activity and onCreateView finds the list and the empty
 * tip. refreshListview then reads the serialized list under "unusable" and either fills the list
 * through a new VerifyCouponListAdapter or shows the tip instead. refreshListview depends on both
 * earlier steps, so it must be called only after the view has been created.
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

public class InvalidCouponsFragment extends Fragment {
    public static InvalidCouponsFragment newInstance() {
        InvalidCouponsFragment fragment = new InvalidCouponsFragment();
        return fragment;
    }

    private ListView couponListView;
    private VerifyCouponListAdapter verifyCouponListAdapter;
    private List<CouponQueryResultBean> couponInfoList;
    private LinearLayout noCouponsTip;

    /**
     * Host activity saved in onAttach; refreshListview reads its intent extras through it.
     */
    private Activity ac;

    public InvalidCouponsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_invalid_coupons, container, false);
        couponListView = (ListView) view.findViewById(R.id.coupons_listview);
        noCouponsTip = (LinearLayout) view.findViewById(R.id.no_coupon_tip);
        return view;
    }

    public void refreshListview(){
        Bundle bd = ac.getIntent().getExtras();
        // Unchecked cast: the extra stored under "unusable" must be a serializable list of
        // CouponQueryResultBean.
        couponInfoList = (List<CouponQueryResultBean>) bd.getSerializable("unusable");
        // A missing or empty list hides the list view and shows the tip, so the two views are
        // never visible at the same time.
        if(couponInfoList!=null && couponInfoList.size()!=0){
            couponListView.setVisibility(View.VISIBLE);
            noCouponsTip.setVisibility(View.GONE);
            if (couponInfoList!=null && couponInfoList.size()>0) {
                // A new adapter is built on every refresh and replaces the one set before.
                verifyCouponListAdapter = new VerifyCouponListAdapter(getActivity(), couponInfoList, -1, -1, null);
                couponListView.setAdapter(verifyCouponListAdapter);
            }
        }else{
            noCouponsTip.setVisibility(View.VISIBLE);
            couponListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity ac) {
        super.onAttach(ac);
        this.ac = ac;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
