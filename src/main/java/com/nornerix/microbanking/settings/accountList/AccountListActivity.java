/*
 * Hosts the account list screen: it inflates a layout with a back button and an empty container,
 * then places a new AccountListFragment in that container, which does all the loading and display.
 */
package com.nornerix.microbanking.settings.accountList;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;

public class AccountListActivity extends BaseActivity {

    FrameLayout frameContainer;
    ImageButton imageButtonback;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        frameContainer = (FrameLayout) findViewById(R.id.frameContainer);
        imageButtonback = (ImageButton) findViewById(R.id.imageButtonback);

        imageButtonback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // commitNow runs the replacement at once, so the fragment is attached before onCreate
        // returns; when onCreate runs again after recreation, the fragment is replaced by a fresh
        // one.
        getSupportFragmentManager().beginTransaction()
                .replace(frameContainer.getId(), new AccountListFragment())
                .commitNow();
    }

}
