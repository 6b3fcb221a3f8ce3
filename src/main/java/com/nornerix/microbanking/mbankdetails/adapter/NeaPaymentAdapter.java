/*
 * Shows bill payments with date, amount, description and status, striped in alternating row
 * colours. highlightViewsToPosition marks every payment up to and including a given index as
 * selected and the rest as unselected. Binding then paints selected rows dark grey over the
 * stripe, so the highlighted rows always form a run from the top of the list. The constructor
 * keeps the caller's list itself.
 */
package com.nornerix.microbanking.mbankdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.NeaPayment;

import java.util.ArrayList;

public class NeaPaymentAdapter extends RecyclerView.Adapter<NeaPaymentAdapter.NeaPaymentViewHolder> {
    private ArrayList<NeaPayment> payments = new ArrayList<>();

    public NeaPaymentAdapter(ArrayList<NeaPayment> payments) {
        this.payments = payments;
    }

    @NonNull
    @Override
    public NeaPaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.row_nea_payment, parent, false);
        return new NeaPaymentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NeaPaymentViewHolder holder, int position) {
        NeaPayment neaPayment = payments.get(position);
        holder.tvDate.setText(neaPayment.getBillDate());
        // The amount is divided by 100 before display. For example, 12550 shows as 125.5 and 12500
        // as 125.0.
        Double billAmt = Double.valueOf(neaPayment.getAmount());
        billAmt = billAmt / 100;
        holder.tvAmount.setText(String.valueOf(billAmt));
        holder.tvDescription.setText(neaPayment.getDescription());
        // Removes every occurrence of this prefix from the status text. replaceAll reads it as a
        // regular expression, but it contains no special characters.
        holder.tvStatus.setText(neaPayment.getStatus().replaceAll("Penalty - ", ""));

        // Even positions are grey and odd ones white. The selection check below runs last, so it
        // overrides the stripe.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.tvAmount.getContext(), R.color.colorGrey));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.tvAmount.getContext(), R.color.colorWhite));
        }
        if (neaPayment.isSelected()) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.tvAmount.getContext(), R.color.colorGreyDark));
        }
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    public void highlightViewsToPosition(int position) {
        for (NeaPayment payment : payments) {
            // indexOf returns the first element equal to this one, so an entry equal to an earlier
            // one takes that earlier index. A negative position deselects every entry, and the
            // last index or beyond selects them all.
            int i = payments.indexOf(payment);
            if (i <= position) {
                payment.setSelected(true);
            } else {
                payment.setSelected(false);
            }
        }
        // Every row is rebound because any number of selection flags may have changed.
        notifyDataSetChanged();
    }

    class NeaPaymentViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvStatus, tvAmount, tvDescription;

        public NeaPaymentViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvDescription = itemView.findViewById(R.id.tvDescription);
        }
    }
}
