/*
 * Wraps a single state string with a getter and setter; it reads as null until set.
 */
package com.belrefen.jrzp.beans;

public class ResultReportBeansNewCpa {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
