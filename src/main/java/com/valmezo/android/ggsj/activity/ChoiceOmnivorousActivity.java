/*
 * Lets the user mark a dish category, passed in through the intent extras dishClassId and
 * dishClassName, as meat or plain. A tap on either image first swaps both images to show the
 * choice. If either extra is missing or empty, it then shows a failure toast. Otherwise it posts a
 * set_dish_class_event CommonEvent on the default EventBus and finishes, so the choice reaches
 * subscribers instead of coming back through setResult.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CommonEvent;

import org.greenrobot.eventbus.EventBus;

public class ChoiceOmnivorousActivity extends BaseActivity {

    @BindView(R.id.meat_iv)
    ImageView meatIv;
    @BindView(R.id.plain_iv)
    ImageView plainIv;
    private String dishClassName;//分类名
    private String dishClassId;//分类ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_omnivorous);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        title_txt.setText(title == null ? "请选择荤素" : title);

        dishClassName = getIntent().getStringExtra("dishClassName");
        dishClassId = getIntent().getStringExtra("dishClassId");
    }

    /**
     * true shows the meat image pressed and plain normal; false shows the reverse.
     */
    private void setUI(boolean flag){
        if(flag){
            meatIv.setImageResource(R.mipmap.meat_pressed);
            plainIv.setImageResource(R.mipmap.plain);
        }else{
            meatIv.setImageResource(R.mipmap.meat);
            plainIv.setImageResource(R.mipmap.plain_pressed);
        }
    }

    @OnClick({R.id.meat_iv, R.id.plain_iv})
    public void onClick(View v) {
        boolean ismeat = v.getId()==R.id.meat_iv;

        setUI(ismeat);
        if(TextUtils.isEmpty(dishClassId)||TextUtils.isEmpty(dishClassName)){
            UITools.Toast("选择失败");
        }else{
            // The payload joins id, name and flag with hyphens: id 12, name Soup and a meat tap
            // give 12-Soup-1, and a plain tap gives 12-Soup-0.
            EventBus.getDefault().post(
                    new CommonEvent("set_dish_class_event",
                            dishClassId+"-"+dishClassName+"-"+(ismeat?"1":"0")));
            finish();
        }

    }
}
