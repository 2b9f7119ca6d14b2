/*
 * Holds one wrongly answered question as four strings: content, update time, points name and url.
 * As a Serializable bean it can be put into an Intent or Bundle as a single extra.
 */
package com.belrefen.jrzp.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the id comes from the class shape and changes when members
 * change.
 */
public class ErrorQuestionBeansNewCpa implements Serializable {

    private String content;
    private String update_time;
    private String pointsName;
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getPointsName() {
        return pointsName;
    }

    public void setPointsName(String pointsName) {
        this.pointsName = pointsName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
