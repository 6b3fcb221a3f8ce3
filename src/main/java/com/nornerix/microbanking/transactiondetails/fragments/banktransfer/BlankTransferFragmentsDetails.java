/*
 * Shows one payment's details in a data-bound layout. newInstance stores the details as a JSON
 * string under the "data" argument, onCreate parses that string into a PaymentDetailsModel with
 * Gson, and onCreateView hands the model to the generated binding. The framework calls onCreate
 * before onCreateView, so the binding receives the parsed model. If no arguments were set, the
 * model field stays null and the binding is given null.
 */
package com.nornerix.microbanking.transactiondetails.fragments.banktransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.connectIps.pojo.PaymentDetailsModel;
import com.nornerix.microbanking.databinding.FragmentBlankTransferFragmentsDetailsBinding;

public class BlankTransferFragmentsDetails extends Fragment {


    FragmentBlankTransferFragmentsDetailsBinding binding;
    PaymentDetailsModel paymentDetailsModel;

    /**
     * Expects the details already serialized as JSON that Gson can read back as a
     * PaymentDetailsModel.
     */
    public static BlankTransferFragmentsDetails newInstance(String paymentDetailsModel) {
        BlankTransferFragmentsDetails fragment = new BlankTransferFragmentsDetails();
        Bundle args = new Bundle();
        args.putString("data",paymentDetailsModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String paymentDetailsJson = getArguments().getString("data");
            paymentDetailsModel=new Gson().fromJson(paymentDetailsJson,PaymentDetailsModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding= DataBindingUtil.inflate(inflater, R.layout.fragment_blank_transfer_fragments_details, container, false);
        binding.setPaymentdetailModel(paymentDetailsModel);

        return binding.getRoot();
    }
}
