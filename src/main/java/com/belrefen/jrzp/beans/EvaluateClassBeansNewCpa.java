/*
 * Holds one class review as five strings: user name, head, content, publish time and score, all
 * null until set.
 */
package com.belrefen.jrzp.beans;

public class EvaluateClassBeansNewCpa {

    private String username;
    private String head;
    private String content;
    private String publishTime;
    /**
     * The score is text, so a caller that needs a number must parse it first.
     */
    private String score;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
