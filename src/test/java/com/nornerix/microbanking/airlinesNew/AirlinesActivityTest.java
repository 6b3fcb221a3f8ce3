/*
 * Drives the airline booking flow end to end under Robolectric against a BankServer that setUp
 * starts before each test and tearDown stops after it. The search form in TopUpActivity starts
 * AirlinesActivity, whose flContent container moves through the flight selection, passenger
 * detail, booking summary and booking response fragments. The static helpers follow the same order
 * the screens appear in: searchForm, then search, then the passenger and contact fillers, then
 * confirm or approve. Confirm and approve run PaymentAuthenticationActivity by hand and hand its
 * result back to the booking screen. Each step is followed by a TestBank wait, and the assertions
 * read both the screens and the server's account balances.
 */
package com.nornerix.microbanking.airlinesNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.airlinesNew.bookingResponse.BookingResponseFragment;
import com.nornerix.microbanking.airlinesNew.bookingSummary.BookingSummaryFragment;
import com.nornerix.microbanking.airlinesNew.flightSelection.FlightSelectionFragment;
import com.nornerix.microbanking.airlinesNew.passengerDetail.PassengerDetailFragment;
import com.nornerix.microbanking.authPayment.PaymentAuthenticationActivity;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.topupAll.TopUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import bankserver.BankServer;
import fr.ganfra.materialspinner.MaterialSpinner;

@RunWith(RobolectricTestRunner.class)
public class AirlinesActivityTest {

    /**
     * Account numbers passed with TestBank.MOBILE to server.balance. SAVING is checked after paid
     * or blocked payments, and CURRENT after the payment refused for lack of funds.
     */
    private static final String SAVING = "0010100000101";
    private static final String CURRENT = "0010200000102";

