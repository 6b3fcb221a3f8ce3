/*
 * A self-inflating form that gathers one passenger's title, names, nationality and remarks,
 * labelled with a seat type. Every constructor inflates the form layout into this frame and binds
 * its fields. The owner then calls setFormType, setupTitleSpinner and setupNationalitySpinner. The
 * two spinner listeners keep the current choices in selectedTitle and selectedNationality.
 * getPassengerDetail later checks those choices together with the text fields, and it either
 * builds a Passenger or returns null.
 */
package com.nornerix.microbanking.airlinesNew.passengerDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.airlinesNew.availabilityCheck.ARSNationalitySpinnerAdapter;
import com.nornerix.microbanking.model.airlines.AirlinesNationality;
import com.nornerix.microbanking.model.airlines.PassengerDetail;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.Arrays;
import java.util.List;

public class PassengerForm extends FrameLayout {

    //region Views
    TextInputEditText editTextAdult, editTextFirstName, editTextLastName, editTextRemarks;
    MaterialSpinner spinnerTitle;
    private MaterialSpinner compoundSpinnerNationality;
    private MaterialSpinner compoundSpinnerTitle;
    //endregion

    //region Variables
    private String selectedTitle = null;
    /**
     * Null until the nationality spinner reports a non-negative position; getPassengerDetail
     * treats null as not chosen.
     */
    private AirlinesNationality selectedNationality = null;
    private FlightSeatType formType;
    //endregion

    public PassengerForm(Context context) {
        super(context);
        init(context, null);
    }

    public PassengerForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PassengerForm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public PassengerForm(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * The layout is inflated with attachToRoot false and then added explicitly, so it becomes the
     * child of this FrameLayout; attrs is not read.
     */
    private void init(Context ctx, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.fragment_passenger_detail_form, this, false);
        editTextAdult = (TextInputEditText) view.findViewById(R.id.editTextAdult);
        compoundSpinnerTitle = (MaterialSpinner) view.findViewById(R.id.compoundSpinnerTitle);
        editTextFirstName = (TextInputEditText) view.findViewById(R.id.editTextFirstName);
        editTextLastName = (TextInputEditText) view.findViewById(R.id.editTextLastName);
        compoundSpinnerNationality = (MaterialSpinner) view.findViewById(R.id.compoundSpinnerNationality);
        editTextRemarks = (TextInputEditText) view.findViewById(R.id.editTextRemarks);
        addView(view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setFormType(FlightSeatType formType) {
        this.formType = formType;
        // The label is written into editTextAdult, and getPassengerDetail reads it back from there
        // as the passenger's seatFor value, e.g. Child for a child form.
        editTextAdult.setText(formType.getStringValue());
    }

    public void setupTitleSpinner() {
        final String[] titleArray = getContext().getResources().getStringArray(R.array.titles);
        // Kept as a list so the listener can map a spinner position straight back to the title at
        // that index.
        final List<String> titleList = Arrays.asList(titleArray);
        ArrayAdapter<String> titleSpinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.row_spinner_text, titleArray);
        compoundSpinnerTitle.setAdapter(titleSpinnerAdapter);
        compoundSpinnerTitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A negative position clears the choice, so validation fails again. Either way,
                // the error set by getPassengerDetail is cleared once the user picks.
                if (position >= 0) {
                    selectedTitle = titleList.get(position);
                } else {
                    selectedTitle = null;
                }
                compoundSpinnerTitle.setError(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Spinner positions are used directly as indices into airlinesNationalities, so the adapter
     * must list entries in the same order as this list.
     */
    public void setupNationalitySpinner(final List<AirlinesNationality> airlinesNationalities) {
        ARSNationalitySpinnerAdapter arsNationalitySpinnerAdapter = new ARSNationalitySpinnerAdapter(getContext(), R.layout.row_spinner_text, airlinesNationalities);
        compoundSpinnerNationality.setAdapter(arsNationalitySpinnerAdapter);
        compoundSpinnerNationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0) {
                    selectedNationality = airlinesNationalities.get(position);
                } else {
                    selectedNationality = null;
                }
                compoundSpinnerNationality.setError(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Every required field is checked without stopping at the first failure, so all errors show
     * together; remarks may be empty. The fragment treats the null returned on failure as a failed
     * form.
     */
    public PassengerDetail.Passenger getPassengerDetail() {
        PassengerDetail.Passenger pd = new PassengerDetail.Passenger();
        final String seatType = editTextAdult.getText().toString();
        final String firstName = editTextFirstName.getText().toString();
        final String lastName = editTextLastName.getText().toString();
        final String remarks = editTextRemarks.getText().toString();
        Boolean passengerFormOkay = true;

        // Only the listener set up in setupTitleSpinner ever assigns this field, so calling this
        // method before that setup always fails here.
        if (selectedTitle == null) {
            passengerFormOkay = false;
            compoundSpinnerTitle.setError("Please select title to continue.");
        }
        if (firstName.isEmpty()) {
            passengerFormOkay = false;
            editTextFirstName.setError("Please enter first name to continue.");
        }
        if (lastName.isEmpty()) {
            passengerFormOkay = false;
            editTextLastName.setError("Please enter last name to continue.");
        }
        if (selectedNationality == null) {
            passengerFormOkay = false;
            // Unlike the other messages, this error comes from a string resource.
            compoundSpinnerNationality.setError(R.string.nationality_err);
        }

        if (passengerFormOkay) {
            pd.setSeatFor(seatType);
            pd.setTitle(selectedTitle);
            pd.setFirstName(firstName);
            pd.setLastName(lastName);
            pd.setRemarks(remarks);
            pd.setNationality(selectedNationality);
            return pd;
        } else {
            return null;
        }

    }

    /**
     * Looks up the two spinners in the given view, the same lookups that init performs.
     */
    private void initView(View view) {
        compoundSpinnerTitle = (MaterialSpinner) view.findViewById(R.id.compoundSpinnerTitle);
        compoundSpinnerNationality = (MaterialSpinner) view.findViewById(R.id.compoundSpinnerNationality);
    }
}
