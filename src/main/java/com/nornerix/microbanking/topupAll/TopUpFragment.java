/*
 * Builds the form from the ServiceDetail in its arguments, using the label, the icon and the
 * favourite state it carries, and loads the accounts through TopUpModel into the spinner, whose
 * choice is kept in selectedAccount. Proceed runs isValid and then opens
 * PaymentAuthenticationActivity; an approved result brings the MPIN to pay, which sends the top-up
 * through the model and shows the outcome in a ResponsesFragment. The favourite box calls the
 * model at once and returns to the stored state when the call fails. Each request shows a progress
 * dialog that each of its answers dismisses, and an expired session leads to the lock screen.
 */
package com.nornerix.microbanking.topupAll;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.authPayment.PaymentAuthenticationActivity;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.response.ResponsesFragment;
import com.nornerix.microbanking.response.pojo.CommonResponseDetails;
import com.nornerix.microbanking.topupAll.pojo.TopUpResponse;
import com.nornerix.microbanking.topupAll.selectAccount.CustomAccountSpinner;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.CustomProgressDialogFragment;
import com.nornerix.microbanking.utilities.Utility;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The generic payment form of a service that has no form of its own: whom to pay (the number the
 * service names by its label, checked against the label's prefixes and lengths), the amount and
 * the account to pay from; the payment is approved with the MPIN (PaymentAuthenticationActivity)
 * and ends on the result screen. The service can be marked as a favourite here.
 */
public class TopUpFragment extends Fragment {

    /**
     * The argument key shared by newInstance and onCreate.
     */
    private static final String SERVICE = "service";

    private ServiceDetail serviceDetail;
    private TopUpModel model;
    /**
     * Null until the spinner reports a choice; isValid refuses to go on while it is null, and pay
     * reads it.
     */
    private AccountDetail selectedAccount;
    /**
     * Holds only the dialog from the latest showProgress, and that is the one hideProgress
     * dismisses.
     */
    private CustomProgressDialogFragment progressDialog;

    /**
     * Kept as fields because isValid and pay read them after the view has been built.
     */
    private TextInputLayout tilServiceTo, tilAmount;
    private EditText etServiceTo, etAmount;
    private CheckBox cbFavourite;

    public static TopUpFragment newInstance(ServiceDetail serviceDetail) {
        TopUpFragment fragment = new TopUpFragment();
        Bundle args = new Bundle();
        args.putParcelable(SERVICE, Parcels.wrap(serviceDetail));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when the fragment was not made through newInstance.
        serviceDetail = Parcels.unwrap(requireArguments().getParcelable(SERVICE));
        DaoSession daoSession = ((MoboScanApplication) requireContext().getApplicationContext()).getDaoSession();
        // One model for the fragment's whole life, used for the accounts, the favourite mark and
        // the payment.
        model = new TopUpModel(daoSession, new TmkSharedPreferences(requireContext()), requireContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_up, container, false);
        ImageView ivServiceIcon = view.findViewById(R.id.ivServiceIcon);
        TextView tvServiceName = view.findViewById(R.id.tvServiceName);
        ImageButton imageButtonShowInstructions = view.findViewById(R.id.imageButtonShowInstructions);
        cbFavourite = view.findViewById(R.id.cbFavourite);
        TextView tvServiceTo = view.findViewById(R.id.tvServiceTo);
        tilServiceTo = view.findViewById(R.id.tilServiceTo);
        etServiceTo = view.findViewById(R.id.etServiceTo);
        tilAmount = view.findViewById(R.id.tilAmount);
        etAmount = view.findViewById(R.id.etAmount);
        CustomAccountSpinner customerSpinner = view.findViewById(R.id.customerSpinner);
        Button btnProceed = view.findViewById(R.id.btnProceed);

        // The icon URL comes from serviceIcon; the bank logo shows while the icon loads and again
        // if loading fails.
        Glide.with(this).load(serviceIcon()).placeholder(R.drawable.mbank_logo).error(R.drawable.mbank_logo)
                .fitCenter().into(ivServiceIcon);
        tvServiceName.setText(serviceDetail.getService());
        // TextUtils.isEmpty covers both null and empty, so a service without a label asks for a
        // mobile number; isValid repeats this fallback for its messages.
        String label = TextUtils.isEmpty(serviceDetail.getLabelName()) ? getString(R.string.home_mobile_number) : serviceDetail.getLabelName();
        tvServiceTo.setText(label);
        etServiceTo.setHint(label);

        imageButtonShowInstructions.setOnClickListener(v ->
                Utility.showInfoDialog(getContext(), getString(R.string.home_instruction), serviceDetail.getInstructions()));
        cbFavourite.setChecked(serviceDetail.isFavourite());
        // A click listener rather than a change listener, so the setChecked calls made here and on
        // failure do not send another request.
        cbFavourite.setOnClickListener(v -> setFavourite(cbFavourite.isChecked()));
        // Registered before the accounts load, because the model may answer before onCreateView
        // returns.
        customerSpinner.onAccountSelectedListener(accountDetail -> selectedAccount = accountDetail);
        btnProceed.setOnClickListener(v -> {
            if (isValid()) {
                // Validating first means the customer is never asked for the MPIN on a form that
                // cannot be sent.
                startActivityForResult(new Intent(getActivity(), PaymentAuthenticationActivity.class), Constant.PAYMENT_AUTH_CODE);
            }
        });

        // With accounts stored, the spinner is filled right away; otherwise it is filled after a
        // fetch.
        model.getAccounts(new TopUpModel.AccountsCallback() {
            @Override
            public void accountsSuccess(ArrayList<AccountDetail> accounts) {
                customerSpinner.setSelectedAccount(false, accounts);
            }

            @Override
            public void accountsFailed(String errMsg) {
                Utility.showInfoDialog(getContext(), "Error", errMsg);
            }

            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                // The model passes true for an expired session, so this ends at the lock screen.
                accessTokenFailed(showLockScreen);
            }
        });
        return view;
    }

    private Uri serviceIcon() {
        // Plain concatenation of BASE_URL, SERVICE_IMG and the icon name; the same URI also goes
        // on the receipt.
        return Uri.parse(NetworkUtil.BASE_URL + Constant.SERVICE_IMG + serviceDetail.getIcon());
    }

    private void setFavourite(boolean favourite) {
        // Shown before the request; each of the three answers hides it.
        showProgress();
        model.setFavourite(serviceDetail, favourite, new TopUpModel.FavouriteCallback() {
            @Override
            public void onFavourite(String msg) {
                // The model has already set and stored the flag on serviceDetail, so the box and
                // the object agree; the message it passes is not shown.
                hideProgress();
            }

            @Override
            public void onFavouriteFailed(String errMsg) {
                hideProgress();
                // serviceDetail changes only after the server accepts, so this puts the box back
                // as it was before the click: a box ticked on a service that is not a favourite is
                // unticked again.
                cbFavourite.setChecked(serviceDetail.isFavourite());
                Utility.showInfoDialog(getContext(), "Error", errMsg);
            }

            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                hideProgress();
                cbFavourite.setChecked(serviceDetail.isFavourite());
                accessTokenFailed(showLockScreen);
            }
        });
    }

    /**
     * Whom to pay is required and must fit the service's label (one of its prefixes, its lengths);
     * the amount must be more than zero and an account chosen.
     */
    private boolean isValid() {
        // Old errors are cleared first, so only the current problem shows.
        tilServiceTo.setError(null);
        tilAmount.setError(null);
        // Trimmed, so leading or trailing spaces count for neither the prefix nor the length.
        String serviceTo = etServiceTo.getText().toString().trim();
        String label = TextUtils.isEmpty(serviceDetail.getLabelName()) ? getString(R.string.home_mobile_number) : serviceDetail.getLabelName();
        if (serviceTo.isEmpty()) {
            tilServiceTo.setError(label + " must not be empty");
            return false;
        }
        if (serviceDetail.getLabelPrefix() != null) {
            // The prefixes arrive as one comma-separated string, and each is trimmed before
            // comparing: with "98, 97", "9812345678" passes and "9612345678" fails.
            String[] prefixes = serviceDetail.getLabelPrefix().split(",");
            boolean matches = false;
            for (String prefix : prefixes) {
                // The |= keeps a match once one is found; the remaining prefixes no longer change
                // the result.
                matches |= serviceTo.startsWith(prefix.trim());
            }
            if (!matches) {
                tilServiceTo.setError(String.format(label + " must begin from %1$s", Arrays.toString(prefixes)));
                return false;
            }
        }
        // Runs only when both bounds are set. They are compared as numbers with the trimmed
        // length, both ends included: with min 10 and max 10, 9 or 11 characters fail and exactly
        // 10 pass.
        if (serviceDetail.getLabelMinLength() != null && serviceDetail.getLabelMaxLength() != null
                && (Double.valueOf(serviceDetail.getLabelMaxLength()) < serviceTo.length()
                || Double.valueOf(serviceDetail.getLabelMinLength()) > serviceTo.length())) {
            tilServiceTo.setError(String.format(label + " must be at least %1$s and maximum %2$s characters long",
                    serviceDetail.getLabelMinLength(), serviceDetail.getLabelMaxLength()));
            return false;
        }
        double amount;
        try {
            // Empty or non-numeric text throws NumberFormatException and is treated as zero, so it
            // fails the check below in the same way as a zero or negative amount.
            amount = Double.parseDouble(etAmount.getText().toString());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            tilAmount.setError(getString(R.string.home_enter_amount));
            return false;
        }
        // Checked last, so the field errors show before the account dialog.
        if (selectedAccount == null) {
            Utility.showInfoDialog(getContext(), "Error", getString(R.string.home_select_account));
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an approved authentication pays; a cancel or a missing extra leaves the form as it
        // is.
        if (requestCode == Constant.PAYMENT_AUTH_CODE && resultCode == Activity.RESULT_OK && data != null
                && data.getBooleanExtra(Constant.isAuthenticated, false)) {
            pay(data.getStringExtra(Constant.MPIN));
        }
    }

    private void pay(String mPin) {
        // The fields are read again when the authentication screen closes, and the three values
        // are captured so that the receipt shows exactly what was sent.
        final String serviceTo = etServiceTo.getText().toString().trim();
        final String amount = etAmount.getText().toString().trim();
        final AccountDetail account = selectedAccount;
        showProgress();
        model.topUp(serviceDetail, account, serviceTo, amount, mPin, new TopUpModel.TopUpCallback() {
            @Override
            public void onTopUpSuccess(TopUpResponse response) {
                hideProgress();
                // The receipt combines the server's message, status, date and transaction
                // identifier with the captured inputs and the service's id, name and icon.
                CommonResponseDetails details = new CommonResponseDetails();
                details.setMessage(response.getMessage());
                details.setStatus(response.getStatus());
                details.setmAmount(amount);
                details.setAssociatedId(serviceDetail.getId());
                details.setServiceInfoType("SERVICE");
                details.setServiceTo(serviceTo);
                details.setTransactionIdentifier(response.getTransactionIdentifier());
                details.setServiceIcon(serviceIcon());
                details.setServiceName(serviceDetail.getService());
                // A LinkedHashMap keeps the rows in the order they are put: paid from, then date.
                Map<String, String> rows = new LinkedHashMap<>();
                rows.put(getString(R.string.home_paid_from), account.getAccountNumber());
                rows.put(getString(R.string.home_date), response.getDate());
                details.setDetailMap(rows);
                ResponsesFragment.getInstance(details).show(getParentFragmentManager(), "RESPONSE");
            }

            @Override
            public void onTopUpFailed(String errMsg) {
                hideProgress();
                Utility.showInfoDialog(getContext(), "Sorry!", errMsg);
            }

            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                hideProgress();
                accessTokenFailed(showLockScreen);
            }
        });
    }

    private void showProgress() {
        progressDialog = Utility.showCustomDialog((BaseActivity) requireActivity());
    }

    private void hideProgress() {
        // Guards against a hide that comes before any show; after a show, it dismisses the latest
        // dialog.
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    private void accessTokenFailed(boolean showLockScreen) {
        // Only a true flag acts; TopUpModel always passes true, so an expired token always ends at
        // the lock screen.
        if (showLockScreen) {
            new TmkSharedPreferences(requireContext()).setTokenExpired(true);
            MaterialDialog dialog = Utility.showInfoDialog(getContext(), getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            // The lock screen, named after this fragment, opens once the customer dismisses the
            // dialog.
            dialog.setOnDismissListener((DialogInterface d) ->
                    ((BaseActivity) requireActivity()).showLockScreen(TopUpFragment.class.getSimpleName()));
        }
    }

    /**
     * The accounts of a payment form's account spinner: each shows its number and kind; an entry
     * without a kind (e.g. "Select Account") shows its text alone.
     */
    public static class AccountSpinnerAdapter extends BaseAdapter {

        private final Context context;
        private final List<AccountDetail> accounts;

        public AccountSpinnerAdapter(Context context, List<AccountDetail> accounts) {
            this.context = context;
            this.accounts = accounts;
        }

        @Override
        public int getCount() {
            return accounts.size();
        }

        @Override
        public AccountDetail getItem(int position) {
            return accounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids are not stable across changes to the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given; otherwise inflates row_account_spinner
            // without attaching it to the parent.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.row_account_spinner, parent, false);
            AccountDetail account = accounts.get(position);
            TextView tvAccountNumber = view.findViewById(R.id.tvAccountNumber);
            TextView tvAccountType = view.findViewById(R.id.tvAccountType);
            tvAccountNumber.setText(account.getAccountNumber());
            // An entry without an account mode gets empty text and its type view set to GONE, so
            // its number shows alone; both are set on every call because rows are reused.
            tvAccountType.setText(account.getAccountMode() == null ? "" : account.getAccountMode().getValue());
            tvAccountType.setVisibility(account.getAccountMode() == null ? View.GONE : View.VISIBLE);
            return view;
        }
    }
}
