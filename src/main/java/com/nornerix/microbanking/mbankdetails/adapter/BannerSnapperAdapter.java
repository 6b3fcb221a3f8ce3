/*
 * Shows banner images in a RecyclerView and reports taps by position to a listener given at
 * construction. Each banner's image path is appended to the network base URL and loaded into the
 * row's image view. The list passed in is used as is, without a copy.
 */
package com.nornerix.microbanking.mbankdetails.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.BannerDetail;
import com.nornerix.microbanking.network.NetworkUtil;

import java.util.List;

public class BannerSnapperAdapter extends RecyclerView.Adapter<BannerViewHolder> {
    private List<BannerDetail> files;

    public BannerSnapperAdapter(List<BannerDetail> files,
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
        BannerDetail bannerDetail = files.get(position);

        // Plain string concatenation, so the image value must be a path that completes BASE_URL. A
        // null image puts the text null into the URI.
        Uri uri = Uri.parse(NetworkUtil.BASE_URL + bannerDetail.getImage());
        holder.simpleDraweeView.setImageURI(uri);

        // The handler captures the position at bind time and calls the listener without a null
        // check, so a listener must be supplied.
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
     * Implemented by the host to react to a banner tap. It receives the adapter position captured
     * when the row was last bound.
     */
    public interface OnBannerClickListener {
        void onBannerClicked(int position);
    }
}
