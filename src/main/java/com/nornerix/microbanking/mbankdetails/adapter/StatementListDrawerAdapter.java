/*
 * Shows one account's statements as RecyclerView rows, each with a month/day date, a transaction
 * ID and an amount prefixed Dr. or Cr. relative to the account number given at construction.
 * Callers append rows with addStatements and empty the list with clearStatements, and both refresh
 * the whole list. On bind, the row's background colour comes from the statement's status text. The
 * date string is parsed with a fixed pattern to get the month and day.
 */
package com.nornerix.microbanking.mbankdetails.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.StatementList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class StatementListDrawerAdapter extends RecyclerView.Adapter<StatementListDrawerAdapter.ViewHolder> {
    /**
     * Compared with each statement's from and to account on bind to choose the Dr./Cr. prefix.
     */
    private String accountNo="0";
    private List<StatementList> statementLists = new ArrayList<>();
    private static final String TAG = StatementListDrawerAdapter.class.getCanonicalName();
    private static final String DEFAULT_CURRENCY = "Rs.";
    private static final String TXN_STATUS_SUCCESS = "Complete";
    private static final String TXN_STATUS_PENDING = "Pending";
    private static final String TXN_STATUS_FAILURE = "Cancel";

    public StatementListDrawerAdapter(String accountNo){
        this.accountNo = accountNo;
    }

    /**
     * Appends to the rows already held rather than replacing them, so call clearStatements first
     * to show a fresh set.
     */
    public void addStatements(List<StatementList> datas) {
        statementLists.addAll(datas);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_statement_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final StatementList statement = statementLists.get(position);
        Double amount = statement.getAmount();
        String txnIdtxt = statement.getTransactionId();
        String drCr = "";
        if(statement.getFromAccount().equals(accountNo)){
            drCr="Dr.";
        }
        // Checked after the from-account test, so a statement whose from and to both equal
        // accountNo shows "Cr."; matching neither leaves no prefix.
        if(statement.getToAccount().equals(accountNo)){
            drCr="Cr.";
        }
        String date = statement.getDate();
        //try to modify the date tostring to date data type
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Starts from a fixed parsed date, so if the statement's own date string fails to parse
        // below, the cell still shows this date's month and day.
        Date time = null;
        try {
            time=df.parse("2017-12-12 11:30:44");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // The statement date must match yyyy-MM-dd HH:mm:ss; on a ParseException, time keeps
            // the fixed value set above.
            Date parsedDate=df.parse(date);
            Calendar myCal = new GregorianCalendar();
            myCal.setTime(parsedDate);
             time = myCal.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String transactionStatus = statement.getTransactionStatus();
        // Every branch sets a colour, with white for any status not matched, so a recycled cell
        // never keeps the previous row's background; matching is exact and case-sensitive.
        switch (transactionStatus) {
            case TXN_STATUS_SUCCESS:
                holder.statementCell.setBackgroundColor(ResourcesCompat.getColor(holder.statementCell.getResources(), R.color.colorSuccessTxn, null));
                break;
            case TXN_STATUS_PENDING:
                holder.statementCell.setBackgroundColor(ResourcesCompat.getColor(holder.statementCell.getResources(), R.color.colorPendingTxn, null));
                break;
            case TXN_STATUS_FAILURE:
                holder.statementCell.setBackgroundColor(ResourcesCompat.getColor(holder.statementCell.getResources(), R.color.colorFailureTxn, null));
                break;
            default:
                holder.statementCell.setBackgroundColor(ResourcesCompat.getColor(holder.statementCell.getResources(), R.color.colorWhite, null));
                break;
        }
        // Date months are zero-based; getDate() gives the day of the month
        if(time!=null)
            holder.txnDateTv.setText((time.getMonth() + 1) + "/" + time.getDate());
        holder.txnIDTv.setText(txnIdtxt);
        // Double.toString formats the amount, so 1500 on a debit shows as Dr.1500.0, and no
        // currency text is added.
        holder.amountTv.setText(drCr+amount.toString());
    }

    @Override
    public int getItemCount() {
        return statementLists.size();
    }

    public void clearStatements() {
        statementLists.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's four views once when the layout is inflated, so each bind only sets text
     * and colour.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        protected AppCompatTextView txnDateTv;
        protected AppCompatTextView txnIDTv;
        protected AppCompatTextView amountTv;
        protected View statementCell;

        public ViewHolder(View itemView) {
            super(itemView);
            txnDateTv = (AppCompatTextView) itemView.findViewById(R.id.txnDateTV);
            amountTv = (AppCompatTextView) itemView.findViewById(R.id.amountTv);
            txnIDTv = (AppCompatTextView) itemView.findViewById(R.id.transactionIDTv);
            statementCell = itemView.findViewById(R.id.statementListCell);
        }
    }
}
