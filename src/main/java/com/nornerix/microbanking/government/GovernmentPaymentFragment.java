/*
 * One form serves several government payments, chosen by the service's unique identifier.
 * onCreateView builds a text field for each identifier the service needs and hides the payment
 * part for services that need an inquiry first. Each proceed click validates the fields. It then
 * runs the inquiry (local government through GovernmentModel, bluebook through BillBookPresenter's
 * registration-then-detail chain), or, once the payment part is visible, checks amount and account
 * and starts PIN authentication. The MPIN returns in onActivityResult; pay sends the service's
 * payment, opens its receipt and finishes the activity.
 */
package com.nornerix.microbanking.government;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.authPayment.PaymentAuthenticationActivity;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.government.BlueBook.DownloadPaymentDetailActivity;
import com.nornerix.microbanking.government.BlueBook.MVP.BillBookInterface;
import com.nornerix.microbanking.government.BlueBook.MVP.BillBookPresenter;
import com.nornerix.microbanking.government.BlueBook.Model.DownloadInvoiceResponse;
import com.nornerix.microbanking.government.BlueBook.Model.VehicleDetailResponse;
import com.nornerix.microbanking.government.BlueBook.Model.VehiclePaymentResponse;
import com.nornerix.microbanking.government.BlueBook.Model.VehicleRegResponse;
import com.nornerix.microbanking.government.CIT.CitPaymentDetailsActivity;
import com.nornerix.microbanking.government.SSF.SsfPaymentDetailActivity;
import com.nornerix.microbanking.government.SWC.SwcPaymentDetailsActivity;
import com.nornerix.microbanking.localGorvernment.LGPaymentDetailActivity;
import com.nornerix.microbanking.localGorvernment.model.LGBillInquiryResponse;
import com.nornerix.microbanking.localGorvernment.model.LGBillInquiryResponseDetails;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.topupAll.selectAccount.CustomAccountSpinner;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import org.parceler.Parcels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The payment form of CIT, SSF, SWC, local government and bluebook: the identifiers the service's
 * receipt shows, for local government and bluebook first an inquiry that shows the bill, then the
 * amount, remarks and account; the payment is approved with the MPIN and opens the receipt.
 */
public class GovernmentPaymentFragment extends Fragment implements BillBookInterface.View {

    private ServiceDetail serviceDetail;
    private Constant.Service service;
    private GovernmentModel model;
    /**
     * Set by BillBookPresenter's constructor through setPresenter during onCreateView.
     */
    private BillBookInterface.Presenter presenter;
    private MaterialDialog progressDialog;
    /**
     * Maps each key to its field in insertion order, so validation runs top to bottom; the keys
     * are also the keys of the payment form.
     */
    private final LinkedHashMap<String, TextInputLayout> fields = new LinkedHashMap<>();
    private TextView tvBillDetails;
    private View llPayment;
    private EditText etAmount, etRemarks;
    private CustomAccountSpinner customerSpinner;
    private Button btnProceed;
    /**
     * Updated by the spinner's listener; proceed will not start payment while it is null.
     */
    private AccountDetail selectedAccount;
    /**
     * The local government bill from the inquiry, passed on to its receipt.
     */
    private LGBillInquiryResponseDetails bill;
    private VehicleRegResponse.Details vehicle;
    /**
     * Taken from the registration answer; it keys the bluebook detail call, the payment and the
     * receipt.
     */
    private String sessionId;

