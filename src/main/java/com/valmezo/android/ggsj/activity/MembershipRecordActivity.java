/*
 * Shows one member's records of one of four kinds in a pull-to-refresh list, chosen by the "type"
 * intent extra ("0" to "3"), under a header describing the member. onCreate binds the views and
 * calls initData, which builds the paged request, sends it through MemberHttpRequest and attaches
 * a header through addHeaderOnce. Each response callback stops the refresh animation and then
 * either shows the no-data panel or installs a new adapter through setListAdapter. getListView
 * registers the refresh listener again on each call. Pulling down resets page to 1, pulling up
 * increments it, and both run initData again, so title, request and header code all repeat on
 * every refresh.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.BookRecordAdapter;
import com.valmezo.android.ggsj.adapter.CallRecordAdapter;
import com.valmezo.android.ggsj.adapter.ConsumeRecordAdapter;
import com.valmezo.android.ggsj.adapter.IntegralRecordAdapter;
import com.valmezo.android.ggsj.bean.BookRecordInfo;
import com.valmezo.android.ggsj.bean.CallRecordInfo;
import com.valmezo.android.ggsj.bean.ConsumeRecordInfo;
import com.valmezo.android.ggsj.bean.IntegralRecordInfo;
import com.valmezo.android.ggsj.bean.MemberShipContactBean;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MembershipRecordActivity extends BaseActivity {
    @BindView(R.id.lv_record_content)
    PullToRefreshListView lvRecordContent;
    @BindView(R.id.img_no_data)
    ImageView imgNoData;
    @BindView(R.id.txt_no_data)
    TextView txtNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Page number sent with each request, starting at 1. Pull-down sets it back to 1 and pull-up
     * adds one, so two pull-ups after the first load request page 3.
     */
    private int page = 1;
    /**
     * Rows requested per page, sent as the string "15".
     */
    private int pageSize = 15;
    private LayoutInflater inflater;

    /**
     * Every consume record loaded so far, with later pages appended to it. The other three lists
     * hold only the latest response.
     */
    private List<ConsumeRecordInfo> consumeRecordInfos;
    private ConsumeRecordAdapter consumeRecordAdapter;

    private List<IntegralRecordInfo> integralRecordInfos;
    private IntegralRecordAdapter integralRecordAdapter;

    private List<CallRecordInfo> callRecordInfos;
    private CallRecordAdapter callRecordAdapter;

    private List<BookRecordInfo> bookRecordInfos;
    private BookRecordAdapter bookRecordAdapter;

    private String type;

    /**
     * Set once the first header is attached, so later runs of initData for further pages don't
     * stack more headers above the list.
     */
    private boolean headerAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_record);
        // Binding has to come before initData, which uses the bound list and no-data views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Builds the request from the current page and the "contactId" extra, then issues the request
     * and adds the header for the selected type the first time. It runs again on every
     * pull-to-refresh, so the request repeats for each page.
     */
    private void initData() {

        // Values are sent as strings; getStringExtra gives null when "contactId" is absent, and
        // HashMap stores that null as the value.
        Map<String, String> map = new HashMap<>();
        map.put("contactId", getIntent().getStringExtra("contactId"));
        map.put("page", page + "");
        map.put("pageSize", pageSize + "");

        inflater = LayoutInflater.from(this);
        MemberShipContactBean memberBean = new MemberShipContactBean();
        // The "member" extra replaces the freshly built bean, and the header code below
        // dereferences it without a check, so a caller that passes a type must also pass "member".
        memberBean = getIntent().getParcelableExtra("member");
        // Without a "type" extra, or with any value other than "0" to "3", no request is made and
        // neither a title nor a header is set.
        if (getIntent().hasExtra("type")) {
            switch (getIntent().getStringExtra("type")) {

                case "0":
                    title_txt.setText("消费记录");
                    MemberHttpRequest.getConsumeRecord(map, new CommonRequestListener() {
                        @Override
                        public void response(Object data) {
                            // Called before any check, so the refresh spinner stops even when the
                            // response is null or empty.
                            lvRecordContent.onRefreshComplete();
                            if (data != null) {
                                List<ConsumeRecordInfo> pageInfos = (List<ConsumeRecordInfo>) data;
                                // Earlier pages are merged in only past the first page, so page 1
                                // (initial load or pull-down) replaces the list. For example, 15
                                // rows held plus a 15-row page 2 gives 30 rows.
                                if (page > 1 && consumeRecordInfos != null) {
                                    List<ConsumeRecordInfo> all = new ArrayList<>(consumeRecordInfos);
                                    all.addAll(pageInfos);
                                    pageInfos = all;
                                }
                                consumeRecordInfos = pageInfos;
                                // An empty page after page 1 still leaves the earlier rows, so the
                                // no-data panel appears only when nothing is held at all. The
                                // return leaves any earlier adapter in place.
                                if (consumeRecordInfos == null || consumeRecordInfos.size() == 0) {
                                    llNoData.setVisibility(View.VISIBLE);
                                    imgNoData.setImageResource(R.mipmap.no_consume_record);
                                    txtNoData.setText("暂无消费记录");
                                    return;
                                }
                                // A new adapter holding every page loaded so far replaces the
                                // previous one, so a later page extends what is shown.
                                consumeRecordAdapter = new ConsumeRecordAdapter(MembershipRecordActivity.this, consumeRecordInfos);
                                setListAdapter(consumeRecordAdapter);
                                llNoData.setVisibility(View.GONE);

                            }
                        }
                    });
                    // A header is inflated on every call, but addHeaderOnce attaches only the
                    // first one, so later refreshes don't change the visible header.
                    View view = inflater.inflate(R.layout.header_membership_record, null);
                    TextView nameOrPhoneTxt = (TextView) view.findViewById(R.id.name_or_phone_txt);
                    TextView phoneTxt = (TextView) view.findViewById(R.id.phone_txt);
                    TextView memberType = (TextView) view.findViewById(R.id.member_type);

                    // With no name, the formatted mobile number takes the main line and the second
                    // line is hidden. Otherwise the main line holds the name plus an honorific
                    // picked by gender 0, 1 or any other value, and the number moves to the second
                    // line.
                    if (TextUtils.isEmpty(memberBean.getName())) {
                        nameOrPhoneTxt.setText(CommonUtils.formatPhoneNum(memberBean.getMobile()));
                        phoneTxt.setVisibility(View.GONE);
                    } else {
                        phoneTxt.setVisibility(View.VISIBLE);
                        nameOrPhoneTxt.setText(memberBean.getName() + " " + (memberBean.getGender() == 0 ? "女士" : memberBean.getGender() == 1 ? "先生" : "未知"));
                        phoneTxt.setText(CommonUtils.formatPhoneNum(memberBean.getMobile()));
                    }
                    memberType.setText(memberBean.getLevelName());
                    addHeaderOnce(view);

                    break;

                case "1":
                    title_txt.setText("积分记录");
                    MemberHttpRequest.getpointRecordbyContactid(map, new CommonRequestListener() {
                        @Override
                        public void response(Object data) {
                            lvRecordContent.onRefreshComplete();
                            if (data != null) {
                                // Each response replaces the list outright. A later page therefore
                                // shows only its own rows, and an empty later page brings up the
                                // no-data panel.
                                integralRecordInfos = (List<IntegralRecordInfo>) data;
                                if (integralRecordInfos == null || integralRecordInfos.size() <= 0) {
                                    llNoData.setVisibility(View.VISIBLE);
                                    imgNoData.setImageResource(R.mipmap.no_integral_record);
                                    txtNoData.setText("暂无积分记录");
                                } else {
                                    llNoData.setVisibility(View.GONE);
                                    integralRecordAdapter = new IntegralRecordAdapter(MembershipRecordActivity.this, integralRecordInfos);
                                    setListAdapter(integralRecordAdapter);
                                }
                            }
                        }
                    });

                    // Same header as the consume case, plus a line with the member's current
                    // points.
                    View view1 = inflater.inflate(R.layout.header_membership_record, null);
                    TextView nameOrPhoneTxt1 = (TextView) view1.findViewById(R.id.name_or_phone_txt);
                    TextView phoneTxt1 = (TextView) view1.findViewById(R.id.phone_txt);
                    TextView memberType1 = (TextView) view1.findViewById(R.id.member_type);
                    TextView nowIntegralTxt = (TextView) view1.findViewById(R.id.now_integral_txt);

                    if (TextUtils.isEmpty(memberBean.getName())) {
                        nameOrPhoneTxt1.setText(CommonUtils.formatPhoneNum(memberBean.getMobile()));
                        phoneTxt1.setVisibility(View.GONE);
                    } else {
                        phoneTxt1.setVisibility(View.VISIBLE);
                        nameOrPhoneTxt1.setText(memberBean.getName() + " " + (memberBean.getGender() == 0 ? "女士" : memberBean.getGender() == 1 ? "先生"
                                : "未知"));
                        phoneTxt1.setText(CommonUtils.formatPhoneNum(memberBean.getMobile()));
                    }
                    memberType1.setText(memberBean.getLevelName());

                    // The points value is concatenated into HTML, so Html.fromHtml renders it
                    // inside the colored font span.
                    nowIntegralTxt.setText(Html.fromHtml("当前积分<font color='#155eb5'><big></big>"
                            + memberBean.getPoint() + "</font>分"));
                    addHeaderOnce(view1);
                    break;

                case "2":
                    title_txt.setText("通话记录");

                    MemberHttpRequest.getBoundlogRecordByContactId(map, new CommonRequestListener() {
                        @Override
                        public void response(Object data) {
                            lvRecordContent.onRefreshComplete();
                            if (data != null) {
                                // As with points, each response replaces the whole list rather
                                // than appending to it.
                                callRecordInfos = (List<CallRecordInfo>) data;
                                if (callRecordInfos == null || callRecordInfos.size() == 0) {
                                    imgNoData.setImageResource(R.mipmap.no_call_record);
                                    txtNoData.setText("暂无通话记录");
                                    llNoData.setVisibility(View.VISIBLE);
                                    return;
                                }
                                llNoData.setVisibility(View.GONE);
                                callRecordAdapter = new CallRecordAdapter(MembershipRecordActivity.this, callRecordInfos);
                                setListAdapter(callRecordAdapter);
                            }
                        }
                    });

                    View view2 = inflater.inflate(R.layout.header_membership_record, null);
                    TextView nameOrPhoneTxt2 = (TextView) view2.findViewById(R.id.name_or_phone_txt);
                    TextView phoneTxt2 = (TextView) view2.findViewById(R.id.phone_txt);
                    TextView memberType2 = (TextView) view2.findViewById(R.id.member_type);

                    if (TextUtils.isEmpty(memberBean.getName())) {
                        nameOrPhoneTxt2.setText(CommonUtils.formatPhoneNum(memberBean.getMobile()));
                        phoneTxt2.setVisibility(View.GONE);
                    } else {
                        phoneTxt2.setVisibility(View.VISIBLE);
                        nameOrPhoneTxt2.setText(memberBean.getName() + " " + (memberBean.getGender() == 0 ? "女士" : memberBean.getGender() == 1 ? "先生" : "未知"));
                        phoneTxt2.setText(CommonUtils.formatPhoneNum(memberBean.getMobile()));
                    }
                    memberType2.setText(memberBean.getLevelName());
                    addHeaderOnce(view2);

                    break;
                case "3":
                    title_txt.setText("预订记录");

                    MemberHttpRequest.getBookRecordByContactId(map, new CommonRequestListener() {
                        @Override
                        public void response(Object data) {
                            lvRecordContent.onRefreshComplete();
                            if (data != null) {
                                // Replaced per response, like the points and call lists.
                                bookRecordInfos = (List<BookRecordInfo>) data;
                                if (bookRecordInfos == null || bookRecordInfos.size() == 0) {
                                    imgNoData.setImageResource(R.mipmap.no_booking_record);
                                    txtNoData.setText("暂无预订记录");
                                    llNoData.setVisibility(View.VISIBLE);
                                    return;
                                }
                                llNoData.setVisibility(View.GONE);
                                bookRecordAdapter = new BookRecordAdapter(MembershipRecordActivity.this, bookRecordInfos);
                                setListAdapter(bookRecordAdapter);
                            }
                        }
                    });
                    View view3 = inflater.inflate(R.layout.header_membership_record, null);
                    TextView nameOrPhoneTxt3 = (TextView) view3.findViewById(R.id.name_or_phone_txt);
                    TextView phoneTxt3 = (TextView) view3.findViewById(R.id.phone_txt);
                    TextView memberType3 = (TextView) view3.findViewById(R.id.member_type);

                    if (TextUtils.isEmpty(memberBean.getName())) {
                        nameOrPhoneTxt3.setText(CommonUtils.formatPhoneNum(memberBean.getMobile()));
                        phoneTxt3.setVisibility(View.GONE);
                    } else {
                        phoneTxt3.setVisibility(View.VISIBLE);
                        nameOrPhoneTxt3.setText(memberBean.getName() + " " + (memberBean.getGender() == 0 ? "女士" : memberBean.getGender() == 1 ? "先生" : "未知"));
                        phoneTxt3.setText(CommonUtils.formatPhoneNum(memberBean.getMobile()));
                    }
                    memberType3.setText(memberBean.getLevelName());
                    addHeaderOnce(view3);

                    break;
                default:
                    break;
            }
        }
    }

    private void initView() {
    }

    /**
     * Checks headerAdded, so only the header from the first initData call is ever attached.
     */
    private void addHeaderOnce(View header) {
        if (!headerAdded) {
            getListView().addHeaderView(header);
            headerAdded = true;
        }
    }

    /**
     * Returns the ListView wrapped by the pull-to-refresh widget. Labels and the refresh listener
     * are set up on every call; the view is looked up by R.id.account_balance_pinned_lv only when
     * the bound field is still null.
     */
    public ListView getListView() {
        if (lvRecordContent == null) {
            lvRecordContent = (PullToRefreshListView) findViewById(R.id.account_balance_pinned_lv);
        }
        // The (true, false) arguments apply these labels to the start (pull-down) loading layout
        // only, not to the pull-up end.
        lvRecordContent.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        lvRecordContent.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        lvRecordContent.getLoadingLayoutProxy(true, false).setReleaseLabel("释放立即刷新");
        // Each call sets a fresh listener in place of the previous one. The listener changes page
        // before running initData again, and that run triggers a new request.
        lvRecordContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                initData();
            }
        });
        // Headers and adapters go onto this inner ListView, not onto the pull-to-refresh wrapper.
        return lvRecordContent.getRefreshableView();
    }

    /**
     * The cast requires a ListAdapter, which each of the four record adapters must be. Going
     * through getListView also registers the refresh listener again.
     */
    private void setListAdapter(Object adapter) {
        getListView().setAdapter((ListAdapter) adapter);
    }

}
