/*
 * Shows a dialog that lists a flight's fare breakdown and a grand total. The list has adult, child
 * and infant fares for each nonzero passenger count, then fuel surcharge and fees/tax charged per
 * passenger. The flight travels in the arguments bundle through Parceler. onCreate unwraps it and
 * fills fareDescriptionList, and onViewCreated hands that list to a FlightFareAdapter and sums it
 * for the total line. The rows therefore exist before the view is built, and the flight's count
 * and price strings must parse as numbers.
 */
package com.nornerix.microbanking.airlinesNew.flightSelection;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.airlines.Flight;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class FlightFareBreakDownDialog extends DialogFragment {

    private static final String FLIGHT = "flight";
    private static final String BREAK_DOWN_TYPE = "breakDownType";
    /**
     * Breakdown type code written into the arguments under BREAK_DOWN_TYPE by
     * getFareBreakdownForFlight.
     */
    private static final int FARE = 0;

    private static Fragment instance;

    private Flight flight;
    private TextView textViewFareType;
    private TextView textViewIndividualCost;
    private TextView textViewTotalCost;

    /**
     * Rows in display order, built once in onCreate and handed by reference to the adapter in
     * onViewCreated.
     */
    private List<FlightFareDescription> fareDescriptionList;

    FlightFareAdapter flightFareAdapter;

    RecyclerView recyclerCostBreakdown;
    TextView textViewGrandTotal;

    public FlightFareBreakDownDialog() {
        // Required empty public constructor
    }

    public static Fragment getFareBreakdownForFlight(Flight flight) {
        return getNewInstance(flight, FARE);
    }

    /**
     * Arguments go into a Bundle so they are restored when the system recreates the fragment; the
     * Flight is wrapped with Parcels.wrap so it can be stored as a Parcelable.
     */
    private static Fragment getNewInstance(Flight flight, int breakDownType) {
        instance = new FlightFareBreakDownDialog();
        Bundle args = new Bundle();
        args.putParcelable(FLIGHT, Parcels.wrap(flight));
        args.putInt(BREAK_DOWN_TYPE, breakDownType);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removing the title has to be requested before the dialog's content is set, so it is done
        // right after the base dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, flight stays null and breakdownCost below fails on its first
            // access, so this dialog must be made through getFareBreakdownForFlight.
            this.flight = Parcels.unwrap(arguments.getParcelable(FLIGHT));
        }

        // A fresh list on each onCreate keeps rows from being added twice if the fragment is
        // created again.
        this.fareDescriptionList = new ArrayList<>();
        breakdownCost();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_flight_fare_breakdown, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.recyclerCostBreakdown.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        this.flightFareAdapter = new FlightFareAdapter(getContext(),fareDescriptionList);
        this.recyclerCostBreakdown.setAdapter(flightFareAdapter);
        // Shows the currency, a space and the sum; rows of 2000.0, 800.0, 300.0 and 150.0 make the
        // text end in 3250.0.
        this.textViewGrandTotal.setText(this.flight.getCurrency() +" "+getGrandTotal());
    }

    /**
     * Adds getTotalCost over all rows starting from 0.0, so an empty list yields 0.0.
     */
    private Double getGrandTotal() {
        Double total = 0D;
        for (FlightFareDescription flightFareDescription : this.fareDescriptionList) {
            total = total + flightFareDescription.getTotalCost();
        }
        return total;
    }

    /**
     * Turns the flight's string fields into rows. With adult "2", child "1", infant "0", adult
     * fare "1000", child fare "800", surcharge "100" and tax "50", totalPassenger is 3. That gives
     * rows adult 2 x 1000.0, child 1 x 800.0, fuel 3 x 100.0 and fee 3 x 50.0, and the infant row
     * is skipped. Any count or price that does not parse throws NumberFormatException.
     */
    private void breakdownCost() {
        int adult = Integer.parseInt(this.flight.getAdult());
        int child = Integer.parseInt(this.flight.getChild());
        int infant = Integer.parseInt(this.flight.getInfant());

        int totalPassenger = adult + child + infant;

        if (adult > 0) {

            FlightFareDescription adultFare = new FlightFareDescription();
            adultFare.setDescriptions(getString(R.string.adult_fare));
            adultFare.setRate(Double.parseDouble(this.flight.getAdultFare()));
            adultFare.setQuantity(adult);
            this.fareDescriptionList.add(adultFare);
        }

        if (child > 0) {

            FlightFareDescription childFare = new FlightFareDescription();
            childFare.setDescriptions(getString(R.string.child_fare));
            childFare.setRate(Double.parseDouble(this.flight.getChildFare()));
            childFare.setQuantity(child);
            this.fareDescriptionList.add(childFare);
        }

        if (infant > 0) {
            FlightFareDescription infantFare = new FlightFareDescription();
            infantFare.setDescriptions(getString(R.string.infant_fare));
            infantFare.setRate(Double.parseDouble(this.flight.getInfantFare()));
            infantFare.setQuantity(infant);
            this.fareDescriptionList.add(infantFare);
        }
        // The surcharge and fee rows are always added, even when totalPassenger is 0, and are
        // charged once for every passenger, infants included.
        FlightFareDescription fuelSurcharge = new FlightFareDescription();
        fuelSurcharge.setDescriptions(getString(R.string.fuel_surcharge));
        fuelSurcharge.setRate(Double.parseDouble(this.flight.getFuelSurcharge()));
        fuelSurcharge.setQuantity(totalPassenger);
        this.fareDescriptionList.add(fuelSurcharge);

        FlightFareDescription fee = new FlightFareDescription();
        fee.setDescriptions(getString(R.string.fee_n_tax));
        fee.setRate(Double.parseDouble(this.flight.getTax()));
        fee.setQuantity(totalPassenger);
        this.fareDescriptionList.add(fee);


    }

    /**
     * Looks up the layout's views; recyclerCostBreakdown and textViewGrandTotal are filled in
     * onViewCreated, which runs after onCreateView.
     */
    private void initView(View view) {
        this.textViewFareType = (TextView) view.findViewById(R.id.textViewFareType);
        this.textViewIndividualCost = (TextView) view.findViewById(R.id.textViewIndividualCost);
        this.textViewTotalCost = (TextView) view.findViewById(R.id.textViewTotalCost);
        this.recyclerCostBreakdown = (RecyclerView) view.findViewById(R.id.recyclerCostBreakdown);
        this.textViewGrandTotal = (TextView) view.findViewById(R.id.textViewGrandTotal);
    }

    /**
     * One breakdown line: a label, a per-unit rate and a quantity. As a non-static inner class,
     * each instance holds a reference to its dialog.
     */
    public class FlightFareDescription {
        private String descriptions;
        private Double rate;
        private Integer quantity;

        public String getDescriptions() {
            return descriptions;
        }

        public void setDescriptions(String descriptions) {
            this.descriptions = descriptions;
        }

        public Double getRate() {
            return rate;
        }

        public void setRate(Double rate) {
            this.rate = rate;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }
        /**
         * Unboxes both fields, so calling it before setRate and setQuantity throws
         * NullPointerException; breakdownCost sets both on every row it adds.
         */
        public Double getTotalCost(){
            return quantity * rate;
        }
    }
}
