package com.belrefen.jrzp.beans;

public class AnswerCardBeansNewCpa {

    private String state;
    private String index;

    public String getState() {
        return state;
    }

    public String getIndex() {
        return index;
    }
}
