/*
 * Collects a mobile number, an account number and a branch for sign-up, filling the branch spinner
 * from the local database. Next validates the fields in a fixed order and, if all pass, asks the
 * presenter to sign up with the branch code prefixed to the account number. The presenter answers
 * through the SignUpContract.View callbacks. One callback opens the OTP verification dialog
 * fragment, another shows a notice and goes back, and a token failure marks the session expired
 * and then opens the lock screen. The selected branch is shared by the spinner listener, the click
 * handler and the OTP dialog.
 */
package com.nornerix.microbanking.loginDetails.signUp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.loginDetails.signUp.model.SignUpDetailsResponse;
import com.nornerix.microbanking.loginDetails.signUp.model.SignUpParam;
import com.nornerix.microbanking.loginDetails.signUp.mvp.SignUpContract;
import com.nornerix.microbanking.loginDetails.signUp.mvp.SignUpPresenter;
import com.nornerix.microbanking.loginDetails.verify.SignOtpVerificationFragment;
import com.nornerix.microbanking.loginDetails.verify.VerifyFragment;
import com.nornerix.microbanking.model.BranchDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Patterns;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class RegisterUsersFragment extends Fragment implements SignUpContract.View {
    private static final String ARG_PARAM1 = "param1";
    EditText AccountNumber, MobileNUmber;
    Spinner spinnerBankBranch;
    /**
     * Keeps database order, so spinner position p greater than zero maps to list index p - 1,
     * because position 0 is the placeholder.
     */
    List<BranchDetail> branchDetails = new ArrayList<>();
    /**
     * Null while the placeholder is selected or before any selection. Next refuses to submit while
     * it is null.
     */
    BranchDetail selectedBranch;
    DaoSession daoSession;
    private MaterialDialog progressDialog;
    TmkSharedPreferences preferences;
    /**
     * Assigned only in setPresenter. onCreateView builds a SignUpPresenter without keeping the
     * reference, so the Next click relies on setPresenter having been called by then.
     */
    private SignUpContract.Presenter presenter;

    public RegisterUsersFragment() {
    }

    public static RegisterUsersFragment newInstance(String param1, String param2) {
        RegisterUsersFragment fragment = new RegisterUsersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_register_users, container, false);
        MobileNUmber = view.findViewById(R.id.mobileNumber);
        AccountNumber = view.findViewById(R.id.accountNumber);
        spinnerBankBranch = view.findViewById(R.id.spinnerBankBranch);
        Button btnNext = view.findViewById(R.id.btnNext);
        // The cast requires the application object to be a MoboScanApplication. Any other class
        // throws ClassCastException here.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        new SignUpPresenter(this, daoSession, preferences);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure: empty mobile, mobile not
                // fully matching Patterns.MOBILE, empty account, then no branch. If the mobile and
                // account fields are both empty, only "Mobile Number Required" is shown.
                if (!TextUtils.isEmpty(MobileNUmber.getText())) {
                    if (Pattern.compile(Patterns.MOBILE).matcher(MobileNUmber.getText().toString()).matches()) {
                        if (!TextUtils.isEmpty(AccountNumber.getText().toString())) {
                            if (selectedBranch != null) {
                                // The account sent is the branch code joined to the typed text, so
                                // code "01" and account "12345" give "0112345".
                                presenter.getSignUp(new SignUpParam(selectedBranch.getBranchCode() + AccountNumber.getText().toString(), MobileNUmber.getText().toString()));
                            } else {
                                Toast.makeText(getContext(), "Please Select Branch", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            AccountNumber.setError("Account Number Required");
                        }
                    } else {
                        MobileNUmber.setError("Invalid Mobile Number");
                    }
                } else {
                    MobileNUmber.setError("Mobile Number Required");
                }
            }
        });
        initBranches();
        return view;
    }

    void initBranches() {
        // If loadAll returns null, the spinner is left unset and stays in whatever enabled state
        // the layout gave it.
        branchDetails = daoSession.getBranchDetailDao().loadAll();
        if (branchDetails != null) {
            // The array is one longer than the list to make room for the placeholder, so 3
            // branches give 4 entries.
            String[] branches = new String[branchDetails.size() + 1];
            branches[0] = "Select Branch";
            for (BranchDetail branchDetail : branchDetails) {
                // Each name goes one slot after its list index, matching the position - 1 lookup
                // in the selection listener.
                branches[branchDetails.indexOf(branchDetail) + 1] = branchDetail.getName();
            }
            setUpSpinner(branches, spinnerBankBranch);
            spinnerBankBranch.setEnabled(true);
        }
    }

    private void showError(String mobile_number_required) {
    }

    private void setUpSpinner(String[] data, Spinner spinner) {
        ArrayAdapter<String> adaptar = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, data);
        adaptar.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // An exception while attaching the adapter or listener is printed and swallowed. Without
        // the listener, selectedBranch stays null and Next keeps asking for a branch.
        try {
            spinner.setAdapter(adaptar);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Recolours the displayed item (child 0) on every selection. It uses
                    // colorPrimary when Constant.BANK, with spaces removed, equals a fixed name
                    // ignoring case, and colorWhite otherwise.
                    if (Constant.BANK.replace(" ", "").equalsIgnoreCase("grihalaxmimbank")) {
                        ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorWhite));
                    }
                    // Position 0 is the placeholder and clears the selection. Position 2, for
                    // example, picks branchDetails.get(1).
                    if (position == 0) {
                        selectedBranch = null;
                    } else if (position > 0) {
                        selectedBranch = branchDetails.get(position - 1);
                    } else {
                        selectedBranch = null;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isValid() {
        // Always returns false, whatever the field contents.
        return false;
    }

    @Override
    public void onSuccessSignUpOtpSent(SignUpDetailsResponse body) {
        // The response detail message becomes the dialog body. Cancel dismisses the dialog and
        // navigates back, leaving the form.
        Utility.showAirlineDialog(getActivity(), "Verification Code (OTP) Required", body.getDetail().getMessage(), "Ok", "Cancel", new Utility.DialogInteractionListener() {
            @Override
            public void onPositiveButtonClicked(MaterialDialog dialog) {
                // The verification fragment gets the account number as it was signed up (branch
                // code followed by the typed digits), plus the message from the sign-up response.
                SignOtpVerificationFragment verifyFragment = SignOtpVerificationFragment.getInstance(new SignUpParam(selectedBranch.getBranchCode() + AccountNumber.getText().toString(), MobileNUmber.getText().toString(), body.getMessage()));
                // Shown as a dialog fragment whose tag is VerifyFragment's simple class name.
                verifyFragment.show(getFragmentManager(), VerifyFragment.class.getSimpleName());
            }

            @Override
            public void onNegativeButtonClicked(MaterialDialog dialog) {
                dialog.dismiss();
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onSuccessSignUpOtpNotSent(SignUpDetailsResponse body) {
        // Both buttons dismiss the dialog and navigate back, so after this notice the user always
        // leaves the form.
        Utility.showAirlineDialog(getActivity(), "Verification Code (OTP) Sent", body.getDetail().getMessage(), "Ok", "Cancel", new Utility.DialogInteractionListener() {
            @Override
            public void onPositiveButtonClicked(MaterialDialog dialog) {
                dialog.dismiss();
                getActivity().onBackPressed();
            }

            @Override
            public void onNegativeButtonClicked(MaterialDialog dialog) {
                dialog.dismiss();
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void setPresenter(SignUpContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        // Each call replaces the stored reference, so hideProgress dismisses only the dialog from
        // the most recent call.
        progressDialog = Utility.showProgressDialog(getActivity(), title, msg);
    }

    @Override
    public void hideProgress() {
        // The reference is null until the first showProgress call, hence the guard.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        Utility.showInfoDialog(getContext(), title, errMsg);
    }

    @Override
    public void showSuccessSms(String msg) {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        // When the flag is false, nothing happens. When it is true, the expiry is saved to
        // preferences before the dialog shows, and the lock screen opens only once the dialog is
        // dismissed.
        if (showLockScreen) {
            new TmkSharedPreferences(getContext()).setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.");
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The cast requires the host activity to be a BaseActivity. A
                    // ClassCastException, or a failure after the fragment has detached, is printed
                    // and swallowed, so no lock screen appears.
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
}
