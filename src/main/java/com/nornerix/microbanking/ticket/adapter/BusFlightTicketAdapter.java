package com.nornerix.microbanking.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.databinding.ItemRowBusFlightTicketBinding;

/**
 * Row adapter used for bus tickets and for the default (flight) type. Each row exposes a download
 * button.
 */
public class BusFlightTicketAdapter extends RecyclerView.Adapter<BusFlightTicketAdapter.MyViewHolder> {
    Context context;
    TicketClickListener ticketClickListener;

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
        // The listener is reset on every bind because recycled holders keep the listener from
        // their previous row.
        myViewHolder.binding.btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty string is passed as the ticket link, so the download dialog receives no
                // URL from here.
                ticketClickListener.onClick("");
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list always reports ten rows, whatever the underlying data.
        return 10;
    }

    /**
     * Keeps the generated binding so bind calls can reach row views without findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemRowBusFlightTicketBinding binding;

        public MyViewHolder(@NonNull ItemRowBusFlightTicketBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
