/*
 * Shows a full-screen dialog listing one page of transactions, taken from a Parceler-wrapped
 * MiniTransactionListHistory that getInstance stores in the arguments. onCreateView reads the
 * current and last page numbers from TmkSharedPreferences and wires the back, Done, next and
 * previous buttons. onViewCreated creates a TransactionHistoryPresenter and fills the
 * RecyclerView. Paging asks that presenter for another page, using the decrypted MPIN and the
 * stored from and to values; its reply reaches showTransactionList, which opens a new instance of
 * this fragment on top. A row's download either asks the presenter for a PDF link, answered
 * through onShowSucessPdf, or fetches a link the transaction already carries.
 */
package com.nornerix.microbanking.utilities;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.bankingTab.statement.FullStatement.DAO.AccountStatementDtos;
import com.nornerix.microbanking.bankingTab.statement.FullStatement.DAO.Details;
import com.nornerix.microbanking.bankingTab.statement.FullStatement.PDFDownloader.FileDownloader;
import com.nornerix.microbanking.bankingTab.transactionhistory.TransactionAdapter;
import com.nornerix.microbanking.bankingTab.transactionhistory.mvp.TransactionHistoryContract;
import com.nornerix.microbanking.bankingTab.transactionhistory.TransactionHistoryPresenter;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.MiniTransactionListHistory;
import com.nornerix.microbanking.model.TransactionDetail;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.transactiondetails.model.DownloadPdfResponseModel;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class TransactionResponseFragment extends DialogFragment implements
        TransactionAdapter.DownloadTransaction, TransactionHistoryContract.View {

    /**
     * These are the same argument keys as in ResponseFragment: DATA holds the payload and TITLE
     * the heading.
     */
    private static final String DATA = "data";
    private static final String TITLE = "title";
    ImageView transaction_history_alert;
    TextView tvContent;
    TextView tvTitle;
    RecyclerView rvContent;
    Button btnDone;
    ImageView page_next;
    ImageView page_previous;


    ImageButton imageButtonback;
    View lv_cancel;

    TransactionAdapter adapter;

    /**
     * Holds the row whose download was tapped last. downloadPdf builds the file name from it, so
     * it must be set before onShowSucessPdf arrives.
     */
    TransactionDetail transactionDetail;

    TmkSharedPreferences sharedPreferences;

    /**
     * Page numbers start at 0, since page 0 hides the previous arrow. TotalPage is the last page
     * index, and reaching it hides the next arrow.
     */
    int CurrentPage;
    int TotalPage;

    MaterialDialog infoDialog;

    private CustomProgressDialogFragment customProgressDialogFragment;

    /**
     * This field is filled only through setPresenter, so the paging and PDF calls need the
     * presenter created in onViewCreated to exist first.
     */
    private TransactionHistoryContract.Presenter presenter;
    DaoSession daoSession;

    TransactionResponseFragment transactionResponseFragment;

    public TransactionResponseFragment() {
        /*intentionally empty*/

    }

    /**
     * This list is replaced by the one unwrapped from the arguments in onViewCreated.
     */
    private ArrayList<TransactionDetail> transactionDetails = new ArrayList<>();

    public static TransactionResponseFragment getInstance(String title, MiniTransactionListHistory miniTransactionListHistory) {
        TransactionResponseFragment responseFragment = new TransactionResponseFragment();

        Bundle args = new Bundle();
        args.putString(TITLE, title);
        // The history is wrapped with Parcels so the Bundle can carry it; no String is stored
        // under DATA.
        args.putParcelable(DATA, Parcels.wrap(miniTransactionListHistory));
        responseFragment.setArguments(args);
        return responseFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dialog dialog = getDialog();
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_NoActionBar);

        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        transactionResponseFragment = this;
        // The DaoSession is fetched here rather than in onCreate because the presenter built on
        // the next line needs it.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        // the presenter registers itself through setPresenter
        new TransactionHistoryPresenter(this, daoSession, getContext());

        Bundle bundle = getArguments();

        if (bundle != null) {
            // With the shown factory, DATA is always a Parcelable, so getString returns null and
            // the unwrap branch runs.
            String data = bundle.getString(DATA);
            if (data != null) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(data);
                rvContent.setVisibility(View.GONE);

            } else {
                Parcelable parcelable = bundle.getParcelable(DATA);
                MiniTransactionListHistory miniTransactionListHistory = Parcels.unwrap(parcelable);
                if (miniTransactionListHistory != null) {

                    ArrayList<TransactionDetail> transactionDetails = miniTransactionListHistory.getTransactionList();
                    this.transactionDetails = transactionDetails;
                    adapter = new TransactionAdapter(transactionDetails, getContext());
                    rvContent.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
                    rvContent.setAdapter(adapter);

                    // The adapter gets this anonymous listener, not this fragment's own
                    // onDownloadClicked, so the download logic lives here.
                    adapter.setItemClickListener(new TransactionAdapter.DownloadTransaction() {
                        @Override
                        public void onDownloadClicked(TransactionDetail transactionDetail) {

                            // The row is stored before any asynchronous work, so the later PDF
                            // callback can still name the file after it.
                            setTransactionDetails(transactionDetail);

                            // Without a direct link, the app asks for storage and camera
                            // permissions (request code 123) and then asks the server for the PDF
                            // through presenter.getPdf. The answer comes back through
                            // onShowSucessPdf or onFailFetchPdf.
                            if (transactionDetail.getAirlinesPdfUrl() == null) {
                                new RequestPermissionHandler().requestPermission(getActivity(), new String[]{
                                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                }, 123, new RequestPermissionHandler.RequestPermissionListener() {
                                    @Override
                                    public void onSuccess() {
                                        // The server request needs the transaction identifier;
                                        // without one, only an error dialog appears.
                                        if (transactionDetail.getTransactionIdentifier() != null) {
                                            presenter.getPdf(transactionDetail.getTransactionIdentifier());
                                        } else {
                                            showErrorMsg("Error", "Sorry , Unable to download the pdf");
                                        }
                                    }

                                    @Override
                                    public void onFailed() {
                                        // showErrorMsg also closes this whole dialog once the info
                                        // dialog is dismissed.
                                        showErrorMsg("", "request permission failed");

                                    }
                                });
                            } else if (transactionDetail.getAirlinesPdfUrl() != null) {
                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                // setVmPolicy replaces the process-wide StrictMode VM policy with
                                // one built from a fresh builder.
                                StrictMode.setVmPolicy(builder.build());
                                String myPdfUrl = transactionDetail.getAirlinesPdfUrl();
                                // The transaction's stored path is relative, so the base URL is
                                // put in front of it.
                                String url = NetworkUtil.BASE_URL + myPdfUrl;
                                try {
                                    // The download runs only on API level 18 or newer; on older
                                    // devices nothing happens.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                        builder.detectFileUriExposure();
                                        // The file name is the service plus the identifier, with
                                        // "Transaction" and the current time in milliseconds as
                                        // fallbacks. For example, service "Topup" with id "T42"
                                        // gives "TopupT42".
                                        FileDownloader.downloadAndOpenPDF(getContext(), url, (transactionDetail.getService() != null ? transactionDetail.getService() : "Transaction") + (transactionDetail.getTransactionIdentifier() != null ? transactionDetail.getTransactionIdentifier() : String.valueOf(System.currentTimeMillis())));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                Toast.makeText(getActivity(), "sorry we can't processed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    tvContent.setVisibility(View.VISIBLE);
                    rvContent.setVisibility(View.VISIBLE);
                    // When the page is empty, both paging arrows are hidden and the alert image is
                    // shown instead.
                    if (transactionDetails.isEmpty()) {
                        page_previous.setVisibility(View.GONE);
                        page_next.setVisibility(View.GONE);
                        transaction_history_alert.setVisibility(View.VISIBLE);
                    }
                }
            }
            String title = bundle.getString(TITLE);
            tvTitle.setText(title);

        }
    }

    private void setTransactionDetails(TransactionDetail transactionDetail) {
        this.transactionDetail = transactionDetail;

    }

    /**
     * Called from onShowSucessPdf with a full URL. It reads transactionDetail, so a row must have
     * been tapped first, and it names the file the same way as the direct-link path.
     */
    private void downloadPdf(String url) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                builder.detectFileUriExposure();
                FileDownloader.downloadAndOpenPDF(getContext(), url, (transactionDetail.getService() != null ? transactionDetail.getService() : "Transaction") + (transactionDetail.getTransactionIdentifier() != null ? transactionDetail.getTransactionIdentifier() : System.currentTimeMillis()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_response, container, false);
        sharedPreferences = new TmkSharedPreferences(getContext());
        // Both stored values must be numeric strings; Integer.parseInt throws
        // NumberFormatException otherwise. For example, "3" becomes 3.
        TotalPage = Integer.parseInt(sharedPreferences.getLastPage());

        CurrentPage = Integer.parseInt(sharedPreferences.getTCurrentPage());


        tvTitle = view.findViewById(R.id.tvTitle);
        rvContent = view.findViewById(R.id.rvContent);
        tvContent = view.findViewById(R.id.tvContent);
        btnDone = view.findViewById(R.id.btnDone);
        imageButtonback = view.findViewById(R.id.imageButtonback);
        page_next = view.findViewById(R.id.next);
        page_previous = view.findViewById(R.id.previous);

        transaction_history_alert = view.findViewById(R.id.transaction_history_alert);

        imageButtonback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                // Unlike in ResponseFragment, Done also finishes the host activity after starting
                // MainActivity.
                getActivity().finish();

            }
        });
        if (CurrentPage == 0) {
            page_previous.setVisibility(View.GONE);
        }
        page_next.setOnClickListener((v) -> {
            // Take TotalPage 3 and CurrentPage 2: a tap raises CurrentPage to 3 and requests page
            // "3". The next tap finds 3 == 3 and only hides the arrow.
            if (CurrentPage == TotalPage) {
                page_next.setVisibility(View.GONE);
            } else {
                page_previous.setVisibility(View.VISIBLE);
                CurrentPage = CurrentPage + 1;
                // The result arrives through showTransactionList, which stacks a new fragment.
                // This instance keeps the incremented CurrentPage.
                presenter.getTransaction(storedPin(), sharedPreferences.getTFROM(), sharedPreferences.getTTO(), String.valueOf(CurrentPage));

            }
        });
        page_previous.setOnClickListener((v) -> {
            // At page 0 the tap only hides the arrow. Otherwise the page number drops by one and
            // that page is requested.
            if (CurrentPage == 0) {
                page_previous.setVisibility(View.GONE);
            } else {
                CurrentPage = CurrentPage - 1;
                presenter.getTransaction(storedPin(), sharedPreferences.getTFROM(), sharedPreferences.getTTO(), String.valueOf(CurrentPage));

            }
        });

        return view;
    }

    /**
     * Detaches and then re-attaches the given fragment so its view is rebuilt. The detach is
     * committed at once with commitNow, while the attach is queued. The transaction ft carries no
     * operations of its own.
     */
    public void reLoadFragment(Fragment fragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();

        getFragmentManager().beginTransaction().detach(fragment).commitNowAllowingStateLoss();
        getFragmentManager().beginTransaction().attach(fragment).commitAllowingStateLoss();

        ft.commit();

    }


    @Override
    public void onDownloadClicked(TransactionDetail transactionDetail) {
        // Only toasts the transaction identifier. Row downloads go through the separate listener
        // set on the adapter in onViewCreated.
        Toast.makeText(getContext(), transactionDetail.getTransactionIdentifier(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean isFormValid() {
        // Always reports the form as invalid; nothing in the shown code reads this result.
        return false;
    }

    @Override
    public void setPresenter(TransactionHistoryContract.Presenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void showProgress(String title, String msg) {
        try {
            // The first call creates the progress dialog through Utility.showCustomDialog; later
            // calls show that same instance again through the child fragment manager. Exceptions
            // are printed and swallowed, so a failed show does not stop the request.
            if (customProgressDialogFragment == null) {
                customProgressDialogFragment = Utility.showCustomDialog((AppCompatActivity) getActivity());
            } else {
                customProgressDialogFragment.show(getChildFragmentManager(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        try {
            // If no progress dialog was ever created, nothing happens.
            if (customProgressDialogFragment != null) {
                customProgressDialogFragment.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        // Dismissing the info dialog also dismisses this fragment, so any error shown here ends
        // the transaction view.
        infoDialog = Utility.showInfoDialog(getContext(), title, errMsg);
        infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismiss();
            }
        });
    }

    /**
     * Left empty, since the views are bound in onCreateView.
     */
    @Override
    public void initViews() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void showSuccessSms(String msg) {

    }

    @Override
    public void accessTokenFailed(boolean tokenExpired) {

        // Only an expired token is handled. The flag is saved, a session-expired dialog is shown,
        // and once it closes the host, which must be a BaseActivity, shows its lock screen.
        // Exceptions from that step are printed and swallowed.
        if (tokenExpired) {
            new TmkSharedPreferences(getContext()).setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(getContext(), getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        dialog.dismiss();
                        ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName());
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
    public void showTransactionList(MiniTransactionListHistory miniTransactionListHistory) {
        // A null history gives an info dialog. Otherwise a fresh instance is shown under the tag
        // "RESPONSE" without closing this one, so each page stacks another dialog.
        if (miniTransactionListHistory == null) {
            Utility.showInfoDialog(getContext(), "Transaction list unavailable", "No transaction list available at this moment ");
        } else {

            TransactionResponseFragment transactionResponseFragment = TransactionResponseFragment.getInstance("Transaction list Request", miniTransactionListHistory);
            transactionResponseFragment.show(getFragmentManager(), "RESPONSE");
        }
    }

    @Override
    public void showFullStatement(List<AccountStatementDtos> accountStatementDto, Details detailsObject) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //NA
    }

    @Override
    public boolean isValid() {

        return false;
    }

    @Override
    public void onShowSucessPdf(DownloadPdfResponseModel downloadPdfResponseModel) {

        // The server returns a relative URL, so BASE_URL is put in front of it before downloadPdf
        // fetches and opens the file.
        downloadPdf(NetworkUtil.BASE_URL + downloadPdfResponseModel.getDetail().getURL());


    }

    @Override
    public void onFailFetchPdf(String ttitle, String msgs) {
        // The title and message from the presenter are ignored; the user sees only a fixed toast.
        Toast.makeText(getContext(), "sorry, failed to download pdf", Toast.LENGTH_SHORT).show();

    }

    /** The stored MPIN, decrypted, for the next and previous pages' requests. */
    private String storedPin() {
        // If decryption fails, the error is printed and null is returned, and the paging handlers
        // pass that null to presenter.getTransaction as is.
        try {
            return AESHelper.decrypt(sharedPreferences.getMpin());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
