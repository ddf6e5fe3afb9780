/*
 * Lets the user pick between the system notification sound and a custom sound, stored in
 * preferences under "ringtone". onCreate reads the stored value to check one of the two boxes.
 * After that, each box's change listener writes its value and unchecks the other box, keeping the
 * pair mutually exclusive.
 */
package com.valmezo.android.ggsj;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.utils.PreferenceUtils;

public class ChooseRingtoneActivity extends BaseActivity {


	@BindView(R.id.follow_system_checkbox)
    CheckBox followSystemCheckbox;
    @BindView(R.id.follow_system_lay)
    RelativeLayout followSystemLay;
    @BindView(R.id.custom_voice_checkbox)
    CheckBox customVoiceCheckbox;
    @BindView(R.id.custom_voice_lay)
    RelativeLayout customVoiceLay;
    private PreferenceUtils utils = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_ringtone);
		ButterKnife.bind(this);
		setTitle("新消息提示音");
		utils = new PreferenceUtils(this);
		// Only the stored value "1" selects the custom sound; any other string selects following
		// the system.
		if(utils.get("ringtone").equals("1")){
			customVoiceCheckbox.setChecked(true);
			followSystemCheckbox.setChecked(false);
		}else {
			customVoiceCheckbox.setChecked(false);
			followSystemCheckbox.setChecked(true);
		}
		followSystemCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				// isPressed is true only for a user touch, so the setChecked(false) made by the
				// other listener neither saves nor cascades back.
				if (compoundButton.isPressed() && isChecked){
					utils.save("ringtone","0");
					customVoiceCheckbox.setChecked(false);
				}
			}
		});
		customVoiceCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (compoundButton.isPressed() && isChecked){
					utils.save("ringtone","1");
					followSystemCheckbox.setChecked(false);
				}
			}
		});
	}

    /**
     * Row clicks arrive here from the binder but match no case, so they change nothing.
     */
    @OnClick({R.id.follow_system_lay, R.id.custom_voice_lay})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
}
