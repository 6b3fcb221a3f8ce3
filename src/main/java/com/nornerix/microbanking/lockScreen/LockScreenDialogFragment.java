/*
 * Shows a full-screen dialog that re-authenticates the user by mpin or by fingerprint. onCreate
 * builds a LockScreenPresenter, which is stored through setPresenter. The password button
 * validates the field and then calls presenter.getToken with the typed mpin and the stored random
 * unique ID. The fingerprint icon opens a dialog. There, enableFingerprintValidationLockcreen
 * checks the device, prepares a cipher and starts a scan. A recognised finger decrypts the stored
 * biometric mpin and makes the same getToken call. Results return through dismissLockScreen,
 * showErrorMsg and showVerifyFragment, and the first two forward to the
 * OnAuthenticationSuccessListener, which must be set beforehand.
 */
package com.nornerix.microbanking.lockScreen;

import android.Manifest;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.loginDetails.verify.VerifyFragment;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.AESHelper;
import com.nornerix.microbanking.utilities.BiometricHelper;
import com.nornerix.microbanking.utilities.Utility;

public class LockScreenDialogFragment extends DialogFragment implements LockScreenContract.View{
    EditText passwordEt;
    Button loginBtn;
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    private ImageView fingerprintIconVerify;
    private ImageView fingerprintIcon;
    private TextView fingerprintMessageVerify;
    private LockScreenContract.Presenter presenter;
    private MaterialDialog progressDialog;
    private TmkSharedPreferences preferences;
    private Dialog fingerprintDialog;
    private TextView fingerPrintMessage;
    private TextView fingerprintCancel;
    /**
     * Set to true by the fingerprint cancel button and reset to false each time the fingerprint
     * icon is pressed. A scan that succeeds after a cancel therefore skips the token request.
     */
    private boolean isCancelClicked = false ;
    private String decryptedBiometricMpin;
    public OnAuthenticationSuccessListener listener;

