/*
 * Holds one goods list entry as fourteen strings: the same twelve field names as
 * ClassMain1BeansNewCpa from id to number, plus style and pageUrl. Getters exist for all but
 * project_id, category_id and detail, which have setters only. Each field is null until set.
 */
package com.belrefen.jrzp.beans;

public class GoodslistBeanNewCpa {

    private String id;
    private String project_id;
    private String category_id;
    private String category_name;
    private String name;
    private String image;
    private String intro;
    private String score;
    private String detail;
    /**
     * Prices are text, so sorting or adding them needs parsing, and equals compares them as
     * strings.
     */
    private String origin_price;
    private String price;
    private String number;
    /**
     * style and pageUrl take the place of the attrstyle and attrpage_url fields that
     * ClassMain1BeansNewCpa has.
     */
    private String style;
    private String pageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
