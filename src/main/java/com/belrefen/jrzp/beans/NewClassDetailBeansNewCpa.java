/*
 * Keeps one flat record made of a first group of six fields and a second group with the same names
 * prefixed by subset, which adds a subsetpid. It also holds purchase, click, status and study-time
 * strings and two fields named X and Y. Everything is a String with a plain getter and setter, and
 * the class never relates one group to the other. The constructor takes all nineteen values
 * positionally.
 */
package com.belrefen.jrzp.beans;

public class NewClassDetailBeansNewCpa {

    /**
     * These six fields have counterparts prefixed with subset below. Both groups live in the same
     * instance, and no method compares, copies or links them.
     */
    private String id ;
    private String goods_id ;
    private String name ;
    private String url ;
    private String enabled ;
    /**
     * display_order is a String, so sorting on it directly compares text. For example, "10" sorts
     * before "9" unless the values are parsed to numbers first.
     */
    private String display_order ;

    /**
     * subsetpid is the only subset field without a matching field in the first group.
     */
    private String subsetid ;
    private String subsetpid ;
    private String subsetgoods_id ;
    private String subsetname ;
    private String subseturl ;
    private String subsetenabled ;
    private String subsetdisplay_order ;
    /**
     * isBuy, isclick, status and studyTime are stored as text. Nothing checks their values or
     * converts them to booleans, numbers or times.
     */
    private String isBuy ;
    private String isclick ;
    private String status ;
    private String studyTime ;
    private String X ;
    private String Y ;

    public NewClassDetailBeansNewCpa() {
    }

    /**
     * The nineteen String parameters are taken positionally in declaration order. A swapped
     * argument compiles, so call sites must match this order exactly.
     */
    public NewClassDetailBeansNewCpa(String id, String goods_id, String name, String url, String enabled, String display_order
            , String subsetid, String subsetpid, String subsetgoods_id, String subsetname, String subseturl, String subsetenabled
            , String subsetdisplay_order, String isBuy, String isclick, String status, String studyTime, String x, String y) {
        this.id = id;
        this.goods_id = goods_id;
        this.name = name;
        this.url = url;
        this.enabled = enabled;
        this.display_order = display_order;
        this.subsetid = subsetid;
        this.subsetpid = subsetpid;
        this.subsetgoods_id = subsetgoods_id;
        this.subsetname = subsetname;
        this.subseturl = subseturl;
        this.subsetenabled = subsetenabled;
        this.subsetdisplay_order = subsetdisplay_order;
        this.isBuy = isBuy;
        this.isclick = isclick;
        this.status = status;
        this.studyTime = studyTime;
        // No this. is needed here: Java names are case-sensitive, so parameter x does not shadow
        // field X.
        X = x;
        Y = y;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Accessor names keep the field's underscore, as in getGoods_id and setGoods_id. Renaming a
     * field therefore means renaming its pair of accessors as well.
     */
    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getDisplay_order() {
        return display_order;
    }

    public void setDisplay_order(String display_order) {
        this.display_order = display_order;
    }

    public String getSubsetid() {
        return subsetid;
    }

    public void setSubsetid(String subsetid) {
        this.subsetid = subsetid;
    }

    public String getSubsetpid() {
        return subsetpid;
    }

    public void setSubsetpid(String subsetpid) {
        this.subsetpid = subsetpid;
    }

    public String getSubsetgoods_id() {
        return subsetgoods_id;
    }

    public void setSubsetgoods_id(String subsetgoods_id) {
        this.subsetgoods_id = subsetgoods_id;
    }

    public String getSubsetname() {
        return subsetname;
    }

    public void setSubsetname(String subsetname) {
        this.subsetname = subsetname;
    }

    public String getSubseturl() {
        return subseturl;
    }

    public void setSubseturl(String subseturl) {
        this.subseturl = subseturl;
    }

    public String getSubsetenabled() {
        return subsetenabled;
    }

    public void setSubsetenabled(String subsetenabled) {
        this.subsetenabled = subsetenabled;
    }

    public String getSubsetdisplay_order() {
        return subsetdisplay_order;
    }

    public void setSubsetdisplay_order(String subsetdisplay_order) {
        this.subsetdisplay_order = subsetdisplay_order;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public String getIsclick() {
        return isclick;
    }

    public void setIsclick(String isclick) {
        this.isclick = isclick;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    public String getX() {
        return X;
    }

    /**
     * The lowercase parameter is stored in the uppercase field, which works because the two names
     * differ in case.
     */
    public void setX(String x) {
        X = x;
    }

    public String getY() {
        return Y;
    }

    public void setY(String y) {
        Y = y;
    }

    @Override
    public String toString() {
        // Prints all nineteen fields in declaration order under the prefix "NewClassDetailBeans".
        // Null values print as 'null'.
        return "NewClassDetailBeans{" +
                "id='" + id + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", enabled='" + enabled + '\'' +
                ", display_order='" + display_order + '\'' +
                ", subsetid='" + subsetid + '\'' +
                ", subsetpid='" + subsetpid + '\'' +
                ", subsetgoods_id='" + subsetgoods_id + '\'' +
                ", subsetname='" + subsetname + '\'' +
                ", subseturl='" + subseturl + '\'' +
                ", subsetenabled='" + subsetenabled + '\'' +
                ", subsetdisplay_order='" + subsetdisplay_order + '\'' +
                ", isBuy='" + isBuy + '\'' +
                ", isclick='" + isclick + '\'' +
                ", status='" + status + '\'' +
                ", studyTime='" + studyTime + '\'' +
                ", X='" + X + '\'' +
                ", Y='" + Y + '\'' +
                '}';
    }
}
