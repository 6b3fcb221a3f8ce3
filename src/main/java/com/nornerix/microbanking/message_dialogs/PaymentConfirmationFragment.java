/*
 * The caller's JSON object travels in the fragment arguments as a string. onCreateView parses it
 * into an insertion-ordered map and hands the map to CustomerDetailsAdapter for the rows. It wires
 * Confirm to onProceed and Cancel to onCancel.
 */
package com.nornerix.microbanking.message_dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.topupAll.internetPay.paymentDetails.CustomerDetailsAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows what is about to be paid (label and value rows, given as a JSON object of strings) and
 * asks to confirm or cancel; the listener closes the dialog.
 */
public class PaymentConfirmationFragment extends DialogFragment {

    private static final String DATA = "data";

    private OnPaymentCinfirmationDialogListener listener;

    public static PaymentConfirmationFragment newInstance(String jsonMap) {
        PaymentConfirmationFragment fragment = new PaymentConfirmationFragment();
        Bundle args = new Bundle();
        // Kept as the raw string in the arguments Bundle, which the fragment framework restores
        // when the dialog is recreated.
        args.putString(DATA, jsonMap);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be set before the dialog is shown.
     */
    public void setOnPaymentCinfirmationDialogListener(OnPaymentCinfirmationDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_confirmation, container, false);
        // A LinkedHashMap keeps the order of the JSON keys. For example,
        // {"Amount":"100","Service":"Water"} lists Amount first, then Service.
        Map<String, String> rows = new Gson().fromJson(requireArguments().getString(DATA),
                new TypeToken<LinkedHashMap<String, String>>() {
                }.getType());
        RecyclerView rvConfirmDetails = view.findViewById(R.id.rvConfirmDetails);
        rvConfirmDetails.setLayoutManager(new LinearLayoutManager(getContext()));
        CustomerDetailsAdapter adapter = new CustomerDetailsAdapter(getContext());
        rvConfirmDetails.setAdapter(adapter);
        adapter.updateMap(rows);
        // Both buttons go straight to the listener field, so a tap with no listener set throws
        // NullPointerException.
        view.findViewById(R.id.btnConfirm).setOnClickListener(v -> listener.onProceed());
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> listener.onCancel());
        return view;
    }

    @Override
    public void onStart() {
        // The window is sized in onStart because it exists by then. getDialog is non-null only
        // while the fragment is shown as a dialog.
        super.onStart();
        // As wide as the screen allows, so the rows read on one line.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnPaymentCinfirmationDialogListener {
        void onProceed();

        void onCancel();
    }
}
