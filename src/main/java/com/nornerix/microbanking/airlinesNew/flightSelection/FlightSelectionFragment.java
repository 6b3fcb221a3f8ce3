/*
 * Lets the user pick one flight for the departure or the return leg of a search, showing the
 * route, travel date and passenger counts above a list of available flights. Factory methods pack
 * the search request, the availability result and a leg code into the arguments. onCreate unwraps
 * them and builds an AvailableFlightAdapter on the outbound or inbound list, which onViewCreated
 * attaches to the RecyclerView. Taps come back through the OnFlightSelectionListener methods: a
 * selection goes to the host activity, which must implement FlightSelectionInteraction, and
 * breakdown requests open fare or price dialogs as child fragments.
 */
package com.nornerix.microbanking.airlinesNew.flightSelection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.airlinesNew.AvailableFlightAdapter;
import com.nornerix.microbanking.model.airlines.AirlinesSector;
import com.nornerix.microbanking.model.airlines.Flight;
import com.nornerix.microbanking.model.airlines.FlightAvailability;
import com.nornerix.microbanking.model.airlines.FlightAvailabilityRequest;

import java.text.SimpleDateFormat;

import org.parceler.Parcels;

public class FlightSelectionFragment extends Fragment implements AvailableFlightAdapter.OnFlightSelectionListener {

    private static final String FLIGHT_TYPE = "flightType";

    /**
     * Leg codes stored under FLIGHT_TYPE; they decide which flight list, which route direction,
     * which date and which screen title this fragment uses.
     */
    private static final int DEPARTURE = 1;
    private static final int RETURN = 2;

    /**
     * Read from the arguments in onCreate; stays 0 when no arguments were given, which matches
     * neither leg code.
     */
    private int flightType;

    private static Fragment instance;

    /**
     * The host activity, set in onAttach and cleared in onDetach so the fragment keeps no
     * reference to an activity it has left.
     */
    private FlightSelectionInteraction listener;

    private RelativeLayout layoutFlightDetail;

    private LinearLayout layoutStart;
    private TextView textViewFromSectorCode;
    private TextView textViewFromSector;
    private TextView labelDeparture;
    private TextView textViewDepartureDate;

    private ImageView iconPlane;

    private LinearLayout layoutRight;
    private TextView textViewToSectorCode;
    private TextView textViewToSector;
    private TextView labelChildren;
    private TextView textViewChildren;
    private TextView labelAdult;
    private TextView textViewAdult;

    private LinearLayout layoutFlightTime;
    private TextView labelTime;
    private TextView textViewFlightTime;
    private RecyclerView recyclerFlightList;

    private FlightAvailabilityRequest flightRequest;
    private FlightAvailability flightAvailability;
    private AvailableFlightAdapter availableFlightAdapter;

    public FlightSelectionFragment() {
        // Required empty public constructor
    }

    /**
     * Used by both leg factories; a Bundle passed here must carry the three keys onCreate reads.
     */
    public static Fragment getNewInstance(Bundle arguments) {
        instance = new FlightSelectionFragment();
        instance.setArguments(arguments);
        return instance;
    }

