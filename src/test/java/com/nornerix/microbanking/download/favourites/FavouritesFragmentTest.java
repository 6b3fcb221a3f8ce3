/*
 * Checks that marking a service as favourite on its top-up form lists it on the favourites screen.
 * Tapping it there reopens the form with the service passed as a Parceler-wrapped extra, and
 * unmarking it empties the list. Each change is awaited on the local ServiceDetail row with id 8,
 * which the test treats as DishHome's, before a favourites screen is built.
 */
package com.nornerix.microbanking.download.favourites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.model.ServiceDetailDao;
import com.nornerix.microbanking.topupAll.TopUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class FavouritesFragmentTest {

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
    public void markedServiceIsListedAndOpensUntilUnmarked() {
        MainActivity home = TestBank.login();
        ServiceDetailDao services = MoboScanApplication.get().getDaoSession().getServiceDetailDao();
        TopUpActivity dishHome = TestBank.openService(home, "DishHome");
        CheckBox favourite = dishHome.findViewById(R.id.cbFavourite);
        favourite.performClick();
        TestBank.waitFor(() -> services.load(8L).isFavourite());

        FavouritesActivity favourites = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.recyclerFavourites);
        // Only DishHome is marked, so the list holds exactly one service.
        assertEquals(1, list.getAdapter().getItemCount());
        TestBank.tapItem(list, "DishHome");
        Intent opened = shadowOf(favourites).getNextStartedActivity();
        assertEquals(TopUpActivity.class.getName(), opened.getComponent().getClassName());
        // The service travels in the "service" extra wrapped by Parceler, and must unwrap to
        // DishHome's identifier.
        assertEquals("dishhome_online_topup", Parcels.<ServiceDetail>unwrap(opened.getParcelableExtra("service")).getUniqueIdentifier());

        TopUpActivity again = Robolectric.buildActivity(TopUpActivity.class, opened).setup().get();
        CheckBox marked = again.findViewById(R.id.cbFavourite);
        // The reopened form reads the stored mark, so its checkbox starts ticked.
        assertTrue(marked.isChecked());
        marked.performClick();
        TestBank.waitFor(() -> !services.load(8L).isFavourite());
        // A new favourites screen is built so that it reads the database after the unmark.
        FavouritesActivity none = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
        assertTrue(TestBank.shown(none.findViewById(R.id.noDataFoundLayout)));
    }
}
