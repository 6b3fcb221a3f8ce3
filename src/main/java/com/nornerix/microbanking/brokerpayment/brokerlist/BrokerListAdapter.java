/*
 * Displays brokers by name in a RecyclerView and filters them by a case-insensitive substring of
 * the name. It keeps two lists: brokerList, the full set last given to updateAdapter, and
 * filterData, the rows actually shown and counted. Positions in onBindViewHolder and getItemCount
 * refer to filterData. The lazily created BrokerFilter holds a reference to brokerList itself, and
 * its publishResults copies the matches into filterData and refreshes the view. Row taps go to the
 * OnBrokerListSelected listener.
 */
package com.nornerix.microbanking.brokerpayment.brokerlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.brokerpayment.brokerlist.model.Broker;
import com.nornerix.microbanking.databinding.LayoutCreditCardBankListBinding;

import java.util.ArrayList;
import java.util.List;

public class BrokerListAdapter extends RecyclerView.Adapter<BrokerListAdapter.MyViewHolder> implements Filterable {

    private final Context context;
    /**
     * The full, unfiltered set. It is cleared and refilled in place rather than replaced, which
     * keeps the BrokerFilter's reference to it current.
     */
    List<Broker> brokerList = new ArrayList<>();
    /**
     * The rows currently displayed. updateAdapter makes it equal to brokerList, and the filter
     * narrows it.
     */
    public List<Broker> filterData = new ArrayList<>();
    BrokerFilter brokerFilter;
    OnBrokerListSelected listener;

    public BrokerListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutCreditCardBankListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.binding.tvBankname.setText(filterData.get(position).getName());
        // setBackground only exists from Jelly Bean on, so older API levels use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            holder.binding.rootLayout.setBackgroundDrawable(getDrawable(context, R.drawable.drawable_bank_list_choose));
        } else {
            holder.binding.rootLayout.setBackground(getDrawable(context, R.drawable.drawable_bank_list_choose));
        }
        // The click reads filterData at the position captured during binding, and a listener must
        // have been set through setOnBrokerListSelected before any tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onBrokerListClicked(filterData.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return filterData.size();
    }

    /**
     * Copies detail into both lists, or leaves them empty if detail is null, and redraws
     * everything. Active search text is not reapplied, so every broker shows until the next filter
     * call.
     */
    public void updateAdapter(List<Broker> detail) {
        brokerList.clear();
        filterData.clear();
        if (detail != null) {
            brokerList.addAll(detail);
            filterData.addAll(detail);
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        if (brokerFilter == null) {
            // Built once and cached. Because it holds brokerList by reference rather than a copy,
            // this one filter instance keeps serving every later data set.
            brokerFilter = new BrokerFilter(this, brokerList);
        }
        return brokerFilter;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LayoutCreditCardBankListBinding binding;

        public MyViewHolder(@NonNull LayoutCreditCardBankListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class BrokerFilter extends Filter {
        private List<Broker> data = new ArrayList<>();
        private List<Broker> filterData = new ArrayList<>();
        private BrokerListAdapter adapter;

        public BrokerFilter(BrokerListAdapter adapter, List<Broker> data) {
            this.adapter = adapter;
            this.data = data;
            filterData = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Filter runs this on a worker thread, and the reused result list is cleared first so
            // each call starts empty.
            this.filterData.clear();
            final FilterResults results = new FilterResults();
            if (constraint.length() == 0) {
                this.filterData.addAll(this.data);
            } else {
                // For example, with brokers "Alpha" and "Beta", the query "AL" becomes "al" and
                // matches only "Alpha".
                final String filterPtn = constraint.toString().toLowerCase();
                for (Broker broker : adapter.brokerList) {
                    if (broker.getName().toLowerCase().contains(filterPtn))
                        this.filterData.add(broker);
                }
            }
            results.values = this.filterData;
            results.count = this.filterData.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            adapter.filterData.clear();
            // publishResults runs on the UI thread, where the shown rows are swapped. The cast
            // holds because performFiltering always stores an ArrayList in results.values.
            adapter.filterData.addAll((ArrayList<Broker>) results.values);
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnBrokerListSelected(OnBrokerListSelected listener) {
        this.listener = listener;
    }

    public interface OnBrokerListSelected {
        void onBrokerListClicked(Broker broker);
    }


    public Drawable getDrawable(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        // ContextCompat is used from Lollipop on, and older versions fall back to the theme-less
        // Resources.getDrawable.
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            return ContextCompat.getDrawable(context, id);
        } else {
            return context.getResources().getDrawable(id);
        }
    }
}
