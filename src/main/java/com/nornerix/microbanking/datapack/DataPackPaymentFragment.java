/*
 * Implements the screen where a user buys a mobile data package: they enter or pick a phone
 * number, choose a paying account and a package, confirm, pass payment authentication, and a
 * presenter submits the payment. onCreate unwraps the ServiceDetail and builds the presenter.
 * onViewCreated then asks the presenter to set up views and load accounts and packages, which come
 * back through setUpAccounts and setUpPackages. Choosing a package, from the spinner or from
 * SelectDatapackActivity, fills dataPackPackage, the amount fields and the "code" entry of
 * hashResponse. Those values, together with selectedAccount and the typed number, are what every
 * dataPackPay call reads after authentication succeeds.
 */
package com.nornerix.microbanking.datapack;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.nornerix.microbanking.ConfirmDialog.ConfirmDataDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.authPayment.PaymentAuthenticationActivity;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.FragmentDatapackPaymentBinding;
import com.nornerix.microbanking.datapack.mvp.DataPackContract;
import com.nornerix.microbanking.datapack.mvp.DataPackPresenter;
import com.nornerix.microbanking.datapack.pojo.DataPackPackage;
import com.nornerix.microbanking.datapack.pojo.DataPackPackageDetails;
import com.nornerix.microbanking.datapack.pojo.DataPackPayResponse;
import com.nornerix.microbanking.message_dialogs.EnterPinDialogFragment;
import com.nornerix.microbanking.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.AccountMode;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.response.ResponsesFragment;
import com.nornerix.microbanking.response.pojo.CommonResponseDetails;
import com.nornerix.microbanking.topupAll.TopUpFragment;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.CustomProgressDialogFragment;
import com.nornerix.microbanking.utilities.Patterns;
import com.nornerix.microbanking.utilities.Utility;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.parceler.Parcels;

/**
 * Acts as the MVP view for the data pack contract and as the item-selected listener for the
 * account spinner. It holds the selection state that the payment request is built from.
 */
public class DataPackPaymentFragment extends Fragment implements DataPackContract.View, AdapterView.OnItemSelectedListener {

    /**
     * Request code for the SelectDatapackActivity round trip; onActivityResult matches on it to
     * read the chosen package.
     */
    private static final int DATA_PICKER_REQUEST=101;
    /**
     * Static, so it keeps the icon address set by the most recent initViews of any instance;
     * showSuccess passes it on as the service icon.
     */
    private static Uri uri;
    /**
     * Bundle key under which newInstance stores, and onCreate reads, the Parceler-wrapped
     * ServiceDetail.
     */
    private static final String SERVICE_DETAIL = "service_detail";
    FragmentDatapackPaymentBinding binding;
    private DataPackContract.Presenter presenter;
    private ServiceDetail serviceDetail;
    private DaoSession daoSession;
    private TmkSharedPreferences preferences;
    /**
     * Final list that is cleared and refilled by setUpAccounts, so its positions match the account
     * spinner adapter built from it.
     */
    private final List<AccountDetail> accountDetails = new ArrayList<>();
    private String mobile_number;
    private final String amount = "0";


    Map<Long, String> accountMap = new LinkedHashMap<>();
    Map<Long, AccountDetail> accountDetailMap = new LinkedHashMap<>();
    /**
     * Set only by onItemSelected for the account spinner; the confirm dialog and every payment
     * call read it.
     */
    private AccountDetail selectedAccount;
    /**
     * The package being bought, set either by the package spinner or by the picker activity
     * result; isValid refuses to proceed while it is null.
     */
    private DataPackPackage dataPackPackage;
    private String totalPayAmount;

    /**
     * Package list from the last setUpPackages; the package spinner indexes into it by position.
     */
    private List<DataPackPackage> dataPackPackages;
    /**
     * Map received with the package details; its "code" entry is overwritten with the chosen
     * package code and the whole map is sent with the payment.
     */
    private HashMap<String, String> hashResponse;

    /**
     * Permission request code; onRequestPermissionsResult only reacts to results carrying this
     * value.
     */
    private final int requestCode = 1001;

    private CustomProgressDialogFragment progressDialog;
    private ArrayList<Map<String, String>> contactArrayList;
    SimpleAdapter adapter;
    /**
     * Rows for the confirmation dialog, rebuilt on each proceed click; a LinkedHashMap keeps the
     * rows in insertion order.
     */
    LinkedHashMap<String, String> datas;

