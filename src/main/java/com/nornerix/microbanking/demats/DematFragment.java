/*
 * Runs a two-step demat payment screen. The user fills in customer name, mobile number, demat
 * account, debit account, type and duration, reviews the collected values, then authorizes with
 * fingerprint or PIN before the presenter's dematPay is called. The form and the presenter share
 * state through hashResponse: text watchers and spinner listeners write form values into it,
 * setUpPackages merges server fields into it, and it is both listed in the review and sent with
 * the payment. The calls must run in order: onCreate builds the presenter, onViewCreated unwraps
 * the ServiceDetail and then asks the presenter to init views and load accounts and packages, and
 * the presenter answers through setUpAccounts and setUpPackages. The proceed button's label ("Pay"
 * or "Confirm") holds which step the screen is in.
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
import com.nornerix.microbanking.databinding.FragmentDematPaymentBinding;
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
import com.nornerix.microbanking.topupAll.selectAccount.CustomAccountSpinner;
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

public class DematFragment extends Fragment implements DematContract.View, AdapterView.OnItemSelectedListener {


    /**
     * Bundle key that getInstance writes the Parceler-wrapped ServiceDetail under and
     * onViewCreated reads it back from.
     */
    private static final String SERVICE_DETAIL = "service_detail";
    FragmentDematPaymentBinding binding;
    Map<Long, String> accountMap = new LinkedHashMap<>();
    /**
     * Maps a rate's type label to its DematRates; the insertion order kept by LinkedHashMap is the
     * order the type spinner lists them in.
     */
    HashMap<String, DematRates> dematRatesHashMap = new LinkedHashMap<>();
    Map<Long, AccountDetail> accountDetailMap = new LinkedHashMap<>();
    DematDetails dematDetails;
    private DematCustomerDetailsAdapter dematCustomerDetailsAdapter;
    private List<AccountDetail> accountDetails = new ArrayList<>();
    private AccountDetail selectedAccount;
    private String demat_account;
    private List<DematPackages> dematPackages;
    private List<DematRates> dematRate = new ArrayList<>();
    private DematContract.Presenter presenter;
    private CustomProgressDialogFragment progressDialog;
    private ServiceDetail serviceDetail;
    private TmkSharedPreferences preferences;
    private DaoSession daoSession;
    /**
     * Keyed values shown in the review list and passed to dematPay; holds both server-supplied
     * fields and the user's form entries.
     */
    private HashMap<String, String> hashResponse = new HashMap<>();
    private String totalPayAmount;
    private DematRates dematRates;

    private String amount = "0";

    /**
     * ServiceDetail is wrapped with Parcels so it can travel as a Parcelable argument; creating
     * the fragment any other way leaves onViewCreated without a service.
     */
    public static DematFragment getInstance(ServiceDetail serviceDetail) {
        DematFragment f = new DematFragment();
        Bundle args = new Bundle();
        args.putParcelable(SERVICE_DETAIL, Parcels.wrap(serviceDetail));
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // The instance is not stored here; the presenter field is assigned only in setPresenter,
        // and onViewCreated and the button handlers rely on it being set by then.
        new DematPresenter(this, daoSession, preferences, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_demat_payment, container, false);
        View view = binding.getRoot();

        // The type and duration listeners set here are later replaced by the dedicated listeners
        // in setUpPackages and packageLoad, and onItemSelected below acts only on the account
        // spinner id.
        binding.spinnerAccount.setOnItemSelectedListener(this);
        binding.spinnerType.setOnItemSelectedListener(this);
        binding.spinnerDematDuration.setOnItemSelectedListener(this);

        binding.btnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is the step state: on "Pay" a valid form switches to review (inputs
                // hidden, hashResponse listed, label becomes "Confirm"); on "Confirm" it asks for
                // authorization. The text comparisons must stay in sync with any label change.
                if (presenter.isValid()) {
                    if (binding.btnproceed.getText().toString().equalsIgnoreCase("Pay")) {
                        binding.btnproceed.setText("Confirm");
                        showHideDetails(false);
                        reloadAdpater(hashResponse);
                    } else {
                        // Fingerprint is offered only when that preference is on; otherwise the
                        // fingerprint-dialog flag is set and the PIN dialog opens directly.
                        if (preferences.getFingerPrintPaymentEnableClicked()) {
                            showUsePinOrFingerprint(getActivity());
                        } else {
                            preferences.setFingerPrintDialog(true);
                            showEnterPinDialog(getActivity());
                        }
                    }
                }
            }
        });

        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel during review returns to editing. It lists a copy of hashResponse with
                // the form keys removed, so only server-supplied fields remain on screen while
                // hashResponse itself keeps the user's entries. Outside review, Cancel closes the
                // activity.
                if (binding.btnproceed.getText().toString().equalsIgnoreCase("Confirm")) {
                    HashMap<String, String> serverDetails = new LinkedHashMap<>();
                    serverDetails.putAll(hashResponse);
                    serverDetails.remove("demat_account_number");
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
                boolean isFavourite = binding.cbFavourite.isChecked();
                // The checkbox has already toggled when the click arrives, so isChecked is the new
                // favourite state.
                presenter.setFavourite(serviceDetail, isFavourite);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Arguments come from getInstance; serviceDetail must be set before the presenter
            // calls below, because initViews and getPackages read it.
            Parcelable parcelable = args.getParcelable(SERVICE_DETAIL);
            serviceDetail = Parcels.unwrap(parcelable);
        }

        // initViews must run first: it sets labels from serviceDetail and attaches the text
        // watchers that fill hashResponse before any package data is merged in.
        presenter.initViews();
        presenter.getAccounts();
        presenter.getPackages(serviceDetail.getUniqueIdentifier());
    }

    /**
     * Fingerprint success pays with the PIN the dialog returns, failure shows its message in a
     * snackbar, and "use mPin" falls back to the PIN dialog.
     */
    public void showUsePinOrFingerprint(Activity activity) {
        final FingerPrintDialogFragment fpDialog = FingerPrintDialogFragment
                .newInstance("");
        fpDialog.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {

            @Override
            public void onPinAccessSuccess(String mPin) {
                fpDialog.dismissAllowingStateLoss();
                // The amount comes from the amount field that the selected duration package filled
                // in.
                presenter.dematPay(serviceDetail, selectedAccount, binding.amount.getText().toString(), mPin, hashResponse);
            }

            @Override
            public void onPinAccessFaild(String message) {
                fpDialog.dismissAllowingStateLoss();
                showSnackBarMessage(message);
            }

            @Override
            public void onUsemPin() {
                fpDialog.dismissAllowingStateLoss();
                showEnterPinDialog(getActivity());
            }
        });
        fpDialog.show(getChildFragmentManager(), "");
    }

    /**
     * Cancelling only closes the dialog, leaving the screen in the review step so Confirm can be
     * pressed again.
     */
    private void showEnterPinDialog(Activity activity) {
        final EnterPinDialogFragment pinDialog = EnterPinDialogFragment
                .newInstance();
        pinDialog.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
            @Override
            public void onPinFetched(String mPin) {
                pinDialog.dismissAllowingStateLoss();
                presenter.dematPay(serviceDetail, selectedAccount, binding.amount.getText().toString(), mPin, hashResponse);
            }

            @Override
            public void onCancelClicked() {
                pinDialog.dismissAllowingStateLoss();
            }
        });
        pinDialog.show(getChildFragmentManager(), "");
    }


    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetailsList) {

        // The custom spinner also writes selectedAccount, so whichever of it and spinnerAccount
        // reports a selection last decides the debit account.
        binding.customerSpinner.setSelectedAccount(false, accountDetailsList);
        binding.customerSpinner.onAccountSelectedListener(new CustomAccountSpinner.onAccountSelected() {
            @Override
            public void accountSelected(AccountDetail accountDetail) {
                selectedAccount = accountDetail;

            }
        });
        accountDetails.clear();
        // Placeholder at position 0 with id -1 keeps list indexes aligned with spinner positions;
        // isValid rejects position 0 and onItemSelected clears selectedAccount for it.
        accountDetails.add(new AccountDetail(-1l, "Select Account"));

        for (AccountDetail accountDetail : accountDetailsList) {
            // Loan accounts cannot be debited: from savings, loan and current accounts the spinner
            // shows Select Account, savings and current.
            if (accountDetail.getAccountMode() != AccountMode.LOAN) {
                accountDetails.add(accountDetail);
            }
        }

        TopUpFragment.AccountSpinnerAdapter adapter = new TopUpFragment.AccountSpinnerAdapter(getContext(), accountDetails);
        binding.spinnerAccount.setOnItemSelectedListener(this);
        binding.spinnerAccount.setAdapter(adapter);
    }


    @Override
    public void setUpPackages(DematDetails dematDetails) {
        // hashResponse takes the map returned with the packages, keeping what was typed before
        // they came. Text watchers and spinners write the form values into this same map, and it
        // is what gets sent with dematPay.
        dematRate = dematDetails.getRates();
        hashResponse.putAll(dematDetails.getHashResponse());
        this.dematDetails = dematDetails;
        binding.ivTitle1.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));
        // The review list first shows the server fields plus whatever the user had already typed.
        reloadAdpater(hashResponse);
        // Rebuilt on every call; if two rates share a type label, the later one replaces the
        // earlier and the spinner shows that label once.
        dematRatesHashMap = new LinkedHashMap<>();
        for (DematRates dematRates : dematDetails.getRates()) {
            dematRatesHashMap.put(dematRates.getTypeLabel(), dematRates);
        }

        Utility.setValueToSpinner(getActivity(), binding.spinnerType, dematRatesHashMap.keySet().toArray(new String[dematRatesHashMap.size()]), "0");
        binding.spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (adapterView.getSelectedItem() != null) {

                    // The chosen label is recorded as the payment type and used to look up its
                    // rate, whose packs then fill the duration spinner.
                    hashResponse.put("type", adapterView.getSelectedItem().toString());
                    setDematPackagesAdapter(dematRatesHashMap.get(adapterView.getSelectedItem().toString()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * packageLoad attaches the listener before the adapter is set, so the selection the spinner
     * reports for the new adapter fills the amount and charge.
     */
    private void setDematPackagesAdapter(DematRates dematRates) {
        DematPacksPackageSpinnerAdapter dematPacksPackageSpinnerAdapter = new DematPacksPackageSpinnerAdapter(dematRates.getPacks(), getContext());
        packageLoad(dematRates.getPacks());
        binding.spinnerDematDuration.setAdapter(dematPacksPackageSpinnerAdapter);
    }

    private void packageLoad(List<DematPackages> packs) {
        binding.spinnerDematDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes packs directly, so the adapter must list packs in the same
                // order with no placeholder row; packs is captured per type, so switching type
                // rebinds to the new list.
                DematPackages dematPacksPack = packs.get(i);
                hashResponse.put("duration", dematPacksPack.getDuration());
                hashResponse.put("amount", dematPacksPack.getAmount());
                hashResponse.put("charge", dematPacksPack.getServiceCharge());
                // The amount field is what dematPay receives, while hashResponse carries the same
                // amount, duration and charge for the review list.
                binding.amount.setText(dematPacksPack.getAmount());
                binding.tvServiceCharge.setText(dematPacksPack.getServiceCharge());
                binding.layoutAmount.setVisibility(View.VISIBLE);
                binding.layoutServiceCharge.setVisibility(View.VISIBLE);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    @Override
    public void showSuccess(String title, String msg) {
        ResponseFragment newFragment = ResponseFragment.getInstance(title, msg);
        newFragment.show(getFragmentManager(), "RESPONSE");
    }

    @Override
    public boolean isValid() {

        // Every check runs and sets its own error instead of returning at the first failure, so
        // all faulty fields are marked at once; the result is false if any check failed.
        boolean isValid = true;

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
        demat_account = binding.etDematAccount.getText().toString();
        if (TextUtils.isEmpty(demat_account)) {
            String labelName = serviceDetail.getLabelName();
            // The error text falls back to a generic name when the service has no label name.
            if (labelName == null || TextUtils.isEmpty(labelName)) {
                binding.tilDematAccount.setError("Demat account must not be empty");
            } else {
                binding.tilDematAccount.setError(serviceDetail.getLabelName() + " must not be empty");
            }
            isValid = false;
        } else if (serviceDetail.getLabelPrefix() != null) {
            // Prefixes are comma separated and not trimmed. With "13,14", "1301234" passes and
            // "1501234" fails with a message listing [13, 14].
            String[] prefix = serviceDetail.getLabelPrefix().split(",");
            boolean startsWithPrefix = false;
            for (String pre : prefix) {
                if (demat_account.startsWith(pre)) {
                    startsWithPrefix = true;
                    break;
                }
            }

            if (!startsWithPrefix) {
                isValid = false;
                binding.tilDematAccount.setError(String.format(serviceDetail.getLabelName() + " must begin from %1$s", Arrays.toString(prefix)));
            }

        }
        if (!TextUtils.isEmpty(demat_account) && !(serviceDetail.getLabelMaxLength() == null || serviceDetail.getLabelMinLength() == null)) {
            // Checked whether or not there is a prefix. The limits are strings parsed as numbers.
            // For example, with min "8" and max "10", lengths from 8 to 10 pass, and both 7 and 11
            // fail.
            if ((Double.valueOf(serviceDetail.getLabelMaxLength()) < demat_account.length()) || (Double.valueOf(serviceDetail.getLabelMinLength()) > demat_account.length())) {
                binding.tilDematAccount.setError(String.format(serviceDetail.getLabelName() + " must be at least %1$s and maximum %2$s characters long", serviceDetail.getLabelMinLength(), serviceDetail.getLabelMaxLength()));
                isValid = false;
            }
        }

        // Position 0 is the "Select Account" placeholder added in setUpAccounts.
        int selectAccountPosition = binding.spinnerAccount.getSelectedItemPosition();
        if (selectAccountPosition == 0) {
            isValid = false;
            showSnackBarMessage("Please select accountNumber.");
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

    @Override
    public void showProgress(String title, String msg) {
        try {
            // The first call obtains the dialog from Utility.showCustomDialog and later calls
            // reshow that same instance; exceptions are printed so a progress dialog failure
            // cannot stop the request flow.
            if (progressDialog == null) {
                this.progressDialog = Utility.showCustomDialog(((AppCompatActivity) getActivity()));
            } else {
                progressDialog.show(getChildFragmentManager(), "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        try {
            // The null check covers a hide that arrives before any show.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        Utility.showInfoDialog(this.getActivity(), title, errMsg);
    }

    @Override
    public void showSuccessSms(String response) {

    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initViews() {
        // The icon is loaded by URL from the server's service icon path under
        // NetworkUtil.BASE_URL.
        if (serviceDetail.getIcon() != null) {
            Uri imageUri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon());
            binding.ivImage.setImageURI(imageUri);
        }

        // The service's label name, when present, replaces the default title and hint for the
        // demat account field.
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
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                // Typing clears the field's error. Only non-empty text is stored, so emptying the
                // field keeps the last non-empty value in hashResponse: typing "A" and then
                // deleting it leaves "A".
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                binding.tilMobileNUmber.setError("");
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    hashResponse.put("mobile_number", charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.etDematAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                binding.tilDematAccount.setError("");
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    hashResponse.put("demat_account_number", charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        // Only a token failure that needs the lock screen is handled: the expiry is persisted, and
        // when the notice is dismissed the BaseActivity shows its lock screen, given this class's
        // simple name. Exceptions, such as a detached fragment, are printed rather than thrown.
        if (showLockScreen) {
            TmkSharedPreferences pref = new TmkSharedPreferences(getContext());
            pref.setTokenExpired(true);
            MaterialDialog dialog = Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.");
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    try {
                        ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName());
                        dialogInterface.dismiss();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }


    @Override
    public void clearFields() {
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // Only the account spinner reaches this branch in practice, because the type and duration
        // spinners get their own listeners once packages load.
        if (adapterView.getId() == R.id.spinner_Account) {
            if (i > 0) {
                AccountDetail accountDetail = accountDetails.get(i);
                selectedAccount = accountDetail;
                if (accountDetail != null) {
                    // Returning to the placeholder clears selectedAccount but leaves the last
                    // account_number in hashResponse.
                    hashResponse.put("account_number", accountDetail.getAccountNumber());
                }
            } else {
                selectedAccount = null;
            }
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * The status keys are removed from hashResponse, not from mapResponse; they drop off the
     * screen only when mapResponse is hashResponse or a copy made after an earlier removal, as in
     * Cancel. A new adapter and layout manager are built on every call.
     */
    public void reloadAdpater(HashMap<String, String> mapResponse) {
        hashResponse.remove("Result Message");
        hashResponse.remove("status");

        dematCustomerDetailsAdapter = new DematCustomerDetailsAdapter(getContext());
        binding.rvDetails.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvDetails.setAdapter(dematCustomerDetailsAdapter);
        dematCustomerDetailsAdapter.updateMap(mapResponse);
    }

    /**
     * true is the editing step (inputs, rates and amount shown, pay details hidden) and false is
     * the review step, the reverse.
     */
    public void showHideDetails(boolean isVisible) {
        binding.linear.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.layoutCustomerName.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.layoutMobileNumber.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.layoutDematAccount.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.lvDematRates.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        binding.layoutPayDetails.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        binding.layoutAmtCharge.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.layoutAmount.setVisibility(isVisible ? View.VISIBLE : View.GONE);

    }
}
