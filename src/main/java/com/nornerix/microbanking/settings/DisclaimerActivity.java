/*
 * Shows the privacy disclaimer on its own screen by placing a DisclaimerFragment in its frame; the
 * on-screen back button does the same as the system back action.
 */
package com.nornerix.microbanking.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;

public class DisclaimerActivity extends BaseActivity {

    FrameLayout frameContainer;
    ImageButton imageButtonback;
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        frameContainer = findViewById(R.id.frameContainer);
        imageButtonback = findViewById(R.id.imageButtonback);
        imageButtonback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // commitNow applies the transaction before onCreate returns instead of queueing it for
        // later.
        getSupportFragmentManager().beginTransaction().replace(frameContainer.getId(),new DisclaimerFragment()).commitNow();
    }
}
