/*
 * Feeds a RecyclerView with one row per line of a flight fare breakdown, showing each line's
 * label, its per-unit rate and its rate times quantity. The list is kept by reference, so rows
 * show whatever the owning dialog put in it before binding.
 */
package com.nornerix.microbanking.airlinesNew.flightSelection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;

import java.util.List;

public class FlightFareAdapter extends RecyclerView.Adapter<FlightFareViewHolder> {

    private final Context context;

    /**
     * Shared with the dialog that built it; getItemCount and onBindViewHolder read it directly.
     */
    private final List<FlightFareBreakDownDialog.FlightFareDescription> flightFareDescriptions;

    public FlightFareAdapter(Context context, List<FlightFareBreakDownDialog.FlightFareDescription> flightFareDescriptions) {
        this.context = context;
        this.flightFareDescriptions = flightFareDescriptions;
    }

    @Override
    public FlightFareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View flightDescriptionRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_flight_fare_breakdown,parent,false);

        return new FlightFareViewHolder(flightDescriptionRow);
    }

    @Override
    public void onBindViewHolder(FlightFareViewHolder holder, int position) {
        FlightFareBreakDownDialog.FlightFareDescription flightFareDescription = this.flightFareDescriptions.get(position);
        holder.textViewFareType.setText(flightFareDescription.getDescriptions());
        // Rates are Doubles, so String.valueOf prints them with a decimal point, for example
        // 1000.0.
        holder.textViewIndividualCost.setText(String.valueOf(flightFareDescription.getRate()));
        // Computed per row as quantity times rate; quantity 2 at rate 1000.0 shows 2000.0.
        holder.textViewTotalCost.setText(String.valueOf(flightFareDescription.getTotalCost()));
    }

    @Override
    public int getItemCount() {
        return this.flightFareDescriptions.size();
    }
}
