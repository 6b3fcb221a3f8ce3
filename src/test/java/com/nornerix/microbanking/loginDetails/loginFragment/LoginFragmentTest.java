package com.nornerix.microbanking.loginDetails.loginFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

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
    public void registeredDeviceLogsInToTheHome() {
        MainActivity home = TestBank.login();
        TextView welcome = home.findViewById(R.id.tvWelcome);
        TestBank.waitFor(() -> welcome.getText().length() > 0);
        assertEquals("Welcome, Sita Sharma", welcome.getText().toString());
    }
}
