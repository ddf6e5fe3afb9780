/*
 * Base for dialogs that share one frame: a title, a content area, a row with left and right text
 * buttons, and a close icon. The constructor inflates that frame, binds its views, then calls the
 * subclass's initBaseView, where setContentLayout is expected to add the body. Clicks on both text
 * buttons go to the abstract onClick, and every dismissal first cancels any HTTP requests whose
 * tags are in httpTagList.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.http.QNHttp;

import java.util.List;

public abstract class BaseDialog extends Dialog {

    Context                 context;
    View                    view;
    @BindView(R.id.title_tv)
    TextView                title_tv;
    @BindView(R.id.content_layout)
    LinearLayout            content_layout;
    @BindView(R.id.btn_layout)
    LinearLayout            bottom_layout;
    @BindView(R.id.left_tv)
    TextView                left_tv;
    @BindView(R.id.right_tv)
    TextView                right_tv;
    @BindView(R.id.cancel_dialog_iv)
    ImageView               cancel_dialog_iv;
    @BindView(R.id.ll_root)
    LinearLayout            llRoot;

    private List<String>    httpTagList;

    public BaseDialog(Context context) {
        super(context);
        // Must come before setContentView, because the platform only accepts window features
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_common_layout);
        ButterKnife.bind(this);
        // Set after binding but before initBaseView, because setContentLayout inflates through
        // this context.
        this.context = context;
        initBaseView();
    }

    /**
     * Inflates with no parent, so explicit MATCH_PARENT params are supplied; each call appends
     * another view to content_layout rather than replacing the last one.
     */
    public void setContentLayout(int resId) {
        this.view = LayoutInflater.from(context).inflate(resId, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.view.setLayoutParams(params);
        this.content_layout.addView(view);
    }

    /**
     * Height is in pixels or a LayoutParams constant; the cast requires llRoot's params to be
     * LinearLayout params.
     */
    public void setLayoutHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llRoot.getLayoutParams();
        params.height = height;
        llRoot.setLayoutParams(params);
    }

    public abstract void initBaseView();


    @OnClick({R.id.left_tv, R.id.right_tv})
    public abstract void onClick(View view);

    @OnClick(R.id.cancel_dialog_iv)
    void cancelDialog() {
        this.dismiss();
    }

    @Override
    public void dismiss() {
        // Cancels each tracked request, then drops the list so a later dismiss has nothing left to
        // cancel.
        if( httpTagList != null && httpTagList.size() > 0 ) {
            for(String tag : httpTagList) {
                QNHttp.cancelHttp(tag);
            }
        }
        httpTagList = null;
        super.dismiss();
    }

    @Override
    public void show() {
        this.getWindow().setGravity(Gravity.CENTER);
        super.show();
    }
}
