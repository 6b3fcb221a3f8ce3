/*
 * Turns a map of labels to values into RecyclerView rows, each showing one entry's key and value.
 * updateMap copies the entries into a list so that onBindViewHolder can look them up by position.
 * Rows come out in the map's iteration order, so a LinkedHashMap keeps insertion order while a
 * HashMap gives no fixed order.
 */
package com.nornerix.microbanking.topupAll.internetPay.paymentDetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The details of a payment as label and value rows, in the map's order.
 */
public class CustomerDetailsAdapter extends RecyclerView.Adapter<CustomerDetailsAdapter.MyViewHolder> {

    private final Context context;
    /**
     * Position-indexed copy of the entries; getItemCount and onBindViewHolder both read it, and it
     * changes only in updateMap, just before the notification.
     */
    private final List<Map.Entry<String, String>> rows = new ArrayList<>();

    public CustomerDetailsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows the rows of the map in place of the earlier ones; null shows none.
     */
    public void updateMap(Map<String, String> map) {
        rows.clear();
        if (map != null) {
            rows.addAll(map.entrySet());
        }
        // A full change notice is sent because the whole list is replaced, with no per-row
        // comparison.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.row_response_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tvLabel.setText(rows.get(position).getKey());
        holder.tvValue.setText(rows.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView tvLabel;
        final TextView tvValue;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tvLabel);
            tvValue = itemView.findViewById(R.id.tvValue);
        }
    }
}
