/*
 * Holds the image view of one banner row, and is used by both the header and the footer banner
 * adapters in this package.
 */
package com.nornerix.microbanking.mbankdetails.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;

class BannerViewHolder extends RecyclerView.ViewHolder {
    ImageView simpleDraweeView;

    public BannerViewHolder(View itemView) {
        super(itemView);
        simpleDraweeView = itemView.findViewById(R.id.simpleDraweeView);
    }
}
