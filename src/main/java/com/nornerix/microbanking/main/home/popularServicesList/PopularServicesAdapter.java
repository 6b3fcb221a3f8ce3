/*
 * Binds a list of PopularListModel entries to RecyclerView rows. Each row is inflated from the
 * popular-services item layout, and its holder looks up the icon and name views once so that
 * binding only copies the model's image resource and name into them. The adapter keeps the
 * caller's list itself rather than a copy, so that list's size and contents at bind time decide
 * what is shown.
 */
package com.nornerix.microbanking.main.home.popularServicesList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;

import java.util.List;

public class PopularServicesAdapter extends RecyclerView.Adapter<PopularServicesAdapter.PopularViewHolde> {


    Context context;
    List<PopularListModel> popularListModels;

    public PopularServicesAdapter(Context context, List<PopularListModel> popularListModels) {
        this.context = context;
        this.popularListModels = popularListModels;
    }

    @NonNull
    @Override
    public PopularViewHolde onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are built against it.
        View view = LayoutInflater.from(context).inflate(R.layout.popular_services_items_sample_layout, parent, false);
        return new PopularViewHolde(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PopularViewHolde holder, int position) {

        PopularListModel listModel = popularListModels.get(position);
        holder.popularServiceIcons.setImageResource(listModel.getPopularImage());
        // Reads the field directly instead of through the getter, which returns the same value.
        holder.popularItemsName.setText(listModel.PopularItemsName);

    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list given at construction, so that list must not be
        // null.
        return popularListModels.size();
    }

    public class PopularViewHolde extends RecyclerView.ViewHolder {

        ImageView popularServiceIcons;
        TextView popularItemsName;

        public PopularViewHolde(@NonNull View itemView) {
            super(itemView);

            popularItemsName = itemView.findViewById(R.id.popularItemsName);
            popularServiceIcons = itemView.findViewById(R.id.popularServiceIcons);
        }
    }
}
