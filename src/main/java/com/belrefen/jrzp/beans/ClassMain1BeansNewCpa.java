/*
 * Holds one course's values as strings, all null until set: twelve goods fields from id to number,
 * then twenty-two fields whose names begin with attr. Getters exist for id, category_name, name,
 * image, intro, score, origin_price, price, number, attrstyle and attrpage_url; the other fields
 * have setters only. Each setter replaces the stored reference, and null is accepted.
 */
package com.belrefen.jrzp.beans;

public class ClassMain1BeansNewCpa {

    private String id;
    private String project_id;
    private String category_id;
    private String category_name;
    private String name;
    private String image;
    private String intro;
    /**
     * Score, prices and number are text, so arithmetic or ordering needs parsing, and equals
     * treats "10" and "10.0" as different.
     */
    private String score;
    private String detail;
    private String origin_price;
    private String price;
    private String number;
    /**
     * From here on every field name starts with attr; these are kept apart from the goods fields
     * above even where a name such as attrid matches one of them.
     */
    private String attrid;
    private String attrgoods_id;
    private String attrstyle;
    private String attrshow_status;
    private String attrtag_title;
    private String attrtag_content;
    /**
     * The attr times are text as well and need parsing before any comparison.
     */
    private String attrstart_time;
    private String attrend_time;
    private String attrbuy_button;
    private String attrlive_code_title;
    private String attrlive_code_content;
    private String attris_live_code;
    private String attris_catalog;
    private String attris_kefu;
    private String attris_comment;
    private String attrpage_url;
    private String attrcheck_url;
    private String attrwechat_share_image;
    private String attrwechat_share_intro;
    private String attrcreate_time;
    private String attrupdate_time;
    private String attrdelete_time;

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

    public void setAttrid(String attrid) {
        this.attrid = attrid;
    }

    public void setAttrgoods_id(String attrgoods_id) {
        this.attrgoods_id = attrgoods_id;
    }

    public String getAttrstyle() {
        return attrstyle;
    }

    public void setAttrstyle(String attrstyle) {
        this.attrstyle = attrstyle;
    }

    public void setAttrshow_status(String attrshow_status) {
        this.attrshow_status = attrshow_status;
    }

    public void setAttrtag_title(String attrtag_title) {
        this.attrtag_title = attrtag_title;
    }

    public void setAttrtag_content(String attrtag_content) {
        this.attrtag_content = attrtag_content;
    }

    public void setAttrstart_time(String attrstart_time) {
        this.attrstart_time = attrstart_time;
    }

    public void setAttrend_time(String attrend_time) {
        this.attrend_time = attrend_time;
    }

    public void setAttrbuy_button(String attrbuy_button) {
        this.attrbuy_button = attrbuy_button;
    }

    public void setAttrlive_code_title(String attrlive_code_title) {
        this.attrlive_code_title = attrlive_code_title;
    }

    public void setAttrlive_code_content(String attrlive_code_content) {
        this.attrlive_code_content = attrlive_code_content;
    }

    public void setAttris_live_code(String attris_live_code) {
        this.attris_live_code = attris_live_code;
    }

    public void setAttris_catalog(String attris_catalog) {
        this.attris_catalog = attris_catalog;
    }

    public void setAttris_kefu(String attris_kefu) {
        this.attris_kefu = attris_kefu;
    }

    public void setAttris_comment(String attris_comment) {
        this.attris_comment = attris_comment;
    }

    public String getAttrpage_url() {
        return attrpage_url;
    }

    public void setAttrpage_url(String attrpage_url) {
        this.attrpage_url = attrpage_url;
    }

    public void setAttrcheck_url(String attrcheck_url) {
        this.attrcheck_url = attrcheck_url;
    }

    public void setAttrwechat_share_image(String attrwechat_share_image) {
        this.attrwechat_share_image = attrwechat_share_image;
    }

    public void setAttrwechat_share_intro(String attrwechat_share_intro) {
        this.attrwechat_share_intro = attrwechat_share_intro;
    }

    public void setAttrcreate_time(String attrcreate_time) {
        this.attrcreate_time = attrcreate_time;
    }

    public void setAttrupdate_time(String attrupdate_time) {
        this.attrupdate_time = attrupdate_time;
    }

    public void setAttrdelete_time(String attrdelete_time) {
        this.attrdelete_time = attrdelete_time;
    }
}
