/*
 * Shows the receipt of a local government tax payment and lets the user download a PDF of it.
 * onCreate fills the views from intent extras and creates a DownloadPdfPresenterImpl. The
 * presenter field is filled only through setPresenter. The download button first requests
 * permissions, then asks the presenter for the PDF by transaction identifier. The presenter
 * answers through onShowSucessPdf, which opens a FileDownloadFragment, or through onFailFetchPdf
 * and showErrorMsg, which show a Snackbar. Finish returns to MainActivity.
 */
package com.nornerix.microbanking.localGorvernment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.ActivityLgpaymentDetailBinding;
import com.nornerix.microbanking.localGorvernment.model.LGBillInquiryResponseDetails;
import com.nornerix.microbanking.localGorvernment.model.LocalGovPaymentResponse;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.ticket.fragment.file_downloader.FileDownloadFragment;
import com.nornerix.microbanking.transactiondetails.model.DownloadPdfResponseModel;
import com.nornerix.microbanking.transactiondetails.mvp.DownloadListenerInterface;
import com.nornerix.microbanking.transactiondetails.mvp.DownloadPdfPresenterImpl;
import com.nornerix.microbanking.utilities.RequestPermissionHandler;
import com.nornerix.microbanking.utilities.Utility;

public class LGPaymentDetailActivity extends BaseActivity implements DownloadListenerInterface.View {
    ActivityLgpaymentDetailBinding binding;
    TmkSharedPreferences tmkSharedPreferences;
    DaoSession daoSession;
    DownloadListenerInterface.Presenter presenter;

    LGBillInquiryResponseDetails billInquiryResponseDetails;
    LocalGovPaymentResponse localGovPaymentResponse;
    String amount, remarks;
    String taxpayerID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLgpaymentDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        daoSession = ((MoboScanApplication) getApplication()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(this);
        // The constructed presenter is not kept in a local variable. onDownloadClick uses whatever
        // instance arrives through setPresenter.
        new DownloadPdfPresenterImpl(daoSession, tmkSharedPreferences, this);

        if (getIntent() != null) {
            Intent intent = getIntent();
            // "BillPayment" may be absent, and the code below checks for that before using it.
            // "Payment" is not checked here; it is read later in onShowSucessPdf and
            // onDownloadClick for its transaction identifier.
            billInquiryResponseDetails = (LGBillInquiryResponseDetails) intent.getSerializableExtra("BillPayment");
            localGovPaymentResponse = (LocalGovPaymentResponse) intent.getSerializableExtra("Payment");
            amount = intent.getStringExtra("amount");
            remarks = intent.getStringExtra("remarks");
            taxpayerID = intent.getStringExtra("taxPayerID");
            binding.tvTaxPayerId.setText(taxpayerID);
            if (billInquiryResponseDetails != null) {
                binding.tvTaxPayerType.setText(billInquiryResponseDetails.getTaxPayerType());
                binding.tvTaxPayerName.setText(billInquiryResponseDetails.getTaxPayerName());
                binding.tvDistrict.setText(billInquiryResponseDetails.getDistrict());
                // The VDC and the ward number are joined directly, with no separator between them.
                binding.tvVcdWardNumber.setText(billInquiryResponseDetails.getVdc() + billInquiryResponseDetails.getWardNumber());
            }
            binding.tvAmount.setText(amount);
            binding.tvRemarks.setText(remarks);
        }

        binding.backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Hands the full link and the transaction id to a FileDownloadFragment through its arguments,
     * and shows it with an empty tag.
     */
    public void downloadPdf(String link, String tranId) {
        FileDownloadFragment fileDownloadFragment = new FileDownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("link", link);
        bundle.putString("tranId", tranId);
        fileDownloadFragment.setArguments(bundle);
        fileDownloadFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onShowSucessPdf(DownloadPdfResponseModel downloadPdfResponseModel) {
        // Builds the link by prefixing the server-relative URL from the response with
        // NetworkUtil.BASE_URL. The transaction id comes from the payment response, not from the
        // PDF response.
        downloadPdf(NetworkUtil.BASE_URL + downloadPdfResponseModel.getDetail().getURL(), localGovPaymentResponse.getDetails().getTransactionIdentifier());
    }

    @Override
    public void onFailFetchPdf(String title, String message) {
        Snackbar snackbar = Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void setPresenter(DownloadListenerInterface.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initViews() {

    }

    MaterialDialog progressDialog;

    @Override
    public void showProgress(String title, String msg) {
        // Keeps the dialog so hideProgress can dismiss it. A second call replaces the reference,
        // and only the newest dialog is then dismissed.
        progressDialog = Utility.showProgressDialog(this, title, msg);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        Snackbar snackbar = Snackbar.make(binding.getRoot(), errMsg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void showSuccessSms(String msg) {

    }

    @Override
    public void initToolbar() {

    }

    /**
     * Only an expiry with showLockScreen set marks the token expired and, once the info dialog is
     * dismissed, sends the user to the lock screen.
     */
    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        if (showLockScreen) {
            TmkSharedPreferences preferences = new TmkSharedPreferences(this);
            preferences.setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(this, getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        dialog.dismiss();
                        // Inside this anonymous listener, this.getClass() is the listener's own
                        // class, so that class's simple name is what gets passed to
                        // showLockScreen.
                        LGPaymentDetailActivity.this.showLockScreen(this.getClass().getSimpleName());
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

    public void onDownloadClick(View view) {
        // Asks for camera, write storage and read storage together under request code 123. The PDF
        // request is made only from the onSuccess callback.
        new RequestPermissionHandler().requestPermission(this, new String[]{
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, 123, new RequestPermissionHandler.RequestPermissionListener() {
            @Override
            public void onSuccess() {
                // If the payment has no transaction identifier, an error Snackbar is shown and the
                // presenter is not called.
                if (localGovPaymentResponse.getDetails().getTransactionIdentifier() != null) {
                    presenter.getPdf(localGovPaymentResponse.getDetails().getTransactionIdentifier());
                } else {
                    showErrorMsg("Error", "Sorry , Unable to download the pdf");
                }
            }

            @Override
            public void onFailed() {
                showErrorMsg("", "request permission failed");
            }
        });
    }

    public void onFinishClicked(View view) {
        // Starts MainActivity from the application context, then finishes this activity so it does
        // not stay on the back stack beneath it.
        startActivity(new Intent(this.getApplicationContext(), MainActivity.class));
        finish();
    }
}
