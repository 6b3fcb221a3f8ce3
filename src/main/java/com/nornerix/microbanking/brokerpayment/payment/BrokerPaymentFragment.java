/*
 * Runs the broker payment form: the user picks a broker (from the launching grid's arguments or
 * from BrokerListActivity), a source account and client details. The payment then passes through
 * authentication, charge lookup, confirmation and submission. Proceed validates the form, builds
 * borkerPaymentRequestParam and starts PaymentAuthenticationActivity. onActivityResult adds the
 * returned PIN and asks the presenter for the charge, and onChargeFetchedSuccess stores it and
 * opens the confirmation dialog. Confirming submits through the presenter, whose reply arrives in
 * showOnPaymentSuccess; broker, the request parameter and paymentDetailsMap carry state between
 * these steps, so each step relies on the earlier ones.
 */
package com.nornerix.microbanking.brokerpayment.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.authPayment.PaymentAuthenticationActivity;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.brokerpayment.brokerlist.BrokerListActivity;
import com.nornerix.microbanking.brokerpayment.brokerlist.model.Broker;
import com.nornerix.microbanking.brokerpayment.payment.model.param.BorkerPaymentRequestParam;
import com.nornerix.microbanking.brokerpayment.payment.mvp.BrokerPaymentPresenter;
import com.nornerix.microbanking.brokerpayment.payment.mvp.BrorkerPaymentInterface;
import com.nornerix.microbanking.connectIps.pojo.PaymentDetailsModel;
import com.nornerix.microbanking.databinding.FragmentBrokerPaymentBinding;
import com.nornerix.microbanking.message_dialogs.EnterPinDialogFragment;
import com.nornerix.microbanking.message_dialogs.InfoDialogFragment;
import com.nornerix.microbanking.message_dialogs.PaymentConfirmationFragment;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.AccountMode;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.connectIps.BankTransferResponse;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.topupAll.selectAccount.CustomAccountSpinner;
import com.nornerix.microbanking.transactiondetails.TransactionDetailsActivity;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.DialogAuthenticationFragment;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BrokerPaymentFragment extends Fragment implements BrorkerPaymentInterface.View {
    /**
     * Null until a broker is picked; read by validation, the charge lookup and the confirmation
     * rows.
     */
    Broker broker;
    FragmentBrokerPaymentBinding binding;
    DaoSession daoSession;
    BrorkerPaymentInterface.Presenter presenter;
    MaterialDialog progressDialog;
    /**
     * Built on Proceed, then given the PIN and the charge in later steps before it is submitted.
     */
    BorkerPaymentRequestParam borkerPaymentRequestParam;
    TmkSharedPreferences tmkSharedPreferences;
    public final String TAG = "BROKER_PAYMENT";
    /**
     * Keeps insertion order, so the confirmation dialog and the detail screen list rows in the
     * order they were put; reused across payments, with each key overwritten rather than cleared.
     */
    Map<String, String> paymentDetailsMap = new LinkedHashMap<>();
    /**
     * Non-loan accounts keyed by account number; its keys fill the account spinner.
     */
    Map<String, AccountDetail> accountDetailMap=new LinkedHashMap<>();
    private AccountDetail selectedAccount=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the application object is MoboScanApplication, which holds the shared DAO
        // session.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(getContext());
        // The presenter registers itself through setPresenter
        new BrokerPaymentPresenter(daoSession, tmkSharedPreferences, this);
        // The broker picked on the broker grid, when the form was opened from it.
        if (getArguments() != null && getArguments().getString("data") != null) {
            broker = new Gson().fromJson(getArguments().getString("data"), Broker.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_broker_payment, container, false);
        // Accounts are requested after binding is assigned, because onAccountFectchedSuccess
        // writes to the binding's spinners when the reply arrives.
        presenter.getAccounts();
        if (broker != null) {
            binding.tvBrokerName.setText(broker.getName());
        }
        // Tapping the broker name opens the broker list; the choice comes back through
        // onActivityResult under request code 123.
        binding.tvBrokerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.hideKeyboard((AppCompatActivity) getActivity());
                startActivityForResult(new Intent(getActivity(), BrokerListActivity.class), 123);
            }
        });
        binding.btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter.isValid()) {
                    // broker is set only after a broker is picked (on the grid or from the list);
                    // isValid checks that one was.
                    borkerPaymentRequestParam = new BorkerPaymentRequestParam(Utility.getValueFromSpinner(binding.spinnerAccount), binding.etAmounts.getText().toString(),
                            broker.getCode(),
                            binding.etClientName.getText().toString(),
                            binding.etClientId.getText().toString(),
                            binding.etMobileNumber.getText().toString(),
                            !TextUtils.isEmpty(binding.etRemarks.getText().toString()) ? binding.etRemarks.getText().toString() : "");
                    // The PIN and the outcome return in onActivityResult under PAYMENT_AUTH_CODE,
                    // which continues with the charge lookup using the parameter built just above.
                    startActivityForResult(new Intent(getContext(), PaymentAuthenticationActivity.class), Constant.PAYMENT_AUTH_CODE);
                }
            }
        });
        return binding.getRoot();
    }

    /**
     * PIN entry in a child dialog: a confirmed PIN is stored on the parameter and leads to the
     * same charge lookup as onActivityResult; cancelling closes the dialog and the flow stops
     * there.
     */
    private void showEnterPinDialog(final BorkerPaymentRequestParam borkerPaymentRequestParam) {
        final EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();

        enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
            @Override
            public void onPinFetched(String mPin) {
                enterPinDialogFragment.dismissAllowingStateLoss();
                borkerPaymentRequestParam.setmPin(mPin);
                presenter.getCharge(broker.getCode(), borkerPaymentRequestParam.getAmount());
            }

            @Override
            public void onCancelClicked() {
                enterPinDialogFragment.dismissAllowingStateLoss();
            }
        });
        enterPinDialogFragment.show(getChildFragmentManager(), "");
    }

    /**
     * Fingerprint entry with the same continuation: success yields a PIN and the charge lookup,
     * and failure closes the dialog and shows the message in a snackbar.
     */
    private void showFingerPrintAunthentication(final BorkerPaymentRequestParam borkerPaymentRequestParam) {
        final DialogAuthenticationFragment authenticationDialogFragment = new DialogAuthenticationFragment();

        authenticationDialogFragment.setOnFingerSelectionListener(new DialogAuthenticationFragment.OnFingerSelectionListener() {
            @Override
            public void onFingerAcceptSuccess(String mPin) {
                authenticationDialogFragment.dismissAllowingStateLoss();
                borkerPaymentRequestParam.setmPin(mPin);
                presenter.getCharge(broker.getCode(), borkerPaymentRequestParam.getAmount());
            }

            @Override
            public void onFingerAcceptFailure(String failureMessage) {
                authenticationDialogFragment.dismissAllowingStateLoss();
                showSnackBar(failureMessage);
            }
        });
        authenticationDialogFragment.show(getChildFragmentManager(), "");

    }

    @Override
    public void setPresenter(BrorkerPaymentInterface.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        // The dialog is created once and afterwards only shown again, so title and msg take effect
        // on the first call alone.
        if (progressDialog == null) {
            progressDialog = Utility.showProgressDialog(getActivity(), title, msg);
        } else {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        // Any exception while showing the dialog is printed and swallowed, so reporting an error
        // does not end the screen.
        try {
            Utility.showInfoDialog(getActivity(), title, errMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSuccessSms(String response) {
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        // With false nothing happens; with true the expiry is saved first, and the lock screen is
        // requested only after the user dismisses the info dialog.
        if (showLockScreen) {
            new TmkSharedPreferences(getActivity()).setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(getActivity(), "Session Expired", "Your session has expired. Please login again to continue.");

            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName());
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
    public void onAccountFectchedSuccess(ArrayList<AccountDetail> accountDetails) {
        // The custom spinner gets the full list, loan accounts included, and its listener stores
        // each user pick in selectedAccount.
        binding.customerSpinner.setSelectedAccount(false,accountDetails);
        binding.customerSpinner.onAccountSelectedListener(new CustomAccountSpinner.onAccountSelected() {
            @Override
            public void accountSelected(AccountDetail accountDetail) {
                selectedAccount=accountDetail;

            }
        });
        // Cleared first so a repeated fetch replaces the spinner list instead of growing it; a
        // duplicate account number keeps one entry, holding the later account.
        accountDetailMap.clear();
        for (AccountDetail accountDetail : accountDetails) {
            if (accountDetail.getAccountMode() != AccountMode.LOAN) {
                accountDetailMap.put(accountDetail.getAccountNumber(), accountDetail);
            }
        }
        Utility.setValueToSpinner(getActivity(), binding.spinnerAccount, accountDetailMap.keySet().toArray(new String[accountDetailMap.size()]), "");
        // The default pick is the first account of the unfiltered list.
        if (accountDetails.size()>0) {
            selectedAccount=accountDetails.get(0);
            binding.spinnerAccount.setSelection(0);
        }
    }

    @Override
    public boolean isValid() {
        // Every check runs even after one fails, each raising its own snackbar, and the result is
        // false if any failed; for example, no broker and an empty amount raise two snackbars and
        // return false.
        boolean isValid = true;
        if (broker == null) {
            isValid = false;
            showSnackBar("Please , Select Broker");
        }
        // A spinner still showing the text Select Account, ignoring case, counts as no account
        // chosen.
        if (Utility.getValueFromSpinner(binding.spinnerAccount).equalsIgnoreCase("Select Account")) {
            isValid = false;
            showSnackBar("Please , Select Account");
        }
        if (TextUtils.isEmpty(binding.etClientName.getText())) {
            isValid = false;
            showSnackBar("Client name is required");
        }
        if (TextUtils.isEmpty(binding.etClientId.getText())) {
            isValid = false;
            showSnackBar("Client Id is required");
        }
        if (TextUtils.isEmpty(binding.etMobileNumber.getText())) {
            isValid = false;
            showSnackBar("Mobile Number is required");
        }
        if (TextUtils.isEmpty(binding.etAmounts.getText())) {
            isValid = false;
            showSnackBar("Amount is fequired");
        }
        return isValid;
    }

    @Override
    public void onAccessTokenExpired(boolean showLockScreen) {
        // The presenter's callback and the view method have different names; both lead to
        // accessTokenFailed.
        accessTokenFailed(showLockScreen);
    }

    @Override
    public void onChargeFetchedSuccess(Double charge) {
        // The charge must be set before the dialog opens, because showConfirmationDialog calls
        // toString on it.
        borkerPaymentRequestParam.setCharge(charge);
        showConfirmationDialog(borkerPaymentRequestParam);
    }

    @Override
    public void showOnPaymentSuccess(final BankTransferResponse response) {

        // The green dialog needs both a detail object and a transaction status; otherwise the red
        // failure dialog appears, with default title and text where the response has none, e.g.
        // null message and details give Transaction Failed!! and the try-again text.
        if (response.getDetail()!=null&&response.getDetail().getTransactionStatus() != null) {
            InfoDialogFragment.Message message = new InfoDialogFragment.Message(
                    response.getMessage()!=null?response.getMessage():"",
                    response.getDetails(),
                    R.color.greenLight,
                    R.drawable.ic_action_check,
                    response.getDetail().getTransactionStatus().toLowerCase() != null ? response.getDetail().getTransactionStatus().toLowerCase() : "success");
            final InfoDialogFragment infoDialogFragment = InfoDialogFragment.newInstance(message);
            infoDialogFragment.setOnClickListener(new InfoDialogFragment.OnClickListener() {
                @Override
                public void onProceedClick() {
                    infoDialogFragment.dismissAllowingStateLoss();
                    clearFields();
                    // The identifier is added after the confirmation rows, so the detail screen
                    // lists it last.
                    paymentDetailsMap.put("Transaction Identifier", response.getDetail().getTransactionIdentifier());
                    // An ambiguous status, ignoring case, still shows the dialog but does not open
                    // the transaction detail screen.
                    if (!response.getDetail().getTransactionStatus().equalsIgnoreCase("ambiguous")) {
                        makeTransition(paymentDetailsMap, response);
                    }
                }

                @Override
                public void onCancelClick() {
                    infoDialogFragment.dismissAllowingStateLoss();
                }
            });
            infoDialogFragment.show(getChildFragmentManager(), "");
        }else {
            InfoDialogFragment.Message message = new InfoDialogFragment.Message(
                    response.getMessage() != null ? response.getMessage() : "Transaction Failed!!",
                    response.getDetails() != null ? response.getDetails() : "Your Transaction has been failed . Please , try again Later.",
                    R.color.colorRed,
                    R.drawable.ic_action_remove, "fail");

            final InfoDialogFragment infoDialogFragment = InfoDialogFragment.newInstance(message);
            infoDialogFragment.setOnClickListener(new InfoDialogFragment.OnClickListener() {
                @Override
                public void onProceedClick() {
                    infoDialogFragment.dismissAllowingStateLoss();
                }

                @Override
                public void onCancelClick() {
                    infoDialogFragment.dismissAllowingStateLoss();
                }
            });
            infoDialogFragment.show(getChildFragmentManager(), "");
        }


    }

    /**
     * Sends the details map, wrapped in PaymentDetailsModel, as JSON under the extra named broker
     * to TransactionDetailsActivity.
     */
    private void makeTransition(Map<String, String> paymentDetailsMap, BankTransferResponse response) {
        startActivity(new Intent(getActivity(), TransactionDetailsActivity.class)
                .putExtra("broker", new Gson().toJson(new PaymentDetailsModel(
                        "6887890800989789890980890",
                        paymentDetailsMap))));
    }

    private void showConfirmationDialog(final BorkerPaymentRequestParam borkerPaymentRequestParam) {
        // Rows are written in display order; the same map later gets the transaction identifier
        // and goes to the detail screen.
        paymentDetailsMap.put("Broker Name", broker.getName());
        paymentDetailsMap.put("Client Name", borkerPaymentRequestParam.getClientName());
        paymentDetailsMap.put("Client Id", borkerPaymentRequestParam.getClientId());
        paymentDetailsMap.put("Mobile Number", borkerPaymentRequestParam.getMobileNumber());
        paymentDetailsMap.put("Account No", borkerPaymentRequestParam.getAccountNumber());
        paymentDetailsMap.put("Amount ", borkerPaymentRequestParam.getAmount());
        paymentDetailsMap.put("Charge", borkerPaymentRequestParam.getCharge().toString());
        final PaymentConfirmationFragment paymentDialogeFragment = PaymentConfirmationFragment.newInstance(new Gson().toJson(paymentDetailsMap));
        paymentDialogeFragment.setOnPaymentCinfirmationDialogListener(new PaymentConfirmationFragment.OnPaymentCinfirmationDialogListener() {
            @Override
            public void onProceed() {
                paymentDialogeFragment.dismissAllowingStateLoss();
                // The payment is submitted here, after the user has seen the charge; the
                // presenter's reply comes back through showOnPaymentSuccess.
                presenter.proceedBrokerPayment(borkerPaymentRequestParam);
            }

            @Override
            public void onCancel() {
                paymentDialogeFragment.dismissAllowingStateLoss();
            }
        });
        paymentDialogeFragment.show(getChildFragmentManager(), "");
    }

    private void showSnackBar(String message) {
        // Anchored to rootLayout, so it needs the view created in onCreateView.
        Snackbar mySnackbar = Snackbar.make(binding.rootLayout,
                message, Snackbar.LENGTH_LONG);
        mySnackbar.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying a broker extra replaces the current broker, whatever the result
        // code; without the extra the earlier choice stays.
        if (requestCode == 123 && data != null && data.getStringExtra("broker") != null) {
            broker = new Gson().fromJson(data.getStringExtra("broker"), Broker.class);
            binding.tvBrokerName.setText(broker.getName());
        }
        if (requestCode == Constant.PAYMENT_AUTH_CODE && data != null) {
            // A missing flag reads as false, so the flow goes on only when authentication reports
            // success.
            boolean isAuthenticate = data.getBooleanExtra(Constant.isAuthenticated, false);
            String mPin = data.getStringExtra(Constant.MPIN);
            if (isAuthenticate) {
                borkerPaymentRequestParam.setmPin(mPin);
                // broker and borkerPaymentRequestParam were both set by the Proceed click that
                // started authentication, since isValid required a broker.
                presenter.getCharge(broker.getCode(), borkerPaymentRequestParam.getAmount());
            }
        }
    }
}
