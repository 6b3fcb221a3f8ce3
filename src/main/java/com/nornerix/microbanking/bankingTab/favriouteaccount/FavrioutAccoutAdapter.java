/*
 * Shows favourite accounts in a RecyclerView; each row shows the holder name, the account number
 * and the bank name. A tap on a row is forwarded to the registered listener. updateData swaps the
 * list contents and redraws every row.
 */
package com.nornerix.microbanking.bankingTab.favriouteaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.bankingTab.favriouteaccount.model.FavrioteAccountModel;
import com.nornerix.microbanking.databinding.ItemRowFavriouteAccountBinding;

import java.util.ArrayList;

public class FavrioutAccoutAdapter extends RecyclerView.Adapter<FavrioutAccoutAdapter.MyViewHolder> {
    /**
     * The adapter owns this list; it is cleared and refilled, never reassigned, so callers' lists
     * are copied in rather than shared.
     */
    ArrayList<FavrioteAccountModel> favrioteAccountModels = new ArrayList<>();
    OnFavrioutAccountClick listener;
    Context context;

    public FavrioutAccoutAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public FavrioutAccoutAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(ItemRowFavriouteAccountBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FavrioutAccoutAdapter.MyViewHolder holder, final int position) {
        holder.binding.tvAccountHolderName.setText(favrioteAccountModels.get(position).getAcccountHolderName());
        holder.binding.tvAccountNumber.setText(favrioteAccountModels.get(position).getAccountNumber());
        // The view named tvBalance shows the bank name, not a balance.
        holder.binding.tvBalance.setText(favrioteAccountModels.get(position).getBankName());

        // The click handler keeps the position from bind time; any exception from the listener,
        // including the NullPointerException when none is set, is caught and printed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    listener.onClick(favrioteAccountModels.get(position));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return favrioteAccountModels.size();
    }

    public void updateData(ArrayList<FavrioteAccountModel> favrioteAccountModels) {
        // A null argument keeps the current rows, but the adapter is still told to redraw.
        if(favrioteAccountModels != null) {
            this.favrioteAccountModels.clear();
            this.favrioteAccountModels.addAll(favrioteAccountModels);
        }

        notifyDataSetChanged();
    }

    public void setOnFavrioutAccountClick(OnFavrioutAccountClick listener) {
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemRowFavriouteAccountBinding binding;

        public MyViewHolder(@NonNull ItemRowFavriouteAccountBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }
    }


    public interface OnFavrioutAccountClick {
        void onClick(FavrioteAccountModel model);
    }
}
