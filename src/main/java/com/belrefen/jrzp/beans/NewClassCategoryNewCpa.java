/*
 * Describes one course category with id, pId, name, type and isAll, all strings stored as given;
 * pId can only be written in this class.
 */
package com.belrefen.jrzp.beans;

public class NewClassCategoryNewCpa {

    private String id;
    private String pId;
    private String name;
    private String type;
    /**
     * isAll is compared as text; an unset value is null, not false.
     */
    private String isAll;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setpId(String pId) {
        this.pId = pId;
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

    public String getIsAll() {
        return isAll;
    }

    public void setIsAll(String isAll) {
        this.isAll = isAll;
    }
}
