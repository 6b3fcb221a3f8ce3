/*
 * Lists provinces by name using a shared row layout and passes a tapped province to
 * TrafficProvinceCallBack. The adapter keeps the list reference it is built with rather than a
 * copy, and the callback is supplied separately through setOnProvinceListener before the user
 * taps.
 */
package com.nornerix.microbanking.trafficPayment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.databinding.TrafficProvinceListSampleLayoutBinding;
import com.nornerix.microbanking.trafficPayment.pojo.provinceModel.TrafficProvinceListDetails;

import java.util.List;

public class TrafficProvinceAdapter extends RecyclerView.Adapter<TrafficProvinceAdapter.TrafficProvinceViewHolder> {

    List<TrafficProvinceListDetails> trafficProvinceListDetailsList;
    TrafficProvinceCallBack trafficProvinceCallBack;


    public interface TrafficProvinceCallBack{
        void getTrafficProvinceCallback (TrafficProvinceListDetails trafficProvinceListDetails);
    }

    public void setOnProvinceListener(TrafficProvinceCallBack trafficProvinceCallBack){
        this.trafficProvinceCallBack = trafficProvinceCallBack;
    }
    /**
     * The reference is stored as given and must not be null, since getItemCount calls size() on
     * it.
     */
    public TrafficProvinceAdapter(List<TrafficProvinceListDetails> trafficProvinceListDetailsList) {
        this.trafficProvinceListDetailsList = trafficProvinceListDetailsList;
    }


    @NonNull
    @Override
    public TrafficProvinceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TrafficProvinceViewHolder(TrafficProvinceListSampleLayoutBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TrafficProvinceAdapter.TrafficProvinceViewHolder holder, int position) {

        // Captured per bind so that the click handler reports this exact province object.
        TrafficProvinceListDetails trafficProvinceListDetails = trafficProvinceListDetailsList.get(position);
        holder.binding.trafficProvinceTV.setText(trafficProvinceListDetails.getName());

        // The click is bound to trafficProvinceTV rather than itemView, so only taps landing on
        // that text view are reported.
        holder.binding.trafficProvinceTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check covers only the province, not the callback, so setOnProvinceListener
                // must be called before any province can be tapped.
                if (trafficProvinceListDetails != null)
                    trafficProvinceCallBack.getTrafficProvinceCallback(trafficProvinceListDetails);
            }
        });

    }

    @Override
    public int getItemCount() {
        return trafficProvinceListDetailsList.size();
    }

    public class TrafficProvinceViewHolder  extends RecyclerView.ViewHolder {
        TrafficProvinceListSampleLayoutBinding binding;

        public TrafficProvinceViewHolder(TrafficProvinceListSampleLayoutBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
