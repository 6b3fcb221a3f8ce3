/*
 * Hosts the favourites list by setting a layout that supplies a back button and a frame, then
 * placing a FavouritesFragment in that frame. The back button and the system back action both
 * close the activity.
 */
package com.nornerix.microbanking.download.favourites;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.nornerix.microbanking.R;

public class FavouritesActivity extends AppCompatActivity {
    ImageButton imageButtonback;
    Toolbar toolbar;
    FrameLayout frameContainer;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);
        imageButtonback = findViewById(R.id.imageButtonback);
        imageButtonback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FavouritesActivity.this.finish();
            }
        });
        frameContainer = findViewById(R.id.frameContainer);
        // commitNow runs the transaction at once, so the fragment is attached before onCreate
        // returns; replace drops any fragment already in the frame.
        getSupportFragmentManager().beginTransaction().replace(frameContainer.getId(), new FavouritesFragment()).commitNow();
    }
}
