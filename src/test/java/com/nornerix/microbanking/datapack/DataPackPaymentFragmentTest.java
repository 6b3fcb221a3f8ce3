/*
 * Tests buying mobile data packs from the top-up form, against a BankServer that is started before
 * each test and stopped after it. Each test logs in and opens a service by name through open,
 * which also waits for the server. pay then proceeds, checks that the confirmation dialog names
 * the pack, confirms and approves with the MPIN. The tests cover picking a pack from the full list
 * screen, the mobile number checks, a service whose packs the server has withdrawn, the favourite
 * mark and instructions on three forms, and a session whose tokens expired before the form opened.
 */
package com.nornerix.microbanking.datapack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.nornerix.microbanking.ConfirmDialog.ConfirmDataDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.model.SavedPaymentModelDao;
import com.nornerix.microbanking.model.ServiceDetailDao;
import com.nornerix.microbanking.response.ResponsesFragment;
import com.nornerix.microbanking.topupAll.TopUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class DataPackPaymentFragmentTest {

    /**
     * The account debited by each purchase, read again afterwards to check the charge.
     */
    static final String ACCOUNT = "0010100000101";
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
    public void packPickedFromAllPacksIsBoughtAndCharged() {
        TopUpActivity form = open("Ncell Data Pack");
        form.findViewById(R.id.etselectDataPack).performClick();
        // The pack list is started for a result, so the form's recorded intent builds that screen.
        SelectDatapackActivity packs = Robolectric.buildActivity(SelectDatapackActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
        TestBank.tapItem(packs.findViewById(R.id.recycler_select_data_pack), "Daily 3 GB");
        ShadowActivity picked = shadowOf(packs);
        // The list's result code and intent are handed back to the form by hand, since Robolectric
        // does not deliver them between activities.
        shadowOf(form).receiveResult(packs.getIntent(), picked.getResultCode(), picked.getResultIntent());
        ((EditText) form.findViewById(R.id.etMobileNumber)).setText("9801234567");
        pay(form, "Daily 3 GB");
        DialogFragment result = TestBank.waitForDialog(form, ResponsesFragment.class);
        assertTrue(TestBank.hasText(result.getDialog().getWindow().getDecorView(), "Ncell Daily 3 GB (Rs. 199) bought for 9801234567."));
        // 24801 is 199 less than 25000, the Rs. 199 named in the result message.
        assertEquals(new BigDecimal("24801.0"), server.balance(TestBank.MOBILE, ACCOUNT));
        // The purchase is also saved locally under the service identifier, with the amount stored
        // as text; unique fails if more than one row matches.
        assertEquals("199.0", MoboScanApplication.get().getDaoSession().getSavedPaymentModelDao().queryBuilder()
                .where(SavedPaymentModelDao.Properties.ServiceIdentifier.eq("ncell_data_pack")).unique().getAmount());
    }

    @Test
    public void numberAndPackAreCheckedAndThePackInTheListIsCharged() {
        TopUpActivity form = open("NTC Data Pack");
        EditText mobile = form.findViewById(R.id.etMobileNumber);
        // With the number empty, proceeding stops at the first check and puts the error on the
        // mobile number layout.
        form.findViewById(R.id.btnproceed).performClick();
        assertEquals("Mobile Number must not be empty", error(form));
        // Five digits fail the length rule before the prefix is looked at.
        mobile.setText("98412");
        form.findViewById(R.id.btnproceed).performClick();
        assertEquals("number should have 10 digit", error(form));
        mobile.setText("9801234567");
        ((Spinner) form.findViewById(R.id.spinnerPackages)).setSelection(2);
        form.findViewById(R.id.btnproceed).performClick();
        // NTC numbers must start with one of the listed prefixes, so 980 is refused while 985
        // below passes.
        assertEquals("Mobile Number must begin from [984, 985, 986, 974, 975, 976]", error(form));
        mobile.setText("9851234567");
        pay(form, "Monthly 30 GB");
        TestBank.waitForDialog(form, ResponsesFragment.class);
        // 25000 - 24201 = 799 is charged for the Monthly 30 GB pack.
        assertEquals(new BigDecimal("24201.0"), server.balance(TestBank.MOBILE, ACCOUNT));
    }

    @Test
    public void withoutPackagesNoPackCanBeChosen() {
        // With no packs for the service, the details part stays hidden, and proceeding shows a
        // prompt to pick a pack instead of a confirmation.
        server.withdrawDataPacks("ncell_data_pack");
        TopUpActivity form = open("Ncell Data Pack");
        assertTrue(!TestBank.shown(form.findViewById(R.id.detailsPart)));
        ((EditText) form.findViewById(R.id.etMobileNumber)).setText("9801234567");
        form.findViewById(R.id.btnproceed).performClick();
        TestBank.waitFor(() -> TestBank.hasText(form.getWindow().getDecorView(), "Please select Data Package."));
    }

    @Test
    public void favouriteAndInstructionsOnTheDataPackAndDematForms() {
        MainActivity home = TestBank.login();
        ServiceDetailDao services = MoboScanApplication.get().getDaoSession().getServiceDetailDao();
        // Each row holds the service name as listed, the id of its local service row, and the
        // instruction text that follows the "Instructions: " prefix.
        String[][] forms = {{"Ncell Data Pack", "4", "Buy an Ncell data pack for any Ncell number."},
                {"Prabhu Capital Demat", "9", "Renew your demat account at Prabhu Capital."},
                {"Vision Securities Demat", "21", "Renew your demat account at Vision Securities: inquire with your BOID, then pay."}};
        for (String[] service : forms) {
            TopUpActivity form = TestBank.openService(home, service[0]);
            TestBank.waitForServer();
            form.findViewById(R.id.cbFavourite).performClick();
            // The mark is written to the local service row after the click, hence the wait on
            // isFavourite.
            TestBank.waitFor(() -> services.load(Long.valueOf(service[1])).isFavourite());
            form.findViewById(R.id.imageButtonShowInstructions).performClick();
            assertEquals("Instructions: " + service[2], TestBank.dialogText());
            // The dialog is dismissed before the loop opens the next form.
            TestBank.pressOk();
        }
    }

    @Test
    public void expiredSessionOpensTheLockScreen() {
        MainActivity home = TestBank.login();
        TestBank.waitForServer();
        // Tokens expire after login, so the form's first server call meets an expired session and
        // must end on the lock screen.
        server.expireTokens();
        TopUpActivity form = TestBank.openService(home, "Ncell Data Pack");
        TestBank.assertLocked(form);
    }

    private static TopUpActivity open(String service) {
        TopUpActivity form = TestBank.openService(TestBank.login(), service);
        TestBank.waitForServer();
        return form;
    }

    private static String error(Activity form) {
        // The error is read as text, so a missing error compares as "null".
        return String.valueOf(((com.google.android.material.textfield.TextInputLayout) form.findViewById(R.id.tilMobileNUmber)).getError());
    }

    /** Proceeds, checks the pack confirmed, confirms and approves with the MPIN. */
    static void pay(Activity form, String pack) {
        form.findViewById(R.id.btnproceed).performClick();
        // The cast is needed because waitForDialog takes the top-up screen, while pay accepts any
        // activity.
        DialogFragment confirm = TestBank.waitForDialog((TopUpActivity) form, ConfirmDataDialog.class);
        assertTrue(TestBank.hasText(confirm.getDialog().getWindow().getDecorView(), pack));
        confirm.getDialog().findViewById(R.id.btnConfirm).performClick();
        TestBank.approvePayment(form);
    }
}
