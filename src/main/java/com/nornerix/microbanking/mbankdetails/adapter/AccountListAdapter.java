/*
 * Shows account details as rows with account number, account mode, bank and branch. The list
 * starts empty, and addAccountListData swaps it out as a whole and then redraws every row. Binding
 * turns each null field into empty text, so a recycled row never keeps text from an earlier
 * account.
 */
package com.nornerix.microbanking.mbankdetails.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.AccountDetail;

import java.util.ArrayList;

public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.AccountsViewHolder> {
    private ArrayList<AccountDetail> mDataArray = new ArrayList<>();

    /**
     * Replaces the data rather than appending to it: the passed list itself becomes the backing
     * list. A null argument keeps the current list but still triggers a full refresh.
     */
    public void addAccountListData(ArrayList<AccountDetail> data) {
        if (data != null) {
            mDataArray = data;
        }
        notifyDataSetChanged();
    }


    @Override
    public AccountsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View inflatedView = layoutInflater.inflate(R.layout.row_account, parent, false);
        return new AccountsViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(AccountsViewHolder holder, int position) {
        AccountDetail accountData = mDataArray.get(position);
        // Every field is written even when its value is missing, so a reused holder is always
        // overwritten.
        holder.textViewAccountNO.setText(accountData.getAccountNumber() != null ? accountData.getAccountNumber() : "");

        // Both the mode object and its value are checked, because either one may be null.
        holder.textViewAccountType.setText(accountData.getAccountMode() != null && accountData.getAccountMode().getValue() != null ? accountData.getAccountMode().getValue() : "");
        holder.textViewBankName.setText(accountData.getBank() != null ? accountData.getBank() : "");
        holder.textViewBankBranch.setText(accountData.getBranch() != null ? accountData.getBranch() : "");
    }

    @Override
    public int getItemCount() {
        return mDataArray.size();
    }

    protected class AccountsViewHolder extends RecyclerView.ViewHolder {

        TextView textViewBankName;
        TextView textViewAccountNO;
        TextView textViewBankBranch;
        TextView textViewAccountType;

        public AccountsViewHolder(View itemView) {
            super(itemView);

            textViewBankName = itemView.findViewById(R.id.textViewBankName);
            textViewAccountNO = itemView.findViewById(R.id.textViewAccountNO);
            textViewBankBranch = itemView.findViewById(R.id.textViewBankBranch);
            textViewAccountType = itemView.findViewById(R.id.textViewAccountType);
        }
    }

}
