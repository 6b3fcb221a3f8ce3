/*
 * Runs the add/edit beneficiary screen. It reads the launching intent's extras to pick edit or add
 * mode and titles the toolbar to match. It then passes any beneficiary it was given to the
 * fragment declared in its layout. When the fragment finishes a save, it calls setResultAndFinish,
 * which returns the server's beneficiary list to the caller as a Parceler-wrapped extra.
 */
package com.nornerix.microbanking.settings.beneficiary.addBeneficiary;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.model.BeneficiaryDetail;

import java.util.ArrayList;
import java.util.Objects;

import org.parceler.Parcels;

public class AddBeneficiaryActivity extends BaseActivity {

    private boolean isEdit;
    private BeneficiaryDetail beneficiaryDetail;

    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_beneficiary);
        toolbar = findViewById(R.id.toolbar);

        setUpToolbar();

    }

    /**
     * Without extras, isEdit stays false and beneficiaryDetail stays null, so the screen opens in
     * add mode and the fragment keeps its own empty BeneficiaryDetail.
     */
    private void setUpToolbar() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isEdit = bundle.getBoolean("editBeneficiary");
            Parcelable parcelable = bundle.getParcelable("beneficiaryDetail");
            beneficiaryDetail = Parcels.unwrap(parcelable);
        }
        String title = isEdit ? "Edit Beneficiary" : "Add Beneficiary";
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // requireNonNull makes a missing action bar fail right here instead of at a later call.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The fragment comes from the layout set in onCreate, and it must already have run
        // initViews, because setUpData indexes its branch list and fills its fields.
        AddBeneficiaryFragment addBeneficiaryFragment = (AddBeneficiaryFragment) getSupportFragmentManager().findFragmentById(R.id.addBeneficiaryFragment);
        if (addBeneficiaryFragment != null && bundle != null)
            addBeneficiaryFragment.setUpData(beneficiaryDetail);
    }

    /**
     * The list is wrapped with Parcels under "beneficiary_list" and returned with RESULT_OK, so
     * the receiving side must unwrap it with Parcels to read it.
     */
    public void setResultAndFinish(ArrayList<BeneficiaryDetail> beneficiaryDetails) {
        Intent intent = new Intent();
        intent.putExtra("beneficiary_list", Parcels.wrap(beneficiaryDetails));
        setResult(RESULT_OK, intent);
        finish();
    }
}
