package com.nornerix.microbanking.authPayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.AESHelper;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.DialogAuthenticationFragment;

/**
 * Approves a payment: started for result (request Constant.PAYMENT_AUTH_CODE, no extras), it asks
 * for the MPIN, or, once fingerprint login is enabled, a fingerprint
 * (DialogAuthenticationFragment). It returns RESULT_OK with Constant.isAuthenticated = true and
 * Constant.MPIN = the MPIN; a wrong or empty MPIN is refused here.
 */
public class PaymentAuthenticationActivity extends BaseActivity implements DialogAuthenticationFragment.OnFingerSelectionListener {

    private TmkSharedPreferences preferences;
    private TextInputLayout tilMpin;
    private EditText etMpin;
    private DialogAuthenticationFragment fingerprintDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_authentication);
        setTitle(R.string.home_authenticate_payment);
        preferences = new TmkSharedPreferences(this);
        tilMpin = findViewById(R.id.tilMpin);
        etMpin = findViewById(R.id.etMpin);
        Button btnConfirm = findViewById(R.id.btnConfirm);
        Button btnCancel = findViewById(R.id.btnCancel);
        Button btnFingerprint = findViewById(R.id.btnFingerprint);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(etMpin.getText().toString());
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel returns no data, so the caller sees neither isAuthenticated nor MPIN.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // The fingerprint button is shown only once fingerprint login is enabled. Otherwise typing
        // the MPIN is the only way through.
        if (preferences.getFingerPrintLoginEnableClicked()) {
            btnFingerprint.setVisibility(View.VISIBLE);
            btnFingerprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFingerprintDialog();
                }
            });
        } else {
            btnFingerprint.setVisibility(View.GONE);
        }
    }

    private void showFingerprintDialog() {
        fingerprintDialog = DialogAuthenticationFragment.newInstance();
        fingerprintDialog.setOnFingerSelectionListener(this);
        fingerprintDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * The typed MPIN must be the one stored at login (as typed, or its encrypted copy).
     */
    private void confirm(String mPin) {
        // An empty MPIN gets its own error and never reaches the comparison.
        if (mPin.isEmpty()) {
            tilMpin.setError(getString(R.string.empty_mpin_err));
            return;
        }
        // stored stays null if decryption throws. In that case only the plain stored MPIN can
        // match, because equals(null) is false.
        String stored = null;
        try {
            stored = AESHelper.decrypt(preferences.getMpinForEnableBiometric());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A match with either stored copy approves the payment.
        if (mPin.equals(preferences.getMpin()) || mPin.equals(stored)) {
            authenticated(mPin);
        } else {
            // The field is cleared so that a wrong MPIN must be typed again in full.
            etMpin.setText("");
            tilMpin.setError(getString(R.string.home_mpin_does_not_match));
        }
    }

    private void authenticated(String mPin) {
        // The caller reads both extras, and the approved MPIN travels with the result.
        Intent data = new Intent();
        data.putExtra(Constant.isAuthenticated, true);
        data.putExtra(Constant.MPIN, mPin);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onFingerAcceptSuccess(String mPin) {
        // Allowing state loss lets the dialog close even if this callback arrives after the
        // activity's state was saved.
        if (fingerprintDialog != null) {
            fingerprintDialog.dismissAllowingStateLoss();
        }
        // No stored MPIN to return (none was stored at login): the MPIN must be typed.
        if (mPin == null || mPin.isEmpty()) {
            tilMpin.setError(getString(R.string.empty_mpin_err));
            return;
        }
        authenticated(mPin);
    }

    /**
     * The dialog stays open: the sensor keeps listening and the PIN can still be typed there.
     */
    @Override
    public void onFingerAcceptFailure(String message) {
        tilMpin.setError(message);
    }
}
