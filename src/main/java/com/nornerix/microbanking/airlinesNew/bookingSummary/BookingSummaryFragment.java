/*
 * Shows a flight booking summary and submits the booking once the user has authenticated. A static
 * factory packs the search request, passenger details, outbound and return flights and the
 * reservation into fragment arguments. onCreate unpacks them, and onViewCreated fills the flight
 * cards, contact fields and fare totals. The presenter loads accounts and hands them back through
 * setUpAccounts, which drops loan accounts and picks a default. Booking goes through
 * presenter.confirmBooking with the chosen account number and an MPIN taken from an activity
 * result, a PIN dialog, a fingerprint dialog fragment or a fingerprint scan, and outcomes reach
 * the host activity through OnFlightBookListener.
 */
package com.nornerix.microbanking.airlinesNew.bookingSummary;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.airlinesNew.AirlinesActivity;
import com.nornerix.microbanking.authPayment.PaymentAuthenticationActivity;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.AccountMode;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.airlines.AirlineTickeIssueResponse;
import com.nornerix.microbanking.model.airlines.Flight;
import com.nornerix.microbanking.model.airlines.FlightAvailabilityRequest;
import com.nornerix.microbanking.model.airlines.PassengerDetail;
import com.nornerix.microbanking.model.airlines.ReservedFlightDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.topupAll.TopUpFragment;
import com.nornerix.microbanking.utilities.AESHelper;
import com.nornerix.microbanking.utilities.BiometricHelper;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.DialogAuthenticationFragment;
import com.nornerix.microbanking.utilities.Utility;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;

import org.parceler.Parcels;

public class BookingSummaryFragment extends Fragment implements BookingSummaryContract.View {
    /**
     * Argument keys shared by confirmBookingInstance, which writes them, and onCreate, which reads
     * them back, so both sides must use the same constants.
     */
    private static final String PASSENGER_DETAIL = "passengerDetail";
    private static final String DEPARTURE = "departure";
    private static final String ARRIVAL = "arrival";
    private static final String FLIGHT_REQUEST = "Flight_request";
    public static String RESERVED_FLIGHT = "reservedFlightDetail";
    private Button buttonConfirm;
    private BookingSummaryContract.Presenter presenter;

    /**
     * Holds the last fragment the factory built; within this class only confirmBookingInstance
     * writes it, and nothing here reads it back.
     */
    private static BookingSummaryFragment instance;
    private TmkSharedPreferences preferences;
    private OnFlightBookListener listener;
    private TextView textViewTransactionAmount, textViewCashBack, textViewTotalPayment;
    private LinearLayout llCashBackHolder;
    private ProgressDialog progressDialog;

    private FlightView departureFlight;
    private LinearLayout layoutPassengerBlock;
    private RecyclerView recyclerPassenger;
    private TextView textViewContactName, textViewContactNumber, textViewContactMail;
    private EditText edittextPIN;
    private TextInputLayout tilPIN;
    private MaterialSpinner spinnerAccount;
    private AccountDetail selectedAccount;
    private ArrayList<AccountDetail> accountDetails;
    private PassengerAdapter passengerAdapter;
    private PassengerDetail passengerDetail;
    private Flight departure, arrival;
    private FlightView returnFlight;
    private Dialog dialogmPin, dialogConfirm;
    private FlightAvailabilityRequest flightRequest;
    private ReservedFlightDetail reservedFlightDetail;
    /**
     * Views of the PIN dialog built in showUsePinDialogue; they are reassigned each time that
     * dialog is created.
     */
    private TextView fingerprintText, fingerprintTitle, usePinConfirm, useFingerprint, cancelButtonEnterPin, cancelBtn, fingerprintUsePin;
    private EditText editTextEnterPin;
    /**
     * Read by the fingerprint success callback, which books only while this is false; the dialog's
     * fingerprint button resets it to false.
     */
    private boolean isCancelClicked = false;
    /**
     * Shared between the PIN dialog and the fingerprint callback: each writes the decrypted stored
     * MPIN into decrypted, so a later decrypt failure leaves the earlier value in place.
     */
    private String pin, decrypted, decryptedBiometricMpin;
    private ImageView fingerprintImage;
    private FingerprintManager fingerprintManager;
    private BiometricHelper biometricHelper;
    private KeyguardManager keyguardManager;

