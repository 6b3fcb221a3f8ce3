/*
 * Shows the activity_mbank_airliance_acitvity layout on creation, with no state, input handling or
 * data of its own.
 */
package com.nornerix.microbanking.airlinesNew;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerix.microbanking.R;

public class MbankAirlianceAcitvity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbank_airliance_acitvity);
    }
}
