/*
 * Checks the amount picker dialog of the Load Fund screen. Tapping the amount opens the dialog,
 * and the shortcut views add fixed sums to the amount it shows. Done copies the total back to the
 * screen and Cancel closes without copying; both remove the dialog. Taps that would take the total
 * above 25000 are ignored rather than capped, as the second test traces step by step.
 */
package com.nornerix.microbanking.loadFunda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.loadFunda.dialog.LoadFundAmountDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class LoadFundActivityTest {

    private BankServer server;
    private LoadFundActivity screen;

    @Before
    public void setUp() {
        server = TestBank.start();
        screen = TestBank.openBanking(TestBank.login(), "Load Fund", LoadFundActivity.class).get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call taps the amount field again and waits for a fresh dialog, so a closed dialog is
     * never reused.
     */
    private LoadFundAmountDialogFragment open() {
        screen.findViewById(R.id.tvAmount).performClick();
        return TestBank.waitForDialog(screen, LoadFundAmountDialogFragment.class);
    }

    /** Taps the dialog's views with these ids and returns the amount it shows. */
    private String tap(LoadFundAmountDialogFragment dialog, int... ids) {
        // The amount view is looked up before the taps and read after them, so the result reflects
        // every given id.
        TextView amount = dialog.getDialog().findViewById(R.id.etMpin);
        for (int id : ids) {
            dialog.getDialog().findViewById(id).performClick();
        }
        // The condition is always true, so this wait only lets work posted by the clicks run
        // before the text is read.
        TestBank.waitFor(() -> true);
        return amount.getText().toString();
    }

    private String amount() {
        return ((TextView) screen.findViewById(R.id.tvAmount)).getText().toString();
    }

    @Test
    public void shortcutsAddUpDoneHandsTheAmountBackCancelCloses() {
        LoadFundAmountDialogFragment dialog = open();
        // 500 + 1000 + 10000 = 11500.
        assertEquals("11500", tap(dialog, R.id.lv500Plus, R.id.lv1000Plus, R.id.lv10000Plus));
        tap(dialog, R.id.btnDone);
        assertEquals("11500", amount());
        assertFalse(dialog.isAdded());
        dialog = open();
        // The reopened dialog starts from the screen's 11500, so one 500 tap gives 12000; Cancel
        // then leaves the screen at 11500.
        assertEquals("12000", tap(dialog, R.id.lv500Plus));
        tap(dialog, R.id.btnCancel);
        assertEquals("11500", amount());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void shortcutsStopAtTheCeilingOf25000() {
        LoadFundAmountDialogFragment dialog = open();
        // Two 10000 taps reach 20000; the third would make 30000, so it is dropped.
        assertEquals("20000", tap(dialog, R.id.lv10000Plus, R.id.lv10000Plus, R.id.lv10000Plus));
        // Four 1000 taps reach 24000 and a 500 makes 24500. The last 1000 would make 25500, so it
        // is dropped instead of being cut to 25000.
        assertEquals("24500", tap(dialog, R.id.lv1000Plus, R.id.lv1000Plus, R.id.lv1000Plus, R.id.lv1000Plus,
                R.id.lv500Plus, R.id.lv1000Plus));
        // The first 500 lands exactly on 25000; the second is dropped.
        assertEquals("25000", tap(dialog, R.id.lv500Plus, R.id.lv500Plus));
    }
}
