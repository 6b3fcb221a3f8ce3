/*
 * A RecyclerView adapter that lists the booked passengers, one row_passenger row each, bound
 * through PassengerViewHolder.
 */
package com.nornerix.microbanking.airlinesNew.bookingSummary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.airlines.PassengerDetail;

import java.util.List;

public class PassengerAdapter extends RecyclerView.Adapter<PassengerViewHolder> {

    private final Context context;
    /**
     * The list is kept by reference, so changes to it appear only after the adapter is notified.
     */
    private final List<PassengerDetail.Passenger> passengers;

    public PassengerAdapter(Context context, List<PassengerDetail.Passenger> passengers) {
        this.context = context;
        this.passengers = passengers;
    }

    @NonNull
    @Override
    public PassengerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.row_passenger, parent, false);
        return new PassengerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PassengerViewHolder holder, int position) {
        // Shows title, first name and last name joined by single spaces; title "Mr.", first "A"
        // and last "B" give "Mr. A B".
        PassengerDetail.Passenger passenger = passengers.get(position);
        holder.textViewName.setText(passenger.getTitle() + " " + passenger.getFirstName() + " " + passenger.getLastName());
        holder.textViewNationality.setText(passenger.getNationality().getNationalityName());
        // The seat column shows getAdult(), the same value the booking request sends as paxType.
        holder.textViewSeat.setText(passenger.getAdult());
    }


    @Override
    public int getItemCount() {
        return passengers.size();
    }
}
