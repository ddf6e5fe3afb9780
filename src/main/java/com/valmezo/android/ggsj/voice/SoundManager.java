/*
 * Singleton that owns the audio configuration, the resource holder, one player and a queue of
 * pending sound tasks, and plays those tasks one at a time. init builds the instance and its
 * DataHolder. submit queues a task and calls startTaskLoop, which starts playback only when
 * nothing is playing and loading has finished. Each played task's completion callback polls the
 * next one, so the queue drains as a chain of callbacks until a poll finds it empty and isLoopRun
 * drops back to false. The loop guard and the chaining both lock the same instance.
 */
package com.valmezo.android.ggsj.voice;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

/*****
 *
 * 单例，获取到实例后即可使用
 */
public class SoundManager {

    private static SoundManager instance;
    private static final String TAG = "SoundManager";
    private Context mContext;
    private DataHolder mDataHolder;
    private SoundPlayer mSoundPlayer;
    private Config mConfig;
    /**
     * Lock-free queue, so submit and cancelTask can touch it from any thread without holding the
     * manager's lock.
     */
    private ConcurrentLinkedQueue<SoundTask> soundTaskQueue = new ConcurrentLinkedQueue<>();
    /**
     * True from the moment a task is handed to the player until a poll finds the queue empty; it
     * is the guard that keeps a second task from starting while one plays.
     */
    private boolean isLoopRun =false;

    public static class Config {
        /**
         * Index i here must name the same sound as index i of resNames, because DataHolder pairs
         * them by position only.
         */
        public int[] resIds = new int[]{//如果要扩充，在这添加资源ID
                R.raw.s_num_zero,//0
                R.raw.s_num_one,
                R.raw.s_num_two,
                R.raw.s_num_three,
                R.raw.s_num_four,
                R.raw.s_num_five,//
                R.raw.s_num_six,//
                R.raw.s_num_seven,//
                R.raw.s_num_eight,//
                R.raw.s_num_nine,//9
                R.raw.s_num_point,//10
                R.raw.s_ten,//十 11
                R.raw.s_hundred,//百 12
                R.raw.s_thsd,//千 13
                R.raw.s_ten_thsd,//万 14
                R.raw.s_add_dish,// 有客户加菜  15
                R.raw.s_member_msg,//会员 16
                R.raw.s_member_apply,//加入会员 17
                R.raw.s_order_msg,//新的消息，请查收 18
                R.raw.s_unit_yuan,//元  19
                R.raw.s_pay_msg,// 微信支付信息 20
                R.raw.s_receive,//收款 21
                R.raw.s_phonetail,// 尾号22
                R.raw.s_pls_deal,//请处理 23
                R.raw.s_submit_order,//客户提交订单 24
                R.raw.s_from,//来自 25
                R.raw.s_num,//号 26
                R.raw.s_table,//桌 27
                R.raw.s_order_delivery_msg,//外卖订单 28
                R.raw.s_receive_delivery,//外卖来单  29
                R.raw.no_net_remind,// 无网络提醒，请检查您的网络 30
                R.raw.printer_disconnect_remind//打印机异常,请检查打印机是否关闭或者不在同一Wifi 31
        };

        public String[] resNames= new String[]{//如果要扩充，在这添加资源名
                "s_num_zero",//0
                "s_num_one",
                "s_num_two",
                "s_num_three",
                "s_num_four",
                "s_num_five",//
                "s_num_six",//
                "s_num_seven",//
                "s_num_eight",//
                "s_num_nine",//9
                "s_num_point",//10
                "s_ten",//十 11
                "s_hundred",//百 12
                "s_thsd",//千 13
                "s_ten_thsd",//万 14
                "s_add_dish",// 有客户加菜  15
                "s_member_msg",//会员 16
                "s_member_apply",//加入会员 17
                "s_order_msg",//新的消息，请查收 18
                "s_unit_yuan",//元  19
                "s_pay_msg",// 微信支付信息 20
                "s_receive",//收款 21
                "s_phonetail",// 尾号22
                "s_pls_deal",//请处理 23
                "s_submit_order",//客户提交订单 24
                "s_from",//来自 25
                "s_num",//号 26
                "s_table",//桌 27
                "s_order_delivery_msg",//外卖订单 28
                "s_receive_delivery",//外卖来单  29
                "no_net_remind",// 无网络提醒，请检查您的网络 30
                "printer_disconnect_remind"//打印机异常,请检查打印机是否关闭或者不在同一Wifi 31
        };
        /**
         * These output settings drive the AudioTrack path, which writes the stored bytes
         * unchanged, so they must match the sample layout of the raw resources.
         */
        public int streamType = AudioManager.STREAM_MUSIC;
        public int sampleRateInHz = 22050;
        public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        public int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        /**
         * When true, every task plays the system notification sound instead of the stored clips.
         */
        public boolean isUseSysAudio=false;

