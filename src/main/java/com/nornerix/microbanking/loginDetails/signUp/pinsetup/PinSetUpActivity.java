/*
 * Screen where a new user enters and confirms an MPIN to finish activation. It reads the sign-up
 * parameters from the "param" extra and builds a presenter, which must hand itself back through
 * setPresenter. On Next it asks that presenter to validate and then verify the pin together with
 * those parameters. The presenter reports back through onPinSetSuccess, which records activation
 * in preferences and offers a route to login, or through onPinSetFailed, which shows an error
 * dialog.
 */
package com.nornerix.microbanking.loginDetails.signUp.pinsetup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.loginDetails.LoginActivity;
import com.nornerix.microbanking.loginDetails.signUp.model.SignUpParam;
import com.nornerix.microbanking.loginDetails.signUp.pinsetup.model.PinSetUpResponse;
import com.nornerix.microbanking.loginDetails.signUp.pinsetup.mvp.PinSetUpInterface;
import com.nornerix.microbanking.loginDetails.signUp.pinsetup.mvp.PinSetUpPresenterImpl;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Utility;

public class PinSetUpActivity extends BaseActivity implements PinSetUpInterface.View {


    TmkSharedPreferences preferences;
    PinSetUpInterface.Presenter presenter;
    DaoSession daoSession;
    EditText etPin, etRepin;
    SignUpParam signUpParam;
    CoordinatorLayout coordinatorLayout;

    private MaterialDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_password);

        etPin = findViewById(R.id.et_pin);
        etRepin = findViewById(R.id.et_repin);

        coordinatorLayout = findViewById(R.id.root_layout);

        // Without the extra, signUpParam stays null and is passed to verifyPin as null.
        if (getIntent().getStringExtra("param") != null) {

            signUpParam = new Gson().fromJson(getIntent().getStringExtra("param"), SignUpParam.class);
        }

        daoSession = ((MoboScanApplication) getApplication()).getDaoSession();
        preferences = new TmkSharedPreferences(getApplicationContext());
        // The instance is not kept here; the presenter field is set only when setPresenter is
        // called.
        new PinSetUpPresenterImpl(daoSession, preferences, this);

        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Validation here is the presenter's isValid, not this class's; only when it
                // passes is the first pin field sent.
                if (presenter.isValid()) {
                    presenter.verifyPin(etPin.getText().toString(), signUpParam);

                }

            }
        });

        findViewById(R.id.back_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    /**
     * Runs every check without returning early, so several messages may be posted. With both
     * fields empty the two texts are equal, so only the two empty-field messages appear.
     */
    @Override
    public boolean isValid() {
        boolean isvalid = true;

        if (TextUtils.isEmpty(etPin.getText())) {
            isvalid = false;
            showSnackBar("Invalid Enter Pin");
        }
        if (TextUtils.isEmpty(etRepin.getText())) {
            isvalid = false;
            showSnackBar("Invalid Re-Enter Pin");
        }

        // With "1234" and "1243" only this check fails; the comparison ignores case.
        if (!etPin.getText().toString().equalsIgnoreCase(etRepin.getText().toString())) {
            isvalid = false;
            showSnackBar("Pin Doesnot match with Each Other");
        }

        return isvalid;
    }

    @Override
    public void onPinSetSuccess(PinSetUpResponse body) {

        // Stores the activation flag before the dialog, so it is saved whichever button is
        // pressed.
        if (preferences != null) {
            preferences.setActivateSerivceSuccess(true);
        }
        // Shows the server's message; Ok opens LoginActivity and closes this screen, while Cancel
        // dismisses the dialog and acts like Back.
        Utility.showAirlineDialog(PinSetUpActivity.this, "Activation Successfull!!", body.getMessage(), "Ok", "Cancel", new Utility.DialogInteractionListener() {
            @Override
            public void onPositiveButtonClicked(MaterialDialog materialDialog) {
                materialDialog.dismiss();
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                finish();
            }

            @Override
            public void onNegativeButtonClicked(MaterialDialog materialDialog) {
                materialDialog.dismiss();
                onBackPressed();
            }
        });
    }

    @Override
    public void onPinSetFailed(String message) {

        showErrorMsg("Failed !!", message);


    }

    private void showSnackBar(String msg) {
        // Anchored to the root coordinator layout so the message appears within this screen.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }


    @Override
    public void setPresenter(PinSetUpInterface.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accessTokenFailed(boolean error) {

    }

    @Override
    public void clearFields() {

    }

    @Override
    public void showProgress(String title, String content) {

        // Kept in a field so hideProgress can dismiss it later.
        progressDialog = Utility.showProgressDialog(this, title, content);
    }

    @Override
    public void hideProgress() {

        // The null check lets hideProgress run before any showProgress.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void showSuccessSms(String body) {

    }

    @Override
    public void showErrorMsg(String title, String errmsgs) {

        Utility.showInfoDialog(this, title, errmsgs);


    }
}
