/*
 * Stand-in for Fresco's SimpleDraweeView (com.facebook.fresco 2.5.0 is served, but its image
 * pipeline fetched yet never delivered an image under Robolectric in a short try; see README).
 * Written from how this project calls it: an image view declared in layouts (row_banner, ...) whose
 * setImageURI(Uri) loads http(s) images. Those go to Glide (served); other URIs to ImageView.
 * Fresco.initialize is not needed.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * An image view that loads network images given by URI.
 */
public class SimpleDraweeView extends AppCompatImageView {

    private boolean loadedByGlide;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    /**
     * Fresco attributes such as placeholderImage or roundAsCircle are ignored here, though Fresco
     * applies them.
     */
    public SimpleDraweeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads an http(s) image in the background (the view is filled once it arrives); any other
     * URI, or null, is set at once as ImageView does, replacing an earlier network load.
     */
    @Override
    public void setImageURI(@Nullable Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            loadedByGlide = true;
            // Application-scoped, so a load that lands after the screen has gone does not throw.
            Glide.with(getContext().getApplicationContext()).load(uri).into(this);
            return;
        }
        if (loadedByGlide) {
            loadedByGlide = false;
            Glide.with(getContext().getApplicationContext()).clear(this);
        }
        super.setImageURI(uri);
    }
}
