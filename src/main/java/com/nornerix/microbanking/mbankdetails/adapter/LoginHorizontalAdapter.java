/*
 * Displays menu entries, each an icon and a title from a HomeItem, and forwards taps to an
 * optional listener. Items accumulate through addAll until clearAdapter empties the list, so a
 * caller that wants to replace the menu must clear it first. Both methods redraw all rows.
 */
package com.nornerix.microbanking.mbankdetails.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.main.home.HomeItem;

import java.util.ArrayList;
import java.util.List;

public class LoginHorizontalAdapter extends RecyclerView.Adapter<LoginHorizontalAdapter.ViewHolder> {

    private List<HomeItem> homeItem = new ArrayList<>();
    private HorizontalAdapterInterface listener;

    public void addAll(List<HomeItem> homeItemList) {
        // Appends to the existing entries, so calling it twice with the same list shows every
        // entry twice.
        homeItem.addAll(homeItemList);
        notifyDataSetChanged();
    }

    public void clearAdapter() {
        homeItem.clear();
        notifyDataSetChanged();
    }

    /**
     * Can be set at any time or left unset. Taps are ignored while it is null.
     */
    public void setItemClickListener(HorizontalAdapterInterface listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_login_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HomeItem item = homeItem.get(position);

        // The icon must be a drawable resource id, because it goes to setImageResource.
        holder.imageViewLoginMenu.setImageResource(item.getIcon());
        holder.textViewLoginMenu.setText(item.getTitle());

        // The listener field is read when the tap happens, so a listener set after binding still
        // receives clicks. The position and item are the ones captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClicked(position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return homeItem.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewLoginMenu;
        TextView textViewLoginMenu;

        public ViewHolder(View itemView) {
            super(itemView);

            imageViewLoginMenu = itemView.findViewById(R.id.imageViewLoginMenu);
            textViewLoginMenu = itemView.findViewById(R.id.textViewLoginMenu);
        }
    }

    public interface HorizontalAdapterInterface {
        void onItemClicked(int position, HomeItem item);
    }
}
