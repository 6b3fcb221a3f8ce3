package com.nornerix.microbanking.topupAll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nornerix.microbanking.model.AccountDetail;

import java.util.List;

/**
 * The payment service form. So far only its account picker adapter, which the banking and payment
 * screens share.
 */
public class TopUpFragment extends Fragment {

    /**
     * Lists accounts by number, for an account spinner.
     */
    public static class AccountSpinnerAdapter extends BaseAdapter {

        private final Context context;
        private final List<AccountDetail> accountDetails;

        public AccountSpinnerAdapter(Context context, List<AccountDetail> accountDetails) {
            this.context = context;
            this.accountDetails = accountDetails;
        }

        @Override
        public int getCount() {
            return accountDetails.size();
        }

        @Override
        public AccountDetail getItem(int position) {
            return accountDetails.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return row(android.R.layout.simple_spinner_item, position, convertView, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return row(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
        }

        private View row(int layout, int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(layout, parent, false));
            row.setText(accountDetails.get(position).getAccountNumber());
            return row;
        }
    }
}
