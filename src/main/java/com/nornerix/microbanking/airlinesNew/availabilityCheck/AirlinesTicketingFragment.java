/*
 * Collects an airline flight search: trip type, departure and optional return dates, passenger
 * counts, origin and destination sectors, and nationality. The presenter is created in onCreate,
 * is asked for form data once the view exists, and answers through callbacks that fill the sector
 * and nationality spinners. Spinner and date-picker listeners write the user's choices into
 * fields, and doOnProceed checks those fields in a fixed order before building a
 * FlightAvailabilityRequest for the presenter. Results and access-token failures are passed on to
 * the host activity through AirlinesTicketingListener.
 */
package com.nornerix.microbanking.airlinesNew.availabilityCheck;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.custom.MahalaxmiClickToSelectView;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.model.airlines.AirlinesNationality;
import com.nornerix.microbanking.model.airlines.AirlinesSector;
import com.nornerix.microbanking.model.airlines.FlightAvailability;
import com.nornerix.microbanking.model.airlines.FlightAvailabilityRequest;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.utilities.Utility;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.parceler.Parcels;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AirlinesTicketingFragment#airlinesTicketingInstance} factory method to
 * create an instance of this fragment.
 */
public class AirlinesTicketingFragment extends Fragment implements AirlinesTicketingContract.View {

    private static final String TAG = "AirlinesTicketing";
    /**
     * Bundle key under which the factory stores the Parceler-wrapped service and onCreate reads it
     * back.
     */
    private static final String SERVICE = "service";

    /**
     * Assigned by setPresenter while the presenter is constructed in onCreate; every click handler
     * and callback that calls presenter depends on that having happened first.
     */
    private AirlinesTicketingContract.Presenter presenter;

    /**
     * Holds the fragment most recently built by the factory; each call to
     * airlinesTicketingInstance overwrites it.
     */
    private static AirlinesTicketingFragment instance;

    /**
     * Unwrapped from the arguments in onCreate. onCreateView and initViews read it without a null
     * check, so the fragment expects to be created through airlinesTicketingInstance.
     */
    private ServiceDetail service;

    SimpleDraweeView txnLogoIV;

    AppCompatCheckBox cbFavourite;

    ImageButton ibInfo;

    RadioGroup radioGroupFlightMode;

    private AppCompatRadioButton radioButtonOneWay;

    private AppCompatRadioButton radioButtonRoundTrip;

    MahalaxmiClickToSelectView compoundDepartureDate;

    MahalaxmiClickToSelectView compoundArrivalDate;

    MaterialSpinner compoundSpinnerFromCity;

    MaterialSpinner compoundSpinnerToCity;

    MaterialSpinner compoundSpinnerAdults;

    MaterialSpinner compoundSpinnerChildren;

    MaterialSpinner compoundSpinnerNationality;

    Button buttonProceed;


    TextView tvCategoryname;

    /**
     * Parts of the default departure date, taken from Calendar, so mMonth is zero-based.
     */
    private int mYear, mMonth, mDay;
    /**
     * Starts as tomorrow in onCreateView and is replaced whenever a departure date is picked.
     */
    private Date departureDate;
    /**
     * Stays null until a date is picked in the arrival picker; doOnProceed requires it only for
     * round trips.
     */
    private Date arrivalDate;

    private ProgressDialog progressDialog;

    /**
     * Current spinner choices; null means no valid item is selected, and doOnProceed stops on any
     * null.
     */
    private AirlinesNationality nationality;
    private final List<AirlinesNationality> nationalityList = new ArrayList<>();

    private AirlinesSector fromSector;
    private AirlinesSector toSector;
    private List<AirlinesSector> airlinesSectorList = new ArrayList<>();

    private DaoSession daoSession;
    /**
     * Passenger counts kept as the text of the chosen array item. They stay empty until a spinner
     * selection event sets them, and doOnProceed treats empty as missing.
     */
    private String adult = "";
    private String child = "";

    /**
     * Set in onAttach only when the host activity implements the interface; otherwise it stays
     * null.
     */
    private AirlinesTicketingListener listener;

    /**
     * Implemented by the host activity: loginRequired is called on an access-token failure, and
     * onAvailableFlightsRetrieved carries the service, request and response onward.
     */
    public interface AirlinesTicketingListener {
        void loginRequired();

        void onAvailableFlightsRetrieved(ServiceDetail service, FlightAvailabilityRequest requestAvailability, FlightAvailability response);
    }

