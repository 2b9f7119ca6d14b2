/*
 * Holds one analysis entry as strings: id and title can be read and written, while pId and mark
 * have setters only.
 */
package com.belrefen.jrzp.beans;

public class IntelligentAnalysisBeansNewCpa {

    private String id;
    private String title;
    private String pId;
    private String mark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The setter names setpId and setMark keep the field's lowercase first letter.
     */
    public void setpId(String pId) {
        this.pId = pId;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
