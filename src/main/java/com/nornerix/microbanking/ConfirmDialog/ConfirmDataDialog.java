package com.nornerix.microbanking.ConfirmDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.topupAll.internetPay.paymentDetails.CustomerDetailsAdapter;

import java.util.LinkedHashMap;

/**
 * Shows the payment about to be made (label and value rows, in order) and asks to confirm it:
 * Confirm closes the dialog and tells the listener, Cancel only closes it.
 */
public class ConfirmDataDialog extends DialogFragment {

    /**
     * A LinkedHashMap keeps insertion order, so the rows appear in the order the caller put the
     * entries in.
     */
    private final LinkedHashMap<String, String> data;
    /** The service's icon, relative to the server's address. */
    private final String iconPath;
    private ProceedListener listener;

    public ConfirmDataDialog(LinkedHashMap<String, String> data, String iconPath) {
        this.data = data;
        this.iconPath = iconPath;
    }

    /**
     * This must be called before Confirm can be tapped. The Confirm click calls the listener
     * without a null check.
     */
    public void setOnProceedListener(ProceedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_confirmation, container, false);
        RecyclerView rows = view.findViewById(R.id.rvConfirmDetails);
        rows.setLayoutManager(new LinearLayoutManager(getContext()));
        CustomerDetailsAdapter adapter = new CustomerDetailsAdapter(getContext());
        rows.setAdapter(adapter);
        adapter.updateMap(data);
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        // The dialog is dismissed first, so it is already closed when the listener starts the
        // payment.
        view.findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            dismiss();
            listener.onProceedClicked();
        });
        return view;
    }

    public interface ProceedListener {
        void onProceedClicked();
    }
}