    public static GovernmentPaymentFragment newInstance(ServiceDetail serviceDetail) {
        GovernmentPaymentFragment fragment = new GovernmentPaymentFragment();
        Bundle args = new Bundle();
        // The ServiceDetail travels in the arguments through Parceler and is unwrapped again in
        // onCreateView.
        args.putParcelable("service", Parcels.wrap(serviceDetail));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        serviceDetail = Parcels.unwrap(requireArguments().getParcelable("service"));
        // valueOf throws IllegalArgumentException if the identifier names no Constant.Service
        // constant.
        service = Constant.Service.valueOf(serviceDetail.getUniqueIdentifier());
        DaoSession daoSession = ((MoboScanApplication) requireContext().getApplicationContext()).getDaoSession();
        model = new GovernmentModel(daoSession);
        // The presenter registers itself with this fragment in its constructor, so presenter is
        // set from here on even though the new object is not stored.
        new BillBookPresenter(this, daoSession, new TmkSharedPreferences(requireContext()));
        View view = inflater.inflate(R.layout.fragment_government_payment, container, false);
        ((TextView) view.findViewById(R.id.tvServiceName)).setText(serviceDetail.getService());
        tvBillDetails = view.findViewById(R.id.tvBillDetails);
        llPayment = view.findViewById(R.id.llPayment);
        etAmount = view.findViewById(R.id.etAmount);
        etRemarks = view.findViewById(R.id.etRemarks);
        customerSpinner = view.findViewById(R.id.customerSpinner);
        btnProceed = view.findViewById(R.id.btnProceed);
        String label = serviceDetail.getLabelName();
        switch (service) {
            case cit_pension_yojana:
                // The arguments alternate key and hint: here there are three fields, schemeNumber
                // with the service's label, then fromDate and toDate.
                addFields(view, "schemeNumber", label, "fromDate", getString(R.string.government_from_date),
                        "toDate", getString(R.string.government_to_date));
                break;
            case social_security_fund:
                addFields(view, "employeeid", label, "submissionno", getString(R.string.government_submission_no));
                break;
            case social_welfare_council:
                addFields(view, "customerid", label);
                break;
            case local_government_payment:
                addFields(view, "taxPayerID", label);
                break;
            // Any other service is handled as bluebook: a vehicle number field, no remarks, and an
            // amount that only the inquiry fills.
            default:
                addFields(view, "vehicleNumber", label);
                view.findViewById(R.id.tilRemarks).setVisibility(View.GONE);
                etAmount.setEnabled(false);
        }
        // Both inquiry services start with only the identifier fields and an Inquire button.
        boolean inquiry = service == Constant.Service.local_government_payment || service == Constant.Service.bluebook_renewal;
        llPayment.setVisibility(inquiry ? View.GONE : View.VISIBLE);
        btnProceed.setText(inquiry ? R.string.government_inquire : R.string.home_proceed);
        customerSpinner.onAccountSelectedListener(accountDetail -> selectedAccount = accountDetail);
        btnProceed.setOnClickListener(v -> proceed());
        // Accounts load now only when the payment part is visible; inquiry services load them in
        // showBill.
        if (!inquiry) {
            presenter.getAccounts();
        }
        return view;
    }

    /** Adds a text field per key and label pair, in order. */
    private void addFields(View view, String... keysAndLabels) {
        LinearLayout llFields = view.findViewById(R.id.llFields);
        // Steps by two, so the arguments must come in key and label pairs.
        for (int i = 0; i < keysAndLabels.length; i += 2) {
            TextInputLayout til = new TextInputLayout(requireContext());
            til.setHint(keysAndLabels[i + 1]);
            TextInputEditText editText = new TextInputEditText(til.getContext());
            editText.setTag(keysAndLabels[i]);
            editText.setSingleLine();
            til.addView(editText);
            llFields.addView(til);
            fields.put(keysAndLabels[i], til);
        }
    }

    private String text(String key) {
        // Throws NullPointerException for a key that has no field.
        return fields.get(key).getEditText().getText().toString().trim();
    }