    /**
     * The request and availability are wrapped with Parceler so the fragment can be rebuilt from
     * its arguments; the "flightRequest" and "flightAvailability" keys must match those read in
     * onCreate.
     */
    public static Fragment getDepartureInstance(FlightAvailabilityRequest flightRequest, FlightAvailability flightAvailability) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("flightRequest", Parcels.wrap(flightRequest));
        arguments.putParcelable("flightAvailability", Parcels.wrap(flightAvailability));
        arguments.putInt(FLIGHT_TYPE, DEPARTURE);
        return getNewInstance(arguments);
    }

    /**
     * Differs from the departure factory only in the RETURN code, which switches the list to
     * inbound flights and swaps the displayed route and date.
     */
    public static Fragment getReturnInstance(FlightAvailabilityRequest flightRequest, FlightAvailability flightAvailability) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("flightRequest", Parcels.wrap(flightRequest));
        arguments.putParcelable("flightAvailability", Parcels.wrap(flightAvailability));
        arguments.putInt(FLIGHT_TYPE, RETURN);
        return getNewInstance(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();

        if (arguments != null) {
            this.flightRequest = Parcels.unwrap(arguments.getParcelable("flightRequest"));
            this.flightAvailability = Parcels.unwrap(arguments.getParcelable("flightAvailability"));
            this.flightType = arguments.getInt(FLIGHT_TYPE);
        }

        // Only DEPARTURE picks the outbound list; any other value, including 0 from missing
        // arguments, picks the inbound list. flightAvailability and the chosen leg must be
        // non-null or this throws NullPointerException. Building the adapter here, not in
        // onViewCreated, lets a recreated view reuse the same adapter.
        this.availableFlightAdapter = new AvailableFlightAdapter(getContext(),
                (flightType == DEPARTURE ? flightAvailability.getOutbound() : flightAvailability.getInbound()).getFlights(), this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_flight_selection, container, false);
        initView(view);
        return view;
    }

    /**
     * Binds every view field; only the sector, date, passenger count and list views are filled
     * later in onViewCreated.
     */
    private void initView(View view) {
        this.layoutFlightDetail = (RelativeLayout) view.findViewById(R.id.layoutFlightDetail);

        this.layoutStart = (LinearLayout) view.findViewById(R.id.layoutStart);
        this.textViewFromSectorCode = (TextView) view.findViewById(R.id.textViewFromSectorCode);
        this.textViewFromSector = (TextView) view.findViewById(R.id.textViewFromSector);
        this.labelDeparture = (TextView) view.findViewById(R.id.labelDeparture);
        this.textViewDepartureDate = (TextView) view.findViewById(R.id.textViewDepartureDate);

        this.iconPlane = (ImageView) view.findViewById(R.id.iconPlane);

        this.layoutRight = (LinearLayout) view.findViewById(R.id.layoutRight);
        this.textViewToSectorCode = (TextView) view.findViewById(R.id.textViewToSectorCode);
        this.textViewToSector = (TextView) view.findViewById(R.id.textViewToSector);
        this.labelChildren = (TextView) view.findViewById(R.id.labelChildren);
        this.textViewChildren = (TextView) view.findViewById(R.id.textViewChildren);
        this.labelAdult = (TextView) view.findViewById(R.id.labelAdult);
        this.textViewAdult = (TextView) view.findViewById(R.id.textViewAdult);

        this.layoutFlightTime = (LinearLayout) view.findViewById(R.id.layoutFlightTime);
        this.labelTime = (TextView) view.findViewById(R.id.labelTime);
        this.textViewFlightTime = (TextView) view.findViewById(R.id.textViewFlightTime);

        this.recyclerFlightList = (RecyclerView) view.findViewById(R.id.recyclerFlightList);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The pattern gives a two-digit day, the full month name in the default locale, a comma
        // and a four-digit year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM, yyyy");

        // The return leg flies back, from the request's To sector to its From, on the arrival date.
        AirlinesSector from = flightType == RETURN ? flightRequest.getTo() : flightRequest.getFrom();
        AirlinesSector to = flightType == RETURN ? flightRequest.getFrom() : flightRequest.getTo();
        this.textViewFromSectorCode.setText(from.getSectorCode());
        this.textViewFromSector.setText(from.getSectorName());
        this.textViewDepartureDate.setText(dateFormat.format(flightType == RETURN ? flightRequest.getArrivalDate() : flightRequest.getDepartureDate()));

        this.textViewToSectorCode.setText(to.getSectorCode());
        this.textViewToSector.setText(to.getSectorName());
        // Counts come from the search request, not from any flight in the list; infants are not
        // shown here.
        this.textViewChildren.setText(String.valueOf(flightRequest.getChildCount()));
        this.textViewAdult.setText(String.valueOf(flightRequest.getAdultCount()));

        this.recyclerFlightList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        this.recyclerFlightList.setAdapter(availableFlightAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it comes back when the user returns to this leg; a
        // flightType matching neither code leaves the title as it was.
        switch (flightType) {
            case DEPARTURE:
                getActivity().setTitle(getString(R.string.select_departure));
                break;
            case RETURN:
                getActivity().setTitle(getString(R.string.select_return));
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host cannot receive selections, rather than later on a
        // null listener.
        if (context instanceof FlightSelectionInteraction) {
            this.listener = (FlightSelectionInteraction) context;
        } else {
            throw new IllegalStateException("Implement FlightSelectionInteraction first.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onFlightSelected(Flight flight) {
        // Sends the tapped flight to the host method for this leg; a flightType matching neither
        // code drops the selection. listener is non-null only between onAttach and onDetach.
        switch (flightType) {
            case DEPARTURE:
                this.listener.onDepartureFlightSelected(flight);
                break;
            case RETURN:
                this.listener.onReturnFlightSelected(flight);
        }
    }

    @Override
    public void showFareBreakDown(Flight flight) {
        // The cast holds because the factory always returns a new FlightFareBreakDownDialog; the
        // child fragment manager ties the dialog to this fragment, under the given tag.
        FlightFareBreakDownDialog flightFareBreakDownDialog = (FlightFareBreakDownDialog) FlightFareBreakDownDialog.getFareBreakdownForFlight(flight);
        flightFareBreakDownDialog.show(getChildFragmentManager(), "flightFareDetail");
    }

    @Override
    public void showPriceBreakDown(Flight flight) {
        // Same pattern as the fare dialog, with its own tag in the child fragment manager.
        FlightPriceBreakDownDialog priceBreakDownDialog = (FlightPriceBreakDownDialog) FlightPriceBreakDownDialog.getPriceBreakDown(flight);
        priceBreakDownDialog.show(getChildFragmentManager(), "flightPriceDetail");
    }

    /**
     * Implemented by the host activity; one of these is called per selection, depending on the leg
     * this fragment shows.
     */
    public interface FlightSelectionInteraction {

        void onDepartureFlightSelected(Flight flight);

        void onReturnFlightSelected(Flight flight);
    }
}
