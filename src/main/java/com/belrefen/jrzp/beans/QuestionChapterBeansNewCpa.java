/*
 * Holds one question bank chapter as TiKuFragment fills it from the response: id, title, count,
 * currentCount and type, all as strings.
 */
package com.belrefen.jrzp.beans;

public class QuestionChapterBeansNewCpa {

    private String id;
    private String title;
    /**
     * TiKuFragment compares these as exact strings: count "0" means the chapter has no questions,
     * and type "1" opens its report.
     */
    private String count;
    private String currentCount;
    private String type;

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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(String currentCount) {
        this.currentCount = currentCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
