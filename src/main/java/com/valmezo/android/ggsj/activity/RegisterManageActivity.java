/*
 * Hosts a two-page cash register screen in which a ViewPager shows a cash detail fragment at index
 * 0 and a hand-over fragment at index 1, with a header tab for each that shows an underline when
 * its page is active. onCreate inflates the layout, binds views through ButterKnife and then calls
 * initView. initView builds the fragment list, attaches the pager adapter and turns the title
 * bar's right-hand button into a link to account management. Both swipes and tab clicks go through
 * initTitleBar, so the underline keeps in step with the selected page.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.fragment.CashDetailFragment;
import com.valmezo.android.ggsj.fragment.HandOverFragment;

import java.util.ArrayList;
import java.util.List;

public class RegisterManageActivity extends BaseActivity {

    @BindView(R.id.cash_detail_line)
    View cash_detail_line;
    @BindView(R.id.hand_over_line)
    View hand_over_line;
    @BindView(R.id.content_vp)
    ViewPager content_vp;

    List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_manage);
        // Binding must run after setContentView so the views exist, and before initView, because
        // initView reads content_vp and the underline views.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        setTitle("收银管理");
        // tv_ensure comes from BaseActivity and is reused here as the button that opens
        // ManageCashAccountActivity.
        tv_ensure.setText("账号管理");
        tv_ensure.setVisibility(View.VISIBLE);
        // This matches the pager's starting page 0 before any page is selected.
        initTitleBar(0);
        fragmentList = new ArrayList<>();
        // The order of this list fixes the page indices (0 cash detail, 1 hand over), and
        // initTitleBar and onClick both rely on that order.
        fragmentList.add(new CashDetailFragment());
        fragmentList.add(new HandOverFragment());
        content_vp.setAdapter(new RegisterManageAdapter(fragmentList, getSupportFragmentManager()));
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterManageActivity.this, ManageCashAccountActivity.class));
            }
        });
        // Only page selection matters; the scroll callbacks do nothing.
        content_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                initTitleBar(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Any position other than 0 or 1 leaves both underlines as they were.
     */
    public void initTitleBar(int position){
        if(position == 0){
            cash_detail_line.setVisibility(View.VISIBLE);
            hand_over_line.setVisibility(View.GONE);
        }else if(position == 1){
            cash_detail_line.setVisibility(View.GONE);
            hand_over_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A tab click updates the underline at once and then moves the pager; when the page really
     * changes, setCurrentItem also fires onPageSelected, which repeats initTitleBar with the same
     * index and has no further effect.
     */
    @OnClick({R.id.cash_detail_layout, R.id.hand_over_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cash_detail_layout:
                initTitleBar(0);
                content_vp.setCurrentItem(0);
                break;

            case R.id.hand_over_layout:
                initTitleBar(1);
                content_vp.setCurrentItem(1);
                break;
        }
    }

    /**
     * Serves pages from the list passed in, so getCount is 2 here; FragmentPagerAdapter keeps the
     * fragments it has added in the FragmentManager and only asks getItem for a position it has
     * not yet added.
     */
    class RegisterManageAdapter extends FragmentPagerAdapter{

        List<Fragment> fragmentList;

        public RegisterManageAdapter(List<Fragment> fragmentList, FragmentManager fm){
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
