/*
 * Lets the user pick a non-loan account and either open a full statement in
 * TransactionHistoryActivity or request a mini statement through the presenter. The fragment is
 * the view side of AccountStatementContract. The presenter field is filled only through
 * setPresenter, so the AccountStatementPresenter built in onCreateView must hand itself back that
 * way before onViewCreated calls getAccounts and initViews. Results come back through
 * setUpAccounts, showStatement, showSuccessSms, showErrorMsg and accessTokenFailed. A
 * mini-statement request carries an MPIN taken from stored preferences, from the enter-PIN dialog,
 * from a fingerprint success or from an activity result, while the chosen mode and account number
 * are shared through static fields on Constant.
 */
package com.nornerix.microbanking.bankingTab.statement;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.bankingTab.transactionhistory.TransactionHistoryActivity;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.main.home.model.BankingService;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.AccountMode;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.MiniStatementDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.topupAll.TopUpFragment;
import com.nornerix.microbanking.utilities.AESHelper;
import com.nornerix.microbanking.utilities.BiometricHelper;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.ResponseFragment;
import com.nornerix.microbanking.utilities.Utility;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * Acts as its own spinner listener, so selectedAccount always follows the spinner's current
 * position in accountDetails.
 */
public class AccountStatementFragment extends Fragment implements AccountStatementContract.View, AdapterView.OnItemSelectedListener {

    MaterialSpinner spinnerAccount;

    TextInputLayout tilFrom;

    EditText asFromEt;

    TextInputLayout tilTo;

    EditText asToEt;

    Button asLast15DaysBtn;
    Button asLast1MonthBtn;
    Button asLast6MonthsBtn;
    Button asLast1YearBtn;

    TextInputLayout tilPIN;

    EditText edittextPIN;

    AppCompatButton asProceedBtn;

    RadioGroup radioGroup;
    RadioButton ministatementradio;
    RadioButton fullstatementradio;
    LinearLayout fromtodatelayout;

    private AccountStatementContract.Presenter presenter;
    /**
     * Holds only non-loan accounts once setUpAccounts has run, and the spinner adapter is built
     * over this same list, so spinner positions index into it.
     */
    private ArrayList<AccountDetail> accountDetails = new ArrayList<>();
    private AccountDetail selectedAccount;
    private MaterialDialog progressDialog;
    TmkSharedPreferences preferences;

    /**
     * Today's date, captured once in onCreateView; mMonth is zero-based as Calendar returns it,
     * and these values seed every date picker.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    private Dialog dialogmPin;
    private Dialog dialogConfirm;
    private EditText editTextEnterPin;
    private TextView cancelButtonEnterPin;
    /**
     * mPin is what was typed in the enter-PIN dialog; both decrypted values are recomputed from
     * preferences on each confirm or fingerprint success.
     */
    private String mPin, decryptedMpin, decryptedBiometricMpin;

    private TextView usePinConfirm;
    private TextView useFingerprint;

    private ImageView fingerprintImage;
    private TextView fingerprintText;
    private TextView fingerprintUsePin;
    private TextView fingerprintTitle;
    private TextView cancelBtn;

