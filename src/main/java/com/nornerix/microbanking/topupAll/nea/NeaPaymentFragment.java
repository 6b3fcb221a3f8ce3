/*
 * Drives the electricity bill flow in two network steps that share this fragment's state. Inquire
 * checks the three customer fields, remembers their trimmed values and loads the outstanding
 * bills; tapping a bill row updates the selection and the total line. Pay needs a non-zero total.
 * Once the base class supplies the MPIN, it sends that total for the remembered customer, saves an
 * entry for a new SC number and customer ID pair, and shows the answer in a dialog. Tapping a
 * saved entry from the local database prefills the fields.
 */
package com.nornerix.microbanking.topupAll.nea;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.mbankdetails.adapter.NeaPaymentAdapter;
import com.nornerix.microbanking.model.NeaPayment;
import com.nornerix.microbanking.model.NeaPaymentModelDao;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.response.ResponsesFragment;
import com.nornerix.microbanking.response.pojo.CommonResponseDetails;
import com.nornerix.microbanking.topupAll.BillPaymentFragment;
import com.nornerix.microbanking.topupAll.nea.adapter.NeaSavedPaymentAdapter;
import com.nornerix.microbanking.topupAll.nea.model.NeaBillResponse;
import com.nornerix.microbanking.topupAll.nea.model.NeaPaymentModel;
import com.nornerix.microbanking.topupAll.pojo.TopUpResponse;
import com.nornerix.microbanking.utilities.Utility;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The NEA (electricity) bill form: the payments saved before (a tap fills the customer in), the
 * customer's SC number, office code and ID, their outstanding bills (a tap selects that bill and
 * the older ones), the account; the selected bills are paid with the MPIN, the payment is saved
 * and the result shown.
 */
public class NeaPaymentFragment extends BillPaymentFragment {

    private EditText etScNo, etOfficeCode, etCustomerId;
    private TextView tvTotal;
    private RecyclerView rvBills;
    /**
     * Starts empty, so the total is zero and paying is refused until an inquiry has loaded bills.
     */
    private ArrayList<NeaPayment> bills = new ArrayList<>();
    /**
     * Set when inquire sends its request. Pay uses these values, not the fields' current text, so
     * edits made after an inquiry are not paid until the customer inquires again.
     */
    private String scNo, officeCode, customerId;

