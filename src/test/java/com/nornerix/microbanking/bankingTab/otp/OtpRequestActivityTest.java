/*
 * Checks that the OTP request screen opens for a logged-in customer with its title in the toolbar
 * and that pressing the toolbar's up arrow finishes it; a bank server runs around the test.
 */
package com.nornerix.microbanking.bankingTab.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class OtpRequestActivityTest {

    private BankServer server;

    @Before
    public void setUp() {
        server = TestBank.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensAndTheUpArrowClosesIt() {
        TestBank.login();
        OtpRequestActivity screen = Robolectric.buildActivity(OtpRequestActivity.class).setup().get();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertEquals(screen.getString(R.string.banking_otp_request), toolbar.getTitle().toString());
        // The up arrow is the toolbar's navigation button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Every ImageButton child is clicked; if the toolbar had none, nothing is clicked and
            // the isFinishing assertion fails.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // isFinishing turns true once finish() has been called, even before the activity is
        // destroyed.
        assertTrue(screen.isFinishing());
    }
}
