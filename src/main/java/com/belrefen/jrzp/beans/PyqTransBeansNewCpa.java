/*
 * Holds one Pyq trans entry as strings: id, name, count, creation time, avatar and department,
 * each kept exactly as set.
 */
package com.belrefen.jrzp.beans;

public class PyqTransBeansNewCpa {

    private String id;
    private String name;
    /**
     * count is text, so "10" and "010" are stored as different values; parse it before comparing
     * numerically.
     */
    private String count;
    /**
     * createTime is a string here, unlike the long used in PyqDetailBeansNewCpa.
     */
    private String createTime;
    private String avatar;
    private String department;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }
}
