/*
 * Tests traffic fine payment from the top-up form against a test bank server. setUp opens the
 * Traffic Fine form and waits for its first server calls. The pick helper taps a picker, builds
 * the list screen the form started, taps a row and returns the choice to the form. The tests cover
 * lookup and payment of a chit, an empty chit number, an expired session, lost connectivity at
 * both lookup and payment, and totals with paisa. The starting balance is 25000.
 */
package com.nornerix.microbanking.trafficPayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.nornerix.microbanking.ConfirmDialog.ConfirmDataDialog;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.remittance.send_money.successactivity.RemittanceResponseActivity;
import com.nornerix.microbanking.topupAll.TopUpActivity;
import com.nornerix.microbanking.trafficPayment.pojo.ChitHashResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class TrafficPaymentFragmentTest {

    private BankServer server;
    private TopUpActivity form;

    @Before
    public void setUp() {
        server = TestBank.start();
        form = TestBank.openService(TestBank.login(), "Traffic Fine");
        TestBank.waitForServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void chitIsFoundAndPaidFromTheChosenAccount() {
        pick(R.id.provinceListItems, TrafficProvinceListActivity.class, R.id.trafficProvinceRV, "Bagmati");
        TestBank.waitForServer();
        pick(R.id.districtNoLayout, DistrictListActivity.class, R.id.trafficDistrictRV, "Kathmandu");
        // After the district is picked, the fiscal-year spinner shows 2081/82.
        assertEquals("2081/82", ((Spinner) form.findViewById(R.id.spinnerPhysicalYear)).getSelectedItem());
        ((EditText) form.findViewById(R.id.etChitNumber)).setText("KTM-7781");
        form.findViewById(R.id.asProceedBtn).performClick();
        // The lookup fills amount 1000 and charge 10. The test waits on the amount, since it
        // arrives asynchronously.
        TestBank.waitFor(() -> "1000".contentEquals(((TextView) form.findViewById(R.id.tvAmount)).getText()));
        assertEquals("10", ((TextView) form.findViewById(R.id.tvCharge)).getText().toString());
        assertEquals("Ramesh Thapa", ((TextView) form.findViewById(R.id.tvCustomerName)).getText().toString());

        ((Spinner) form.findViewById(R.id.spinner_Account)).setSelection(1);
        TestBank.waitFor(() -> true);
        form.findViewById(R.id.asProceedBtn).performClick();
        DialogFragment confirm = TestBank.waitForDialog(form, ConfirmDataDialog.class);
        // The confirm dialog shows the total of 1000 + 10 = 1010.
        assertTrue(TestBank.hasText(confirm.getView(), "1010"));
        confirm.getView().findViewById(R.id.btnConfirm).performClick();
        TestBank.approvePayment(form);
        TestBank.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        RemittanceResponseActivity receipt = TestBank.next(form, RemittanceResponseActivity.class);
        assertTrue(TestBank.hasText(receipt.getWindow().getDecorView(), "KTM-7781"));
        // 25000 − 1010 = 23990, so the charge is debited along with the fine.
        assertEquals(new BigDecimal("23990.0"), server.balance(TestBank.MOBILE, "0010100000101"));
    }

    @Test
    public void emptyChitNumberIsRefusedAndAnExpiredSessionOpensTheLockScreen() {
        form.findViewById(R.id.asProceedBtn).performClick();
        // The error is set on the TextInputLayout that wraps the chit field, not on the EditText.
        assertEquals("Please enter chit number", ((TextInputLayout) form.findViewById(R.id.chitNumbertET)).getError());

        server.expireTokens();
        ((EditText) form.findViewById(R.id.etChitNumber)).setText("PKR-1204");
        form.findViewById(R.id.asProceedBtn).performClick();
        TestBank.assertLocked(form);
    }

    @Test
    public void offlineLookupAndPaymentSayThereIsNoConnection() {
        ConnectivityManager network = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that it can be restored once the offline check is
        // done.
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the device look offline to the app.
        shadowOf(network).setActiveNetworkInfo(null);
        ((EditText) form.findViewById(R.id.etChitNumber)).setText("PKR-1204");
        form.findViewById(R.id.asProceedBtn).performClick();
        assertNoConnection();

        shadowOf(network).setActiveNetworkInfo(online);
        pick(R.id.provinceListItems, TrafficProvinceListActivity.class, R.id.trafficProvinceRV, "Gandaki");
        form.findViewById(R.id.asProceedBtn).performClick();
        TestBank.waitFor(() -> "500".contentEquals(((TextView) form.findViewById(R.id.tvAmount)).getText()));
        ((Spinner) form.findViewById(R.id.spinner_Account)).setSelection(1);
        TestBank.waitFor(() -> true);
        form.findViewById(R.id.asProceedBtn).performClick();
        TestBank.waitForDialog(form, ConfirmDataDialog.class).getView().findViewById(R.id.btnConfirm).performClick();
        // Connectivity is dropped only after the confirm dialog, so the failure comes at the
        // payment step.
        shadowOf(network).setActiveNetworkInfo(null);
        TestBank.approvePayment(form);
        assertNoConnection();
        // The balance is still 25000, so the payment made offline debited nothing.
        assertEquals(new BigDecimal("25000.0"), server.balance(TestBank.MOBILE, "0010100000101"));
    }

    /** The dialog showing says there is no connection, and no screen (the lock screen) opened. */
    private void assertNoConnection() {
        TestBank.waitFor(() -> true);
        // Keeps the last dialog in the shown list that is still showing, which is the newest one
        // open.
        Dialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown = dialog.isShowing() ? dialog : shown;
        }
        assertEquals("Please check your internet connection and try again.",
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        shown.findViewById(android.R.id.button1).performClick();
        // No activity started, which shows the no-connection path did not open the lock screen.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void chitWithAPaisaAmountIsTotalled() {
        TrafficPaymentFragment fragment = (TrafficPaymentFragment) form.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        // Feeds a parsed response straight into the fragment's success callback to put a 500.50
        // amount on the form without a server lookup.
        fragment.onTrafficChitDetailResoponceSuccess(new Gson().fromJson(
                "{\"customerName\": \"Gita Gurung\", \"amount\": \"500.50\", \"charge\": \"10\"}", ChitHashResponse.class));
        TestBank.waitForServer();
        ((Spinner) form.findViewById(R.id.spinner_Account)).setSelection(1);
        TestBank.waitFor(() -> true);
        form.findViewById(R.id.asProceedBtn).performClick();
        // 500.50 + 10 = 510.50, so the paisa must be kept in the total.
        assertTrue(TestBank.hasText(TestBank.waitForDialog(form, ConfirmDataDialog.class).getView(), "510.50"));
    }

    /** Taps the picker, chooses the row with this text on the list screen and hands it back. */
    private void pick(int picker, Class<? extends android.app.Activity> list, int rows, String row) {
        form.findViewById(picker).performClick();
        android.app.Activity chooser = TestBank.next(form, list);
        TestBank.tapItem(chooser.findViewById(rows), row);
        TestBank.answer(form, chooser);
    }
}
