/*
 * Holds one course entry as twelve string fields with getters, setters and a toString. It includes
 * counts, a percentage, two flags and two image references, all kept as text. No method computes,
 * parses or validates any value.
 */
package com.belrefen.jrzp.beans;

public class HomeClassBeansNewCpa {

    /**
     * id, title and classify are free text. Nothing here checks for empty or duplicate ids.
     */
    private String id ;
    private String title ;
    private String classify ;
    private String file ;//文件
    private String study ; //学习方法
    private String curriculum ;//课程
    /**
     * hour and percent are stored as text. Nothing here parses them, so a non-numeric or null
     * value is kept as given, and any arithmetic must parse it first.
     */
    private String hour ;
    private String percent;
    /**
     * isLock and isShowJoin are String flags rather than booleans. Any text is accepted and no
     * default is set.
     */
    private String isLock ;
    private String isShowJoin ;
    /**
     * cover and detailImgUrl are separate fields. Neither falls back to the other when empty or
     * null.
     */
    private String cover ;
    private String detailImgUrl ;

    public HomeClassBeansNewCpa() {
    }

    /**
     * The twelve String parameters follow declaration order. A mistake in argument order still
     * compiles, so new call sites should be checked against this list.
     */
    public HomeClassBeansNewCpa(String id, String title, String classify, String file, String study, String curriculum
            , String hour, String percent, String isLock, String isShowJoin, String cover, String detailImgUrl) {
        this.id = id;
        this.title = title;
        this.classify = classify;
        this.file = file;
        this.study = study;
        this.curriculum = curriculum;
        this.hour = hour;
        this.percent = percent;
        this.isLock = isLock;
        this.isShowJoin = isShowJoin;
        this.cover = cover;
        this.detailImgUrl = detailImgUrl;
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

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getStudy() {
        return study;
    }

    public void setStudy(String study) {
        this.study = study;
    }

    public String getCurriculum() {
        return curriculum;
    }

    public void setCurriculum(String curriculum) {
        this.curriculum = curriculum;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getIsLock() {
        return isLock;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public String getIsShowJoin() {
        return isShowJoin;
    }

    public void setIsShowJoin(String isShowJoin) {
        this.isShowJoin = isShowJoin;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDetailImgUrl() {
        return detailImgUrl;
    }

    public void setDetailImgUrl(String detailImgUrl) {
        this.detailImgUrl = detailImgUrl;
    }

    @Override
    public String toString() {
        // Prints all twelve fields under the prefix "HomeClassBeans", without the NewCpa suffix.
        return "HomeClassBeans{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", classify='" + classify + '\'' +
                ", file='" + file + '\'' +
                ", study='" + study + '\'' +
                ", curriculum='" + curriculum + '\'' +
                ", hour='" + hour + '\'' +
                ", percent='" + percent + '\'' +
                ", isLock='" + isLock + '\'' +
                ", isShowJoin='" + isShowJoin + '\'' +
                ", cover='" + cover + '\'' +
                ", detailImgUrl='" + detailImgUrl + '\'' +
                '}';
    }
}
