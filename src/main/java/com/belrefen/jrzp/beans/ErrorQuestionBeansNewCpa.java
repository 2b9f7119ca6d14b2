package com.belrefen.jrzp.beans;

public class ErrorQuestionBeansNewCpa {

    private String content;
    private String update_time;
    private String pointsName;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getPointsName() {
        return pointsName;
    }
}
