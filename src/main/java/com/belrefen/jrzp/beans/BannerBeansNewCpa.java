/*
 * Holds one banner's values as strings: id, description, file, url, jump type, cId, start and end
 * time, and an app id. Every field is null until its setter runs.
 */
package com.belrefen.jrzp.beans;

public class BannerBeansNewCpa {

    private String id;
    private String description;
    private String file;
    private String url;
    private String jumpType;
    private String cId;
    /**
     * The start and end times are kept as text, so comparing them needs parsing first.
     */
    private String startTime;
    private String endTime;
    private String wxAppId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }
}
