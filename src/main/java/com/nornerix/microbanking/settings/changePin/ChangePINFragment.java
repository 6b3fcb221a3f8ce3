/*
 * Collects the old, new and confirm PIN, checks them locally and passes them to a presenter that
 * it builds in onCreateView, which registers itself back through setPresenter. The presenter then
 * calls back into this view to show or hide progress, report errors, clear the fields or handle an
 * expired session. On success the PIN from the confirm field is encrypted and saved to
 * preferences, and the fingerprint flags are reset. Closing the success dialog opens the login
 * screen. On an expired session the token is marked expired, and closing the dialog asks the host
 * activity for its lock screen.
 */
package com.nornerix.microbanking.settings.changePin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.loginDetails.LoginActivity;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.AESHelper;
import com.nornerix.microbanking.utilities.Utility;

public class ChangePINFragment extends Fragment implements ChangePinContract.View {
    EditText edittextOldPIN, edittextNewPIN, edittextConfirmPIN;
    Button buttonSubmit;
    Context context;
    private MaterialDialog progressDialog;
    private TmkSharedPreferences preferences;

    private ChangePinContract.Presenter presenter;
    private String encryptedMpin;
    private DaoSession daoSession;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_pin, container, false);
        edittextOldPIN = view.findViewById(R.id.edittextOldPIN);
        edittextNewPIN = view.findViewById(R.id.edittextNewPIN);
        edittextConfirmPIN = view.findViewById(R.id.edittextConfirmPIN);
        buttonSubmit = view.findViewById(R.id.buttonSubmit);
        context = view.getContext();
        // Kept as a field because showSuccessMsg writes the new PIN through it, so that method
        // relies on onCreateView having run first.
        preferences = new TmkSharedPreferences(getContext());
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isValid runs first and also puts error marks on the fields, so a request is only
                // sent when all checks pass; the fields are read at click time, not when the view
                // was built.
                if (presenter.isValid())
                    presenter.changePin(edittextOldPIN.getText().toString(), edittextNewPIN.getText().toString(), edittextConfirmPIN.getText().toString());
            }
        });
        // The application context is cast to MoboScanApplication, so the app must run with that
        // Application class or this line throws ClassCastException.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        // The new presenter is not stored here; its constructor calls setPresenter, and that call
        // is what fills the presenter field the click listener uses.
        new ChangePinPresenter(this, daoSession);
        return view;
    }

    @Override
    public void setPresenter(ChangePinContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {


    }

    @Override
    public void showProgress(String title, String msg) {
        // Each call replaces the reference, so hideProgress dismisses only the most recently shown
        // dialog.
        progressDialog = Utility.showProgressDialog(getContext(), title, msg);
    }

    @Override
    public void hideProgress() {
        // The null check covers hideProgress being called before any progress dialog was shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMsg(String title, String msg) {
        // Any exception from building the dialog is printed and dropped, so the caller never
        // learns the message was not shown.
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
    public void showSuccessMsg(final String msg) {
        // Stored as the login stores it: encrypted, for the PIN checks and for the fingerprint.
        String pin = edittextConfirmPIN.getText().toString();
        try {
            encryptedMpin = AESHelper.encrypt(pin);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If encryption threw, encryptedMpin keeps its previous value, which is null on first use,
        // and that value is still written to both preferences.
        preferences.setMpin(encryptedMpin);
        preferences.setMpinForEnableBiometric(encryptedMpin);

        MaterialDialog dialog = Utility.showInfoDialog(getContext(), "Success!!", msg);
        // Touching outside does not close the dialog; other ways of dismissing it still run the
        // listener below.
        dialog.setCanceledOnTouchOutside(false);
        preferences.setFingerPrintLoginEnableClicked(false);
        preferences.setFingerPrintLoginClicked(false);
        preferences.setFingerPrintDialog(false);
        preferences.setFingerPrintPaymentEnableClicked(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // FLAG_ACTIVITY_SINGLE_TOP reuses a LoginActivity already at the top of the task
                // instead of stacking a second one.
                Intent i = new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });
    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        // Only true has an effect; with false the presenter has already hidden progress and
        // nothing else is shown.
        if (showLockScreen) {
            TmkSharedPreferences sharedPreferences=new TmkSharedPreferences(getContext());
            sharedPreferences.setTokenExpired(true);

            MaterialDialog expiredDialog=Utility.showInfoDialog(getContext(), getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            // The host activity must be a BaseActivity, since the dismiss handler casts
            // getActivity() to it.
            expiredDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivity)getActivity()).showLockScreen(getClass().getSimpleName());
                }
            });

        }
    }

    @Override
    public boolean isValid() {
        // Every check runs, so the old PIN error can appear together with a new/confirm error; for
        // example, old "", new "1234" and confirm "1243" mark both the old and confirm fields and
        // return false.
        boolean valid = true;
        String old = edittextOldPIN.getText().toString();
        String password = edittextNewPIN.getText().toString();
        String confirm = edittextConfirmPIN.getText().toString();
        if (old.isEmpty()) {
            valid = false;
            edittextOldPIN.setError("Old pin must not be empty");
        }
        // The new/confirm checks are chained, so only the first of empty new, empty confirm or
        // mismatch is flagged.
        if (password.isEmpty()) {
            valid = false;
            edittextNewPIN.setError("New pin must not be empty");
        } else if (confirm.isEmpty()) {
            valid = false;
            edittextConfirmPIN.setError("confirm must not be empty");
        }
        else if (!password.contentEquals(confirm)) {
            edittextConfirmPIN.setError("New pin  and Confirm pin do not match");
            valid = false;
        }


        return valid;
    }

    @Override
    public void clearFields() {
        // setError(null) also removes the error marks left by isValid.
        edittextOldPIN.setText("");
        edittextOldPIN.setError(null);
        edittextNewPIN.setText("");
        edittextNewPIN.setError(null);
        edittextConfirmPIN.setText("");
        edittextConfirmPIN.setError(null);
    }
}
