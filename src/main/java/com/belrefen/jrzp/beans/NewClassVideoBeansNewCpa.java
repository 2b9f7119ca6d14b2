/*
 * Holds one video entry as plain strings: identifiers, a name and a second name, the link to play,
 * an enabled flag, a sort position, the learner's study status and study time, a click flag and an
 * xy value. An instance is filled either through the setters after the no-argument constructor or
 * all at once through the twelve-argument constructor. Implementing Serializable lets instances go
 * through Java serialization, for example as a Serializable extra in an Intent or Bundle, so every
 * field must stay serializable.
 */
package com.belrefen.jrzp.beans;

import java.io.Serializable;

public class NewClassVideoBeansNewCpa implements Serializable{
    private String id;
    private String pid;
    private String goodsId;
    private String name;
    private String zName;
    private String url;//链接地址
    private String enabled;//状态
    /**
     * Kept as a String, so ordering on the raw value is lexical: with String.compareTo, "10" sorts
     * before "9". Parse it to a number first when numeric order matters.
     */
    private String displayOrder;//顺序


    /**
     * Study status and study time are stored as received text; nothing here parses or checks them,
     * so a null or malformed value reaches whoever reads it.
     */
    private String studyRecordStatus;
    private String studyRecordStudyTime;

    private String isclick;

    private String xy;


    public NewClassVideoBeansNewCpa() {
        super();
    }

    /**
     * All twelve parameters are positional Strings, so two swapped values still compile; callers
     * must pass them in this order, with pid second and xy last.
     */
    public NewClassVideoBeansNewCpa(String id, String pid, String goodsId, String name, String zName, String url, String enabled, String displayOrder, String studyRecordStatus, String studyRecordStudyTime, String isclick, String xy) {
        this.id = id;
        this.pid = pid;
        this.goodsId = goodsId;
        this.name = name;
        this.zName = zName;
        this.url = url;
        this.enabled = enabled;
        this.displayOrder = displayOrder;
        this.studyRecordStatus = studyRecordStatus;
        this.studyRecordStudyTime = studyRecordStudyTime;
        this.isclick = isclick;
        this.xy = xy;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keep the lowercase z in getzName and setzName: bean introspection derives the property name
     * zName from these, while getZName would yield ZName.
     */
    public String getzName() {
        return zName;
    }

    public void setzName(String zName) {
        this.zName = zName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getStudyRecordStatus() {
        return studyRecordStatus;
    }

    public void setStudyRecordStatus(String studyRecordStatus) {
        this.studyRecordStatus = studyRecordStatus;
    }

    public String getStudyRecordStudyTime() {
        return studyRecordStudyTime;
    }

    public void setStudyRecordStudyTime(String studyRecordStudyTime) {
        this.studyRecordStudyTime = studyRecordStudyTime;
    }

    public String getIsclick() {
        return isclick;
    }

    public void setIsclick(String isclick) {
        this.isclick = isclick;
    }

    public String getXy() {
        return xy;
    }

    public void setXy(String xy) {
        this.xy = xy;
    }

    @Override
    public String toString() {
        // The output starts with the label NewClassVideoBeans rather than this class's own name,
        // and a null field prints as the text null inside its quotes.
        return "NewClassVideoBeans{" +
                "id='" + id + '\'' +
                ", pid='" + pid + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", name='" + name + '\'' +
                ", zName='" + zName + '\'' +
                ", url='" + url + '\'' +
                ", enabled='" + enabled + '\'' +
                ", displayOrder='" + displayOrder + '\'' +
                ", studyRecordStatus='" + studyRecordStatus + '\'' +
                ", studyRecordStudyTime='" + studyRecordStudyTime + '\'' +
                ", isclick='" + isclick + '\'' +
                ", xy='" + xy + '\'' +
                '}';
    }
}
