/*
 * Shows NEPSE trading rows in a RecyclerView and lets them be narrowed by company name. The
 * adapter holds two lists: mnepseDetails is the source the filter searches, and filterData is what
 * is drawn, so getItemCount and onBindViewHolder both read filterData. The nested ValueFilter
 * works on that same mnepseDetails list object. When it publishes, it replaces the contents of the
 * adapter's filterData and then notifies the RecyclerView.
 */
package com.nornerix.microbanking.loginDetails.forexNnepse.nepse;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.NepseDetail;

import java.util.ArrayList;
import java.util.List;

public class NepseAdapter extends RecyclerView.Adapter<NepseAdapter.ViewHolder>  implements Filterable {
    private ArrayList<NepseDetail> mnepseDetails = new ArrayList<>();

    private Context context;
    private ValueFilter valueFilter;
    private ArrayList<NepseDetail> filterData = new ArrayList<>();


    /**
     * Both lists start as copies of the given rows, so every row shows before any filter runs.
     */
    public NepseAdapter(Context context, ArrayList<NepseDetail> nepseDetails) {
        this.context = context;
        mnepseDetails.clear();
        filterData.clear();
        filterData.addAll(nepseDetails);
        mnepseDetails.addAll(nepseDetails);

    }

    /**
     * Replaces only the source list that the filter searches; the rows drawn come from filterData,
     * so they change only after the next filter run publishes.
     */
    public void addAll(List<NepseDetail> nepseDetails) {
        mnepseDetails.clear();
        mnepseDetails.addAll(nepseDetails);
        notifyDataSetChanged();
    }


    @Override
    public NepseAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_nepse, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NepseAdapter.ViewHolder holder, int position) {
        // Positions index the filtered list, not the full one.
        final NepseDetail nepseDetail = filterData.get(position);
        holder.tradedCompany.setText(nepseDetail.getTradedCompany());
        holder.noOfTransaction.setText(nepseDetail.getNoOftransaction());
        holder.maxPrice.setText(nepseDetail.getMaxPrice());
        holder.minPrice.setText(nepseDetail.getMinPrice());
        holder.closingPrice.setText(nepseDetail.getClosingPrice());
        holder.tradedShares.setText(nepseDetail.getTradedShares());
        holder.amount.setText(nepseDetail.getAmount());
        holder.previousClosing.setText(nepseDetail.getPreviousClosing());
        holder.difference.setText(nepseDetail.getDifference());


    }

    @Override
    public int getItemCount() {

        return filterData.size();

    }

    /**
     * Looks up the nine TextViews once for each inflated row so that binding can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tradedCompany,noOfTransaction,minPrice,maxPrice,closingPrice,tradedShares,amount,previousClosing,difference;

        public ViewHolder(View itemView) {

            super(itemView);
            tradedCompany =  itemView.findViewById(R.id.tradedCompany);
            noOfTransaction =  itemView.findViewById(R.id.noOftransaction);
            maxPrice = (TextView)itemView.findViewById(R.id.maxprice);
            minPrice= (TextView)itemView.findViewById(R.id.minPrice);
            closingPrice = (TextView) itemView.findViewById(R.id.closingprice);
            tradedShares = (TextView)itemView.findViewById(R.id.tradedShares);
            amount = (TextView)itemView.findViewById(R.id.amount);
            previousClosing= (TextView)itemView.findViewById(R.id.previousClosing);
            difference= (TextView)itemView.findViewById(R.id.difference);


        }

    }


    /**
     * The filter is built once and kept; it holds the mnepseDetails list itself, so later addAll
     * calls are seen by later searches.
     */
    @Override
    public Filter getFilter() {
        if (valueFilter == null) {
            valueFilter = new ValueFilter(this, mnepseDetails);
        }
        return valueFilter;
    }

    public class ValueFilter extends Filter {
        private List<NepseDetail> data = new ArrayList<>();
        /**
         * This field shadows the adapter's filterData and only holds the result list of the last
         * run.
         */
        private List<NepseDetail> filterData = new ArrayList<>();
        private NepseAdapter adapter;

        public ValueFilter(NepseAdapter adapter, ArrayList<NepseDetail> nepseDetails) {
            this.adapter = adapter;
            this.data = nepseDetails;
            filterData = new ArrayList<>();
        }

        /**
         * Android runs this on a worker thread. An empty query keeps every row. Otherwise both the
         * query and each company name are lowercased before the substring test, so typing "ban"
         * matches a name containing "BANK".
         */
        @Override
        public FilterResults performFiltering(CharSequence constraint) {

            // Each run fills a new list, so a list still being published is not changed.
            filterData = new ArrayList<>();
            FilterResults filterResults = new FilterResults();
            if (constraint.length() == 0) {
                filterData.addAll(data);
            } else {
                final String filterPattern = constraint.toString().toLowerCase();


                for (final NepseDetail nepseDetail : data) {
                    if (nepseDetail.getTradedCompany().toLowerCase().contains(filterPattern)) {
                        filterData.add(nepseDetail);
                    }

                }
            }


            filterResults.count = filterData.size();
            filterResults.values = filterData;
            return filterResults;
        }

        /**
         * Runs on the UI thread; it copies the results into the adapter's own list rather than
         * swapping the reference, so the adapter keeps the same list object.
         */
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            Log.i("NepseFragment", "publishResults: ");
            ArrayList<NepseDetail> fillterdata = (ArrayList<NepseDetail>) results.values;

            adapter.filterData.clear();
            adapter.filterData.addAll(fillterdata);
            adapter.notifyDataSetChanged();
        }
    }

}
