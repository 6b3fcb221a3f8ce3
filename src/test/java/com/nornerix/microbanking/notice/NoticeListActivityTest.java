/*
 * Opens Notices and checks that notices are grouped into three time sections, Today, Yesterday and
 * Earlier, each holding its own nested RecyclerView of notice rows. Tapping a row inside a nested
 * list opens a dialog whose text begins with the notice title followed by a colon and its body.
 */
package com.nornerix.microbanking.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest {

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
    public void noticesByTimeSectionAndATappedOneShows() {
        NoticeListActivity screen = TestBank.openBanking(TestBank.login(), "Notices", NoticeListActivity.class).get();
        RecyclerView sections = screen.findViewById(R.id.rvContent);
        TestBank.waitFor(() -> sections.getChildCount() > 0);
        assertEquals(3, sections.getAdapter().getItemCount());
        assertTrue(TestBank.hasText(sections.getChildAt(0), "Today"));
        // Today's section holds exactly two notices, counted on its nested adapter rather than on
        // the outer list.
        assertEquals(2, ((RecyclerView) sections.getChildAt(0).findViewById(R.id.rvNotification)).getAdapter().getItemCount());
        assertTrue(TestBank.hasText(sections.getChildAt(1), "Yesterday"));
        // The third section may not be laid out on the test screen, so the list is scrolled and
        // the test waits for its view holder before reading it.
        sections.scrollToPosition(2);
        TestBank.waitFor(() -> sections.findViewHolderForAdapterPosition(2) != null);
        View earlier = sections.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(TestBank.hasText(earlier, "Earlier"));
        TestBank.tapItem(earlier.findViewById(R.id.rvNotification), "Beware of phishing");
        // Only the start and end of the dialog text are asserted, so the middle of the body can
        // change; the message argument prints the full text when the check fails.
        assertTrue(TestBank.dialogText(), TestBank.dialogText().startsWith("Beware of phishing: "));
        assertTrue(TestBank.dialogText().endsWith("Do not share them with anyone."));
    }
}
