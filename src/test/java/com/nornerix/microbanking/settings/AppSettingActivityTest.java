/*
 * Exercises the app settings screen, reached from the banking menu after the login in setUp.
 * Choosing a language recreates the screen with its strings in that language, and choosing the SMS
 * channel first asks for READ_PHONE_STATE. With the permission granted, a balance inquiry is sent
 * as a text through the default SmsManager instead of to the server, and switching back to
 * Internet makes the same inquiry show the BALANCE fragment. The language test keeps the
 * ActivityController and calls screen.get() after each switch so it reads the recreated activity,
 * not the old one.
 */
package com.nornerix.microbanking.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.bankingTab.balanceInquiry.BalanceInquiryActivity;
import com.nornerix.microbanking.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import bankserver.BankServer;
import fr.ganfra.materialspinner.MaterialSpinner;

@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest {

    private BankServer server;
    private MainActivity home;

    @Before
    public void setUp() {
        server = TestBank.start();
        home = TestBank.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void languageRecreatesTheScreenInIt() {
        ActivityController<AppSettingActivity> screen = TestBank.openBanking(home, "App Settings", AppSettingActivity.class);
        screen.get().findViewById(R.id.rbNepali).performClick();
        // A wait whose condition is already true gives queued work, such as the recreation, a turn
        // before the checks.
        TestBank.waitFor(() -> true);
        assertTrue(((RadioButton) screen.get().findViewById(R.id.rbNepali)).isChecked());
        // The SMS radio label serves as the marker that Nepali strings were loaded.
        assertEquals("एसएमएस", ((TextView) screen.get().findViewById(R.id.rbSMS)).getText().toString());
        screen.get().findViewById(R.id.rbEnglish).performClick();
        TestBank.waitFor(() -> true);
        assertEquals("SMS", ((TextView) screen.get().findViewById(R.id.rbSMS)).getText().toString());
    }

    @Test
    public void smsChannelNeedsThePermissionAndSendsBankingRequestsBySms() {
        AppSettingActivity screen = TestBank.openBanking(home, "App Settings", AppSettingActivity.class).get();
        screen.findViewById(R.id.rbSMS).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        // The permission result is delivered by hand as denied; the screen must then explain why
        // it is needed and fall back to the Internet option.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Required: Permission is required to use the app in SMS mode", TestBank.dialogText());
        assertTrue(((RadioButton) screen.findViewById(R.id.rbInternet)).isChecked());
        // With the permission granted on the application, the second SMS click goes ahead without
        // another request.
        shadowOf(MoboScanApplication.get()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        screen.findViewById(R.id.rbSMS).performClick();
        BalanceInquiryActivity balance = TestBank.openBanking(home, "Balance Inquiry", BalanceInquiryActivity.class).get();
        MaterialSpinner spinner = balance.findViewById(R.id.spinnerAccount);
        // The spinner's entries arrive asynchronously, so their count of four is awaited before
        // index 1 is selected.
        TestBank.waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 4);
        spinner.setSelection(1);
        ((EditText) balance.findViewById(R.id.etMpin)).setText(TestBank.MPIN);
        balance.findViewById(R.id.btnCheckBalance).performClick();
        TestBank.waitFor(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
        // The expected message also confirms that index 1 picked account 0010100000101.
        assertEquals("nornerix BAL 1234 0010100000101", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        // The channel is switched on the settings screen while the balance screen stays open, and
        // the next inquiry takes the Internet path without rebuilding that screen.
        screen.findViewById(R.id.rbInternet).performClick();
        ((EditText) balance.findViewById(R.id.etMpin)).setText(TestBank.MPIN);
        balance.findViewById(R.id.btnCheckBalance).performClick();
        TestBank.waitFor(() -> balance.getSupportFragmentManager().findFragmentByTag("BALANCE") != null);
    }
}
