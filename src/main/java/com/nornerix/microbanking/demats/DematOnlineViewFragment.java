/*
 * Runs a demat payment in three stages. The user first enters a demat account number, which the
 * presenter checks against the server. The user then picks a rate type, a duration package and a
 * debit account, and enters a customer name and mobile number. Last comes a review and
 * confirmation by PIN or fingerprint. The stage is tracked by isDetailsFetched and by the proceed
 * button's text ("Pay" or "Confirm"). Server fields and user choices are gathered in the shared
 * hashResponse map, which is handed whole to the presenter's dematPay. The presenter drives
 * loading and results through the DematContract.View callbacks below.
 */
package com.nornerix.microbanking.demats;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.FragmentDematPayment1Binding;
import com.nornerix.microbanking.demats.adapter.DematCustomerDetailsAdapter;
import com.nornerix.microbanking.demats.adapter.DematPacksPackageSpinnerAdapter;
import com.nornerix.microbanking.demats.mvp.DematContract;
import com.nornerix.microbanking.demats.mvp.DematPresenter;
import com.nornerix.microbanking.demats.pojo.dematDetails.DematDetails;
import com.nornerix.microbanking.demats.pojo.dematDetails.DematPackages;
import com.nornerix.microbanking.demats.pojo.dematDetails.DematRates;
import com.nornerix.microbanking.message_dialogs.EnterPinDialogFragment;
import com.nornerix.microbanking.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.AccountMode;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.topupAll.TopUpFragment;
import com.nornerix.microbanking.utilities.CustomProgressDialogFragment;
import com.nornerix.microbanking.utilities.Patterns;
import com.nornerix.microbanking.utilities.ResponseFragment;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

/**
 * Serves as the view of the demat MVP contract and as the item-selection listener for the account
 * spinner. It is also the first listener for the type and duration spinners until setUpPackages
 * and packageLoad replace those listeners.
 */
public class DematOnlineViewFragment extends Fragment implements DematContract.View, AdapterView.OnItemSelectedListener {
    /**
     * Set in onCreateView; every view callback reads widgets through it.
     */
    FragmentDematPayment1Binding binding;
    /**
     * Assigned only in setPresenter; onCreate keeps no reference to the DematPresenter it builds,
     * so setPresenter must have run before onViewCreated calls initViews.
     */
    private DematContract.Presenter presenter;

    private ServiceDetail serviceDetail;
    private TmkSharedPreferences preferences;
    private DaoSession daoSession;

    private List<DematPackages> dematPackages;
    private DematRates dematRates;
    /**
     * Read from the input in isValid during the inquiry stage; reloadAdpater copies it into
     * hashResponse under "demat_account_number".
     */
    private String demat_account;
    /**
     * Null while the "Select Account" placeholder is chosen; passed to dematPay as the debit
     * account.
     */
    private AccountDetail selectedAccount;
    private String totalPayAmount;

    Map<Long, String> accountMap = new LinkedHashMap<>();
    /**
     * Keyed by rate type label, insertion ordered so the type spinner lists labels in the server's
     * order; rebuilt on each setUpPackages.
     */
    HashMap<String, DematRates> dematRatesHashMap = new LinkedHashMap<>();
    Map<Long, AccountDetail> accountDetailMap = new LinkedHashMap<>();
    /**
     * Index 0 always holds the placeholder, so a spinner position maps straight to an index here.
     */
    private List<AccountDetail> accountDetails = new ArrayList<>();
    private List<DematRates> dematRate = new ArrayList<>();
    private String amount = "0";


    private DematCustomerDetailsAdapter dematCustomerDetailsAdapter;
    /**
     * Null until setUpPackages stores the server's map. It then gathers the keys type, duration,
     * amount, charge, account_number, customer_name and mobile_number as the user edits.
     */
    private HashMap<String, String> hashResponse;
    /**
     * False in the inquiry stage, true once setUpPackages runs; it switches both isValid and the
     * proceed button between stages.
     */
    private boolean isDetailsFetched = false;
    DematDetails dematDetails;
    /**
     * Created on the first showProgress and reused afterwards.
     */
    private CustomProgressDialogFragment progressDialog;

