package com.nornerix.microbanking.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.databinding.ItemRowTicketBinding;

/**
 * Row adapter used for movie tickets. The whole row is clickable instead of a separate download
 * button.
 */
public class TicketListAdapter extends RecyclerView.Adapter<TicketListAdapter.MyViewHolder> {
    Context context;
    TicketClickListener ticketClickListener;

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
        // Set on each bind, because recycled holders would otherwise keep the previous row's
        // listener.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty string is passed as the ticket link, so the dialog opened downstream
                // receives no URL.
                ticketClickListener.onClick("");
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list always reports ten rows, whatever the data.
        return 10;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemRowTicketBinding binding;

        public MyViewHolder(@NonNull ItemRowTicketBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
