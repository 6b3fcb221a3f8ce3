/*
 * Gives each bill payment form a shared skeleton. onCreate reads the service that withService put
 * in the arguments, and opens the database session and the network service. showAccounts fills the
 * account picker and keeps the customer's choice in selectedAccount. authenticate opens
 * PaymentAuthenticationActivity, and an approved result hands the MPIN to the subclass's pay.
 * Subclasses send their requests with an Answer, which opens the progress dialog when it is built
 * and, when the reply arrives, closes it and passes on the body, the error or the session expiry.
 */
package com.nornerix.microbanking.topupAll;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.authPayment.PaymentAuthenticationActivity;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.topupAll.selectAccount.CustomAccountSpinner;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.CustomProgressDialogFragment;
import com.nornerix.microbanking.utilities.Utility;

import org.parceler.Parcels;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * What the bill payment forms (KUKL, CGNet, NEA) share: the service (argument "service"), the
 * accounts to pay from, the MPIN asked through PaymentAuthenticationActivity before pay(mPin), the
 * server's answers with their errors shown, and the lock screen when the session has expired.
 */
public abstract class BillPaymentFragment extends Fragment {

    /**
     * Set in onCreate from the arguments that withService wrote.
     */
    protected ServiceDetail serviceDetail;
    protected DaoSession daoSession;
    protected NetworkService networkService;
    /**
     * Null until the picker reports a choice; authenticate stops while it is still null.
     */
    protected AccountDetail selectedAccount;
    private Retrofit retrofit;
    /**
     * Holds the dialog of the most recently built Answer, which its reply dismisses.
     */
    private CustomProgressDialogFragment progressDialog;

    /**
     * Generic so that a subclass's factory gets back its own type, with the service already
     * wrapped under the same key that onCreate reads.
     */
    protected static <T extends BillPaymentFragment> T withService(T fragment, ServiceDetail serviceDetail) {
        Bundle args = new Bundle();
        args.putParcelable("service", Parcels.wrap(serviceDetail));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when the fragment was made without withService.
        serviceDetail = Parcels.unwrap(requireArguments().getParcelable("service"));
        daoSession = ((MoboScanApplication) requireContext().getApplicationContext()).getDaoSession();
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    /**
     * Reads the first stored token row; at least one row must be stored, or get(0) throws.
     */
    protected String token() {
        return Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
    }

    /** Fills the picker with the customer's non-loan accounts; the one chosen pays. */
    protected void showAccounts(CustomAccountSpinner customerSpinner) {
        // Registered before the accounts load, because getAccounts may answer at once from the
        // stored accounts.
        customerSpinner.onAccountSelectedListener(accountDetail -> selectedAccount = accountDetail);
        // A new TopUpModel on each call; it answers from the stored accounts, or it fetches and
        // stores them first.
        new TopUpModel(daoSession, new TmkSharedPreferences(requireContext()), requireContext()).getAccounts(new TopUpModel.AccountsCallback() {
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
                // The showLockScreen flag is not read here, so this form always goes to the lock
                // screen.
                accessTokenFailed();
            }
        });
    }

    /** Asks for the MPIN, once an account is chosen; pay(mPin) follows. */
    protected void authenticate() {
        if (selectedAccount == null) {
            Utility.showInfoDialog(getContext(), "Error", getString(R.string.home_select_account));
            return;
        }
        // The result comes back to onActivityResult under this same request code.
        startActivityForResult(new Intent(getActivity(), PaymentAuthenticationActivity.class), Constant.PAYMENT_AUTH_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pays only when the authentication screen returned RESULT_OK with its authenticated flag
        // set; a cancel, a missing intent or a false flag does nothing.
        if (requestCode == Constant.PAYMENT_AUTH_CODE && resultCode == Activity.RESULT_OK && data != null
                && data.getBooleanExtra(Constant.isAuthenticated, false)) {
            pay(data.getStringExtra(Constant.MPIN));
        }
    }

    protected abstract void pay(String mPin);

    /**
     * Marks the token expired in the preferences first; the lock screen, named after the concrete
     * subclass, opens only once the session-expired dialog is dismissed.
     */
    private void accessTokenFailed() {
        new TmkSharedPreferences(requireContext()).setTokenExpired(true);
        MaterialDialog dialog = Utility.showInfoDialog(getContext(), getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
        dialog.setOnDismissListener(d -> ((BaseActivity) requireActivity()).showLockScreen(getClass().getSimpleName()));
    }

    /**
     * The answer to a request sent while a progress dialog shows: the body goes to onSuccess; the
     * server's error is shown, an expired session leads to the lock screen.
     */
    protected abstract class Answer<T> implements Callback<T> {

        protected Answer() {
            // The dialog opens when the Answer is built, so the fragment must be attached then, or
            // requireActivity throws; the new dialog replaces whatever progressDialog held.
            progressDialog = Utility.showCustomDialog((BaseActivity) requireActivity());
        }

        protected abstract void onSuccess(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // Dismissed first on every reply, so no branch leaves the dialog open.
            progressDialog.dismissAllowingStateLoss();
            if (response.isSuccessful()) {
                onSuccess(response.body());
                return;
            }
            // The error body is converted with this fragment's Retrofit: an OauthError means the
            // session has expired, an ErrorResponse carries the server's message, and anything
            // else gets the generic text.
            Object error = Utility.getErrorObjectFromResponse(response, retrofit);
            if (error instanceof OauthError) {
                accessTokenFailed();
            } else {
                Utility.showInfoDialog(getContext(), "Failed", error instanceof ErrorResponse
                        ? ((ErrorResponse) error).getMessage() : getString(R.string.something_went_wrong));
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // A network failure or an unreadable reply shows the generic text; this path never
            // opens the lock screen.
            progressDialog.dismissAllowingStateLoss();
            Utility.showInfoDialog(getContext(), "Failed", getString(R.string.something_went_wrong));
        }
    }
}
