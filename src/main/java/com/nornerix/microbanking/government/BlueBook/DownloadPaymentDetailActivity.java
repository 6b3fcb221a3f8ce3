/*
 * Shows the result of a vehicle payment and lets the user download its invoice as a PDF. onCreate
 * reads a session id and the payment response from the launching intent and shows the response's
 * message. A download click first asks for permissions, then has the presenter fetch the invoice
 * for the session. The presenter answers through DownloadSuccess, which joins the base URL with
 * the returned path and opens a FileDownloadFragment dialog. Both session_id and
 * vehiclePaymentResponse are set in onCreate and read again in these later steps. The other view
 * callbacks have empty bodies.
 */
package com.nornerix.microbanking.government.BlueBook;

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
import com.nornerix.microbanking.databinding.ActivityDownloadPaymentDetailBinding;
import com.nornerix.microbanking.government.BlueBook.MVP.BillBookInterface;
import com.nornerix.microbanking.government.BlueBook.MVP.BillBookPresenter;
import com.nornerix.microbanking.government.BlueBook.Model.DownloadInvoiceResponse;
import com.nornerix.microbanking.government.BlueBook.Model.VehicleDetailResponse;
import com.nornerix.microbanking.government.BlueBook.Model.VehiclePaymentResponse;
import com.nornerix.microbanking.government.BlueBook.Model.VehicleRegResponse;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.FileDownloadFragment;
import com.nornerix.microbanking.utilities.RequestPermissionHandler;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;

public class DownloadPaymentDetailActivity extends BaseActivity implements BillBookInterface.View {

    ActivityDownloadPaymentDetailBinding binding;
    BillBookInterface.Presenter presenter;
    /**
     * Taken from the "session_id" extra; when it is null, a download click only shows an error.
     */
    String session_id;
    /**
     * Read from the "paymentVehicle" extra; it supplies the shown message and, later, the
     * transaction id passed to the download dialog.
     */
    VehiclePaymentResponse vehiclePaymentResponse;
    DaoSession daoSession;
    TmkSharedPreferences tmkSharedPreferences;
    /**
     * Holds only the most recently shown dialog, so hideProgress dismisses just that one.
     */
    MaterialDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDownloadPaymentDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        daoSession = ((MoboScanApplication) getApplication()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(this);
        // The presenter receives this activity as its view, which is how DownloadSuccess and the
        // error callbacks reach it.
        presenter = new BillBookPresenter(this, daoSession, tmkSharedPreferences);

        if (getIntent() != null) {
            Intent intent = getIntent();
            session_id = intent.getStringExtra("session_id");
            vehiclePaymentResponse = (VehiclePaymentResponse) intent.getSerializableExtra("paymentVehicle");
            binding.message.setText(vehiclePaymentResponse.getDetails().getMessage());
        }


    }

    /**
     * Passes the URL and transaction id as the "link" and "tranId" arguments and shows the
     * fragment as a dialog with an empty tag.
     */
    public void downloadPdf(String url, String tranId) {
        FileDownloadFragment fileDownloadFragment = new FileDownloadFragment();

        Bundle bundle = new Bundle();
        bundle.putString("link", url);
        bundle.putString("tranId", tranId);
        fileDownloadFragment.setArguments(bundle);
        fileDownloadFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void setPresenter(BillBookInterface.Presenter presenter) {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void showProgress(String title, String msg) {
        progressDialog = Utility.showProgressDialog(this, title, msg);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        // The title is ignored; only errMsg appears, in a long snackbar on the root view.
        Snackbar mSnackbar = Snackbar.make(binding.getRoot(), errMsg, Snackbar.LENGTH_LONG);
        mSnackbar.show();

    }

    @Override
    public void showSuccessSms(String name) {

    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        // When showLockScreen is false the method does nothing.
        if (showLockScreen) {
            TmkSharedPreferences tmkSharedPreferences = new TmkSharedPreferences(this);
            // The expired flag is saved before the dialog is shown, so it stays set even if the
            // dialog is never dismissed.
            tmkSharedPreferences.setTokenExpired(true);
            MaterialDialog dialog = Utility.showInfoDialog(this, "Session Expired",
                    "Your session has expired. Please login again to continue.");
            // The lock screen is requested only once the info dialog is dismissed; any exception
            // from that call is printed and ignored.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    //notify application to show lockScreen
                    try {
                        DownloadPaymentDetailActivity.this.showLockScreen(getClass().getSimpleName());
                        dialogInterface.dismiss();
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


        // Three permissions are requested together under request code 123, and the download starts
        // only if the handler reports success.
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,

        };

        RequestPermissionHandler mRequestPermission = new RequestPermissionHandler();

        mRequestPermission.requestPermission(this, permissions, 123, new RequestPermissionHandler.RequestPermissionListener() {
            @Override
            public void onSuccess() {


                if (session_id != null) {
                    presenter.setVehicleDetailDownload(session_id);
                } else {
                    showErrorMsg("Error", "Sorry , Unable to download the pdf");
                }

            }

            @Override
            public void onFailed() {
                // The title is empty, and showErrorMsg would ignore it in any case.
                showErrorMsg("", "request permission failed");
            }
        });
    }


    public void onFinishClicked(View view) {
        // Opens MainActivity and finishes this screen so it does not stay on the back stack.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    public void getVehicleRegSuccess(VehicleRegResponse vehicleRegResponse) {

    }

    @Override
    public void getVehicleDetailSuccess(VehicleDetailResponse vehicleDetailResponse) {

    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetails) {

    }

    @Override
    public void PaymentSuccess(VehiclePaymentResponse vehiclePaymentResponse) {

    }

    @Override
    public void DownloadSuccess(DownloadInvoiceResponse downloadInvoiceResponse) {
        // The path is concatenated directly, so the separator has to come from one side; for
        // example, a base ending in "/" plus "inv/1.pdf" gives base + "inv/1.pdf".
        downloadPdf(NetworkUtil.BASE_URL + downloadInvoiceResponse.getDetails(), vehiclePaymentResponse.getDetails().getTransactionIdentifier());
    }
}
