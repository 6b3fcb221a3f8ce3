/*
 * Shows a dialog that first tries to unlock a stored mPin with a fingerprint scan and lets the
 * user switch to typing the PIN instead. onCreateView builds the views and at once calls
 * enableFingerprintValidationBalanceInquiry, which checks the device and starts a scan through the
 * inner DialogFingerPrintHandler. A successful scan or a matching typed PIN hands the decrypted
 * PIN to the OnFingerSelectionListener. The isCancelClicked flag, shared by the click handlers and
 * the scan callbacks, decides whether a late fingerprint match still reports success. The scan's
 * CancellationSignal is kept so that dismissing the dialog stops it.
 */
package com.nornerix.microbanking.utilities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

public class DialogAuthenticationFragment extends DialogFragment {

    /**
     * Separate PIN-entry dialog created by showUsePinDialogue; it is not this fragment's own
     * dialog.
     */
    public Dialog dialogConfirm;
    DaoSession daoSession;
    TmkSharedPreferences preferences;
    private TextView fingerprintText;
    private ImageView fingerprintImage;
    private TextView fingerprintUsePin;
    private TextView fingerprintTitle;
    private TextView usePinConfirm;
    private TextView useFingerprint;
    private EditText editTextEnterPin;
    private TextView cancelButton;
    private TextView cancelBtn;
    private String decryptedMpin;
    private String mPin;
    private String decryptedBiometricMpin;
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    private BiometricHelper biometricHelper;
    /**
     * True while the user has chosen the PIN path or cancelled, which stops
     * onAuthenticationSucceeded from calling the listener.
     */
    private boolean isCancelClicked = false;
    /**
     * Written by DialogFingerPrintHandler.startAuth and read in onDismiss; it stays null when any
     * device check stops the scan from starting.
     */
    private CancellationSignal cancellationSignal;

    public static DialogAuthenticationFragment newInstance() {
        return new DialogAuthenticationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_authentication, container, false);

        // The application context must be MoboScanApplication, or this cast throws.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // Created before the scan starts, because enableFingerprintValidationBalanceInquiry needs
        // it to make the key and cipher.
        biometricHelper = new BiometricHelper();
        fingerprintText = view.findViewById(R.id.fingerprintText);
        fingerprintImage = view.findViewById(R.id.fingerprintImage);
        fingerprintUsePin = view.findViewById(R.id.fingerprintUsePin);
        cancelBtn = view.findViewById(R.id.cancelBtn);

        // The scan starts as soon as the view exists, so the listener should be set before the
        // fragment is shown; the scan callbacks call it without a null check.
        enableFingerprintValidationBalanceInquiry();

        fingerprintUsePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the PIN dialog opens, so a fingerprint match that arrives while the
                // user types is not reported as success.
                isCancelClicked = true;
                showUsePinDialogue(getActivity());
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCancelClicked = true;
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The scan ends with the dialog, so no later match or mismatch reaches the listener.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    public void setOnFingerSelectionListener(OnFingerSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives both fingerprint and PIN results; every path that reports a result dereferences it
     * directly.
     */
    OnFingerSelectionListener listener;

    public interface OnFingerSelectionListener {
        void onFingerAcceptSuccess(String mPin);

        void onFingerAcceptFailure(String message);
    }

    public void showUsePinDialogue(Activity activity) {
        // Built on the activity passed in rather than inside this fragment, so it stays open on
        // its own until one of its buttons dismisses it or the user backs out.
        dialogConfirm = new Dialog(activity);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setCancelable(true);
        dialogConfirm.setContentView(R.layout.dialogue_enter_pin);

        editTextEnterPin = dialogConfirm.findViewById(R.id.editTextEnterPin);
        fingerprintTitle = dialogConfirm.findViewById(R.id.usePinTitle);
        usePinConfirm = dialogConfirm.findViewById(R.id.usePinConfirm);
        useFingerprint = dialogConfirm.findViewById(R.id.useFingerprint);
        cancelButton = dialogConfirm.findViewById(R.id.cancelBtn);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
            }
        });
        useFingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back to the fingerprint: a match from here on reports success again.
                isCancelClicked = false;
                dialogConfirm.dismiss();
            }
        });

        usePinConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mPin = editTextEnterPin.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    mPin = editTextEnterPin.getText().toString();
                    // When a decrypt throws, the field keeps its earlier value, which is null on
                    // the first try.
                    decryptedMpin = AESHelper.decrypt(preferences.getMpin());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    decryptedBiometricMpin = AESHelper.decrypt(preferences.getMpinForEnableBiometric()); //decrypting stored mPin
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The typed PIN is accepted if it equals either stored PIN; a null decrypted value
                // never equals a string, so that source cannot match.
                if (mPin.equals(decryptedMpin) || mPin.equals(decryptedBiometricMpin)) {
                    dialogConfirm.dismiss();
                    listener.onFingerAcceptSuccess(mPin);
                } else {
                    // On a mismatch the PIN dialog stays open, so the user can try again after the
                    // failure is reported.
                    listener.onFingerAcceptFailure("MPin does not match.");
                    Toast.makeText(activity, "MPin does not match.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialogConfirm.show();
    }

    public void enableFingerprintValidationBalanceInquiry() {
        try {
            // FingerprintManager exists only from API 23, so on older devices no scan is started
            // and only the PIN path remains.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }

            fingerprintManager = (FingerprintManager) this.getActivity().getSystemService(Context.FINGERPRINT_SERVICE);

            keyguardManager = (KeyguardManager) this.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            try {
                // The checks run in a fixed order (hardware, permission, secure lock screen,
                // enrolled fingers), and the first one that fails shows its toast and returns
                // without starting a scan.
                if (fingerprintManager != null) {
                    if (!fingerprintManager.isHardwareDetected()) {
                        Toast.makeText(getActivity(), "Fingerprint Scanner not detected in Device", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getActivity(), "Permission not granted to use Fingerprint Scanner", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!keyguardManager.isKeyguardSecure()) {
                        Toast.makeText(getActivity(), "Add Lock to your Phone in Settings or either use mPin", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                        Toast.makeText(getActivity(), "You should add atleast 1 Fingerprint to use this Feature", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (biometricHelper != null) {
                        // A key is generated on every call before the cipher is set up; if
                        // cipherInit returns false, no scan starts and no message is shown.
                        biometricHelper.generateKey();
                        if (biometricHelper.cipherInit()) {
                            // The cipher is read from a static field of BiometricHelper, which
                            // cipherInit prepared just before.
                            FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(BiometricHelper.cipher);
                            DialogFingerPrintHandler fingerPrintHandler = new DialogFingerPrintHandler(getActivity());
                            fingerPrintHandler.startAuth(fingerprintManager, cryptoObject);
                        }
                    } else {
                        Toast.makeText(getActivity(), "You should add atleast 1 Fingerprint to use this Feature", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so its callbacks use the outer fragment's listener, preferences,
     * isCancelClicked and cancellationSignal directly.
     */
    public class DialogFingerPrintHandler extends FingerprintManager.AuthenticationCallback {
        private Context context;

        //Constructor
        public DialogFingerPrintHandler(Context context) {
            this.context = context;
        }

        public void startAuth(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
            // Kept so that dismissing the dialog cancels this scan (onDismiss).
            cancellationSignal = new CancellationSignal();
            // Flags are 0 and the handler argument is null; results come back to this object's
            // overridden callbacks.
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        }

        @Override
        public void onAuthenticationError(int errMsgId,
                                          CharSequence errString) {
            // Errors and help hints only go to update and are never passed to the listener.
            update("There was an Auth Error." + errString, false);
        }

        @Override
        public void onAuthenticationFailed() {
            // Called for a finger that is read but not recognised; the scan keeps running, so
            // several failures can be reported before a match.
            listener.onFingerAcceptFailure("MPin does not match.");
            update("Auth Failed. ", false);
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            update("Error: " + helpString, false);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            update("You can now access the app.", true);

            // The decrypt runs if fingerprint login was enabled or either encrypted PIN is stored;
            // otherwise the user only sees the toast.
            if (preferences.getFingerPrintLoginEnableClicked() || preferences.getMpin() != null || preferences.getMpinForEnableBiometric() != null) {
                try {
                    decryptedMpin = AESHelper.decrypt(preferences.getMpin());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    decryptedBiometricMpin = AESHelper.decrypt(preferences.getMpinForEnableBiometric());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The biometric PIN is preferred: if its decrypt gives null but the main PIN
                // decrypts, the main PIN is passed; if neither decrypts, null is passed.
                if (!isCancelClicked)
                    listener.onFingerAcceptSuccess(decryptedBiometricMpin != null ? decryptedBiometricMpin : decryptedMpin);
            } else {
                Toast.makeText(context, "Enable fingerprint first!", Toast.LENGTH_SHORT).show();
            }
        }

        private void update(String message, boolean success) {
        }
    }
}
