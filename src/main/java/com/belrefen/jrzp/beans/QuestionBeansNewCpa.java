/*
 * Wraps a single url string with a getter and setter.
 */
package com.belrefen.jrzp.beans;

public class QuestionBeansNewCpa {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
