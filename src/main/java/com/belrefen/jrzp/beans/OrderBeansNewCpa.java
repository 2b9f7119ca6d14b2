/*
 * Carries one order record: title, image and count of the item, a price and a deal price, a
 * status, a payment address with its time and way, and the category name and id. Every value is a
 * String that is stored and returned unchanged, so callers must parse prices and counts
 * themselves, and any field they never set reads as null. goodsId and userId have setters but no
 * getters in this class.
 */
package com.belrefen.jrzp.beans;

public class OrderBeansNewCpa {

    private String id;
    private String time;
    private String title;
    /**
     * price and dealPrice are separate strings; nothing here relates one to the other or checks
     * that either is a number.
     */
    private String price;
    private String dealPrice;
    private String imgUrl;
    /**
     * num is a count kept as text, for example "2", so parse it before any arithmetic.
     */
    private String num;
    private String goodsId;
    /**
     * status is free text; this class does not restrict which values it holds.
     */
    private String status;
    private String payUrl;
    private String userId;
    /**
     * payTime and time are both plain strings, and no date format is enforced here.
     */
    private String payTime;
    private String payWay;
    private String categoryName;
    private String categoryId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
