/*
 * Feeds a RecyclerView with service tiles. addAll and clearAdapter change the backing list and
 * redraw every row. onBindViewHolder fills one tile from a ServiceDetail. A tap goes to the
 * listener given to setItemClickListener, with the tile's position and its ServiceDetail. The list
 * is only changed through those two methods.
 */
package com.nornerix.microbanking.main.home;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.databinding.AdapterHomeItemBinding;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.utilities.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment services as tiles (icon from the server, name), reporting the one tapped.
 */
public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and as Glide's context.
     */
    private final Context context;
    private final List<ServiceDetail> services = new ArrayList<>();
    /**
     * May stay null; taps are then ignored.
     */
    private HorizontalAdapterInterface listener;

    public HorizontalAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends; call clearAdapter first to show a new list.
     */
    public void addAll(List<ServiceDetail> serviceDetails) {
        services.addAll(serviceDetails);
        notifyDataSetChanged();
    }

    public void clearAdapter() {
        services.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(HorizontalAdapterInterface listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterHomeItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ServiceDetail service = services.get(position);
        holder.binding.homeTitleTv.setText(service.getService());
        // The image address is BASE_URL, then Constant.SERVICE_IMG, then the service's icon name,
        // joined as they are. The bank logo shows while the image loads and when the load fails.
        Glide.with(context).load(Uri.parse(NetworkUtil.BASE_URL + Constant.SERVICE_IMG + service.getIcon()))
                .placeholder(R.drawable.mbank_logo).error(R.drawable.mbank_logo).fitCenter()
                .into(holder.binding.homeIconIv);
        // The shared row layout has a new badge, and it is hidden on every bound tile.
        holder.binding.tvNew.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The service is the one captured at bind time, but the position is read at
                    // tap time. It can be RecyclerView.NO_POSITION if the list changed and no
                    // layout has run since.
                    listener.onItemClicked(holder.getAdapterPosition(), service);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterHomeItemBinding binding;

        ViewHolder(AdapterHomeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface HorizontalAdapterInterface {
        void onItemClicked(int position, ServiceDetail item);
    }
}
