/*
 * Runs a traffic chit payment screen in two phases. On creation it loads fiscal years and
 * provinces. The user then picks a province, and a district when the province has them, through
 * list activities that return their choice as JSON to onActivityResult. In the first phase the
 * proceed button sends the chit number, fiscal year and place codes to the presenter, and a
 * chit-detail callback stores the response, sets isPayment, shows the details and asks for
 * accounts. In the second phase the same button confirms the payment, builds the payment JSON and
 * launches an authentication activity whose PIN result triggers submitChitPayment.
 */
package com.nornerix.microbanking.trafficPayment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nornerix.microbanking.ConfirmDialog.ConfirmDataDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.authPayment.PaymentAuthenticationActivity;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.ActivityTrafficPaymentFragmentBinding;
import com.nornerix.microbanking.government.pojo.FiscalYear;
import com.nornerix.microbanking.government.pojo.FiscalYearResponse;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.message_dialogs.EnterPinDialogFragment;
import com.nornerix.microbanking.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.AccountMode;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.remittance.send_money.successactivity.RemittanceResponseActivity;
import com.nornerix.microbanking.response.pojo.CommonResponseDetails;
import com.nornerix.microbanking.topupAll.selectAccount.CustomAccountSpinner;
import com.nornerix.microbanking.trafficPayment.mvp.TrafficPaymentInteract;
import com.nornerix.microbanking.trafficPayment.mvp.TrafficPaymentPresenter;
import com.nornerix.microbanking.trafficPayment.pojo.ChitHashResponse;
import com.nornerix.microbanking.trafficPayment.pojo.ChitPaymentDetails;
import com.nornerix.microbanking.trafficPayment.pojo.ChitPaymentResponse;
import com.nornerix.microbanking.trafficPayment.pojo.districtModel.TrafficDistrictDetails;
import com.nornerix.microbanking.trafficPayment.pojo.districtModel.TrafficDistrictListResponse;
import com.nornerix.microbanking.trafficPayment.pojo.provinceModel.TrafficProvinceListDetails;
import com.nornerix.microbanking.trafficPayment.pojo.provinceModel.TrafficProvinceListResponse;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.CustomProgressDialogFragment;
import com.nornerix.microbanking.utilities.Utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

/**
 * Serves as the TrafficPaymentInteract view and as the item listener of the plain account spinner.
 * Both phases share state through the fields below, so the callbacks must arrive in order: lookup
 * response, then account list, then authentication result.
 */