    /**
     * Fragments are recreated by the framework through this no-argument constructor, so all inputs
     * must travel in the arguments bundle.
     */
    public BookingSummaryFragment() {
        //Require empty constructor
    }

    /**
     * Each value is wrapped with Parceler so that model classes can go into the Bundle; onCreate
     * unwraps them under the same keys.
     */
    public static Fragment confirmBookingInstance(FlightAvailabilityRequest request, PassengerDetail passengerDetail, Flight departureFlight, Flight arrivalFlight,
                                                  ReservedFlightDetail reservedFlightDetail) {
        instance = new BookingSummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(FLIGHT_REQUEST, Parcels.wrap(request));
        bundle.putParcelable(PASSENGER_DETAIL, Parcels.wrap(passengerDetail));
        bundle.putParcelable(DEPARTURE, Parcels.wrap(departureFlight));
        bundle.putParcelable(ARRIVAL, Parcels.wrap(arrivalFlight));
        bundle.putParcelable(RESERVED_FLIGHT, Parcels.wrap(reservedFlightDetail));
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Arguments are unwrapped first because passengerDetail is used below to build the adapter,
     * and missing arguments leave it null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            passengerDetail = Parcels.unwrap(arguments.getParcelable(PASSENGER_DETAIL));
            departure = Parcels.unwrap(arguments.getParcelable(DEPARTURE));
            arrival = Parcels.unwrap(arguments.getParcelable(ARRIVAL));
            flightRequest = Parcels.unwrap(arguments.getParcelable(FLIGHT_REQUEST));
            reservedFlightDetail = Parcels.unwrap(arguments.getParcelable(RESERVED_FLIGHT));
        }

        // The database session comes from the application object, so the host application must be
        // a MoboScanApplication or this cast fails.
        DaoSession session = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        passengerAdapter = new PassengerAdapter(getContext(), passengerDetail.getPassengerList());

