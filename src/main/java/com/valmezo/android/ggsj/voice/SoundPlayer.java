/*
 * Plays one SoundTask at a time and reports the end through a callback that SoundManager uses to
 * start the next task. play takes transient audio focus, then picks one of two paths: the system
 * notification tone through a reused MediaPlayer, or the task's stored clips streamed through a
 * fresh AudioTrack on an AsyncTask worker. On a skip, on a failed data source and when either path
 * finishes, the code sets isPlaying to false, abandons focus and runs the callback. The queue
 * relies on that callback to keep going.
 */
package com.valmezo.android.ggsj.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.io.IOException;

public class SoundPlayer {
    private static String TAG = "SoundPlayer";
    private MediaPlayer mMediaPlayer;
    /**
     * Fallback AudioTrack buffer size in bytes, used when getMinBufferSize reports an error with a
     * negative value.
     */
    private static int DEFAULT_BUFFER_SIZE = 3 * 2048;
    public boolean isPlaying() {
        return isPlaying;
    }

    private boolean isPlaying =false;

    private AudioManager mAudioMnager;
    /**
     * Only logs focus changes; playback does not pause or duck in response.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener= new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                    LogUtils.e(TAG,"onAudioFocusChange-->AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE");
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    LogUtils.e(TAG,"onAudioFocusChange-->AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK");
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    LogUtils.e(TAG,"onAudioFocusChange-->AUDIOFOCUS_GAIN_TRANSIENT");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    LogUtils.e(TAG,"onAudioFocusChange-->AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    LogUtils.e(TAG,"onAudioFocusChange-->AUDIOFOCUS_LOSS_TRANSIENT");
                    break;
                case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                    LogUtils.e(TAG,"onAudioFocusChange-->AUDIOFOCUS_REQUEST_FAILED");
                    break;
                case AudioManager.AUDIOFOCUS_REQUEST_GRANTED:
                    LogUtils.e(TAG,"onAudioFocusChange-->AUDIOFOCUS_REQUEST_GRANTED");
                    break;
                default:
                    LogUtils.e(TAG,"onAudioFocusChange-->default");
                    break;

            }

        }
    };

    public SoundPlayer(){
        mAudioMnager= (AudioManager) GlobalContext.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 请求音频焦点后播放任务：
     * 资源全部加载完成时用AudioTrack流式播放，否则播放系统通知音
     */
    public void play(final SoundTask task,final Runnable runnable) {

        LogUtils.d(TAG, "play-->");
        isPlaying = true;
        // The request result is only logged, so playback continues even when focus was refused.
        int req = mAudioMnager.requestAudioFocus(mOnAudioFocusChangeListener,SoundManager.getInstance().getConfig().streamType , AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if(AudioManager.AUDIOFOCUS_REQUEST_FAILED==req){
            LogUtils.e(TAG,"requestAudioFocus-->AUDIOFOCUS_REQUEST_FAILED");
        }else if(AudioManager.AUDIOFOCUS_REQUEST_GRANTED==req){
            LogUtils.e(TAG,"requestAudioFocus-->AUDIOFOCUS_REQUEST_GRANTED");
        }
        // Focus was requested above, so it is released here before the callback moves the queue
        // on.
        if (task == null||task.isCanceled()) {
            isPlaying = false;
            mAudioMnager.abandonAudioFocus(mOnAudioFocusChangeListener);
            runnable.run();
            return;
        }
        //播放1 在使用系统的播放器 ,如果有音频没有加载完成也是播放系统音频
        if (SoundManager.getInstance().getConfig().isUseSysAudio||!task.isAllResOk()) {
            // The player is created once and reset for reuse. After a failed data source it is
            // released and nulled, so the next call builds a new one.
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setAudioStreamType(SoundManager.getInstance().getConfig().streamType);
            } else {
                mMediaPlayer.reset();
            }

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            try {
                mMediaPlayer.setDataSource(SoundManager.getInstance().getContext(), soundUri);
            } catch (IOException e) {
                e.printStackTrace();
                isPlaying =false;
                mMediaPlayer.release();
                mAudioMnager.abandonAudioFocus(mOnAudioFocusChangeListener);
                mMediaPlayer =null;
                runnable.run();
                LogUtils.e(TAG,"setDataSource-->IOException play failed11!");
                return;
            }catch(Exception e){
                e.printStackTrace();
                isPlaying =false;
                mMediaPlayer.release();
                mAudioMnager.abandonAudioFocus(mOnAudioFocusChangeListener);
                mMediaPlayer =null;
                runnable.run();
                LogUtils.e(TAG,"setDataSource-->Exception play failed11!");
                return;
            }

            // Preparation runs asynchronously, and playback starts only in onPrepared.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtils.e(TAG, "MediaPlayer-->onError");
                    // Returning false makes MediaPlayer call the completion listener after an
                    // error, so the callback still runs and the queue moves on.
                    return false;
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtils.d(TAG, "onCompletion-->play suc!");
                    // The reset leaves the player ready for the setDataSource call of a later
                    // play.
                    mp.stop();
                    isPlaying = false;
                    mp.reset();
                    mAudioMnager.abandonAudioFocus(mOnAudioFocusChangeListener);
                    runnable.run();
                }
            });
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setVolume(1f,1f);
                    mp.start();
                    LogUtils.d(TAG,"开始播放");
                }
            });

            return;

        }
        //播放2
        new StreamPlayTask().setNextRun(runnable).execute(task.getAudios());

    }

    /**
     * Streams the clips of one task back to back through one AudioTrack in MODE_STREAM on the
     * AsyncTask worker thread, then hands control back on the main thread in onPostExecute.
     */
    class StreamPlayTask extends AsyncTask<SoundTask.Audio[], Void, Void> {

        private static final String TAG = "StreamPlayTask";
        private AudioTrack mAudioTrack;
        private int bufferSize;
        private Runnable mRunnable;
        private SoundTask.Audio[] mAudios;
        public StreamPlayTask() {
        }

        public StreamPlayTask setNextRun(Runnable runnable) {
            this.mRunnable = runnable;
            return this;
        }


        @Override
        protected Void doInBackground(SoundTask.Audio[]... audios) {
            // execute receives the task's array as its single vararg, so it arrives as audios[0].
            mAudios = audios[0];
            // An empty task returns at once, but onPostExecute still runs, so focus is released
            // and the queue moves on.
            if (mAudios == null || mAudios.length == 0) {
                LogUtils.e(TAG, "doInBackground-->data is null or empty!");
                return null;
            }
            LogUtils.e(TAG, "doInBackground-->audios size:" + mAudios.length);

            int initCount = 0;
            // Builds tracks until one reports state 1, AudioTrack.STATE_INITIALIZED. Trace: the
            // first build makes initCount 1 and the second makes it 2. If neither initialized, the
            // third build raises it to 3, is released, and the task ends without sound.
            do {
                if (mAudioTrack != null) {
                    mAudioTrack.release();
                }
                initAudioTrack();
                if (++initCount > 2) {
                    LogUtils.e(TAG, "initAudioTrack failed!");
                    mAudioTrack.release();
                    mAudioTrack = null;
                    return null;
                }
            } while (1 != mAudioTrack.getState());
            mAudioTrack.play();
            int remainLength = 0, loopLength = 0;
            // 可打断的音频在有等待任务时结束整个任务的播放
            audioLoop:
            for (int i = 0; i < mAudios.length; i++) {

                boolean interruptable = mAudios[i].interruptable;
                String resName = mAudios[i].name;
                // A clip missing from the holder is skipped; the rest of the task still plays.
                byte[] data = SoundManager.getInstance().getDataHolder().getDate(mAudios[i].name);
                if (data == null || data.length == 0) {
                    LogUtils.e(TAG, "doInBackground->resName:" + resName + " date is null");
                    continue;
                }
                // Splits the clip into whole bufferSize chunks plus a tail; a 10000-byte clip with
                // a 4096-byte buffer gives two chunks and a 1808-byte tail.
                loopLength = data.length / bufferSize;
                remainLength = data.length - loopLength * bufferSize;
                for (int j = 0; j < loopLength; j++) {
                    // Checked before each full chunk only. An interruptable clip ends the whole
                    // task once another task waits, while the tail write has no check.
                    if(interruptable&&SoundManager.getInstance().hasWaitTask()){
                       break audioLoop;
                    }
                    // In MODE_STREAM this write blocks until the data is queued, which paces the
                    // loop to playback speed.
                    mAudioTrack.write(data, j * bufferSize, bufferSize);

                }
                if (remainLength > 0) {
                    mAudioTrack.write(data, loopLength * bufferSize, remainLength);

                }
            }
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
            LogUtils.e(TAG, "doInBackground->播放完毕");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            isPlaying = false;
            mAudioMnager.abandonAudioFocus(mOnAudioFocusChangeListener);
            if (mRunnable != null) {
                mRunnable.run();
            }
        }

        private void initAudioTrack() {
            SoundManager.Config config = SoundManager.getInstance().getConfig();
            // The minimum buffer for the configured rate, channels and format also becomes the
            // chunk size of the write loop.
            bufferSize = AudioTrack.getMinBufferSize(config.sampleRateInHz, config.channelConfig, config.audioFormat);
            if (bufferSize < 0) {
                bufferSize = DEFAULT_BUFFER_SIZE;

            }
            mAudioTrack = new AudioTrack(config.streamType, config.sampleRateInHz, config.channelConfig, config.audioFormat, bufferSize, AudioTrack.MODE_STREAM);
            mAudioTrack.setStereoVolume(2f,2f);
        }
    }

}
