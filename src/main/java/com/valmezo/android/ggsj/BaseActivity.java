/*
 * Base screen for the app. It wraps every subclass layout in a custom toolbar, keeps references to
 * the toolbar's title, text and image views, and forwards lifecycle and touch events to Bugtags.
 * Subclasses must call setContentView before setTitle or setRigthImageResource, because those
 * views are only looked up there. Each created activity is also registered with ActivityHelper.
 */
package com.valmezo.android.ggsj;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bugtags.library.Bugtags;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.helper.ToolBarHelper;

public class BaseActivity extends AppCompatActivity {


    private ToolBarHelper mToolBarHelper;
    public Toolbar toolbar;
    protected TextView title_txt;
    protected TextView left_btn_txt,tv_ensure;
    protected ImageView back_img,more_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registers every activity that extends this class with the shared ActivityHelper
        // instance.
        ActivityHelper.getInstance().addActivity(this);
    }


    /**
     * Overrides the layout-id form so that subclasses get the toolbar wrapper just by calling
     * setContentView as usual.
     */
    @Override
    public void setContentView(int layoutResID) {

        //创建一个工具类helper
        mToolBarHelper = new ToolBarHelper(this, R.layout.actionbar, layoutResID);
        //使用自定义的Toolbar
        toolbar = mToolBarHelper.getToolBar();
        // These lookups run inside the toolbar view, so their ids have to exist in
        // R.layout.actionbar.
        tv_ensure=(TextView)toolbar.findViewById(R.id.tv_ensure);
        left_btn_txt=(TextView)toolbar.findViewById(R.id.left_btn_txt);
        back_img=(ImageView)toolbar.findViewById(R.id.back_img);
        more_img=(ImageView)toolbar.findViewById(R.id.more_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_txt=(TextView)toolbar.findViewById(R.id.title_txt);

        // Calls the View overload, not this override, so there is no recursion.
        setContentView(mToolBarHelper.getContentView());

        //把Toolbar设置到Activity中
        setSupportActionBar(toolbar);

        //用户可以隐藏ActionBar和自定义显示Actionbar的内容
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false); //不可返回
        // Runs last, after the support action bar is set, so an override sees the fully attached
        // toolbar.
        onCreateCustomToolBar(toolbar);
    }

    /**
     * Also writes the title into the custom title view; calling it before setContentView would hit
     * a null title_txt.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        title_txt.setText(title);
    }

    /**
     * 自定义Toolbar
     *
     * @param toolbar
     */
    public void onCreateCustomToolBar(Toolbar toolbar) {
        // Removes the toolbar's default start and end insets so the custom layout reaches both
        // edges.
        toolbar.setContentInsetsRelative(0, 0);
    }


    //设置右侧图片资源
    public void setRigthImageResource(int resId){
        // more_img is only made visible here, so it stays in its layout-defined state until a
        // subclass sets an image.
        more_img.setVisibility(View.VISIBLE);
        more_img.setImageResource(resId);
    }




    @Override
    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports each touch to Bugtags first, then handles it normally, so event dispatch is not
        // changed.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

}
