/*
 * Shows the result of a completed CGNet payment and lets the user download its receipt as a PDF.
 * onCreate reads the serialized payment response from the intent and displays its message. The
 * download button requests camera and storage permissions, then asks the download presenter for a
 * PDF by the payment's transaction identifier. The relative URL it returns is joined to the base
 * URL and handed to a FileDownloadFragment dialog. A rejected access token marks the token as
 * expired and, once an info dialog is dismissed, shows the lock screen.
 */
package com.nornerix.microbanking.topupAll.cgnetpayment;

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
import com.nornerix.microbanking.databinding.ActivityCgnetSuccessPaymentBinding;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.ticket.fragment.file_downloader.FileDownloadFragment;
import com.nornerix.microbanking.topupAll.cgnetpayment.pojo.CGNetPaymentResponse;
import com.nornerix.microbanking.transactiondetails.model.DownloadPdfResponseModel;
import com.nornerix.microbanking.transactiondetails.mvp.DownloadListenerInterface;
import com.nornerix.microbanking.transactiondetails.mvp.DownloadPdfPresenterImpl;
import com.nornerix.microbanking.utilities.RequestPermissionHandler;
import com.nornerix.microbanking.utilities.Utility;

public class CGNetSuccessPaymentActivity extends BaseActivity implements DownloadListenerInterface.View {
    ActivityCgnetSuccessPaymentBinding binding;
    CGNetPaymentResponse cgNetPaymentResponse;
    DaoSession daoSession;
    DownloadListenerInterface.Presenter presenter;
    MaterialDialog progressDialog;
    TmkSharedPreferences tmkSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCgnetSuccessPaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        daoSession = ((MoboScanApplication) getApplication()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(this);
        // The presenter object is not stored here; the presenter field is only filled when
        // setPresenter is called.
        new DownloadPdfPresenterImpl(daoSession,tmkSharedPreferences,this);
        if (getIntent() != null) {
            // Later download steps read this response's details, so they need the extra to be
            // present.
            cgNetPaymentResponse = (CGNetPaymentResponse) getIntent().getSerializableExtra("paymentResponse");
            if (cgNetPaymentResponse != null) {
                binding.tvMessage.setText(cgNetPaymentResponse.getMessage());
            }
        }
        binding.backIV.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    });

    }

    /**
     * The full link and transaction id reach the dialog through its arguments bundle under the
     * keys "link" and "tranId".
     */
    public void downloadPdf(String link,String tranId) {
        FileDownloadFragment fileDownloadFragment = new FileDownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("link",link)    ;
        bundle.putString("tranId",tranId)    ;
        fileDownloadFragment.setArguments(bundle);
        fileDownloadFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onShowSucessPdf(DownloadPdfResponseModel downloadPdfResponseModel) {
        // The response URL is relative and is appended directly to NetworkUtil.BASE_URL, with no
        // separator added.
        downloadPdf(NetworkUtil.BASE_URL+downloadPdfResponseModel.getDetail().getURL(),cgNetPaymentResponse.getDetails().getTransactionIdentifier());

    }

    @Override
    public void onFailFetchPdf(String title, String message) {
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();

    }

    @Override
    public void setPresenter(DownloadListenerInterface.Presenter presenter) {
        this.presenter= presenter;

    }

    @Override
    public void showProgress(String title, String msg) {
        progressDialog = Utility.showProgressDialog(this, title, msg);

    }

    @Override
    public void hideProgress() {
        // Null until showProgress has run once, so hiding before any progress was shown does
        // nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        Snackbar.make(binding.getRoot(), errMsg, Snackbar.LENGTH_LONG).show();

    }

    @Override
    public void showSuccessSms(String response) {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        // Only a true flag starts the session-expired flow; false does nothing.
        if (showLockScreen) {
            TmkSharedPreferences tmkSharedPreferences = new TmkSharedPreferences(this);
            tmkSharedPreferences.setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(this, getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        dialog.dismiss();
                        // The lock screen appears only after the info dialog is dismissed; any
                        // exception here is printed and swallowed so the dismissal itself does not
                        // crash.
                        CGNetSuccessPaymentActivity.this.showLockScreen(getClass().getSimpleName());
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

    public void onDownloadClick(View v) {
        RequestPermissionHandler requestPermissionHandler = new RequestPermissionHandler();
        // Request code 123 identifies this request to the permission handler; the download starts
        // only from onSuccess.
        requestPermissionHandler.requestPermission(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE},
                123, new RequestPermissionHandler.RequestPermissionListener() {
            @Override
            public void onSuccess() {
                // Without a transaction identifier there is nothing to fetch, so an error Snackbar
                // is shown instead.
                if (cgNetPaymentResponse.getDetails().getTransactionIdentifier() != null) {
                    presenter.getPdf(cgNetPaymentResponse.getDetails().getTransactionIdentifier());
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
        // Opens MainActivity and finishes this screen so that back does not return to the payment
        // result.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
