/*
 * Answer of the update check; the seven-argument constructor sets every field, and only four
 * fields can be read back.
 */
package com.fennelia.sdk.bean;

/**
 * The update host's answer. The no-argument constructor gives the empty bean: isUpdate 0, no
 * download URL.
 */
public class PJVersionUpdateBean {
    private int state;
    /**
     * Update flag: ServerJobsTest reads 1 when a newer game is due and 0 when none is due or the
     * check was refused.
     */
    private int isUpdate;
    private String downloadUrl;
    /**
     * 1 in ServerJobsTest's forced-update case, whose dialog ignores back.
     */
    private int isForce;
    private String updateLog;
    private String gameVersion;
    private String sdkVersion;

    public PJVersionUpdateBean() {
    }

    public PJVersionUpdateBean(int state, int isUpdate, String downloadUrl, int isForce, String updateLog, String gameVersion, String sdkVersion) {
        this.state = state;
        this.isUpdate = isUpdate;
        this.downloadUrl = downloadUrl;
        this.isForce = isForce;
        this.updateLog = updateLog;
        this.gameVersion = gameVersion;
        this.sdkVersion = sdkVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getIsForce() {
        return isForce;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getUpdateLog() {
        return updateLog;
    }
}
