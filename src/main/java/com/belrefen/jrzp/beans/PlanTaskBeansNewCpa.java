/*
 * Holds one plan task as strings: an id, a title, a receive value and a url, each passed through
 * its getter and setter unchanged.
 */
package com.belrefen.jrzp.beans;

public class PlanTaskBeansNewCpa {

    private String id;
    private String title;
    /**
     * receive is text, not a boolean; an unset value reads as null.
     */
    private String receive;
    private String url;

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

    public String getReceive() {
        return receive;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
