/*
 * Binds a list of TransactionDetail records to rows that show the service name and a "date  Rs.
 * amount" line, each row with a download button. The owner fills the public tickets list directly
 * and then calls notifyDataSetChanged; the adapter itself never changes the list. Pressing a row's
 * button passes that ticket's full PDF address to the TicketClickListener given at construction.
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

import com.nornerix.microbanking.databinding.ItemRowBusFlightTicketBinding;

public class BusFlightTicketAdapter extends RecyclerView.Adapter<BusFlightTicketAdapter.MyViewHolder> {
    Context context;
    TicketClickListener ticketClickListener;
    /**
     * Final, so the list object stays the same for the adapter's life and only its contents
     * change.
     */
    public final List<TransactionDetail> tickets = new ArrayList<>();

    public BusFlightTicketAdapter(Context context, TicketClickListener ticketClickListener) {
        this.context = context;
        this.ticketClickListener = ticketClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ItemRowBusFlightTicketBinding binding = ItemRowBusFlightTicketBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.binding.tvService.setText(tickets.get(i).getService());
        // With an amount of 500 the line is the date, two spaces, then "Rs. 500".
        myViewHolder.binding.tvDate.setText(tickets.get(i).getDate() + "  Rs. " + tickets.get(i).getAmount());
        // Only the button reacts to taps here; the row itself gets no click listener, unlike in
        // TicketListAdapter.
        myViewHolder.binding.btnDownload.setOnClickListener(new View.OnClickListener() {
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

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemRowBusFlightTicketBinding binding;

        public MyViewHolder(@NonNull ItemRowBusFlightTicketBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
