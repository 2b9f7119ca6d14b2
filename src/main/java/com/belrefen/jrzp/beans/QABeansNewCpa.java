/*
 * Carries one question-and-answer article entry as five strings (id, title, article link,
 * thumbnail picture and publish date), built either by the five-argument constructor or by the
 * empty constructor followed by the setters.
 */
package com.belrefen.jrzp.beans;

public class QABeansNewCpa {

    private String id;
    private String title;
    private String arcUrl;
    private String litPic;
    /**
     * Kept as plain text; no date parsing or format check happens here.
     */
    private String pubdate;

    /**
     * Order is id, title, arcUrl, litPic, pubdate; since all five are Strings, swapped arguments
     * compile without warning.
     */
    public QABeansNewCpa(String id, String title, String arcUrl, String litPic, String pubdate) {
        this.id = id;
        this.title = title;
        this.arcUrl = arcUrl;
        this.litPic = litPic;
        this.pubdate = pubdate;
    }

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

    public String getArcUrl() {
        return arcUrl;
    }

    public void setArcUrl(String arcUrl) {
        this.arcUrl = arcUrl;
    }

    public String getLitPic() {
        return litPic;
    }

    public void setLitPic(String litPic) {
        this.litPic = litPic;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public QABeansNewCpa() {

    }

    @Override
    public String toString() {
        // The label printed is QABeans, not this class's name, so log searches should use that
        // label.
        return "QABeans{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", arcUrl='" + arcUrl + '\'' +
                ", litPic='" + litPic + '\'' +
                ", pubdate='" + pubdate + '\'' +
                '}';
    }
}
