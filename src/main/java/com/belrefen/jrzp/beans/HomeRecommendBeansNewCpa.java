/*
 * Holds one recommended item as strings: id, title, image address, video address and author. id,
 * title and imageUrl have both getters and setters, while videoUrl and author have getters only.
 */
package com.belrefen.jrzp.beans;

public class HomeRecommendBeansNewCpa {

    private String id;
    private String title;
    private String imageUrl;
    private String videoUrl;
    private String author;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getAuthor() {
        return author;
    }
}
