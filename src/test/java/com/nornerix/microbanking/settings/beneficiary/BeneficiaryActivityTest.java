/*
 * Covers the beneficiary list and its add/edit form for two seeded customers: searching by name or
 * account number, deleting after a confirmation, refreshing a list cached in the local database,
 * adding and then editing an entry, and refusing an empty form. The list and the form are separate
 * activities: form takes the intent the list started for a result and builds the form from it, and
 * submit hands the form's result back through onActivityResult. Because form stores that request
 * in started, each submit has to follow the form call for the same tap.
 */
package com.nornerix.microbanking.settings.beneficiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.model.BeneficiaryDetail;
import com.nornerix.microbanking.settings.beneficiary.addBeneficiary.AddBeneficiaryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import bankserver.BankServer;
import fr.ganfra.materialspinner.MaterialSpinner;

@RunWith(RobolectricTestRunner.class)
public class BeneficiaryActivityTest {

    private BankServer server;

    @Before
    public void setUp() {
        server = TestBank.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Logs in with the given customer and device, opens Beneficiaries from the banking menu and
     * waits for the server, so the list holds the server's entries when it returns.
     */
    private static BeneficiaryActivity open(String mobile, String mpin, String device) {
        BeneficiaryActivity screen = TestBank.openBanking(TestBank.login(mobile, mpin, device), "Beneficiaries", BeneficiaryActivity.class).get();
        TestBank.waitForServer();
        return screen;
    }

    /**
     * Written by form and read by submit to pass the matching request code back to the list.
     */
    private ShadowActivity.IntentForResult started;

    /** The add/edit form the list started. */
    private AddBeneficiaryActivity form(BeneficiaryActivity list) {
        // getNextStartedActivityForResult removes the entry it returns, so form is called once for
        // each tap of add or edit.
        started = shadowOf(list).getNextStartedActivityForResult();
        return Robolectric.buildActivity(AddBeneficiaryActivity.class, started.intent).setup().get();
    }

    /** Fills the form, submits it and hands its result to the list. */
    private void submit(BeneficiaryActivity list, AddBeneficiaryActivity form, String name, String account, int branch) {
        ((EditText) form.findViewById(R.id.etName)).setText(name);
        ((EditText) form.findViewById(R.id.etAccountNumber)).setText(account);
        ((MaterialSpinner) form.findViewById(R.id.spinnerBankBranch)).setSelection(branch);
        // Lets work queued by the branch selection run before the form is submitted.
        TestBank.waitFor(() -> true);
        form.findViewById(R.id.buttonSubmit).performClick();
        TestBank.waitForServer();
        assertEquals("Beneficiary added/updated: Beneficiary added/updated successfully", TestBank.dialogText());
        TestBank.pressOk();
        // The form's result code and intent are passed to the list by hand, since Robolectric does
        // not carry a result between separately built activities.
        list.onActivityResult(started.requestCode, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        TestBank.waitFor(() -> true);
    }

    @Test
    public void listSearchesAndDeletes() {
        BeneficiaryActivity screen = open(TestBank.MOBILE, TestBank.MPIN, TestBank.REGISTERED_DEVICE);
        RecyclerView list = screen.findViewById(R.id.rvBeneficiary);
        // The default customer starts with two beneficiaries from the server.
        assertEquals(2, list.getAdapter().getItemCount());
        ((EditText) screen.findViewById(R.id.etSearchBeneficiary)).setText("gita");
        TestBank.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(TestBank.hasText(list, "Gita Karki"));
        ((EditText) screen.findViewById(R.id.etSearchBeneficiary)).setText("0100000201");
        TestBank.waitFor(() -> TestBank.hasText(list, "Ram Bahadur Thapa") && list.getAdapter().getItemCount() == 1);
        // The filter leaves one row, so the first child is the entry being deleted.
        list.getChildAt(0).findViewById(R.id.ibDelete).performClick();
        assertEquals("Delete beneficiary: Are you sure you want to delete Ram Bahadur Thapa from beneficiary list?", TestBank.dialogText());
        TestBank.pressOk();
        TestBank.waitForServer();
        // Deletion goes to the server; once it answers, the list holds a single entry, Gita Karki.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(TestBank.hasText(list, "Gita Karki"));
    }

    /** A list cached on the phone earlier is refreshed from the server, and the search finds its rows. */
    @Test
    public void cachedListIsRefreshed() {
        MainActivity home = TestBank.login();
        // A row with id 77 is written straight into the local database before the screen opens; a
        // count of two after the refresh shows the cached row is not kept next to the server's
        // entries.
        MoboScanApplication.get().getDaoSession().getBeneficiaryDetailDao()
                .insert(new BeneficiaryDetail(77L, "Old Cached Friend", "0010100000777", "Nornerix Bank", "Head Office", 1));
        BeneficiaryActivity screen = TestBank.openBanking(home, "Beneficiaries", BeneficiaryActivity.class).get();
        TestBank.waitForServer();
        RecyclerView list = screen.findViewById(R.id.rvBeneficiary);
        assertEquals(2, list.getAdapter().getItemCount());
        ((EditText) screen.findViewById(R.id.etSearchBeneficiary)).setText("gita");
        TestBank.waitFor(() -> list.getAdapter().getItemCount() == 1 && TestBank.hasText(list, "Gita Karki"));
    }

    @Test
    public void addsAndEditsOne() {
        BeneficiaryActivity screen = open("9841000005", "1357", "hari-phone-0005");
        // Customer 9841000005 has no beneficiaries, so the empty-state view is shown.
        assertTrue(TestBank.shown(screen.findViewById(R.id.noDataFoundLayout)));
        screen.findViewById(R.id.buttonAddBeneficiary).performClick();
        // Branch index 1 shows as Pokhara Branch and index 2 as Biratnagar Branch, as the checks
        // below confirm.
        submit(screen, form(screen), "Shyam Rai", "0100000999", 1);
        RecyclerView list = screen.findViewById(R.id.rvBeneficiary);
        assertTrue(TestBank.hasText(list, "0100000999") && TestBank.hasText(list, "Pokhara Branch"));
        list.getChildAt(0).findViewById(R.id.ibEdit).performClick();
        AddBeneficiaryActivity form = form(screen);
        // The edit form opens filled with the saved entry, and its submit button reads Update
        // instead of the add label.
        assertEquals("Shyam Rai 0100000999 Pokhara Branch Update", text(form, R.id.etName) + " " + text(form, R.id.etAccountNumber)
                + " " + ((MaterialSpinner) form.findViewById(R.id.spinnerBankBranch)).getSelectedItem() + " " + text(form, R.id.buttonSubmit));
        submit(screen, form, "Shyam Kumar Rai", "0100000999", 2);
        assertTrue(TestBank.hasText(list, "Shyam Kumar Rai") && TestBank.hasText(list, "Biratnagar Branch"));
        // Editing replaces the entry rather than adding a second one.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyNameAccountAndBranchAreRefused() {
        BeneficiaryActivity screen = open("9841000005", "1357", "hari-phone-0005");
        // Removing the cached branches leaves the branch spinner without a choice, so all three
        // fields report their errors on one submit.
        MoboScanApplication.get().getDaoSession().getBranchDetailDao().deleteAll(); // no branch list cached
        screen.findViewById(R.id.buttonAddBeneficiary).performClick();
        AddBeneficiaryActivity form = form(screen);
        form.findViewById(R.id.buttonSubmit).performClick();
        assertEquals("Please provided beneficiary full name", ((TextInputLayout) form.findViewById(R.id.tilName)).getError().toString());
        assertEquals("Please provided beneficiary account number", ((TextInputLayout) form.findViewById(R.id.tilAccount)).getError().toString());
        assertEquals("Please select a bank branch", ((MaterialSpinner) form.findViewById(R.id.spinnerBankBranch)).getError().toString());
    }

    /**
     * Reads a view's text by id; used for the edit texts and for the submit button's label.
     */
    private static String text(AddBeneficiaryActivity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }
}
