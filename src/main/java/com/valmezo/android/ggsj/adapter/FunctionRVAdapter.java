/*
 * Builds and shows a grid of function buttons, each a title with an icon, whose set and order are
 * picked from the type string given to the constructor together with the login rights from
 * LoginValueUtils and the company invoice setting. initData creates the buttons and appends them
 * to buttonList through the chainable addBtn. onBindViewHolder turns each entry into a red dot, a
 * label and an icon, and reports clicks to the listener by the button's title. Titles are the key
 * every path shares: showOrderRedHot finds buttons by title, and a click passes on only the title.
 * notifyEmployeeData rebuilds the list from the current rights.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.GraphicButton;
import com.valmezo.android.ggsj.listener.GraphicBtnOnClickListener;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能适配器RecycleView
 */
public class FunctionRVAdapter extends RecyclerView.Adapter<FunctionRVAdapter.FunctionHoldView>{

    /**
     * Used both to load every button drawable and to inflate the item layout.
     */
    private Context context;
    /**
     * Ordered list that the grid shows; its order is the order of the addBtn calls in initData.
     */
    private List<GraphicButton> buttonList;
    /**
     * Selects the button set in initData; it is read on every rebuild and cannot be changed after
     * construction.
     */
    private String type;
    /**
     * May stay null, in which case clicks are ignored.
     */
    private GraphicBtnOnClickListener graphicBtnOnClickListener;


    /**
     * The list is filled here, so the grid has its buttons before the adapter is attached.
     */
    public FunctionRVAdapter(Context context, String type){
        this.context = context;
        this.type = type;
        buttonList = new ArrayList<>();
        initData();
    }

    /**
     * 设置图标点击监听
     * @param graphicBtnOnClickListener
     */
    public void setGraphicBtnOnClickListener(GraphicBtnOnClickListener graphicBtnOnClickListener){
        this.graphicBtnOnClickListener = graphicBtnOnClickListener;
    }

    /**
     * 根据功能标题显示或隐藏相应功能的红点
     * @param type
     * @param isShow true显示红点，false不显示红点
     */
    public void showOrderRedHot(String type, boolean isShow){
        // Every button whose title matches exactly gets the flag, not just the first. Under
        // "not_have_order_function" the statistics button is titled "统计", so a call with "经营统计"
        // finds nothing there. The type argument must be non-null.
        for (GraphicButton graphicButton : buttonList){
            if(type.equals(graphicButton.getTitle())){
                graphicButton.setIsShowRedHot(isShow);
            }
        }
        // A full refresh is used because the changed positions are not tracked.
        notifyDataSetChanged();
    }

    /**
     * 重新生成功能按钮并刷新
     */
    public void notifyEmployeeData(){
        // Clearing first is required: initData only appends, so rebuilding without clear would
        // show every button twice.
        buttonList.clear();
        // New button objects replace the old ones, so red-dot flags set on the old objects through
        // showOrderRedHot are dropped with them.
        initData();
        notifyDataSetChanged();
    }