    public static NeaPaymentFragment newInstance(ServiceDetail serviceDetail) {
        return withService(new NeaPaymentFragment(), serviceDetail);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nea_payment, container, false);
        etScNo = view.findViewById(R.id.etScNo);
        etOfficeCode = view.findViewById(R.id.etOfficeCode);
        etCustomerId = view.findViewById(R.id.etCustomerId);
        tvTotal = view.findViewById(R.id.tvTotal);
        rvBills = view.findViewById(R.id.rvBills);
        rvBills.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBills.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View row) {
                // The position is read at click time, so a recycled row selects the bill it shows
                // now.
                row.setOnClickListener(v -> selectTo(rvBills.getChildAdapterPosition(row)));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View row) {
            }
        });

        RecyclerView rvSaved = view.findViewById(R.id.rvSavedPayments);
        rvSaved.setLayoutManager(new LinearLayoutManager(getContext()));
        NeaSavedPaymentAdapter saved = new NeaSavedPaymentAdapter(getContext());
        // A saved entry only fills the fields; the bills still have to be fetched with Inquire.
        saved.setOnNeaPaymentClickListener(payment -> {
            etScNo.setText(payment.getScno());
            etOfficeCode.setText(payment.getOfficeCode());
            etCustomerId.setText(payment.getCustomerID());
        });
        rvSaved.setAdapter(saved);
        saved.setAllTransaction(daoSession.getNeaPaymentModelDao().queryBuilder()
                .where(NeaPaymentModelDao.Properties.ServiceIdentifier.eq(serviceDetail.getUniqueIdentifier())).list());

        view.findViewById(R.id.btnInquire).setOnClickListener(v -> inquire(view));
        view.findViewById(R.id.btnPay).setOnClickListener(v -> {
            // signum is zero when nothing is selected or nothing has been fetched, so no MPIN is
            // asked for an empty payment.
            if (total().signum() == 0) {
                Utility.showInfoDialog(getContext(), "Error", getString(R.string.nea_select_bills));
            } else {
                authenticate();
            }
        });
        showAccounts(view.findViewById(R.id.customerSpinner));
        return view;
    }

    private void inquire(View view) {
        // The fields are checked in this order and the loop stops at the first empty one. With the
        // SC number filled and the office code empty, the SC number's error is cleared and the
        // office code gets the error. The customer ID is not checked and keeps any earlier error.
        int[] fields = {R.id.tilScNo, R.id.tilOfficeCode, R.id.tilCustomerId};
        for (int field : fields) {
            TextInputLayout til = view.findViewById(field);
            til.setError(TextUtils.isEmpty(til.getEditText().getText()) ? getString(R.string.bill_required) : null);
            if (til.getError() != null) {
                return;
            }
        }
        scNo = etScNo.getText().toString().trim();
        officeCode = etOfficeCode.getText().toString().trim();
        customerId = etCustomerId.getText().toString().trim();
        networkService.getNeaBills(token(), scNo, officeCode, customerId).enqueue(new Answer<NeaBillResponse>() {
            @Override
            protected void onSuccess(NeaBillResponse body) {
                bills = body.getDetails();
                rvBills.setAdapter(new NeaPaymentAdapter(bills));
                // Rewrites the total line for the new list; the previous selection went away with
                // the old bills.
                selectTo(-1);
            }
        });
    }

    private void selectTo(int position) {
        ((NeaPaymentAdapter) rvBills.getAdapter()).highlightViewsToPosition(position);
        tvTotal.setText(getString(R.string.nea_total, total().toPlainString()));
    }

    /** The selected bills' total in rupees (their amounts are in paisa). */
    private BigDecimal total() {
        BigDecimal total = BigDecimal.ZERO;
        for (NeaPayment bill : bills) {
            // Take two selected bills of 12050 and 3000 paisa: movePointLeft(2) gives 120.50 and
            // 30.00, so the total is 150.50. Unselected bills add nothing, and an empty list gives
            // zero.
            total = bill.isSelected() ? total.add(new BigDecimal(bill.getAmount()).movePointLeft(2)) : total;
        }
        return total;
    }

    @Override
    protected void pay(String mPin) {
        final String amount = total().toPlainString();
        StringBuilder paid = new StringBuilder();
        for (NeaPayment bill : bills) {
            // Joins the selected bills' descriptions with ", " and no leading separator. Selected
            // bills described as A and B give "A, B", which becomes the saved remarks.
            paid.append(bill.isSelected() ? (paid.length() > 0 ? ", " : "") + bill.getDescription() : "");
        }
        networkService.payNeaBills(token(), scNo, officeCode, customerId, amount, selectedAccount.getAccountNumber(), mPin)
                .enqueue(new Answer<TopUpResponse>() {
                    @Override
                    protected void onSuccess(TopUpResponse body) {
                        NeaPaymentModelDao dao = daoSession.getNeaPaymentModelDao();
                        // The duplicate check matches only the SC number and customer ID. After
                        // the first payment for a customer, no new row is added, and the saved
                        // amount and remarks stay those of that first payment.
                        if (dao.queryBuilder().where(NeaPaymentModelDao.Properties.Scno.eq(scNo),
                                NeaPaymentModelDao.Properties.CustomerID.eq(customerId)).count() == 0) {
                            dao.insert(new NeaPaymentModel(serviceDetail.getUniqueIdentifier(), scNo, officeCode, customerId, amount, paid.toString()));
                        }
                        CommonResponseDetails details = new CommonResponseDetails();
                        details.setMessage(body.getMessage());
                        details.setStatus(body.getStatus());
                        details.setmAmount(amount);
                        details.setServiceTo(scNo);
                        details.setTransactionIdentifier(body.getTransactionIdentifier());
                        details.setServiceName(serviceDetail.getService());
                        ResponsesFragment.getInstance(details).show(getParentFragmentManager(), "RESPONSE");
                    }
                });
    }
}
