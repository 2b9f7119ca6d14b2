/*
 * Holds an answer card entry as two strings, state and index, both null until set.
 */
package com.belrefen.jrzp.beans;

public class AnswerCardBeansNewCpa {

    private String state;
    private String index;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
