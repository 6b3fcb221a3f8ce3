/*
 * Shows string key/value pairs as RecyclerView rows, one row per map entry in insertion order.
 * updateMap merges entries into the held map and refreshes the list. onBindViewHolder shows the
 * entry's key as the title and its value as the text, with "N/A" for a null. Keys "dpName" and
 * "dpIds" get fixed titles, and their values skip Utility.capitalize.
 */
package com.nornerix.microbanking.demats.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.databinding.LayoutCustomerDetailsBinding;
import com.nornerix.microbanking.utilities.Utility;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DematCustomerDetailsAdapter  extends RecyclerView.Adapter<DematCustomerDetailsAdapter.MyViewholder> {
    /**
     * Declared as HashMap but built as LinkedHashMap, so entries iterate in insertion order and
     * each row keeps its position between binds.
     */
    HashMap<String,String> linkedHashMap =new LinkedHashMap<>();

    Context context;


    public DematCustomerDetailsAdapter(Context context) {
          this.context=context;
    }

    @NonNull
    @Override
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewholder(LayoutCustomerDetailsBinding.inflate(LayoutInflater.from(parent.getContext()) ,parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewholder holder, int position) {
        // A LinkedHashMap's keySet() and values() iterate in the same order, so index position in
        // both arrays refers to the same entry.
        holder.binding.tvTitle.setText(linkedHashMap.keySet().toArray(new String[linkedHashMap.size()])[position]!=null?Utility.capitalize(linkedHashMap.keySet().toArray(new String[linkedHashMap.size()])[position]):"N/A");
        holder.binding.tvValue.setText(linkedHashMap.values().toArray(new String[linkedHashMap.size()])[position]!=null?Utility.capitalize(linkedHashMap.values().toArray(new String[linkedHashMap.size()])[position]):"N/A");

       // Example: after updateMap({"name":"x","dpName":"abc"}), row 1 shows the title "DpName" and
       // the value "abc" exactly as stored.
       if (linkedHashMap.keySet().toArray(new String[linkedHashMap.size()])[position].equalsIgnoreCase("dpName")) {

           holder.binding.tvTitle.setText("DpName");
           holder.binding.tvValue.setText(linkedHashMap.values().toArray(new String[linkedHashMap.size()])[position]!=null?linkedHashMap.values().toArray(new String[linkedHashMap.size()])[position]:"N/A");

       } else if (linkedHashMap.keySet().toArray(new String[linkedHashMap.size()])[position].equalsIgnoreCase("dpIds")) {
           holder.binding.tvTitle.setText("dpIds");
           holder.binding.tvValue.setText(linkedHashMap.values().toArray(new String[linkedHashMap.size()])[position]!=null?linkedHashMap.values().toArray(new String[linkedHashMap.size()])[position]:"N/A");

       }



    }

    @Override
    public int getItemCount() {
        return linkedHashMap.size();
    }

    public void updateMap(@Nullable Map<String,String> maplist){
        if(maplist != null){
            // Entries are merged, not replaced: earlier keys stay, and a repeated key updates its
            // value but keeps its original row.
            linkedHashMap .putAll(maplist);
        }
        // Runs for a null map too, so the list is redrawn either way.
        notifyDataSetChanged();
    }


    public class MyViewholder extends RecyclerView.ViewHolder {
        LayoutCustomerDetailsBinding binding;

        public MyViewholder( LayoutCustomerDetailsBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
        }
    }
}