        // The new presenter is not kept here; the presenter field is filled only through
        // setPresenter, which onViewCreated then relies on when it calls getAccounts and
        // initViews.
        new BookingSummaryPresenter(getContext(), this, session);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_summary , container , false);
        initView(view);
        biometricHelper = new BiometricHelper();
        return view;
    }

    /**
     * Works out the fare totals: a flight type of "O" in any case is treated as one-way, and any
     * other value adds the return leg. Example: outbound 120.0 with cashback 5.0 and return 80.0
     * with cashback 3.0 gives a transaction amount of 200.0, cashback 8.0 and a total payment of
     * 200.0.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.getAccounts();
        presenter.initViews();

        //         load data on views

        departureFlight.setFlight(flightRequest, departure);

        // totalPayment equals totalPrice in both branches; the cashback sum is only shown in its
        // own text view, whose holder row is hidden below.
        Double cashBack = departure.getTotalCashBack(), totalPayment, totalPrice = departure.getTotalAmount();
        if (flightRequest.getFlightType().equalsIgnoreCase("O")) {
            returnFlight.setVisibility(View.GONE);
            totalPayment = totalPrice;

        } else {
            returnFlight.setVisibility(View.VISIBLE);
            returnFlight.setReturnFlight(flightRequest, arrival);
            // arrival is only dereferenced on this branch, so a one-way booking may carry a null
            // return flight.
            totalPrice = totalPrice + arrival.getTotalAmount();
            totalPayment = totalPrice;
            cashBack += arrival.getTotalCashBack();
        }

        textViewContactName.setText(passengerDetail.getContactPerson().getFullName());
        textViewContactNumber.setText(passengerDetail.getContactPerson().getMobile());
        textViewContactMail.setText(passengerDetail.getContactPerson().getEmail());

        textViewTransactionAmount.setText(String.valueOf(totalPrice));
        textViewCashBack.setText(String.valueOf(cashBack));
        llCashBackHolder.setVisibility(View.GONE);
        textViewTotalPayment.setText(String.valueOf(totalPayment));
        recyclerPassenger.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerPassenger.setAdapter(passengerAdapter);


    }

    /**
     * Fails fast with IllegalStateException when the host does not implement OnFlightBookListener,
     * so booking results always have a receiver while attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFlightBookListener)
            listener = (OnFlightBookListener) context;
        else
            throw new IllegalStateException(context.getClass().getSimpleName() +
                    " must implement " + OnFlightBookListener.class.getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so callbacks arriving later reach no activity. The login and booking
        // callbacks check for null for this reason.
        listener = null;
    }

    @Override
    public void setPresenter(BookingSummaryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initToolbar() {
    }

    /**
     * Typing into the PIN field clears the error shown on its TextInputLayout, so the error only
     * lasts until the next edit.
     */
    @Override
    public void initViews() {
        Utility.applyHintTypeFaceCorrection(tilPIN, getContext());
        edittextPIN.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tilPIN.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The shouldRefresh flag is not used; any token failure is passed to the host as a login
     * request.
     */
    @Override
    public void accessTokenFailed(boolean shouldRefresh) {
        if (listener != null)
            listener.onLoginRequired();
    }

    @Override
    public void clearFields() {
    }

    /**
     * Each call creates a new dialog and replaces the field, so hideProgress dismisses only the
     * most recent one.
     */
    @Override
    public void showProgress(String title, String msg) {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Exceptions from building the dialog are printed and swallowed, so an error is never raised
     * to the caller.
     */
    @Override
    public void showErrorMsg(String title, String errorMessage) {
        try {
            Utility.showInfoDialog(getContext(), title, errorMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSuccessSms(String msg) {
    }

    @Override
    public void onLoginRequired() {
        if (listener != null)
            listener.onLoginRequired();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onBookingConfirmed(AirlineTickeIssueResponse airlineTickeIssueResponse) {
        if (listener != null)
            listener.onFlightBookingComplete(airlineTickeIssueResponse);
    }

    @Override
    public void onBookingFailed(String errorMsg) {
        showErrorMsg("Error", errorMsg);
    }

    /**
     * The spinner adapter and the listener's index lookup both use the filtered list, so a
     * position always refers to a non-loan account.
     */
    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetailList) {
        accountDetails = new ArrayList<>();
        //Remove LOAN account
        for (AccountDetail accountDetail : accountDetailList) {
            if (accountDetail.getAccountMode() != AccountMode.LOAN) {
                accountDetails.add(accountDetail);
            }
        }
        TopUpFragment.AccountSpinnerAdapter spinnerAdapter = new TopUpFragment.AccountSpinnerAdapter(getContext(), accountDetails);
        spinnerAccount.setAdapter(spinnerAdapter);

        // The default account is the first one the spinner shows, so never a loan account.
        if (accountDetails.size() > 0) {
            selectedAccount = accountDetails.get(0);
            // The field takes list index 0 while the spinner is set to position 1; the listener
            // below treats a negative position as no account chosen.
            spinnerAccount.setSelection(1);
            spinnerAccount.setError(null);
        }

        spinnerAccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A negative position clears the selection, and isValid then rejects the booking
                // until an account is picked.
                if (i >= 0) {
                    selectedAccount = accountDetails.get(i);
                } else {
                    selectedAccount = null;
                }
                spinnerAccount.setError(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Only the account choice is checked here; when no account is chosen the spinner shows the
     * select-account error.
     */
    @Override
    public boolean isValid() {
        boolean isValid = true;
        if (selectedAccount == null) {
            isValid = false;
            spinnerAccount.setError(R.string.select_account);
        }
        return isValid;
    }

    /**
     * Binds every view from the inflated layout. It must run before onViewCreated, which writes
     * into these fields.
     */
    private void initView(View view) {
        departureFlight = view.findViewById(R.id.layoutDepartureFlight);
        returnFlight = view.findViewById(R.id.layoutArrivalFlight);
        textViewTransactionAmount = view.findViewById(R.id.textViewTransactionAmount);
        llCashBackHolder = view.findViewById(R.id.llCashBackHolder);
        textViewCashBack = view.findViewById(R.id.textViewCashBack);
        textViewTotalPayment = view.findViewById(R.id.textViewTotalPayment);
        layoutPassengerBlock = view.findViewById(R.id.layoutPassengerBlock);
        recyclerPassenger = view.findViewById(R.id.recyclerPassenger);
        textViewContactName = view.findViewById(R.id.textViewContactName);
        textViewContactNumber = view.findViewById(R.id.textViewContactNumber);
        textViewContactMail = view.findViewById(R.id.textViewContactMail);
        spinnerAccount = view.findViewById(R.id.spinnerAccount);
        tilPIN = view.findViewById(R.id.tilPIN);
        edittextPIN = view.findViewById(R.id.edittextPIN);
        buttonConfirm = view.findViewById(R.id.buttonConfirm);

        // Confirm does not book directly; it opens the payment authentication screen, and the
        // booking is sent from onActivityResult when that screen returns.
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext() , PaymentAuthenticationActivity.class);
                startActivityForResult(intent , Constant.PAYMENT_AUTH_CODE);

            }
        });
    }

    /**
     * Shows the authentication dialog fragment as a child fragment. A fingerprint success hands
     * back an MPIN that is used to book with the chosen account; a failure closes the dialog and
     * shows a toast instead.
     */
    public void showUsePinOrFingerprint(Activity activity) {
        final DialogAuthenticationFragment dialogAuthenticationFragment = DialogAuthenticationFragment.newInstance();
        dialogAuthenticationFragment.setOnFingerSelectionListener(new DialogAuthenticationFragment.OnFingerSelectionListener() {
            @Override
            public void onFingerAcceptSuccess(String mPin) {
                dialogAuthenticationFragment.dismissAllowingStateLoss();
                // getActivity must be an AirlinesActivity, since the payment service comes from
                // it; selectedAccount is read without a null check on this path.
                presenter.confirmBooking(((AirlinesActivity) getActivity()).getPaymentService(), flightRequest,
                        passengerDetail, departure, arrival, reservedFlightDetail.getAirlineId(),
                        selectedAccount.getAccountNumber(), mPin);
            }

            @Override
            public void onFingerAcceptFailure(String failureMessage) {
                dialogAuthenticationFragment.dismissAllowingStateLoss();
                Toast.makeText(getActivity(), "Sorry , Unable to proceed .Fingerprint doesn't match .", Toast.LENGTH_SHORT).show();
            }
        });
        dialogAuthenticationFragment.show(getChildFragmentManager(), "");
    }

    /**
     * Only the request code and the returned extras are checked; a missing intent or a false
     * isAuthenticated flag ends the flow with no message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the payment authentication started from the confirm button
        if (requestCode == Constant.PAYMENT_AUTH_CODE && data != null) {
            boolean isAuthenticated = data.getBooleanExtra(Constant.isAuthenticated , false);
            // Booking needs a confirmed authentication plus the MPIN returned in the result, and
            // an account chosen (isValid marks the spinner otherwise).
            if (isAuthenticated && presenter.isValid()) {
                String mPin = data.getStringExtra(Constant.MPIN);
                presenter.confirmBooking(((AirlinesActivity) getActivity()).getPaymentService(), flightRequest,
                        passengerDetail, departure, arrival, reservedFlightDetail.getAirlineId(),
                        selectedAccount.getAccountNumber(), mPin);
            }
        }
    }

    /**
     * Builds a dialog that cannot be cancelled by back or outside taps, so it closes only through
     * its cancel, confirm or fingerprint buttons.
     */
    public void showUsePinDialogue(Activity activity) {
        dialogConfirm = new Dialog(activity);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setCancelable(false);
        dialogConfirm.setContentView(R.layout.dialogue_enter_pin);
        editTextEnterPin = dialogConfirm.findViewById(R.id.editTextEnterPin);
        fingerprintTitle = dialogConfirm.findViewById(R.id.usePinTitle);
        usePinConfirm = dialogConfirm.findViewById(R.id.usePinConfirm);
        useFingerprint = dialogConfirm.findViewById(R.id.useFingerprint);

        cancelButtonEnterPin = dialogConfirm.findViewById(R.id.cancelBtn);
        cancelButtonEnterPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });
        // The entered PIN is accepted if it equals either of the two stored MPINs after
        // decryption. On a mismatch a toast is shown and the dialog stays open; on a match with a
        // valid account the booking is sent and the dialog closes.
        usePinConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    pin = editTextEnterPin.getText().toString();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                try {
                    decrypted = AESHelper.decrypt(preferences.getMpin());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    decryptedBiometricMpin = AESHelper.decrypt(preferences.getMpinForEnableBiometric());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // pin comes straight from the EditText, so it is never null here; an empty entry
                // simply fails both comparisons.
                if (!pin.equals(decrypted) && !pin.equals(decryptedBiometricMpin)) {
                    Toast.makeText(activity, "MPin does not match." , Toast.LENGTH_SHORT).show();
                } else if (presenter.isValid()) {
                    presenter.confirmBooking(((AirlinesActivity) getActivity()).getPaymentService(), flightRequest,
                            passengerDetail, departure, arrival, reservedFlightDetail.getAirlineId(),
                            selectedAccount.getAccountNumber(), pin);

                    dialogConfirm.dismiss();
                }
            }
        });

        // Closes the PIN dialog and clears isCancelClicked, so a later fingerprint success is
        // allowed to submit the booking.
        useFingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCancelClicked = false;
                dialogConfirm.dismiss();
            }
        });
        dialogConfirm.show();
    }

    /**
     * Fingerprint scanning starts only on API 23 or later, with sensor hardware present, the
     * USE_FINGERPRINT permission granted, a secure lock screen and at least one enrolled finger.
     * If any check fails, the method returns silently.
     */
    public void enableFingerprintValidationAirline() {
        if (Build.VERSION.SDK_INT >= 23) {
            fingerprintManager =
                    (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
            keyguardManager =
                    (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);

            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()
                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.USE_FINGERPRINT) ==
                    PackageManager.PERMISSION_GRANTED
                    && keyguardManager.isKeyguardSecure() && fingerprintManager.hasEnrolledFingerprints()) {
                // A key is generated and the cipher is set up before each scan; if cipherInit
                // reports false, no scan is started.
                biometricHelper.generateKey();
                boolean initialised = biometricHelper.cipherInit();

                if (initialised) {
                    FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(BiometricHelper.cipher);
                    Log.d("vip", String.valueOf(BiometricHelper.cipher));
                    FingerprintHandlerAirlineTicketBooking fingerprintHandler = new FingerprintHandlerAirlineTicketBooking(getContext());
                    fingerprintHandler.startAuth(fingerprintManager, cryptoObject);
                }
            }
        }
    }


    /**
     * Inner class, so its callbacks read the fragment's preferences, presenter and dialog fields
     * directly. Success is the only path here that can submit a booking.
     */
    public class FingerprintHandlerAirlineTicketBooking extends FingerprintManager.AuthenticationCallback {
        private final Context context;

        public FingerprintHandlerAirlineTicketBooking(Context context) {
            this.context = context;
        }

        public void startAuth(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
            // The signal is not stored, so nothing in this class can cancel the scan once it has
            // started.
            CancellationSignal cancellationSignal = new CancellationSignal();
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence charSequence) {
            super.onAuthenticationError(errorCode, charSequence);
            update("There was an Auth Error." + charSequence, false);
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            super.onAuthenticationHelp(helpCode, helpString);
            update("Error:" + helpString, false);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            update("You can now access the app.", false);
            // The toast appears only when all three hold: the enable option was never clicked and
            // both stored MPIN values are null. Any one of them being set leads to the booking
            // branch.
            if (!(preferences.getFingerPrintPaymentEnableClicked())
                    && preferences.getMpin() == null && preferences.getMpinForEnableBiometric() == null
                ) {
                Toast.makeText(context, "Enable fingerprint first!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // On this path the booking uses the decrypted main stored MPIN, not a value
                    // typed by the user.
                    decrypted = AESHelper.decrypt(preferences.getMpin());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // dialogConfirm is dismissed before booking, so this depends on
                    // showUsePinDialogue having created it. If it is null, the
                    // NullPointerException is caught below and no booking is sent.
                    if (presenter.isValid()) {
                        dialogConfirm.dismiss();
                        if ((isCancelClicked == false)) {
                            presenter.confirmBooking(((AirlinesActivity) getActivity()).getPaymentService(), flightRequest,
                                    passengerDetail, departure, arrival, reservedFlightDetail.getAirlineId(),
                                    selectedAccount.getAccountNumber(), decrypted);
                        }
                    }
                } catch (NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
                }
            }
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            update("Auth Failed.", false);
        }

        public void update(String message, boolean success) {

        }
    }


    /**
     * Implemented by the host activity, as onAttach requires. It receives the ticket issue
     * response on success and login requests when the token fails.
     */
    public interface OnFlightBookListener {
        public void onFlightBookingComplete(AirlineTickeIssueResponse airlineTickeIssueResponse);

        public void onLoginRequired();
    }
}
