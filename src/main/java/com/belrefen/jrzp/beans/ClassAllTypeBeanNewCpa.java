/*
 * Holds one category record as five plain string fields plus a list of GoodslistBeanNewCpa items,
 * with a getter and setter for each and a toString for display. Nothing is validated, parsed or
 * converted, so any text or null can be stored and read back unchanged.
 */
package com.belrefen.jrzp.beans;

import java.util.ArrayList;
import java.util.List;

public class ClassAllTypeBeanNewCpa {

    private String categoryId ;
    private String categoryPid ;
    private String categoryName ;
    private String categoryType ;
    private String categoryIsAll ;

    /**
     * The list starts as an empty ArrayList, so after the no-argument constructor the getter
     * returns a usable list. The six-argument constructor and the setter replace it with the
     * caller's own reference, so a null argument leaves this field null.
     */
    private List<GoodslistBeanNewCpa> goodslistBeanNewCpas=new ArrayList<>() ;

    public ClassAllTypeBeanNewCpa() {
    }

    /**
     * Fields are assigned positionally. All five strings share one type, so swapping two of them
     * still compiles.
     */
    public ClassAllTypeBeanNewCpa(String categoryId, String categoryPid, String categoryName, String categoryType, String categoryIsAll
            , List<GoodslistBeanNewCpa> goodslistBeanNewCpas) {
        this.categoryId = categoryId;
        this.categoryPid = categoryPid;
        this.categoryName = categoryName;
        this.categoryType = categoryType;
        this.categoryIsAll = categoryIsAll;
        this.goodslistBeanNewCpas=goodslistBeanNewCpas ;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryPid() {
        return categoryPid;
    }

    public void setCategoryPid(String categoryPid) {
        this.categoryPid = categoryPid;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getCategoryIsAll() {
        return categoryIsAll;
    }

    public void setCategoryIsAll(String categoryIsAll) {
        this.categoryIsAll = categoryIsAll;
    }

    public List<GoodslistBeanNewCpa> getGoodslistBeanNewCpas() {
        return goodslistBeanNewCpas;
    }

    public void setGoodslistBeanNewCpas(List<GoodslistBeanNewCpa> goodslistBeanNewCpas) {
        this.goodslistBeanNewCpas = goodslistBeanNewCpas;
    }

    @Override
    public String toString() {
        // The prefix reads "ClassAllTypeBean" and the list is labelled "goodslistBeans", not the
        // actual names. The list is rendered through its own toString, which prints each element's
        // toString in turn.
        return "ClassAllTypeBean{" +
                "categoryId='" + categoryId + '\'' +
                ", categoryPid='" + categoryPid + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", categoryType='" + categoryType + '\'' +
                ", categoryIsAll='" + categoryIsAll + '\'' +
                ", goodslistBeans=" + goodslistBeanNewCpas +
                '}';
    }
}
