/*
 * Holds one Pyq detail entry: its id, type, title, count, a creation time, otherTitle and
 * otherLitpic, a name and avatar, and the pictures attached to it as a list of PyqPicBeansNewCpa.
 * The list starts as an empty ArrayList, so a fresh object returns a usable list until the setter
 * replaces it with the caller's own list. uId and aId can only be written in this class.
 */
package com.belrefen.jrzp.beans;

import java.util.ArrayList;
import java.util.List;

public class PyqDetailBeansNewCpa {

    private String id;
    private String uId;
    private String aId;
    private String type;
    private String title;
    /**
     * createTime is a long here, while PyqTransBeansNewCpa keeps its createTime as a string.
     */
    private long createTime;
    private String count;
    private String otherTitle;
    private String otherLitpic;
    private String name;
    private String avatar;
    /**
     * Initialised at declaration so callers can read or add pictures without a null check; passing
     * null to the setter makes the getter return null.
     */
    private List<PyqPicBeansNewCpa> pyqPicBeanNewCpas = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getOtherTitle() {
        return otherTitle;
    }

    public void setOtherTitle(String otherTitle) {
        this.otherTitle = otherTitle;
    }

    public String getOtherLitpic() {
        return otherLitpic;
    }

    public void setOtherLitpic(String otherLitpic) {
        this.otherLitpic = otherLitpic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<PyqPicBeansNewCpa> getPyqPicBeanNewCpas() {
        return pyqPicBeanNewCpas;
    }

    /**
     * Stores the given reference, not a copy, so later changes to the passed list show through
     * getPyqPicBeanNewCpas.
     */
    public void setPyqPicBeanNewCpas(List<PyqPicBeansNewCpa> pyqPicBeanNewCpas) {
        this.pyqPicBeanNewCpas = pyqPicBeanNewCpas;
    }
}
