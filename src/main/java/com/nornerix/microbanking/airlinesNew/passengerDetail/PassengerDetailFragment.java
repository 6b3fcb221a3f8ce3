/*
 * Collects a contact person and one set of details per seated passenger for a flight booking, then
 * hands them to the hosting activity. getNewInstance packs the flight request into the arguments,
 * and onCreate unpacks it and loads every stored nationality. onViewCreated adds one PassengerForm
 * per adult and per child, and each form gets that nationality list. Pressing Continue validates
 * the contact fields and every form. Only when all of them pass is the shared PassengerDetail
 * filled and passed to the host's OnPassengerDetailAdd callback.
 */
package com.nornerix.microbanking.airlinesNew.passengerDetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.AirlinesNationalityDao;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.airlines.AirlinesNationality;
import com.nornerix.microbanking.model.airlines.FlightAvailabilityRequest;
import com.nornerix.microbanking.model.airlines.PassengerDetail;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * A {@link Fragment} subclass.
 * Use the {@link PassengerDetailFragment#getNewInstance} factory method to
 * create an instance of this fragment.
 */
public class PassengerDetailFragment extends Fragment {

    //region Views

    private TextInputEditText editTextFullName, editTextEmail, editTextMobile;
    private LinearLayout layoutPassengerForms;
    private Button buttonContinue;
    //endregion

    //region Variables
    private int totalPassengerCount = 0;
    /**
     * Static slot overwritten by each getNewInstance call, so it holds the most recently created
     * fragment.
     */
    private static PassengerDetailFragment instance = null;
    /**
     * Unpacked from the arguments in onCreate; addPassengerForms reads its adult and child counts,
     * so it must be set before the view is created.
     */
    private FlightAvailabilityRequest flightRequest;
    private OnPassengerDetailAdd listener;
    private List<AirlinesNationality> airlinesNationalityList;
    /**
     * Created once in onCreate and reused on every Continue press, so a later successful press
     * overwrites what an earlier one set.
     */
    private PassengerDetail passengerDetail;
    //endregion

    public PassengerDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Wraps the request with Parceler so it can travel in the argument Bundle under the key
     * flightRequest, which onCreate reads back.
     */
    public static Fragment getNewInstance(FlightAvailabilityRequest flightRequest) {
        instance = new PassengerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("flightRequest", Parcels.wrap(flightRequest));
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            flightRequest = Parcels.unwrap(bundle.getParcelable("flightRequest"));
            // Sum of all three passenger kinds, e.g. 2 adults, 1 child and 1 infant give 4;
            // infants count here even though no form is built for them.
            totalPassengerCount = flightRequest.getAdultCount() + flightRequest.getChildCount() + flightRequest.getInfantCount();
        }
        passengerDetail = new PassengerDetail();
        MoboScanApplication app = (MoboScanApplication) getContext().getApplicationContext();
        DaoSession daoSession = app.getDaoSession();
        AirlinesNationalityDao airlinesNationalityDao = daoSession.getAirlinesNationalityDao();
        // Loaded once here and shared by every passenger form's nationality spinner, so all forms
        // offer the same nationalities in the same order.
        airlinesNationalityList = airlinesNationalityDao.loadAll();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_passenger_detail, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound layoutPassengerForms through initView, which this call
        // needs.
        addPassengerForms();

    }

    /**
     * Adult forms go first, then child forms, so the passenger list built on Continue follows that
     * order; with zero adults and zero children the container stays empty.
     */
    private void addPassengerForms() {
        for (int i = 0; i < flightRequest.getAdultCount(); i++) {
            layoutPassengerForms.addView(passengerFormFor(FlightSeatType.ADULT));
        }
        for (int i = 0; i < flightRequest.getChildCount(); i++) {
            layoutPassengerForms.addView(passengerFormFor(FlightSeatType.CHILD));
        }
    }

    /**
     * Sets up each form in this order: seat-type label, then title choices, then nationality
     * choices.
     */
    private View passengerFormFor(FlightSeatType flightSeatType) {
        PassengerForm passengerForm = new PassengerForm(getContext());
        passengerForm.setFormType(flightSeatType);
        passengerForm.setupTitleSpinner();
        passengerForm.setupNationalitySpinner(airlinesNationalityList);
        return passengerForm;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.passenger_details));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnPassengerDetailAdd; otherwise attaching throws and
        // the fragment cannot be shown.
        if (context instanceof OnPassengerDetailAdd) {
            listener = (OnPassengerDetailAdd) context;
        } else {
            throw new IllegalStateException("Implement listener first.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to the old activity.
        listener = null;
    }

    /**
     * Returns true as soon as any entry is null, which marks a form that failed validation; an
     * empty list yields false.
     */
    private Boolean isPassengerNull(List<PassengerDetail.Passenger> passengers) {
        for (PassengerDetail.Passenger p :
                passengers) {
            if (p == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the passenger from each passenger form.
     * <p>
     * A form that fails validation adds null to the list.
     * </p>
     */
    private List<PassengerDetail.Passenger> addPassengerDetails() {
        int childCount = layoutPassengerForms.getChildCount();
        List<PassengerDetail.Passenger> passengers = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            View view = layoutPassengerForms.getChildAt(i);
            if (view instanceof PassengerForm) {
                PassengerForm passengerForm = (PassengerForm) view;
                passengers.add(passengerForm.getPassengerDetail());
            }
        }
        return passengers;
    }

    /**
     * Checks all three contact fields and marks each failing one with an error. Returns a
     * ContactPerson only when every check passes, otherwise null.
     */
    private PassengerDetail.ContactPerson addContactPerson() {
        final String contactPersonName = editTextFullName.getText().toString();
        final String contactEmail = editTextEmail.getText().toString();
        final String contactMobile = editTextMobile.getText().toString();
        Boolean proceed = true;

        if (contactPersonName.isEmpty()) {
            proceed = false;
            editTextFullName.setError("Please enter full name to continue.");
        }
        if (contactEmail.isEmpty()) {
            proceed = false;
            editTextEmail.setError("Please enter email to continue.");
        }
        if (contactMobile.isEmpty()) {
            proceed = false;
            editTextMobile.setError("Please enter contact number to continue.");
        }
        // Only numbers starting with 9 are length-checked: 9812345678 passes and 98123 fails,
        // while 0123 is not length-checked at all. An empty entry cannot start with 9, so it skips
        // this check.
        if (contactMobile.startsWith("9") && contactMobile.length() != 10) {
            proceed = false;
            editTextMobile.setError("Please enter valid number to continue.");
        }


        if (proceed) {
            PassengerDetail.ContactPerson cp = new PassengerDetail.ContactPerson();
            cp.setFullName(contactPersonName);
            cp.setEmail(contactEmail);
            cp.setMobile(contactMobile);
            return cp;
        } else {
            return null;
        }

    }

    private void initView(View view) {
        editTextFullName = (TextInputEditText) view.findViewById(R.id.editTextFullName);
        editTextEmail = (TextInputEditText) view.findViewById(R.id.editTextEmail);
        editTextMobile = (TextInputEditText) view.findViewById(R.id.editTextMobile);
        layoutPassengerForms = (LinearLayout) view.findViewById(R.id.layoutPassengerForms);
        buttonContinue = (Button) view.findViewById(R.id.buttonContinue);

        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both collectors run before either result is checked, so one press shows errors
                // on the contact fields and on every passenger form at once.
                PassengerDetail.ContactPerson contactPerson = addContactPerson();
                List<PassengerDetail.Passenger> passengers = addPassengerDetails();
                // The contact person is stored even if a passenger form then fails, but the
                // callback fires only when the contact and every passenger are valid.
                if (contactPerson != null) {
                    passengerDetail.setContactPerson(contactPerson);
                    if (!isPassengerNull(passengers)) {
                        // With no adult or child forms this list is empty, and the callback still
                        // fires with an empty passenger list.
                        passengerDetail.setPassengerList(passengers);
                        listener.onAddPassengerDetail(passengerDetail);
                    }
                }
            }
        });
    }

    public interface OnPassengerDetailAdd {
        void onAddPassengerDetail(PassengerDetail passengerDetail);
    }

}
