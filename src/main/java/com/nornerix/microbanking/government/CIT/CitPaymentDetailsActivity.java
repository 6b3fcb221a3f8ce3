/*
 * Shows the receipt of a completed CIT payment and lets the user fetch a PDF of it. onCreate reads
 * the payment response, a map of form values, the amount and remarks from the launching intent,
 * then fills the labels. A download tap requests permissions and then passes the transaction
 * identifier to the presenter. When a PDF result arrives at onShowSucessPdf, it opens a download
 * dialog on the full URL. A download can start only after setPresenter has stored the presenter.
 */
package com.nornerix.microbanking.government.CIT;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.FragmentCitPaymentBinding;
import com.nornerix.microbanking.government.CIT.model.CITPaymentResponse;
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

public class CitPaymentDetailsActivity extends BaseActivity implements DownloadListenerInterface.View {
    CITPaymentResponse citPaymentResponse;
    String amount,remarks;
    FragmentCitPaymentBinding binding;
    DaoSession daoSession;
    TmkSharedPreferences tmkSharedPreferences;
    /**
     * Stays null until setPresenter runs, and the permission-success path in onDownloadClick calls
     * it directly.
     */
    DownloadListenerInterface.Presenter presenter;
    /**
     * Holds the dialog from the latest showProgress call and is null before that, which is why
     * hideProgress checks it.
     */
    MaterialDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentCitPaymentBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        daoSession = ((MoboScanApplication) getApplication()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(this);
        // The instance is not kept in a local or field here, so the presenter field is filled only
        // when setPresenter is called with it.
        new DownloadPdfPresenterImpl(daoSession, tmkSharedPreferences, this);
        if (getIntent()!=null)
        {
           Intent intent=getIntent();
           citPaymentResponse= (CITPaymentResponse) intent.getSerializableExtra("citPayment");
            // The map is read whether or not the response is present, and its keys are fromDate,
            // toDate, schemeNumber and remarks.
            HashMap<String, String> datas = (HashMap<String,String>) intent.getSerializableExtra("data");
            amount=intent.getStringExtra("amount");
            remarks=intent.getStringExtra("remarks");
            // Only the id, the dates and the scheme number depend on the response, while amount
            // and remarks are shown either way.
            if (citPaymentResponse!=null)
            {
                binding.tvCitTransactionId.setText(citPaymentResponse.getTransactionIdentifier());
                binding.tvCitPaidFromDate.setText(datas.get("fromDate"));
                binding.tvCitPaidToDate.setText(datas.get("toDate"));
                binding.tvCitSchemeNo.setText(datas.get("schemeNumber"));
            }
            binding.tvCitAmount.setText(amount);
            // The label uses the remarks entry of the data map, not the remarks extra read above.
            binding.tvCitremarks.setText(datas.get("remarks"));
        }
    }

    /**
     * Passes the link and transaction id to a FileDownloadFragment as arguments and shows it as a
     * dialog with an empty tag.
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
        // Prefixes BASE_URL to the relative path from the response with no separator, so a path
        // such as files/r.pdf ends up directly after BASE_URL's last character.
        String url =NetworkUtil.BASE_URL + downloadPdfResponseModel.getDetail().getURL();
        downloadPdf(url, citPaymentResponse.getTransactionIdentifier());
    }

    @Override
    public void onFailFetchPdf(String title, String message) {
        // Only the message reaches the user, and the title argument is not shown.
        Snackbar snackbar=Snackbar.make(binding.getRoot(),message,BaseTransientBottomBar.LENGTH_LONG);
        snackbar.show();
    }


    @Override
    public void initViews() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void setPresenter(DownloadListenerInterface.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        progressDialog = Utility.showProgressDialog(this,title,msg);
    }

    @Override
    public void hideProgress() {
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

        // The showLockScreen flag is ignored.
        showLockScreen(CitPaymentDetailsActivity.this.getClass().getSimpleName());
    }

    /**
     * Click handler taking the tapped view. It asks for camera and storage permissions under
     * request code 123 and only on grant asks the presenter for this transaction's PDF.
     */
    public void onDownloadClick(View v) {
        RequestPermissionHandler requestPermissionHandler=new RequestPermissionHandler();
        requestPermissionHandler.requestPermission(this,new String[]{

                Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 123, new RequestPermissionHandler.RequestPermissionListener() {
            @Override
            public void onSuccess() {

                // If the identifier is missing, an error snackbar is shown and no request is made.
                if (citPaymentResponse.getTransactionIdentifier()!=null)
                {
                    presenter.getPdf(citPaymentResponse.getTransactionIdentifier());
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
     * Opens MainActivity and finishes this screen, so pressing Back does not return to the
     * receipt.
     */
    public void onFinishClicked(View view) {
        Intent intent=new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }
}