    private void proceed() {
        // Marks the first empty field (after trimming) and stops there; fields before it have
        // their errors cleared, and later fields keep any error they showed.
        for (TextInputLayout til : fields.values()) {
            til.setError(til.getEditText().getText().toString().trim().isEmpty()
                    ? getString(R.string.government_must_not_be_empty, til.getHint()) : null);
            if (til.getError() != null) {
                return;
            }
        }
        // A hidden payment part means the inquiry has not run yet, so the click inquires instead
        // of paying.
        if (llPayment.getVisibility() != View.VISIBLE) {
            inquire();
            return;
        }
        double amount;
        try {
            // Text that is not a number counts as 0, so "abc" or an empty field fails the amount
            // check just as "0" does.
            amount = Double.parseDouble(etAmount.getText().toString());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            etAmount.setError(getString(R.string.home_enter_amount));
        } else if (selectedAccount == null) {
            Utility.showInfoDialog(getContext(), "Error", getString(R.string.home_select_account));
        } else {
            // The MPIN comes back later in onActivityResult under PAYMENT_AUTH_CODE.
            startActivityForResult(new Intent(getActivity(), PaymentAuthenticationActivity.class), Constant.PAYMENT_AUTH_CODE);
        }
    }

    private void inquire() {
        // Bluebook goes through the presenter: registration, then the detail call in
        // getVehicleRegSuccess, then showBill.
        if (service == Constant.Service.bluebook_renewal) {
            presenter.getVehicleRegistration(text("vehicleNumber"));
            return;
        }
        // The local government inquiry goes straight through the model, with this fragment as the
        // view.
        model.call(model.networkService.localGovInquiry(model.token(), text("taxPayerID")), this, (LGBillInquiryResponse response) -> {
            bill = response.getDetails();
            showBill(getString(R.string.government_bill, bill.getTaxPayerName(), bill.getTaxPayerType(),
                    bill.getDistrict(), bill.getVdc(), bill.getWardNumber(), bill.getAmount()), bill.getAmount());
        });
    }

    /** Shows the bill found, the amount due and the payment part of the form. */
    private void showBill(String details, String amount) {
        tvBillDetails.setText(details);
        tvBillDetails.setVisibility(View.VISIBLE);
        // Fills in the amount due; for bluebook the field was disabled in onCreateView, so it
        // cannot be edited.
        etAmount.setText(amount);
        llPayment.setVisibility(View.VISIBLE);
        btnProceed.setText(R.string.home_proceed);
        // Locks the identifier fields so they cannot change after the inquiry.
        for (TextInputLayout til : fields.values()) {
            til.setEnabled(false);
        }
        // Accounts for inquiry services load only once a bill is shown.
        presenter.getAccounts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pays only on RESULT_OK with the authenticated flag set; a cancel or failed PIN leaves
        // the form as it was.
        if (requestCode == Constant.PAYMENT_AUTH_CODE && resultCode == Activity.RESULT_OK && data != null
                && data.getBooleanExtra(Constant.isAuthenticated, false)) {
            pay(data.getStringExtra(Constant.MPIN));
        }
    }

    private void pay(String mPin) {
        if (service == Constant.Service.bluebook_renewal) {
            // Bluebook sends only the session, account and PIN; the amount field is not part of
            // the request.
            presenter.setVehiclePayment(sessionId, selectedAccount.getAccountNumber(), mPin);
            return;
        }
        // data holds only the identifier fields and goes to the receipt; form adds remarks, amount
        // and accountNumber for the request.
        HashMap<String, String> data = new HashMap<>();
        for (String key : fields.keySet()) {
            data.put(key, text(key));
        }
        String amount = etAmount.getText().toString().trim();
        String remarks = etRemarks.getText().toString().trim();
        // A copy, so adding the request-only keys leaves data as it is for the receipt.
        HashMap<String, String> form = new HashMap<>(data);
        form.put("remarks", remarks);
        form.put("amount", amount);
        form.put("accountNumber", selectedAccount.getAccountNumber());
        Intent receipt = new Intent();
        receipt.putExtra("amount", amount);
        receipt.putExtra("remarks", remarks);
        switch (service) {
            case cit_pension_yojana:
                // CIT's receipt data also carries the remarks, added after form was copied.
                data.put("remarks", remarks);
                receipt.putExtra("data", data);
                model.call(model.networkService.citPayment(model.token(), mPin, form), this, body -> receipt(receipt, CitPaymentDetailsActivity.class, "citPayment", body));
                break;
            case social_security_fund:
                receipt.putExtra("data", data);
                model.call(model.networkService.ssfPayment(model.token(), mPin, form), this, body -> receipt(receipt, SsfPaymentDetailActivity.class, "ssfPayment", body));
                break;
            case social_welfare_council:
                receipt.putExtra("data", data);
                model.call(model.networkService.swcPayment(model.token(), mPin, form), this, body -> receipt(receipt, SwcPaymentDetailsActivity.class, "swcPayment", body));
                break;
            // Local government lands here, because bluebook returned above.
            default:
                receipt.putExtra("BillPayment", bill);
                receipt.putExtra("taxPayerID", data.get("taxPayerID"));
                model.call(model.networkService.localGovPayment(model.token(), mPin, form), this, body -> receipt(receipt, LGPaymentDetailActivity.class, "Payment", body));
        }
    }

