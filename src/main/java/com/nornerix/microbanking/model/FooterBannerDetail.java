package com.nornerix.microbanking.model;

/**
 * One banner at the foot of the home: its image path, relative to the API address.
 */
public class FooterBannerDetail {

    /**
     * No setter, so the path is fixed once constructed.
     */
    private String image;

    public FooterBannerDetail(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
