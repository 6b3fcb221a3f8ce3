/*
 * Shows the receipt of a completed SSF payment and lets the user fetch a PDF of it. onCreate reads
 * the payment response, a map holding employee id and submission number, the amount and the
 * remarks from the intent and fills the labels. The request-id row appears only when the response
 * carries a detail object. A download tap requests permissions, then hands the transaction
 * identifier to the presenter, and a PDF result opens a download dialog on the full URL. When
 * accessTokenFailed gets a true flag, it marks the token expired and shows a session dialog, and
 * dismissing that dialog opens the lock screen.
 */
package com.nornerix.microbanking.government.SSF;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.ActivitySsfPaymentBinding;
import com.nornerix.microbanking.government.SSF.model.SsfPaymentResponse;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.transactiondetails.model.DownloadPdfResponseModel;
import com.nornerix.microbanking.transactiondetails.mvp.DownloadListenerInterface;
import com.nornerix.microbanking.transactiondetails.mvp.DownloadPdfPresenterImpl;
import com.nornerix.microbanking.utilities.FileDownloadFragment;
import com.nornerix.microbanking.utilities.RequestPermissionHandler;
import com.nornerix.microbanking.utilities.Utility;

import java.util.HashMap;

public class SsfPaymentDetailActivity extends BaseActivity implements DownloadListenerInterface.View {
    SsfPaymentResponse ssfPaymentResponse;
    String amount,remarks;
    ActivitySsfPaymentBinding binding;
    DaoSession daoSession;
    TmkSharedPreferences tmkSharedPreferences;
    /**
     * Null until setPresenter runs, and onDownloadClick's success path uses it without a check.
     */
    DownloadListenerInterface.Presenter presenter;
    /**
     * Set by showProgress, and hideProgress skips dismissal while it is still null.
     */
    MaterialDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySsfPaymentBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        daoSession = ((MoboScanApplication) getApplication()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(this);
        // The new presenter is not stored here, so the field below is set only through
        // setPresenter.
        new DownloadPdfPresenterImpl(daoSession, tmkSharedPreferences, this);
        if (getIntent()!=null)
        {
            Intent intent=getIntent();
            ssfPaymentResponse= (SsfPaymentResponse) intent.getSerializableExtra("ssfPayment");
            HashMap<String, String> datas = (HashMap<String,String>) intent.getSerializableExtra("data");
            amount=intent.getStringExtra("amount");
            remarks=intent.getStringExtra("remarks");
            // The response itself is dereferenced here, so this screen expects the ssfPayment
            // extra to be present.
            if (ssfPaymentResponse.getDetail()!=null) {
                binding.requestId.setText(ssfPaymentResponse.getDetail().getRequestId());
                binding.tvCitTransactionId.setText(ssfPaymentResponse.getDetail().getVendorTransId());
            } else {
                // Without a detail object, the whole request-id row is hidden rather than left
                // blank.
                binding.llRequestId.setVisibility(View.GONE);
            }
            // The lowercase keys employeeid and submissionno must match what the launching screen
            // put in the map.
            binding.employeeId.setText(datas.get("employeeid"));
            binding.submissionNo.setText(datas.get("submissionno"));
            // This runs after the detail branch, so it replaces any vendor transaction id written
            // there with the transaction identifier.
            binding.tvCitTransactionId.setText(ssfPaymentResponse.getTransactionIdentifier());
            binding.tvCitAmount.setText(amount);
            // Unlike the map-driven fields, remarks come from their own intent extra.
            binding.tvCitremarks.setText(remarks);

        }
    }

    /**
     * Wraps the link and transaction id in fragment arguments and shows the download dialog with
     * an empty tag.
     */
    public void downloadPdf(String linkPath, String tranId) {
        FileDownloadFragment fileDownloadFragment = new FileDownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("link", linkPath);
        bundle.putString("tranId", tranId);
        fileDownloadFragment.setArguments(bundle);
        fileDownloadFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onShowSucessPdf(DownloadPdfResponseModel downloadPdfResponseModel) {
        String url =NetworkUtil.BASE_URL + downloadPdfResponseModel.getDetail().getURL();
        // Joins BASE_URL directly to the returned relative path, and the response's transaction
        // identifier names the download.
        downloadPdf(url, ssfPaymentResponse.getTransactionIdentifier());
    }

    @Override
    public void onFailFetchPdf(String title, String message) {
        // The title argument is not displayed, only the message.
        Snackbar snackbar=Snackbar.make(binding.getRoot(),message,BaseTransientBottomBar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void setPresenter(DownloadListenerInterface.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void showProgress(String title, String msg) {
        progressDialog = Utility.showProgressDialog(this,title,msg);
    }

    @Override
    public void hideProgress() {
        // A null check covers hideProgress being called before any showProgress.
        if ((progressDialog)!=null)
            progressDialog.dismiss();
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        Snackbar snackbar = Snackbar.make(binding.getRoot(), errMsg, BaseTransientBottomBar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void showSuccessSms(String response) {

    }

    @Override
    public void clearFields() {

    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        // With a false flag, nothing happens at all: no dialog appears and no flag is stored.
        if (showLockScreen) {
            TmkSharedPreferences tmkSharedPreferences = new TmkSharedPreferences(SsfPaymentDetailActivity.this);
            // The expiry is stored before the dialog is shown, so the preference is set even if
            // the user never dismisses it.
            tmkSharedPreferences.setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(SsfPaymentDetailActivity.this, "Session Expired", "Your session has expired. Please login again to continue.");
            // The lock screen opens only when the info dialog is dismissed, not when it appears.
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        // Any exception from opening the lock screen or dismissing is caught and
                        // printed, so dismissal never crashes the activity.
                        SsfPaymentDetailActivity.this.showLockScreen(getClass().getSimpleName());
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Layout click handler. It requests camera and storage permissions with code 123, and a
     * refusal shows a permission-failure snackbar.
     */
    public void onDownloadClick(View v){
        RequestPermissionHandler requestPermissionHandler=new RequestPermissionHandler();
        requestPermissionHandler.requestPermission(this,new String[]{

                Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 123, new RequestPermissionHandler.RequestPermissionListener() {
            @Override
            public void onSuccess() {

                // A null identifier produces an error snackbar instead of a presenter call.
                if (ssfPaymentResponse.getTransactionIdentifier()!=null)
                {
                    presenter.getPdf(ssfPaymentResponse.getTransactionIdentifier());
                }
                else {
                    showErrorMsg("Error","Sorry , Unable to download the pdf");
                }
            }

            @Override
            public void onFailed() {
                showErrorMsg("","request permission failed");

            }
        });
    }

    /**
     * Starts MainActivity and finishes this activity, so Back from the main screen skips this
     * receipt.
     */
    public void onFinishClicked(View view) {
        Intent intent=new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }
}
