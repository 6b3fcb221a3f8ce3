/*
 * Adapter that shows data packs as rows with name, description, amount, validity and a shared
 * icon, and filters them by name. It holds two copies of the packs. dataPackPackages is what the
 * rows show, and the filter's results overwrite it. newdataPackPackages is the full base the
 * filter searches. updateDataPackList resets both copies. A row tap reports the pack at that row
 * to the listener set through setOnDataPackSelectedListener.
 */
package com.nornerix.microbanking.datapack.dataListHelper;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.datapack.pojo.DataPackPackage;
import com.nornerix.microbanking.network.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class DataListRecycler extends RecyclerView.Adapter<DataListRecycler.MyViewHolder> implements Filterable {


    /**
     * Rows currently shown. getItemCount and onBindViewHolder read it, and publishResults refills
     * it in place.
     */
    List<DataPackPackage> dataPackPackages = new ArrayList<>();
    /**
     * Unfiltered base that the filter reads. It stays null until the first updateDataPackList, so
     * that call must come before any filtering.
     */
    List<DataPackPackage> newdataPackPackages;
    String imageUrl;
    Context context;


    onItemSelectedListener onItemSelectedListener;


    /**
     * Starts with an empty list, so getItemCount is 0 until data is loaded.
     */
    DataListRecycler(Context context) {

        this.context = context;
        this.dataPackPackages = new ArrayList<>();
    }

    /**
     * A null list is ignored, which keeps the previous rows and icon URL.
     */
    public void updateDataPackList(List<DataPackPackage> dataPackPackages, String imageUrl) {
        if (dataPackPackages != null) {

            // own copy so filtering does not shrink the caller's list
            this.dataPackPackages = new ArrayList<>(dataPackPackages);
            // A second, separate copy that stays whole while the shown list is filtered down.
            this.newdataPackPackages = new ArrayList<>(dataPackPackages);
            this.imageUrl = imageUrl;
            notifyDataSetChanged();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_data_pack,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {




        holder.title.setText(dataPackPackages.get(position).getName());
        holder.desc.setText(dataPackPackages.get(position).getDescription());
        holder.amount.setText(dataPackPackages.get(position).getAmount());
        holder.days.setText(dataPackPackages.get(position).getValidity());
     // Validity is bound above as text; this version has its spaces removed.
     String validatity=   dataPackPackages.get(position).getValidity().replace(" ","");

        String imageres;

        // A value starting with "http" or "www" is used as it is. Any other value is treated as a
        // file name under the service-icon path. For example, "icon.png" becomes
        // NetworkUtil.BASE_URL + "mbank/serviceIcon/icon.png".
        if (!imageUrl.startsWith("http") && !imageUrl.startsWith("www")) {
            imageres = NetworkUtil.BASE_URL + "mbank/serviceIcon/" + imageUrl;
        } else {
            imageres = imageUrl;
        }

        Uri uri = Uri.parse(imageres);


        holder.draweeView.setImageURI(uri);


        // The listener reports the pack found at the position this row was bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onDataPackSelected(dataPackPackages.get(position));
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return dataPackPackages.size();
    }

    @Override
    public Filter getFilter() {
        return dataPackFilter;
    }


    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread. A
     * null or empty query returns the whole base. Otherwise the query is lowercased and trimmed,
     * so " Week " matches a pack named "Weekly 1GB".
     */
    public Filter dataPackFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<DataPackPackage> filteredList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(newdataPackPackages);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (DataPackPackage item : newdataPackPackages) {
                    if (item.getName().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // The displayed list is cleared and refilled rather than replaced, so this adapter
            // keeps the same list object.
            if (results != null) {
                dataPackPackages.clear();
                dataPackPackages.addAll((List) results.values);
                notifyDataSetChanged();
            }
        }
    };

    public void setOnDataPackSelectedListener(onItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public interface onItemSelectedListener {
        void onDataPackSelected(DataPackPackage dataPackPackage);
    }

    /**
     * Looks up the row's views once so each bind only sets their values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title, desc, amount,days, buyNow;





        SimpleDraweeView draweeView;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.select_data_title);
            desc = itemView.findViewById(R.id.select_data_desc);
            amount = itemView.findViewById(R.id.select_data_amount);
            buyNow = itemView.findViewById(R.id.tvselect_data_buy_now);
            draweeView = itemView.findViewById(R.id.select_data_image);
            days=itemView.findViewById(R.id.select_data_days);

        }
    }
}
