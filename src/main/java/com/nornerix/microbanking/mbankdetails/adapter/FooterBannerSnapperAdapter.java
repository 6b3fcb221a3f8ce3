/*
 * Works like the header banner adapter but is fed footer banner details. It reports taps through
 * its own listener interface, which is a separate type from the header one even though both
 * declare the same method. Rows reuse the shared banner row layout and BannerViewHolder, and the
 * list given at construction is displayed directly.
 */
package com.nornerix.microbanking.mbankdetails.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.FooterBannerDetail;
import com.nornerix.microbanking.network.NetworkUtil;

import java.util.List;

public class FooterBannerSnapperAdapter extends RecyclerView.Adapter<BannerViewHolder> {
    private List<FooterBannerDetail> files;

    public FooterBannerSnapperAdapter(List<FooterBannerDetail> files,
                                      OnBannerClickListener listener) {
        this.files = files;
        this.listener = listener;
    }

    private final OnBannerClickListener listener;

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View bannerRowView = layoutInflater.inflate(R.layout.row_banner, parent, false);
        return new BannerViewHolder(bannerRowView);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        FooterBannerDetail bannerDetail = files.get(position);

        // The image path is joined to BASE_URL by string concatenation, so it must complete that
        // base into a full URL.
        Uri uri = Uri.parse(NetworkUtil.BASE_URL + bannerDetail.getImage());
        holder.simpleDraweeView.setImageURI(uri);

        // A new click listener replaces the old one on every bind, so a recycled row reports the
        // position it was most recently bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBannerClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * The constructor argument must be non-null, because the click handler calls it directly.
     */
    public interface OnBannerClickListener {
        void onBannerClicked(int position);
    }
}
