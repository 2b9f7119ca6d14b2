/*
 * Holds one live broadcast as fifteen strings, all null until set.
 * HomeRecyclerViewBroadcastAdapter reads the title, image, start time, live tag, the isYy flag,
 * the back and detail urls, the type name, the room id and the user name to fill and route each
 * row.
 */
package com.belrefen.jrzp.beans;

public class HomeBroadcastBeansNewCpa {

    private String id;
    private String typeId;
    private String title;
    /**
     * Shown as written on the row and parsed into a number when a reminder is booked, so it must
     * be text that parser accepts.
     */
    private String startTime;
    private String imageUrl;
    private String liveUrl;
    /**
     * Must be non-null for a replay row to be tapped; an empty string there shows 暂无回放.
     */
    private String backUrl;
    /**
     * Passed to the reminder listener as its description.
     */
    private String typeName;
    /**
     * Must be non-null for binding: the adapter compares it with 直播中, 未开始 and 回放.
     */
    private String liveTag;
    /**
     * Must be non-null for upcoming rows; "1" shows 已预约 and any other value shows 预约.
     */
    private String isYy;
    private String iconUrl;
    private String userName;
    /**
     * Passed with userName to the live login when a live row is tapped.
     */
    private String roomId;
    private String isInHome;
    /**
     * Opened in the web view when an upcoming row is tapped.
     */
    private String detailUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public String getIsYy() {
        return isYy;
    }

    public void setIsYy(String isYy) {
        this.isYy = isYy;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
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

    public void setIsInHome(String isInHome) {
        this.isInHome = isInHome;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
