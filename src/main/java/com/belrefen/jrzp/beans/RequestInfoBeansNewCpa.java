/*
 * Holds one request info entry: an image, a title, a description, materialInfo, totalNum,
 * alreadyNum and a type, all strings with matching getters and setters.
 */
package com.belrefen.jrzp.beans;

public class RequestInfoBeansNewCpa {

    private String image;
    private String title;
    private String description;
    private String materialInfo;
    /**
     * totalNum and alreadyNum are separate strings, and nothing here keeps alreadyNum at or below
     * totalNum. A caller showing a share such as 3 of 10 must parse both and guard against a total
     * of "0".
     */
    private String totalNum;
    private String alreadyNum;
    private String type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMaterialInfo() {
        return materialInfo;
    }

    public void setMaterialInfo(String materialInfo) {
        this.materialInfo = materialInfo;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getAlreadyNum() {
        return alreadyNum;
    }

    public void setAlreadyNum(String alreadyNum) {
        this.alreadyNum = alreadyNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
