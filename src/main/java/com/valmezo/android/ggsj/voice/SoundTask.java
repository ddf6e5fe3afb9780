/*
 * Holds the ordered named clips of one announcement, with per-clip interruptability and a cancel
 * flag that SoundPlayer reads. Building a task checks each name against the loaded data and asks
 * the holder to reload any that are in the table but not yet in memory, so SoundManager must be
 * initialised first.
 */
package com.valmezo.android.ggsj.voice;

import com.valmezo.android.ggsj.bean.AuthMiMsg;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.ArrayList;

public class SoundTask {

    private boolean isCanceled = false;

    private Audio[] audios;
    public boolean isAllResOk(){
        if(audios==null){
            return false;
        }
        DataHolder dataHolder = SoundManager.getInstance().getDataHolder();
        for (int i=0;i<audios.length;i++){
            // Checks loaded data, not the table, so a name unknown to the table always fails this
            // test and such a task gets the notification tone.
            if(!dataHolder.hasRes(audios[i].name)){
                LogUtils.e("SoundTask","isAllResOk-->null:"+audios[i].name);
                return false;
            }
        }
       return true;
    }
    private void checkAllRes(){
        if(audios==null){
            return;
        }
        ArrayList<String> noResList=new ArrayList<>();
        DataHolder dataHolder = SoundManager.getInstance().getDataHolder();
        for (int i=0;i<audios.length;i++){
            if(!dataHolder.hasRes(audios[i].name)){
                LogUtils.e("SoundTask","checkAllRes-->null:"+audios[i].name);
                //如果表格里有这个资源
                if(dataHolder.tableContainRes(audios[i].name)) {
                    noResList.add(audios[i].name);
                }
            }
        }
        if(!noResList.isEmpty()){
            dataHolder.loadAudioAfterInit(noResList);
        }
    }

    public SoundTask(ArrayList<AuthMiMsg.SoundConfigBean.SoundListBean> audioList) {
        audios = new Audio[audioList.size()];
        for (int i = 0; i < audioList.size(); i++) {
            AuthMiMsg.SoundConfigBean.SoundListBean bean = audioList.get(i);
            // Any value other than the string "0", including null, makes the clip interruptable.
            audios[i] = new Audio(bean.getResourceName(), !"0".equals(bean.getInterruptable()));
        }
        checkAllRes();
    }

    public SoundTask(Audio[] audios) {
        this.audios = audios;
        checkAllRes();
    }

    public boolean isCanceled() {
        return isCanceled;
    }
    public void setIsCanceled(boolean isCanceled) {
        this.isCanceled = isCanceled;
    }

    public Audio[] getAudios() {
        return audios;
    }

    public void setAudios(Audio[] audios) {
        this.audios = audios;
    }

    public static class Audio {
        public String name;
        public boolean interruptable;

        public Audio(String name, boolean interruptable) {
            this.name = name;
            this.interruptable = interruptable;
        }
    }

}
