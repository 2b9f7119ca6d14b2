/*
 * Groups one titled block, described by five strings, together with eight lists of content. The
 * lists hold goods entries, banner entries, image URL strings, description strings, broadcast
 * banners, menu entries, class entries and progress entries. Every list starts empty, and the full
 * constructor or the setters swap in the caller's list references. Nothing in the class ties the
 * value of type to which lists are filled, so any combination can be present at once.
 */
package com.belrefen.jrzp.beans;

import java.util.ArrayList;
import java.util.List;

public class HomeAllTypeBeansNewCpa {

    /**
     * The block's five descriptors (type, title, more, icoNumber and id) are all free text. No
     * value is checked, and none decides which of the lists below are filled.
     */
    private String type ;
    private String title ;
    private String more ;
    private String icoNumber ;
    private String id ;

    /**
     * All eight list fields start as empty ArrayLists. After the no-argument constructor, each
     * getter therefore returns an empty, mutable list that can be added to directly.
     */
    private List<GoodslistBeanNewCpa> goodslistBeanNewCpas =new ArrayList<>();
    private List<BannerBeansNewCpa> bannerData=new ArrayList<>();
    /**
     * imgUrlData and desData are independent string lists. The class does not keep their lengths
     * or orders in step, so pairing them by index is only valid if the filling code keeps them
     * aligned.
     */
    private List<String> imgUrlData= new ArrayList<>();
    private List<String> desData=new ArrayList<>();

    private List<HomeBroadcastBannerBeansNewCpa> homeBroadcastBannerBeansNewCpaData=new ArrayList<>();
    private List<HomeMenuBeansNewCpa> homeMenuBeansNewCpaData=new ArrayList<>();
    private List<HomeClassBeansNewCpa> homeClassBeansNewCpaData=new ArrayList<>();
    private List<HomeProgressBeansNewCpa> homeProgressBeansNewCpaData=new ArrayList<>() ;

    public HomeAllTypeBeansNewCpa() {
    }

    /**
     * The thirteen arguments are taken positionally. Each list argument replaces its empty default
     * by reference, so passing null leaves that getter returning null rather than an empty list.
     */
    public HomeAllTypeBeansNewCpa(String type, String title, String more,String icoNumber,String id, List<GoodslistBeanNewCpa> goodslistBeanNewCpas, List<BannerBeansNewCpa> bannerData,List<String> imgUrlData,List<String> desData
            , List<HomeBroadcastBannerBeansNewCpa> homeBroadcastBannerBeansNewCpaData, List<HomeMenuBeansNewCpa> homeMenuBeansNewCpaData
            , List<HomeClassBeansNewCpa> homeClassBeansNewCpaData, List<HomeProgressBeansNewCpa>  homeProgressBeansNewCpaData) {
        this.type = type;
        this.title = title;
        this.more = more;
        this.icoNumber = icoNumber ;
        this.id=id ;
        this.goodslistBeanNewCpas=goodslistBeanNewCpas ;
        this.bannerData=bannerData ;
        this.imgUrlData=imgUrlData ;
        this.desData=desData ;
        this.homeBroadcastBannerBeansNewCpaData=homeBroadcastBannerBeansNewCpaData ;
        this.homeMenuBeansNewCpaData=homeMenuBeansNewCpaData ;
        this.homeClassBeansNewCpaData=homeClassBeansNewCpaData ;
        this.homeProgressBeansNewCpaData= homeProgressBeansNewCpaData ;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public String getIcoNumber() {
        return icoNumber;
    }

    public void setIcoNumber(String icoNumber) {
        this.icoNumber = icoNumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Each list getter returns the stored list itself. Adding to or clearing the returned list
     * changes this bean.
     */
    public List<GoodslistBeanNewCpa> getGoodslistBeanNewCpas() {
        return goodslistBeanNewCpas;
    }

    /**
     * The setters keep the passed reference, so later changes the caller makes to that list are
     * visible here as well.
     */
    public void setGoodslistBeanNewCpas(List<GoodslistBeanNewCpa> goodslistBeanNewCpas) {
        this.goodslistBeanNewCpas = goodslistBeanNewCpas;
    }

    public List<BannerBeansNewCpa> getBannerData() {
        return bannerData;
    }

    public void setBannerData(List<BannerBeansNewCpa> bannerData) {
        this.bannerData = bannerData;
    }

    public List<String> getImgUrlData() {
        return imgUrlData;
    }

    public void setImgUrlData(List<String> imgUrlData) {
        this.imgUrlData = imgUrlData;
    }

    public List<String> getDesData() {
        return desData;
    }

    public void setDesData(List<String> desData) {
        this.desData = desData;
    }

    public List<HomeBroadcastBannerBeansNewCpa> getHomeBroadcastBannerBeansNewCpaData() {
        return homeBroadcastBannerBeansNewCpaData;
    }

    public void setHomeBroadcastBannerBeansNewCpaData(List<HomeBroadcastBannerBeansNewCpa> homeBroadcastBannerBeansNewCpaData) {
        this.homeBroadcastBannerBeansNewCpaData = homeBroadcastBannerBeansNewCpaData;
    }

    public List<HomeMenuBeansNewCpa> getHomeMenuBeansNewCpaData() {
        return homeMenuBeansNewCpaData;
    }

    public void setHomeMenuBeansNewCpaData(List<HomeMenuBeansNewCpa> homeMenuBeansNewCpaData) {
        this.homeMenuBeansNewCpaData = homeMenuBeansNewCpaData;
    }

    public List<HomeClassBeansNewCpa> getHomeClassBeansNewCpaData() {
        return homeClassBeansNewCpaData;
    }

    public void setHomeClassBeansNewCpaData(List<HomeClassBeansNewCpa> homeClassBeansNewCpaData) {
        this.homeClassBeansNewCpaData = homeClassBeansNewCpaData;
    }

    public List<HomeProgressBeansNewCpa> getHomeProgressBeansNewCpaData() {
        return homeProgressBeansNewCpaData;
    }

    public void setHomeProgressBeansNewCpaData(List<HomeProgressBeansNewCpa> homeProgressBeansNewCpaData) {
        this.homeProgressBeansNewCpaData = homeProgressBeansNewCpaData;
    }

    @Override
    public String toString() {
        // Lists are printed through their elements' toString methods, so a block with many items
        // yields a long string. The labels drop the NewCpa suffix, for example
        // homeBroadcastBannerBeansData.
        return "HomeAllTypeBeans{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", more='" + more + '\'' +
                ", icoNumber='" + icoNumber + '\'' +
                ", id='" + id + '\'' +
                ", goodslistBeans=" + goodslistBeanNewCpas +
                ", bannerData=" + bannerData +
                ", imgUrlData=" + imgUrlData +
                ", desData=" + desData +
                ", homeBroadcastBannerBeansData=" + homeBroadcastBannerBeansNewCpaData +
                ", homeMenuBeansData=" + homeMenuBeansNewCpaData +
                ", homeClassBeansData=" + homeClassBeansNewCpaData +
                ", homeProgressBeansData=" + homeProgressBeansNewCpaData +
                '}';
    }
}
