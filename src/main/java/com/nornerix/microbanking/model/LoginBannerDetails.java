package com.nornerix.microbanking.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One cached login banner: its image path relative to the API address. The id is the
 * banner's place in the server's list.
 * greenDAO entity (table "LOGIN_BANNER_DETAILS", see {@link LoginBannerDetailsDao}).
 */
@Entity
public class LoginBannerDetails {

    /**
     * Primitive, so a new instance has id 0 and is stored under 0 unless set; two banners with the
     * same id collide on the primary key.
     */
    @Id
    private long id;
    private String image;

    public LoginBannerDetails(long id, String image) {
        this.id = id;
        this.image = image;
    }

    public LoginBannerDetails() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
