/*
 * Pairs two String values, imageCacheUrl and imageUrlIntnert. They are set either together through
 * the two-argument constructor, or one at a time through setters after the no-arg constructor,
 * which leaves both null.
 */
package com.melvalia.funparty.bean;

public class AddPic_contentItem {
    private String imageCacheUrl;
    private String imageUrlIntnert;
    public AddPic_contentItem(){}
    public AddPic_contentItem(String imageCacheUrl,String imageUrlIntnert){
        this.imageCacheUrl=imageCacheUrl;
        this.imageUrlIntnert=imageUrlIntnert;
    }
    public String getImageCacheUrl() {
        return imageCacheUrl;
    }

    public void setImageCacheUrl(String imageCacheUrl) {
        this.imageCacheUrl = imageCacheUrl;
    }

    public String getImageUrlIntnert() {
        return imageUrlIntnert;
    }

    public void setImageUrlIntnert(String imageUrlIntnert) {
        this.imageUrlIntnert = imageUrlIntnert;
    }
}
