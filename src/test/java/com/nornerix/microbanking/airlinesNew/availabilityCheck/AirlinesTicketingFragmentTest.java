/*
 * Checks the airline search form shown by TopUpActivity under Robolectric, with a BankServer
 * started and the form opened and loaded in setUp before each test. One test covers the lists, the
 * defaults, each field's validation, the favourite toggle and the info dialog. The other covers a
 * search with no flights and an expired session. Small helpers read and set spinners by id and
 * press Proceed, each followed by a TestBank wait, and shows searches a view tree for a visible
 * error text.
 */
package com.nornerix.microbanking.airlinesNew.availabilityCheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.topupAll.TopUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import bankserver.BankServer;
import fr.ganfra.materialspinner.MaterialSpinner;

@RunWith(RobolectricTestRunner.class)
public class AirlinesTicketingFragmentTest {

    private BankServer server;
    private TopUpActivity form;

    @Before
    public void setUp() {
        server = TestBank.start();
        form = TestBank.openService(TestBank.login(), "Airline Tickets");
        Spinner to = form.findViewById(R.id.compoundSpinnerToCity);
        // Loading is complete once the destination spinner has an adapter and its default,
        // position 7, which is Pokhara (PKR).
        TestBank.waitFor(() -> to.getAdapter() != null && to.getSelectedItemPosition() == 7);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void formListsNationalitiesAndSectorsAndChecksEachField() {
        assertEquals("Airline Tickets", text(R.id.tvcategoryname));
        assertEquals(10, spinner(R.id.compoundSpinnerFromCity).getAdapter().getCount()); // hint + 9 sectors
        assertEquals(4, spinner(R.id.compoundSpinnerNationality).getAdapter().getCount());
        assertEquals("Kathmandu (KTM)", selected(R.id.compoundSpinnerFromCity));
        assertEquals("Pokhara (PKR)", selected(R.id.compoundSpinnerToCity));
        assertEquals("1", selected(R.id.compoundSpinnerAdults));
        assertEquals("0", selected(R.id.compoundSpinnerChildren));
        assertEquals("Nepali", selected(R.id.compoundSpinnerNationality));

        View arrival = form.findViewById(R.id.compoundArrivalDate);
        form.findViewById(R.id.radioButtonRoundTrip).performClick();
        proceed();
        assertTrue(shows(arrival, "Please select the arrival date"));
        // Today counts as before departure because the departure defaults to tomorrow, the date
        // named in the no-flights error of the next test.
        pickArrival(Calendar.getInstance());
        proceed();
        assertTrue(shows(arrival, "Arrival date is before Departure date"));
        // Switching back to one way leaves the arrival date out of the checks that follow.
        form.findViewById(R.id.radioButtonOneWay).performClick();

        int[] spinners = {R.id.compoundSpinnerAdults, R.id.compoundSpinnerChildren, R.id.compoundSpinnerFromCity,
                R.id.compoundSpinnerToCity, R.id.compoundSpinnerNationality};
        String[] errors = {"Please select the number of adults", "Please select the number of children",
                "Please select the city", "Please select the city", "Please select the nationality"};
        // Each spinner in turn is moved to position 0, its hint, and Proceed is pressed. Its error
        // is read, then the old selection is restored so only one field is invalid at a time. Both
        // city spinners use the same message.
        for (int i = 0; i < spinners.length; i++) {
            int position = spinner(spinners[i]).getSelectedItemPosition();
            select(spinners[i], 0);
            proceed();
            assertEquals(errors[i], String.valueOf(((MaterialSpinner) spinner(spinners[i])).getError()));
            select(spinners[i], position);
        }
        // No press in the loop got past validation, since no activity was started.
        assertEquals(null, shadowOf(form).peekNextStartedActivity());

        form.findViewById(R.id.cbFavourite).performClick();
        assertEquals("Favourites updated: Updated favourites", TestBank.dialogText());
        // The favourite flag is read back from the local database through the DAO, not only from
        // the dialog.
        assertTrue(MoboScanApplication.get().getDaoSession().getServiceDetailDao().load(13L).isFavourite());
        TestBank.pressOk();
        form.findViewById(R.id.ibInfo).performClick();
        assertEquals("airline tickets Instructions: Book domestic flights and pay from your account.", TestBank.dialogText());
    }

    @Test
    public void searchWithoutFlightsIsRefusedAndAnExpiredSessionOpensTheLockScreen() {
        select(R.id.compoundSpinnerFromCity, 7); // Pokhara
        select(R.id.compoundSpinnerToCity, 4); // Biratnagar
        proceed();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // Tomorrow in yyyy-MM-dd, the form the error quotes. Locale.US fixes the digit and
        // calendar format whatever the default locale is.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime());
        TestBank.waitFor(() -> TestBank.dialogText().startsWith("Error"));
        assertEquals("Error: No flights are available from Pokhara to Biratnagar on " + day + ".", TestBank.dialogText());
        TestBank.pressOk();

        server.expireTokens();
        // With tokens expired, the next search must end on the lock screen rather than in an error
        // dialog.
        select(R.id.compoundSpinnerToCity, 3); // Kathmandu
        proceed();
        TestBank.assertLocked(form);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing)); // no "Loading ..." left
    }

    private Spinner spinner(int id) {
        return form.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private String selected(int spinner) {
        return ((TextView) spinner(spinner).getSelectedView()).getText().toString();
    }

    private void select(int spinner, int position) {
        spinner(spinner).setSelection(position);
        TestBank.waitFor(() -> true);
    }

    private void proceed() {
        form.findViewById(R.id.buttonProceed).performClick();
        TestBank.waitFor(() -> true);
    }

    private void pickArrival(Calendar day) {
        form.findViewById(R.id.compoundArrivalDate).performClick();
        TestBank.waitFor(() -> true);
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) form.getSupportFragmentManager()
                .findFragmentByTag("ArrivalDate")).getDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBank.waitFor(() -> true);
    }

    /** Whether the view shows this text (in a visible TextView inside it). */
    private static boolean shows(View view, String text) {
        // An invisible view hides its whole subtree, so the text only counts if every view on the
        // path down to it is VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth-first over the children. The instanceof test in the loop condition ends the loop
        // at once for plain views. For example, a matching TextView that is GONE under a visible
        // container gives false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
