/*
 * Shows a dialog where the user picks an amount. The text field starts with the "amount" argument.
 * Three buttons add 500, 1000 or 10000 through validateClick, which caps the total at 25000. Done
 * hands the field's current text to the registered OnChargeSetListener, and Cancel reports the
 * cancellation. The click handlers call the listener directly, so setOnCargeSetListener must be
 * called before the user can press Done or Cancel.
 */
package com.nornerix.microbanking.loadFunda.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.databinding.FragmentLoadFundAmountDialogBinding;

public class LoadFundAmountDialogFragment extends DialogFragment {
    FragmentLoadFundAmountDialogBinding binding;
    OnChargeSetListener listener;

    /**
     * Stores the prefill amount in the arguments under the key "amount", which onCreateView reads
     * back. A null amount leaves the field as the layout defines it.
     */
    public static LoadFundAmountDialogFragment newInstance(String amount) {
        LoadFundAmountDialogFragment fragment = new LoadFundAmountDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("amount", amount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_load_fund_amount_dialog, container, false);
        // Swaps the dialog window's default background for a transparent one, so only what the
        // inflated layout draws is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if(getArguments().getString("amount")!=null){
            binding.etMpin.setText(getArguments().getString("amount"));
        }
        binding.lv500Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateClick(500);
            }
        });
        binding.lv1000Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateClick(1000);
            }
        });
        binding.lv10000Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateClick(10000);
            }
        });
        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the field text exactly as it stands, whether typed or built up by the
                // increment buttons. The dialog is not dismissed here.
                listener.onDoneClick(binding.etMpin.getText().toString());
            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelClick();
            }
        });
        return binding.getRoot();
    }

    /**
     * Adds increment to the current amount only if the sum stays at or below 25000; for example 24500 plus
     * 500 is 25000 and is applied, while plus 1000 leaves the field unchanged.
     */
    private void validateClick(int increment)   {
        if(Integer.parseInt(binding.etMpin.getText().toString())+increment <= 25000){
            binding.etMpin.setText(String.valueOf(Integer.parseInt(binding.etMpin.getText().toString())+increment));
        }
    }

    /**
     * Callbacks through which the host receives the chosen amount text or learns that the user
     * cancelled.
     */
    public interface OnChargeSetListener {
        void onDoneClick(String amount);
        void onCancelClick();
    }

    /**
     * Sets the single listener used by both Done and Cancel. A later call replaces the earlier
     * one.
     */
    public void setOnCargeSetListener(OnChargeSetListener listener) {
        this.listener = listener;
    }
}
