/*
 * Tests the My Tickets flow end to end against a test bank server that each test starts and stops.
 * A flight is first bought through the airline screens. The category helper then goes from home to
 * the ticket dashboard, taps a category and answers the fingerprint dialog through its use-PIN
 * path with the given MPIN. The list helper builds the ticket list from the activity the dashboard
 * started. The first test downloads and opens the bought ticket. The second checks an empty
 * category, a wrong MPIN and a download link that fails.
 */
package com.nornerix.microbanking.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.airlinesNew.AirlinesActivity;
import com.nornerix.microbanking.authPayment.PaymentAuthenticationActivity;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.ticket.fragment.file_downloader.FileDownloadFragment;
import com.nornerix.microbanking.ticket.ticket_dashboard.TicketDashboardActivity;
import com.nornerix.microbanking.topupAll.TopUpActivity;
import com.nornerix.microbanking.utilities.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class TicketListActivityTest {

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
    public void flightTicketBoughtInTheAppIsListedDownloadedAndOpened() throws Exception {
        MainActivity home = TestBank.login();
        bookFlight(home);
        TicketListActivity list = list(category(home, "Flight Tickets", TestBank.MPIN));
        RecyclerView tickets = list.findViewById(R.id.rvTicket);
        // The list fills asynchronously, so the test waits for row 0 to be bound before it counts
        // rows or taps one.
        TestBank.waitFor(() -> tickets.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, tickets.getAdapter().getItemCount());
        tickets.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDownload).performClick();
        DialogFragment sheet = TestBank.waitForDialog(list, FileDownloadFragment.class);
        // The first click starts the download, the next one pauses it as soon as the label reads
        // Resume, and the one after that resumes it until the label reads View, meaning the file
        // is complete.
        sheet.getView().findViewById(R.id.buttonOne).performClick(); // start
        tap(sheet, "Resume"); // pause at once
        tap(sheet, "View");
        // The saved PDF is named after the ticket number and sits in the app's root directory.
        File pdf = new File(Utility.getRootDirPath(list), "4100000001.pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath())).contains("Airline ticket"));
        // Clicking View starts a chooser. Its wrapped EXTRA_INTENT carries the file-provider
        // content URI for the saved ticket.
        sheet.getView().findViewById(R.id.buttonOne).performClick();
        Intent open = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.nornerix.microbanking.fileprovider/receipts/4100000001.pdf", open.getDataString());
    }

    @Test
    public void emptyCategorySaysSoAWrongPinIsRefusedAndABadLinkFails() {
        MainActivity home = TestBank.login();
        TicketListActivity bus = list(category(home, "Bus Tickets", TestBank.MPIN));
        // A category with no tickets shows the no-tickets layout, and the action bar title stays
        // the category name.
        TestBank.waitFor(() -> TestBank.shown(bus.findViewById(R.id.layoutNoTickets)));
        assertEquals("Bus Tickets", bus.getSupportActionBar().getTitle().toString());
        // With a wrong MPIN the dashboard starts nothing and shows the server's mismatch message
        // in its root layout.
        TicketDashboardActivity dashboard = category(home, "Movie Tickets", "9999");
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
        TestBank.waitFor(() -> TestBank.hasText(dashboard.findViewById(R.id.rootLayout), "MPin does not match."));
        // Points at port 1 on the local host, where the test expects nothing to answer, so
        // starting the download must produce the sheet's error text.
        FileDownloadFragment.newInstance("http://127.0.0.1:1/none.pdf").show(bus.getSupportFragmentManager(), "");
        DialogFragment sheet = TestBank.waitForDialog(bus, FileDownloadFragment.class);
        sheet.getView().findViewById(R.id.buttonOne).performClick();
        TestBank.waitFor(() -> TestBank.hasText(sheet.getView(), "Error Occured in Downloading file"));
    }

    /** Opens My Tickets from the home, taps the category and confirms the MPIN. */
    private static TicketDashboardActivity category(MainActivity home, String name, String mpin) {
        TestBank.tapItem(home.findViewById(R.id.rvBanking), "My Tickets");
        TicketDashboardActivity dashboard = Robolectric.buildActivity(TicketDashboardActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        find(dashboard.getWindow().getDecorView(), name).performClick();
        // An always-true wait placed between the category click and getLatestDialog, so the PIN
        // dialog is read only after TestBank.waitFor returns.
        TestBank.waitFor(() -> true);
        // The latest dialog is the fingerprint prompt. Choosing use-PIN brings up the PIN field,
        // which is filled and confirmed next.
        ShadowDialog.getLatestDialog().findViewById(R.id.fingerprintUsePin).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editTextEnterPin)).setText(mpin);
        ShadowDialog.getLatestDialog().findViewById(R.id.usePinConfirm).performClick();
        TestBank.waitFor(() -> true);
        return dashboard;
    }

    private static TicketListActivity list(TicketDashboardActivity dashboard) {
        return Robolectric.buildActivity(TicketListActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    /**
     * Depth-first search that returns only a TextView whose text matches. Any other view is
     * searched through its children in order, and the method returns null when nothing matches.
     */
    private static View find(View view, String text) {
        if (TestBank.hasText(view, text) && view instanceof TextView) {
            return view;
        }
        // The ViewGroup check is in the loop condition, so a leaf view skips the loop and falls
        // through to null.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Clicks the sheet's main button and waits until its label equals then, which is how each step
     * of the download is confirmed.
     */
    private static void tap(DialogFragment sheet, String then) {
        sheet.getView().findViewById(R.id.buttonOne).performClick();
        TestBank.waitFor(() -> then.contentEquals(((TextView) sheet.getView().findViewById(R.id.buttonOne)).getText()));
    }

    /** A one-way flight for one adult, bought through the app's airline screens. */
    private static void bookFlight(MainActivity home) {
        TopUpActivity form = TestBank.openService(home, "Airline Tickets");
        Spinner to = form.findViewById(R.id.compoundSpinnerToCity);
        // Waits for the destination spinner to load and settle on position 7 before proceeding.
        // The form is submitted with its preset values.
        TestBank.waitFor(() -> to.getAdapter() != null && to.getSelectedItemPosition() == 7);
        form.findViewById(R.id.buttonProceed).performClick();
        // Uses peek so the intent is not consumed, and the next line can still take it with
        // getNextStartedActivity.
        TestBank.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        AirlinesActivity air = Robolectric.buildActivity(AirlinesActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        TestBank.tapItem(air.findViewById(R.id.recyclerFlightList), "Buddha Air");
        TestBank.waitFor(() -> air.findViewById(R.id.editTextFirstName) != null);
        ((Spinner) air.findViewById(R.id.compoundSpinnerTitle)).setSelection(1);
        ((EditText) air.findViewById(R.id.editTextFirstName)).setText("Hari");
        ((EditText) air.findViewById(R.id.editTextLastName)).setText("Sharma");
        ((Spinner) air.findViewById(R.id.compoundSpinnerNationality)).setSelection(1);
        ((EditText) air.findViewById(R.id.editTextFullName)).setText("Hari Sharma");
        ((EditText) air.findViewById(R.id.editTextEmail)).setText("hari@example.com");
        ((EditText) air.findViewById(R.id.editTextMobile)).setText("9841000001");
        TestBank.waitFor(() -> true);
        air.findViewById(R.id.buttonContinue).performClick();
        // Waits for the payment step's account spinner to appear and select position 1 before
        // confirming.
        TestBank.waitFor(() -> air.findViewById(R.id.spinnerAccount) != null
                && ((Spinner) air.findViewById(R.id.spinnerAccount)).getSelectedItemPosition() == 1);
        air.findViewById(R.id.buttonConfirm).performClick();
        // Robolectric does not pass results between activities. The approval screen is therefore
        // built from the requested intent and given the MPIN, and its result intent is fed back to
        // the airline screen as RESULT_OK.
        ShadowActivity.IntentForResult asked = shadowOf(air).getNextStartedActivityForResult();
        PaymentAuthenticationActivity approve = Robolectric.buildActivity(PaymentAuthenticationActivity.class, asked.intent).setup().get();
        ((EditText) approve.findViewById(R.id.etMpin)).setText(TestBank.MPIN);
        approve.findViewById(R.id.btnConfirm).performClick();
        shadowOf(air).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(approve).getResultIntent());
        // The download-ticket button appears only once the booking has completed, which marks the
        // ticket as bought.
        TestBank.waitFor(() -> air.findViewById(R.id.buttonDownloadTicket) != null);
    }
}
