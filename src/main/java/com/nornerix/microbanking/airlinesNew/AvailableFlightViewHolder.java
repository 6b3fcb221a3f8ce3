/*
 * Holds the child views of one flight row, found once when the row is created so each bind can
 * reuse them without searching again. The fields are package-private and set directly by
 * AvailableFlightAdapter.
 */
package com.nornerix.microbanking.airlinesNew;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;

public class AvailableFlightViewHolder extends RecyclerView.ViewHolder {
    ImageView imageViewAirlines;
    LinearLayout layoutFlightDetail;
    TextView textViewAirlinesName;
    TextView textViewFlightTime;
    TextView textViewFlightCost;
    TextView textViewPriceBreakDown;
    TextView textViewRefundable;
    TextView textViewFareBreakDown;
    ImageButton imageButtonNext;

    /**
     * itemView is expected to come from row_airlines_flight_detail; any id missing from the passed
     * layout leaves its field null, and using that field then throws NullPointerException.
     */
    public AvailableFlightViewHolder(View itemView) {
        super(itemView);
        imageViewAirlines = (ImageView) itemView.findViewById(R.id.imageViewAirlines);
        layoutFlightDetail = (LinearLayout) itemView.findViewById(R.id.layoutFlightDetail);
        textViewAirlinesName = (TextView) itemView.findViewById(R.id.textViewAirlinesName);
        textViewFlightTime = (TextView) itemView.findViewById(R.id.textViewFlightTime);
        textViewFlightCost = (TextView) itemView.findViewById(R.id.textViewFlightCost);
        textViewPriceBreakDown = (TextView) itemView.findViewById(R.id.textViewPriceBreakDown);
        textViewRefundable = (TextView) itemView.findViewById(R.id.textViewRefundable);
        textViewFareBreakDown = (TextView) itemView.findViewById(R.id.textViewFareBreakDown);
        imageButtonNext = (ImageButton) itemView.findViewById(R.id.imageButtonNext);
    }
}
