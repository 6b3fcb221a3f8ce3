/*
 * Screen that lists the provinces handed in by the caller and returns the one the user taps. The
 * list arrives as a serializable extra under "provinceItems" and is shown through
 * TrafficProvinceAdapter. A tap sets RESULT_OK with the chosen province as Gson JSON under
 * "provinceItem" and finishes; the back button finishes without a result.
 */
package com.nornerix.microbanking.trafficPayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.nornerix.microbanking.databinding.ActivityTrafficProvinceListBinding;
import com.nornerix.microbanking.trafficPayment.adapter.TrafficProvinceAdapter;
import com.nornerix.microbanking.trafficPayment.pojo.provinceModel.TrafficProvinceListDetails;

import java.util.List;

public class TrafficProvinceListActivity extends AppCompatActivity {

    ActivityTrafficProvinceListBinding binding;
    List<TrafficProvinceListDetails> trafficProvinceListDetails;
    TrafficProvinceAdapter trafficProvinceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTrafficProvinceListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getIntent() != null) {
            // The caller must supply this extra, because the adapter calls size() on the list it
            // receives.
            trafficProvinceListDetails = (List<TrafficProvinceListDetails>) getIntent().getSerializableExtra("provinceItems");
        }

        trafficProvinceAdapter = new TrafficProvinceAdapter(trafficProvinceListDetails);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.trafficProvinceRV.setLayoutManager(layoutManager);
        binding.trafficProvinceRV.setAdapter(trafficProvinceAdapter);

        trafficProvinceAdapter.setOnProvinceListener(new TrafficProvinceAdapter.TrafficProvinceCallBack() {
            @Override
            public void getTrafficProvinceCallback(TrafficProvinceListDetails trafficProvinceListDetails) {
                // The province is sent back as a JSON string rather than a serializable object, so
                // the caller has to parse it with Gson into TrafficProvinceListDetails.
                setResult(RESULT_OK, new Intent().putExtra("provinceItem", new Gson().toJson(trafficProvinceListDetails)));
                finish();
            }
        });

        binding.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without calling setResult, so the caller gets Android's default
                // RESULT_CANCELED.
                finish();
            }
        });

    }
}
