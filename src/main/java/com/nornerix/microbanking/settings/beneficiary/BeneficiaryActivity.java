/*
 * Lists saved beneficiaries with search, edit and delete, and opens AddBeneficiaryActivity to add
 * one. A BeneficiaryPresenter loads the list and calls back into setUpBeneficiariesList, which
 * builds a BeneficiariesAdapter with this activity as its listener, so edit and delete taps return
 * here. The add and edit screens send back the whole updated list as a Parceler-wrapped extra,
 * which onActivityResult redisplays. Deletion goes through the presenter after a confirmation
 * dialog.
 */
package com.nornerix.microbanking.settings.beneficiary;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.loginDetails.bankBranches.bankBranchModel;
import com.nornerix.microbanking.model.BeneficiaryDetail;
import com.nornerix.microbanking.model.BranchDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.settings.beneficiary.addBeneficiary.AddBeneficiaryActivity;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;

import org.parceler.Parcels;

public class BeneficiaryActivity extends BaseActivity implements BeneficiaryContract.View, BeneficiariesAdapter.BeneficiaryInteractionListener {

    RecyclerView rvBeneficiary;
    Button buttonAddBeneficiary;
    ImageButton imageButtonback;
    LinearLayout noDataFoundLayout;
    private BeneficiaryContract.Presenter presenter;
    private BeneficiariesAdapter adapter;
    private MaterialDialog progressDialog;

    /**
     * Holds the list last returned by the add or edit screen.
     */
    private ArrayList<BeneficiaryDetail> beneficiaryDetails = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary);
        // Views are bound before the presenter is created, since its first calls reach initViews
        // and the list views.
        rvBeneficiary = (RecyclerView) findViewById(R.id.rvBeneficiary);
        buttonAddBeneficiary = (Button) findViewById(R.id.buttonAddBeneficiary);
        imageButtonback = (ImageButton) findViewById(R.id.imageButtonback);
        noDataFoundLayout = (LinearLayout) findViewById(R.id.noDataFoundLayout);

        // The toolbar back button behaves like the system back key.
        imageButtonback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The add screen is started for a result so that its updated list comes back through
        // onActivityResult.
        buttonAddBeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addBeneficiaryIntent = new Intent(BeneficiaryActivity.this, AddBeneficiaryActivity.class);
                startActivityForResult(addBeneficiaryIntent, Constant.ADD_BENEFICIARY_REQ_CODE);
            }
        });

        DaoSession daoSession = ((MoboScanApplication) getApplicationContext()).getDaoSession();
        // The presenter field is assigned only through setPresenter, so the BeneficiaryPresenter
        // constructor has to call it before presenter.initViews() runs on the next line. initViews
        // installs the layout manager before the first list is set.
        new BeneficiaryPresenter(this, daoSession);
        presenter.initViews();
        presenter.getBeneficiaries();
        // The search box filters the list by name or account number, and the
        // branches the add/edit form offers are fetched into their cache (BranchDetailDao)
        ((EditText) findViewById(R.id.etSearchBeneficiary)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // adapter stays null until a non-empty list has been shown, so typing before then
                // filters nothing.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }
        });
        // Both callbacks are empty, so neither outcome changes this screen.
        new bankBranchModel(daoSession, new TmkSharedPreferences(this)).getAddress(new bankBranchModel.AddressCallback() {
            @Override
            public void onSuccess(ArrayList<BranchDetail> details) {
            }

            @Override
            public void onFailed(String errmsg) {
            }
        });
    }

    @Override
    public void setUpBeneficiariesList(ArrayList<BeneficiaryDetail> beneficaryDetails) {
        // A null or empty list hides the recycler and shows the no-data panel. Otherwise a new
        // adapter with the edit and delete buttons visible replaces the previous one and starts
        // unfiltered.
        if (beneficaryDetails == null || beneficaryDetails.isEmpty()) {
            rvBeneficiary.setVisibility(View.GONE);
            noDataFoundLayout.setVisibility(View.VISIBLE);
        } else {
            rvBeneficiary.setVisibility(View.VISIBLE);
            noDataFoundLayout.setVisibility(View.GONE);
            adapter = new BeneficiariesAdapter(beneficaryDetails, this);
            adapter.showEditDelete(true);
            rvBeneficiary.setAdapter(adapter);
        }
    }

    @Override
    public void setPresenter(BeneficiaryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        // Only the most recently shown dialog is kept, and hideProgress dismisses that one.
        progressDialog = Utility.showProgressDialog(this, title, msg);
    }

    @Override
    public void hideProgress() {
        // Does nothing if no progress dialog has been shown yet.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        // Errors appear as a plain info dialog with the given title.
        Utility.showInfoDialog(this, title, errMsg);
    }

    @Override
    public void showSuccessSms(String msg) {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvBeneficiary.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        // In the lock-screen case the token is flagged expired and a dialog explains it.
        // Dismissing the dialog opens the lock screen tagged with this activity's class name, and
        // any exception from that is printed and ignored.
        if (showLockScreen) {
            final TmkSharedPreferences prefs = new TmkSharedPreferences(BeneficiaryActivity.this);
            prefs.setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(BeneficiaryActivity.this, "Session Expired", "Your session has expired. Please login again to continue.");
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        showLockScreen(getClass().getSimpleName());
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK, both request codes carry the full beneficiary list under
        // "beneficiary_list"; any other result code, such as a cancel, leaves the list as it is.
        if (requestCode == Constant.ADD_BENEFICIARY_REQ_CODE || requestCode == Constant.EDIT_BENEFICIARY_REQ) {
            switch (resultCode) {
                case RESULT_OK:
                    Parcelable wrappedBeneficiaries = data.getParcelableExtra("beneficiary_list");
                    ArrayList<BeneficiaryDetail> beneficiaries = Parcels.unwrap(wrappedBeneficiaries);
                    beneficiaryDetails = beneficiaries;
                    // The returned list replaces beneficiaryDetails and is redisplayed through a
                    // new adapter.
                    setUpBeneficiariesList(beneficiaries);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Row taps have no action on this screen.
     */
    @Override
    public void onBeneficiaryClicked(BeneficiaryDetail beneficaryDetail) {

    }

    @Override
    public void onBeneficiaryEdit(BeneficiaryDetail beneficiaryDetail) {
        // The add screen opens in edit mode with the chosen entry wrapped by Parceler; its result
        // returns under EDIT_BENEFICIARY_REQ.
        Intent intent = new Intent(this, AddBeneficiaryActivity.class);
        intent.putExtra("editBeneficiary", true);
        intent.putExtra("beneficiaryDetail", Parcels.wrap(beneficiaryDetail));
        startActivityForResult(intent, Constant.EDIT_BENEFICIARY_REQ);
    }

    @Override
    public void onBeneficiaryDelete(final BeneficiaryDetail beneficiaryDetail) {
        // Deletion happens only on the positive button, which hands the entry's id to the
        // presenter; cancelling the dialog just dismisses it.
        new MaterialDialog.Builder(this)
                .title("Delete beneficiary")
                .content("Are you sure you want to delete " + beneficiaryDetail.getName() + " from beneficiary list?")
                .negativeText(R.string.cancel)
                .negativeColor(ContextCompat.getColor(this, R.color.colorAccent))
                .positiveText(R.string.delete)
                .positiveColor(ContextCompat.getColor(this, R.color.colorRedTabIcon))
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Nothing here removes the row, so updating the list after deletion is up
                        // to the presenter.
                        presenter.deleteBeneficiary(beneficiaryDetail.getId());
                    }
                }).show();
    }
}
