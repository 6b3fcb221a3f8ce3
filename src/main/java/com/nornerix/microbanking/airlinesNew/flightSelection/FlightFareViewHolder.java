/*
 * Holds the three text views of one fare breakdown row, found once when the row is inflated so
 * FlightFareAdapter can set them on every bind without searching the row again.
 */
package com.nornerix.microbanking.airlinesNew.flightSelection;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;

class FlightFareViewHolder extends RecyclerView.ViewHolder {
    TextView textViewFareType;
    TextView textViewIndividualCost;
    TextView textViewTotalCost;
    public FlightFareViewHolder(View itemView) {
        super(itemView);
        this.textViewFareType = (TextView) itemView.findViewById(R.id.textViewFareType);
        this.textViewIndividualCost = (TextView) itemView.findViewById(R.id.textViewIndividualCost);
        this.textViewTotalCost = (TextView) itemView.findViewById(R.id.textViewTotalCost);
    }
}
