package com.nornerix.microbanking.model;

/**
 * One banner at the top of the home: its image path, relative to the API address.
 */
public class BannerDetail {

    private String image;

    public BannerDetail(String image) {
        this.image = image;
    }

    /**
     * A relative path: join it to the API address before loading the image.
     */
    public String getImage() {
        return image;
    }
}
