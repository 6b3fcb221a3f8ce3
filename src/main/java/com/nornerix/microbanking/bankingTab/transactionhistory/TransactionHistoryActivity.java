package com.nornerix.microbanking.bankingTab.transactionhistory;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.bankingTab.statement.FullStatement.DAO.AccountStatementDtos;
import com.nornerix.microbanking.bankingTab.statement.FullStatement.DAO.Details;
import com.nornerix.microbanking.bankingTab.statement.FullStatement.PDFDownloader.FileDownloader;
import com.nornerix.microbanking.bankingTab.transactionhistory.mvp.TransactionHistoryContract;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.model.MiniTransactionListHistory;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.transactiondetails.model.DownloadPdfResponseModel;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.TransactionResponseFragment;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Transaction history and full statement of the account chosen on the statement screen
 * ({@link Constant#Account_Number}) for a date range: the history opens as a paged list, the full
 * statement is listed here and its PDF can be downloaded.
 */
public class TransactionHistoryActivity extends BaseActivity implements TransactionHistoryContract.View {

    private TextInputLayout tilFrom;
    private EditText etFrom;
    private TextInputLayout tilTo;
    private EditText etTo;
    private TextInputLayout tilMpin;
    private EditText etMpin;
    private LinearLayout layoutStatement;
    private TextView tvStatementSummary;
    private RecyclerView rvStatement;
    private Button btnDownloadPdf;

    private TransactionHistoryContract.Presenter presenter;
    private TmkSharedPreferences preferences;
    private MaterialDialog progressDialog;
    private String accountNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statement_history);
        preferences = new TmkSharedPreferences(this);
        accountNumber = Constant.Account_Number;
        new TransactionHistoryPresenter(this, ((MoboScanApplication) getApplication()).getDaoSession(), this);
        presenter.initToolbar();
        presenter.initViews();
    }

    @Override
    public void setPresenter(TransactionHistoryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(accountNumber);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        tilFrom = findViewById(R.id.tilFrom);
        etFrom = findViewById(R.id.etFrom);
        tilTo = findViewById(R.id.tilTo);
        etTo = findViewById(R.id.etTo);
        tilMpin = findViewById(R.id.tilMpin);
        etMpin = findViewById(R.id.etMpin);
        layoutStatement = findViewById(R.id.layoutStatement);
        tvStatementSummary = findViewById(R.id.tvStatementSummary);
        rvStatement = findViewById(R.id.rvStatement);
        btnDownloadPdf = findViewById(R.id.btnDownloadPdf);
        rvStatement.setLayoutManager(new LinearLayoutManager(this));

        // The last month, up to today.
        Calendar today = Calendar.getInstance();
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        etFrom.setText(format(monthAgo));
        etTo.setText(format(today));
        etFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(etFrom);
            }
        });
        etTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(etTo);
            }
        });

        findViewById(R.id.btnTransactionHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.isFormValid()) {
                    // The pages after the first are asked for with the same range.
                    preferences.setTFROM(text(etFrom));
                    preferences.setTTO(text(etTo));
                    presenter.getTransaction(text(etMpin), text(etFrom), text(etTo), "0");
                }
            }
        });
        findViewById(R.id.btnFullStatement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.isFormValid()) {
                    presenter.getFullStatement(accountNumber, text(etFrom), text(etTo), text(etMpin));
                }
            }
        });
    }

    private void pickDate(final EditText field) {
        Calendar shown = parse(text(field));
        if (shown == null) {
            shown = Calendar.getInstance();
        }
        DatePickerDialog dialog = new DatePickerDialog(this, R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                field.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Dates as the statement screen writes them: year-month-day without zero padding.
     */
    private static String format(Calendar calendar) {
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar parse(String date) {
        String[] parts = date.split("-");
        if (parts.length != 3) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
            return calendar;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String text(EditText field) {
        return field.getText().toString().trim();
    }

    @Override
    public boolean isFormValid() {
        boolean valid = true;
        Calendar from = parse(text(etFrom));
        Calendar to = parse(text(etTo));
        tilFrom.setError(from == null ? getString(R.string.banking_select_date_err) : null);
        tilTo.setError(to == null ? getString(R.string.banking_select_date_err) : null);
        if (from == null || to == null) {
            valid = false;
        } else if (from.after(to)) {
            tilFrom.setError(getString(R.string.banking_from_after_to_err));
            valid = false;
        }
        if (text(etMpin).isEmpty()) {
            tilMpin.setError(getString(R.string.empty_mpin_err));
            valid = false;
        } else {
            tilMpin.setError(null);
        }
        return valid;
    }

    @Override
    public boolean isValid() {
        return isFormValid();
    }

    @Override
    public void showTransactionList(MiniTransactionListHistory miniTransactionListHistory) {
        if (miniTransactionListHistory == null) {
            Utility.showInfoDialog(this, "Transaction list unavailable", "No transaction list available at this moment ");
        } else {
            TransactionResponseFragment.getInstance(getString(R.string.banking_transaction_history), miniTransactionListHistory)
                    .show(getSupportFragmentManager(), "RESPONSE");
        }
    }

    @Override
    public void showFullStatement(List<AccountStatementDtos> accountStatementDto, final Details details) {
        layoutStatement.setVisibility(View.VISIBLE);
        tvStatementSummary.setText(getString(R.string.banking_statement_summary, details.getFromDate(), details.getToDate(),
                details.getOpeningBalance(), details.getClosingBalance(), accountStatementDto.size()));
        rvStatement.setAdapter(new StatementAdapter(accountStatementDto));
        btnDownloadPdf.setVisibility(details.getPdfUrl() != null ? View.VISIBLE : View.GONE);
        btnDownloadPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileDownloader.downloadAndOpenPDF(TransactionHistoryActivity.this, NetworkUtil.BASE_URL + details.getPdfUrl(),
                        "Statement_" + details.getAccountNumber() + "_" + details.getFromDate() + "_" + details.getToDate());
            }
        });
    }

    @Override
    public void onShowSucessPdf(DownloadPdfResponseModel downloadPdfResponseModel) {
        FileDownloader.downloadAndOpenPDF(this, NetworkUtil.BASE_URL + downloadPdfResponseModel.getDetail().getURL(), "Receipt");
    }

    @Override
    public void onFailFetchPdf(String title, String msg) {
        showErrorMsg(title, msg);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
        Utility.showInfoDialog(this, title, errMsg);
    }

    @Override
    public void showSuccessSms(String msg) {
        Utility.showInfoDialog(this, getString(R.string.banking_statement_sms_sent), msg);
    }

    @Override
    public void accessTokenFailed(boolean lockScreen) {
        if (lockScreen) {
            new TmkSharedPreferences(this).setTokenExpired(true);
            MaterialDialog dialog = Utility.showInfoDialog(this, getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    showLockScreen(TransactionHistoryActivity.class.getSimpleName());
                }
            });
        }
    }

    @Override
    public void clearFields() {
        etMpin.setText("");
    }

    /**
     * Full statement rows: date, particulars, debit or credit, and the balance after.
     */
    static class StatementAdapter extends RecyclerView.Adapter<StatementAdapter.ViewHolder> {

        private final List<AccountStatementDtos> entries;

        StatementAdapter(List<AccountStatementDtos> entries) {
            this.entries = entries != null ? entries : new ArrayList<AccountStatementDtos>();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_full_statement, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            AccountStatementDtos entry = entries.get(position);
            holder.tvDate.setText(entry.getTransactionDate());
            holder.tvParticulars.setText(entry.getParticulars());
            holder.tvDebit.setText(entry.getDebit());
            holder.tvCredit.setText(entry.getCredit());
            holder.tvBalance.setText(entry.getBalance());
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvDate;
            final TextView tvParticulars;
            final TextView tvDebit;
            final TextView tvCredit;
            final TextView tvBalance;

            ViewHolder(View itemView) {
                super(itemView);
                tvDate = itemView.findViewById(R.id.tvDate);
                tvParticulars = itemView.findViewById(R.id.tvParticulars);
                tvDebit = itemView.findViewById(R.id.tvDebit);
                tvCredit = itemView.findViewById(R.id.tvCredit);
                tvBalance = itemView.findViewById(R.id.tvBalance);
            }
        }
    }
}
