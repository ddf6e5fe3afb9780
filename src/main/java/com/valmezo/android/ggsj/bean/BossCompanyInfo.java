/*
 * Stores company details: a short name, an enterprise id, several URLs, an isBefore flag and a
 * product version id. It is Serializable so it can be written whole, for example as an Intent
 * extra.
 */
package com.valmezo.android.ggsj.bean;

import java.io.Serializable;

public class BossCompanyInfo  implements Serializable {
    private String shortName;
    private String entId;
    private String helpdeskUrl;
    private String mircowebUrl;
    private String npsUrl;
    private boolean isBefore;
    /**
     * This is a public field with no accessors, read and written directly, and it stays 0 unless
     * assigned.
     */
    public int productVersionId;

    public BossCompanyInfo() {
    }

    /**
     * Fills only three fields; the other URLs stay null, isBefore stays false and productVersionId
     * stays 0.
     */
    public BossCompanyInfo(String shortName, String entId, String helpdeskUrl) {
        this.shortName = shortName;
        this.entId = entId;
        this.helpdeskUrl = helpdeskUrl;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getHelpdeskUrl() {
        return helpdeskUrl;
    }

    public void setHelpdeskUrl(String helpdeskUrl) {
        this.helpdeskUrl = helpdeskUrl;
    }

    public String getMircowebUrl() {
        return mircowebUrl;
    }

    public void setMircowebUrl(String mircowebUrl) {
        this.mircowebUrl = mircowebUrl;
    }

    public String getNpsUrl() {
        return npsUrl;
    }

    public void setNpsUrl(String npsUrl) {
        this.npsUrl = npsUrl;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public boolean isBefore() {
        return isBefore;
    }

    /**
     * The setter is named setIsBefore while the getter is isBefore.
     */
    public void setIsBefore(boolean before) {
        isBefore = before;
    }
}
