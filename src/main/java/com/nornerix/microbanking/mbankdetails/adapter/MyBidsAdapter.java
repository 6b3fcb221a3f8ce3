/*
 * Lists bids, one row per bid showing its date, type, share value, quantity and total amount.
 * addBids appends to the list rather than replacing it and then redraws all rows. The total is not
 * stored; it is computed at bind time as quantity times share value.
 */
package com.nornerix.microbanking.mbankdetails.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.Bid;

import java.util.ArrayList;
import java.util.List;

public class MyBidsAdapter extends RecyclerView.Adapter<MyBidsAdapter.MyBidsViewHolder> {

    private ArrayList<Bid> mDataSet = new ArrayList<>();

    public void addBids(List<Bid> bidList) {
        // There is no clearing, so each call adds to the rows already shown, and loading the same
        // bids again duplicates them.
        mDataSet.addAll(bidList);
        notifyDataSetChanged();
    }

    @Override
    public MyBidsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View bidView = layoutInflater.inflate(R.layout.row_my_bid, parent, false);
        return new MyBidsViewHolder(bidView);
    }

    @Override
    public void onBindViewHolder(MyBidsViewHolder holder, int position) {
        Bid bid = mDataSet.get(position);
        holder.textViewBidOn.setText(bid.getBidOn());
        holder.textViewOpeningType.setText(bid.getBidType());
        // String.valueOf turns the number into text, so setText does not treat it as a string
        // resource id.
        holder.textViewShareValue.setText(String.valueOf(bid.getShareValue()));
        holder.textViewBidQuantity.setText(String.valueOf(bid.getBidQuantity()));
        // The total is quantity times share value; for example, quantity 10 and share value 100
        // show 1000. The product's type, and so its text form, follows the getters' types.
        holder.textTextBidAmount.setText(String.valueOf(bid.getBidQuantity() * bid.getShareValue()));
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    protected class MyBidsViewHolder extends RecyclerView.ViewHolder {

        TextView textViewBidOn;
        TextView textViewOpeningType;
        TextView textViewShareValue;
        TextView textViewBidQuantity;
        TextView textTextBidAmount;

        public MyBidsViewHolder(View itemView) {
            super(itemView);

            textViewBidOn = itemView.findViewById(R.id.textViewBidOn);
            textViewOpeningType = itemView.findViewById(R.id.textViewOpeningType);
            textViewShareValue = itemView.findViewById(R.id.textViewShareValue);
            textViewBidQuantity = itemView.findViewById(R.id.textViewBidQuantity);
            textTextBidAmount = itemView.findViewById(R.id.textTextBidAmount);
        }
    }
}