    public DataPackPaymentFragment() {
        // Required empty public constructor
    }

    /**
     * Wraps the ServiceDetail with Parceler into the arguments so it survives fragment
     * re-creation. The rest of the fragment reads serviceDetail without null checks, so instances
     * need these arguments.
     */
    public static DataPackPaymentFragment newInstance(ServiceDetail serviceDetail) {
        DataPackPaymentFragment fragment = new DataPackPaymentFragment();
        Bundle args = new Bundle();
        args.putParcelable(SERVICE_DETAIL, Parcels.wrap(serviceDetail));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The DAO session comes from the application object, so the hosting context's application
        // must be a MoboScanApplication or the cast fails.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());

        // The instance is not kept here; the presenter field is only assigned in setPresenter. It
        // must arrive through that callback before onViewCreated calls into it.
        new DataPackPresenter(this, daoSession, preferences,getContext());

        Bundle bundle = getArguments();

        // serviceDetail is set only when arguments exist.
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable(SERVICE_DETAIL);
            serviceDetail = Parcels.unwrap(parcelable);
            fetchRecentTransaction();
        }
    }

    /**
     * Returns true only when the number matches both the general MOBILE pattern and the NCELL
     * pattern; any other input yields false.
     */
    private Boolean validateNcellNumber(String number) {
        boolean validate = false;
        Pattern mobilePattern = Pattern.compile(Patterns.MOBILE);
        Matcher mobileMatcher = mobilePattern.matcher(number);
        if (mobileMatcher.matches()) {
            Pattern ncellPattern = Pattern.compile(Patterns.NCELL);
            Matcher ncellMatcher = ncellPattern.matcher(number);
            if (ncellMatcher.matches()) {
                validate = true;
            }
        }
        return validate;

    }

    /**
     * Same two-stage check as validateNcellNumber: a number must match MOBILE and then either the
     * prepaid or the postpaid pattern.
     */
    private Boolean validateNtcNumber(String number) {
        boolean validate = false;
        Pattern mobilePattern = Pattern.compile(Patterns.MOBILE);
        Matcher mobileMatcher = mobilePattern.matcher(number);
        if (mobileMatcher.matches()) {
            Pattern ntcPrepaidPattern = Pattern.compile(Patterns.ntcprepaid);
            Matcher ntcPrepaidMatcher = ntcPrepaidPattern.matcher(number);
            Pattern ntcPostPattern = Pattern.compile(Patterns.ntcpostpaid);
            Matcher ntcPostMatcher = ntcPostPattern.matcher(number);
            if (ntcPrepaidMatcher.matches() || ntcPostMatcher.matches()) {
                validate = true;
            }
        }
        return validate;
    }

    /**
     * Loads device contacts into an autocomplete adapter mapping the "Name" and "Phone" keys to
     * the two row views. If reading contacts throws, it falls back to an empty list, so the field
     * simply offers no suggestions.
     */
    void readContact() {
        try {
            contactArrayList = Utility.getContactList(getContext());
        } catch (Exception ex) {
            contactArrayList = new ArrayList<>();
            ex.printStackTrace();
        }

        adapter = new SimpleAdapter(getContext(), contactArrayList, R.layout.row_autocomplete_view, new String[]{"Name", "Phone"},
                new int[]{R.id.ccontName, R.id.ccontNo});

        binding.etMobileNumber.setAdapter(adapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework attaches the
        // returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_datapack_payment, container, false);

        View view = binding.getRoot();

        // Tapping a contact suggestion hands back the row map built in readContact. The phone
        // value has its country part removed by Utility.deleteCountry and is checked against the
        // operator named by the service identifier. A number that fails the check clears the field
        // and shows an info dialog instead of keeping the wrong number.
        binding.etMobileNumber.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Map<String, String> map = (Map<String, String>) parent.getItemAtPosition(position);
                String phoneNumebr = map.get("Phone");
                String name = map.get("Name");

                switch (serviceDetail.getUniqueIdentifier()) {
                    case "ncell_data_pack":

                        if (validateNcellNumber(Utility.deleteCountry(phoneNumebr))) {
                            binding.etMobileNumber.setText(Utility.deleteCountry(phoneNumebr));
                        } else {
                            binding.etMobileNumber.setText("");
                            Utility.showInfoDialog(getContext(), "Select Ncell Service", "Please select Ncell Service");
                        }

                        break;
                    case "ntc_data_pack":
                        if (validateNtcNumber(Utility.deleteCountry(phoneNumebr))) {

                            binding.etMobileNumber.setText(Utility.deleteCountry(phoneNumebr));
                        } else {
                            binding.etMobileNumber.setText("");
                            Utility.showInfoDialog(getContext(), "Select Namaste Service", "Please select Namaste Service");
                        }

                        break;
                    default:
                        binding.etMobileNumber.setText(Utility.deleteCountry(phoneNumebr));
                        throw new IllegalStateException("Unexpected value: " + serviceDetail.getUniqueIdentifier());
                }

            }
        });

        binding.spinnerAccount.setOnItemSelectedListener(this);
        // Proceed only goes ahead when the presenter reports the form valid. It then shows the
        // account, number, package, pay amount and service name for confirmation, and starts
        // PaymentAuthenticationActivity. That activity's result is handled in onActivityResult
        // under PAYMENT_AUTH_CODE.
        binding.btnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (presenter.isValid()) {

                    datas = new LinkedHashMap<>();
                    // Reads selectedAccount and dataPackPackage directly, so both must already be
                    // set by the spinners or the picker before this click.
                    datas.put("Account Number", selectedAccount.getMainCode());
                    datas.put("Mobile Number", binding.etMobileNumber.getText().toString());
                    datas.put("Data Package", dataPackPackage.getName());
                    datas.put("Amount", binding.payAmount.getText().toString());
                    datas.put("Remark", serviceDetail.getService());

                    ConfirmDataDialog dataDialog = new ConfirmDataDialog(datas, "mbank/serviceIcon/" + serviceDetail.getIcon());
                    dataDialog.show(getFragmentManager(), "");
                    dataDialog.setOnProceedListener(new ConfirmDataDialog.ProceedListener() {
                        @Override
                        public void onProceedClicked() {

                            startActivityForResult(new Intent(getContext(), PaymentAuthenticationActivity.class), Constant.PAYMENT_AUTH_CODE);

                        }
                    });

                }

            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        binding.imageButtonShowInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showInfoDialog(getContext(), getString(R.string.instruction), serviceDetail.getInstructions()).show();
            }
        });
        // The checkbox state after the click is passed to the presenter, so the stored favourite
        // flag follows what the user sees.
        binding.cbFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = binding.cbFavourite.isChecked();
                presenter.setFavourite(serviceDetail, isChecked);
            }
        });
        // Saving payments only collapses the sliding panel; nothing is saved here.
        binding.btnSavePayments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        binding.slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i("TAG", "onPanelStateChanged " + newState);
            }
        });

        replaceFragment(serviceDetail);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchRecentTransaction();
    }

    private void fetchRecentTransaction() {

    }

    /**
     * For the 1001 request, an empty grant array or a denied first permission shows a toast; other
     * request codes are only passed to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.requestCode) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), getString(R.string.pleaseGrantRequestedPermission), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Picker results (contact and data pack) are only handled with RESULT_OK. The authentication
     * result is checked outside that branch and needs only non-null data with isAuthenticated set
     * to true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // contact picked
            if (requestCode == Constant.CONTACT_PICKER_REQUEST) {
                // The picked number goes through the same country stripping and operator check as
                // an autocomplete choice, with the same clearing and dialog on mismatch.
                String phoneNo = Utility.contactPicked(data, getActivity());

                switch (serviceDetail.getUniqueIdentifier()) {
                    case "ncell_data_pack":

                        if (validateNcellNumber(Utility.deleteCountry(phoneNo))) {

                            binding.etMobileNumber.setText(Utility.deleteCountry(phoneNo));
                        } else {
                            binding.etMobileNumber.setText("");
                            Utility.showInfoDialog(getContext(), "Select Ncell Service", "Please select Ncell Service");
                        }

                        break;
                    case "ntc_data_pack":
                        if (validateNtcNumber(Utility.deleteCountry(phoneNo))) {
                            binding.etMobileNumber.setText(Utility.deleteCountry(phoneNo));
                        } else {
                            binding.etMobileNumber.setText("");
                            Utility.showInfoDialog(getContext(), "Select Namaste Service", "Please select Namaste Service");
                        }
                        break;
                    default:
                        binding.etMobileNumber.setText(Utility.deleteCountry(phoneNo));
                        throw new IllegalStateException("Unexpected value: " + serviceDetail.getUniqueIdentifier());
                }

            } else if (requestCode == DATA_PICKER_REQUEST) {

                // Reads the keys SelectDatapackActivity is expected to return: a bundle under
                // "selected_data_bundle" holding the package under "data_pack_selected".
                Bundle bundle=data.getBundleExtra("selected_data_bundle");
                Parcelable parcelable=bundle.getParcelable("data_pack_selected");
                dataPackPackage=Parcels.unwrap(parcelable);

                if (dataPackPackage!=null){
                    String selectedPackageID = dataPackPackage.getCode();
                    String packageAmount = dataPackPackage.getAmount();
                    // hashResponse must already exist from setUpPackages, because the chosen code
                    // is written into it here for the payment call.
                    hashResponse.put("code", selectedPackageID);

                    String packageDisc = dataPackPackage.getDescription();
                    binding.tvPackageDisc.setVisibility(View.VISIBLE);
                    binding.tvPackageDisc.setText(packageDisc);

                    // The sum is just the package amount as a double. For example, an amount of
                    // "150" becomes 150.0 and is shown as "150.0" in both fields. A non-numeric
                    // amount makes parseDouble throw NumberFormatException, and a null amount
                    // throws NullPointerException.
                    double num1 =Double.parseDouble("0");
                    double num2 =Double.parseDouble(packageAmount);
                    double sum= num1+num2;

                    binding.amount.setText(Double.toString(sum));
                    binding.payAmount.setText(Double.toString(sum));

                    binding.layoutAmount.setVisibility(View.VISIBLE);
                    binding.layoutPayAmount.setVisibility(View.VISIBLE);

                    binding.etselectDataPack.setText(dataPackPackage.getName());
                }
            }
        }
        if (requestCode == Constant.PAYMENT_AUTH_CODE && data != null) {
            boolean isAuthenticated = data.getBooleanExtra(Constant.isAuthenticated, false);
            if (isAuthenticated) {

                // The MPIN returned by the authentication activity is sent to the presenter along
                // with the account, number, pay amount and hashResponse.
                String mPin = data.getStringExtra(Constant.MPIN);

                presenter.dataPackPay(serviceDetail, selectedAccount, binding.etMobileNumber.getText().toString(),  binding.payAmount.getText().toString(), mPin, hashResponse);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after the binding exists, because the presenter's setup and the account and package
        // callbacks write into binding views.
        presenter.initViews();
        presenter.getAccounts();

        presenter.getPackages(serviceDetail.getUniqueIdentifier());

    }

    private void replaceFragment(ServiceDetail serviceDetail) {
    }

    /**
     * Offers fingerprint authentication first. On success it pays with the returned MPIN. On
     * failure it only shows the message. Choosing MPIN switches to showEnterPinDialog, which
     * reaches the same dataPackPay call.
     */
    public void showUsePinOrFingerprint(final Activity activity) {
        final FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");
        fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String mPin) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                presenter.dataPackPay(serviceDetail, selectedAccount,binding.etMobileNumber.getText().toString(), binding.payAmount.getText().toString(), mPin,hashResponse);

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
     * Collects the MPIN in a dialog and pays with it; cancelling just dismisses the dialog without
     * paying.
     */
    private void showEnterPinDialog(final Activity activity) {
        final EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
        enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
            @Override
            public void onPinFetched(String mPin) {
                enterPinDialogFragment.dismissAllowingStateLoss();
                presenter.dataPackPay(serviceDetail, selectedAccount, binding.etMobileNumber.getText().toString(),  binding.payAmount.getText().toString(), mPin, hashResponse);
            }

            @Override
            public void onCancelClicked() {
                enterPinDialogFragment.dismissAllowingStateLoss();
            }
        });
        enterPinDialogFragment.show(getChildFragmentManager(), "");
    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accounts) {

        accountDetails.clear();
        for (AccountDetail account : accounts) {
            if (account.getAccountMode() != AccountMode.LOAN) {
                accountDetails.add(account);
            }
        }
        TopUpFragment.AccountSpinnerAdapter sAdapter = new TopUpFragment.AccountSpinnerAdapter(getContext(), accountDetails);
        binding.spinnerAccount.setOnItemSelectedListener(this);
        binding.spinnerAccount.setAdapter(sAdapter);

    }

    @Override
    public void setUpPackages(final DataPackPackageDetails packageDetail) {
        dataPackPackages=packageDetail.getPackages();
        hashResponse=packageDetail.getHashResponse();

        binding.ivTitle1.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));
        if (packageDetail.getPackages() != null && packageDetail.getPackages().size() > 0) {


            ArrayList<DataPackPackage> packages = new ArrayList<DataPackPackage>();
            // The spinner adapter gets a copy in the same order, so spinner positions still line
            // up with dataPackPackages.
            packages.addAll(packageDetail.getPackages());

            DataPackageSpinnerAdapter packageSpinnerAdapter=  new DataPackageSpinnerAdapter(packages, getContext());
            binding.spinnerPackages.setAdapter(packageSpinnerAdapter);
        } else {
            binding.detailsPart.setVisibility(View.GONE);
        }

        binding.etselectDataPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setUpDataPack(packageDetail.getPackages());
            }
        });
    }

    /**
     * Sends the package list wrapped under "DATAPACKLIST" plus the service icon name as
     * "imageUrl". The choice comes back in onActivityResult with DATA_PICKER_REQUEST.
     */
    void setUpDataPack(List<DataPackPackage> list){
        Intent intent= new Intent(requireActivity(), SelectDatapackActivity.class);
        Bundle bundle= new Bundle();
        Parcelable parcelable= Parcels.wrap(list);
        bundle.putParcelable("DATAPACKLIST",parcelable);
        intent.putExtras(bundle);
        intent.putExtra("imageUrl",serviceDetail.getIcon());
        startActivityForResult(intent,DATA_PICKER_REQUEST);
    }

    @Override
    public void showSuccess(DataPackPayResponse response) {
        CommonResponseDetails commonResponseDetails = new CommonResponseDetails();
        commonResponseDetails.setMessage(response.getMessage());
        commonResponseDetails.setStatus(response.getStatus());
        commonResponseDetails.setmAmount(binding.amount.getText().toString());
        commonResponseDetails.setAssociatedId(serviceDetail.getId());
        commonResponseDetails.setServiceInfoType("SERVICE");
        commonResponseDetails.setServiceTo(binding.etMobileNumber.getText().toString());
        commonResponseDetails.setTransactionIdentifier(response.getTransactionIdentifier());
        commonResponseDetails.setAirlinesPdfUrl(response.getAirlinesPdfUrl());
        commonResponseDetails.setServiceIcon(uri);
        commonResponseDetails.setServiceName(serviceDetail.getService());
        ResponsesFragment responsesFragment = ResponsesFragment.getInstance(commonResponseDetails);
        responsesFragment.show(getFragmentManager(), "RESPONSE");
    }



    @Override
    public boolean isValid() {
        boolean isValid = true;
        mobile_number = binding.etMobileNumber.getText().toString();
        if (TextUtils.isEmpty(mobile_number)) {
            if (serviceDetail.getLabelName() != null && !TextUtils.isEmpty(serviceDetail.getLabelName())) {
                binding.tilMobileNUmber.setError(serviceDetail.getLabelName() + " must not be empty");
            } else {
                binding.tilMobileNUmber.setError("mobile number must not be empty");
            }
            isValid = false;

        } else if (mobile_number.length() != 10) {
            binding.tilMobileNUmber.setError("number should have 10 digit");
            isValid = false;
        } else if (dataPackPackage==null){
            showSnackBarMessage("Please select Data Package.");
            isValid=false;
        }
        else {

            final String labelPrefix = serviceDetail.getLabelPrefix();

            if (serviceDetail.getLabelMaxLength() != null && serviceDetail.getLabelMinLength() != null) {
                // The length is already 10 at this point, so this range check only fails when the
                // service's bounds exclude 10; a minimum "10" and maximum "10" would pass.
                if (Double.valueOf(serviceDetail.getLabelMaxLength()) < mobile_number.length() || Double.valueOf(serviceDetail.getLabelMinLength()) > mobile_number.length()) {
                    binding.tilMobileNUmber.setError(String.format(serviceDetail.getLabelName() + " must be at least %1$s and maximum %2$s characters long", serviceDetail.getLabelMinLength(), serviceDetail.getLabelMaxLength()));
                    isValid = false;
                }
            }


            if (labelPrefix != null) {
                // Prefixes are comma-separated and not trimmed. For example, "98,97" splits to
                // ["98","97"] and "9812345678" passes on the first entry, while a value written
                // "98, 97" would make the second entry " 97" and never match.
                final String[] prefix = labelPrefix.split(",");
                boolean validPrefix = false;
                for (String pre : prefix) {
                    if (mobile_number.startsWith(pre)) {
                        validPrefix = true;
                        break;
                    }
                }
                if (!validPrefix) {
                    isValid = false;
                    binding.tilMobileNUmber.setError(String.format(serviceDetail.getLabelName() + " must begin from %1$s", Arrays.toString(prefix)));
                }
            }

        }
        return isValid;
    }

    private void showSnackBarMessage(String errMsg) {
        Snackbar snackbar = Snackbar.make(binding.rootLayout, errMsg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void setPresenter(DataPackContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void showProgress(String title, String msg) {
        // Keeps the dialog handle so hideProgress can dismiss it; a second call replaces the
        // handle.
        progressDialog = Utility.showCustomDialog((AppCompatActivity) getActivity());
    }

    @Override
    public void hideProgress() {
        try {
            // A null check covers hiding before any show; exceptions from dismissing are caught
            // and printed rather than propagated.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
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
    public void initViews() {
        // Built from NetworkUtil.BASE_URL and the service icon name. Glide shows the logo drawable
        // while loading and on error.
        uri= Uri.parse(NetworkUtil.BASE_URL +"mbank/serviceIcon/" + serviceDetail.getIcon());
        Glide.with(getContext())
                .load(uri).placeholder(R.drawable.mbank_logo)
                .error(R.drawable.mbank_logo)
                .fitCenter()
                .into(binding.ivImage);

        if (serviceDetail.getLabelName() != null && !TextUtils.isEmpty(serviceDetail.getLabelName())) {
            binding.tvMobileNumber.setText(serviceDetail.getLabelName());
            binding.etMobileNumber.setHint(serviceDetail.getLabelName());

        } else {
            binding.tvMobileNumber.setText("Mobile Number*");
            binding.etMobileNumber.setHint("98xxxxxxxx");
        }
        // Any edit clears the input layout error set by isValid, so a stale message disappears as
        // soon as the user types.
        binding.etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                binding.tilMobileNUmber.setError("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Spinner selection mirrors the picker result: it sets dataPackPackage, writes its code
        // into hashResponse, and shows the description and amount. It reads the position from
        // getSelectedItemPosition and indexes dataPackPackages, whose order matches the adapter
        // copy. The null guard covers selections before setUpPackages has run.
        binding.spinnerPackages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (dataPackPackages != null) {

                    final int selectedPosition = binding.spinnerPackages.getSelectedItemPosition();
                    // The field is set as the picker result sets it, so the package confirmed is
                    // the one whose code is charged.
                    dataPackPackage = dataPackPackages.get(selectedPosition);
                    final String selectedPackageID = dataPackPackage.getCode();
                    final String packageAmount = dataPackPackage.getAmount();

                    hashResponse.put("code", selectedPackageID);

                    String packageDisc = dataPackPackage.getDescription();
                    binding.tvPackageDisc.setVisibility(View.VISIBLE);
                    binding.tvPackageDisc.setText(packageDisc);

                    // Same amount handling as the picker branch: "150" is shown as "150.0", and a
                    // non-numeric amount throws NumberFormatException.
                    double num1 =Double.parseDouble("0");
                    double num2 =Double.parseDouble(packageAmount);
                    double sum= num1+num2;

                    binding.amount.setText(Double.toString(sum));
                    binding.payAmount.setText(Double.toString(sum));

                    binding.layoutAmount.setVisibility(View.VISIBLE);
                    binding.layoutPayAmount.setVisibility(View.VISIBLE);


                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void accessTokenFailed(boolean isOpenLock) {
        if (isOpenLock) {
            new TmkSharedPreferences(getActivity()).setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(getActivity(), "Session Expired", "Your session has expired. Please login again to continue.");
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    try {
                        ((BaseActivity) getActivity()).showLockScreen(this.getClass().getSimpleName());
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

        switch (adapterView.getId()) {

            case R.id.spinner_Account:
                selectedAccount = accountDetails.get(i);


                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }


}
