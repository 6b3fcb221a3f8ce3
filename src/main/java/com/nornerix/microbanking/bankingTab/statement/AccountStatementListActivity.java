/*
 * The outer class only holds StatementAdapter, and its private constructor means it is never
 * instantiated. The adapter binds StatementDetail rows into row_statement. Each row shows the
 * date, the remarks, and the amount with a Dr./Cr. prefix and a matching colour. The row's type
 * decides which one applies.
 */
package com.nornerix.microbanking.bankingTab.statement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.StatementDetail;

import java.util.ArrayList;

/**
 * The account statement list. Only its adapter is used: the mini statement shown by
 * utilities.ResponseFragment.
 */
public class AccountStatementListActivity {

    private AccountStatementListActivity() {
    }

    /**
     * Mini statement rows: date, remarks, and the amount marked Dr. (red) or Cr. (green).
     */
    public static class StatementAdapter extends RecyclerView.Adapter<StatementAdapter.ViewHolder> {

        private final ArrayList<StatementDetail> statementDetails;

        public StatementAdapter(ArrayList<StatementDetail> statementDetails) {
            // A null list becomes an empty one, so getItemCount returns 0 instead of throwing. Any
            // other list is kept as given, not copied.
            this.statementDetails = statementDetails != null ? statementDetails : new ArrayList<StatementDetail>();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_statement, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            StatementDetail statement = statementDetails.get(position);
            // Only "DR" in any letter case counts as a debit. For example, "dr" with amount "500"
            // shows "Dr. 500" in colorDebit. "CR", any other value, or null shows "Cr. 500" in
            // colorCredit.
            boolean debit = "DR".equalsIgnoreCase(statement.getTransactionType());
            holder.tvDate.setText(statement.getDate());
            holder.tvRemarks.setText(statement.getRemarks());
            holder.tvAmount.setText((debit ? "Dr. " : "Cr. ") + statement.getAmount());
            // The colour is set on every bind, because recycled rows keep the previous row's
            // colour.
            holder.tvAmount.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                    debit ? R.color.colorDebit : R.color.colorCredit));
        }

        @Override
        public int getItemCount() {
            return statementDetails.size();
        }

        /**
         * Finds the three TextViews once per inflated row, so binding does no lookups.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvDate;
            final TextView tvRemarks;
            final TextView tvAmount;

            ViewHolder(View itemView) {
                super(itemView);
                tvDate = itemView.findViewById(R.id.tvDate);
                tvRemarks = itemView.findViewById(R.id.tvRemarks);
                tvAmount = itemView.findViewById(R.id.tvAmount);
            }
        }
    }
}