    /**
     * Wraps the service with Parceler so that it fits in the argument Bundle; onCreate unwraps it
     * again under the same key.
     */
    public static Fragment airlinesTicketingInstance(ServiceDetail service) {
        instance = new AirlinesTicketingFragment();
        Bundle bundle = new Bundle();
        Parcelable wrappedService = Parcels.wrap(service);
        bundle.putParcelable(SERVICE, wrappedService);
        instance.setArguments(bundle);
        return instance;
    }

    public AirlinesTicketingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Parcelable wrappedService = bundle.getParcelable(SERVICE);
            this.service = Parcels.unwrap(wrappedService);
        }
        // The application context must be a MoboScanApplication for this cast to succeed; the
        // session it supplies is handed to the presenter.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();

        // the presenter registers itself through setPresenter
        new AirlinesTicketingPresenter(getContext(), this, daoSession);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_airlines_ticketing, container, false);
        txnLogoIV = view.findViewById(R.id.txnLogoIV);
        cbFavourite = view.findViewById(R.id.cbFavourite);
        ibInfo = view.findViewById(R.id.ibInfo);
        radioGroupFlightMode = view.findViewById(R.id.radioGroupFlightMode);
        radioButtonOneWay = view.findViewById(R.id.radioButtonOneWay);
        radioButtonRoundTrip = view.findViewById(R.id.radioButtonRoundTrip);
        compoundDepartureDate = view.findViewById(R.id.compoundDepartureDate);
        compoundArrivalDate = view.findViewById(R.id.compoundArrivalDate);
        compoundSpinnerFromCity = view.findViewById(R.id.compoundSpinnerFromCity);
        compoundSpinnerToCity = view.findViewById(R.id.compoundSpinnerToCity);
        compoundSpinnerAdults = view.findViewById(R.id.compoundSpinnerAdults);
        compoundSpinnerChildren = view.findViewById(R.id.compoundSpinnerChildren);
        compoundSpinnerNationality = view.findViewById(R.id.compoundSpinnerNationality);
        buttonProceed = view.findViewById(R.id.buttonProceed);

        tvCategoryname = view.findViewById(R.id.tvcategoryname);
        tvCategoryname.setText(String.format(getString(R.string.hello_1_s), service.getService()));

