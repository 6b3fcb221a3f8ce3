/*
 * Tests CG Net payments made from the top-up form. setUp starts the server, logs in and opens the
 * CG Net form, which both tests share. The pay helper enters a customer ID and 1500, submits,
 * approves the payment and returns the receipt screen the form starts. One test checks the receipt
 * text, the debit, the receipt PDF and the finish button. The other checks a server-refused
 * customer, and then the lock screen after the server expires the session tokens.
 */
package com.nornerix.microbanking.topupAll.cgnetpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;
import android.widget.TextView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.ticket.fragment.file_downloader.FileDownloadFragment;
import com.nornerix.microbanking.topupAll.TopUpActivity;
import com.nornerix.microbanking.topupAll.cgnetpayment.pojo.CGNetPaymentResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class CGNetPaymentFragmentTest {

    private BankServer server;
    private TopUpActivity form;

    @Before
    public void setUp() {
        server = TestBank.start();
        form = TestBank.openService(TestBank.login(), "CG Net");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void paymentEndsOnItsReceiptWhosePdfDownloads() throws Exception {
        CGNetSuccessPaymentActivity receipt = pay("CG-50012");
        assertEquals("Rs. 1500 paid to CGNet for Sita Sharma (CG-50012).", ((TextView) receipt.findViewById(R.id.tvMessage)).getText().toString());
        // The account shows the 1500 just paid as a debit.
        assertEquals(new BigDecimal("23500.0"), server.balance(TestBank.MOBILE, "0010100000101"));
        // The transaction ID comes from the response passed to the receipt as a serializable
        // extra, and it names the PDF the download helper reads.
        String tid = ((CGNetPaymentResponse) receipt.getIntent().getSerializableExtra("paymentResponse")).getDetails().getTransactionIdentifier();
        assertTrue(TestBank.downloadReceipt(receipt, R.id.btnDownload, FileDownloadFragment.class, tid).contains("CGNet Topup to CG-50012"));

        receipt.findViewById(R.id.btnFinish).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownCustomerGetsTheServersErrorAndAnExpiredSessionOpensTheLockScreen() {
        ((EditText) form.findViewById(R.id.etCustomerId)).setText("CG-1");
        ((EditText) form.findViewById(R.id.etAmount)).setText("1500");
        form.findViewById(R.id.btnPay).performClick();
        TestBank.approvePayment(form);
        // Customer CG-1 passes the form's checks but the server refuses it, and its failure
        // message is shown as is.
        TestBank.waitFor(() -> TestBank.dialogText().equals("Failed: No CGNet customer with ID CG-1."));
        TestBank.pressOk();

        CGNetSuccessPaymentActivity receipt = pay("CG-50077");
        // Expiring the tokens after a completed payment means the receipt's next request carries a
        // token the server rejects.
        server.expireTokens();
        // Granted up front so that any permission check on the download click passes and the click
        // reaches the server request.
        shadowOf(receipt.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        receipt.findViewById(R.id.btnDownload).performClick();
        TestBank.assertLocked(receipt);
    }

    private CGNetSuccessPaymentActivity pay(String customerId) {
        ((EditText) form.findViewById(R.id.etCustomerId)).setText(customerId);
        ((EditText) form.findViewById(R.id.etAmount)).setText("1500");
        form.findViewById(R.id.btnPay).performClick();
        TestBank.approvePayment(form);
        // Peek leaves the started intent in place for TestBank.next to build the receipt from.
        TestBank.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        return TestBank.next(form, CGNetSuccessPaymentActivity.class);
    }
}
