/*
 * Presents the result of a bill payment using Intent extras read in onCreate: customer details
 * from the bill inquiry, the payment's transaction id, and the amount and remark. It builds a
 * DownloadPdfPresenterImpl with itself as the view, and the presenter it later calls arrives
 * through setPresenter. initListener wires the finish button to open MainActivity and the download
 * button to onDownloadClick, which requests permissions before asking the presenter for a PDF by
 * transaction id. Presenter callbacks then open a FileDownloadFragment on the returned URL, show
 * Snackbars for errors, or lead to the lock screen when the session token has expired.
 */
package com.nornerix.microbanking.kukl;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.ActivityKuklPaymentDetailBinding;
import com.nornerix.microbanking.kukl.pojo.KuklBillInquiryResponse;
import com.nornerix.microbanking.kukl.pojo.KuklPaymentResponse;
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

public class KuklPaymentDetailActivity extends BaseActivity  implements DownloadListenerInterface.View{
    ActivityKuklPaymentDetailBinding binding;
    /**
     * Read from the 'kuklDetails' extra; it supplies the customer name, customer number, area
     * number and customer code shown on screen.
     */
    KuklBillInquiryResponse kuklBillInquiryResponse;
    /**
     * Read from the 'kuklPayment' extra; its transaction id is displayed, sent for the PDF and
     * used to label the download, so those download steps expect it to be set.
     */
    KuklPaymentResponse kuklPaymentResponse;
    DownloadListenerInterface.Presenter presenter;
    DaoSession daoSession;
    TmkSharedPreferences tmkSharedPreferences;
    String amount,remark ;
    MaterialDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityKuklPaymentDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        daoSession = ((MoboScanApplication) getApplication()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(this);
        // The new presenter is not kept here; the presenter field is assigned only through
        // setPresenter.
        new DownloadPdfPresenterImpl(daoSession,tmkSharedPreferences,this);

        // Extras are read only when the Intent carries a bundle; without one the detail views are
        // left unset, but initListener still runs.
        if(getIntent().getExtras()!=null){
            Intent intent = getIntent();
            kuklBillInquiryResponse= (KuklBillInquiryResponse)intent.getSerializableExtra("kuklDetails");
            kuklPaymentResponse=(KuklPaymentResponse)intent.getSerializableExtra("kuklPayment");
            amount = intent.getStringExtra("amount");
            // Read under the key 'remark', so the launching screen must use that same spelling.
            remark =intent.getStringExtra("remark");

            // Each response fills only its own views, so either extra may be absent without
            // affecting the other's fields.
            if (kuklBillInquiryResponse!=null){
                binding.customerNameTV.setText(kuklBillInquiryResponse.getDetail().getCustomerName());
                binding.customerNumberTV.setText(kuklBillInquiryResponse.getDetail().getCustomerNo());
                binding.areaNumberTV.setText(kuklBillInquiryResponse.getDetail().getAreaNumber());
                binding.cutomerCodeTV.setText(kuklBillInquiryResponse.getDetail().getCustomerCode());
            }
            if (kuklPaymentResponse!=null){
                binding.transectionIdTV.setText(kuklPaymentResponse.getTransactionIdentifier());
            }
            // Amount and remark are displayed as passed in, with no formatting.
            binding.amountTV.setText(amount);
            binding.remarkTV.setText(remark);
        }

        // Listeners are attached only after the binding exists, because they refer to its buttons.
        initListener();
    }
    private void downloadPdf(String url, String tranID) {
        // This fragment class is given the URL under the key 'url' together with 'tranId', then
        // shown with an empty tag.
        FileDownloadFragment fileDownloadFragment = new FileDownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("tranId", tranID);
        fileDownloadFragment.setArguments(bundle);
        fileDownloadFragment.show(getSupportFragmentManager(), "");
    }

    private void initListener() {
        // Opens MainActivity without calling finish(), so this screen stays on the back stack
        // beneath it.
        binding.finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KuklPaymentDetailActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });

        // Sends the button tap to onDownloadClick, which starts the permission and PDF flow.
        binding.onDownloadClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDownloadClick(v);


            }
        });
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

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
        // Covers a hideProgress call that arrives before any progress dialog was shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        // Only the error message is displayed; the title argument is not used.
        Snackbar snackbar = Snackbar.make(binding.getRoot(), errMsg, Snackbar.LENGTH_LONG);
        snackbar.show();

    }

    @Override
    public void showSuccessSms(String message) {

    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        if (showLockScreen) {
            // The token is flagged as expired in preferences before the dialog is shown, so the
            // flag holds even if the dialog is never dismissed.
            new TmkSharedPreferences(this).setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(this, "Session Expired",
                    "Your session has expired. Please login again to continue.");
            // The lock screen is shown only once the info dialog is dismissed; exceptions raised
            // there are printed, not thrown.
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    try {
                        dialogInterface.dismiss();
                        KuklPaymentDetailActivity.this.showLockScreen(getClass().getSimpleName());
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
    public void onShowSucessPdf(DownloadPdfResponseModel downloadPdfResponseModel) {
        // The relative path from the server is appended to NetworkUtil.BASE_URL, and the payment's
        // transaction id labels the download.
        downloadPdf(NetworkUtil.BASE_URL + downloadPdfResponseModel.getDetail().getURL(), kuklPaymentResponse.getTransactionIdentifier());
    }

    @Override
    public void onFailFetchPdf(String title, String message) {
        // Shows only the failure message in a long Snackbar; the title is not used.
        Snackbar snackbar = Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    public void onDownloadClick(View view) {


        RequestPermissionHandler requestPermissionHandler = new RequestPermissionHandler();
        // Camera and both storage permissions are requested under code 123; the presenter is
        // called only from the success callback.
        requestPermissionHandler.requestPermission(KuklPaymentDetailActivity.this, new String[]{
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 123,
                new RequestPermissionHandler.RequestPermissionListener() {
                    @Override
                    public void onSuccess() {

                        // A missing transaction id produces an error Snackbar instead of a PDF
                        // request.
                        if (kuklPaymentResponse.getTransactionIdentifier() !=null){
                            presenter.getPdf(kuklPaymentResponse.getTransactionIdentifier());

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
}
