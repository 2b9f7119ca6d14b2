/*
 * Holds one picture of a Pyq entry: its id, an fId that can only be set here, and the srcUrl the
 * picture is loaded from.
 */
package com.belrefen.jrzp.beans;

public class PyqPicBeansNewCpa {

    private String id;
    private String fId;
    private String srcUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public String getSrcUrl() {
        return srcUrl;
    }

    public void setSrcUrl(String srcUrl) {
        this.srcUrl = srcUrl;
    }
}
