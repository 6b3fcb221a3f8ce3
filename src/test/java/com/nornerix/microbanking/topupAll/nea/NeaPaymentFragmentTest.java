/*
 * Pays NEA electricity bills against a test bank server. An inquiry by SC number, office code and
 * customer ID lists the bills. Tapping the Magh row sets the total to 2230.50, which is then paid
 * and approved. Reopening the service shows a saved payment named after the paid bills. Tapping it
 * refills the customer ID, and a fresh inquiry then returns only one bill.
 */
package com.nornerix.microbanking.topupAll.nea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.response.ResponsesFragment;
import com.nornerix.microbanking.topupAll.TopUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class NeaPaymentFragmentTest {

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
    public void billsUpToTheTappedRowArePaidAndThePaymentIsOfferedNextTime() {
        MainActivity home = TestBank.login();
        TopUpActivity form = TestBank.openService(home, "NEA Electricity");
        ((EditText) form.findViewById(R.id.etScNo)).setText("012.34.567");
        ((EditText) form.findViewById(R.id.etOfficeCode)).setText("273");
        ((EditText) form.findViewById(R.id.etCustomerId)).setText("4455");
        form.findViewById(R.id.btnInquire).performClick();
        TestBank.tapItem(form.findViewById(R.id.rvBills), "Magh bill");
        // The total covers the bills chosen by tapping the Magh row, not just that one bill.
        assertEquals("Total: Rs. 2230.50", ((TextView) form.findViewById(R.id.tvTotal)).getText().toString());
        form.findViewById(R.id.btnPay).performClick();
        TestBank.approvePayment(form);
        TestBank.waitForDialog(form, ResponsesFragment.class);
        // The balance must be exactly the total of 2230.50 lower after the payment.
        assertEquals(new BigDecimal("22769.50"), server.balance(TestBank.MOBILE, "0010100000101"));

        TopUpActivity again = TestBank.openService(home, "NEA Electricity");
        RecyclerView saved = again.findViewById(R.id.rvSavedPayments);
        // The saved entry is labelled with the names of the bills it paid, and tapping it refills
        // the form.
        TestBank.tapItem(saved, "Poush bill, Magh bill");
        assertEquals("4455", ((EditText) again.findViewById(R.id.etCustomerId)).getText().toString());
        again.findViewById(R.id.btnInquire).performClick();
        RecyclerView bills = again.findViewById(R.id.rvBills);
        TestBank.waitFor(() -> bills.getAdapter() != null);
        // Only one bill remains because the bills already paid are no longer returned.
        assertEquals(1, bills.getAdapter().getItemCount());
        assertTrue(TestBank.hasText(saved, "012.34.567"));
    }
}
