/*
 * Describes one broadcast entry with fifteen string fields. It extends SimpleBannerInfo from the
 * XBanner library, so instances can be passed to that library as banner items. The only banner
 * hook overridden is getXBannerUrl, which hands back actUrl. That makes actUrl the one field the
 * library reads through this class, while the other fields are plain storage reached through
 * getters and setters.
 */
package com.belrefen.jrzp.beans;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class HomeBroadcastBannerBeansNewCpa extends SimpleBannerInfo {

    /**
     * Every field is a String, including startTime, roomId and the flags isInHome and isYy. None
     * is parsed or checked here.
     */
    private String id ;
    private String imageUrl ;
    private String typeId ;
    private String title ;
    private String startTime ;
    private String liveUrl ;
    private String backUrl ;
    private String typeName ;
    private String liveTag ;
    private String isInHome ;
    private String isYy ;
    private String userName ;
    private String roomId ;
    private String iconUrl ;
    /**
     * actUrl is the value getXBannerUrl returns. Leaving it null gives the banner a null for this
     * item, even if imageUrl or iconUrl are set.
     */
    private String actUrl ;

    @Override
    public String toString() {
        // Lists all fifteen fields under the prefix "HomeBroadcastBannerBeans". Null fields print
        // as 'null'.
        return "HomeBroadcastBannerBeans{" +
                "id='" + id + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", typeId='" + typeId + '\'' +
                ", title='" + title + '\'' +
                ", startTime='" + startTime + '\'' +
                ", liveUrl='" + liveUrl + '\'' +
                ", backUrl='" + backUrl + '\'' +
                ", typeName='" + typeName + '\'' +
                ", liveTag='" + liveTag + '\'' +
                ", isInHome='" + isInHome + '\'' +
                ", isYy='" + isYy + '\'' +
                ", userName='" + userName + '\'' +
                ", roomId='" + roomId + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", actUrl='" + actUrl + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getLiveTag() {
        return liveTag;
    }

    public void setLiveTag(String liveTag) {
        this.liveTag = liveTag;
    }

    public String getIsInHome() {
        return isInHome;
    }

    public void setIsInHome(String isInHome) {
        this.isInHome = isInHome;
    }

    public String getIsYy() {
        return isYy;
    }

    public void setIsYy(String isYy) {
        this.isYy = isYy;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getActUrl() {
        return actUrl;
    }

    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }

    /**
     * Leaves every field null, actUrl included, until setters fill them.
     */
    public HomeBroadcastBannerBeansNewCpa() {
    }

    /**
     * The fifteen String parameters are assigned positionally, ending with actUrl. Because they
     * share one type, a misplaced argument compiles and only shows up at run time.
     */
    public HomeBroadcastBannerBeansNewCpa(String id, String imageUrl, String typeId, String title, String startTime
            , String liveUrl, String backUrl, String typeName, String liveTag, String isInHome, String isYy, String userName
            , String roomId, String iconUrl,String actUrl) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.typeId = typeId;
        this.title = title;
        this.startTime = startTime;
        this.liveUrl = liveUrl;
        this.backUrl = backUrl;
        this.typeName = typeName;
        this.liveTag = liveTag;
        this.isInHome = isInHome;
        this.isYy = isYy;
        this.userName = userName;
        this.roomId = roomId;
        this.iconUrl = iconUrl;
        this.actUrl=actUrl ;
    }

    /**
     * Returns actUrl as an Object. For example, after setActUrl(s) the call returns s itself, and
     * changing imageUrl or iconUrl has no effect on the result.
     */
    @Override
    public Object getXBannerUrl() {
        return actUrl;
    }
}
