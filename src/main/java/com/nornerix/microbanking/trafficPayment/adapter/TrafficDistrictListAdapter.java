/*
 * Lists districts using the province-list row layout, showing each district's getDisplay text and
 * passing a tapped district to TrafficDistrictListCallBack. The adapter keeps the caller's list
 * reference rather than a copy, so it and the caller share one list. getClear swaps in a new list
 * and empties it.
 */
package com.nornerix.microbanking.trafficPayment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.databinding.TrafficProvinceListSampleLayoutBinding;
import com.nornerix.microbanking.trafficPayment.pojo.districtModel.TrafficDistrictDetails;

import java.util.List;

public class TrafficDistrictListAdapter extends RecyclerView.Adapter<TrafficDistrictListAdapter.TrafficDistrictListViewHolder> {

    List<TrafficDistrictDetails> trafficDistrictDetails;
    TrafficDistrictListCallBack trafficDistrictListCallBack;
    public  interface TrafficDistrictListCallBack {
        void onTrafficDistrictListCallBack(TrafficDistrictDetails trafficDistrictDetails);
    }

    /**
     * The reference is stored as given and must not be null, since getItemCount calls size() on
     * it.
     */
    public TrafficDistrictListAdapter (List<TrafficDistrictDetails> trafficDistrictDetails) {
        this.trafficDistrictDetails = trafficDistrictDetails;
    }

    public void setTrafficDistrictListener(TrafficDistrictListCallBack trafficDistrictListCallBack){
        this.trafficDistrictListCallBack = trafficDistrictListCallBack;
    }


    @NonNull
    @Override
    public TrafficDistrictListAdapter.TrafficDistrictListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TrafficDistrictListViewHolder(TrafficProvinceListSampleLayoutBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TrafficDistrictListAdapter.TrafficDistrictListViewHolder holder, int position) {
       // Captured per bind so that the click handler reports this exact district object.
       TrafficDistrictDetails district = trafficDistrictDetails.get(position);
       holder.binding.trafficProvinceTV.setText(district.getDisplay());
       // The click is bound to trafficProvinceTV rather than itemView, so only taps landing on
       // that text view are reported.
       holder.binding.trafficProvinceTV.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
                // No null check here, so setTrafficDistrictListener must be called before any
                // district can be tapped.
                trafficDistrictListCallBack.onTrafficDistrictListCallBack(district);
           }
       });


    }

    /**
     * Adopts the passed list and then clears that same list, so the adapter and the caller's list
     * both end up empty. For example, passing a list of 5 districts leaves both at size 0 and
     * getItemCount at 0 once the rows are redrawn.
     */
    public void getClear(List<TrafficDistrictDetails> trafficDistrictDetails) {
        this.trafficDistrictDetails = trafficDistrictDetails;
        trafficDistrictDetails.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return trafficDistrictDetails.size();
    }

    public class TrafficDistrictListViewHolder extends RecyclerView.ViewHolder {

        TrafficProvinceListSampleLayoutBinding binding;
        public TrafficDistrictListViewHolder(TrafficProvinceListSampleLayoutBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
