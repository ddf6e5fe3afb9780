/*
 * Loads a fixed table of raw audio resources into memory and hands out their bytes by name. The
 * constructor schedules a bulk load on a background thread two seconds later. Once every entry has
 * been tried, the header-stripped bytes sit in a synchronized map, the finished flag is set and
 * SoundManager's queue is started. Names that are still missing later can be re-read on demand
 * through loadAudioAfterInit.
 */
package com.valmezo.android.ggsj.voice;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valmezo.android.ggsj.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DataHolder {
    private static final String TAG = "DataHolder";
    /**
     * Paired by index with audioResNames: the id at index i is loaded under the name at index i.
     */
    private int[] audioResIds;

    private String[] audioResNames;
    private static int BUFFER_SIZE = 3 * 2048;

    /**
     * Loader threads write while the player thread reads, hence the synchronized wrapper; a name
     * appears only after its read succeeded.
     */
    private Map<String,byte[]> audioDatas =Collections.synchronizedMap(new HashMap<String,byte[]>());

    /**
     * Set after the whole table has been tried, even if some entries failed; startTaskLoop plays
     * nothing until it is true.
     */
    private boolean isLoadFinish =false;
    private int loadAfterInitCount =0;
    public boolean isLoadFinish() {
        return isLoadFinish;
    }

    public void setLoadFinish(boolean loadFinish) {
        isLoadFinish = loadFinish;
    }

    public DataHolder(int[] audioResIds,String[] audioResNames) {
        this.audioResIds = audioResIds;
        this.audioResNames=audioResNames;
        asynLoadAudios();
    }

    /***
     * 获取指定资源名的资源数据
     * @param resName
     * @return byte[]   wav数据，不包含文件头数据
     */
    public byte[] getDate(String resName) {
        // Null when the name was never loaded or its read failed.
        byte[] data = audioDatas.get(resName);
        LogUtils.v(TAG, "getDate-->resNames:" + resName + " data:" + data);
        return data;
    }
    /**获取指定资源名的id**/
    private int getResIdByName(String resName){
        // Linear search for the first equal name; a null or unknown name gives -1, which
        // loadSingleAudio treats as absent from the table.
        int index=-1;
        for (int i=0;i<audioResNames.length;i++){
            if(resName!=null&&resName.equals(audioResNames[i])){
                index =i;
                break;
            }
        }
        if(index>=0) {
            return audioResIds[index];
        }else {
            return  -1;
        }
    }
    public boolean tableContainRes(String resName){
        for (int i=0;i<audioResNames.length;i++){
            if(resName!=null&&resName.equals(audioResNames[i])){
                return true;
            }
        }
        return false;
    }

    public void test(){
        audioDatas.remove("s_num_four");
    }

    public void loadAudioAfterInit(final ArrayList<String> names) {
        // The count only grows, so the first ten calls start a thread (count 1 to 10) and every
        // later call on this holder returns at once.
        if(loadAfterInitCount>9){//暂定最多执行10次加载
            return;
        }
        loadAfterInitCount++;
        Thread loadThread = new Thread("loadAudioAfterInit"){
            @Override
            public void run() {
                super.run();
                for (int i = 0; i < names.size(); i++) {
                    loadSingleAudio(names.get(i));
                }
                LogUtils.v(TAG,"loadAudioAfterInit-->加载完成！");
            }
        };
        loadThread.start();

    }
    //加载单个语音资源
    private void loadSingleAudio(String resName){
        LogUtils.v(TAG,"loadSingleAudio->");
        int id = getResIdByName(resName);
        if(id==-1){
            LogUtils.v(TAG,"loadSingleAudio->映射表中不含有该资源");
            return;
        }
        byte[] data = loadAudioFromRaw(id, resName);
        // A failed read leaves the map untouched, so the name stays missing and a later task can
        // ask for it again.
        if (!TextUtils.isEmpty(resName) && data != null) {
            audioDatas.put(resName, data);
        }
        LogUtils.v(TAG,"loadSingleAudio->"+resName+"加载完成！");
    }

    public void loadAudios() {
        byte[] data = null;
        for (int j = 0; j < audioResIds.length; j++) {
            // audioResNames is indexed by the same j, so it must be at least as long as
            // audioResIds.
            data = loadAudioFromRaw(audioResIds[j], audioResNames[j]);
            String resName = audioResNames[j];
            if (!TextUtils.isEmpty(resName) && data != null) {
                audioDatas.put(resName, data);
            }
        }
        isLoadFinish = true;
        LogUtils.d(TAG,"资源加载完毕");
    }
    public void asynLoadAudios(){
        // The handler only supplies the 2000 ms delay; the reading runs on its own thread, off the
        // main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
            @Override
            public void run() {
                Thread loadAudioThread = new Thread("LoadAudioThread"){
                    @Override
                    public void run() {
                        super.run();
                        loadAudios();
                        // Tasks submitted during loading were only queued, because startTaskLoop
                        // waits for the finished flag; this call starts playing them.
                        SoundManager.getInstance().startTaskLoop();
                    }
                };
                loadAudioThread.start();
            }
        }, 2000);
    }


    public boolean hasRes( String resName) {
        return audioDatas.containsKey(resName);
    }

    public byte[] loadAudioFromRaw(int id, String resName) {
        InputStream inputStream = SoundManager.getInstance().getContext().getResources()
                .openRawResource(id);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] data = null;
        byte[] loadBuff = new byte[BUFFER_SIZE];
        try {
            int length;
            while ((length = inputStream.read(loadBuff)) != -1) {
                outputStream.write(loadBuff, 0, length);
            }
            data = outputStream.toByteArray();
            if (data != null) {
                // 去掉数据的文件头，只保留原始数据给音频进行播放
                data = removeWavHeader(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.v(TAG,"loadAudioFromRaw->IOException");
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            LogUtils.v(TAG,"loadAudioFromRaw->IndexOutOfBoundsException");
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                LogUtils.v(TAG,resName+" InputStream close->IOException");
            }
            try {
                outputStream.close();
            } catch (IOException e) {
                LogUtils.v(TAG,resName+" outputStream close->IOException ");
            }
        }
        // Null when reading threw; callers treat that as a failed load.
        return data;
    }

    
    private byte[] removeWavHeader(byte[] src) {
        // Drops the first 78 bytes and keeps the rest as samples; a 1078-byte resource yields 1000
        // bytes.
        int headerLength = 78;

        byte[] tar = new byte[src.length - headerLength];

        System.arraycopy(src, headerLength, tar, 0, tar.length);

        return tar;

    }
}