//        populate departure date field with tomorrow's date initially
        final Calendar c = Calendar.getInstance();
        // Adding one day moves the default to tomorrow, and Calendar carries the change across
        // month and year ends.
        c.add(Calendar.DAY_OF_YEAR, 1);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // Calendar months count from zero, so the text adds one: a month index of 0 with day 5
        // shows as year/1/5.
        compoundDepartureDate.setContentText(mYear + "/" + (mMonth + 1) + "/" + mDay, R.color.textColorBlack);
        this.departureDate = c.getTime();
        compoundDepartureDate.showLabel(true);
        compoundDepartureDate.showError(false);

        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // One-way disables the arrival field and resets it to its placeholder text. Round trip
        // only re-enables the field and does not clear arrivalDate.
        radioGroupFlightMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioButtonOneWay) {
                    compoundArrivalDate.setEnabled(false);
                    compoundArrivalDate.setContentText(getString(R.string.arrival_date), R.color.secondaryText);
                    compoundArrivalDate.showLabel(false);
                } else if (checkedId == R.id.radioButtonRoundTrip) {
                    compoundArrivalDate.setEnabled(true);
                }
            }
        });
        // Form data is requested only after initViews and the radio listener are in place, so the
        // presenter's callbacks find the views ready.
        presenter.onListARSFormData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken from the hosting context; a host without the interface only gets a
        // log line.
        if (context instanceof AirlinesTicketingListener) {
            this.listener = (AirlinesTicketingListener) context;
        } else {
            Log.i(TAG, " implement listener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title uses the service name, and is skipped when no service arrived in the
        // arguments.
        if (this.service != null) {
            getActivity().setTitle(service.getService());
        }
    }

    @Override
    public void setPresenter(AirlinesTicketingContract.Presenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        cbFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = cbFavourite.isChecked();
                // The checkbox has already toggled when the click fires, so isChecked is the new
                // state that the presenter should store.
                presenter.setFavourite(service, isChecked);

            }
        });

        ibInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (service != null) {
                    String instruction = service.getInstructions();
                    // The heading is the lower-cased service name followed by " Instructions".
                    String heading = service.getService().toLowerCase() + " Instructions";
                    Utility.showInfoDialog(getContext(), heading, instruction);
                }
            }
        });

        compoundDepartureDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker callback stores the date and updates the field's text; the listener
                // itself does no validation.
                Utility.showDatePickerDialog(getFragmentManager(),
                        "DepartureDate", new Utility.DatePickerFragment.DateSelectionCallback() {
                            @Override
                            public void onDateSet(int year, int month, int day) {
                                Calendar calendar = Calendar.getInstance();
                                // set changes only year, month and day, so the stored Date keeps
                                // the current time of day.
                                calendar.set(year, month, day);
                                departureDate = calendar.getTime();
                                compoundDepartureDate.setContentText(year + "/" + (month + 1) + "/" + day, R.color.textColorBlack);
                                compoundDepartureDate.showLabel(true);
                                compoundDepartureDate.showError(false);
                            }
                        });

            }
        });

        compoundArrivalDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showDatePickerDialog(getFragmentManager(), "ArrivalDate", new Utility.DatePickerFragment.DateSelectionCallback() {
                    @Override
                    public void onDateSet(int year, int month, int day) {
                        // The arrival date is built the same way as the departure date, so both
                        // carry a time of day when compared in doOnProceed.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, month, day);
                        arrivalDate = calendar.getTime();
                        compoundArrivalDate.setContentText(year + "/" + (month + 1) + "/" + day, R.color.textColorBlack);
                        compoundArrivalDate.showLabel(true);
                        compoundArrivalDate.showError(false);
                    }
                });
            }
        });

        buttonProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOnProceed();
            }
        });

        // The icon is loaded from the server's service-icon path, using the icon name stored on
        // the service.
        Uri uri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + service.getIcon());
        txnLogoIV.setImageURI(uri);
        cbFavourite.setChecked(service.isFavourite());

        String[] adultNumberArray = getResources().getStringArray(R.array.adultNumberArray);
        final List<String> adultList = Arrays.asList(adultNumberArray);

        ArrayAdapter<String> adultsArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.row_spinner_text, adultList);
        compoundSpinnerAdults.setAdapter(adultsArrayAdapter);
        // The list starts with its second entry selected; the listener stores a count only when a
        // selection event arrives.
        compoundSpinnerAdults.setSelection(1);
        compoundSpinnerAdults.setHint("Adults");

        compoundSpinnerAdults.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // A negative position is treated as no choice and clears the count, which makes
                // doOnProceed reject it.
                if (i >= 0) {
                    adult = adultList.get(i);
                } else {
                    adult = "";
                }
                compoundSpinnerAdults.setError(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        String[] childNumberArray = getResources().getStringArray(R.array.childNumberArray);
        final List<String> childList = Arrays.asList(childNumberArray);

        // The adapter gets the array while the listener reads childList; Arrays.asList is a view
        // of that same array, so the positions match.
        ArrayAdapter<String> childArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.row_spinner_text, childNumberArray);
        compoundSpinnerChildren.setAdapter(childArrayAdapter);
        compoundSpinnerChildren.setSelection(1);
        compoundSpinnerChildren.setHint("Children");

        compoundSpinnerChildren.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                if (i >= 0) {
                    child = childList.get(i);
                } else {
                    child = "";
                }
                compoundSpinnerChildren.setError(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The arrival picker starts disabled; the radio listener enables it only when round trip
        // is chosen.
        compoundArrivalDate.setEnabled(false);
    }

    /**
     * Checks run in a fixed order, and the first failing check marks its own field and returns.
     * The user therefore sees one error at a time, and nothing reaches the presenter until every
     * check passes.
     */
    private void doOnProceed() {
        if (departureDate == null) {
            compoundDepartureDate.showError(true);
            return;
        }

        // An arrival date is required only for round trips. It must fall strictly after the
        // departure instant, so an equal instant is rejected too.
        if (radioGroupFlightMode.getCheckedRadioButtonId() == R.id.radioButtonRoundTrip) {
            if (arrivalDate == null) {
                compoundArrivalDate.setError(getString(R.string.arrival_date_err));
                compoundArrivalDate.showError(true);
                return;
            } else if (!arrivalDate.after(departureDate)) {
                compoundArrivalDate.setError("Arrival date is before Departure date");
                compoundArrivalDate.showError(true);
                return;
            }
        }


        // Empty counts mean no selection event has stored a value yet.
        if (adult.isEmpty()) {
            compoundSpinnerAdults.setError(R.string.adults_err);
            return;


        }

        if (child.isEmpty()) {
            compoundSpinnerChildren.setError(R.string.child_err);
            return;
        }

        if (fromSector == null) {

            compoundSpinnerFromCity.setError(R.string.from_city_err);
            return;

        }

        if (toSector == null) {
            compoundSpinnerToCity.setError(R.string.from_city_err);
            return;
        }

        if (nationality == null) {
            compoundSpinnerNationality.setError(R.string.nationality_err);
            return;
        }

        FlightAvailabilityRequest request = new FlightAvailabilityRequest();
        request.setPaymentService(service);
        // The trip is "O" when the checked button is the group's first child and "R" otherwise, so
        // this depends on the layout order of the radio buttons.
        request.setFlightType((radioGroupFlightMode.getCheckedRadioButtonId() == radioGroupFlightMode.getChildAt(0).getId() ? "O" : "R"));
        request.setDepartureDate(departureDate);
        // arrivalDate is sent as it stands; for a one-way trip it is null unless an arrival date
        // was picked earlier.
        request.setArrivalDate(arrivalDate);
        request.setFrom(fromSector);
        request.setTo(toSector);
        request.setAdultCount(adult);
        request.setChildCount(child);
        request.setNationality(nationality);
        // The presenter performs the lookup and reports back through onAvailableFlightsRetrieved
        // or the error and progress callbacks.
        presenter.checkAvailableFlights(request);
    }

    @Override
    public void accessTokenFailed(boolean isTokenExpired) {
        // isTokenExpired is ignored; any token failure asks the host to log in, if a host listener
        // exists.
        if (listener != null) {
            listener.loginRequired();
        }
    }

    @Override
    public void clearFields() {

    }

    @Override
    public void showProgress(String title, String msg) {
        // A new dialog is created on each call and replaces the reference, so hideProgress
        // dismisses only the most recent one.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    @Override
    public void showErrorMsg(String title, String errorMessage) {
        Utility.showInfoDialog(getContext(), title, errorMessage);
    }

    @Override
    public void showSuccessSms(String msg) {

    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onARSNationalityListRetrieved(List<AirlinesNationality> detail) {
        // The final list is refilled in place, so the adapter and the selection listener both
        // index into the same entries.
        nationalityList.clear();
        nationalityList.addAll(detail);
        ARSNationalitySpinnerAdapter adapter = new ARSNationalitySpinnerAdapter(getContext(), R.layout.row_spinner_text, nationalityList);
        compoundSpinnerNationality.setAdapter(adapter);
        // Position 1 is preselected; nationality is set only when the listener reports a
        // selection.
        compoundSpinnerNationality.setSelection(1);
        compoundSpinnerNationality.setHint("Nationality");

        compoundSpinnerNationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                if (i >= 0) {
                    // The position is used directly as an index into nationalityList; a negative
                    // position clears the choice.
                    nationality = nationalityList.get(i);
                } else {
                    nationality = null;
                }
                compoundSpinnerNationality.setError(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onARSSectorCodeListRetrieved(List<AirlinesSector> airlinesSectorList) {
        // A fresh list replaces the field, so the clear before addAll has nothing to remove. Both
        // listeners read the field through the outer instance, so they see this list.
        this.airlinesSectorList = new ArrayList<>();
        this.airlinesSectorList.clear();
        this.airlinesSectorList.addAll(airlinesSectorList);
        ARSSectorSpinnerAdapter adapter = new ARSSectorSpinnerAdapter(getContext(), R.layout.row_spinner_text, this.airlinesSectorList);
        compoundSpinnerFromCity.setAdapter(adapter);
        // The from and to spinners start at different fixed positions of the same sector list.
        compoundSpinnerFromCity.setSelection(3);

        compoundSpinnerFromCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                if (i >= 0) {
                    fromSector = AirlinesTicketingFragment.this.airlinesSectorList.get(i);
                } else {
                    fromSector = null;
                }
                compoundSpinnerFromCity.setError(null);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // One adapter backs both city spinners, so the same position maps to the same sector in
        // either one.
        compoundSpinnerToCity.setAdapter(adapter);
        compoundSpinnerToCity.setSelection(7);

        compoundSpinnerToCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                if (i >= 0) {
                    toSector = AirlinesTicketingFragment.this.airlinesSectorList.get(i);
                } else {
                    toSector = null;
                }
                compoundSpinnerToCity.setError(null);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onAvailableFlightsRetrieved(FlightAvailabilityRequest requestAvailability, FlightAvailability response) {
        // listener is called without a null check, so results are delivered only when the host
        // implements AirlinesTicketingListener.
        listener.onAvailableFlightsRetrieved(service, requestAvailability, response);
    }

    @Override
    public void showNationalityFailure(final String errorCode, String message) {
        // errorCode and message are not shown; Retry repeats the form-data request, and Cancel
        // closes the dialog and leaves the screen through the activity's back handling.
        Utility.showAirlineDialog(getActivity(), "Alert", "Unable to get form data. Please try again.", "Retry", "Cancel", new Utility.DialogInteractionListener() {
            @Override
            public void onPositiveButtonClicked(MaterialDialog dialog) {
                presenter.onListARSFormData();
            }

            @Override
            public void onNegativeButtonClicked(MaterialDialog dialog) {
                dialog.dismiss();
                getActivity().onBackPressed();
            }
        });
    }
}
