/*
 * Lets the user choose between the system notification sound and a custom new-order sound. The
 * choice is saved under the "ringtone" preference key ("1" for custom, "0" for system) and copied
 * into SoundManager's config flag isUseSysAudio. onCreate shows the stored choice with two check
 * images and prepares a MediaPlayer on the custom sound. Picking custom plays that sound as a
 * preview, picking system stops and rewinds a preview that is still playing, and onDestroy
 * releases the player.
 */
package com.valmezo.android.ggsj.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;
import com.valmezo.android.ggsj.voice.SoundManager;

import java.io.IOException;

public class ChooseRingtoneActivity extends BaseActivity {
  @BindView(R.id.follow_system_checkbox)
  ImageView followSystemCheckbox;
  @BindView(R.id.follow_system_lay)
  RelativeLayout followSystemLay;
  @BindView(R.id.custom_voice_checkbox)
  ImageView customVoiceCheckbox;
  @BindView(R.id.custom_voice_lay)
  RelativeLayout customVoiceLay;
  /**
   * Created in onCreate and used by every click; it holds null before onCreate runs.
   */
  private PreferenceUtils utils = null;
  private MediaPlayer player;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_choose_ringtone);
    ButterKnife.bind(this);
    setTitle("新消息提示音");
    utils = new PreferenceUtils(this);
    // Only the exact string "1" marks the custom sound as selected; any other stored value shows
    // the system option as selected.
    if (utils.get("ringtone").equals("1")) {
      customVoiceCheckbox.setImageResource(R.mipmap.green_selected);
      followSystemCheckbox.setImageResource(R.mipmap.green_normal);
    } else {
      customVoiceCheckbox.setImageResource(R.mipmap.green_normal);
      followSystemCheckbox.setImageResource(R.mipmap.green_selected);
    }
    player = new MediaPlayer();
    // Takes the stream type from SoundManager's config, so the preview plays on the stream type
    // that config holds.
    player.setAudioStreamType(SoundManager.getInstance().getConfig().streamType);

    try {
      player.setDataSource(this, Uri.parse(
          "android.resource://" + GlobalContext.getInstance().getPackageName() + "/" + CartingToDeliveryUtils
              .getInstance(null).newOrderVoice));
      // prepare() is synchronous, so onCreate waits until the sound is ready.
      player.prepare();
    } catch (IOException e) {
      e.printStackTrace();
      // If setting the source or preparing fails, the half-configured player is released and
      // replaced by MediaPlayer.create, which returns a prepared player for the same URI; the
      // stream type set above does not carry over to that new object.
      player.release();
      player = MediaPlayer.create(this, Uri.parse(
          "android.resource://" + GlobalContext.getInstance().getPackageName() + "/" + CartingToDeliveryUtils
              .getInstance(null).newOrderVoice));
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Stops a preview that is still playing, then frees the player's native resources; nulling the
    // field makes later clicks find no player.
    if (player != null) {
      if (player.isPlaying()) {
        player.stop();
      }
      player.release();
    }
    player = null;
  }

  /**
   * The layout row and the check image of each option share one case, so tapping either one
   * selects that option.
   */
  @OnClick({ R.id.follow_system_lay,R.id.follow_system_checkbox,R.id.custom_voice_checkbox,R.id.custom_voice_lay }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.follow_system_lay:
      case R.id.follow_system_checkbox:
        //选择了跟随系统
        utils.save("ringtone", "0");
        SoundManager.getInstance().getConfig().isUseSysAudio = true;
        customVoiceCheckbox.setImageResource(R.mipmap.green_normal);
        followSystemCheckbox.setImageResource(R.mipmap.green_selected);
        // Only a preview that is playing right now is rewound and stopped; prepare() afterwards
        // puts the stopped player back in the prepared state so a later start() can play it again.
        if (null != player) {
          if (player.isPlaying()) {
            player.seekTo(0);
            player.stop();

            try {
              player.prepare();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
        break;
      case R.id.custom_voice_lay:
      case R.id.custom_voice_checkbox:
        //选择了自定义音频
        utils.save("ringtone", "1");
        SoundManager.getInstance().getConfig().isUseSysAudio = false;
        customVoiceCheckbox.setImageResource(R.mipmap.green_selected);
        followSystemCheckbox.setImageResource(R.mipmap.green_normal);
        playTakeOrderSound();
        break;
    }
  }

  /**
   * Starts playback at full left and right volume; does nothing when the player is null, for
   * example after onDestroy.
   */
  private void playTakeOrderSound() {
    if (null != player) {

      player.start();
      player.setVolume(1f, 1f);
    }
  }
}
