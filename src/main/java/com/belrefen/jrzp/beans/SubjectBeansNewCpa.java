/*
 * Holds a subject name and a clicked flag; clicked has only a getter and starts as false.
 */
package com.belrefen.jrzp.beans;

public class SubjectBeansNewCpa {

    private String name;
    private boolean clicked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isClicked() {
        return clicked;
    }
}
