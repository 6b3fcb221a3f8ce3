/*
 * Shows the outcome of a payment passed in through the launching Intent and lets the user fetch a
 * PDF receipt for it. onCreate fills the views from the extras and builds a
 * DownloadPdfPresenterImpl with this activity as its view. The presenter reference used later is
 * the one handed in through setPresenter. A download tap first asks for permissions, then asks the
 * presenter for the PDF of the stored transaction id. The presenter's callbacks then either open a
 * FileDownloadFragment on the returned URL or show a Snackbar, and an expired token leads to an
 * info dialog and then the lock screen.
 */
package com.nornerix.microbanking.government.SWC;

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
import com.nornerix.microbanking.databinding.ActivitySwcPaymentBinding;
import com.nornerix.microbanking.government.SWC.model.SwcPaymentResponse;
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

public class SwcPaymentDetailsActivity extends BaseActivity implements DownloadListenerInterface.View{

    DaoSession daoSession;
    ActivitySwcPaymentBinding binding;

    TmkSharedPreferences tmkSharedPreferences;
    /**
     * Payment result read from the 'swcPayment' extra; its transaction id is displayed, sent for
     * the PDF and used again to label the download, so those download steps expect it to be set.
     */
    SwcPaymentResponse swcPaymentResponse;
    //    this is used for getting pdf
    DownloadListenerInterface.Presenter presenter;

    /**
     * Holds only the most recently shown progress dialog, which is the one hideProgress dismisses.
     */
    MaterialDialog progressDialog;
    /**
     * Copied straight from the 'amount' and 'remarks' extras and displayed exactly as given, with
     * no formatting.
     */
    String amount,  remarks;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySwcPaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        daoSession = ((MoboScanApplication) getApplication()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(this);
        // The new presenter is not stored here; the presenter field is filled only when
        // setPresenter is called.
        new DownloadPdfPresenterImpl(daoSession,tmkSharedPreferences,this);


        if (getIntent()!=null){
            Intent intent = getIntent();
            swcPaymentResponse = (SwcPaymentResponse) intent.getSerializableExtra("swcPayment");
            // Customer data arrives as a serialized map, and only its 'customerid' entry is read
            // from it.
            HashMap<String,String>hashMap =(HashMap)intent.getSerializableExtra("data");
            amount = intent.getStringExtra("amount");
            remarks=intent.getStringExtra("remarks");
            // The transaction id is set only when the payment extra exists, while the customer id,
            // amount and remarks are filled either way.
            if (swcPaymentResponse !=null){
                binding.tvCitTransactionId.setText(swcPaymentResponse.getTransactionIdentifier());

            }
            binding.swcCustomerId.setText(hashMap.get("customerid"));
            binding.tvCitAmount.setText(amount);
            binding.tvCitremarks.setText(remarks);

        }


    }

    //download pdf file
    public void downloadPdf(String url, String tranId){
        // Hands the full URL and transaction id to the dialog fragment under the keys 'link' and
        // 'tranId', then shows it with an empty tag.
        FileDownloadFragment fileDownloadFragment = new FileDownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("link", url);
        bundle.putString("tranId", tranId);
        fileDownloadFragment.setArguments(bundle);
        fileDownloadFragment.show(getSupportFragmentManager(), "");

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    /**
     * Called by the presenter once the server returns the PDF path. The path is relative and is
     * appended to the server's address. The transaction id is used to label the download.
     */
    @Override
    public void onShowSucessPdf(DownloadPdfResponseModel downloadPdfResponseModel) {
        downloadPdf(NetworkUtil.BASE_URL +downloadPdfResponseModel.getDetail().getURL(),swcPaymentResponse.getTransactionIdentifier());
    }

    @Override
    public void onFailFetchPdf(String title, String message) {

        // Only the message reaches the user; the title argument is not used.
        Snackbar snackbar = Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void setPresenter(DownloadListenerInterface.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        progressDialog = Utility.showProgressDialog(this, title, msg);

    }

    @Override
    public void hideProgress() {
        // Covers a hideProgress call that arrives before any showProgress call.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        Snackbar snackbar = Snackbar.make(binding.getRoot(), errMsg, Snackbar.LENGTH_LONG);
        snackbar.show();

    }

    @Override
    public void showSuccessSms(String message) {

    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        if (showLockScreen) {
            // The expired flag is stored before the dialog appears, so it is saved even if the
            // user never dismisses the dialog.
            new TmkSharedPreferences(this).setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(this, getString(R.string.sessionExpired),
                    getString(R.string.sessionExpired_msg));
            // The lock screen opens only after the info dialog is dismissed; any exception while
            // opening it is printed rather than thrown.
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    try {
                        dialogInterface.dismiss();
                        SwcPaymentDetailsActivity.this.showLockScreen(getClass().getSimpleName());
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


        // Camera and both storage permissions are requested under code 123, and the PDF request is
        // made only from the success callback.
        RequestPermissionHandler requestPermissionHandler = new RequestPermissionHandler();
        requestPermissionHandler.requestPermission(SwcPaymentDetailsActivity.this, new String[]{
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 123,
                new RequestPermissionHandler.RequestPermissionListener() {
                    @Override
                    public void onSuccess() {

                        // A missing transaction id is reported to the user instead of being passed
                        // to the presenter.
                        if (swcPaymentResponse.getTransactionIdentifier() !=null){
                            presenter.getPdf(swcPaymentResponse.getTransactionIdentifier());

                        }
                        else {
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
        // Calling finish() removes this screen, so going back from the main screen does not return
        // to this receipt.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
