/*
 * Shows a form for a customer ID and an amount plus an account chooser, checks that both fields
 * are filled, and asks the base class to authenticate. Once the base class supplies the MPIN to
 * pay, the trimmed field values and the selected account go to payCGNet. A successful answer opens
 * the success screen and closes the hosting activity.
 */
package com.nornerix.microbanking.topupAll.cgnetpayment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.topupAll.BillPaymentFragment;
import com.nornerix.microbanking.topupAll.cgnetpayment.pojo.CGNetPaymentResponse;

/**
 * The CGNet (internet) payment form: the customer ID, the amount and the account; paid with the
 * MPIN, it ends on CGNetSuccessPaymentActivity.
 */
public class CGNetPaymentFragment extends BillPaymentFragment {

    private TextInputLayout tilCustomerId, tilAmount;

    public static CGNetPaymentFragment newInstance(ServiceDetail serviceDetail) {
        return withService(new CGNetPaymentFragment(), serviceDetail);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cgnet_payment, container, false);
        tilCustomerId = view.findViewById(R.id.tilCustomerId);
        tilAmount = view.findViewById(R.id.tilAmount);
        view.findViewById(R.id.btnPay).setOnClickListener(v -> {
            // Both errors are set on every tap before either is tested, so each empty field is
            // marked at once and a filled field has its old error cleared.
            tilCustomerId.setError(TextUtils.isEmpty(tilCustomerId.getEditText().getText()) ? getString(R.string.bill_required) : null);
            tilAmount.setError(TextUtils.isEmpty(tilAmount.getEditText().getText()) ? getString(R.string.home_enter_amount) : null);
            if (tilCustomerId.getError() == null && tilAmount.getError() == null) {
                authenticate();
            }
        });
        showAccounts(view.findViewById(R.id.customerSpinner));
        return view;
    }

    @Override
    protected void pay(String mPin) {
        // The fields are read again at pay time and trimmed, so spaces around the ID or amount are
        // not sent; selectedAccount must already be chosen through showAccounts.
        networkService.payCGNet(token(), tilCustomerId.getEditText().getText().toString().trim(),
                tilAmount.getEditText().getText().toString().trim(), selectedAccount.getAccountNumber(), mPin)
                .enqueue(new Answer<CGNetPaymentResponse>() {
                    @Override
                    protected void onSuccess(CGNetPaymentResponse body) {
                        // The whole response travels as the Serializable extra "paymentResponse";
                        // finishing the activity afterwards keeps Back from returning to the paid
                        // form.
                        startActivity(new Intent(getActivity(), CGNetSuccessPaymentActivity.class).putExtra("paymentResponse", body));
                        requireActivity().finish();
                    }
                });
    }
}
