/*
 * Lets the user edit and save a rolling text advertisement. Each resume shows a loading dialog and
 * requests the current ad. On success the callback fills the checkbox, text field and ad id and
 * caches four quick-insert templates; on failure it switches to the disconnected layout. The
 * template buttons insert a cached template at the cursor, the failure text repeats the request,
 * and the save action posts the checkbox state, ad id and text. hasWifi, adsId and adContentList
 * are shared between the fetch callback and these handlers, so they always reflect the most recent
 * fetch.
 */
package com.valmezo.android.ggsj;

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

    @BindView(R.id.moving_text_ad_cbx)
    CheckBox adCbx;

    @BindView(R.id.text_ad_welcome_btn)
    Button welcomeBtn;

    @BindView(R.id.text_ad_recommend_dish_btn)
    Button recommendDishBtn;

    @BindView(R.id.text_ad_recommend_set_btn)
    Button recommendSetBtn;

    @BindView(R.id.text_ad_privilege_btn)
    Button privilegeBtn;

    @BindView(R.id.moving_text_ad_content_et)
    EditText adContentEt;

    @BindView(R.id.wifi_connect_lay)
    LinearLayout wifiConnectLay;

    @BindView(R.id.generate_failed_txt)
    TextView generateFailedTxt;

    @BindView(R.id.wifi_disconnect_lay)
    LinearLayout wifiDisconnectLay;

    private Context mContext;

    /**
     * Not a live network check: it records only whether the last fetch succeeded, and the save
     * handler reads it.
     */
    boolean hasWifi = false;

    private Dialog loadingDialog;

    private GetInfoListener mGetInfoListener;

    private String adContent;
    private String adsId; //广告信息id，保存时提交

    /**
     * Four slots in a fixed order (welcome, featured dish, set meal, promotion), matching
     * insertTemplateToEt's type index. A slot is null when no template with that title arrived.
     */
    private List<MoveTextAdInfo.RollingAdsBean.MouldAdsListBean> adContentList = new ArrayList<>(4);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_rolling_text_ad);
        // Binding must come before the callbacks and click handlers that read these view fields.
        ButterKnife.bind(this);
        // Both run before onResume, which needs mGetInfoListener for the request and loadingDialog
        // to show.
        initListener();
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
        // Runs on every return to the screen, so a successful fetch overwrites any unsaved text in
        // the field with the server copy.
        loadingDialog.show();
        //获取飘动文字广告信息
        DishHttpRequest.getMoveTextAd(mContext, mGetInfoListener);
    }

    /***
     * 根据是否有网络，设置布局和确定按钮
     * @param hasWifi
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
            public void onSuccess(MoveTextAdInfo moveTextAdInfo) {
                setupUi(true);
                // Cleared first so that repeated fetches, from resume or retry, never grow the
                // list past four entries.
                adContentList.clear();
                List<MoveTextAdInfo.RollingAdsBean.MouldAdsListBean> list = moveTextAdInfo.getRollingAds().getMouldAdsList();
                //按标题索引模板
                HashMap<String, MoveTextAdInfo.RollingAdsBean.MouldAdsListBean> map = new HashMap<>();
                // When two templates share a title, the later one replaces the earlier in the map.
                for (int i = 0; i < list.size(); i++) {
                    MoveTextAdInfo.RollingAdsBean.MouldAdsListBean temp = list.get(i);
                    map.put(temp.getTitle(), temp);
                }
                // map.get gives null for a missing title, so the list always gets exactly four
                // entries. Some may be null, and onClick checks for that before inserting.
                adContentList.add(map.get("欢迎语"));
                adContentList.add(map.get("特色菜推荐"));
                adContentList.add(map.get("套餐推荐"));
                adContentList.add(map.get("优惠活动"));

                //0-关闭；其他-启用
                adCbx.setChecked(moveTextAdInfo.getRollingAds().getAdsStatus() == 0 ? false : true);
                adContent = moveTextAdInfo.getRollingAds().getAdsContent();
                adContentEt.setText(adContent);
                adsId = moveTextAdInfo.getRollingAds().getAdsId();

                // Dismissed only after every field is filled, so the user cannot edit half-loaded
                // data.
                loadingDialog.dismiss();

            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtils.d("getDishClearList", "OnFailure：" + errorMsg);
                // Switches to the disconnected layout and hides the save button, so the failure
                // text is the way to retry.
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
                // Checks run in order: a failed last fetch blocks saving first, then empty text;
                // the request is sent only when both pass.
                if (!hasWifi) {
                    UITools.makeToast("网络不太顺畅", mContext);
                } else if (adContentEt.getText() == null || TextUtils.isEmpty(adContentEt.getText().toString())) {
                    UITools.makeToast("请输入走字广告内容", mContext);
                } else {
                    loadingDialog.show();
                    // The checkbox is sent as the enabled flag, mirroring onSuccess, which checks
                    // it for any adsStatus other than 0.
                    DishHttpRequest.setMoveTextAd(mContext, adCbx.isChecked(), adsId, adContentEt.getText().toString(), new OnGetRefundListener() {
                        @Override
                        public void onRequest(boolean isRequestOk, String result) {
                            // Dismissed before the result toast whether or not the request
                            // succeeded.
                            loadingDialog.dismiss();
                            if (isRequestOk) {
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
        // Created in onCreate, so it exists before onResume or any click handler shows it.
        loadingDialog = UITools.createLoadingDialog(mContext, mContext.getString(R.string.loading), true);
    }

    /***
     * 将欢迎语、特色菜、套餐、优惠活动模板放入输入框中
     *
     * @param type--0 欢迎语；1 特色菜；2 套餐；3 优惠活动
     */
    private void insertTemplateToEt(int type) {
        // Returns -1 when the field has no cursor, which the range check below treats like the
        // end.
        int index = adContentEt.getSelectionStart();
        // Trimmed and followed by one space so that consecutive inserts stay separated; for
        // example, content "  Hi " becomes "Hi ".
        String templateStr = adContentList.get(type).getContent().trim() + " ";

        Editable edit = adContentEt.getEditableText();
        // A cursor out of range or at the end appends. Example: for text "abc", cursor 1 gives "a"
        // + template + "bc", while cursor 3 equals the length and appends.
        if (index < 0 || index >= edit.length()) {
            edit.append(templateStr);
        } else {
            edit.insert(index, templateStr);
        }
    }

    //欢迎语、特色菜推荐、套餐推荐、优惠活动快速选择
    @OnClick({R.id.moving_text_ad_cbx,
            R.id.generate_failed_txt,
            R.id.text_ad_welcome_btn,
            R.id.text_ad_recommend_dish_btn,
            R.id.text_ad_recommend_set_btn,
            R.id.text_ad_privilege_btn})
    public void onClick(View view) {
        String welcomeStr;
        String dishStr;
        String suitStr;
        String privilegeStr;
        switch (view.getId()) {
            // Retries the fetch; on success the callback restores the connected layout and the
            // save button.
            case R.id.generate_failed_txt:
                loadingDialog.show();
                //重新获取数据
                DishHttpRequest.getMoveTextAd(mContext, mGetInfoListener);
                break;
            case R.id.text_ad_welcome_btn:
                // A null slot or empty content shows a prompt instead, so insertTemplateToEt only
                // gets slots that have content.
                welcomeStr = adContentList.get(0) == null ? null : adContentList.get(0).getContent();
                if (TextUtils.isEmpty(welcomeStr)) {
                    UITools.makeToast("您还没有设置欢迎语", mContext);
                    break;
                }
                insertTemplateToEt(0);
                break;
            case R.id.text_ad_recommend_dish_btn:
                dishStr = adContentList.get(1) == null ? null : adContentList.get(1).getContent();
                if (TextUtils.isEmpty(dishStr)) {
                    UITools.makeToast("您还没有设置特色菜", mContext);
                    break;
                }
                insertTemplateToEt(1);
                break;
            case R.id.text_ad_recommend_set_btn:
                suitStr = adContentList.get(2) == null ? null : adContentList.get(2).getContent();
                if (TextUtils.isEmpty(suitStr)) {
                    UITools.makeToast("您还没有设置套餐", mContext);
                    break;
                }
                insertTemplateToEt(2);
                break;
            case R.id.text_ad_privilege_btn:
                privilegeStr = adContentList.get(3) == null ? null : adContentList.get(3).getContent();
                if (TextUtils.isEmpty(privilegeStr)) {
                    UITools.makeToast("您还没有设置优惠活动", mContext);
                    break;
                }
                insertTemplateToEt(3);
                break;
        }
    }
}
