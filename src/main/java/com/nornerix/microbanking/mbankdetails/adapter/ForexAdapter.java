/*
 * Lists foreign exchange rows, each showing a currency name, a unit count and buying and selling
 * rates. addForexData clears the adapter's own list and copies the given entries into it, so later
 * changes to the caller's list do not alter the display, and then redraws every row. Rates are
 * shown with at most four decimal places.
 */
package com.nornerix.microbanking.mbankdetails.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ForexAdapter extends RecyclerView.Adapter<ForexAdapter.ForexViewHolder> {

    private ArrayList<ForexData> mDataArray = new ArrayList<>();

    public void addForexData(ArrayList<ForexData> forexDataArrayList) {
        // The list is emptied before the copy. A null argument therefore throws at addAll after
        // the old rows are already gone.
        mDataArray.clear();
        mDataArray.addAll(forexDataArrayList);
        notifyDataSetChanged();
    }

    @Override
    public ForexViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View inflatedView = layoutInflater.inflate(R.layout.row_forex, parent, false);
        return new ForexViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(ForexViewHolder holder, int position) {
        ForexData forexData = mDataArray.get(position);
        holder.textViewCurrency.setText(forexData.getCurrencyName());
        // Concatenating with an empty string turns the value into text before it reaches setText.
        holder.textViewUnits.setText("" + forexData.getUnit());
        // The pattern keeps at most four decimals (HALF_EVEN by default), drops trailing zeros and
        // has no minimum integer digit. For example, 1.234567 shows as 1.2346, 132.50 as 132.5,
        // and 0.5 as .5.
        holder.textViewBuyingRate.setText("" + new DecimalFormat("#.####").format(forexData.getBuyingRate()));
        holder.textViewSellingRate.setText("" + new DecimalFormat("#.####").format(forexData.getSellingRate()));
    }

    @Override
    public int getItemCount() {
        return mDataArray.size();
    }

    protected class ForexViewHolder extends RecyclerView.ViewHolder {

        TextView textViewCurrency;
        TextView textViewUnits;
        TextView textViewBuyingRate;
        TextView textViewSellingRate;

        public ForexViewHolder(View itemView) {
            super(itemView);

            textViewCurrency = itemView.findViewById(R.id.textViewCurrency);
            textViewUnits = itemView.findViewById(R.id.textViewUnits);
            textViewBuyingRate = itemView.findViewById(R.id.textViewBuyingRate);
            textViewSellingRate = itemView.findViewById(R.id.textViewSellingRate);
        }
    }
}
