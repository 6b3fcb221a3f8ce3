/*
 * Shows an untitled dialog summing up a flight's price: the transaction amount, a cash-back figure
 * and the amount to pay. The Flight arrives wrapped in the arguments bundle and is unwrapped in
 * onCreate. Its values go into the views in onViewCreated, after onCreateView has looked those
 * views up. The paying amount is filled from the same total as the transaction amount, and the
 * cash-back row is hidden.
 */
package com.nornerix.microbanking.airlinesNew.flightSelection;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.airlines.Flight;

import org.parceler.Parcels;

public class FlightPriceBreakDownDialog extends DialogFragment {

    private static FlightPriceBreakDownDialog instance;
    private static final String FLIGHT = "flight";

    private Flight flight;

    TextView textViewTransactionAmount;
    LinearLayout llCashBackHolder;
    TextView textViewCashBack;
    TextView textViewPayingAmount;

    public FlightPriceBreakDownDialog() {
        // Required empty public constructor
    }

    /**
     * Puts the Flight into the arguments through Parceler so it is restored with the fragment; the
     * dialog must be made here, because onViewCreated reads flight without a null check.
     */
    public static Fragment getPriceBreakDown(Flight flight) {
        instance = new FlightPriceBreakDownDialog();
        Bundle args = new Bundle();
        args.putParcelable(FLIGHT, Parcels.wrap(flight));
        instance.setArguments(args);
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Has to be requested before the dialog's content is added, hence right after the base
        // dialog is built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.flight = Parcels.unwrap(arguments.getParcelable(FLIGHT));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_flight_price_break_down_dialog, container, false);
        this.textViewTransactionAmount = (TextView) view.findViewById(R.id.textViewTransactionAmount);
        this.llCashBackHolder = (LinearLayout) view.findViewById(R.id.llCashBackHolder);
        this.textViewCashBack = (TextView) view.findViewById(R.id.textViewCashBack);
        this.textViewPayingAmount = (TextView) view.findViewById(R.id.textViewPayingAmount);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.textViewTransactionAmount.setText(String.valueOf(this.flight.getTotalAmount()));
        this.textViewCashBack.setText(String.valueOf(this.flight.getTotalCashBack()));
        this.textViewPayingAmount.setText(String.valueOf(this.flight.getTotalAmount()));
        // The cash-back value is still written above, but its holder row is set to GONE, so it is
        // neither shown nor given space.
        this.llCashBackHolder.setVisibility(View.GONE);
    }
}
