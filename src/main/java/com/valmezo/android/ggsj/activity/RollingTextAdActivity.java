/*
 * Lets the user edit and save a rolling text ad. onResume and the retry text both fetch the
 * current ad through DishHttpRequest.getMoveTextAd, and the shared listener fills the edit box,
 * the checkbox and adsId, then shows either the connected or the disconnected layout. Template
 * entries from the same response are kept in adContentList in a fixed slot order, and the template
 * buttons insert the chosen entry's text at the cursor. The save button sends the checkbox state,
 * adsId and the edited text with setMoveTextAd. Each request shows loadingDialog first, and its
 * callback dismisses it.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.MoveTextAdInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RollingTextAdActivity extends BaseActivity {

    private static final String TAG = "RollingTextAdActivity";

    /**
     * Template entries indexed by fixed slot, filled in onSuccess; a slot is null when the server
     * sent no entry with that title, and the list stays empty until the first successful load.
     */
    private List<MoveTextAdInfo.RollingAdsBean.MouldAdsListBean> adContentList = new ArrayList<>();
    /**
     * Built once in initListener and reused by onResume and the retry tap, so every load updates
     * the screen the same way.
     */
    private GetInfoListener mGetInfoListener;

    private Dialog loadingDialog;
    private Context mContext;

    @BindView(R.id.moving_text_ad_content_et)
    EditText adContentEt;
    @BindView(R.id.moving_text_ad_cbx)
    CheckBox adCbx;
    @BindView(R.id.wifi_connect_lay)
    LinearLayout wifiConnectLay;
    @BindView(R.id.wifi_disconnect_lay)
    LinearLayout wifiDisconnectLay;
    @BindView(R.id.text_ad_recommend_dish_btn)
    Button recommendDishBtn;
    @BindView(R.id.text_ad_welcome_btn)
    Button welcomeBtn;
    @BindView(R.id.text_ad_recommend_set_btn)
    Button recommendSetBtn;
    @BindView(R.id.text_ad_privilege_btn)
    Button privilegeBtn;
    @BindView(R.id.text_ad_discount_dish_btn)
    Button textAdDiscountDishBtn;
    @BindView(R.id.generate_failed_txt)
    TextView generateFailedTxt;

    private String adContent;
    /**
     * Id of the loaded ad, sent back on save; it stays null until a load succeeds.
     */
    private String adsId;
    /**
     * Despite its name, this records whether the last ad fetch succeeded, not the network state.
     * The save handler refuses to send while it is false.
     */
    boolean hasWifi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_rolling_text_ad);

        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; it also wires the @OnClick handler below.
        ButterKnife.bind(this);

        initListener();
        // initUI creates loadingDialog, which onResume shows at once, so it has to run here before
        // the first onResume.
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
        // The ad is fetched again on every resume, so a successful fetch overwrites any unsaved
        // text in the edit box.
        loadingDialog.show();
        DishHttpRequest.getMoveTextAd(mGetInfoListener);
    }

    /**
     * Hides the save button and shows the disconnected layout on failure, or the reverse on
     * success, and records the flag the save handler checks.
     */
    private void setupUi(boolean hasWifi) {
        this.hasWifi = hasWifi;
        if (!hasWifi) {
            tv_ensure.setVisibility(View.GONE);
            wifiConnectLay.setVisibility(View.GONE);
            wifiDisconnectLay.setVisibility(View.VISIBLE);
        } else {
            tv_ensure.setVisibility(View.VISIBLE);
            wifiConnectLay.setVisibility(View.VISIBLE);
            wifiDisconnectLay.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        mGetInfoListener = new GetInfoListener<MoveTextAdInfo>() {
            @Override
            public void onSuccess(MoveTextAdInfo info) {
                setupUi(true);
                adContentList.clear();
                List<MoveTextAdInfo.RollingAdsBean.MouldAdsListBean> mouldAdsList = info.getRollingAds().getMouldAdsList();
                // Entries are keyed by title so they can be placed in fixed slots below. With
                // duplicate titles the later entry wins, and a title that is absent makes map.get
                // return null.
                HashMap<String, MoveTextAdInfo.RollingAdsBean.MouldAdsListBean> map = new HashMap<>();
                for (int i = 0; i < mouldAdsList.size(); i++) {
                    MoveTextAdInfo.RollingAdsBean.MouldAdsListBean bean = mouldAdsList.get(i);
                    map.put(bean.getTitle(), bean);
                }

                // Insertion order sets the slots read by onClick: welcome 0, featured dish 1, set
                // meal 2, special-price dish 3, promotion 4.
                adContentList.add(map.get("欢迎语"));
                adContentList.add(map.get("特色菜推荐"));
                adContentList.add(map.get("套餐推荐"));
                adContentList.add(map.get("特价菜"));
                adContentList.add(map.get("优惠活动"));

                // An adsStatus of 0 leaves the box unchecked, and any other value checks it.
                adCbx.setChecked(info.getRollingAds().getAdsStatus() == 0 ? false : true);
                adContent = info.getRollingAds().getAdsContent();
                //为输入框设置内容
                adContentEt.setText(adContent);

                adsId = info.getRollingAds().getAdsId();
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(String message) {
                LogUtils.d("getDishClearList", "OnFailure：" + message);
                // adContentList is not cleared here, so it keeps whatever the previous successful
                // load put in it.
                setupUi(false);
                loadingDialog.dismiss();
            }
        };
    }

    private void initUI() {
        title_txt.setText(R.string.move_text_ad);
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText(R.string.save);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e(TAG, "onClick:");
                // Saving is blocked until a load has succeeded, because until then adsId and the
                // edit box hold no server data.
                if (!hasWifi) {
                    UITools.makeToast("网络不太顺畅", mContext);
                    return;
                }
                // TextUtils.isEmpty only checks for zero length, so text made only of spaces is
                // still sent.
                if (adContentEt.getText() == null || TextUtils.isEmpty(adContentEt.getText().toString())) {
                    UITools.makeToast("请输入走字广告内容", mContext);
                } else {
                    loadingDialog.show();
                    // The checkbox state is sent as the ad's on/off flag together with the loaded
                    // adsId. The callback dismisses the dialog on both outcomes before it toasts.
                    DishHttpRequest.setMoveTextAd(adCbx.isChecked(), adsId, adContentEt.getText().toString(), new OnGetRefundListener() {
                        @Override
                        public void onRequest(boolean success, String message) {
                            loadingDialog.dismiss();
                            if (success) {
                                UITools.makeToast("已保存", mContext);
                            } else {
                                UITools.makeToast("保存失败", mContext);
                            }
                        }
                    });
                }
            }
        });


        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG, "onClick-->back_img");
                finish();
            }
        });


        // Every request path shows this dialog and every callback dismisses it, so it must exist
        // before onResume runs.
        loadingDialog = UITools.createLoadingDialog(mContext, mContext.getString(R.string.loading), true);
    }

    /**
     * Inserts slot pos's content, trimmed and followed by one space, at the cursor.
     * getSelectionStart is -1 with no cursor, and a cursor at the very end equals the length; both
     * cases append. Example: text "Hello", cursor at 2 and content " Hi " give "HeHi llo".
     */
    private void insertTemplateToEt(int pos) {
        int index = adContentEt.getSelectionStart();// 获取光标的位置
        String str = adContentList.get(pos).getContent().trim() + " ";// 要添加的数据
        Editable editable = adContentEt.getEditableText();// 获取EditText的文字

        if (index < 0 || index >= editable.length()) {
            editable.append(str);
        } else {
            editable.insert(index, str);// 光标所在位置插入文字
        }
    }


    /**
     * Each template button reads its fixed slot and inserts it, or shows a toast that the template
     * is not set when the slot is null or its content is empty. The retry text repeats the
     * onResume fetch. The checkbox also reaches this method but falls to default, so its state
     * only matters when saving.
     */
    @OnClick({R.id.text_ad_discount_dish_btn, R.id.generate_failed_txt, R.id.moving_text_ad_cbx, R.id.text_ad_welcome_btn, R.id.text_ad_recommend_dish_btn, R.id.text_ad_recommend_set_btn, R.id.text_ad_privilege_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_ad_recommend_dish_btn:
                MoveTextAdInfo.RollingAdsBean.MouldAdsListBean bean = adContentList.get(1);
                if (bean == null || TextUtils.isEmpty(bean.getContent())) {
                    //你还没有设置特色菜
                    UITools.makeToast("您还没有设置特色菜", mContext);
                } else {
                    insertTemplateToEt(1);
                }
                break;
            case R.id.text_ad_welcome_btn:
                MoveTextAdInfo.RollingAdsBean.MouldAdsListBean wbean = adContentList.get(0);
                if (wbean == null || TextUtils.isEmpty(wbean.getContent())) {
                    //你还没有设置欢迎语
                    UITools.makeToast("您还没有设置欢迎语", mContext);
                } else {
                    insertTemplateToEt(0);
                }
                break;
            case R.id.text_ad_recommend_set_btn:
                MoveTextAdInfo.RollingAdsBean.MouldAdsListBean tbean = adContentList.get(2);
                if (tbean == null || TextUtils.isEmpty(tbean.getContent())) {
                    //你还没有设置套餐
                    UITools.makeToast("您还没有设置套餐", mContext);
                } else {
                    insertTemplateToEt(2);
                }
                break;
            case R.id.text_ad_privilege_btn:
                MoveTextAdInfo.RollingAdsBean.MouldAdsListBean pbean = adContentList.get(4);
                if (pbean == null || TextUtils.isEmpty(pbean.getContent())) {
                    //你还没有设置优惠
                    UITools.makeToast("您还没有设置优惠活动", mContext);
                } else {
                    insertTemplateToEt(4);
                }
                break;
            case R.id.text_ad_discount_dish_btn:
                MoveTextAdInfo.RollingAdsBean.MouldAdsListBean dbean = adContentList.get(3);
                if (dbean == null || TextUtils.isEmpty(dbean.getContent())) {
                    //你还没有设置特价菜
                    UITools.makeToast("您还没有设置特价菜", mContext);
                } else {
                    insertTemplateToEt(3);
                }
                break;
            case R.id.generate_failed_txt:
                loadingDialog.show();
                DishHttpRequest.getMoveTextAd(mGetInfoListener);
                break;
            default:
                break;
        }
    }
}