public class TrafficPaymentFragment extends Fragment implements TrafficPaymentInteract.View, AdapterView.OnItemSelectedListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Bundle key that getInstance writes the Parceler-wrapped ServiceDetail under and onCreate
     * reads it back from.
     */
    private static final String SERVICE = "service";
    TrafficProvinceListDetails provinceListDetails;
    TrafficDistrictDetails trafficDistrictDetails;
    TrafficProvinceListResponse trafficProvinceListResponse;
    TrafficDistrictListResponse trafficDistrictListResponse;
    Calendar calendar;
    int year;
    ActivityTrafficPaymentFragmentBinding binding;
    /**
     * The chit number comes from the proceed click and the province and district codes from the
     * picker results. All three are reused unchanged when the payment JSON is built, so edits made
     * after the lookup never reach the payment.
     */
    String chitNumber;
    String districtId;
    String provinceId;
    /**
     * Taken from the picked province, it decides whether the district picker is shown and the
     * district list is fetched.
     */
    boolean isDistrict;
    /**
     * Stays zero until chit details arrive with an amount and charge; only the confirmation dialog
     * reads it.
     */
    BigDecimal totalAmount = BigDecimal.ZERO;
    /**
     * Built anew each time the confirmation is accepted and completed with the mPin in
     * onActivityResult, so it must exist before an authentication result comes back.
     */
    JsonObject paymentRequest;
    String fiscalYear;
    /**
     * The chit lookup response; the later payment steps read amount, charge, biller code and
     * customer name from it.
     */
    ChitHashResponse chitHashResponse;
    String charge;
    ChitPaymentDetails chitPaymentDetails;
    AccountDetail selectedAccount;
    CustomProgressDialogFragment customProgressDialogFragment;
    /**
     * Filled by onFiscalYearFetched; getFiscalYearValue matches the spinner's display text against
     * it.
     */
    List<FiscalYear> fiscalYearList = new ArrayList<>();
    /**
     * Holds the last matched fiscal year value and is sent in the payment JSON; it stays "" until
     * a display text matches.
     */
    String fiscalYearValue = "";
    Map<String, String> stringStringMap = new LinkedHashMap<>();
    private ServiceDetail serviceDetail;
    /**
     * False while the chit is looked up and true once its details arrive. It switches the proceed
     * button's action and the rules in isValid, and nothing in this class sets it back to false.
     */
    private boolean isPayment = false;
    /**
     * Kept in step with accountDetailMap and keyed by account id, with insertion order matching
     * spinner positions; key -1 is the "Select Account" placeholder at position 0.
     */
    Map<Long, String> accountMap = new LinkedHashMap<>();
    Map<Long, AccountDetail> accountDetailMap = new LinkedHashMap<>();
    private TmkSharedPreferences tmkSharedPreferences;
    /**
     * Request codes that tell the province and district picker results apart. They are checked
     * after Constant.PAYMENT_AUTH_CODE, so they must differ from it.
     */
    int trafficProvinceRequestCode = 400;
    int trafficDistrictRequestCode = 250;
    ArrayList<AccountDetail> accountDetails;
    private String mParam1;
    private String mParam2;

    //DBSession
    private DaoSession daoSession;
    /**
     * Assigned only through setPresenter; every click handler and the onCreate calls need it set.
     */
    TrafficPaymentInteract.Presenter presenter;

    public TrafficPaymentFragment() {
    }

    /**
     * Wraps the service with Parceler under SERVICE so that onCreate can unwrap it; creating the
     * fragment any other way leaves serviceDetail null, and onCreate then dereferences it.
     */
    public static TrafficPaymentFragment getInstance(ServiceDetail serviceDetail) {
        TrafficPaymentFragment trafficPaymentFragment = new TrafficPaymentFragment();
        Bundle bundle = new Bundle();
        Parcelable parcelable = Parcels.wrap(serviceDetail);
        bundle.putParcelable(SERVICE, parcelable);
        trafficPaymentFragment.setArguments(bundle);
        return trafficPaymentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Parcelable parcelable = getArguments().getParcelable(SERVICE);
            serviceDetail = Parcels.unwrap(parcelable);
        }
        // Reads the DAO session from the application object, which must be a MoboScanApplication
        // or this cast throws.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(getContext());
        this.calendar = Calendar.getInstance();
        this.year = this.calendar.get(Calendar.YEAR);

        accountDetails = new ArrayList<>();
        // The constructed presenter is not kept here. The presenter field is filled only by
        // setPresenter, which must have run before the next line, or that call meets a null
        // presenter.
        new TrafficPaymentPresenter(getActivity(), daoSession, tmkSharedPreferences, this);
        presenter.getFiscalYear(serviceDetail.getUniqueIdentifier());
        // Loads provinces up front so that the picker has data; clicks that come before the list
        // arrives are ignored.
        presenter.getTrafficProvinceList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_traffic_payment_fragment, container, false);
        this.stringStringMap = Utility.getFhysicalYear();
        // Details stay hidden until a chit lookup succeeds and shows them.
        binding.detailsPart.setVisibility(View.GONE);

        binding.provinceListItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list goes over as a Serializable extra, so the type returned by getDetails
                // must be Serializable or this cast throws.
                if (trafficProvinceListResponse != null) {
                    Intent intent = new Intent(getContext(), TrafficProvinceListActivity.class);
                    intent.putExtra("provinceItems", (Serializable) trafficProvinceListResponse.getDetails());
                    startActivityForResult(intent, trafficProvinceRequestCode);
                }
            }
        });
        binding.districtNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A district list exists only after a province with districts has been picked, so
                // this click does nothing before then.
                if (trafficDistrictListResponse != null) {
                    Intent intent = new Intent(getContext(), DistrictListActivity.class);
                    intent.putExtra("districtItems", (Serializable) trafficDistrictListResponse.getDetails());
                    startActivityForResult(intent, trafficDistrictRequestCode);
                }
            }
        });

        binding.asProceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter.isValid()) {
                    // The first phase reads the inputs and asks for chit details; the payment
                    // phase confirms and then authenticates.
                    if (!isPayment) {
                        chitNumber = binding.etChitNumber.getText().toString();
                        fiscalYear = binding.spinnerPhysicalYear.getSelectedItem().toString();
                        // Besides returning the value, this also updates the fiscalYearValue field
                        // that the payment JSON reads later.
                        String ficalYearValue = getFiscalYearValue();
                        Log.d("TrafficPaymentFragment", "ficalYearValue" + ficalYearValue);

                        presenter.getChitDetails(serviceDetail.getUniqueIdentifier(), chitNumber, fiscalYear, ficalYearValue, provinceId, districtId);
                    } else {
                        // Rows for the confirmation dialog, shown in insertion order; Total Amount
                        // shows the stored totalAmount and is not recomputed here.
                        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                        linkedHashMap.put("Customer name", chitHashResponse.getCustomerName());
                        linkedHashMap.put("Account number", selectedAccount.getAccountNumber());
                        linkedHashMap.put("Amount", chitHashResponse.getAmount());
                        linkedHashMap.put("Charge", chitHashResponse.getCharge());
                        linkedHashMap.put("Total Amount", String.valueOf(totalAmount));
                        ConfirmDataDialog confirmDataDialog = new ConfirmDataDialog(linkedHashMap, "mbank/serviceIcon/" + serviceDetail.getIcon());
                        confirmDataDialog.show(getChildFragmentManager(), "");
                        // Accepting the dialog builds the payment JSON and opens authentication;
                        // dismissing it leaves every piece of state as it was.
                        confirmDataDialog.setOnProceedListener(new ConfirmDataDialog.ProceedListener() {
                            @Override
                            public void onProceedClicked() {
                                showUsePinOrFingerPrintDialog();

                            }
                        });
                    }
                }

            }
        });

        binding.etChitNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clears the error that isValid sets on an empty chit number as soon as the user
                // types.
                binding.chitNumbertET.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        return binding.getRoot();
    }

    /**
     * Finds the value whose display text equals the spinner selection, ignoring case. For example,
     * with entries {display "FY-1", value "11"} and {display "FY-2", value "12"}, selecting "fy-2"
     * gives "12". When nothing matches, the value from the previous call, or "", is returned.
     */
    private String getFiscalYearValue() {
        String fiscalYearDisplayValue = binding.spinnerPhysicalYear.getSelectedItem().toString();
        for (FiscalYear fiscalYear : fiscalYearList) {
            if (fiscalYear.getDisplay().equalsIgnoreCase(fiscalYearDisplayValue)) {
                fiscalYearValue = fiscalYear.getValue();
                break;
            }
        }
        return fiscalYearValue;
    }

    /**
     * Builds the payment JSON from the lookup response and the codes stored in phase one, leaving
     * out the PIN, which onActivityResult adds. The request code must match the PAYMENT_AUTH_CODE
     * branch there.
     */
    private void showUsePinOrFingerPrintDialog() {
        paymentRequest = new JsonObject();
        paymentRequest.addProperty("amount", chitHashResponse.getAmount());
        paymentRequest.addProperty("charge", chitHashResponse.getCharge());
        paymentRequest.addProperty("hashCharge", chitHashResponse.getHashCharge());
        paymentRequest.addProperty("billerCode", chitHashResponse.getBillerCode());
        paymentRequest.addProperty("fiscalYear", fiscalYear);
        paymentRequest.addProperty("fiscalYearValue", fiscalYearValue);
        paymentRequest.addProperty("province", provinceId);
        paymentRequest.addProperty("district", districtId);
        paymentRequest.addProperty("chitNumber", chitNumber);
        Intent intent = new Intent(getContext(), PaymentAuthenticationActivity.class);
        startActivityForResult(intent, Constant.PAYMENT_AUTH_CODE);

    }

    /**
     * A dialog-based way to authenticate. A fingerprint success submits the payment, a failure
     * shows its message as a toast, and choosing mPin switches to the PIN dialog.
     */
    private void showUsePinOrFingerprint() {
        FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");
        fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String mPin) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                if (serviceDetail != null) {
                    // Needs selectedAccount and chitHashResponse, which exist only after the
                    // lookup phase and an account choice.
                    presenter.submitChitPayment(serviceDetail.getUniqueIdentifier(), chitHashResponse.getAmount(), selectedAccount.getAccountNumber(), mPin, paymentRequest);
                }
            }

            @Override
            public void onPinAccessFaild(String msg) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showToastMessage(msg);
            }

            @Override
            public void onUsemPin() {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showUsePinDialogue();
            }
        });
        fingerPrintDialogFragment.show(getChildFragmentManager(), "");
    }

    private void showToastMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for a PIN and submits the payment with it; cancelling only closes the dialog, so the
     * user can retry from the confirmation step.
     */
    private void showUsePinDialogue() {
        EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
        enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
            @Override
            public void onPinFetched(String mPin) {
                enterPinDialogFragment.dismissAllowingStateLoss();
                if (serviceDetail != null) {
                    presenter.submitChitPayment(serviceDetail.getUniqueIdentifier(), chitHashResponse.getAmount(), selectedAccount.getAccountNumber(), mPin, paymentRequest);
                }
            }

            @Override
            public void onCancelClicked() {
                enterPinDialogFragment.dismissAllowingStateLoss();

            }
        });
        enterPinDialogFragment.show(getChildFragmentManager(), "");
    }


    @Override
    public void setPresenter(TrafficPaymentInteract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String pTitle, String pMsg) {
        // Keeps the dialog so that hideProgress can dismiss it.
        customProgressDialogFragment = Utility.showCustomDialog((AppCompatActivity) getActivity());
    }

    @Override
    public void hideProgress() {
        // Calling this before any showProgress does nothing.
        if (customProgressDialogFragment != null) {
            customProgressDialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showErrorMsg(String pTitle, String pMsg) {
        Utility.showInfoDialog(getContext(), pTitle, pMsg);
    }

    @Override
    public void showSuccessSms(String pMsg) {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void accessTokenFailed(boolean isTokenExpired) {
        // Marks the token as expired in preferences and shows a session dialog; only closing that
        // dialog moves on to the lock screen.
        if (isTokenExpired) {
            new TmkSharedPreferences(getContext()).setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(getContext(), getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Catches the failure if the activity is gone or is not a BaseActivity, so
                    // dismissing the dialog never crashes.
                    try {
                        dialogInterface.dismiss();
                        ((BaseActivity) getActivity()).showLockScreen(this.getClass().getSimpleName());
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
    public boolean isValid() {
        boolean valid = true;
        // The rules depend on the phase: the lookup phase needs a chit number and marks the field
        // with an error, and the payment phase needs a chosen account and shows a toast.
        if (TextUtils.isEmpty(binding.etChitNumber.getText()) && !isPayment) {
            valid = false;
            binding.chitNumbertET.setError("Please enter chit number");
        }
        if (isPayment && selectedAccount == null) {
            valid = false;
            Toast.makeText(getContext(), "Please select account", Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the picker codes. The result code is not read, so only the
        // isAuthenticated extra decides whether the payment goes ahead.
        if (requestCode == Constant.PAYMENT_AUTH_CODE && data != null) {
            boolean isAuthenticated = data.getBooleanExtra(Constant.isAuthenticated, false);
            if (isAuthenticated) {
                String mPin = data.getStringExtra(Constant.MPIN);
                if (serviceDetail != null) {
                    // The PIN goes into the JSON and is also passed as its own argument to
                    // submitChitPayment.
                    paymentRequest.addProperty("mPin", mPin);
                    presenter.submitChitPayment(serviceDetail.getUniqueIdentifier(), chitHashResponse.getAmount(), selectedAccount.getAccountNumber(), mPin, paymentRequest);
                }
            }
        } else if (requestCode == trafficProvinceRequestCode && resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen province as a JSON string that Gson parses; a missing
            // extra leaves the earlier choice in place.
            if (data != null && data.getStringExtra("provinceItem") != null) {
                provinceListDetails = new Gson().fromJson(data.getStringExtra("provinceItem"), TrafficProvinceListDetails.class);
                if (provinceListDetails != null) {
                    binding.provinceNoTV.setText(provinceListDetails.getName());
                    isDistrict = provinceListDetails.getIsDistrict();
                    provinceId = provinceListDetails.getCode();
                    // Only provinces flagged with districts show the district picker and start the
                    // district list fetch.
                    if (isDistrict) {
                        binding.districtItemLayout.setVisibility(View.VISIBLE);
                        presenter.getTrafficDistrictList(provinceId);
                    } else {
                        binding.districtItemLayout.setVisibility(View.GONE);
                    }
                }
            }

        } else if (requestCode == trafficDistrictRequestCode && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getStringExtra("districtItem") != null) {
                // The display text is shown to the user, while the value becomes the district code
                // sent with the lookup and the payment.
                trafficDistrictDetails = new Gson().fromJson(data.getStringExtra("districtItem"), TrafficDistrictDetails.class);
                if (trafficDistrictDetails != null) {
                    binding.districtNoTV.setText(trafficDistrictDetails.getDisplay());
                    districtId = trafficDistrictDetails.getValue();
                }
            }
        }
    }

    @Override
    public void onChitDetailsSuccess(ChitHashResponse chitHashResponse) {
        // Makes the same switch to the payment phase as onTrafficChitDetailResoponceSuccess, but
        // fills only the customer name and amount and hides fewer views.
        if (chitHashResponse != null) {
            presenter.getAccounts();
            this.chitHashResponse = chitHashResponse;
            isPayment = true;
            binding.detailsPart.setVisibility(View.VISIBLE);
            binding.lvChitnumber.setVisibility(View.GONE);
            binding.lvFiscalYear.setVisibility(View.GONE);
            binding.asProceedBtn.setText("Proceed Payment");
            binding.tvOfficeName.setVisibility(View.GONE);
            binding.tvCustomerName.setText(chitHashResponse.getCustomerName() != null ? chitHashResponse.getCustomerName() : "N/A");
            binding.tvBankName.setVisibility(View.GONE);
            binding.tvAmount.setText(chitHashResponse.getAmount() != null ? chitHashResponse.getAmount() : "N/A");

        }

    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> pAccountDetail) {
        // The custom spinner and the plain spinner both write selectedAccount, so whichever
        // reports a choice last wins.
        binding.customerSpinner.setSelectedAccount(false, pAccountDetail);
        binding.customerSpinner.onAccountSelectedListener(new CustomAccountSpinner.onAccountSelected() {
            @Override
            public void accountSelected(AccountDetail accountDetail) {
                selectedAccount = accountDetail;
            }
        });
        this.accountDetailMap.clear();
        accountMap.clear();
        // Position 0 is a placeholder with an empty AccountDetail, which onItemSelected maps to a
        // null selection.
        this.accountDetailMap.put(Long.valueOf(-1), new AccountDetail());
        accountMap.put(Long.valueOf(-1), "Select Account");
        for (AccountDetail accountDetail : pAccountDetail) {
            // Loan accounts are left out. For example, three accounts with one loan give the
            // spinner three rows: the placeholder and two account numbers.
            if (!accountDetail.getAccountMode().equals(AccountMode.LOAN)) {
                accountMap.put(accountDetail.getId(), accountDetail.getAccountNumber());
                this.accountDetailMap.put(accountDetail.getId(), accountDetail);
            }
        }
        // Both maps are filled together, so their sizes are equal and the array is sized exactly.
        Utility.setValueToSpinner(getActivity(), binding.spinnerAccount, accountMap.values().toArray(new String[accountDetailMap.size()]), "0");
        binding.spinnerAccount.setOnItemSelectedListener(this);
    }

    @Override
    public void onChitPaymentSuccess(ChitPaymentResponse chitPaymentResponse) {

        if (chitPaymentResponse != null) {
            this.chitPaymentDetails = chitPaymentResponse.getDetails();
            CommonResponseDetails commonResponseDetails = new CommonResponseDetails();
            // The user-facing message adds the EPB number from the response on its own paragraph
            // under the server message.
            commonResponseDetails.setMessage(chitPaymentResponse.getMessage() + "\n \nEPB Number: " + chitPaymentResponse.getEbpnumber() + "\n\nPlease keep the EPB Number Safely");
            commonResponseDetails.setStatus("Successful");
            commonResponseDetails.setmAmount(chitHashResponse.getAmount());
            commonResponseDetails.setAssociatedId(serviceDetail.getId());
            commonResponseDetails.setServiceInfoType("SERVICE");
            commonResponseDetails.setServiceTo(chitNumber);
            // The transaction identifier comes from the response details, so a response without
            // details fails here.
            commonResponseDetails.setTransactionIdentifier(chitPaymentDetails.getTransactionIdentifier());
            Uri serviceImageUri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon());
            commonResponseDetails.setServiceName(serviceDetail.getService());
            Map<String, String> stringStringMap = new LinkedHashMap<>();
            stringStringMap.put("Customer Name", chitHashResponse.getCustomerName());
            stringStringMap.put("Chit Number", "" + chitNumber);
            stringStringMap.put("Status", "" + chitPaymentResponse.getStatus());
            stringStringMap.put("Transaction Identifier", "" + chitPaymentDetails.getTransactionIdentifier());
            stringStringMap.put("Biller Code ", "" + chitHashResponse.getBillerCode());
            stringStringMap.put("Payment Amount ", "" + chitHashResponse.getAmount());
            commonResponseDetails.setDetailMap(stringStringMap);
            final Intent intent = new Intent(getActivity(), RemittanceResponseActivity.class);
            // The summary travels as JSON under "data" for RemittanceResponseActivity to read.
            intent.putExtra("data", new Gson().toJson(commonResponseDetails));
            startActivity(intent);
            // Finishes the host so that Back from the result screen does not return to a payment
            // that is already complete.
            getActivity().finish();
            String message = chitPaymentResponse.getMessage() + "\n \nEPB Number: " + chitPaymentResponse.getEbpnumber() + "\n\nPlease keep the EPB Number Safely";
            new MaterialDialog.Builder(getContext())
                    .title("Payment Successful")
                    .content(message).negativeText(R.string.ok)
                    .cancelable(false)
                    .negativeColor(getResources().getColor(R.color.colorPrimary))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                            startActivity(new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                            getActivity().finish();

                        }
                    });

        }

    }

    @Override
    public void onAccessTokenExpire(Boolean accessTokenExpire) {
        // Sends both expiry callbacks through a single handling path.
        accessTokenFailed(accessTokenExpire);
    }


    @Override
    public void onFiscalYearFetched(FiscalYearResponse pFiscalYearResponse) {

        // A null or empty list leaves the spinner unchanged; otherwise the spinner lists the
        // display texts in response order, starting at position 0.
        if (pFiscalYearResponse.getFiscalYearList() != null && !pFiscalYearResponse.getFiscalYearList().isEmpty()) {
            String spinnerItems[] = new String[pFiscalYearResponse.getFiscalYearList().size()];
            this.fiscalYearList = pFiscalYearResponse.getFiscalYearList();
            for (int i = 0; i < fiscalYearList.size(); i++) {
                spinnerItems[i] = pFiscalYearResponse.getFiscalYearList().get(i).getDisplay();
            }
            Utility.setValueToSpinner(getActivity(), binding.spinnerPhysicalYear, spinnerItems, "0");
        }

    }

    @Override
    public void onTrafficChitDetailResoponceSuccess(ChitHashResponse chitHashResponse) {
        if (chitHashResponse != null) {
            // Total is the amount plus the charge, a missing one counted as 0. For example, "500"
            // and "25.50" give 525.50.
            totalAmount = new BigDecimal(chitHashResponse.getAmount() != null ? chitHashResponse.getAmount() : "0")
                    .add(new BigDecimal(chitHashResponse.getCharge() != null ? chitHashResponse.getCharge() : "0"));
            // Requests accounts so that setUpAccounts can fill the spinners for the payment phase.
            presenter.getAccounts();
            this.chitHashResponse = chitHashResponse;
            // From here on, the proceed button confirms and pays instead of looking up.
            isPayment = true;
            charge = chitHashResponse.getCharge();
            binding.detailsPart.setVisibility(View.VISIBLE);
            binding.lvChitnumber.setVisibility(View.GONE);
            binding.lvFiscalYear.setVisibility(View.GONE);
            // Hides the pickers so the province and district cannot change after a lookup that was
            // made with them.
            binding.provinceListItemLayout.setVisibility(View.GONE);
            binding.districtItemLayout.setVisibility(View.GONE);
            binding.asProceedBtn.setText("Proceed Payment");
            binding.officeNameLayout.setVisibility(View.GONE);
            binding.bankNameLayout.setVisibility(View.GONE);
            binding.tvCustomerName.setText(chitHashResponse.getCustomerName() != null ? chitHashResponse.getCustomerName() : "N/A");
            binding.tvBillerCode.setText(chitHashResponse.getBillerCode() != null ? chitHashResponse.getBillerCode() : "N/A");
            binding.tvAmount.setText(chitHashResponse.getAmount() != null ? chitHashResponse.getAmount() : "N/A");
            binding.tvCharge.setText(chitHashResponse.getCharge() != null ? chitHashResponse.getCharge() : "N/A");
            binding.tvRemarks.setText(chitHashResponse.getRemarks() != null ? chitHashResponse.getRemarks() : "N/A");
        }

    }

    @Override
    public void onTrafficProviceListSuccess(TrafficProvinceListResponse trafficProvinceListResponse) {
        // A null response is ignored and any earlier list is kept.
        if (trafficProvinceListResponse != null) {
            this.trafficProvinceListResponse = trafficProvinceListResponse;
        }
    }

    @Override
    public void onTrafficDistrictListSuccess(TrafficDistrictListResponse trafficDistrictListResponse) {
        if (trafficDistrictListResponse != null) {
            this.trafficDistrictListResponse = trafficDistrictListResponse;
        }
    }

    public void saveBitmap(Bitmap bitmap) {
        // Writes to the root of external storage under a name built from "Chit" and the chit
        // number; failures are only logged, and the caller gets no result.
        File imagePath = new File(Environment.getExternalStorageDirectory() + "/Chit" + chitNumber + ".png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
    }

    public Bitmap takeScreenshot() {
        // Turns on the drawing cache of the window's root view and returns its bitmap, which
        // saveBitmap can then write.
        View rootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the placeholder. Any other position finds the account id through its
        // account-number text and then the AccountDetail through that id.
        if (i > 0) {
            selectedAccount = accountDetailMap.get(Utility.getKey(accountMap, binding.spinnerAccount.getSelectedItem().toString()));
        } else {
            selectedAccount = null;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