    private KeyguardManager keyguardManager;
    private FingerprintManager fingerprintManager;
    private BiometricHelper biometricHelper;
    /**
     * Set to true when the user leaves the fingerprint dialog by cancel or use-PIN, so a later
     * fingerprint match is ignored; the use-fingerprint link sets it back to false.
     */
    private boolean isCancelClicked = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_statement, container, false);
        spinnerAccount = (MaterialSpinner) view.findViewById(R.id.spinnerAccount);
        tilFrom = (TextInputLayout) view.findViewById(R.id.tilFrom);
        asFromEt = (EditText) view.findViewById(R.id.asFromEtDate);
        tilTo = (TextInputLayout) view.findViewById(R.id.tilTo);
        asToEt = (EditText) view.findViewById(R.id.asToEtDate);
        asLast15DaysBtn = (Button) view.findViewById(R.id.asLast15DaysBtn);
        asLast1MonthBtn = (Button) view.findViewById(R.id.asLast1MonthBtn);
        asLast6MonthsBtn = (Button) view.findViewById(R.id.asLast6MonthsBtn);
        asLast1YearBtn = (Button) view.findViewById(R.id.asLast1YearBtn);
        tilPIN = (TextInputLayout) view.findViewById(R.id.tilPIN);
        edittextPIN = (EditText) view.findViewById(R.id.edittextPIN);
        asProceedBtn = (AppCompatButton) view.findViewById(R.id.asProceedBtn);
        radioGroup = (RadioGroup) view.findViewById(R.id.RadioGroup);
        ministatementradio = (RadioButton) view.findViewById(R.id.MiniStatement);
        fullstatementradio = (RadioButton) view.findViewById(R.id.FullStatement);
        fromtodatelayout = (LinearLayout) view.findViewById(R.id.FromToDateLinearLayout);

        // onCreate runs before onCreateView, so the static flag already reflects the saved banking
        // services here; this class only ever sets it to true.
        if (!Constant.Is_FULLSTATEMENT) {
            radioGroup.setVisibility(View.GONE);
        }

        fullstatementradio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Statement 1 means full statement and 0 means mini statement; being static, the
                // choice outlives this fragment.
                Constant.Statement = 1;
            }
        });
        ministatementradio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Constant.Statement = 0;

            }
        });

        asProceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


        if (presenter.isFormValid()) {
             // Both must hold: the static mode set by a click and the full-statement radio
             // actually checked, otherwise the request goes out as a mini statement.
             if (Constant.Statement == 1&&fullstatementradio.isChecked()) {
                // The intent carries no extras, so the account number reaches
                // TransactionHistoryActivity only through this static field.
                Constant.Account_Number=selectedAccount.getAccountNumber();
                Intent intent = new Intent(getContext(), TransactionHistoryActivity.class);
                startActivity(intent);

            } else {
               // The stored MPIN is decrypted and sent plain, as the dialog and fingerprint paths send it.
               String mPin = null;
               try {
                   // If decryption throws, the trace is printed and getStatement receives null as
                   // the MPIN.
                   mPin = AESHelper.decrypt(preferences.getMpin());
               } catch (Exception e) {
                   e.printStackTrace();
               }
                presenter.getStatement(selectedAccount.getAccountNumber(), mPin);
            }

        }

            }
        });
        asFromEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is set on the picker and read back by the shared listener to decide
                // which field gets the date.
                showDatePicker("FROM");
            }
        });
        asToEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker("TO");
            }
        });
        // Casts the application context, so the app's Application class must be
        // MoboScanApplication or this throws ClassCastException.
        DaoSession daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        new AccountStatementPresenter(this, daoSession, getContext());
        // Captured after the presenter is built; the pickers and the "to" side of quick ranges use
        // this date, not the time the picker opens.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreate precedes onCreateView, so every click handler and
        // fingerprint callback that reads preferences finds it set.
        preferences = new TmkSharedPreferences(getContext());

        if (preferences.getBankingServices() != null) {
            // Gson needs the TypeToken to keep the generic ArrayList<BankingService> type when
            // parsing the stored JSON.
            ArrayList<BankingService> bankingServices = new Gson().fromJson(preferences.getBankingServices(), new TypeToken<ArrayList<BankingService>>() {
            }.getType());

            // Full statement is offered only when the "statement" banking service is active
            for (BankingService bankingService : bankingServices) {
                if (bankingService.getUniqueIdentifier().equalsIgnoreCase("statement") &&
                        bankingService.getStatus().equalsIgnoreCase("Active")) {
                    Constant.Is_FULLSTATEMENT = true;
                    break;
                }
            }

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utility.applyHintTypeFaceCorrection(tilPIN, getContext());
        biometricHelper = new BiometricHelper();
        // Accounts are requested first, and the presenter's initViews then follows; both rely on
        // the presenter already set through setPresenter.
        presenter.getAccounts();
        presenter.initViews();


    }


    private void showDatePicker(String tag) {
        // The picker opens on the date captured at creation, not on the date already in the field.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), R.style.datepicker, onDateSetFromListener, mYear,
                mMonth, mDay);
        // Caps selection at the current moment, so no future date can be picked for either end.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.getDatePicker().setTag(tag);
        datePickerDialog.show();
    }

    private DatePickerDialog.OnDateSetListener onDateSetFromListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months are zero-based, hence the +1: monthOfYear 0 with day 7 writes
            // year-1-7 into the tagged field.
            StringBuilder date = getFormattedDate(dayOfMonth, monthOfYear + 1, year);
            if (view.getTag().equals("FROM"))
                asFromEt.setText(date);
            else
                asToEt.setText(date);
        }
    };

    private StringBuilder getFormattedDate(int dayOfMonth, int monthOfYear, int year) {
        // No zero padding is added, so single-digit months and days stay one digit, as in
        // year-3-5.
        return new StringBuilder().append(year).append("-").append(monthOfYear).append("-").append(dayOfMonth);
    }

    /**
     * The arguments are offsets added to now, in month, day, year order; negative values go back,
     * e.g. (-15, 0, 0) on the 20th gives the 5th of the same month as the "from" date.
     */
    private void setDateFromCurrentDateTo(int date, int month, int year) {
        // The "to" side always shows the date captured in onCreateView, whatever the offsets.
        asToEt.setText(getFormattedDate(mDay, mMonth + 1, mYear));
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, month);
        c.add(Calendar.DAY_OF_MONTH, date);
        c.add(Calendar.YEAR, year);
        asFromEt.setText(getFormattedDate(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR)));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as data is present; the MPIN extra goes straight to
        // getStatement for the selected account.
        if (requestCode == Constant.PAYMENT_AUTH_CODE && data != null) {
            String mPin = data.getStringExtra(Constant.MPIN);
            presenter.getStatement(selectedAccount.getAccountNumber(), mPin);
        }
    }

    @Override
    public void setPresenter(AccountStatementContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String s, String s1) {
        // Each call replaces the stored dialog, so hideProgress dismisses only the most recently
        // shown one.
        progressDialog = Utility.showProgressDialog(getActivity(), s, s1);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void showErrorMsg(String s, String s1) {
        // Failures while showing the dialog are printed rather than rethrown.
        try {
            Utility.showInfoDialog(getContext(), s, s1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSuccessSms(String message) {
        new MaterialDialog.Builder(getContext())
                .title("Statement request sent")
                .content("An SMS with statement request has been sent. You'll soon receive an SMS with a mini statement.")
                .neutralText(R.string.ok)
                .show();
    }

    @Override
    public void showStatement(MiniStatementDetail ministatementDetail) {
        try {
            // A null detail means nothing to show and gets an info dialog; otherwise the detail is
            // shown in a ResponseFragment dialog tagged "RESPONSE".
            if (ministatementDetail == null)
                Utility.showInfoDialog(getActivity(), "Statement unavailable", "No statements available at this moment ");
            else {
                ResponseFragment responseFragment = ResponseFragment.getInstance("Statement Request", ministatementDetail);
                responseFragment.show(getFragmentManager(), "RESPONSE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        // Each watcher clears its field's error as soon as the text changes, so a validation error
        // disappears once the user edits the field.
        asToEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tilTo.setErrorEnabled(false);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        asFromEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tilFrom.setErrorEnabled(false);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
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

    @Override
    public void accessTokenFailed(boolean showSessionExpiredDialog) {
        // The expired-token flag is saved before the dialog appears; the lock screen is shown only
        // when the dialog is dismissed.
        if (showSessionExpiredDialog) {
            new TmkSharedPreferences(getActivity()).setTokenExpired(true);
            MaterialDialog dialog = Utility.showInfoDialog(getActivity(), "Session Expired", "Your session has expired. Please login again to continue.");
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    try {
                        ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName());
                        dialogInterface.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public boolean isFormValid() {
        boolean isValid = true;
        // Two separate checks: no account marks the spinner with an error, while a loan account
        // fails with a toast instead.
        if (selectedAccount == null) {
            spinnerAccount.setError("Please select an account");
            isValid = false;
        }
        if (selectedAccount != null && selectedAccount.getAccountMode() == AccountMode.LOAN) {
            isValid = false;
            Toast.makeText(getContext(), "Unavailable for loan account", Toast.LENGTH_LONG).show();
        }
        return isValid;
    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetails) {
        // Rebuilds the list in place so the same object stays shared with the adapter; loan
        // accounts are dropped here.
        this.accountDetails.clear();
        for (AccountDetail ad : accountDetails) {
            if (ad.getAccountMode() != AccountMode.LOAN) {
                this.accountDetails.add(ad);
            }
        }
        // Reuses the spinner adapter defined in TopUpFragment over the filtered list.
        TopUpFragment.AccountSpinnerAdapter adapter = new TopUpFragment.AccountSpinnerAdapter(getContext(), this.accountDetails);
        spinnerAccount.setOnItemSelectedListener(this);
        spinnerAccount.setAdapter(adapter);
        // This checks the filtered list (with no account left, the spinner holds only its hint)
        // but indexes the incoming one, so if its first entry is a loan account, that account
        // becomes selectedAccount.
        if (this.accountDetails.size() > 0) {
            this.selectedAccount = accountDetails.get(0);
            spinnerAccount.setSelection(1);
            spinnerAccount.setError(null);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // A negative position clears selectedAccount, which makes isFormValid report that no
        // account is selected.
        if (i >= 0)
            selectedAccount = accountDetails.get(i);
        else
            selectedAccount = null;

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void clearFields() {
        // Resets the PIN and both date fields along with their errors; the account selection is
        // left as it is.
        edittextPIN.setText("");
        edittextPIN.setError(null);
        asFromEt.setText("");
        asFromEt.setError(null);
        asToEt.setText("");
        asToEt.setError(null);
    }

    public void showUsePinOrFingerprint(Activity activity) {
        // Not cancelable, so only the use-PIN and cancel links close this fingerprint dialog.
        dialogmPin = new Dialog(activity);
        dialogmPin.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogmPin.setCancelable(false);
        dialogmPin.setContentView(R.layout.dialogue_confirm_mpin);
        fingerprintText = (TextView) dialogmPin.findViewById(R.id.fingerprintText);
        fingerprintImage = (ImageView) dialogmPin.findViewById(R.id.fingerprintImage);
        fingerprintUsePin = (TextView) dialogmPin.findViewById(R.id.fingerprintUsePin);

        cancelBtn = (TextView) dialogmPin.findViewById(R.id.cancelBtn);
        // Fingerprint authentication starts before the dialog is shown, so a match can arrive as
        // soon as it opens.
        enableFingerprintValidationAccountStatement();
        fingerprintUsePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The authentication started above keeps running, so this flag is what stops a
                // later match from sending a request.
                isCancelClicked = true;
                dialogmPin.dismiss();
                showUsePinDialogue(getActivity());
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCancelClicked = true;
                dialogmPin.dismiss();

            }
        });

        dialogmPin.show();

    }

    public void showUsePinDialogue(Activity activity) {
        dialogConfirm = new Dialog(activity);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setCancelable(false);
        dialogConfirm.setContentView(R.layout.dialogue_enter_pin);
        editTextEnterPin = (EditText) dialogConfirm.findViewById(R.id.editTextEnterPin);
        fingerprintTitle = (TextView) dialogConfirm.findViewById(R.id.usePinTitle);
        usePinConfirm = (TextView) dialogConfirm.findViewById(R.id.usePinConfirm);
        useFingerprint = (TextView) dialogConfirm.findViewById(R.id.useFingerprint);
        cancelButtonEnterPin = (TextView) dialogConfirm.findViewById(R.id.cancelBtn);
        cancelButtonEnterPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
            }
        });
        usePinConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The typed PIN is kept in the field so the match check below can compare it.
                    mPin = editTextEnterPin.getText().toString();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                try {
                    decryptedMpin = AESHelper.decrypt(preferences.getMpin());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //For Enable Fingerprint
                try {
                    decryptedBiometricMpin = AESHelper.decrypt(preferences.getMpinForEnableBiometric());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The typed PIN is accepted if it equals either stored value after decryption.
                if (mPin.equals(decryptedMpin) || mPin.equals(decryptedBiometricMpin)) {
                    // The form is checked only after the PIN matches; if it fails, the dialog
                    // stays open for another try.
                    if (presenter.isFormValid()) {
                        dialogConfirm.dismiss();
                        presenter.getStatement(selectedAccount.getAccountNumber(), mPin);
                    }
                } else {
                    Toast.makeText(activity, "MPin does not match.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        useFingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCancelClicked = false;
                dialogConfirm.dismiss();
                // Reshows the fingerprint dialog built earlier; no new authentication is started
                // here.
                dialogmPin.show();
            }
        });
        dialogConfirm.show();

    }




    public void enableFingerprintValidationAccountStatement(){
        // FingerprintManager exists only from API 23 (M), so on older devices nothing happens and
        // no request is sent by this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Initializing both Android Keyguard Manager and Fingerprint Manager
            fingerprintManager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
            keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);

            // The checks run in order (hardware, permission, secure lock screen, enrolled finger),
            // and the first one that fails shows a toast and stops.
            if (!fingerprintManager.isHardwareDetected()) {
                Toast.makeText(getActivity(), "Fingerprint Scanner not detected in Device", Toast.LENGTH_SHORT).show();
            } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "Permission not granted to use Fingerprint Scanner", Toast.LENGTH_SHORT).show();
            } else if (!keyguardManager.isKeyguardSecure()) {
                Toast.makeText(getActivity(), "Add Lock to your Phone in Settings", Toast.LENGTH_SHORT).show();
            } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                Toast.makeText(getActivity(), "You should add atleast 1 Fingerprint to use this Feature", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Place your Finger on Scanner to Access the App.", Toast.LENGTH_SHORT).show();
                // The key is generated first, then the cipher is initialised; authentication
                // starts only if that succeeds, using the static cipher on BiometricHelper.
                biometricHelper.generateKey();
                if (biometricHelper.cipherInit()) {
                    FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(BiometricHelper.cipher);
                    FingerPrintHandlerAccountStatement fingerprintHandler = new FingerPrintHandlerAccountStatement(getActivity());
                    fingerprintHandler.startAuth(fingerprintManager, cryptoObject);
                }

            }
        }
    }
    /**
     * An inner, non-static class, so its callbacks can read the fragment's preferences, presenter,
     * dialog and isCancelClicked directly.
     */
    public class FingerPrintHandlerAccountStatement extends FingerprintManager.AuthenticationCallback {

        private Context context;

        public FingerPrintHandlerAccountStatement(Context mContext) {
            context = mContext;
        }

        public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {

            // A new signal is created for each start and not kept, so nothing here can cancel a
            // running authentication.
            CancellationSignal cancellationSignal = new CancellationSignal();
            manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            update("There was an Auth Error." + errString, false);
        }

        @Override
        public void onAuthenticationFailed() {
            update("Auth Failed. ", false);
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            update("Error: " + helpString, false);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            update("You can now access the app.", true);
            // Proceeds when either the fingerprint-payment flag is set or an encrypted MPIN is
            // stored; otherwise the user is told to enable fingerprint first.
            if (preferences.getFingerPrintPaymentEnableClicked() || preferences.getMpin() != null) {

                //Via FingerPrint
                try {
                    decryptedMpin = AESHelper.decrypt(preferences.getMpin());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    decryptedBiometricMpin = AESHelper.decrypt(preferences.getMpinForEnableBiometric());
                } catch (SecurityException ae) {
                    ae.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only sends when the user has not left the fingerprint dialog through cancel or
                // use-PIN.
                if (isCancelClicked == false) {
                    if (presenter.isFormValid()) {
                        // The value decrypted from the biometric-enable preference is the one sent
                        // here.
                        presenter.getStatement(selectedAccount.getAccountNumber(), decryptedBiometricMpin);
                        // The dialog is dismissed only after a valid request; when the form is
                        // invalid it stays open.
                        dialogmPin.dismiss();
                    }
                }
            } else {
                Toast.makeText(context, "Enable fingerprint first!", Toast.LENGTH_SHORT).show();
            }

        }

        private void update(String message, boolean success) {

        }
    }
}
