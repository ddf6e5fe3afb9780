/*
 * Gives subclasses a shared toolbar layout, a reusable waiting dialog and cleanup tied to the
 * activity lifecycle. onCreate registers the activity with ActivityHelper and sets which audio
 * stream the volume keys control. setContentView(int) wraps the subclass layout together with the
 * actionbar layout, then caches the toolbar's views in protected fields for subclasses to use.
 * Tags handed out by getTagCanCancelRequest are collected in a list. onDestroy passes each of
 * those tags to QNHttp.cancelHttp, dismisses both dialogs and unregisters the activity.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.dialog.BaseWaittingDialog;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.helper.ToolBarHelper;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.voice.SoundManager;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity implements BaseDialogCallback {
    /**
     * A subclass may assign this dialog; onDestroy dismisses it if it is showing and then drops
     * the reference.
     */
    protected Dialog baseWaittingDialog;
    /**
     * Created lazily by showBaseDialog and reused by later calls; it is cleared in onDestroy, and
     * in either dialog method once the activity is finishing.
     */
    private BaseWaittingDialog baseDialog;
    public Toolbar toolbar;
    /**
     * These toolbar views stay null until setContentView(int) runs, so subclasses may use them
     * only after that call.
     */
    protected TextView tv_ensure,left_btn_txt;
    protected ImageView back_img,more_img,more_img_right,title_right_img;
    protected TextView title_txt,tv_red_dot;

    private ToolBarHelper mToolBarHelper;
    /**
     * 存储http的tag
     */
    private List<String> httpTagList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so ActivityHelper holds this activity from
        // creation until destruction.
        ActivityHelper.getInstance().addActivity(this);
        // The hardware volume keys on this screen adjust the stream type taken from the
        // SoundManager config.
        setVolumeControlStream(SoundManager.getInstance().getConfig().streamType);
    }

    @Override
    public void setContentView(int layoutResID) {
        // ToolBarHelper combines R.layout.actionbar with the subclass layout; both the toolbar and
        // the combined content view come from it.
        mToolBarHelper = new ToolBarHelper(this, R.layout.actionbar, layoutResID);

        toolbar = mToolBarHelper.getToolBar();
        tv_ensure= (TextView) toolbar.findViewById(R.id.tv_ensure);
        left_btn_txt= (TextView) toolbar.findViewById(R.id.left_btn_txt);

        back_img= (ImageView) toolbar.findViewById(R.id.back_img);
        more_img= (ImageView) toolbar.findViewById(R.id.more_img);
        more_img_right= (ImageView) toolbar.findViewById(R.id.more_img_right);
        tv_red_dot= (TextView) toolbar.findViewById(R.id.tv_red_dot);
        title_right_img= (ImageView) toolbar.findViewById(R.id.title_right_img);

        // The custom back icon closes the screen. The action bar's own home/up button is disabled
        // below, which leaves this icon as the back control.
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title_txt= (TextView) toolbar.findViewById(R.id.title_txt);
        // Installs the combined view from ToolBarHelper rather than the bare layout id the caller
        // passed.
        setContentView(mToolBarHelper.getContentView());
        /*把 toolbar 设置到Activity 中*/
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null at this point because setSupportActionBar has just run.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        /*自定义的一些操作*/
        onCreateCustomToolBar(toolbar);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // title_txt is assigned only in setContentView(int), so this override needs that call to
        // have happened first.
        title_txt.setText(title);
    }

    /**
     * 初始化toolBar
     */
    public void onCreateCustomToolBar(Toolbar toolbar) {
        // The default hook removes the toolbar's start and end content insets. Subclasses can
        // override it; it runs as the last step of setContentView(int).
        toolbar.setContentInsetsRelative(0, 0);
    }

    /**
     * 设置右边图标
     * @param resId
     */
    public void setRigthImageResource(int resId){
        // Makes more_img visible before setting the image, whatever visibility the layout gave it.
        more_img.setVisibility(View.VISIBLE);
        more_img.setImageResource(resId);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, then dismisses any open dialogs and cancels tagged requests before
        // the framework tears the activity down.
        ActivityHelper.getInstance().removeActivity(this);
        if(baseWaittingDialog!=null){
            if (baseWaittingDialog.isShowing()){
                baseWaittingDialog.dismiss();
            }
            baseWaittingDialog = null;
        }

        if(baseDialog!=null){
            if (baseDialog.isShowing())
                baseDialog.dismiss();
            baseDialog = null;
        }
        // Each tag handed out by getTagCanCancelRequest is cancelled; a null or empty list skips
        // the loop.
        if(httpTagList != null && httpTagList.size() > 0){
            for(String httpTag : httpTagList){
                QNHttp.cancelHttp(httpTag);
            }
        }
        httpTagList = null;
        super.onDestroy();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void showBaseDialog(String dialogMessage) {
        // A finishing activity gets no dialog; the cached instance is dropped instead.
        if (isFinishing()) {
            baseDialog = null;
            return;
        }

        // A single instance is reused, so repeated calls do not build a new dialog each time.
        if (baseDialog == null) {
            baseDialog = new BaseWaittingDialog(this, R.style.loading_dialog);
        }

        baseDialog.show(dialogMessage);
    }

    @Override
    public void dismissBaseDialog() {
        // While finishing, the dialog is dismissed and its reference dropped; otherwise it is only
        // hidden and kept for reuse.
        if (isFinishing()) {
            if (baseDialog != null && baseDialog.isShowing())
                baseDialog.dismiss();
            baseDialog = null;
            return;
        }

        if (baseDialog != null && baseDialog.isShowing())
            baseDialog.dismiss();
    }

    public String getTagCanCancelRequest() {
        // Gets a fresh tag from QNHttp and records it; onDestroy passes every recorded tag to
        // QNHttp.cancelHttp. The list is created on first use.
        String tag = QNHttp.getHttpTag();
        if (httpTagList == null)
            httpTagList = new ArrayList<String>();

        httpTagList.add(tag);
        return tag;
    }

}
