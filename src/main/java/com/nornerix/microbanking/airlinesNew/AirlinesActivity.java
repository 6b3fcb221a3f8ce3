/*
 * Runs the airline booking flow as a series of fragments in one container, keeping each step's
 * result in fields that later steps pass on. It opens on departure flight selection, using the
 * service, request and availability unwrapped from the intent. A departure choice either goes
 * straight to reservation or to return flight selection, depending on the request's flight type.
 * Reservation goes through the presenter, whose result opens passenger details, then the booking
 * summary, then the booking response. The activity is also the presenter's view, so progress,
 * errors and session expiry come back through the view methods below.
 */
package com.nornerix.microbanking.airlinesNew;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.airlinesNew.bookingResponse.BookingResponseFragment;
import com.nornerix.microbanking.airlinesNew.bookingSummary.BookingSummaryFragment;
import com.nornerix.microbanking.airlinesNew.flightSelection.FlightSelectionFragment;
import com.nornerix.microbanking.airlinesNew.passengerDetail.PassengerDetailFragment;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.model.airlines.AirlineTickeIssueResponse;
import com.nornerix.microbanking.model.airlines.Flight;
import com.nornerix.microbanking.model.airlines.FlightAvailability;
import com.nornerix.microbanking.model.airlines.FlightAvailabilityRequest;
import com.nornerix.microbanking.model.airlines.PassengerDetail;
import com.nornerix.microbanking.model.airlines.ReservedFlightDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Utility;

import java.util.List;

import org.parceler.Parcels;

public class AirlinesActivity extends BaseActivity implements FlightSelectionFragment.FlightSelectionInteraction, PassengerDetailFragment.OnPassengerDetailAdd, AirlinesActivityContract.View, BookingSummaryFragment.OnFlightBookListener {

    /**
     * Intent extra keys; each value must be a Parcels-wrapped object, since onCreate unwraps all
     * three.
     */
    public static final String FLIGHT_REQUEST = "flightRequest";
    public static final String FLIGHT_AVAILABILITY = "flightAvailability";
    public static final String SERVICE = "service";

    Toolbar toolbar;
    FrameLayout flContent;
    List<Flight> unsortedflight;

    /**
     * Set by the presenter's constructor through setPresenter, not by any assignment in onCreate.
     */
    private AirlinesActivityContract.Presenter presenter;
    private ProgressDialog progressDialog;
    private FlightAvailabilityRequest flightRequest;
    private FlightAvailability flightAvailability;
    private Flight departure, arrival;
    private PassengerDetail passengerDetail;
    private ReservedFlightDetail reservedFlightDetail;
    private ServiceDetail paymentService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airlines);
        flContent = (FrameLayout) findViewById(R.id.flContent);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        DaoSession daoSession = ((MoboScanApplication) getApplication()).getDaoSession();
        // The presenter registers itself through setPresenter while it is built, so this must run
        // before presenter is used on the next line; the returned object does not need to be kept.
        new AirlinesActivityPresenter(this, this, daoSession);
        presenter.initToolbar();
        presenter.initViews();

        // Without extras the three fields stay null and are passed on as null to the first
        // fragment.
        Bundle flightData = getIntent().getExtras();
        if (flightData != null) {
            paymentService = Parcels.unwrap(flightData.getParcelable(SERVICE));
            flightRequest = Parcels.unwrap(flightData.getParcelable(FLIGHT_REQUEST));
            flightAvailability = Parcels.unwrap(flightData.getParcelable(FLIGHT_AVAILABILITY));
        }

        // The first screen is not added to the back stack, so back on it leaves the activity,
        // while each later screen pops back one step.
        replaceContent(flContent.getId(), FlightSelectionFragment.getDepartureInstance(flightRequest, flightAvailability), false);
    }

    @Override
    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }


    @Override
    public void onDepartureFlightSelected(Flight flight) {
        this.departure = flight;
        // For type "O" only the departure flight is reserved and arrival stays null; any other
        // type first asks for a return flight from the same availability data.
        if (flightRequest.getFlightType().equals("O"))
            reserveFlights();
        else
            replaceContent(flContent.getId(), FlightSelectionFragment.getReturnInstance(flightRequest, flightAvailability), true);
    }

    private void reserveFlights() {
        // arrival is null when no return flight was chosen; the model then sends an empty return
        // id and adds nothing for it to the amount and cashback.
        presenter.reserveFlight(paymentService, this.departure, this.arrival);
    }

    @Override
    public void onReturnFlightSelected(Flight flight) {
        this.arrival = flight;
        reserveFlights();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like back, returning to the previous booking step.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAddPassengerDetail(PassengerDetail passengerDetail) {
        this.passengerDetail = passengerDetail;
        // Combines every stored step: the request, the passenger just entered, both flights, and
        // the reservation kept since onFlightReservationSuccess.
        replaceContent(flContent.getId(), BookingSummaryFragment.confirmBookingInstance(flightRequest, this.passengerDetail, departure, arrival, reservedFlightDetail), true);
    }

    @Override
    public void setPresenter(AirlinesActivityContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        // Only a true flag marks the token expired and shows the lock screen once the dialog
        // closes; false does nothing.
        if (showLockScreen) {
            new TmkSharedPreferences(this).setTokenExpired(true);
            MaterialDialog md = Utility.showInfoDialog(this, "Session Expired", "Your session has expired. Please login again to continue.");
            md.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        showLockScreen(getClass().getSimpleName());
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void clearFields() {

    }

    @Override
    public void showProgress(String title, String msg) {
        // A new dialog is made on each call, and hideProgress dismisses only the most recent one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    @Override
    public void showErrorMsg(String title, String errorMessage) {
        Utility.showInfoDialog(this, title, errorMessage);
    }

    @Override
    public void showSuccessSms(String msg) {

    }

    @Override
    public void hideProgress() {
        // The null check covers a hide that comes before any show.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onFlightReservationFailed(String errorMessage) {
        showErrorMsg("Error", errorMessage);
    }

    @Override
    public void onFlightReservationSuccess(ReservedFlightDetail reservedFlightDetail) {
        // The reservation is kept here because the booking summary is only built after passenger
        // details are entered.
        this.reservedFlightDetail = reservedFlightDetail;
        replaceContent(flContent.getId(), PassengerDetailFragment.getNewInstance(flightRequest), true);
    }

    @Override
    public void onLoginRequired() {
        // Same session-expiry steps as accessTokenFailed(true), without the try-catch around the
        // lock screen call.
        new TmkSharedPreferences(this).setTokenExpired(true);
        MaterialDialog md = Utility.showInfoDialog(this, "Session Expired", "Your session has expired. Please login again to continue.");
        md.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showLockScreen(getClass().getSimpleName());
            }
        });
    }

    public ServiceDetail getPaymentService() {
        return paymentService;
    }

    @Override
    public void onFlightBookingComplete(AirlineTickeIssueResponse response) {
        replaceContent(flContent.getId(), BookingResponseFragment.getNewInstance(paymentService, response), true);
    }

    /**
     * Tags and back-stack names both use the fragment's simple class name, so the departure and
     * return selection screens share one tag.
     */
    protected void replaceContent(int containerID, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction().replace(containerID, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack)
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    @Override
    public void showBalanceNotEnough() {

    }
}
