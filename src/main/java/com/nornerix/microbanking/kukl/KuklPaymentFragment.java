/*
 * Runs a water bill payment in two steps. The Inquire button looks up the typed customer code and
 * keeps the answer in inquiry. The Pay button checks that an inquiry exists and that an amount is
 * typed, then calls the inherited authenticate. Once the MPIN reaches pay, that method sends the
 * inquired customer code, the amount, the remarks and the selected account. On success it hands
 * the inquiry and the answer to the detail screen and closes this one.
 */
package com.nornerix.microbanking.kukl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.kukl.pojo.KuklBillInquiryResponse;
import com.nornerix.microbanking.kukl.pojo.KuklPaymentResponse;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.topupAll.BillPaymentFragment;

/**
 * The KUKL (water) bill form: the customer code, the customer the inquiry finds, the amount, the
 * remarks and the account; paid with the MPIN, it ends on KuklPaymentDetailActivity.
 */
public class KuklPaymentFragment extends BillPaymentFragment {

    /**
     * Holds the last successful inquiry. It is null until one succeeds and is reset at each new
     * inquiry, so Pay is refused while it is null.
     */
    private KuklBillInquiryResponse inquiry;

    public static KuklPaymentFragment newInstance(ServiceDetail serviceDetail) {
        return withService(new KuklPaymentFragment(), serviceDetail);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kukl_payment, container, false);
        TextInputLayout tilCustomerCode = view.findViewById(R.id.tilCustomerCode);
        TextInputLayout tilAmount = view.findViewById(R.id.tilAmount);
        TextView tvCustomerDetails = view.findViewById(R.id.tvCustomerDetails);
        view.findViewById(R.id.btnInquire).setOnClickListener(v -> {
            // Cleared before the request is sent, so a failed or still pending lookup cannot leave
            // an earlier customer shown or payable.
            inquiry = null;
            tvCustomerDetails.setText(null);
            String code = tilCustomerCode.getEditText().getText().toString().trim();
            // A blank code shows the required error and sends nothing; a filled code clears the
            // error.
            tilCustomerCode.setError(code.isEmpty() ? getString(R.string.bill_required) : null);
            if (!code.isEmpty()) {
                networkService.getKuklBill(token(), code).enqueue(new Answer<KuklBillInquiryResponse>() {
                    @Override
                    protected void onSuccess(KuklBillInquiryResponse body) {
                        inquiry = body;
                        tvCustomerDetails.setText(getString(R.string.kukl_customer_details, body.getDetail().getCustomerName(),
                                body.getDetail().getCustomerNo(), body.getDetail().getAreaNumber()));
                    }
                });
            }
        });
        view.findViewById(R.id.btnPay).setOnClickListener(v -> {
            // The amount error is set or cleared before the inquiry check, so with no inquiry both
            // errors can show at once.
            tilAmount.setError(TextUtils.isEmpty(tilAmount.getEditText().getText()) ? getString(R.string.home_enter_amount) : null);
            if (inquiry == null) {
                tilCustomerCode.setError(getString(R.string.bill_required));
            } else if (tilAmount.getError() == null) {
                authenticate();
            }
        });
        showAccounts(view.findViewById(R.id.customerSpinner));
        return view;
    }

    @Override
    protected void pay(String mPin) {
        String amount = ((EditText) requireView().findViewById(R.id.etAmount)).getText().toString().trim();
        String remarks = ((EditText) requireView().findViewById(R.id.etRemarks)).getText().toString().trim();
        // The customer code comes from the inquiry, not from the text field, so editing the field
        // after inquiring does not change who is paid.
        networkService.payKuklBill(token(), inquiry.getDetail().getCustomerCode(), amount, remarks, selectedAccount.getAccountNumber(), mPin)
                .enqueue(new Answer<KuklPaymentResponse>() {
                    @Override
                    protected void onSuccess(KuklPaymentResponse body) {
                        // Both objects can travel as extras because they are Serializable, and
                        // these keys are the ones the detail screen has to read. Finishing the
                        // activity keeps Back from returning to the filled form.
                        startActivity(new Intent(getActivity(), KuklPaymentDetailActivity.class).putExtra("kuklDetails", inquiry)
                                .putExtra("kuklPayment", body).putExtra("amount", amount).putExtra("remark", remarks));
                        requireActivity().finish();
                    }
                });
    }
}
