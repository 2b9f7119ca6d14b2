/*
 * Holds one evaluation entry as seven strings, all null until set: status, name, goods, order and
 * comment ids, a class number and an image. Each setter replaces the stored value, and each getter
 * returns it as stored.
 */
package com.belrefen.jrzp.beans;

public class EvaluateBeansNewCpa {

    private String status;
    private String name;
    /**
     * The ids are text, so compare them with equals, not by number.
     */
    private String goods_id;
    private String order_id;
    private String comment_id;
    private String class_number;
    private String image;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getClass_number() {
        return class_number;
    }

    public void setClass_number(String class_number) {
        this.class_number = class_number;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
