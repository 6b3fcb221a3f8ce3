/*
 * Binds TransactionDetail records to plain ticket rows that show the service and a "date  Rs.
 * amount" line. The owner writes into the public tickets list and calls notifyDataSetChanged to
 * refresh the rows. Tapping anywhere on a row sends that ticket's full PDF address to the
 * TicketClickListener passed in at construction.
 */
package com.nornerix.microbanking.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.model.TransactionDetail;
import com.nornerix.microbanking.network.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import com.nornerix.microbanking.databinding.ItemRowTicketBinding;

public class TicketListAdapter extends RecyclerView.Adapter<TicketListAdapter.MyViewHolder> {
    Context context;
    TicketClickListener ticketClickListener;
    /**
     * Holds the rows in display order: onBindViewHolder reads index i straight from it, and
     * getItemCount reports its size.
     */
    public final List<TransactionDetail> tickets = new ArrayList<>();

    public TicketListAdapter(Context context, TicketClickListener ticketClickListener) {
        this.context = context;
        this.ticketClickListener = ticketClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ItemRowTicketBinding binding = ItemRowTicketBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.binding.tvService.setText(tickets.get(i).getService());
        myViewHolder.binding.tvDate.setText(tickets.get(i).getDate() + "  Rs. " + tickets.get(i).getAmount());
        // The listener goes on the row's root view, so a tap anywhere on the row opens the
        // download.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ticket's PDF, relative to the API address.
                ticketClickListener.onClick(NetworkUtil.BASE_URL + tickets.get(i).getAirlinesPdfUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    /**
     * Keeps the inflated row binding so onBindViewHolder can reach the row's views without
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemRowTicketBinding binding;

        public MyViewHolder(@NonNull ItemRowTicketBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
