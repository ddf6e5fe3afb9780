/*
 * Shows and changes the menu display style that is stored on the server. onCreate binds views,
 * then initUI picks the heading wording by industry or shop kind and creates the loading dialog.
 * Each onResume queries the current style code; its callback maps the code to menuStyle, and
 * setupUI redraws which option is highlighted. Tapping one of the three picture styles sends that
 * style's code; only a successful reply updates menuStyle and redraws. The loading dialog is shown
 * before every request and hidden in that request's callback.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

public class DishMenuStyleActivity extends BaseActivity {

    /**
     * These values match the server's style codes: onResume maps "1"/"3"/"4"/"2" to them and
     * onClick sends the same digits, so changing a constant means changing those strings too.
     */
    private static final int BIG_PIC_STYLE = 1;
    private static final int SMALL_PIC_STYLE = 3;
    private static final int NO_PIC_STYLE = 2;
    private static final int SUPER_BIG_PIC_STYLE = 4;

    /**
     * Same object as this; the request callbacks use it for colours and toasts.
     */
    private Context mContext;

    @BindView(R.id.big_style)
    ImageView bigStyle;
    @BindView(R.id.small_style)
    ImageView smallStyle;
    @BindView(R.id.big_style_tv)
    TextView bigStyleTv;
    @BindView(R.id.small_style_tv)
    TextView smallStyleTv;
    @BindView(R.id.no_pic_lay)
    LinearLayout noPicLay;
    @BindView(R.id.hava_pic_lay)
    LinearLayout havaPicLay;
    @BindView(R.id.super_big_style)
    ImageView superBigStyle;
    @BindView(R.id.super_big_style_tv)
    TextView superBigStyleTv;
    @BindView(R.id.tv_dish_menu_style)
    TextView tvDishMenuStyle;
    /**
     * Starts at 0, which matches no case in setupUI, so nothing is highlighted until a query or
     * update succeeds.
     */
    private int menuStyle;
    private Dialog loadingDialog;
    LoginValueUtils mLoginValueUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_dish_menu_style);
        // Must come after setContentView so the annotated ids exist in the view tree.
        ButterKnife.bind(this);
        mLoginValueUtils = new LoginValueUtils();
        initUI();
    }

    private void initUI() {
        String industryId = new LoginValueUtils().getIndustryId();
        // Industry "11" is checked before the shop flag, so a shop in that industry still gets the
        // goods wording.
        if ("11".equals(industryId)) {
            title_txt.setText("商品样式");
            tvDishMenuStyle.setText("请选择商品样式");
        } else if (mLoginValueUtils.isShop()) {
            // 实体店
            title_txt.setText("列表样式");
            tvDishMenuStyle.setText("请选择列表样式");
        } else {
            title_txt.setText("菜单样式");
            tvDishMenuStyle.setText("请选择菜单样式");
        }
        // Created before onResume sends the first request; controlLoadingDialog ignores a null
        // dialog in any case.
        loadingDialog = UITools.createLoadingDialog(mContext, mContext.getString(R.string.loading), true);
    }

    private void setupUI() {
        // Each picture case sets all three icons and label colours, so only the chosen option
        // stays highlighted whatever was shown before; the no-picture case only swaps the two
        // layouts.
        switch (menuStyle) {
            case SUPER_BIG_PIC_STYLE:
                havaPicLay.setVisibility(View.VISIBLE);
                noPicLay.setVisibility(View.GONE);
                bigStyle.setImageResource(R.mipmap.big_style_normal);
                smallStyle.setImageResource(R.mipmap.small_style_normal);
                superBigStyle.setImageResource(R.mipmap.super_big_style_normal_chosed);
                bigStyleTv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
                superBigStyleTv.setTextColor(mContext.getResources().getColor(R.color.black));
                smallStyleTv.setTextColor(mContext.getResources().getColor(R.color.bg_56));

                break;
            case SMALL_PIC_STYLE:
                havaPicLay.setVisibility(View.VISIBLE);
                noPicLay.setVisibility(View.GONE);
                smallStyle.setImageResource(R.mipmap.small_style_select);
                bigStyle.setImageResource(R.mipmap.big_style_normal);
                superBigStyle.setImageResource(R.mipmap.super_big_style_normal);
                bigStyleTv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
                superBigStyleTv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
                smallStyleTv.setTextColor(mContext.getResources().getColor(R.color.black));
                break;
            case BIG_PIC_STYLE:
                havaPicLay.setVisibility(View.VISIBLE);
                noPicLay.setVisibility(View.GONE);
                bigStyle.setImageResource(R.mipmap.big_style_select);
                smallStyle.setImageResource(R.mipmap.small_style_normal);
                superBigStyle.setImageResource(R.mipmap.super_big_style_normal);
                bigStyleTv.setTextColor(mContext.getResources().getColor(R.color.black));
                superBigStyleTv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
                smallStyleTv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
                break;
            case NO_PIC_STYLE:
                havaPicLay.setVisibility(View.GONE);
                noPicLay.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
    }

    /**
     * Shows only when hidden and dismisses only when showing, so extra calls with the same flag do
     * nothing.
     */
    private void controlLoadingDialog(boolean isShow) {
        if (loadingDialog != null) {
            if (isShow && !loadingDialog.isShowing()) {
                loadingDialog.show();
            } else if (!isShow && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The style is queried on every resume, so returning to the screen shows the server's
        // current value.
        controlLoadingDialog(true);
        GGSJHttpRequest.queryDishMenuStyle(new OnGetRefundListener() {
            @Override
            public void onRequest(boolean isSuccess, String obj) {
                // The code is checked whether or not the request succeeded; null or an unknown
                // code keeps the previous menuStyle and shows a toast that depends on isSuccess.
                if ("1".equals(obj)) {
                    menuStyle = BIG_PIC_STYLE;
                } else if ("3".equals(obj)) {
                    menuStyle = SMALL_PIC_STYLE;
                } else if ("4".equals(obj)) {
                    menuStyle = SUPER_BIG_PIC_STYLE;
                } else if ("2".equals(obj)) {
                    menuStyle = NO_PIC_STYLE;
                } else {
                    if (isSuccess) {
                        UITools.makeToast("数据异常", mContext);
                    } else {
                        UITools.makeToast("获取数据失败", mContext);
                    }
                }
                // Runs on every path, so the highlight always matches menuStyle even when the
                // reply left it unchanged.
                setupUI();
                controlLoadingDialog(false);
            }
        });
    }

    /**
     * Only the three picture-style views are wired, so this screen cannot switch to the no-picture
     * style.
     */
    @OnClick({R.id.big_style, R.id.small_style, R.id.super_big_style})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.big_style:
                controlLoadingDialog(true);
                GGSJHttpRequest.updateDishMenuStyle("1", new OnGetRefundListener() {

                    @Override
                    public void onRequest(boolean isSuccess, String obj) {
                        // menuStyle changes only after the server confirms the update, so a failed
                        // tap keeps the previous highlight.
                        if (isSuccess) {
                            menuStyle = BIG_PIC_STYLE;
                            setupUI();
                        } else {
                            UITools.makeToast("操作失败", mContext);
                        }
                        // Called on success and failure alike, so the dialog never stays open
                        // after a reply.
                        controlLoadingDialog(false);
                    }
                });
                break;
            case R.id.super_big_style:
                controlLoadingDialog(true);
                GGSJHttpRequest.updateDishMenuStyle("4", new OnGetRefundListener() {

                    @Override
                    public void onRequest(boolean isSuccess, String obj) {
                        if (isSuccess) {
                            menuStyle = SUPER_BIG_PIC_STYLE;
                            setupUI();
                        } else {
                            UITools.makeToast("操作失败", mContext);
                        }
                        controlLoadingDialog(false);
                    }
                });
                break;
            case R.id.small_style:
                controlLoadingDialog(true);
                GGSJHttpRequest.updateDishMenuStyle("3", new OnGetRefundListener() {

                    @Override
                    public void onRequest(boolean isSuccess, String obj) {
                        if (isSuccess) {
                            menuStyle = SMALL_PIC_STYLE;
                            setupUI();
                        } else {
                            UITools.makeToast("操作失败", mContext);
                        }
                        controlLoadingDialog(false);
                    }
                });
                break;

            default:
                break;
        }
    }
}
