/*
 * Full-screen dialog that checks the OTP sent during customer sign-up and then hands off to PIN
 * set-up. The sign-up data arrives as a JSON string in the fragment arguments. onCreate parses it
 * back into a SignUpParam and creates a VerifyPresenter, which attaches itself via setPresenter.
 * The verify and resend buttons pass the typed code and that SignUpParam to the presenter, which
 * reports back through the View callbacks. On success the entered OTP is stored into SignUpParam
 * and, if the user confirms, the updated object is serialised again as the extra for
 * PinSetUpActivity. Several View methods have empty bodies, so presenter calls to them change
 * nothing on this screen.
 */
package com.nornerix.microbanking.loginDetails.verify;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.loginDetails.signUp.model.SignUpParam;
import com.nornerix.microbanking.loginDetails.signUp.pinsetup.PinSetUpActivity;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Utility;

public class SignOtpVerificationFragment extends DialogFragment implements VerifyContract.View {
    Button btnResendVerify;
    Button btnVerify;
    EditText etVerify;

    SignUpParam signUpParam;
    TextInputLayout inputLayoutPassword;
    private LinearLayout llSmsModeHolder;
    private VerifyContract.Presenter presenter;
    private MaterialDialog progressDialog;
    private TmkSharedPreferences preferences;
    private DaoSession daoSession;
    private String encryptedMpin;
    private String pin;
    private String username;

    /**
     * Gson turns the whole SignUpParam into one string stored under the key param; onCreate and
     * the PinSetUpActivity intent use the same key.
     */
    public static SignOtpVerificationFragment getInstance(SignUpParam signUpParam) {
        SignOtpVerificationFragment verifyFragment = new SignOtpVerificationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param", new Gson().toJson(signUpParam));
        verifyFragment.setArguments(bundle);
        return verifyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dialog dialog = getDialog();
        // setStyle has to run before a DialogFragment creates its dialog, which happens after
        // onCreate; the size call below only runs if a dialog already exists.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme);
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Without arguments signUpParam stays null; the button handlers and
        // onRegistrationOtpVerificationSuccess all use it afterwards.
        if (getArguments() != null) {
            signUpParam = new Gson().fromJson(getArguments().getString("param"), SignUpParam.class);
        }
        // Casts the application object to MoboScanApplication to reach the shared DaoSession; any
        // other application class would make this cast fail.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // the presenter registers itself through setPresenter
        new VerifyPresenter(this, daoSession, preferences);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify, container, false);
        initView(view);

        return view;
    }

    @Override
    public void setPresenter(VerifyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        // The reference is replaced on each call, so hideProgress can only dismiss the most
        // recently shown progress dialog.
        progressDialog = Utility.showProgressDialog(getContext(), title, msg);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMsg(String title, String msg) {
        // Exceptions raised while showing the dialog are printed and otherwise ignored.
        try {
            Utility.showInfoDialog(getContext(), title, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSuccessSms(String msg) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        // Only acts when showLockScreen is true: it marks the token expired and shows a notice
        // whose dismissal asks the host BaseActivity for the lock screen; with false nothing
        // happens.
        if (showLockScreen) {
            new TmkSharedPreferences(getContext()).setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.");
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The cast to BaseActivity sits inside the try, so a host of another type is
                    // logged instead of crashing the app.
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
    public void startMainActivity() {

    }

    @Override
    public void showResendSuccess() {
        new MaterialDialog.Builder(getContext()).title("Verification code sent").content("A verification code has been send to your mobile. Please wait a couple of minutes for the SMS to arrive.").neutralText(R.string.ok).show();
    }

    @Override
    public boolean isValid() {
        boolean isValid = true;
        // An empty code marks the field with an error and returns false; any non-empty text, even
        // a single space, passes.
        if (etVerify.getText().toString().isEmpty()) {
            isValid = false;
            etVerify.setError("please enter otp");
        }

        return isValid;
    }

    @Override
    public void onRegistrationOtpVerificationSuccess() {
        // Saved before the dialog so that the SignUpParam handed to PinSetUpActivity carries the
        // OTP; PinSetUpInetractor later copies this value into the PIN request.
        signUpParam.setmOtp(etVerify.getText().toString());
        Utility.showAirlineDialog(getActivity(), "Verification Successful!!", "Otp verification has been successful . Please , Click ok to setup your mPin.", "Ok", "Cancel", new Utility.DialogInteractionListener() {
            @Override
            public void onPositiveButtonClicked(MaterialDialog dialog) {
                // dismissAllowingStateLoss avoids an exception if the host has already saved its
                // state; PIN set-up then gets the JSON under the same param key used by
                // getInstance.
                dismissAllowingStateLoss();
                startActivity(new Intent(getActivity(), PinSetUpActivity.class).putExtra("param", new Gson().toJson(signUpParam)));
            }

            @Override
            public void onNegativeButtonClicked(MaterialDialog dialog) {
                // Cancel closes both this fragment and the confirmation dialog, then sends a back
                // press to the host activity.
                dismissAllowingStateLoss();
                dialog.dismiss();
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onRegistrationOtpVerificationFailed(String message) {
        new MaterialDialog.Builder(getContext()).title("Verification Failed").content(message).neutralText(R.string.ok).show();
    }

    private void initView(View view) {
        inputLayoutPassword = (TextInputLayout) view.findViewById(R.id.inputLayoutPassword);
        etVerify = (EditText) view.findViewById(R.id.etVerify);
        btnVerify = (Button) view.findViewById(R.id.btnVerify);
        llSmsModeHolder = (LinearLayout) view.findViewById(R.id.llSmsModeHolder);
        btnResendVerify = (Button) view.findViewById(R.id.btnResendVerify);

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current text as typed, empty included, together with the SignUpParam
                // parsed in onCreate.
                presenter.verifyRegistrationRequest(etVerify.getText().toString(), signUpParam);
            }
        });
        btnResendVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend needs only the SignUpParam; no code is read from the field.
                presenter.resendRegistrationVerificationCode(signUpParam);
            }
        });
    }


}
