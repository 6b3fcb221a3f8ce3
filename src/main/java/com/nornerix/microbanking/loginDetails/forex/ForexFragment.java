/*
 * Fills a RecyclerView with forex rate rows once the view exists. onCreateView inflates the layout
 * and looks up the widgets. onViewCreated then attaches a new adapter and hands it a list of
 * hard-coded rows. Meanwhile a Retrofit request runs in the background, and if it succeeds, a
 * second list built from the response is passed to the same adapter.
 */
package com.nornerix.microbanking.loginDetails.forex;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.mbankdetails.adapter.ForexAdapter;
import com.nornerix.microbanking.mbankdetails.adapter.ForexData;
import com.nornerix.microbanking.model.forex.ForexResponse;
import com.nornerix.microbanking.model.forex.Query;
import com.nornerix.microbanking.model.forex.Rate;
import com.nornerix.microbanking.model.forex.Results;
import com.nornerix.microbanking.service.ForexService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Forex screen that first fills the list with fixed rates and then replaces them with the rates
 * fetched from the forex service when they arrive.
 */
public class ForexFragment extends Fragment {

    private ForexAdapter forexAdapter;


    private MaterialDialog progressDialog;

    TextView textViewCurrency;
    TextView textViewUnits;
    TextView textViewBuyingRate;
    TextView textViewSellingRate;
    RecyclerView recyclerForex;


    public ForexFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_forex, container, false);
        textViewCurrency = (TextView) view.findViewById(R.id.textViewCurrency);
        textViewUnits = (TextView) view.findViewById(R.id.textViewUnits);
        textViewBuyingRate = (TextView) view.findViewById(R.id.textViewBuyingRate);
        textViewSellingRate = (TextView) view.findViewById(R.id.textViewSellingRate);
        recyclerForex = (RecyclerView) view.findViewById(R.id.recyclerForex);
        return view;


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so recyclerForex is already set when initForex uses it.
        initForex();
    }

    private void initForex() {

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        recyclerForex.setLayoutManager(linearLayoutManager);

        forexAdapter=new ForexAdapter();
        recyclerForex.setAdapter(forexAdapter);
        // getForexData returns the fixed rows right away; the network rows reach the adapter later
        // from inside the callback.
        forexAdapter.addForexData(getForexData());
         }


    /**
     * Returns the fixed rate rows at once and starts an async request whose rows replace them in the
     * same adapter later.
     */
    private ArrayList<ForexData> getForexData() {
        ArrayList<ForexData> forexDatas=new ArrayList<>();
        // The four arrays are parallel: index i of currency, unit, buyingRate and sellingRate all
        // describe one row. Each holds 20 entries, and their order must stay in step.
        String[] currency = {"U.S. Dollar","European Euro","UK Pound Sterling","Swiss Franc","Australian Dollar","Canadian Dollar","Singapore Dollar","Japanese Yen","Chinese Yuan","Saudi Arabian Riyal","Qatari Riyal","Thai Baht","UAE Dirham","Malaysian Ringgit","South Korean Won","Swedish Kroner","Danish Kroner","Hong Kong Dollar","Kuwaity Dinar","Bahrain Dinar"};
        // Each rate is quoted for this many units of the currency, for example 10 for the Japanese
        // Yen row at index 7 and 100 for the South Korean Won row at index 14.
        int[] unit = {1,1,1,1,1,1,1,10,1,1,1,1,1,1,100,1,1,1,1,1};
        double[] buyingRate = {106.63,112.19,130.72,105.24,80.57,79.50,75.40,9.33,15.45,28.43,29.28,3.04,29.03,23.94,9.22,11.78,15.09,13.73,348.69,282.87};
        double[] sellingRate = {107.23,112.83,131.46,105.84,81.03,79.95,75.82,9.38,15.54,28.59,29.45,3.06,29.20,24.07,9.27,11.85,15.18,13.81,350.65,284.46};
        ForexService forexService=ForexService.retrofit.create(ForexService.class);
        // enqueue returns at once and Retrofit posts the callback to the Android main thread, so
        // the fixed list below is built and returned before onResponse can run.
        forexService.getForex().enqueue(new Callback<ForexResponse>() {
            @Override
            public void onResponse(Call<ForexResponse> call, Response<ForexResponse> response) {
                if(response.isSuccessful()){
                    // This is a separate list from the one returned below, so the response rows
                    // never change the fixed list already given to the adapter.
                    ArrayList<ForexData> forexDatas=new ArrayList<>();
                    Query query = response.body().getQuery();
                    Results results = query.getResults();
                    // When the response carries no results, the method returns early and the fixed
                    // rows stay on screen.
                    if(results==null){
                        return;
                    }
                    ArrayList<Rate> rates = results.getRates();
                    // Rates are paired with currencies by position, not by name. The response must
                    // list its rates in the same order as the currency array and hold at least 20
                    // of them, or rates.get(i) throws inside the callback.
                    for(int i=0;i<currency.length;i++) {
                        ForexData forexData = new ForexData();
                        forexData.setCurrencyName(currency[i]);
                        forexData.setUnit(unit[i]);
                        // The quote is scaled to the row's unit. For example, a bid of 0.93 on the
                        // yen row, where the unit is 10, is stored as 9.3.
                        forexData.setBuyingRate(Double.valueOf(rates.get(i).getBid())*unit[i]);
                        forexData.setSellingRate(Double.valueOf(rates.get(i).getAsk())*unit[i]);
                        forexDatas.add(forexData);
                    }
                    // These rows replace the fixed rows already in the adapter.
                    forexAdapter.addForexData(forexDatas);

                    // Every returned rate is logged at error level under the tag FOREX, including
                    // any beyond the first 20.
                    for (Rate rate : rates){
                        Log.e("FOREX",rate.getName()+" "+rate.getBid()+" "+rate.getAsk());

                    }
                }
            }

            @Override
            public void onFailure(Call<ForexResponse> call, Throwable t) {
                // On a transport failure, only the stack trace is printed, and the fixed rows
                // remain in the adapter.
                t.printStackTrace();
            }
        });


        // These hard-coded rows are the ones returned to the caller and shown first.
        for(int i=0;i<currency.length;i++){
            ForexData forexData=new ForexData();
            forexData.setCurrencyName(currency[i]);
            forexData.setUnit(unit[i]);
            forexData.setBuyingRate(buyingRate[i]);
            forexData.setSellingRate(sellingRate[i]);
            forexDatas.add(forexData);
        }
        return forexDatas;
    }
}
