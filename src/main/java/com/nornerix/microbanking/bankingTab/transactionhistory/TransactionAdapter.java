package com.nornerix.microbanking.bankingTab.transactionhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.TransactionDetail;

import java.util.ArrayList;

/**
 * Rows of the transaction history: service, date, amount, account, status and id, with a
 * download button for the transaction's receipt.
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {

    /**
     * Hears a row's download button.
     */
    public interface DownloadTransaction {
        void onDownloadClicked(TransactionDetail transactionDetail);
    }

    private final ArrayList<TransactionDetail> transactionDetails;
    private final Context context;
    private DownloadTransaction listener;

    public TransactionAdapter(ArrayList<TransactionDetail> transactionDetails, Context context) {
        this.transactionDetails = transactionDetails;
        this.context = context;
    }

    public void setItemClickListener(DownloadTransaction listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TransactionDetail transaction = transactionDetails.get(position);
        holder.tvService.setText(transaction.getService());
        holder.tvDate.setText(transaction.getDate());
        holder.tvAmount.setText(context.getString(R.string.banking_amount_rs, transaction.getAmount()));
        holder.tvAccount.setText(transaction.getAccountNumber());
        holder.tvStatus.setText(transaction.getStatus());
        holder.tvTransactionId.setText(transaction.getTransactionIdentifier());
        holder.ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDownloadClicked(transaction);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return transactionDetails.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvService;
        final TextView tvDate;
        final TextView tvAmount;
        final TextView tvAccount;
        final TextView tvStatus;
        final TextView tvTransactionId;
        final ImageView ivDownload;

        ViewHolder(View itemView) {
            super(itemView);
            tvService = itemView.findViewById(R.id.tvService);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvAccount = itemView.findViewById(R.id.tvAccount);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvTransactionId = itemView.findViewById(R.id.tvTransactionId);
            ivDownload = itemView.findViewById(R.id.ivDownload);
        }
    }
}
