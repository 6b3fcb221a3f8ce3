package com.nornerix.microbanking.main.home;

import android.content.Intent;

import androidx.annotation.DrawableRes;

/**
 * One banking function on the home: its icon, its title and the screen it opens.
 */
public class HomeItem {

    @DrawableRes
    private final int icon;
    private final String title;
    private final Intent intent;

    public HomeItem(@DrawableRes int icon, String title, Intent intent) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public Intent getIntent() {
        return intent;
    }
}
