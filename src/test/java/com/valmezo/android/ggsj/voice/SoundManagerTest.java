package com.valmezo.android.ggsj.voice;

import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.ChooseRingtoneActivity;
import com.valmezo.android.ggsj.bean.AuthMiMsg;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The voice prompt: a pushed message names the clips of its prompt (an amount is spoken digit by
 * digit with its units: "received one ten two point five yuan"); SoundManager queues the prompt and
 * SoundPlayer reads the clips' sound data in that order into the audio track. With the ringtone
 * screen's "follow the system" choice, or a clip it does not have, it plays the notification sound.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

    /** The app's clip table, noting which clips' data the player reads, in order. */
    static class RecordingHolder extends DataHolder {
        final List<String> read = Collections.synchronizedList(new ArrayList<String>());

        RecordingHolder() {
            super(SoundManager.Config.newDefaultConfig().resIds, SoundManager.Config.newDefaultConfig().resNames);
        }

        @Override
        public byte[] getDate(String resName) {
            read.add(resName);
            return super.getDate(resName);
        }
    }

    private RecordingHolder holder;

    @Before
    public void clipsLoaded() {
        // SoundManager keeps the first Application of the test JVM; each test has its own
        SoundManager.getInstance().setContext(AppTestSupport.context());
        holder = new RecordingHolder();
        SoundManager.getInstance().setDataHolder(holder);
        SoundManager.getInstance().getConfig().isUseSysAudio = false;
        waitFor("the clips to load", holder::isLoadFinish);
    }

    /** Leaves no prompt playing for the next test: the queue's loop has ended. */
    @After
    public void playerIdle() {
        waitFor("the player to finish", () -> {
            try {
                java.lang.reflect.Field running = SoundManager.class.getDeclaredField("isLoopRun");
                running.setAccessible(true);
                return !running.getBoolean(SoundManager.getInstance());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    private static SoundTask prompt(String pushJson) {
        AuthMiMsg msg = new Gson().fromJson(pushJson, AuthMiMsg.class);
        return new SoundTask(msg.getSoundConfig().getSoundList());
    }

    private static String clips(String... names) {
        StringBuilder b = new StringBuilder("{\"bizType\":\"1109\",\"soundConfig\":{\"isPlay\":1,\"soundList\":[");
        for (int i = 0; i < names.length; i++) {
            b.append(i > 0 ? "," : "").append("{\"resourceName\":\"").append(names[i]).append("\",\"interruptable\":\"0\"}");
        }
        return b.append("]}}").toString();
    }

    @Test
    public void anAmountIsSpokenClipByClipAndPromptsPlayInTurn() {
        SoundManager.submit(prompt(clips("s_receive", "s_num_one", "s_ten", "s_num_two", "s_num_point", "s_num_five", "s_unit_yuan")));
        SoundManager.submit(prompt(clips("s_order_msg", "s_pls_deal")));
        waitFor("both prompts " + holder.read, () -> holder.read.size() == 9);
        assertEquals(Arrays.asList("s_receive", "s_num_one", "s_ten", "s_num_two", "s_num_point", "s_num_five", "s_unit_yuan",
                "s_order_msg", "s_pls_deal"), new ArrayList<>(holder.read));
    }

    @Test
    public void theSystemSoundSettingAndUnknownClipsPlayTheNotificationSoundInstead() {
        Context app = AppTestSupport.context();
        Uri preview = Uri.parse("android.resource://" + app.getPackageName() + "/" + CartingToDeliveryUtils.getInstance(null).newOrderVoice);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, preview), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ChooseRingtoneActivity ringtone = Robolectric.buildActivity(ChooseRingtoneActivity.class).setup().get();
        ringtone.findViewById(R.id.follow_system_lay).performClick();
        assertEquals("0", new PreferenceUtils(app).get("ringtone"));
        SoundManager.submit(prompt(clips("s_num_one")));
        waitFor("the click to settle", () -> true);
        ringtone.findViewById(R.id.custom_voice_lay).performClick();
        assertEquals("1", new PreferenceUtils(app).get("ringtone"));
        SoundManager.submit(prompt(clips("s_num_two", "no_such_clip")));
        SoundManager.submit(prompt(clips("s_num_three")));
        waitFor("the last prompt", () -> holder.read.size() == 1);
        assertEquals(Collections.singletonList("s_num_three"), new ArrayList<>(holder.read));
    }
}
