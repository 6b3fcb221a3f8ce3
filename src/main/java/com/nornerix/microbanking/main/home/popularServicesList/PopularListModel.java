/*
 * A plain mutable holder that pairs an image value with a display name for one popular-services
 * row. The getters and setters read and write the two package-visible fields directly.
 */
package com.nornerix.microbanking.main.home.popularServicesList;

public class PopularListModel {

    /**
     * The adapter passes this to ImageView.setImageResource, so it must be a drawable resource id.
     */
    int PopularImage;
    String PopularItemsName;

    public PopularListModel(int popularImage, String popularItemsName) {
        PopularImage = popularImage;
        PopularItemsName = popularItemsName;
    }

    public int getPopularImage() {
        return PopularImage;
    }

    public void setPopularImage(int popularImage) {
        PopularImage = popularImage;
    }

    public String getPopularItemsName() {
        return PopularItemsName;
    }

    public void setPopularItemsName(String popularItemsName) {
        PopularItemsName = popularItemsName;
    }
}
