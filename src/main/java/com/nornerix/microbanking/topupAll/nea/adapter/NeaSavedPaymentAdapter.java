/*
 * Shows saved NEA payment records in a RecyclerView, one row per NeaPaymentModel, with its
 * remarks, amount, customer ID and SC number. Records come in through setAllTransaction, which
 * replaces the whole list and redraws every row. Taps go out through OnNeaPaymentClickListener,
 * which must be registered before any row is tapped because the click handler calls it without a
 * null check.
 */
package com.nornerix.microbanking.topupAll.nea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.databinding.ItemRowNeaPaymentBinding;
import com.nornerix.microbanking.topupAll.nea.model.NeaPaymentModel;

import java.util.ArrayList;
import java.util.List;

public class NeaSavedPaymentAdapter extends RecyclerView.Adapter<NeaSavedPaymentAdapter.MyViewHolder> {
    Context context;
    /**
     * The adapter owns this list and only refills it, never replaces it, so getItemCount is 0
     * until setAllTransaction is first called.
     */
    List<NeaPaymentModel> neaPaymentModelList = new ArrayList<>();
    OnNeaPaymentClickListener listener;
    public NeaSavedPaymentAdapter(Context context) {
        this.context=context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(ItemRowNeaPaymentBinding.inflate(LayoutInflater.from(parent.getContext()), parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.binding.tvDesrcription.setText(neaPaymentModelList.get(position).getRemarks());
        // The amount is appended after the fixed prefix, so an amount of 500 shows as "Rs .500".
        holder.binding.tvAmount.setText("Rs ."+neaPaymentModelList.get(position).getAmount());

        holder.binding.tvCustomerid.setText(neaPaymentModelList.get(position).getCustomerID());
        holder.binding.tvScNo.setText(neaPaymentModelList.get(position).getScno());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, but the lookup runs at tap time, so
                // the record reported is whatever sits at that index in the list when the tap
                // happens.
                listener.onNeaPaymentClick(neaPaymentModelList.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        return neaPaymentModelList.size();
    }

    /**
     * Copies the records into the adapter's own list instead of keeping the caller's list, so
     * later edits to the caller's list don't reach the rows until this is called again.
     */
    public void setAllTransaction(List<NeaPaymentModel> neaPaymentModels) {
        neaPaymentModelList.clear();
        neaPaymentModelList.addAll(neaPaymentModels);
        notifyDataSetChanged();
    }

    public void setOnNeaPaymentClickListener(OnNeaPaymentClickListener listener) {
        this.listener=listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemRowNeaPaymentBinding binding;

        public MyViewHolder(@NonNull ItemRowNeaPaymentBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }


    public interface OnNeaPaymentClickListener {
        public void onNeaPaymentClick(NeaPaymentModel neaPaymentModel);
    }
}
