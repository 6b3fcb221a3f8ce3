/*
 * Runs the login screen: it binds views, passes user actions to a LoginContract.Presenter, and
 * renders the presenter's callbacks for progress, errors, device verification, session expiry and
 * moving to the home screen. onCreate constructs a LoginPresenter but keeps no reference to it,
 * and the presenter field is assigned only in setPresenter, so it must be set before onViewCreated
 * calls initViews, getSmsShortCode and getLoginBanner. A login can start from the MPIN button or
 * from the fingerprint dialog, whose FingerprintHandler decrypts the stored biometric MPIN on
 * success and calls the same presenter.getToken. TmkSharedPreferences holds the state these paths
 * share: username, two encrypted MPIN copies, fingerprint flags and the language. A
 * self-rescheduling CountDownTimer advances the banner carousel.
 */
package com.nornerix.microbanking.loginDetails.loginFragment;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.loginDetails.MbankLoginActivity;
import com.nornerix.microbanking.loginDetails.bankBranches.bankBranchModel;
import com.nornerix.microbanking.loginDetails.faq.FAQFragment;
import com.nornerix.microbanking.loginDetails.verify.VerifyFragment;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.model.BranchDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.LoginBannerDetails;
import com.nornerix.microbanking.model.SmsTokenDetails;
import com.nornerix.microbanking.model.VerifyResponse;
import com.nornerix.microbanking.navigation.contactus.pojo.BankDetails;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.settings.DisclaimerActivity;
import com.nornerix.microbanking.utilities.AESHelper;
import com.nornerix.microbanking.utilities.BiometricHelper;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.LinePagerIndicatorDecoration;
import com.nornerix.microbanking.utilities.LocaleUtils;
import com.nornerix.microbanking.utilities.Utility;

