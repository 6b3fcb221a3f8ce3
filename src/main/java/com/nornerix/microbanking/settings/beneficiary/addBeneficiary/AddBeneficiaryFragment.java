/*
 * Collects a beneficiary's name, account number and bank branch, and hands them to the presenter
 * to create or update. onCreateView builds the presenter, whose constructor registers itself back
 * through setPresenter. onViewCreated then asks the presenter to run initViews, which loads
 * branches from the local database into the spinner. In edit mode the activity calls setUpData,
 * which swaps in the existing BeneficiaryDetail and sets isEdit so the submit button sends an
 * update. Presenter callbacks drive the progress dialog, field clearing, error dialogs, the
 * session-expiry lock screen and the success dialog that hands the result to the activity.
 */
package com.nornerix.microbanking.settings.beneficiary.addBeneficiary;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.model.BeneficiaryDetail;
import com.nornerix.microbanking.model.BranchDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Utility;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

public class AddBeneficiaryFragment extends Fragment implements
        AddBeneficiaryContract.View, AdapterView.OnItemSelectedListener {

    TextInputLayout tilName;
    EditText etName;
    TextInputLayout tilAccount;
    EditText etAccountNumber;
    MaterialSpinner spinnerBankBranch;
    Button buttonSubmit;

    private AddBeneficiaryContract.Presenter presenter;
    private MaterialDialog progressDialog;
    private DaoSession daoSession;
    private List<BranchDetail> branchDetails;
    /**
     * Set only by onItemSelected. It stays null until a branch position is picked, and isValid
     * blocks submission while it is null.
     */
    private BranchDetail selectedBranch;

    private boolean isEdit = false;
    /**
     * Shared by both modes: a new empty object in add mode, replaced by the edited beneficiary in
     * setUpData. An update therefore keeps that object's other fields and overwrites only the
     * name, account number and branch.
     */
    private BeneficiaryDetail beneficiaryDetail = new BeneficiaryDetail();

    public AddBeneficiaryFragment() {
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_beneficiary, container, false);
        tilName = (TextInputLayout) view.findViewById(R.id.tilName);
        etName = (EditText) view.findViewById(R.id.etName);
        tilAccount = (TextInputLayout) view.findViewById(R.id.tilAccount);
        etAccountNumber = (EditText) view.findViewById(R.id.etAccountNumber);
        spinnerBankBranch = (MaterialSpinner) view.findViewById(R.id.spinnerBankBranch);

        buttonSubmit = (Button) view.findViewById(R.id.buttonSubmit);

        // Submission validates first, and only then copies the form values into beneficiaryDetail
        // and sends them, with isEdit choosing add or update.
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.isValid()) {
                    beneficiaryDetail.setName(etName.getText().toString());
                    String account = etAccountNumber.getText().toString();
                    beneficiaryDetail.setAccountNumber(account);
                    // The branch name is the spinner's shown text, while the id comes from
                    // selectedBranch, which isValid has just checked is not null.
                    beneficiaryDetail.setBankBranchName(spinnerBankBranch.getSelectedItem().toString());
                    beneficiaryDetail.setBankBranchId(selectedBranch.getId());

                    if (!isEdit) {
                        presenter.addBeneficiary(beneficiaryDetail, selectedBranch);
                    } else
                        presenter.updateBeneficiary(beneficiaryDetail, selectedBranch);
                }
            }
        });

        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        TmkSharedPreferences tmkSharedPreferences = new TmkSharedPreferences(getContext());

        // The presenter's constructor calls setPresenter, so presenter is set before this method
        // returns and before onViewCreated uses it.
        new AddBeneficiaryPresenter(this, daoSession, tmkSharedPreferences);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.initViews();
    }


    @Override
    public void setPresenter(AddBeneficiaryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        progressDialog = Utility.showProgressDialog(getContext(), title, msg);
    }

    @Override
    public void hideProgress() {
        // Guarded because a callback could arrive when no progress dialog was ever shown.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void showErrorMsg(String title, String msg) {
        // Any exception while showing the dialog is printed and swallowed, so a failure callback
        // cannot crash the screen through it.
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
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        // Each name goes into items at the same index as its BranchDetail, so spinner position i
        // maps straight back to branchDetails.get(i) in onItemSelected. For example, branches [A,
        // B] give items ["A", "B"], and picking position 1 selects B.
        branchDetails = daoSession.getBranchDetailDao().loadAll();
        String[] items = new String[branchDetails.size()];
        for (BranchDetail branchDetail :
                branchDetails) {
            items[branchDetails.indexOf(branchDetail)] = branchDetail.getName();
        }

        setUpSpinner(items, spinnerBankBranch);
        spinnerBankBranch.setEnabled(true);

        // Typing in either field clears the error that isValid put on it.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tilName.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etAccountNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tilAccount.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        // Only when showLockScreen is true is the expired flag saved. Dismissing the info dialog
        // then asks the host BaseActivity to show its lock screen, passing this fragment's simple
        // class name.
        if (showLockScreen) {
            new TmkSharedPreferences(getContext()).setTokenExpired(true);
            MaterialDialog dialog = Utility.showInfoDialog(getContext(), getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName());
                }
            });
        }
    }

    @Override
    public void clearFields() {
        etName.setText("");
        etName.setError(null);
        etAccountNumber.setText("");
        etAccountNumber.setError(null);
        spinnerBankBranch.setError(null);
        spinnerBankBranch.setSelection(0);
    }

    private void setUpSpinner(String[] items, MaterialSpinner spinner) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        int id = adapterView.getId();
        if (id == R.id.spinnerBankBranch) {
            // A negative position clears selectedBranch, so isValid then asks the user to pick a
            // branch.
            if (i >= 0)
                selectedBranch = branchDetails.get(i);
            else
                selectedBranch = null;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void deliverResult(final ArrayList<BeneficiaryDetail> beneficiaryDetails) {
        // The host must be an AddBeneficiaryActivity, because pressing OK returns the list through
        // its setResultAndFinish, which also finishes the activity.
        new MaterialDialog.Builder(getContext())
                .title("Beneficiary added/updated")
                .content("Beneficiary added/updated successfully")
                .positiveText(getString(R.string.ok))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ((AddBeneficiaryActivity) getActivity()).setResultAndFinish(beneficiaryDetails);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public boolean isValid() {

        // All three checks always run, so every missing input shows its error at once instead of
        // stopping at the first one.
        boolean valid = true;

        if (etName.getText().toString().isEmpty()) {
            tilName.setError("Please provided beneficiary full name");
            valid = false;
        }

        if (etAccountNumber.getText().toString().isEmpty()) {
            tilAccount.setError("Please provided beneficiary account number");
            valid = false;
        }

        if (selectedBranch == null) {
            spinnerBankBranch.setError("Please select a bank branch");
            valid = false;
        }
        return valid;
    }

    /**
     * Needs branchDetails already loaded by initViews and a non-null beneficiaryDetail. Branches
     * are matched by id; if none matches, index stays 0 and the first branch is selected.
     */
    public void setUpData(BeneficiaryDetail beneficiaryDetail) {
        this.beneficiaryDetail = beneficiaryDetail;
        int index = 0;
        for (BranchDetail branchDetail : branchDetails) {
            if (branchDetail.getId() == beneficiaryDetail.getBankBranchId()) {
                index = branchDetails.indexOf(branchDetail);
                break;
            }
        }
        spinnerBankBranch.setSelection(index);
        // The first three characters of the stored account number are left out of the field, so
        // the stored number must have at least three characters or substring throws.
        etAccountNumber.setText(beneficiaryDetail.getAccountNumber().substring(3));
        etName.setText(beneficiaryDetail.getName());
        buttonSubmit.setText(getString(R.string.update));

        // Set last so that later submissions call updateBeneficiary instead of addBeneficiary.
        isEdit = true;
    }


}
