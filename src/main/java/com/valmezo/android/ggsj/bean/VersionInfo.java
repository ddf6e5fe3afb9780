/*
 * Holds the details of an available app version: its version string, the download path of the
 * package, a force-update flag, and the title and text of the prompt shown to the user. Every
 * value is a String with plain accessors.
 */
package com.valmezo.android.ggsj.bean;

public class VersionInfo {

    private String newVersion;
    private String apkPath;
    /**
     * Starts as the string "0" rather than null, so reading it before any setter runs returns "0".
     * Calling setForceUpdate(null) can still make it null.
     */
    private String forceUpdate = "0";
    private String updatePrompt;
    private String updateTitle;
    private String updateRemind;

    public String getUpdateRemind() {
        return updateRemind;
    }

    public void setUpdateRemind(String updateRemind) {
        this.updateRemind = updateRemind;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getUpdatePrompt() {
        return updatePrompt;
    }

    public void setUpdatePrompt(String updatePrompt) {
        this.updatePrompt = updatePrompt;
    }
}