import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LoginFragment extends Fragment implements LoginContract.View {
    LoginSliderImageAdapter adapter;
    Button loginBtn;
    EditText usernameEt, passwordEt;
    View signInHolder;
    String username;
    /**
     * Backing list for the banner adapter; setupLoginBanner clears and refills it in place rather
     * than assigning a new list.
     */
    List<LoginBannerDetails> loginBannerDetails = new ArrayList<>();
    RecyclerView loginBannerRecyclerView;
    View loginBannerCard, mPinHolder;
    TextView acceptPolicy;
    private BiometricHelper biometricHelper;
    private ImageView fingerPrintImage, fingerprintIcon;
    ImageView visiblePinBtn;
    private TextView fingerPrintText, fingerPrintMessage, fingerprintCancel;
    TextView tvMobileNum;
    private Dialog fingerprintDialog;
    private KeyguardManager keyguardManager;
    private FingerprintManager fingerprintManager;
    private FingerprintHandler fingerprintHandler;
    private AccessibilityService context;
    private DaoSession daoSession;
    private String encryptedMpin;
    String pasword;
    private LoginContract.Presenter presenter;
    String decryptedMpin, decryptedBiometricMpin;
    private MaterialDialog progressDialog;
    /**
     * Key passed to presenter.getLoginBanner to request the login-screen banner set.
     */
    String LoginScreenImage = "LoginScreenImage";
    private OnLanguageChangeListener listener;
    private TmkSharedPreferences preferences;
    private CountDownTimer countDownTimer;
    private TextView tvAppName;
    TextView tvSignInHelp, tvFaq, tvLanguage;
    /**
     * Set true by the dialog's Cancel button and reset to false when the fingerprint icon is
     * tapped; onAuthenticationSucceeded checks it so a scan that completes after Cancel does not
     * start a login.
     */
    private boolean isCancelClicked = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application object to be a MoboScanApplication; otherwise it
        // throws ClassCastException here.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // The constructed presenter is not stored here; the field is filled only when setPresenter
        // is called with it.
        new LoginPresenter(this, daoSession, preferences, getContext());
        // The host activity must implement OnLanguageChangeListener, or this cast throws when the
        // fragment is created.
        listener = (OnLanguageChangeListener) getContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        loginBannerRecyclerView = (RecyclerView) view.findViewById(R.id.loginBannerRecyclerView);
        loginBannerCard = view.findViewById(R.id.loginBannerCard);
        acceptPolicy = view.findViewById(R.id.tv_accept_policy);

        initView(view);
        biometricHelper = new BiometricHelper();
        // FingerprintManager exists only from API 23, so on older devices fingerprintManager stays
        // null; initViews catches the resulting NullPointerException and
        // enableFingerprintValidationLogin checks for null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Get an instance of FingerprintManager//
            try {
                fingerprintManager =
                        (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
            } catch (Exception e) {
                if (e instanceof InvalidKeyException) {
                    e.printStackTrace();
                }
            }
        }
        acceptPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Derive the bank name from the copyright message when none is stored
                if(preferences.getBankName()==null){
                    String bankName = getResources().getString(R.string.copyright_msg).split("\\.")[0];
                    // replaceAll takes regular expressions, so the "." in "Ltd." or "Pvt." matches
                    // any single character, and that following character is also replaced. The
                    // dotted forms run first, so a suffix with a following character becomes
                    // "Limited" or "Private" before the bare forms are tried.
                    bankName = bankName.replaceAll("Ltd.", "Limited").replaceAll("LTD.", "Limited").replaceAll("LTD", "Limited").replaceAll("Ltd", "Limited")
                            .replaceAll("Pvt.", "Private").replaceAll("PVT.", "Private").replaceAll("PVT", "Private").replaceAll("Pvt", "Private").replace("© ", "");
                    preferences.setBankName(bankName);
                }
                Intent i = new Intent(getActivity(), DisclaimerActivity.class);
                startActivity(i);
            }
        });
        // The register form (in MbankLoginActivity) opens once the branch list for
        // its spinner has been fetched (bankBranchModel keeps it in BranchDetailDao).
        view.findViewById(R.id.tvRegister).setOnClickListener(v -> new bankBranchModel(daoSession, preferences).getAddress(new bankBranchModel.AddressCallback() {
            @Override
            public void onSuccess(ArrayList<BranchDetail> details) {
                startActivity(new Intent(getActivity(), MbankLoginActivity.class));
            }

            @Override
            public void onFailed(String errmsg) {
                startActivity(new Intent(getActivity(), MbankLoginActivity.class));
            }
        }));
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews reads views that initView bound in onCreateView, so it must run after
        // onCreateView.
        presenter.initViews();
        presenter.getSmsShortCode();
        try {
            Utility.applyHintTypeFaceCorrection(passwordEt, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter must exist before the banner request, because setupLoginBanner calls
        // adapter.updateLoginBanner when the result arrives.
        initBannerView();
        presenter.getLoginBanner(LoginScreenImage);

        // Without this flag the banner card keeps the visibility set in the layout.
        if (Constant.Is_LOGIN_SLIDER_BANNER)
            loginBannerCard.setVisibility(View.VISIBLE);
    }

    private void initBannerView() {
        loginBannerRecyclerView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorWhite, null));
        // A horizontal list with a PagerSnapHelper settles on one banner per swipe, and
        // LinePagerIndicatorDecoration adds the indicator.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        loginBannerRecyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new LinePagerIndicatorDecoration();
        loginBannerRecyclerView.addItemDecoration(itemDecoration);
        adapter = new LoginSliderImageAdapter(loginBannerDetails, new LoginSliderImageAdapter.onLoginBannerClickListner() {
            @Override
            public void onLoginBannerClicked(int positioln) {

                // Tapping any banner stops auto-scrolling until the next setupLoginBanner call
                // restarts the timer.
                countDownTimer.cancel();
            }
        });
        loginBannerRecyclerView.setAdapter(adapter);

        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(loginBannerRecyclerView);
    }

    private void initView(View view) {
        tvAppName = view.findViewById(R.id.tvAppName);
        signInHolder = view.findViewById(R.id.lv_phone_number_view_holder);
        usernameEt = view.findViewById(R.id.usernameEt);
        mPinHolder = view.findViewById(R.id.mPinHolder);
        passwordEt = view.findViewById(R.id.passwordEt);
        loginBtn = view.findViewById(R.id.loginBtn);
        tvSignInHelp = (TextView) view.findViewById(R.id.tvSignInHelp);
        tvFaq = (TextView) view.findViewById(R.id.tvFaq);
        tvLanguage = (TextView) view.findViewById(R.id.tvLanguage);
        tvMobileNum = (TextView) view.findViewById(R.id.tvmobileNum);
        fingerPrintImage = (ImageView) view.findViewById(R.id.fingerprintIcon);
        fingerPrintText = (TextView) view.findViewById(R.id.fingerprintMessage);
        visiblePinBtn = (ImageView) view.findViewById(R.id.visiblePinBtn);
        // Default prompt; enableFingerprintValidationLogin later replaces it with a status message
        // when a check fails.
        fingerPrintText.setText("Place your finger on scanner to Access the " + getString(R.string.app_name));

        visiblePinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The shared PasswordTransformationMethod singleton identifies the masked state.
                // When masked, the PIN is shown and the icon switches to "visibility off";
                // otherwise it is masked again. The cursor is hidden in both states.
                if (passwordEt.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                    visiblePinBtn.setImageResource(R.drawable.ic_visibility_off);
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEt.setCursorVisible(false);
                } else {
                    visiblePinBtn.setImageResource(R.drawable.ic_visibility);
                    passwordEt.setCursorVisible(false);
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }

        });

        fingerPrintImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showAuthenticateDialog reads this flag to decide whether to start a scan.
                preferences.setFingerPrintLoginClicked(true);
                isCancelClicked = false;
                showAuthenticateDialog(getActivity());
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw MPIN is kept in pasword; getToken receives the typed username and MPIN
                // plus the device's unique ID from preferences.
                pasword = passwordEt.getText().toString();
                if (presenter.isValid()) {
                    presenter.getToken(usernameEt.getText().toString(), passwordEt.getText().toString(), preferences.getRandomUniqueID());
                }
            }
        });
        tvSignInHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FAQFragment faqFragment = new FAQFragment();
                Bundle bundle = new Bundle();
                // The "type" = "signin" argument separates the sign-in help view from the plain
                // FAQ link below, which passes no arguments.
                bundle.putString("type", "signin");
                faqFragment.setArguments(bundle);
                faqFragment.show(getFragmentManager(), "FAQ");
            }
        });
        tvFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FAQFragment faqFragment = new FAQFragment();
                faqFragment.show(getFragmentManager(), "FAQ");
            }
        });
        tvLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored language. The label always names the language you would switch
                // to: switching to Nepali sets the label to the English string, and switching back
                // sets it to the Nepali string.
                boolean isNepaleseLanguage = !preferences.isNepaleseLanguage();
                tvLanguage.setText(getString(isNepaleseLanguage ? R.string.english : R.string.nepali));
                preferences.setAppLanguage(isNepaleseLanguage);
                Locale locale = null;
                // The locale is read back from preferences after writing, giving ne-NP for Nepali
                // and en-US otherwise. The host then applies it through onLanguageChanged.
                if (preferences.isNepaleseLanguage()) {
                    locale = new Locale("ne", "NP");
                } else {
                    locale = new Locale("en", "US");
                }
                LocaleUtils.setLocale(locale);
                listener.onLanguageChanged(locale);
            }
        });
    }


    @Override
    public void clearFields() {

    }

    @Override
    public void showVerifyFragment(final String password, String responseMessage) {
        try {
            MaterialDialog materialDialog = Utility.showInfoDialog(getContext(), "Verify your device", responseMessage);
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        dialog.dismiss();
                        preferences.setUsername(!TextUtils.isEmpty(usernameEt.getText()) ? usernameEt.getText().toString() : username);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    VerifyFragment verifyFragment = VerifyFragment.getInstance(preferences.getUsername(), password);
                    verifyFragment.show(getFragmentManager(), VerifyFragment.class.getSimpleName());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void accessTokenFailed(final boolean lockScreen) {
        // Only lockScreen == true has an effect. The token is marked expired, and the host's lock
        // screen is shown after the user dismisses the notice.
        if (lockScreen) {
            TmkSharedPreferences preferences = new TmkSharedPreferences(getContext());
            preferences.setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.");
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
    public void showHomeActivity(String pasword) {
        try {
            // If encryption throws, encryptedMpin keeps its earlier value (null if it was never
            // set), and that value is what gets stored below.
            encryptedMpin = AESHelper.encrypt(pasword);

        } catch (Exception e) {
            e.printStackTrace();
        }
        preferences.setMpin(encryptedMpin);
        // The same ciphertext is saved twice: as the login MPIN and as the copy the fingerprint
        // success path decrypts.
        preferences.setMpinForEnableBiometric(encryptedMpin);
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // An empty password sends decryptedMpin as the "pin" extra; otherwise the encrypted MPIN
        // is sent.
        if (TextUtils.isEmpty(pasword)) {

            intent.putExtra("pin", decryptedMpin);
        } else {
            intent.putExtra("pin", encryptedMpin);

        }
        // Any extras that launched this activity are forwarded to MainActivity unchanged.
        if (getActivity().getIntent().getExtras() != null) {
            intent.putExtras(getActivity().getIntent().getExtras());
        }
        getActivity().startActivity(intent);
    }

    @Override
    public void showErrorMsg(String tag, String errorMsg) {
        Utility.showInfoDialog(getActivity(), "Error", errorMsg);
    }

    @Override
    public void showSuccessSms(String msg) {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        // A returning user is detected from stored rows: the SMS token table when
        // Constant.IS_GOODWILL is set, the verify-response table otherwise.
        List<VerifyResponse> verifyResponses = daoSession.getVerifyResponseDao().loadAll();
        List<SmsTokenDetails> smsTokenDetails = daoSession.getSmsTokenDetailsDao().loadAll();
        username = preferences.getUsername();
        if (Constant.IS_GOODWILL ? !smsTokenDetails.isEmpty() : !verifyResponses.isEmpty()) {
            // With a stored username, the phone-number form is hidden and the MPIN form is shown
            // with the username filled in.
            if (!username.isEmpty()) {
                usernameEt.setText(username == null ? "" : username);
                tvAppName.setText(getResources().getString(R.string.login));
                mPinHolder.setVisibility(View.VISIBLE);
                signInHolder.setVisibility(View.GONE);

                // The fingerprint entry shows when an MPIN is stored and fingerprint login was
                // enabled. Otherwise it is hidden only on API 23+ with no enrolled fingerprints; a
                // missing permission or a null manager is caught and leaves visibility unchanged.
                if (!preferences.getMpin().isEmpty() && preferences.getFingerPrintLoginEnableClicked()) {
                    fingerPrintText.setVisibility(View.VISIBLE);
                    fingerPrintImage.setVisibility(View.VISIBLE);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            if (!fingerprintManager.hasEnrolledFingerprints()) {
                                fingerPrintText.setVisibility(View.GONE);
                                fingerPrintImage.setVisibility(View.GONE);
                            }
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // The underline flag is OR-ed into the existing paint flags so that other flags are kept.
        tvSignInHelp.setPaintFlags(tvSignInHelp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvFaq.setPaintFlags(tvFaq.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvLanguage.setPaintFlags(tvFaq.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvLanguage.setText(getString(preferences.isNepaleseLanguage() ? R.string.english : R.string.nepali));
    }

    @Override
    public void setupLoginBanner(List<LoginBannerDetails> loginBannerDetails) {
        // Server banners are copied in first. A non-empty Constant.LOGIN_BANNER_LIST replaces
        // them: each asset file name becomes a LoginBannerDetails with only its image set.
        this.loginBannerDetails.clear();
        this.loginBannerDetails.addAll(loginBannerDetails);
        if (Constant.LOGIN_BANNER_LIST != null && !Constant.LOGIN_BANNER_LIST.isEmpty()) {
            List<String> loginBannerAssetList = Constant.LOGIN_BANNER_LIST;
            List<LoginBannerDetails> loginBannerAssetDetailList = new ArrayList<>();
            for (String bannerImagesFile : loginBannerAssetList) {
                LoginBannerDetails loginBannerDetails1 = new LoginBannerDetails();
                loginBannerDetails1.setImage(bannerImagesFile);
                loginBannerAssetDetailList.add(loginBannerDetails1);
            }
            this.loginBannerDetails.clear();
            this.loginBannerDetails.addAll(loginBannerAssetDetailList);
            adapter.updateLoginBanner(this.loginBannerDetails);
        } else {
            this.loginBannerDetails.clear();
            this.loginBannerDetails.addAll(loginBannerDetails);
            adapter.updateLoginBanner(loginBannerDetails);
        }
        adapter.notifyDataSetChanged();
        // Restarts auto-scrolling; loopThroughBanners cancels any earlier timer, so repeated
        // banner results do not stack timers.
        loopThroughBanners((LinearLayoutManager) loginBannerRecyclerView.getLayoutManager(), loginBannerDetails);
    }

    /**
     * Advances the carousel one page about every four seconds by starting a new timer from each
     * onFinish.
     */
    private void loopThroughBanners(final LinearLayoutManager mLayoutManager, final List<LoginBannerDetails> detailsList) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // onTick does nothing, so this works as a one-shot 4000 ms delay; the 3000 ms interval
        // only sets when the unused ticks fire.
        countDownTimer = new CountDownTimer(4000, 3000) {

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // An empty list ends the chain, because no new timer is scheduled.
                if (detailsList.size() > 0) {
                    int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                    try {
                        // The modulo wraps the carousel back to the start: with 3 banners and
                        // position 2 last visible, (2 + 1) % 3 = 0 scrolls to the first banner.
                        loginBannerRecyclerView.smoothScrollToPosition((lastVisibleItemPosition + 1) % detailsList.size());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        countDownTimer.cancel();
                    }
                    loopThroughBanners(mLayoutManager, detailsList);
                }
            }
        };
        countDownTimer.start();
    }


    @Override
    public boolean isValid() {
        // Both fields are checked even after the first fails, so both errors appear together.
        boolean successCheck = true;
        if (usernameEt.getText().toString().isEmpty()) {
            successCheck = false;
            usernameEt.setError(getString(R.string.empty_username_err));
        }

        if (passwordEt.getText().toString().isEmpty()) {
            successCheck = false;
            passwordEt.setError(getString(R.string.empty_mpin_err));
        }
        return successCheck;
    }

    @Override
    public void showProgress(String tag, String msg) {
        // Each call replaces the stored dialog, so hideProgress dismisses only the most recent
        // one.
        progressDialog = Utility.showProgressDialog(getActivity(), getString(R.string.please_wait), msg);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setUpBankDetails(BankDetails bankDetails) {

    }

    /**
     * Builds a non-cancellable dialog that only Cancel or a successful scan closes. Scanning
     * starts only when the icon-click flag is set and a non-empty MPIN is stored; otherwise the
     * dialog shows without starting authentication.
     */
    public void showAuthenticateDialog(Activity activity) {
        fingerprintDialog = new Dialog(activity);
        fingerprintDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fingerprintDialog.setCancelable(false);
        fingerprintDialog.setContentView(R.layout.dialogue_authenticate_fingerprint);
        fingerPrintMessage = (TextView) fingerprintDialog.findViewById(R.id.fingerprintAuthenticateTextview);
        fingerprintCancel = (TextView) fingerprintDialog.findViewById(R.id.fingerprintCancelBtn);
        fingerprintIcon = (ImageView) fingerprintDialog.findViewById(R.id.fingerprintIcon);
        if (preferences.getFingerPrintLoginClicked() && preferences.getMpin() != null && !preferences.getMpin().isEmpty()) {
            enableFingerprintValidationLogin();
        }
        fingerprintCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCancelClicked = true;
                preferences.setFingerPrintLoginClicked(false);
                // Cancel fetches the DAO session, preferences and language listener again, in the
                // same way onCreate does.
                daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
                preferences = new TmkSharedPreferences(getContext());
                listener = (OnLanguageChangeListener) getContext();
                fingerprintDialog.dismiss();
            }
        });
        fingerprintDialog.show();

    }

    /**
     * Checks run in order: sensor present, USE_FINGERPRINT granted, secure lock screen, enrolled
     * fingerprint. The first failure writes its message to the login screen's fingerPrintText and
     * stops. When all pass, a key is generated and the cipher is set up; authentication starts
     * only if cipherInit returns true.
     */
    public void enableFingerprintValidationLogin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Get an instance of KeyguardManager//
            keyguardManager =
                    (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            if (fingerprintManager != null) {
                //Check whether the device has a Fingerprint sensor//
                if (!fingerprintManager.isHardwareDetected()) {
                    fingerPrintText.setText("Fingerprint Scanner not detected in Device");
                } else {
                    //Check whether the user has granted your app the USE_FINGERPRINT permission//
                    if (ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                        //If your app doesn't have this permission, then display the following text//
                        fingerPrintText.setText("Permission not granted to use Fingerprint Scanner");
                    } else if (!keyguardManager.isKeyguardSecure()) {
                        //Check that the device has a secure lock screen//
                        fingerPrintText.setText("Add Lock to your Phone in Settings");
                    } else {
                        //Check that the user has registered at least one fingerprint//
                        if (!fingerprintManager.hasEnrolledFingerprints()) {
                            fingerPrintText.setText("You should add at least 1 Fingerprint to use this Feature");
                            fingerPrintImage.setVisibility(View.GONE);
                            fingerPrintText.setVisibility(View.GONE);
                        } else {
                            fingerPrintImage.setVisibility(View.VISIBLE);
                            fingerPrintText.setVisibility(View.VISIBLE);
                            fingerPrintText.setText("Place your finger on scanner to Access the " + getString(R.string.app_name));
                            biometricHelper.generateKey();
                            if (biometricHelper.cipherInit() == true) {
                                //Create a new CryptoObject//
                                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(BiometricHelper.cipher);
                                Log.d("vip", String.valueOf(BiometricHelper.cipher));
                                // Start the authentication process by calling the startAuth() method with the CryptoObject as an argument.
                                fingerprintHandler = new FingerprintHandler(getContext());
                                fingerprintHandler.startAuth(fingerprintManager, cryptoObject);
                            }
                        }
                    }
                }
            } else {
                // With no FingerprintManager, the icon and text are only made visible; no scan is
                // started.
                fingerPrintImage.setVisibility(View.VISIBLE);
                fingerPrintText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An inner class, so its callbacks can reach the fragment's preferences, presenter, dialog and
     * views. update only recolours fingerPrintText: red on error, failure or help, black on
     * success.
     */
    public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {
        private final Context context;

        public FingerprintHandler(Context context) {
            this.context = context;
        }

        public void startAuth(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
            // A new CancellationSignal is created for each scan and not kept. The null handler
            // sends callbacks to the main thread's looper.
            CancellationSignal cancellationSignal = new CancellationSignal();
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            this.update("There was an Auth Error." + errString, false);
        }

        @Override
        public void onAuthenticationFailed() {

            this.update("Auth Failed. ", false);
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            this.update("Error: " + helpString, false);
        }

        @Override
        public void onAuthenticationSucceeded(
                FingerprintManager.AuthenticationResult result) {
            // A fingerprint login needs the enable flag and a non-null MPIN. It decrypts the
            // biometric copy and signs in with the username loaded in initViews. If decryption
            // throws, the previous decryptedBiometricMpin is used.
            this.update("You can now access the app.", true);
            if (preferences.getFingerPrintLoginEnableClicked() && preferences.getMpin() != null) {
                try {
                    decryptedBiometricMpin = AESHelper.decrypt(preferences.getMpinForEnableBiometric());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!isCancelClicked)
                        presenter.getToken(username, decryptedBiometricMpin, preferences.getRandomUniqueID());
                    // The dialog is dismissed after a successful scan even when Cancel was
                    // pressed, so only the login call is skipped.
                    fingerprintDialog.dismiss();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else
                Toast.makeText(context, "Enable fingerprint first!", Toast.LENGTH_SHORT).show();

        }

        private void update(String message, boolean success) {
            if (!success) {
                fingerPrintText.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
            } else {
                fingerPrintText.setTextColor(ContextCompat.getColor(context, R.color.textColorBlack));
            }

        }
    }

    /**
     * Implemented by the host activity, which is called after LocaleUtils.setLocale has applied
     * the newly chosen locale.
     */
    public interface OnLanguageChangeListener {
        void onLanguageChanged(Locale locale);
    }
}