    /**
     * 根据功能类型判断要显示的功能按钮
     */
    public void initData(){
        GraphicButton btnOrder1;
        GraphicButton btnMember1;
        GraphicButton btnScanCodeAuth1;
        GraphicButton btnBusinessStatistics1;
        GraphicButton btnTakeOut1;
        GraphicButton btnReceivables1;
        GraphicButton btnCheckCoupon1;
        GraphicButton btnReturnCoupon1;
        GraphicButton btnInvoice1;

        // Rights and industry id are read from this helper each time the list is built, so a
        // rebuild reflects their current values.
        LoginValueUtils utils = new LoginValueUtils();

        // All base buttons are created up front even when the chosen type uses only some of them;
        // the cases below reuse and sometimes alter these objects.
        btnOrder1 =  new GraphicButton("订单", context.getResources().getDrawable(R.drawable.bg_boss_order));
        btnMember1 =  new GraphicButton("会员管理", context.getResources().getDrawable(R.drawable.bg_member_management));
        btnScanCodeAuth1 =  new GraphicButton("扫码授权", context.getResources().getDrawable(R.drawable.bg_boss_scan_code_auth));
        btnBusinessStatistics1 =  new GraphicButton("经营统计", context.getResources().getDrawable(R.drawable.bg_boss_statistics_num));

        // The take-order button has a different title per industry: industry "11" gives "点单", any
        // other id or a null id gives "点菜". A listener or red-dot call must use whichever title
        // was chosen.
        if("11".equals(utils.getIndustryId())){//行业"11"显示点单
            btnTakeOut1 = new GraphicButton("点单", context.getResources().getDrawable(R.drawable.take_order_btn_selector));
        }else{
            btnTakeOut1 = new GraphicButton("点菜", context.getResources().getDrawable(R.drawable.take_order_btn_selector));
        }
        btnReceivables1 =  new GraphicButton("收款", context.getResources().getDrawable(R.drawable.bg_receivables));
        btnCheckCoupon1 =  new GraphicButton("验券", context.getResources().getDrawable(R.drawable.bg_boss_check_coupon));
        btnReturnCoupon1 =  new GraphicButton("返券", context.getResources().getDrawable(R.drawable.bg_boss_return_coupon));
        btnInvoice1 =  new GraphicButton("开发票", context.getResources().getDrawable(R.drawable.bg_boss_invoice));
        // Used only by the two shop-mode cases.
        GraphicButton btnverification = new GraphicButton("扫码核销", context.getResources().getDrawable(R.drawable.bg_boss_verification));

        // A null type throws a NullPointerException here; an unknown type falls to default and
        // leaves the grid empty.
        switch (type){
            // Eight buttons, all with their normal icons and no invoice button.
            case "letcom_plus_function":
                addBtn(btnScanCodeAuth1)
                        .addBtn(btnBusinessStatistics1)
                        .addBtn(btnMember1)
                        .addBtn(btnOrder1)
                        .addBtn(btnTakeOut1)
                        .addBtn(btnReceivables1)
                        .addBtn(btnCheckCoupon1)
                        .addBtn(btnReturnCoupon1);
                break;
            case "letcom_standard_function"://验券、返券、会员管理显示无权限图标
                GraphicButton btnCheckCoupon3 = new GraphicButton("验券",context.getResources().getDrawable(R.mipmap.bg_boss_no_permission_check_coupon));
                GraphicButton btnReturnCoupon3 = new GraphicButton("返券",context.getResources().getDrawable(R.mipmap.bg_boss_no_permission_return_coupon));
                GraphicButton btnMember3 = new GraphicButton("会员管理",context.getResources().getDrawable(R.mipmap.bg_boss_no_permission_member));
                // The no-permission buttons keep the same titles as the normal ones, so a click
                // still reports "验券", "返券" or "会员管理"; the title alone does not tell whether the
                // locked version was tapped.
                addBtn(btnScanCodeAuth1)
                        .addBtn(btnBusinessStatistics1)
                        .addBtn(btnOrder1)
                        .addBtn(btnTakeOut1)
                        .addBtn(btnReceivables1)
                        .addBtn(btnMember3)
                        .addBtn(btnCheckCoupon3)
                        .addBtn(btnReturnCoupon3);
                break;
            case "have_order_function"://有订单
                // With invoicing on there are nine buttons, adding "开发票" and placing "收款" before
                // the take-order button; with it off there are eight, with take-order before "收款".
                if(CompanyRightUtils.openInvoice()){//是否开票
                    addBtn(btnScanCodeAuth1)
                            .addBtn(btnBusinessStatistics1)
                            .addBtn(btnMember1)
                            .addBtn(btnOrder1)
                            .addBtn(btnReceivables1)
                            .addBtn(btnTakeOut1)
                            .addBtn(btnInvoice1)
                            .addBtn(btnCheckCoupon1)
                            .addBtn(btnReturnCoupon1);
                }else{
                    addBtn(btnScanCodeAuth1)
                            .addBtn(btnBusinessStatistics1)
                            .addBtn(btnMember1)
                            .addBtn(btnOrder1)
                            .addBtn(btnTakeOut1)
                            .addBtn(btnReceivables1)
                            .addBtn(btnCheckCoupon1)
                            .addBtn(btnReturnCoupon1);
                }

                break;
            case "not_have_order_function"://无订单
                // Renames the shared statistics button for this case only; a click here reports
                // "统计".
                btnBusinessStatistics1.setTitle("统计");
                // Both branches give six buttons: with invoicing on the order button is dropped
                // and "开发票" takes its place, with it off the order button is shown.
                if(CompanyRightUtils.openInvoice()){//是否开票
                    addBtn(btnScanCodeAuth1)
                            .addBtn(btnBusinessStatistics1)
                            .addBtn(btnMember1)
                            .addBtn(btnInvoice1)
                            .addBtn(btnCheckCoupon1)
                            .addBtn(btnReturnCoupon1);
                }else{
                    addBtn(btnScanCodeAuth1)
                            .addBtn(btnBusinessStatistics1)
                            .addBtn(btnMember1)
                            .addBtn(btnOrder1)
                            .addBtn(btnCheckCoupon1)
                            .addBtn(btnReturnCoupon1);
                }

                break;
            case "employee_have_function"://员工+有功能
                // For employees a missing right only swaps the icon; the button is still added and
                // its title and click report stay the same.
                if(!utils.getHasVerifyCouponRight()){//验券权限
                   btnCheckCoupon1.setIcoSrc(context.getResources().getDrawable(R.mipmap.bg_employee_no_check_coupon));
                }
                if(!utils.getHasReturnCouponRight()){//返券权限
                   btnReturnCoupon1.setIcoSrc(context.getResources().getDrawable(R.mipmap.bg_employee_no_return_coupon));
                }
                if(!utils.getHasOrderRight()){//订单权限
                   btnOrder1.setIcoSrc(context.getResources().getDrawable(R.mipmap.bg_employee_no_order));
                }
                if(!utils.getHasMemberManagerRight()){//会员权限
                    btnMember1.setIcoSrc(context.getResources().getDrawable(R.mipmap.bg_employee_no_member));
                }
                // The invoice icon is adjusted even when invoicing is off and the invoice button
                // is then left out.
                if(!utils.getHasInvoiceRight()){//发票权限
                    btnInvoice1.setIcoSrc(context.getResources().getDrawable(R.mipmap.bg_employee_no_invoice));
                }
                // Seven buttons with invoicing on, six without; employees never get the scan-auth
                // or statistics buttons.
                if(CompanyRightUtils.openInvoice()){//是否开票
                    addBtn(btnOrder1)
                            .addBtn(btnTakeOut1)
                            .addBtn(btnReceivables1)
                            .addBtn(btnInvoice1)
                            .addBtn(btnMember1)
                            .addBtn(btnCheckCoupon1)
                            .addBtn(btnReturnCoupon1);
                }else{
                    addBtn(btnOrder1)
                            .addBtn(btnTakeOut1)
                            .addBtn(btnReceivables1)
                            .addBtn(btnMember1)
                            .addBtn(btnCheckCoupon1)
                            .addBtn(btnReturnCoupon1);
                }

                break;
            case "employee_not_have_function"://员工+无功能
                if(!utils.getHasVerifyCouponRight()){//验券权限
                    btnCheckCoupon1.setIcoSrc(context.getResources().getDrawable(R.mipmap.bg_employee_no_check_coupon));
                }
                if(!utils.getHasReturnCouponRight()){//返券权限
                    btnReturnCoupon1.setIcoSrc(context.getResources().getDrawable(R.mipmap.bg_employee_no_return_coupon));
                }
                if(!utils.getHasOrderRight()){//订单权限
                    btnOrder1.setIcoSrc(context.getResources().getDrawable(R.mipmap.bg_employee_no_order));
                }
                if(!utils.getHasMemberManagerRight()){//会员权限
                    btnMember1.setIcoSrc(context.getResources().getDrawable(R.mipmap.bg_employee_no_member));
                }
                // Six buttons; the invoice right and the company invoice setting are not consulted
                // in this case.
                addBtn(btnOrder1)
                        .addBtn(btnTakeOut1)
                        .addBtn(btnReceivables1)
                        .addBtn(btnMember1)
                        .addBtn(btnCheckCoupon1)
                        .addBtn(btnReturnCoupon1);

                break;
            // Like the order case but without the member and take-order buttons, and with "扫码核销"
            // last: eight buttons with invoicing on, seven without.
            case "boss_shop_mode_business"://老板+门店版经营
                if(CompanyRightUtils.openInvoice()){//是否开票
                    addBtn(btnScanCodeAuth1)
                            .addBtn(btnBusinessStatistics1)
                            .addBtn(btnOrder1)
                            .addBtn(btnReceivables1)
                            .addBtn(btnInvoice1)
                            .addBtn(btnCheckCoupon1)
                            .addBtn(btnReturnCoupon1)
                            .addBtn(btnverification);
                }else{
                    addBtn(btnScanCodeAuth1)
                            .addBtn(btnBusinessStatistics1)
                            .addBtn(btnOrder1)
                            .addBtn(btnReceivables1)
                            .addBtn(btnCheckCoupon1)
                            .addBtn(btnReturnCoupon1)
                            .addBtn(btnverification);
                }

                break;
            // The member icon is adjusted here, but the member button is not added in either
            // branch below.
            case "employee_shop_mode_business"://员工+门店版经营
                if(!utils.getHasVerifyCouponRight()){//验券权限
                    btnCheckCoupon1.setIcoSrc(context.getResources().getDrawable(R.mipmap.bg_employee_no_check_coupon));
                }
                if(!utils.getHasReturnCouponRight()){//返券权限
                    btnReturnCoupon1.setIcoSrc(context.getResources().getDrawable(R.mipmap.bg_employee_no_return_coupon));
                }
                if(!utils.getHasOrderRight()){//订单权限
                    btnOrder1.setIcoSrc(context.getResources().getDrawable(R.mipmap.bg_employee_no_order));
                }
                if(!utils.getHasMemberManagerRight()){//会员权限
                    btnMember1.setIcoSrc(context.getResources().getDrawable(R.mipmap.bg_employee_no_member));
                }
                if(!utils.getHasInvoiceRight()){//发票权限
                    btnInvoice1.setIcoSrc(context.getResources().getDrawable(R.mipmap.bg_employee_no_invoice));
                }
                if(CompanyRightUtils.openInvoice()){//是否开票
                    // Six buttons with invoicing on, five without; "扫码核销" is always last.
                    addBtn(btnOrder1)
                            .addBtn(btnReceivables1)
                            .addBtn(btnInvoice1)
                            .addBtn(btnCheckCoupon1)
                            .addBtn(btnReturnCoupon1)
                            .addBtn(btnverification);
                }else{
                    addBtn(btnOrder1)
                            .addBtn(btnReceivables1)
                            .addBtn(btnCheckCoupon1)
                            .addBtn(btnReturnCoupon1)
                            .addBtn(btnverification);
                }

                break;
            // No buttons are added, so getItemCount returns 0 and the grid stays empty.
            default:

                break;

        }

    }

