/*
 * Shows available flights as RecyclerView rows, one per Flight in the list given at construction.
 * Each bind loads the airline image with Glide, fills in name, times, cost and refund status, and
 * wires three click targets to OnFlightSelectionListener with that row's flight. The list is kept
 * as passed, not copied, so a caller that changes it must notify the adapter.
 */
package com.nornerix.microbanking.airlinesNew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.airlines.Flight;
import com.nornerix.microbanking.network.NetworkUtil;

import java.util.List;

public class AvailableFlightAdapter extends RecyclerView.Adapter<AvailableFlightViewHolder> {
    private final Context context;
    private final List<Flight> flights;
    private final OnFlightSelectionListener listener;

    public AvailableFlightAdapter(Context context, List<Flight> flights, OnFlightSelectionListener listener) {
        this.context = context;
        this.flights = flights;
        this.listener = listener;
    }

    @Override
    public AvailableFlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_airlines_flight_detail, parent, false);
        return new AvailableFlightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AvailableFlightViewHolder holder, int position) {
        // RecyclerView supplies a position from 0 to getItemCount() - 1.
        final Flight flight = flights.get(position);

        // The airline image name is added to the bank's base URL. When the load fails, the
        // placeholder is shown instead.
        String imageUrl = NetworkUtil.BASE_URL + "portal/airlinesPdfUrl/" + flight.getAirlineImage();

        // Glide shows the placeholder while the image is loading, and ties the request to the
        // row's context.
        Glide.with(holder.itemView.getContext()).load(imageUrl).placeholder(R.drawable.ic_image_placeholder).fallback(R.drawable.ic_image_placeholder).into(holder.imageViewAirlines);

        holder.textViewAirlinesName.setText(flight.getAirline());
        // flight_time is a format string that takes the departure time, then the arrival time.
        holder.textViewFlightTime.setText(String.format(context.getString(R.string.flight_time), flight.getDepartureTime(), flight.getArrivalTime()));
        // Cost formats the currency, then the amount as String.valueOf of the number, e.g. 215.5
        // shows as "215.5".
        holder.textViewFlightCost.setText(String.format(context.getString(R.string.flight_cost), flight.getCurrency(), String.valueOf(flight.getTotalAmount())));
        // Only the exact value "T" counts as refundable; any other value, including lower-case,
        // shows Non-Refundable.
        holder.textViewRefundable.setText(flight.getRefundable().equals("T") ? "Refundable" : "Non-Refundable");

        // Listeners are set again on every bind so that a recycled row reports the flight it shows
        // now, not the one it was first made for.
        holder.textViewFareBreakDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showFareBreakDown(flight);
            }
        });

        holder.textViewPriceBreakDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showPriceBreakDown(flight);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFlightSelected(flight);
            }
        });
    }

    @Override
    public int getItemCount() {
        return flights.size();
    }

    /**
     * Implemented by the screen hosting the list; the rows themselves only report clicks.
     */
    public interface OnFlightSelectionListener {
        void showFareBreakDown(Flight flight);

        void showPriceBreakDown(Flight flight);

        void onFlightSelected(Flight flight);
    }
}
