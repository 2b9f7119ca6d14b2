/*
 * Carries one detail entry as seven string fields: a title, three identifiers, study text, a URL
 * and a click marker. It has getters, setters and a toString, and performs no computation or
 * checks.
 */
package com.belrefen.jrzp.beans;

public class ClassDetailBeansNewCpa {

    private String title ;
    private String id ;
    private String pid ;
    private String tid ;
    private String study ;
    private String url ;
    /**
     * Like every other field this is a String, not a boolean. The class accepts any text or null
     * here without checking it.
     */
    private String isClicked ;

    public ClassDetailBeansNewCpa() {
    }

    /**
     * The seven String parameters are assigned in declaration order. A caller that swaps two
     * arguments gets no compile error.
     */
    public ClassDetailBeansNewCpa(String title, String id, String pid, String tid, String study, String url, String isClicked) {
        this.title = title;
        this.id = id;
        this.pid = pid;
        this.tid = tid;
        this.study = study;
        this.url = url;
        this.isClicked = isClicked;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getStudy() {
        return study;
    }

    public void setStudy(String study) {
        this.study = study;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsClicked() {
        return isClicked;
    }

    public void setIsClicked(String isClicked) {
        this.isClicked = isClicked;
    }

    @Override
    public String toString() {
        // Null fields print inside the quotes, for example title='null'. The prefix omits the
        // NewCpa suffix of the class name.
        return "ClassDetailBeans{" +
                "title='" + title + '\'' +
                ", id='" + id + '\'' +
                ", pid='" + pid + '\'' +
                ", tid='" + tid + '\'' +
                ", study='" + study + '\'' +
                ", url='" + url + '\'' +
                ", isClicked='" + isClicked + '\'' +
                '}';
    }
}
