/*
 * Shows a list of payment details that arrive as a JSON string argument. newInstance stores the
 * string under the "broker" key, and onCreate parses it with Gson into a map of string keys to
 * string values. onCreateView then inflates the layout, sets up a vertical RecyclerView with a
 * CustomerDetailsAdapter and hands it that map. Android calls onCreate before onCreateView, so the
 * map is already filled when the adapter receives it.
 */
package com.nornerix.microbanking.brokerpayment.paymentdetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.databinding.FragmentBrokerPaymentDetailsBinding;
import com.nornerix.microbanking.topupAll.internetPay.paymentDetails.CustomerDetailsAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BrokerPaymentDetailsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BrokerPaymentDetailsFragment extends Fragment {

    FragmentBrokerPaymentDetailsBinding binding;
    CustomerDetailsAdapter customerDetailsAdapter;
    /**
     * Starts as an empty insertion-ordered map, so the adapter still gets a map when no arguments
     * were set.
     */
    Map<String, String> paymentDetailsMap=new LinkedHashMap<>();
    public BrokerPaymentDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * The string must be a JSON object whose values are strings; for example {"a":"1","b":"2"}
     * becomes a two-entry map a→1, b→2.
     */
    public static BrokerPaymentDetailsFragment newInstance(String broker) {
        BrokerPaymentDetailsFragment fragment = new BrokerPaymentDetailsFragment();
        Bundle args = new Bundle();
        args.putString("broker",broker);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The anonymous TypeToken subclass keeps the generic Map<String,String> type, so Gson
            // builds string entries rather than guessing value types.
            paymentDetailsMap=new Gson().fromJson(getArguments().getString("broker"),new TypeToken<Map<String,String>>(){}.getType());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding= DataBindingUtil.inflate(inflater, R.layout.fragment_broker_payment_details, container, false);
        customerDetailsAdapter=new CustomerDetailsAdapter(getContext());
        binding.rvPaymentDetails.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        // Turning off nested scrolling lets the list move with its enclosing scrolling parent
        // instead of scrolling on its own.
        binding.rvPaymentDetails.setNestedScrollingEnabled(false);
        binding.rvPaymentDetails.setAdapter(customerDetailsAdapter);
        customerDetailsAdapter.updateMap(paymentDetailsMap);
        return binding.getRoot();
    }
}