    private static final String SERVICE_DETAIL = "service_detail";

    /**
     * Wraps the ServiceDetail with Parceler so it fits in the arguments Bundle; onViewCreated
     * unwraps it under the same key.
     */
    public static DematOnlineViewFragment getInstance(
            ServiceDetail serviceDetail) {
        DematOnlineViewFragment fragment = new DematOnlineViewFragment();
        Bundle args = new Bundle();
        args.putParcelable(SERVICE_DETAIL, Parcels.wrap(serviceDetail));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the application context, so the app must run as MoboScanApplication.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences=new TmkSharedPreferences(getContext());
        // The constructed presenter is not stored here; the field is filled through setPresenter.
        new DematPresenter(this, daoSession, preferences, getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_demat_payment1,
                container, false);
        View rootView = binding.getRoot();
        // After a view is recreated with details already fetched, the inquiry section is not
        // forced visible.
        if (!isDetailsFetched) {
            binding.inqueryPart.setVisibility(View.VISIBLE);
        }

        // These two spinners report here first, but onItemSelected only acts on the account
        // spinner; setUpPackages and packageLoad later install their own listeners.
        binding.spinnerType.setOnItemSelectedListener(this);
        binding.spinnerDematDuration.setOnItemSelectedListener(this);
        // One button drives all three stages, chosen by isDetailsFetched and the button's current
        // text; each stage runs only if the presenter reports the input valid.
        binding.btnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter.isValid()) {
                    if (!isDetailsFetched) {
                        // Inquiry stage: fetches details for the typed account; success arrives in
                        // setUpPackages.
                        presenter.getPackages(serviceDetail.getUniqueIdentifier(), binding.etDematAccount.getText().toString());
                    } else if (binding.btnproceed.getText().toString().equalsIgnoreCase("Pay")) {
                        binding.btnproceed.setText("Confirm");
                        showHideDetails(false);
                        reloadAdpater(hashResponse);

                    } else {

                        // Review stage: offers fingerprint when the user enabled it, otherwise
                        // goes straight to PIN entry.
                        if(preferences.getFingerPrintPaymentEnableClicked()){
                            showUsePinOrFingerprint(getActivity());
                        }else {

                            preferences.setFingerPrintDialog(true);
                            showEnterPinDialog(getActivity());
                        }
                    }
                }
            }
        });

        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In review, Cancel returns to the details stage instead of leaving; in any other
                // stage it finishes the host activity.
                if (binding.btnproceed.getText().toString().equalsIgnoreCase("Confirm")) {
                    // Works on a copy so hashResponse keeps the user's choices for the next Pay.
                    // Removing the user-entered keys leaves only the server's fields in the list.
                    HashMap<String, String> serverDetails = new LinkedHashMap<>();
                    serverDetails.putAll(hashResponse);
                    serverDetails.remove("account_number");
                    serverDetails.remove("duration");
                    serverDetails.remove("mobile_number");
                    serverDetails.remove("charge");
                    serverDetails.remove("amount");
                    serverDetails.remove("customer_name");
                    serverDetails.remove("type");

                    reloadAdpater(serverDetails);

                    showHideDetails(true);
                    binding.btnproceed.setText("Pay");
                } else {
                    getActivity().finish();
                }
            }
        });

        binding.imageButtonShowInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.showInfoDialog(getContext(), getString(R.string.instruction), serviceDetail.getInstructions()).show();
            }
        });

        binding.cbFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox has already toggled when onClick runs, so this is the new state.
                final boolean isChecked = binding.cbFavourite.isChecked();
                presenter.setFavourite(serviceDetail, isChecked);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // serviceDetail must be restored before initViews, because initViews and every click
            // handler read it.
            Parcelable parcelable = bundle.getParcelable(SERVICE_DETAIL);
            serviceDetail = Parcels.unwrap(parcelable);
        }
        presenter.initViews();
        // The presenter answers with setUpAccounts.
        presenter.getAccounts();
    }

    /**
     * The dialog ends one of three ways: a PIN from fingerprint access triggers payment, a failure
     * shows a snackbar, or the user switches to manual PIN entry.
     */
    public void showUsePinOrFingerprint(Activity activity) {
        FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");
        fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String mPin) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                // The amount is the text the duration spinner wrote into the amount field, and the
                // full hashResponse travels with it.
                presenter.dematPay(serviceDetail,selectedAccount,binding.amount.getText().toString(),mPin,hashResponse );

            }

            @Override
            public void onPinAccessFaild(String message) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showSnackBarMessage(message);

            }

            @Override
            public void onUsemPin() {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showEnterPinDialog(getActivity());
            }
        });
        fingerPrintDialogFragment.show(getChildFragmentManager(), "");

    }

    /**
     * Cancelling only dismisses the dialog; the screen stays in the review stage, so Confirm can
     * be pressed again.
     */
    private void showEnterPinDialog(Activity activity) {
        final EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
        enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
            @Override
            public void onPinFetched(String mPin) {
                enterPinDialogFragment.dismissAllowingStateLoss();
                presenter.dematPay(serviceDetail,selectedAccount,binding.amount.getText().toString(),mPin,hashResponse );



            }

            @Override
            public void onCancelClicked() {
                enterPinDialogFragment.dismissAllowingStateLoss();
            }
        });
        enterPinDialogFragment.show(getChildFragmentManager(), "");

    }


    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetails) {
        this.accountDetails.clear();
        this.accountDetails.add(new AccountDetail(-1L, "Select Account"));
        for (AccountDetail accountDetail : accountDetails) {
            if (accountDetail.getAccountMode() != AccountMode.LOAN) {
                this.accountDetails.add(accountDetail);
            }
        }
        TopUpFragment.AccountSpinnerAdapter adapter = new TopUpFragment.AccountSpinnerAdapter(getContext(), this.accountDetails);
        binding.spinnerAccount.setOnItemSelectedListener(this);
        binding.spinnerAccount.setAdapter(adapter);
    }

    @Override
    public void setUpPackages(DematDetails dematDetails) {
        isDetailsFetched = true;
        binding.inqueryPart.setVisibility(View.GONE);
        binding.detailsPart.setVisibility(View.VISIBLE);
        binding.btnproceed.setVisibility(View.VISIBLE);
        binding.btnproceed.setText("Pay");

        dematRate = dematDetails.getRates();
        hashResponse = dematDetails.getHashResponse();
        this.dematDetails = dematDetails;
        binding.ivTitle.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));
        reloadAdpater(hashResponse);

        // A repeated label keeps its first position but takes the later rate as its value.
        dematRatesHashMap = new LinkedHashMap<>();
        for (DematRates dematRates : dematDetails.getRates()) {
            dematRatesHashMap.put(dematRates.getTypeLabel(), dematRates);
        }
        Utility.setValueToSpinner(getActivity(), binding.spinnerType, dematRatesHashMap.keySet().toArray(new String[dematRatesHashMap.size()]),"0");
        // Replaces this fragment as the type listener. Choosing a label records it under "type"
        // and refills the duration spinner with that type's packs.
        binding.spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getSelectedItem() != null) {
                    hashResponse.put("type", parent.getSelectedItem().toString());

                    setDematPackagesAdapter(dematRatesHashMap.get(parent.getSelectedItem().toString()));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * The adapter and the duration listener share the same packs list, so a spinner position is a
     * valid index into it.
     */
    private void setDematPackagesAdapter(DematRates dematRates) {
        DematPacksPackageSpinnerAdapter dematPacksPackageSpinnerAdapter = new DematPacksPackageSpinnerAdapter(dematRates.getPacks(),
                getContext());
        packageLoad(dematRates.getPacks());
        binding.spinnerDematDuration.setAdapter(dematPacksPackageSpinnerAdapter);

    }

    private void packageLoad(final List<DematPackages> packs) {
        binding.spinnerDematDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DematPackages dematPackage = packs.get(position);
                // Each duration choice overwrites duration, amount and charge in hashResponse and
                // shows the amount and service charge fields.
                hashResponse.put("duration", dematPackage.getDuration());
                hashResponse.put("amount", dematPackage.getAmount());
                hashResponse.put("charge", dematPackage.getServiceCharge());
                binding.amount.setText(dematPackage.getAmount());
                binding.tvServiceCharge.setText(dematPackage.getServiceCharge());
                binding.layoutAmount.setVisibility(View.VISIBLE);
                binding.layoutServiceCharge.setVisibility(View.VISIBLE);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    @Override
    public void showSuccess(String title, String msg) {
        ResponseFragment responseFragment = ResponseFragment.getInstance(title, msg);
        responseFragment.show(getFragmentManager(), "RESPONSE");
    }


    /**
     * Checks only the current stage's fields. Every check runs even after a failure, so each bad
     * field shows its own error in one pass.
     */
    @Override
    public boolean isValid() {
        boolean isValid = true;

        if (!isDetailsFetched) {

            demat_account = binding.etDematAccount.getText().toString();
            if (TextUtils.isEmpty(demat_account)) {

                if (serviceDetail.getLabelName() != null && !TextUtils.isEmpty(serviceDetail.getLabelName())) {
                    binding.tilDematAccount.setError(serviceDetail.getLabelName() + " must not be empty");
                } else {
                    binding.tilDematAccount.setError("Demat account must not be empty");
                }

                isValid = false;
            } else if (serviceDetail.getLabelPrefix() != null) {
                boolean validPrefix = false;
                // Prefixes are comma separated. With "12,13", an account starting "13" passes,
                // while one starting "14" fails with the message "must begin from [12, 13]".
                String[] prefix = serviceDetail.getLabelPrefix().split(",");
                for (String pre : prefix) {
                    if (demat_account.startsWith(pre)) {
                        validPrefix = true;
                        break;
                    }
                }
                if (!validPrefix) {
                    isValid = false;
                    binding.tilDematAccount.setError(String.format(serviceDetail.getLabelName() + " must begin from %1$s", Arrays.toString(prefix)));
                }

            }
            // When both the prefix and the length checks fail, the length message wins because
            // setError is called last. A bound that does not parse as a number throws
            // NumberFormatException from Double.valueOf.
            if (!TextUtils.isEmpty(demat_account) && serviceDetail.getLabelMaxLength() != null && serviceDetail.getLabelMinLength() != null) {
                // Checked whether or not there is a prefix. The length bounds arrive as strings and
                // are parsed as numbers. With min "16" and max "16", a 15-character account is
                // rejected.
                if ((Double.valueOf(serviceDetail.getLabelMaxLength()) < demat_account.length()) || (Double.valueOf(serviceDetail.getLabelMinLength()) > demat_account.length())) {
                    binding.tilDematAccount.setError(String.format(serviceDetail.getLabelName() + " must be at least %1$s and maximum %2$s characters long", serviceDetail.getLabelMinLength(), serviceDetail.getLabelMaxLength()));
                    isValid = false;
                }

            }
        } else {

            // Details stage: requires a name, a mobile number matching Patterns.MOBILE in full,
            // and a real account.
            if (TextUtils.isEmpty(binding.etCustomerName.getText().toString())) {
                binding.tilCustomerName.setError("CustomerName must not be empty");

                isValid = false;
            }


            if (TextUtils.isEmpty(binding.etMobileNumber.getText().toString())) {
                binding.tilMobileNUmber.setError("Mobile number must not be empty");
                isValid = false;
            } else if (!binding.etMobileNumber.getText().toString().matches(Patterns.MOBILE)) {
                binding.tilMobileNUmber.setError("Incorrect Mobile pattern");
                isValid = false;
            }


            int selectAccountPosition = binding.spinnerAccount.getSelectedItemPosition();

            // Position 0 is the "Select Account" placeholder added in setUpAccounts.
            if (selectAccountPosition == 0) {
                isValid = false;
                showSnackBarMessage("Please select accountNumber.");
            }


        }

        return isValid;
    }


    private void showSnackBarMessage(String errMsg) {
        Snackbar snackbar = Snackbar.make(binding.rootLayout, errMsg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }


    @Override
    public void setPresenter(DematContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The first call builds the dialog through Utility.showCustomDialog; later calls show the same
     * instance again. Exceptions are printed and not passed on to the presenter.
     */
    @Override
    public void showProgress(String title, String msg) {
        try {

            if (progressDialog == null) {
                progressDialog = Utility.showCustomDialog((AppCompatActivity) getActivity());
            } else {
                progressDialog.show(getChildFragmentManager(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses without clearing the field, so the next showProgress reuses the instance.
     */
    @Override
    public void hideProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        Utility.showInfoDialog(getActivity(), title, errMsg);
    }

    @Override
    public void showSuccessSms(String response) {


    }


    @Override
    public void initToolbar() {

    }

    /**
     * Fills the static parts from serviceDetail and wires the text watchers that keep hashResponse
     * in step with the name and mobile inputs.
     */
    @Override
    public void initViews() {

        if (serviceDetail.getIcon() != null) {
            // The icon is loaded from the server base URL plus the serviceIcon path and the icon
            // name.
            Uri imageUri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon());
            binding.ivImage.setImageURI(imageUri);
        }
        // A non-empty custom label replaces both the caption and the hint; otherwise defaults are
        // used.
        if (serviceDetail.getLabelName() != null && !TextUtils.isEmpty(serviceDetail.getLabelName())) {
            binding.tvDematAccount.setText(serviceDetail.getLabelName());
            binding.etDematAccount.setHint(serviceDetail.getLabelName());
        } else {
            binding.tvDematAccount.setText("Demat Account*");
            binding.etDematAccount.setHint("592002251");
        }

        binding.etCustomerName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit clears the field's error. A non-empty value is mirrored into
                // hashResponse, so emptying the field leaves the last value in the map, and
                // isValid is what rejects the empty field.
                binding.tilCustomerName.setError("");
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    hashResponse.put("customer_name", charSequence.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.etMobileNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                binding.tilMobileNUmber.setError("");
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    hashResponse.put("mobile_number", charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.etDematAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The account number is read from the input in isValid, so this watcher only
                // clears the error.
                binding.tilDematAccount.setError("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        // Only when showLockScreen is true: marks the token expired in preferences and shows a
        // dialog whose dismissal asks the host BaseActivity for the lock screen. If showLockScreen
        // is false, nothing happens.
        if (showLockScreen) {
            TmkSharedPreferences tmkSharedPreferences = new TmkSharedPreferences(getActivity());
            tmkSharedPreferences.setTokenExpired(true);

            MaterialDialog materialDialog = Utility.showInfoDialog(getActivity(), "Session Expired", "Your session has expired. Please login again to continue.");
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialog) {
                    // A host that is not a BaseActivity fails the cast; the exception is caught
                    // and printed.
                    try {
                        ((BaseActivity) getActivity()).showLockScreen(this.getClass().getSimpleName());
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
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Only the account spinner is handled; other spinner ids fall through and are ignored.
        switch (parent.getId()) {

            case R.id.spinner_Account:
                // A position above zero records the account and its number under "account_number";
                // position 0 clears selectedAccount but leaves any earlier number in hashResponse.
                if (position > 0) {
                    selectedAccount = accountDetails.get(position);
                    if (selectedAccount != null) {
                        hashResponse.put("account_number", selectedAccount.getAccountNumber());

                    }
                } else selectedAccount = null;

                break;

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Drops the "Result Message" and "status" entries from hashResponse and stores the demat
     * account number there. It then builds a fresh adapter and layout manager and lists
     * mapResponse, which in setUpPackages is hashResponse itself.
     */
    public void reloadAdpater(HashMap<String, String> mapResponse) {
        hashResponse.remove("Result Message");
        hashResponse.remove("status");
        hashResponse.put("demat_account_number", demat_account);
        dematCustomerDetailsAdapter =
                new DematCustomerDetailsAdapter(getContext());
        binding.rvDetails.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvDetails.setAdapter(dematCustomerDetailsAdapter);
        dematCustomerDetailsAdapter.updateMap(mapResponse);

    }

    /**
     * Passing true shows the editable details view; passing false shows the review view, where
     * layoutPayDetails appears and the entry sections are hidden.
     */
    public void showHideDetails(boolean isVisible) {
        binding.layoutCustomerName.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.layoutMobileNumber.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.lvDematRates.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.layoutPayDetails.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        binding.layoutAmtCharge.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.layoutAmount.setVisibility(isVisible ? View.VISIBLE : View.GONE);

    }


}
