package com.belrefen.jrzp.beans;

public class QuestionChapterBeansNewCpa {

    private String title;
    private String count;
    private String currentCount;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCurrentCount() {
        return currentCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
