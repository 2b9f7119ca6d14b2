/*
 * Carries one progress step as strings: a name, a time, a description and an isArrive value, each
 * with a plain getter and setter.
 */
package com.belrefen.jrzp.beans;

public class HomeProgressBeansNewCpa {

    /**
     * isArrive is a string, not a boolean, so callers compare it as text, and an unset value reads
     * as null.
     */
    private String isArrive;
    private String name;
    private String time;
    private String describe;

    public String getIsArrive() {
        return isArrive;
    }

    public void setIsArrive(String isArrive) {
        this.isArrive = isArrive;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