    /**
     * The receipt screen gets the prepared extras plus the payment answer under key; finishing the
     * activity removes the form from the back stack.
     */
    private void receipt(Intent receipt, Class<? extends Activity> screen, String key, Serializable payment) {
        receipt.setClass(requireContext(), screen);
        receipt.putExtra(key, payment);
        startActivity(receipt);
        requireActivity().finish();
    }

    @Override
    public void getVehicleRegSuccess(VehicleRegResponse vehicleRegResponse) {
        vehicle = vehicleRegResponse.getDetails();
        // Kept for the detail call, the payment and the receipt's session_id extra.
        sessionId = vehicle.getSessionId();
        // Chains the tax lookup straight after registration, so one Inquire click makes both
        // calls.
        presenter.getVehicleDetail(sessionId);
    }

    @Override
    public void getVehicleDetailSuccess(VehicleDetailResponse vehicleDetailResponse) {
        VehicleDetailResponse.Details tax = vehicleDetailResponse.getDetails();
        // vehicle was set in getVehicleRegSuccess, which runs before this callback is requested.
        showBill(getString(R.string.government_vehicle, vehicle.getOwnerName(), vehicle.getVehicleType(),
                tax.getFiscalYear(), tax.getAmount()), tax.getAmount());
    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetails) {
        customerSpinner.setSelectedAccount(false, accountDetails);
    }

    @Override
    public void PaymentSuccess(VehiclePaymentResponse vehiclePaymentResponse) {
        Intent receipt = new Intent();
        // The receipt gets the session under session_id and the payment answer under
        // paymentVehicle.
        receipt.putExtra("session_id", sessionId);
        receipt(receipt, DownloadPaymentDetailActivity.class, "paymentVehicle", vehiclePaymentResponse);
    }

    @Override
    public void DownloadSuccess(DownloadInvoiceResponse downloadInvoiceResponse) {
    }

    @Override
    public void setPresenter(BillBookInterface.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        // Each call replaces the stored dialog, so hideProgress dismisses only the latest one.
        progressDialog = Utility.showProgressDialog(getContext(), title, msg);
    }

    @Override
    public void hideProgress() {
        // Covers the case where no progress was ever shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        Utility.showInfoDialog(getContext(), title, errMsg);
    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        // Only the lock-screen case is handled; false does nothing here.
        if (showLockScreen) {
            // Marks the token as expired first; the lock screen opens when the dialog is
            // dismissed.
            new TmkSharedPreferences(requireContext()).setTokenExpired(true);
            MaterialDialog dialog = Utility.showInfoDialog(getContext(), getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            // Needs the host activity to be a BaseActivity, otherwise the cast throws
            // ClassCastException.
            dialog.setOnDismissListener(d -> ((BaseActivity) requireActivity()).showLockScreen(GovernmentPaymentFragment.class.getSimpleName()));
        }
    }

    @Override
    public void showSuccessSms(String msg) {
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void clearFields() {
    }
}
