/*
 * Drives the KUKL Water bill payment screen end to end against a local BankServer that is started
 * before each test and stopped after it. One test inquires a known customer code, pays with a
 * remark and approves the payment. It then checks the receipt activity, its PDF download and the
 * return to the home screen. The other test checks that an unknown code brings up the server's own
 * error text in a dialog. The inquiry must finish, which shows as the customer details appearing,
 * before the amount and remarks are filled and Pay is tapped.
 */
package com.nornerix.microbanking.kukl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.ticket.fragment.file_downloader.FileDownloadFragment;
import com.nornerix.microbanking.topupAll.TopUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class KuklPaymentFragmentTest {

    private BankServer server;
    private TopUpActivity form;

    @Before
    public void setUp() {
        server = TestBank.start();
        form = TestBank.openService(TestBank.login(), "KUKL Water");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void billIsPaidAndTheReceiptShowsItAndDownloadsItsPdf() throws Exception {
        inquire("1234-56");
        // The details arrive asynchronously, so the test waits for the exact two-line text before
        // it fills the payment fields.
        TestBank.waitFor(() -> TestBank.hasText(form.findViewById(R.id.tvCustomerDetails), "Sita Sharma\nCustomer no. C-004512, Area 7 (Baneshwor)"));
        ((EditText) form.findViewById(R.id.etAmount)).setText("640");
        ((EditText) form.findViewById(R.id.etRemarks)).setText("Poush bill");
        form.findViewById(R.id.btnPay).performClick();
        TestBank.approvePayment(form);
        // peekNextStartedActivity leaves the intent queued, so TestBank.next can still take it.
        TestBank.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        KuklPaymentDetailActivity receipt = TestBank.next(form, KuklPaymentDetailActivity.class);
        assertEquals("1234-56", text(receipt, R.id.cutomerCodeTV));
        // Amount and remark are joined with a space so that one assertion covers both: "640" + " "
        // + "Poush bill".
        assertEquals("640 Poush bill", text(receipt, R.id.amountTV) + " " + text(receipt, R.id.remarkTV));
        String tid = text(receipt, R.id.transectionIdTV);
        // The transaction id read from the receipt is handed to the download, and the downloaded
        // text must name the payee code.
        assertTrue(TestBank.downloadReceipt(receipt, R.id.onDownloadClick, FileDownloadFragment.class, tid).contains("KUKL Bill Payment to 1234-56"));

        receipt.findViewById(R.id.finishBtn).performClick();
        // getNextStartedActivity takes the intent that the finish button started; only its target
        // class is checked.
        assertEquals(MainActivity.class.getName(), shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownCustomerGetsTheServersError() {
        inquire("9999-99");
        // The expected text is "Failed: " followed by the server's message for that code.
        TestBank.waitFor(() -> TestBank.dialogText().equals("Failed: No KUKL customer with code 9999-99."));
    }

    private void inquire(String customerCode) {
        ((EditText) form.findViewById(R.id.etCustomerCode)).setText(customerCode);
        form.findViewById(R.id.btnInquire).performClick();
    }

    /**
     * Reads a receipt field as plain text; every id passed here must name a TextView.
     */
    private static String text(KuklPaymentDetailActivity receipt, int id) {
        return ((TextView) receipt.findViewById(id)).getText().toString();
    }
}
