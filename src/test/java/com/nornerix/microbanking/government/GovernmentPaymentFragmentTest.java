/*
 * Tests the government payment forms against a BankServer that is started before each test and
 * stopped after it. Each form is opened by service name with its first field typed. Fields are
 * looked up by view tag, so the tags passed to type must match the ones the form sets. A payment
 * goes through pay, which proceeds, approves with the MPIN and builds the receipt screen from the
 * intent it started. downloadAndFinish then grants permissions, downloads the PDF through a sheet
 * and leaves with Finish. Local Government and Bluebook inquire a bill first, and their refused
 * inquiries and expired tokens are also checked.
 */
package com.nornerix.microbanking.government;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.government.BlueBook.DownloadPaymentDetailActivity;
import com.nornerix.microbanking.government.CIT.CitPaymentDetailsActivity;
import com.nornerix.microbanking.government.SSF.SsfPaymentDetailActivity;
import com.nornerix.microbanking.government.SWC.SwcPaymentDetailsActivity;
import com.nornerix.microbanking.localGorvernment.LGPaymentDetailActivity;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.topupAll.TopUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class GovernmentPaymentFragmentTest {

    /**
     * Granted before each download tap on a receipt.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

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
    public void citIsPaidAndItsReceiptDownloaded() {
        TopUpActivity form = open("CIT Payment", "schemeNumber", "CIT-99999");
        type(form, "fromDate", "2024-01-01");
        type(form, "toDate", "2024-12-31");
        fill(form, "1500", "Monthly deposit");
        // The server refuses the unknown scheme with its message, and the payment is then retried
        // on the same form with a known scheme.
        refused(form, "Unknown CIT scheme: CIT-99999");
        type(form, "schemeNumber", "CIT-10001");
        AppCompatActivity receipt = pay(form, CitPaymentDetailsActivity.class);
        assertShows(receipt, "CIT-10001", "2024-01-01", "2024-12-31", "1500", "Monthly deposit");
        downloadAndFinish(receipt);
        // Only the accepted payment is debited: 25000 - 1500 = 23500, so the refused attempt took
        // nothing.
        assertEquals(23500, server.balance(TestBank.MOBILE, "0010100000101").doubleValue(), 0);
    }

    @Test
    public void ssfIsPaidAndItsReceiptDownloaded() {
        TopUpActivity form = open("Social Security Fund", "employeeid", "SSF-2001");
        type(form, "submissionno", "SUB-77");
        fill(form, "2000", "March contribution");
        AppCompatActivity receipt = pay(form, SsfPaymentDetailActivity.class);
        assertShows(receipt, "SSF-2001", "SUB-77", "2000", "March contribution");
        // Only the prefix of the request id is checked.
        assertTrue(((TextView) receipt.findViewById(R.id.requestId)).getText().toString().startsWith("REQ-"));
        downloadAndFinish(receipt);
    }

    @Test
    public void swcIsPaidAndItsReceiptDownloaded() {
        TopUpActivity form = open("Social Welfare Council", "customerid", "SWC-301");
        fill(form, "750", "Renewal fee");
        AppCompatActivity receipt = pay(form, SwcPaymentDetailsActivity.class);
        assertShows(receipt, "SWC-301", "750", "Renewal fee");
        downloadAndFinish(receipt);
    }

    @Test
    public void localGovernmentBillIsInquiredPaidAndItsReceiptDownloaded() {
        TopUpActivity form = open("Local Government", "taxPayerID", "LG-0000");
        // On this form the first tap on proceed sends the bill inquiry, not the payment.
        form.findViewById(R.id.btnProceed).performClick();
        TestBank.waitFor(() -> TestBank.dialogText().equals("Sorry!: No bill found for taxpayer LG-0000."));
        TestBank.pressOk();
        type(form, "taxPayerID", "LG-5001");
        form.findViewById(R.id.btnProceed).performClick();
        TestBank.waitFor(() -> TestBank.shown(form.findViewById(R.id.llPayment)));
        // The bill that was found fills the amount field with its due of 2500.
        assertEquals("2500", ((EditText) form.findViewById(R.id.etAmount)).getText().toString());
        fill(form, "2500", "House tax");
        AppCompatActivity receipt = pay(form, LGPaymentDetailActivity.class);
        assertShows(receipt, "LG-5001", "Individual", "Sita Sharma", "Lalitpur", "Lalitpur Metropolitan City3", "2500", "House tax");
        downloadAndFinish(receipt);
    }

    @Test
    public void bluebookTaxIsPaidAndItsInvoiceDownloaded() {
        TopUpActivity form = open("Bluebook Renewal", "vehicleNumber", "BA 9 PA 0000");
        form.findViewById(R.id.btnProceed).performClick();
        TestBank.waitFor(() -> TestBank.dialogText().equals("Sorry!: No vehicle registered as BA 9 PA 0000."));
        TestBank.pressOk();
        type(form, "vehicleNumber", "BA 2 PA 1234");
        form.findViewById(R.id.btnProceed).performClick();
        // The bill details appear as one text, joined with newlines.
        TestBank.waitFor(() -> TestBank.hasText(form.findViewById(R.id.tvBillDetails),
                "Owner: Sita Sharma\nVehicle type: Motorcycle\nFiscal year: 2081/82\nTax due: Rs. 3000"));
        AppCompatActivity receipt = pay(form, DownloadPaymentDetailActivity.class);
        assertTrue(((TextView) receipt.findViewById(R.id.message)).getText().toString().startsWith("Rs. 3000 vehicle tax paid for BA 2 PA 1234"));
        downloadAndFinish(receipt);
    }

    @Test
    public void expiredSessionOpensTheLockScreen() {
        TopUpActivity form = open("Social Welfare Council", "customerid", "SWC-302");
        fill(form, "500", "Fee");
        AppCompatActivity receipt = pay(form, SwcPaymentDetailsActivity.class);
        // Tokens expire after the receipt is shown, so its download call meets an expired session.
        server.expireTokens();
        // Permissions are granted as in downloadAndFinish, so the expired session is what differs
        // from a normal download.
        shadowOf(receipt.getApplication()).grantPermissions(PERMISSIONS);
        receipt.findViewById(R.id.btnDownload).performClick();
        TestBank.assertLocked(receipt);
        // A fresh login opens the Local Government form, and expiring the tokens again makes its
        // inquiry end on the lock screen too.
        form = open("Local Government", "taxPayerID", "LG-5001");
        server.expireTokens();
        form.findViewById(R.id.btnProceed).performClick();
        TestBank.assertLocked(form);
    }


    private static TopUpActivity open(String service, String field, String value) {
        TopUpActivity form = TestBank.openService(TestBank.login(), service);
        type(form, field, value);
        return form;
    }

    private static void type(Activity form, String field, String value) {
        ((EditText) form.getWindow().getDecorView().findViewWithTag(field)).setText(value);
    }

    private static void fill(Activity form, String amount, String remarks) {
        ((EditText) form.findViewById(R.id.etAmount)).setText(amount);
        ((EditText) form.findViewById(R.id.etRemarks)).setText(remarks);
        // The wait lets the form's server calls finish before the caller proceeds.
        TestBank.waitForServer();
    }

    /** Proceeds, approves and sees the server refuse the payment with this message. */
    private static void refused(Activity form, String message) {
        form.findViewById(R.id.btnProceed).performClick();
        TestBank.approvePayment(form);
        TestBank.waitFor(() -> TestBank.dialogText().equals("Sorry!: " + message));
        TestBank.pressOk();
    }

    /** Proceeds, approves and returns the receipt the payment opened. */
    private static <T extends AppCompatActivity> T pay(Activity form, Class<T> receipt) {
        form.findViewById(R.id.btnProceed).performClick();
        TestBank.approvePayment(form);
        // peek leaves the recorded intent in place, so the wait does not consume it before
        // getNextStartedActivity takes it.
        TestBank.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent shown = shadowOf(form).getNextStartedActivity();
        // The payment must have started exactly the receipt screen the caller asked for.
        assertEquals(receipt.getName(), shown.getComponent().getClassName());
        return Robolectric.buildActivity(receipt, shown).setup().get();
    }

    private static void assertShows(Activity receipt, String... texts) {
        for (String text : texts) {
            assertTrue(text, TestBank.hasText(receipt.getWindow().getDecorView(), text));
        }
    }

    /** Downloads the receipt's PDF through its sheet, then goes home with Finish. */
    private static void downloadAndFinish(AppCompatActivity receipt) {
        shadowOf(receipt.getApplication()).grantPermissions(PERMISSIONS);
        receipt.findViewById(R.id.btnDownload).performClick();
        // The first DialogFragment shown on the receipt is taken as the download sheet; buttonOne
        // starts the download, and the sheet then reports completion in its own view.
        View sheet = TestBank.waitForDialog(receipt, DialogFragment.class).getDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.buttonOne).performClick();
        TestBank.waitFor(() -> TestBank.hasText(sheet, "Download Complete"));
        receipt.findViewById(R.id.btnFinish).performClick();
        // Finish starts the home screen and closes the receipt.
        assertEquals(MainActivity.class.getName(), shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
        assertTrue(receipt.isFinishing());
    }
}
