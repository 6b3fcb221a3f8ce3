/*
 * Full-screen dialog that checks an OTP for the username and PIN it was created with, then opens
 * the main screen. onCreate reads both values from the arguments, creates a VerifyPresenter that
 * attaches itself via setPresenter, and stores an AES-encrypted copy of the PIN in preferences.
 * The verify and resend buttons pass the username, the PIN and the value of getRandomUniqueID to
 * the presenter; verify also passes the typed code. When the presenter calls startMainActivity,
 * the PIN is encrypted again and stored under both setMpin and setMpinForEnableBiometric. The
 * encrypted PIN is also passed to MainActivity, and the host activity is finished.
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
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.loginDetails.LoginActivity;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.AESHelper;
import com.nornerix.microbanking.utilities.Utility;

public class VerifyFragment extends DialogFragment implements VerifyContract.View {
    /**
     * Keys for the fragment arguments; the PIN is stored under the key password.
     */
    private static final String USERNAME = "username";
    private static final String MPINN = "password";
    Button btnResendVerify;
    Button btnVerify;
    EditText etVerify;
    TextInputLayout inputLayoutPassword;
    private LinearLayout llSmsModeHolder;
    private VerifyContract.Presenter presenter;
    private MaterialDialog progressDialog;
    private TmkSharedPreferences preferences;
    private DaoSession daoSession;
    private String username, pin, encryptedMpin;

    /**
     * Both values travel as plain strings in the arguments Bundle and are read back in onCreate
     * with the same keys.
     */
    public static VerifyFragment getInstance(String userName, String mPin) {
        VerifyFragment verifyFragment = new VerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(USERNAME, userName);
        bundle.putString(MPINN, mPin);
        verifyFragment.setArguments(bundle);
        return verifyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dialog dialog = getDialog();
        setStyle(STYLE_NO_TITLE, R.style.AppTheme);
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // the presenter registers itself through setPresenter
        new VerifyPresenter(this, daoSession, preferences);
        // getArguments is read without a null check, so this fragment has to be created through
        // getInstance.
        username = getArguments().getString(USERNAME);
        pin = getArguments().getString(MPINN);
        // If encryption throws, the error is only logged and whatever mPIN preferences already
        // held stays in place.
        try {
            preferences.setMpin(AESHelper.encrypt(pin));
        } catch (Exception e) {
            e.printStackTrace();
        }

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
        // Exceptions from showing or dismissing the progress dialog are printed and swallowed here
        // and in hideProgress.
        try {
            progressDialog = Utility.showProgressDialog(getContext(), title, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
    public void showErrorMsg(String title, String msg) {
        Utility.showInfoDialog(getContext(), title, msg);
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
        // The showLockScreen flag is not consulted here: the token is marked expired and the
        // notice shown on every call.
        preferences.setTokenExpired(true);
        MaterialDialog materialDialog = Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.");
        materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((LoginActivity) getActivity()).showLockScreen();
            }
        });
    }

    @Override
    public void clearFields() {

    }

    @Override
    public void startMainActivity() {
        preferences.setIsScrennoFill(true);
        Intent intent = new Intent(getContext(), MainActivity.class);
        try {
            // Normally the same encrypted value becomes the pin extra and both stored entries. If
            // encryption throws, the raw PIN goes to setMpin, the intent gets no pin extra and the
            // biometric entry is left unchanged.
            encryptedMpin = AESHelper.encrypt(pin);
            intent.putExtra("pin", encryptedMpin);
            preferences.setMpin(encryptedMpin);
            preferences.setMpinForEnableBiometric(encryptedMpin);
        } catch (Exception e) {
            preferences.setMpin(pin);
            e.printStackTrace();
        }

        // Dismisses the dialog, starts MainActivity through the context, then finishes the host
        // activity.
        dismiss();
        getContext().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showResendSuccess() {
        new MaterialDialog.Builder(getContext()).title("Verification code (OTP) sent").content("A verification code (OTP) has been send to your mobile. Please wait a couple of minutes for the SMS to arrive.").neutralText(R.string.ok).show();
    }

    @Override
    public boolean isValid() {
        boolean isValid = true;
        // An empty code marks the field with an error message.
        if (etVerify.getText().toString().isEmpty()) {
            etVerify.setError("please enter otp");
        }

        return isValid;
    }

    @Override
    public void onRegistrationOtpVerificationSuccess() {

    }

    @Override
    public void onRegistrationOtpVerificationFailed(String message) {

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
                // Each press sends the username and PIN from the arguments, the value of
                // getRandomUniqueID, and the typed code with empty text included.
                presenter.verifyAccount(username, pin, preferences.getRandomUniqueID(), etVerify.getText().toString());
            }
        });
        btnResendVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend sends the same three identifiers without a code.
                presenter.resendVerificationCode(username, pin, preferences.getRandomUniqueID());
            }
        });
    }


}