    /**
     * Started in setUp and stopped in tearDown around every test; tests also call expireTokens and
     * stop on it mid-test.
     */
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
    public void roundTripIsChosenReservedBookedPaidAndTicketed() throws Exception {
        TopUpActivity form = searchForm();
        form.findViewById(R.id.radioButtonRoundTrip).performClick();
        form.findViewById(R.id.compoundArrivalDate).performClick();
        // The condition is already true, so this waits for no state. It only gives
        // TestBank.waitFor one pass before the ArrivalDate dialog fragment is looked up by its
        // tag.
        TestBank.waitFor(() -> true);
        Calendar back = Calendar.getInstance();
        // The return date is three days ahead. The form's departure date is tomorrow, the date the
        // no-flights error in the form test names, so the return falls after departure and passes
        // the round-trip check.
        back.add(Calendar.DAY_OF_YEAR, 3);
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) form.getSupportFragmentManager()
                .findFragmentByTag("ArrivalDate")).getDialog();
        picker.updateDate(back.get(Calendar.YEAR), back.get(Calendar.MONTH), back.get(Calendar.DAY_OF_MONTH));
        // Pressing the positive button is what delivers the date to the picker's listener;
        // updateDate alone only moves the picker.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        select(form, R.id.compoundSpinnerChildren, 2); // 1 child
        AirlinesActivity air = search(form);

        RecyclerView flights = air.findViewById(R.id.recyclerFlightList);
        // findViewHolderForAdapterPosition returns null until the list has laid out that row, so
        // the first holder is awaited before it is read.
        TestBank.waitFor(() -> flights.findViewHolderForAdapterPosition(0) != null);
        View buddha = flights.findViewHolderForAdapterPosition(0).itemView;
        // The card, the fare dialog and the price dialog must all agree on 10700.0. The booking
        // total checked later, 21400.0, is twice this once a return flight is also picked.
        assertEquals("NPR 10700.0", text(buddha, R.id.textViewFlightCost));
        buddha.findViewById(R.id.textViewFareBreakDown).performClick();
        TestBank.waitFor(() -> true);
        assertEquals("NPR 10700.0", text(dialogView(air, "flightFareDetail"), R.id.textViewGrandTotal));
        buddha.findViewById(R.id.textViewPriceBreakDown).performClick();
        TestBank.waitFor(() -> true);
        assertEquals("10700.0", text(dialogView(air, "flightPriceDetail"), R.id.textViewPayingAmount));

        // Picking the outbound leg keeps the activity in the flight list. The toolbar switches to
        // the return title and the from-sector shows PKR, the destination left at its default on
        // the search form. Then a second Buddha Air row is tapped.
        TestBank.tapItem(flights, "Buddha Air");
        TestBank.waitFor(() -> "Select return flight".contentEquals(((Toolbar) air.findViewById(R.id.toolbar)).getTitle()));
        assertEquals("PKR", ((TextView) air.findViewById(R.id.textViewFromSectorCode)).getText().toString());
        TestBank.tapItem(air.findViewById(R.id.recyclerFlightList), "Buddha Air");
        waitForScreen(air, PassengerDetailFragment.class);
        // The one child chosen on the search form adds a second passenger form, and its type label
        // is checked before it is filled.
        passengers(air, "Adult", "Child");
        fillPassenger(air, 0, 1, "Hari", "Sharma"); // Mr.
        fillPassenger(air, 1, 4, "Gita", "Sharma"); // Miss
        contact(air, "9841000001");
        air.findViewById(R.id.buttonContinue).performClick();
        waitForScreen(air, BookingSummaryFragment.class);
        // The summary selects account position 1 on its own once the accounts arrive. The test
        // waits for that selection instead of choosing one.
        TestBank.waitFor(() -> air.findViewById(R.id.spinnerAccount) != null
                && ((Spinner) air.findViewById(R.id.spinnerAccount)).getSelectedItemPosition() == 1);
        assertEquals("21400.0", ((TextView) air.findViewById(R.id.textViewTotalPayment)).getText().toString());

        approve(air);
        waitForScreen(air, BookingResponseFragment.class);
        assertEquals("Success", ((TextView) air.findViewById(R.id.tvTransStatusValue)).getText().toString());
        // The 25000.0 that the expired-session test finds untouched, minus the 21400.0 total,
        // leaves 3600.0.
        assertEquals(new BigDecimal("3600.0"), server.balance(TestBank.MOBILE, SAVING));

        air.findViewById(R.id.buttonDownloadTicket).performClick();
        // The ticket must reach the shadow DownloadManager as exactly one request. Its URI is then
        // fetched directly with URL.openStream so the PDF body can be checked.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) air.getSystemService(Activity.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        String pdf;
        try (InputStream in = new URL(shadowOf(downloads.getRequest(0)).getUri().toString()).openStream()) {
            // The bytes are read as US-ASCII so the PDF's text can be searched as a plain string.
            pdf = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
        }
        assertTrue(pdf.startsWith("%PDF-") && pdf.trim().endsWith("%%EOF"));
        // Parentheses inside a PDF string literal are escaped with a backslash, hence the \\( in
        // the expected text. Mr. and Miss come from title positions 1 and 4, and NP comes from the
        // nationality position 1 that fillPassenger sets.
        assertTrue(pdf.contains("Mr. Hari Sharma  \\(Adult, M, NP\\)"));
        assertTrue(pdf.contains("Miss Gita Sharma  \\(Child, F, NP\\)"));
        assertTrue(pdf.contains("Paid NPR 21400"));

        air.findViewById(R.id.buttonDone).performClick();
        // Done finishes the whole activity rather than going back to an earlier fragment.
        assertTrue(air.isFinishing());
    }

    @Test
    public void passengerFormsAreCheckedAndAShortBalanceOrExpiredSessionStopsThePayment() {
        TopUpActivity form = searchForm();
        select(form, R.id.compoundSpinnerAdults, 2); // 2 adults
        AirlinesActivity air = search(form);
        TestBank.tapItem(air.findViewById(R.id.recyclerFlightList), "Buddha Air");
        waitForScreen(air, PassengerDetailFragment.class);
        passengers(air, "Adult", "Adult");

        // A five-digit mobile and an untouched second form make one Continue press raise errors on
        // the mobile field and on every required field of form 1, while form 0 is complete.
        contact(air, "98410");
        fillPassenger(air, 0, 1, "Hari", "Sharma");
        air.findViewById(R.id.buttonContinue).performClick();
        TestBank.waitFor(() -> true);
        assertEquals("Please enter valid number to continue.", ((EditText) air.findViewById(R.id.editTextMobile)).getError().toString());
        View second = form(air, 1);
        assertEquals("Please select title to continue.", ((MaterialSpinner) second.findViewById(R.id.compoundSpinnerTitle)).getError().toString());
        assertEquals("Please enter first name to continue.", ((EditText) second.findViewById(R.id.editTextFirstName)).getError().toString());
        assertEquals("Please select the nationality", ((MaterialSpinner) second.findViewById(R.id.compoundSpinnerNationality)).getError().toString());
        // The failed checks leave the activity on the passenger screen.
        assertTrue(current(air) instanceof PassengerDetailFragment);

        contact(air, "9841000001");
        fillPassenger(air, 1, 2, "Sita", "Sharma");
        air.findViewById(R.id.buttonContinue).performClick();
        waitForScreen(air, BookingSummaryFragment.class);
        Spinner account = air.findViewById(R.id.spinnerAccount);
        TestBank.waitFor(() -> account.getSelectedItemPosition() == 1);
        // Position 2 selects an account that the server refuses for lack of funds, and its 8000.0
        // balance is then shown unchanged.
        account.setSelection(2);
        TestBank.waitFor(() -> true);
        approve(air);
        TestBank.waitFor(() -> TestBank.dialogText().startsWith("Error"));
        assertEquals("Error: Insufficient balance in your account.", TestBank.dialogText());
        assertEquals(new BigDecimal("8000.0"), server.balance(TestBank.MOBILE, CURRENT));
        TestBank.pressOk();

        // Once tokens are expired, paying from position 1 must end on the lock screen, and SAVING
        // keeps its full 25000.0.
        server.expireTokens();
        account.setSelection(1);
        TestBank.waitFor(() -> true);
        approve(air);
        TestBank.assertLocked(air);
        assertEquals(new BigDecimal("25000.0"), server.balance(TestBank.MOBILE, SAVING));
    }

    @Test
    public void aReservationThatCannotBeSentSaysWhy() {
        AirlinesActivity air = search(searchForm());
        ConnectivityManager connectivity = (ConnectivityManager) air.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The active network info is saved first so it can be restored later. With no network, the
        // tap is refused at once, so the dialog text is read without a wait.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TestBank.tapItem(air.findViewById(R.id.recyclerFlightList), "Buddha Air");
        assertEquals("Error: Network not available. Please check your internet connection.", TestBank.dialogText());
        TestBank.pressOk();

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back but the server stopped, the failure comes from the reservation
        // request itself and arrives later, hence the wait for an Error dialog.
        server.stop();
        TestBank.tapItem(air.findViewById(R.id.recyclerFlightList), "Buddha Air");
        TestBank.waitFor(() -> TestBank.dialogText().startsWith("Error"));
        assertEquals("Error: Unable to reserve flight. Please contact bank.", TestBank.dialogText());
    }

    @Test
    public void aLoanAccountIsNotChosenToPay() {
        // For this customer the summary never selects a paying account, as the test name says of a
        // loan account. The approval, made with this customer's own code, therefore stops at the
        // spinner's select_account error and the summary stays current.
        AirlinesActivity air = search(searchForm(TestBank.login("9841000006", "8642", "maya-phone-0006")));
        onePassenger(air, "Maya", "Gurung", "9841000006");
        air.findViewById(R.id.buttonContinue).performClick();
        waitForScreen(air, BookingSummaryFragment.class);
        TestBank.waitForServer();
        approve(air, "8642");
        TestBank.waitForServer();
        assertEquals(air.getString(R.string.select_account), String.valueOf(((MaterialSpinner) air.findViewById(R.id.spinnerAccount)).getError()));
        assertTrue(current(air) instanceof BookingSummaryFragment);
    }

    @Test
    public void aSessionExpiredWhileTheAccountsLoadAsksForLogin() {
        AirlinesActivity air = search(searchForm(TestBank.login("9841000005", "1357", "hari-phone-0005")));
        onePassenger(air, "Hari", "Sharma", "9841000005");
        // Tokens expire after the passenger screen is filled but before Continue, so the summary's
        // account request fails and must lead to the lock screen.
        server.expireTokens();
        air.findViewById(R.id.buttonContinue).performClick();
        TestBank.assertLocked(air);
    }

    @Test
    public void aTicketIssuedAfterTheSummaryIsLeftDoesNotCrash() {
        AirlinesActivity air = search(searchForm());
        onePassenger(air, "Hari", "Sharma", "9841000001");
        air.findViewById(R.id.buttonContinue).performClick();
        waitForScreen(air, BookingSummaryFragment.class);
        TestBank.waitFor(() -> ((Spinner) air.findViewById(R.id.spinnerAccount)).getSelectedItemPosition() == 1);
        // confirm sends the payment without waiting. The back stack is popped at once, so the
        // answer arrives after the summary has been left.
        confirm(air, TestBank.MPIN);
        air.getSupportFragmentManager().popBackStackImmediate();
        TestBank.waitForServer();
        assertTrue(current(air) instanceof PassengerDetailFragment);
        // The payment still completes: a balance of 19100.0 out of 25000.0 means 5900.0 was taken
        // for one adult on one leg.
        assertEquals(new BigDecimal("19100.0"), server.balance(TestBank.MOBILE, SAVING));
    }

    /** The airline search form, opened from the home after login, with its lists loaded. */
    static TopUpActivity searchForm() {
        return searchForm(TestBank.login());
    }

    /**
     * Waits until the destination spinner has its adapter and its default selection, position 7,
     * which the form test reads as Pokhara (PKR).
     */
    static TopUpActivity searchForm(MainActivity home) {
        TopUpActivity form = TestBank.openService(home, "Airline Tickets");
        Spinner to = form.findViewById(R.id.compoundSpinnerToCity);
        TestBank.waitFor(() -> to.getAdapter() != null && to.getSelectedItemPosition() == 7);
        return form;
    }

    static void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        TestBank.waitFor(() -> true);
    }

    /** Searches and opens the flights found. */
    static AirlinesActivity search(TopUpActivity form) {
        form.findViewById(R.id.buttonProceed).performClick();
        // Proceed starts AirlinesActivity only after the search answers, so the started intent is
        // awaited. Robolectric records the start without launching it, so the activity is built
        // from that intent and set up here.
        TestBank.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent flights = shadowOf(form).getNextStartedActivity();
        AirlinesActivity air = Robolectric.buildActivity(AirlinesActivity.class, flights).setup().get();
        waitForScreen(air, FlightSelectionFragment.class);
        return air;
    }

    private static Fragment current(AirlinesActivity air) {
        return air.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /**
     * The fragment in flContent must be of the given class and also resumed, not merely added,
     * before callers touch its views.
     */
    private static void waitForScreen(AirlinesActivity air, Class<? extends Fragment> screen) {
        TestBank.waitFor(() -> screen.isInstance(current(air)) && current(air).isResumed());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Breakdown dialogs are child fragments of the current screen, found by tag. The decor view is
     * taken before dismiss, and the caller reads its texts from that reference.
     */
    private static View dialogView(AirlinesActivity air, String tag) {
        DialogFragment dialog = (DialogFragment) current(air).getChildFragmentManager().findFragmentByTag(tag);
        View view = dialog.getDialog().getWindow().getDecorView();
        dialog.dismiss();
        return view;
    }

    /**
     * Index 0 is the first passenger. getChildAt returns null past the last form.
     */
    private static View form(AirlinesActivity air, int index) {
        return ((LinearLayout) air.findViewById(R.id.layoutPassengerForms)).getChildAt(index);
    }

    /**
     * Asserts one form per given type, in order, comparing each form's type label; editTextAdult
     * holds Child for a child form.
     */
    private static void passengers(AirlinesActivity air, String... types) {
        LinearLayout forms = air.findViewById(R.id.layoutPassengerForms);
        assertEquals(types.length, forms.getChildCount());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], text(forms.getChildAt(i), R.id.editTextAdult));
        }
    }

    /**
     * title is a spinner position, while nationality is always set to position 1.
     */
    private static void fillPassenger(AirlinesActivity air, int index, int title, String first, String last) {
        View form = form(air, index);
        ((Spinner) form.findViewById(R.id.compoundSpinnerTitle)).setSelection(title);
        ((EditText) form.findViewById(R.id.editTextFirstName)).setText(first);
        ((EditText) form.findViewById(R.id.editTextLastName)).setText(last);
        ((Spinner) form.findViewById(R.id.compoundSpinnerNationality)).setSelection(1);
        TestBank.waitFor(() -> true);
    }

    /**
     * Name and email are fixed; only the mobile varies, and it is the field the validation test
     * breaks.
     */
    private static void contact(AirlinesActivity air, String mobile) {
        ((EditText) air.findViewById(R.id.editTextFullName)).setText("Hari Sharma");
        ((EditText) air.findViewById(R.id.editTextEmail)).setText("hari@example.com");
        ((EditText) air.findViewById(R.id.editTextMobile)).setText(mobile);
    }

    /** Confirms the booking and approves it with the MPIN. */
    private static void approve(AirlinesActivity air) {
        approve(air, TestBank.MPIN);
    }

    /**
     * Used where an answer is expected on screen next; confirm alone serves the test that must
     * leave the summary before the server replies.
     */
    private static void approve(AirlinesActivity air, String mpin) {
        confirm(air, mpin);
        TestBank.waitFor(() -> true);
    }

    /** Confirms the booking and approves it with mpin, without waiting for the answer. */
    private static void confirm(AirlinesActivity air, String mpin) {
        air.findViewById(R.id.buttonConfirm).performClick();
        // The booking screen asks for approval with startActivityForResult. Robolectric only
        // records that request, so the authentication screen is built from the same intent.
        ShadowActivity.IntentForResult asked = shadowOf(air).getNextStartedActivityForResult();
        PaymentAuthenticationActivity approve = Robolectric.buildActivity(PaymentAuthenticationActivity.class, asked.intent).setup().get();
        ((EditText) approve.findViewById(R.id.etMpin)).setText(mpin);
        approve.findViewById(R.id.btnConfirm).performClick();
        // The result is delivered as RESULT_OK together with whatever intent the authentication
        // screen set, matched to the pending request by its intent.
        shadowOf(air).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(approve).getResultIntent());
    }

    /** Picks Buddha Air and fills one adult passenger and the contact. */
    private static void onePassenger(AirlinesActivity air, String first, String last, String mobile) {
        TestBank.tapItem(air.findViewById(R.id.recyclerFlightList), "Buddha Air");
        waitForScreen(air, PassengerDetailFragment.class);
        fillPassenger(air, 0, 1, first, last);
        contact(air, mobile);
    }
}
