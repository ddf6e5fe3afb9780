/*
 * Holds one log entry, made of an int channel plus ten strings (version, printer id, time, action,
 * its description and result, extra data, romVersino, model and network), with getters, setters
 * and a toString that prints every field.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 功能：日志实体
 */
public class PrintUploadLogInfo {

    private int channel;
    private String versionCode;
    private String printId;
    /**
     * The time is kept as text; this class neither formats nor parses it.
     */
    private String currentTime;
    private String action;
    private String actionDes;
    /**
     * The result is stored as free text; no fixed values are checked here.
     */
    private String actionResult;
    private String otherData;
    private String romVersino;
    private String model;
    private String network;

    /**
     * Channel as a raw int, 0 when unset; no constants for it are defined here.
     */
    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getPrintId() {
        return printId;
    }

    public void setPrintId(String printId) {
        this.printId = printId;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionDes() {
        return actionDes;
    }

    public void setActionDes(String actionDes) {
        this.actionDes = actionDes;
    }

    public String getActionResult() {
        return actionResult;
    }

    public void setActionResult(String actionResult) {
        this.actionResult = actionResult;
    }

    public String getOtherData() {
        return otherData;
    }

    public void setOtherData(String otherData) {
        this.otherData = otherData;
    }

    public String getRomVersino() {
        return romVersino;
    }

    public void setRomVersino(String romVersino) {
        this.romVersino = romVersino;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    /**
     * Lists the fields in declaration order, quoting each String and leaving the int channel bare;
     * unset strings show as 'null'. For channel 2 and action "print" with nothing else set, it
     * begins PrintUploadLogInfo{channel=2, versionCode='null', printId='null', currentTime='null',
     * action='print', and continues the same way.
     */
    @Override
    public String toString() {
        return "PrintUploadLogInfo{" +
                "channel=" + channel +
                ", versionCode='" + versionCode + '\'' +
                ", printId='" + printId + '\'' +
                ", currentTime='" + currentTime + '\'' +
                ", action='" + action + '\'' +
                ", actionDes='" + actionDes + '\'' +
                ", actionResult='" + actionResult + '\'' +
                ", otherData='" + otherData + '\'' +
                ", romVersino='" + romVersino + '\'' +
                ", model='" + model + '\'' +
                ", network='" + network + '\'' +
                '}';
    }
}
