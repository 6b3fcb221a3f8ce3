/*
 * A custom layout that shows one leg of the booked trip: origin and destination sectors, flight
 * date, departure time, and the adult and child counts. Every constructor inflates the same row
 * layout into itself and caches its child views, so either setter can be called right after
 * construction. setFlight shows the outbound leg from the request's from-sector to its to-sector.
 * setReturnFlight swaps the two, so the return leg reads from the destination back to the origin.
 * Both setters take date and time from the given Flight and the passenger counts from the request.
 */
package com.nornerix.microbanking.airlinesNew.bookingSummary;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.airlines.Flight;
import com.nornerix.microbanking.model.airlines.FlightAvailabilityRequest;

public class FlightView extends RelativeLayout {

    private LinearLayout layoutStart, layoutRight;
    LinearLayout layoutFlightTime;
    private RelativeLayout layoutFlightDetail;
    private TextView labelDeparture, labelChildren, labelAdult, labelTime;
    private ImageView iconPlane;

    /**
     * These fields are package-private, so other classes in this package can read or change the
     * shown text directly.
     */
    TextView textViewFromSectorCode, textViewFromSector, textViewToSectorCode, textViewToSector, textViewDepartureDate, textViewChildren, textViewAdult, textViewFlightTime;

    private Flight flight;

    public FlightView(Context context) {
        super(context);
        init(context, null);
    }

    public FlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FlightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * This four-argument form is limited to API 21 and up, the same as the RelativeLayout
     * constructor it calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FlightView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Inflates with attachToRoot set to false and then adds the view itself, so the row becomes a
     * single child of this RelativeLayout. initView must run before either setter, because the
     * setters write to the cached fields.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View inflatedView = layoutInflater.inflate(R.layout.row_flight_detail, this, false);
        addView(inflatedView);
        initView(inflatedView);

        // The flight time row is made visible here, whatever its visibility is in the layout file.
        layoutFlightTime.setVisibility(VISIBLE);
    }

    /**
     * Replaces every shown value, so calling it after setReturnFlight overwrites that leg.
     */
    public void setFlight(FlightAvailabilityRequest flightRequest, Flight flight) {
        this.flight = flight;
        textViewFromSectorCode.setText(flightRequest.getFrom().getSectorCode());
        textViewFromSector.setText(flightRequest.getFrom().getSectorName());
        textViewDepartureDate.setText(flight.getFlightDate());

        textViewToSectorCode.setText(flightRequest.getTo().getSectorCode());
        textViewToSector.setText(flightRequest.getTo().getSectorName());

        textViewChildren.setText(String.valueOf(flightRequest.getChildCount()));
        textViewAdult.setText(String.valueOf(flightRequest.getAdultCount()));

        textViewFlightTime.setText(flight.getDepartureTime());
    }

    /**
     * Mirrors setFlight with the sectors swapped. For a request from sector A to sector B, this
     * shows B as the origin and A as the destination, with the date and time of the arrival
     * flight.
     */
    public void setReturnFlight(FlightAvailabilityRequest flightRequest, Flight arrival) {
        this.flight = arrival;
        textViewFromSectorCode.setText(flightRequest.getTo().getSectorCode());
        textViewFromSector.setText(flightRequest.getTo().getSectorName());
        textViewDepartureDate.setText(arrival.getFlightDate());

        textViewToSectorCode.setText(flightRequest.getFrom().getSectorCode());
        textViewToSector.setText(flightRequest.getFrom().getSectorName());

        textViewChildren.setText(String.valueOf(flightRequest.getChildCount()));
        textViewAdult.setText(String.valueOf(flightRequest.getAdultCount()));

        textViewFlightTime.setText(arrival.getDepartureTime());
    }

    /**
     * Caches child views from the inflated row. If an id is missing from the layout, its field
     * stays null and the setters that use it throw.
     */
    private void initView(View v) {
        layoutFlightDetail = v.findViewById(R.id.layoutFlightDetail);
        layoutStart = v.findViewById(R.id.layoutStart);
        labelDeparture = v.findViewById(R.id.labelDeparture);
        iconPlane = v.findViewById(R.id.iconPlane);
        layoutRight = v.findViewById(R.id.layoutRight);
        labelChildren = v.findViewById(R.id.labelChildren);
        labelAdult = v.findViewById(R.id.labelAdult);
        labelTime = v.findViewById(R.id.labelTime);
        layoutFlightTime = v.findViewById(R.id.layoutFlightTime);

        textViewFromSectorCode = v.findViewById(R.id.textViewFromSectorCode);
        textViewFromSector = v.findViewById(R.id.textViewFromSector);
        textViewToSectorCode = v.findViewById(R.id.textViewToSectorCode);
        textViewToSector = v.findViewById(R.id.textViewToSector);
        textViewDepartureDate = v.findViewById(R.id.textViewDepartureDate);
        textViewChildren = v.findViewById(R.id.textViewChildren);
        textViewAdult = v.findViewById(R.id.textViewAdult);
        textViewFlightTime = v.findViewById(R.id.textViewFlightTime);
    }

}
