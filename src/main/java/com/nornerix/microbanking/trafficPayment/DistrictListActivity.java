/*
 * Screen that lists the districts handed in by the caller and returns the one the user taps. The
 * list arrives as a serializable extra under "districtItems" and is shown through
 * TrafficDistrictListAdapter. A tap sets RESULT_OK with the chosen district as Gson JSON under
 * "districtItem" and finishes; the back button finishes without setting any result.
 */
package com.nornerix.microbanking.trafficPayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.nornerix.microbanking.databinding.ActivityDistrictListBinding;
import com.nornerix.microbanking.trafficPayment.adapter.TrafficDistrictListAdapter;
import com.nornerix.microbanking.trafficPayment.pojo.districtModel.TrafficDistrictDetails;

import java.util.List;

public class DistrictListActivity extends AppCompatActivity {
      ActivityDistrictListBinding binding;
      List<TrafficDistrictDetails> trafficDistrictDetails;
      TrafficDistrictListAdapter districtListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDistrictListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        if (getIntent()!=null){
            // The caller must supply this extra, because the adapter calls size() on the list it
            // receives.
            trafficDistrictDetails = (List<TrafficDistrictDetails>) getIntent().getSerializableExtra("districtItems");
        }

        districtListAdapter = new TrafficDistrictListAdapter(trafficDistrictDetails);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.trafficDistrictRV.setLayoutManager(layoutManager);
        binding.trafficDistrictRV.setAdapter(districtListAdapter);

        districtListAdapter.setTrafficDistrictListener(new TrafficDistrictListAdapter.TrafficDistrictListCallBack() {
            @Override
            public void onTrafficDistrictListCallBack(TrafficDistrictDetails trafficDistrictDetails) {
                // The district is sent back as a JSON string rather than a serializable object, so
                // the caller has to parse it with Gson into TrafficDistrictDetails.
                setResult(RESULT_OK, new Intent().putExtra("districtItem", new Gson().toJson(trafficDistrictDetails)));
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