    private BiometricHelper biometricHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dialog dialog = getDialog();
        // Gives the dialog this fragment creates a no-title style and a full-screen theme without
        // an action bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_NoActionBar);
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }


        // The presenter is created with this view, the DAO session and the preferences. It reaches
        // this fragment through setPresenter.
        DaoSession daoSession = ((MoboScanApplication) getActivity().getApplication()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        new LockScreenPresenter(this, daoSession, preferences);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_screen, container, false);
        initView(view);
        biometricHelper =  new BiometricHelper();
        // The fingerprint API exists only from Marshmallow (API 23) onward. On older versions only
        // a toast is shown, and fingerprintManager stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Get an instance of FingerprintManager//
            fingerprintManager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
        }else{
            Toast.makeText(getContext(),"Fingerprint is not supported in sdk version lower than marshmello",Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called only after onCreateView has bound the widgets in initView.
        presenter.initViews();
    }

    @Override
    public void initToolbar() {

    }


    @Override
    public void initViews() {

    }

    @Override
    public void setPresenter(LockScreenContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        progressDialog = Utility.showProgressDialog(getActivity(), title,msg);
    }
    @Override
    public void hideProgress() {
        if(progressDialog!=null) progressDialog.dismiss();
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        // Errors are not displayed here. Only the message goes to the host's onAuthenticationFail,
        // and the title is dropped.
        listener.onAuthenticationFail(errMsg);
    }

    @Override
    public void showSuccessSms(String msg) {

    }

    @Override
    public void accessTokenFailed(boolean beforeSuccess) {

    }

    @Override
    public void clearFields() {

    }

    @Override
    public void dismissLockScreen() {
        // A successful token request is reported to the host, and the dialog is not dismissed
        // here.
        listener.onAuthenticationSuccess();
    }

    @Override
    public void showVerifyFragment(final String password, String responseMessage) {
        // The verify screen opens only after the user dismisses the info dialog. It receives the
        // stored username and the password that was used for the failed login.
        MaterialDialog materialDialog = Utility.showInfoDialog(getContext(), "Verify your device", responseMessage);
        materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                VerifyFragment verifyFragment = VerifyFragment.getInstance(preferences.getUsername(), password);
                verifyFragment.show(getFragmentManager(), VerifyFragment.class.getSimpleName());
            }
        });
    }

    @Override
    public boolean isValid() {
        // Checks only that the field is non-empty. For example, an empty field sets an inline
        // error and returns false, while any typed text returns true.
        boolean hasInput = true;
        if (passwordEt.getText().toString().isEmpty()){
            hasInput = false;
            passwordEt.setError("Please enter mpin");
        }
        return hasInput;
    }

    private void initView(View view) {
        passwordEt = view.findViewById(R.id.passwordEt);
        loginBtn = view.findViewById(R.id.loginBtn);
        fingerprintIconVerify = view.findViewById(R.id.fingerprintIconVerify);
        fingerprintMessageVerify = view.findViewById(R.id.fingerprintMessageVerify);
        fingerprintIconVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the flag that showAuthenticateDialog checks before starting a scan, and
                // clears any earlier cancel.
                preferences.setFingerPrintLoginClicked(true) ;
                isCancelClicked = false;
                showAuthenticateDialog(getActivity());
            }
        });


        // The fingerprint option appears only when a non-empty mpin is stored and fingerprint
        // login was enabled. Otherwise the icon and message keep the visibility the layout gives
        // them.
        if(!preferences.getMpin().isEmpty() && preferences.getFingerPrintLoginEnableClicked()){
            fingerprintMessageVerify.setVisibility(View.VISIBLE);
            fingerprintIconVerify.setVisibility(View.VISIBLE);
        }
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is requested only when the presenter's validation passes, using the
                // typed mpin and the device's stored random unique ID.
                if (presenter.isValid()) {
                    presenter.getToken(passwordEt.getText().toString(),
                            preferences.getRandomUniqueID());
                }
            }
        });
    }

    /**
     * The dialog is not cancelable, so it closes only through the cancel button or a recognised
     * fingerprint.
     */
    private void showAuthenticateDialog(FragmentActivity context) {

        fingerprintDialog = new Dialog(context);
        fingerprintDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fingerprintDialog.setCancelable(false);
        fingerprintDialog.setContentView(R.layout.dialogue_authenticate_fingerprint);
        fingerPrintMessage = (TextView) fingerprintDialog.findViewById(R.id.fingerprintAuthenticateTextview);
        fingerprintCancel = (TextView)fingerprintDialog.findViewById(R.id.fingerprintCancelBtn);
        fingerprintIcon = (ImageView) fingerprintDialog.findViewById(R.id.fingerprintIcon);

        // A scan starts only when the login-clicked flag is set and the stored mpin is neither
        // null nor empty. Otherwise the dialog opens and only the cancel button does anything.
        if(preferences.getFingerPrintLoginClicked() && preferences.getMpin()!=null) {
                if(!preferences.getMpin().isEmpty()) {
                    enableFingerprintValidationLockcreen();
                }
        }

        fingerprintCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes and the flag is cleared, but the scan that was started keeps
                // its callback, and isCancelClicked makes its success path skip getToken.
                isCancelClicked = true;
                preferences.setFingerPrintLoginClicked(false) ;
                fingerprintDialog.dismiss();
            }
        });
        fingerprintDialog.show();
    }

    public void enableFingerprintValidationLockcreen(){
        // The checks run in order, and the first one that fails writes its message to the lock
        // screen's label, not to the dialog. Only when the hardware, permission, screen lock and
        // enrolled fingerprints all pass does a scan start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Get an instance of KeyguardManager and FingerprintManager//
            fingerprintManager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
            keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);

            //Check whether the device has a Fingerprint sensor//
            if (!fingerprintManager.isHardwareDetected()) fingerprintMessageVerify.setText("Fingerprint scanner not detected in device");
            //Check whether the user has granted your app the USE_FINGERPRINT permission//
            else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED)fingerprintMessageVerify.setText("Permission not granted to use fingerprint scanner");
            //Check that the device is secured with a screen lock//
            else if (!keyguardManager.isKeyguardSecure())fingerprintMessageVerify.setText("Add Lock to your phone in settings");

            else if (!fingerprintManager.hasEnrolledFingerprints()) {
                // This happens when no fingerprints are registered.
                fingerprintMessageVerify.setText("You should add atleast 1 fingerprint to use this feature");
                // With no enrolled fingerprints, the label is hidden right after its text is set,
                // and so is the icon.
                fingerprintIconVerify.setVisibility(View.GONE);
                fingerprintMessageVerify.setVisibility(View.GONE);
            } else {
                //If everything is ok, start fingerprint authentication.
                fingerprintMessageVerify.setText(getString(R.string.place_fingerprint_msg));
                // A key is generated before the cipher is initialised. The scan starts only if
                // cipherInit returns true; otherwise nothing is started.
                biometricHelper.generateKey();
                if(biometricHelper.cipherInit()){
                    FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(biometricHelper.cipher);
                    FingerprintHandlerLockScreen helper = new FingerprintHandlerLockScreen(getContext());
                    helper.startAuth(fingerprintManager, cryptoObject);
                }
            }
        }

    }

    /**
     * Declared as an inner class so its callbacks can reach the fragment's preferences, presenter,
     * cancel flag and dialog.
     */
    public class FingerprintHandlerLockScreen extends FingerprintManager.AuthenticationCallback {

        private Context context;

        // Constructor
        public FingerprintHandlerLockScreen(Context mContext) {
            context = mContext;
        }

        public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
            // A new CancellationSignal is created for each scan and is not stored, and
            // authenticate is called with flags 0 and a null handler.
            CancellationSignal cancellationSignal = new CancellationSignal();
            manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            update("There was an Auth Error." + errString, false);
        }

        @Override
        public void onAuthenticationFailed() {
            update("Auth Failed. ", false);
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            update("Error: " + helpString, false);
        }

        @Override
        public void onAuthenticationSucceeded(
                FingerprintManager.AuthenticationResult result) {
            //Log in with the stored mpin after a successful authentication//
            update("You can now access the app.", true);
            // The toast appears only when both conditions hold. For example, if the enable flag is
            // false but a stored mpin exists, the code still decrypts and requests a token.
            if(preferences.getFingerPrintLoginEnableClicked()==false && preferences.getMpin()==null){
                Toast.makeText(context,"Enable fingerprint first!",Toast.LENGTH_SHORT).show();
            }else{
                    // If decryption fails, decryptedBiometricMpin keeps its earlier value, which may be null,
                    // and that value is still sent.
                    try {
                          decryptedBiometricMpin = AESHelper.decrypt(preferences.getMpinForEnableBiometric());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                // This branch dismisses the dialog whether or not a cancel was recorded.
                if(!isCancelClicked) {
                    presenter.getToken(decryptedBiometricMpin, preferences.getRandomUniqueID());
                }
                fingerprintDialog.dismiss();
            }
        }

        private void update(String message, boolean success) {
        }
    }

    /**
     * The host receives the final outcome: success when a token request succeeds, and failure with
     * the presenter's error message otherwise.
     */
    public interface OnAuthenticationSuccessListener {
        void onAuthenticationSuccess();
        void onAuthenticationFail(String error);
    }

    /**
     * Stores the single host listener. dismissLockScreen and showErrorMsg call it directly, so it
     * must be set before either runs.
     */
    public void setOnAuthenticationSuccessListener(OnAuthenticationSuccessListener listener) {
        this.listener = listener;
    }
}
