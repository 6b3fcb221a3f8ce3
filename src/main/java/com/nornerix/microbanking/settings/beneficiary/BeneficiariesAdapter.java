/*
 * Binds beneficiary rows to a RecyclerView and filters them by a search text. The adapter keeps
 * two lists: beneficiaries holds every entry and is what the filter searches, while filterData
 * holds the rows currently shown and drives both binding and the item count. BeneficiaryFilter
 * computes matches from the full list and writes them into filterData, and an optional listener
 * receives row, edit and delete taps.
 */
package com.nornerix.microbanking.settings.beneficiary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.BeneficiaryDetail;

import java.util.ArrayList;

public class BeneficiariesAdapter extends RecyclerView.Adapter<BeneficiariesAdapter.BeneficiaryViewHolder> implements Filterable {

    private BeneficiaryInteractionListener listener = null;
    private ArrayList<BeneficiaryDetail> beneficiaries = new ArrayList<>();
    private ArrayList<BeneficiaryDetail> filterData = new ArrayList<>();

    /**
     * Whether each row shows its edit and delete buttons; false by default.
     */
    private boolean showEditDelete = false;
    private BeneficiaryFilter beneficiaryFilter;

    /**
     * Both lists start as copies of the given list, so all entries show until a filter runs;
     * without a listener, rows get no tap handlers.
     */
    public BeneficiariesAdapter(ArrayList<BeneficiaryDetail> beneficiaries) {
        this.beneficiaries.clear();
        filterData.clear();
        filterData.addAll(beneficiaries);
        this.beneficiaries.addAll(beneficiaries);
    }

    public BeneficiariesAdapter(ArrayList<BeneficiaryDetail> beneficiaries, BeneficiaryInteractionListener listener) {
        this.beneficiaries.clear();
        filterData.clear();
        filterData.addAll(beneficiaries);
        this.beneficiaries.addAll(beneficiaries);
        this.listener = listener;
    }

    public void setData(ArrayList<BeneficiaryDetail> beneficiaries) {
        // Both lists are refilled in place, so the rows show the new list and a filter already
        // created searches it.
        this.beneficiaries.clear();
        this.beneficiaries.addAll(beneficiaries);
        filterData.clear();
        filterData.addAll(beneficiaries);
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so that the button strip appears or hides at once.
     */
    public void showEditDelete(boolean show) {
        showEditDelete = show;
        notifyDataSetChanged();
    }

    @Override
    public BeneficiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_beneficiary, parent, false);
        return new BeneficiaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BeneficiaryViewHolder holder, int position) {
        // The row is read from filterData, the visible subset, so positions follow the filtered
        // list and not the full one. Each account number must be at least three characters long,
        // or the substring below throws.
        final int adapterPosition = holder.getAdapterPosition();
        final BeneficiaryDetail beneficiaryDetail = filterData.get(adapterPosition);
        holder.tvName.setText(beneficiaryDetail.getName());
        // Account numbers are shown without their first three characters
        String client = beneficiaryDetail.getAccountNumber().substring(3, beneficiaryDetail.getAccountNumber().length());
        holder.tvAccount.setText(client);
        holder.tvBankName.setText(beneficiaryDetail.getBankName());
        holder.tvBankBranch.setText(beneficiaryDetail.getBankBranchName());
        // Taps on the row and on the edit and delete buttons each pass the entry captured at this
        // bind to the listener; a recycled row's handlers are replaced whenever it is rebound.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBeneficiaryClicked(beneficiaryDetail);
                }
            });

            holder.ibEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBeneficiaryEdit(beneficiaryDetail);
                }
            });

            holder.ibDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBeneficiaryDelete(beneficiaryDetail);
                }
            });
        }

        // Set on every bind because holders are recycled and would otherwise keep another row's
        // visibility.
        holder.llInteractionLayer.setVisibility(showEditDelete ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return filterData.size();
    }

    @Override
    public Filter getFilter() {
        // Created lazily on the first search and reused afterwards, so every search runs against
        // the same beneficiaries list object.
        if (beneficiaryFilter == null) {
            beneficiaryFilter = new BeneficiaryFilter(this, beneficiaries);
        }
        return beneficiaryFilter;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    class BeneficiaryViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        LinearLayout llInteractionLayer;
        ImageButton ibEdit;
        ImageButton ibDelete;
        TextView tvAccount;
        TextView tvBankName;
        TextView tvBankBranch;

        public BeneficiaryViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            llInteractionLayer = (LinearLayout) itemView.findViewById(R.id.llInteractionLayer);
            ibEdit = (ImageButton) itemView.findViewById(R.id.ibEdit);
            ibDelete = (ImageButton) itemView.findViewById(R.id.ibDelete);
            tvAccount = (TextView) itemView.findViewById(R.id.tvAccount);
            tvBankName = (TextView) itemView.findViewById(R.id.tvBankName);
            tvBankBranch = (TextView) itemView.findViewById(R.id.tvBankBranch);
        }
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the UI thread, so
     * only publishResults touches the adapter's shown list.
     */
    private static class BeneficiaryFilter extends Filter {
        private BeneficiariesAdapter adapter;
        private ArrayList<BeneficiaryDetail> originalList;
        private ArrayList<BeneficiaryDetail> filterList;

        public BeneficiaryFilter(BeneficiariesAdapter adapter, ArrayList<BeneficiaryDetail> originalList) {
            this.adapter = adapter;
            this.originalList = originalList;
            this.filterList = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Each run fills a new list, handed to publishResults, which copies it into the
            // adapter.
            filterList = new ArrayList<>();
            final FilterResults results = new FilterResults();
            // The constraint must be non-null. Empty text shows every entry again. Otherwise names
            // match case-insensitively, and account numbers are matched as written against the
            // lowercased text. Searching "Ann" keeps the name "Joanne", and "234" keeps account
            // "0012345".
            if (constraint.length() == 0) {
                filterList.addAll(originalList);
            } else {
                final String filterPattern = constraint.toString().toLowerCase();
                for (final BeneficiaryDetail beneficaryDetail : originalList) {
                    if (beneficaryDetail.getName().toLowerCase().contains(filterPattern) || beneficaryDetail.getAccountNumber().contains(filterPattern)) {
                        filterList.add(beneficaryDetail);
                    }
                }
            }
            results.values = filterList;
            // count mirrors the list size; publishResults reads only values.
            results.count = filterList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Copies rather than shares the result list.
            this.adapter.filterData.clear();
            this.adapter.filterData.addAll((ArrayList) results.values);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Implemented by the screen that hosts the list; each method receives the tapped entry.
     */
    public interface BeneficiaryInteractionListener {
        void onBeneficiaryClicked(BeneficiaryDetail beneficaryDetail);

        void onBeneficiaryEdit(BeneficiaryDetail beneficaryDetail);

        void onBeneficiaryDelete(BeneficiaryDetail beneficaryDetail);
    }

}
