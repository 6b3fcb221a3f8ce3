/*
 * Tests the receipt download sheet against a test bank server. The first test logs in, uses the
 * stored token to ask the server for a receipt's PDF path and opens the sheet on it. It then
 * starts, pauses and resumes the download, checks the saved file and the size label, and opens the
 * file through the content provider. A second sheet on the same link is cancelled while paused.
 * The other test shows a bad link ending in the error text. The package-level helpers open the
 * sheet, step its button and read its labels.
 */
package com.nornerix.microbanking.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadFragmentTest {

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
    public void receiptIsDownloadedPausedResumedAndOpened() throws Exception {
        MainActivity home = TestBank.login();
        // Reads the first stored token row, which the login just before must have saved.
        String token = Utility.getToken(MoboScanApplication.get().getDaoSession().getTokenResponseDao().loadAll().get(0));
        // Retrofit's execute runs the request synchronously, so the path is ready before the sheet
        // opens.
        String path = NetworkUtil.getInstance().getRetrofit().create(NetworkService.class)
                .getTransactionPdf(token, "100000000001").execute().body().getDetail().getURL();
        DialogFragment sheet = sheet(home, NetworkUtil.BASE_URL + path);
        sheet.getView().findViewById(R.id.buttonOne).performClick(); // start
        tap(sheet, "Resume"); // pause at once
        tap(sheet, "View");
        // The expected name is the returned path without its first nine and last four characters,
        // followed by the transaction ID given to the sheet.
        File file = new File(Utility.getRootDirPath(home), path.substring(9, path.length() - 4) + "100000000001.pdf");
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("%PDF-"));
        assertTrue(text(sheet, R.id.textViewProgressOne).endsWith(" KB"));
        sheet.getView().findViewById(R.id.buttonOne).performClick();
        Intent open = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.nornerix.microbanking.fileprovider/receipts/" + file.getName(), open.getDataString());
        // The read grant on the wrapped intent is what lets the viewing app read the file through
        // the provider.
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        DialogFragment again = sheet(home, NetworkUtil.BASE_URL + path);
        again.getView().findViewById(R.id.buttonOne).performClick(); // start
        tap(again, "Resume"); // pause at once
        // Cancelling while paused must set the status to Download Cancel and put the button back
        // to Start.
        again.getView().findViewById(R.id.buttonCancelOne).performClick();
        TestBank.waitFor(() -> text(again, R.id.tvDownload).equals("Download Cancel"));
        assertEquals("Start", text(again, R.id.buttonOne));
    }

    @Test
    public void badLinkGivesTheError() {
        DialogFragment sheet = sheet(TestBank.login(), NetworkUtil.BASE_URL + "receipts/none.pdf");
        sheet.getView().findViewById(R.id.buttonOne).performClick();
        TestBank.waitFor(() -> text(sheet, R.id.tvDownload).equals("Error Occured in Downloading file"));
        assertEquals("Start", text(sheet, R.id.buttonOne));
    }

    /** The sheet as the receipt screens show it. */
    static DialogFragment sheet(FragmentActivity screen, String link) {
        FileDownloadFragment sheet = new FileDownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("link", link);
        bundle.putString("tranId", "100000000001");
        sheet.setArguments(bundle);
        sheet.show(screen.getSupportFragmentManager(), "");
        TestBank.waitFor(() -> sheet.getView() != null);
        return sheet;
    }

    /** Taps the sheet's button and waits until it reads `then`. */
    static void tap(DialogFragment sheet, String then) {
        sheet.getView().findViewById(R.id.buttonOne).performClick();
        TestBank.waitFor(() -> text(sheet, R.id.buttonOne).equals(then));
    }

    /**
     * Reads a TextView's text from the sheet as a String.
     */
    static String text(DialogFragment sheet, int id) {
        return ((TextView) sheet.getView().findViewById(id)).getText().toString();
    }
}
