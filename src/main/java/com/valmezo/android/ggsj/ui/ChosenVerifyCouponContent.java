/*
 * Builds one row showing a coupon's detail text and its count, choosing a marker icon and wording
 * from the coupon type. Only the constructor that takes the bean and isSuccess inflates and adds
 * the row; the two XML constructors leave the layout empty. In success mode the character 券 is
 * stripped from the detail and a type-specific suffix is added, while the other mode shows the
 * detail as given. Types 1 to 4 have their own markers, and other non-null types share a generic
 * one. For those other types and for a null type, an empty detail shows the title instead.
 */
package com.valmezo.android.ggsj.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;

public class ChosenVerifyCouponContent extends LinearLayout {

    private Context context;
    private CouponQueryResultBean couponQueryResultBean;
    private boolean isSuccess;

    public ChosenVerifyCouponContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ChosenVerifyCouponContent(Context context, CouponQueryResultBean couponQueryResultBean, boolean isSuccess) {
        super(context);
        this.context = context;
        this.couponQueryResultBean = couponQueryResultBean;
        this.isSuccess = isSuccess;
        initViews();
    }

    public ChosenVerifyCouponContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void initViews() {
        // Inflated with a null parent, so the item root's layout params are dropped and replaced
        // by the MATCH_PARENT width set before addView.
        View view = LayoutInflater.from(context).inflate(R.layout.return_coupon_success_item, null);
        TextView content = view.findViewById(R.id.success_content);
        TextView count = view.findViewById(R.id.success_count);

        String couponDetail;
        // replace removes every 券, so "5券" becomes "5" and type 1 then shows "5元代金券" without
        // doubling the character.
        if (isSuccess) {
            if (couponQueryResultBean.getCouponDetail().contains("券")) {
                couponDetail = couponQueryResultBean.getCouponDetail().replace("券", "");
            } else {
                couponDetail = couponQueryResultBean.getCouponDetail();
            }
        } else {
            couponDetail = couponQueryResultBean.getCouponDetail();
        }

        // A null type sets no marker and only chooses between title and detail text.
        if (couponQueryResultBean.getCouponType() != null) {
            // Types are compared as strings, so only exactly "1" to "4" reach the specific
            // branches and anything else, such as "01", falls to the generic one.
            if (couponQueryResultBean.getCouponType().equals("1")) {
                Drawable drawable = getResources().getDrawable(R.mipmap.return_right_marker);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                content.setCompoundDrawables(drawable, null, null, null);
                if (isSuccess) {
                    content.setText(couponDetail + "元代金券");
                } else {
                    content.setText(couponDetail);
                }
            } else if (couponQueryResultBean.getCouponType().equals("2")) {
                Drawable drawable = getResources().getDrawable(R.mipmap.discount_marker);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                content.setCompoundDrawables(drawable, null, null, null);
                if (isSuccess) {
                    content.setText(couponDetail + "折券");
                } else {
                    content.setText(couponDetail);
                }
            } else if (couponQueryResultBean.getCouponType().equals("3")) {
                Drawable drawable = getResources().getDrawable(R.mipmap.entity_maker);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                content.setCompoundDrawables(drawable, null, null, null);
                if (isSuccess) {
                    content.setText(couponDetail + "券");
                } else {
                    content.setText(couponDetail);
                }
            } else if (couponQueryResultBean.getCouponType().equals("4")) {
                Drawable drawable = getResources().getDrawable(R.mipmap.prize_marker);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                content.setCompoundDrawables(drawable, null, null, null);
                if (isSuccess) {
                    content.setText(couponDetail);
                } else {
                    content.setText(couponDetail);
                }
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.no_type_marker);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                content.setCompoundDrawables(drawable, null, null, null);
                if (isSuccess) {
                    // An empty detail shows the title; in success mode this includes a detail that
                    // was only "券" before stripping.
                    if ("".equals(couponDetail)) {
                        content.setText(couponQueryResultBean.getTitle());
                    } else {
                        content.setText(couponDetail + "券");
                    }
                } else {
                    if ("".equals(couponDetail)) {
                        content.setText(couponQueryResultBean.getTitle());
                    } else {
                        content.setText(couponDetail);
                    }
                }
            }
        } else {
            if (isSuccess) {
                if ("".equals(couponDetail)) {
                    content.setText(couponQueryResultBean.getTitle());
                } else {
                    content.setText(couponDetail + "券");
                }
            } else {
                if ("".equals(couponDetail)) {
                    content.setText(couponQueryResultBean.getTitle());
                } else {
                    content.setText(couponDetail);
                }
            }
        }

        // The count gets an x prefix, so 3 shows as "x3".
        count.setText("x" + couponQueryResultBean.getCount());

        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(view);
    }

}