    /**
     * 添加功能图标
     * @param btn
     * @return
     */
    public FunctionRVAdapter addBtn(GraphicButton btn){
        // Appends without checking for duplicates and without notifying the view; callers refresh
        // afterwards.
        buttonList.add(btn);
        // Returning the adapter lets initData chain calls, so the chain order is the grid order.
        return FunctionRVAdapter.this;
    }

    @Override
    public FunctionHoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes on the item's root view are
        // not applied.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_bossindex_btn,null);
        FunctionHoldView holder = new FunctionHoldView(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(FunctionHoldView holder, final int position) {
        // INVISIBLE rather than GONE keeps the dot's space, so the icon and label do not shift
        // when the dot toggles.
        if(buttonList.get(position).isShowRedHot()){//是否显示红点
            holder.red_dot_img.setVisibility(View.VISIBLE);
        }else{
            holder.red_dot_img.setVisibility(View.INVISIBLE);
        }
        // The label is trimmed for display, but the listener receives the untrimmed title from
        // getTitle.
        holder.label_tv.setText(buttonList.get(position).getTitle().trim());
        holder.ico_ib.setImageDrawable(buttonList.get(position).getIcoSrc());
        // The ImageButton takes its own clicks, so both it and the item root forward the same
        // title to the listener.
        holder.ico_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(graphicBtnOnClickListener != null){
                    graphicBtnOnClickListener.graphicOnClick(buttonList.get(position).getTitle());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(graphicBtnOnClickListener != null){
                    graphicBtnOnClickListener.graphicOnClick(buttonList.get(position).getTitle());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when buttonList is null.
        return  buttonList == null ? 0 :buttonList.size();
    }

    /**
     * Inner class, holding a reference to the adapter instance.
     */
    public class FunctionHoldView extends RecyclerView.ViewHolder {

        public FunctionHoldView(View itemView) {
            super(itemView);
            ico_ib = (ImageButton) itemView.findViewById(R.id.ico_ib);
            red_dot_img = (ImageView) itemView.findViewById(R.id.red_dot_img);
            label_tv = (TextView) itemView.findViewById(R.id.label_tv);
            // This field hides the base class's itemView; after this line both refer to the same
            // inflated view.
            this.itemView = itemView;
        }

        public ImageButton ico_ib;

        public ImageView red_dot_img;

        public TextView label_tv;

        public View itemView;


    }



}
