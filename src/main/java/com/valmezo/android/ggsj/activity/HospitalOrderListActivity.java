/*
 * Shows two pages of hospital meal lists in a pager. Page 0 holds a HospitalOrderLiFragment and
 * page 1 a HospitalBookLiFragment. The shared fields date, mealType, departLists and currentItem
 * decide what the visible page shows. Three paths change that state: departments are fetched again
 * on every onResume, picking an entry in the title popup sets date and mealType, and a page change
 * resets a tomorrow date. Each path ends by calling refresh on the fragment at currentItem with
 * the same three values. The order mode, read once in initVariable, fixes the starting page and
 * whether paging is allowed, and phone calls go through the CALL_PHONE permission callbacks that
 * the companion dispatcher invokes.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.MyFragmentPagerAdapter;
import com.valmezo.android.ggsj.bean.Department;
import com.valmezo.android.ggsj.fragment.HospitalBookLiFragment;
import com.valmezo.android.ggsj.fragment.HospitalOrderLiFragment;
import com.valmezo.android.ggsj.fragment.LazyFragment;
import com.valmezo.android.ggsj.http.SubmitOrderAndGetDepartmentRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.popup.HospitalChooseTimePup;
import com.valmezo.android.ggsj.ui.ControlScrollViewPager;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class HospitalOrderListActivity extends BaseActivity {
    @BindView(R.id.view_order_item)
    View viewOrderItem;
    @BindView(R.id.ll_order_list_title)
    LinearLayout llOrderListTitle;
    @BindView(R.id.tv_book_item)
    TextView tvBookItem;
    @BindView(R.id.view_book_item)
    View viewBookItem;
    @BindView(R.id.ll_book_list_item)
    LinearLayout llBookListItem;
    @BindView(R.id.vp_hospital_order_list)
    ControlScrollViewPager vpHospitalOrderList;
    @BindView(R.id.tv_order_item)
    TextView tvOrderItem;
    @BindView(R.id.ll_vp_title)
    LinearLayout llVpTitle;
    /**
     * Holds either DateUtils.getCurrentDate() or DateUtils.getTomorrow(), and onPageSelected
     * compares it with getTomorrow() to tell which one is set.
     */
    private String date;

    /**
     * One list instance is cleared and refilled in place by initDepartment, and the same reference
     * is passed to every fragment refresh.
     */
    private List<Department> departLists;
    MyFragmentPagerAdapter myFragmentPagerAdapter;
    ArrayList<LazyFragment> fragmentList = new ArrayList<>();
    /**
     * Index of the visible page, 0 or 1. It chooses which fragment cast is used and whether
     * getDateList offers tomorrow's entries.
     */
    int currentItem = 0;
    //餐别
    private String mealType="0";//默认

    CommonListener<String> onGetDateListener;
    /**
     * Passed to setScanScroll in initView, so it decides whether the pager can be swiped.
     */
    boolean canSwitch;//是否可以切换
    HospitalChooseTimePup.IDismissPopupCallback dismissPopupCallback;
    HospitalChooseTimePup chooceDataPup;
    String orderMode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, which touches the bound views, and
        // initVariable must run before initView, which reads orderMode.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_order_list);
        ButterKnife.bind(this);
        initVariable();
        initListener();
        initView();
    }

    public void initVariable(){
        date = DateUtils.getCurrentDate();
        departLists=new ArrayList<>();
        orderMode=new LoginValueUtils().getHospitalOrderMode();
        // Built with an empty option list; onClick builds a fresh popup with the current options
        // each time the title is tapped.
        chooceDataPup=new HospitalChooseTimePup(this,new ArrayList<String>(),onGetDateListener,dismissPopupCallback,100);

    }
    public void initView() {
        more_img.setImageResource(R.mipmap.record);
        more_img.setVisibility(View.VISIBLE);
        viewBookItem.setVisibility(View.INVISIBLE);
        title_txt.setVisibility(View.VISIBLE);
        title_txt.setText("今日早餐");
        title_right_img.setVisibility(View.VISIBLE);
        // Insertion order fixes the page indexes: index 0 must be the order fragment and index 1
        // the book fragment, because every refresh call casts by currentItem.
        fragmentList.add(new HospitalOrderLiFragment());
        fragmentList.add(new HospitalBookLiFragment());
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        vpHospitalOrderList.setAdapter(myFragmentPagerAdapter);


        // Order modes "1" and "2" start on page 1 with the tab bar hidden and swiping off. Mode
        // "4" does the same on page 0. Any other value, null included, shows the tab bar on page 0
        // with swiping on.
        if("1".equals(orderMode)||"2".equals(orderMode)){
            canSwitch=false;
            llVpTitle.setVisibility(View.GONE);
            currentItem=1;
            vpHospitalOrderList.setCurrentItem(currentItem);
        }else if("4".equals(orderMode)){
            llVpTitle.setVisibility(View.GONE);
            canSwitch=false;
            vpHospitalOrderList.setCurrentItem(0);
            currentItem=0;
        }else {
            llVpTitle.setVisibility(View.VISIBLE);
            canSwitch=true;
            vpHospitalOrderList.setCurrentItem(0);
            currentItem=0;
        }

        vpHospitalOrderList.setScanScroll(canSwitch);
        vpHospitalOrderList.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Restyles the tabs and records the new index, so the refresh below and later
                // popups act on the page now shown.
                if (position == 0) {
                    tvOrderItem.setTextColor(Color.parseColor("#FFFFFF"));
                    tvBookItem.setTextColor(Color.parseColor("#A7BADC"));
                    viewBookItem.setVisibility(View.INVISIBLE);
                    viewOrderItem.setVisibility(View.VISIBLE);
                    currentItem = 0;
                } else {
                    tvOrderItem.setTextColor(Color.parseColor("#A7BADC"));
                    tvBookItem.setTextColor(Color.parseColor("#FFFFFF"));
                    viewBookItem.setVisibility(View.VISIBLE);
                    viewOrderItem.setVisibility(View.INVISIBLE);
                    currentItem = 1;

                }
                // Tomorrow is offered only on the booking page, so leaving that page with tomorrow
                // picked falls back to today's breakfast before the page is refreshed.
                if(DateUtils.getTomorrow().equals(date)){
                    //如果date是明日,切换页面后更新date变为当日
                    date = DateUtils.getCurrentDate();
                    mealType="0";
                    setTitle("今日早餐");

                }
                // The cast matches the fragment type added at that index in initView.
                if(currentItem==0){
                    ((HospitalOrderLiFragment) fragmentList.get(currentItem)).refresh(departLists, date,mealType);
                }else {
                    ((HospitalBookLiFragment) fragmentList.get(currentItem)).refresh(departLists, date,mealType);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void initListener() {
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalOrderListActivity.this, HospitalOrderHistoryActivity.class);
                startActivity(intent);

            }
        });

        // Works out date and mealType by substring tests on the chosen text, then refreshes the
        // visible page. For example, "明日午餐" gives tomorrow's date and "1", and "今日早餐" gives
        // today's date and "0". Text containing neither 午餐 nor 晚餐 falls through to "0".
        onGetDateListener=new CommonListener<String>(){

            @Override
            public void response(String data) {
                title_txt.setVisibility(View.VISIBLE);
                title_txt.setText(data);
                if(data.contains("明日")){
                    date= DateUtils.getTomorrow();
                }else {
                    date= DateUtils.getCurrentDate();
                }
                if(data.contains("午餐")){
                    mealType="1";
                }else if(data.contains("晚餐")){
                    mealType="2";

                }else {
                    mealType="0";
                }
                if(currentItem==0){
                    ((HospitalOrderLiFragment) fragmentList.get(currentItem)).refresh(departLists, date,mealType);
                }else {
                    ((HospitalBookLiFragment) fragmentList.get(currentItem)).refresh(departLists, date,mealType);
                }
            }
        };

        // Resets the title arrow image when the popup closes.
        dismissPopupCallback =new HospitalChooseTimePup.IDismissPopupCallback() {
            @Override
            public void dismissPopup() {
                title_right_img.setImageResource(R.mipmap.down_arrow);
            }
        };


    }

    /**
     * Always offers the three today entries, and adds the three tomorrow entries only when page 1
     * is showing, so the list has 3 items on page 0 and 6 on page 1.
     */
    public List<String> getDateList(){
        List<String> list=new ArrayList<>();
        list.add("今日早餐");
        list.add("今日午餐");
        list.add("今日晚餐");
        if(currentItem==1){
            list.add("明日早餐");
            list.add("明日午餐");
            list.add("明日晚餐");
        }

        return list;
    }

    @OnClick({R.id.ll_order_list_title, R.id.ll_book_list_item,R.id.title_txt,R.id.title_right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_txt:
            case R.id.title_right_img:
                // Builds a new popup on each tap so the options match the current page, and
                // anchors it under title_txt.
                HospitalChooseTimePup pup=new HospitalChooseTimePup(this,getDateList(),onGetDateListener,dismissPopupCallback,20);
                pup.showPopupWindow(title_txt);
                break;
            // Applies the same styling as onPageSelected. When the page actually changes,
            // ViewPager also calls onPageSelected, which repeats this styling and refreshes the
            // fragment.
            case R.id.ll_order_list_title:
                tvOrderItem.setTextColor(Color.parseColor("#FFFFFF"));
                tvBookItem.setTextColor(Color.parseColor("#A7BADC"));
                viewBookItem.setVisibility(View.INVISIBLE);
                viewOrderItem.setVisibility(View.VISIBLE);
                vpHospitalOrderList.setCurrentItem(0);
                currentItem = 0;
                break;

            case R.id.ll_book_list_item:
                tvOrderItem.setTextColor(Color.parseColor("#A7BADC"));
                tvBookItem.setTextColor(Color.parseColor("#FFFFFF"));
                viewBookItem.setVisibility(View.VISIBLE);
                viewOrderItem.setVisibility(View.INVISIBLE);
                currentItem = 1;
                vpHospitalOrderList.setCurrentItem(1);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return to this screen, so the department list is
        // fetched again each time.
        initDepartment();
    }

    /**
     * On success it keeps only the departments whose level is "4". For example, 5 entries of which
     * 2 have level "4" leave departLists with 2. On a null result it shows a toast and keeps the
     * previous list.
     */
    private void initDepartment(){
        SubmitOrderAndGetDepartmentRequest.getDepartment(new CommonListener<List<Department>>() {
            @Override
            public void response(List<Department> departList) {
                if (departList != null) {
                    if(departLists.size()>0){
                        departLists.clear();
                    }

                    for(int i=0;i<departList.size();i++){
                        if("4".equals(departList.get(i).getLevel())){
                            departLists.add(departList.get(i));
                        }
                    }

                } else {
                    UITools.Toast("获取科室失败，请重试");
                }
                // The refresh runs even after a failed fetch, so the visible page still receives
                // the current date and meal.
                if (currentItem == 0) {
                    ((HospitalOrderLiFragment) fragmentList.get(currentItem)).refresh(departLists, date,mealType);
                } else {
                    ((HospitalBookLiFragment) fragmentList.get(currentItem)).refresh(departLists, date,mealType);
                }
            }

        },this);

    }

    // 打电话
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void requestPermission(String userPhone) {
        CommonUtils.Mobil_call(userPhone, HospitalOrderListActivity.this);
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void gotoSetting() {

        String tipMessage=getString(R.string.phone_permission_warn_again);
        String negativeMessage="取消";
        String positiveMessage="去设置";

        UITools.showPermissionDialog(HospitalOrderListActivity.this,null,true,null, new String[]{tipMessage,negativeMessage,positiveMessage},"请打开咕咕商家电话相关权限");

    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showWhy(PermissionRequest request) {
        String tipMessage=getString(R.string.phone_permission_warn);
        String negativeMessage="取消";
        String positiveMessage="允许";
        UITools.showPermissionDialog(HospitalOrderListActivity.this,request,false,null, new String[]{tipMessage,negativeMessage,positiveMessage},"请打开咕咕商家电话相关权限");

    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void permissionDenied() {
        UITools.makeToast("授权权限失败",HospitalOrderListActivity.this);
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards every result so the dispatcher can match its own request code and resolve the
        // stored call.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HospitalOrderListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode,
                grantResults);
    }

}