        public static Config newDefaultConfig() {
            return new Config();
        }
    }

   private SoundTask currentSoundTask;

    private SoundManager() {
       mSoundPlayer = new SoundPlayer();

    }
    public static void init(Context context,boolean isUseSysAudio) {
        Config config = Config.newDefaultConfig();
        config.isUseSysAudio = isUseSysAudio;
        init(context,config);
    }
    public static void init(Context context, Config config) {
        // Validation runs before the existing-instance check, so a bad config throws even after a
        // successful init.
        if (config == null || config.resIds == null|| config.resNames == null) {
            throw new RuntimeException("param is incorrect  when SoundManager init!");
        }
        // Only the first init takes effect. If getInstance ran earlier, it already created a bare
        // instance, and init then returns without setting context, config or data holder, so init
        // must come first.
        if (instance != null) {
            return;
        }

        instance = new SoundManager();
        instance.setContext(context);
        instance.setConfig(config);

        // Creating the holder schedules its delayed load, which later calls startTaskLoop on this
        // instance.
        instance.setDataHolder(new DataHolder(config.resIds,config.resNames));
    }

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    /****
     * 提交任务到播放队列，将自动播放
     * @param soundTask
     */
    public static void submit(SoundTask soundTask) {
        LogUtils.e(TAG, "submit-->");
        // Tasks submitted before init are dropped rather than queued; a null task is not queued
        // but still nudges the loop.
        if (instance == null|| instance.mDataHolder==null) {
            LogUtils.e(TAG, "audio init is not finish,so give up this Task!");
            return;
        }
        if(soundTask!=null) {
            instance.soundTaskQueue.add(soundTask);
        }
        instance.startTaskLoop();
    }

    public static void cancelTask(SoundTask soundTask) {
        // Only removes a task that is still waiting; a task already handed to the player is not
        // stopped here.
        instance.soundTaskQueue.remove(soundTask);
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Config getConfig() {
        return mConfig;
    }

    public void setConfig(Config config) {
        mConfig = config;
    }

    public DataHolder getDataHolder() {
        return mDataHolder;
    }

    public void setDataHolder(DataHolder dataHolder) {
        mDataHolder = dataHolder;
    }



    public void startTaskLoop() {
        synchronized(instance){
            // Example: while a task plays, isLoopRun is true, so a new submit only queues; the
            // running task's completion callback will poll it.
            if(!instance.isLoopRun&&instance.mDataHolder.isLoadFinish()) {
                instance.takeOneToPlay();
            }
        }
    }
    private void takeOneToPlay(){
        // Runs under the instance lock, both from startTaskLoop and from the completion callback.
        SoundTask soundTask = soundTaskQueue.poll();
        if (soundTask != null) {
            isLoopRun =true;
            executeNow(soundTask);
            LogUtils.v(TAG, "当前剩余任务数："+soundTaskQueue.size());
        }else{
            isLoopRun=false;
            LogUtils.v(TAG,"没有可执行的任务了");
        }
    }

    /**
     * The completion callback plays the next queued task, also when this task was canceled.
     */
    public synchronized void executeNow(final SoundTask soundTask) {

        currentSoundTask = soundTask;
        // A null or canceled task makes the player run this callback before play returns, so a run
        // of canceled tasks is skipped through nested calls on the same thread, which the
        // reentrant monitor allows.
        mSoundPlayer.play(soundTask, new Runnable() {
            @Override
            public void run() {
                synchronized (SoundManager.this) {
                    currentSoundTask = null;
                    takeOneToPlay();
                }
            }
        });
    }
    public boolean hasWaitTask(){
        // StreamPlayTask checks this between chunks to cut short interruptable clips once another
        // task is waiting.
        return soundTaskQueue.size()>0;
    }
}
