/*
 * Holds one home menu entry as plain strings: an id, an icon address, a display name, a type, a
 * jump address and a wxAppId. Each field has a getter and setter that store and return the value
 * unchanged, and any field reads as null until it is set.
 */
package com.belrefen.jrzp.beans;

public class HomeMenuBeansNewCpa {

    private String id;
    private String iconUrl;
    private String name;
    /**
     * Nothing here limits the values type may take; callers compare it as text.
     */
    private String type;
    private String jumpUrl;
    private String wxAppId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }
}
