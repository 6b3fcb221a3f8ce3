/*
 * Exercises sign-in from LoginActivity against a local BankServer. The cases are a registered
 * device logging in with mobile number and MPIN, a wrong MPIN, empty fields and no network. They
 * also cover fingerprint login turned on from App Settings, the language toggle, the FAQ and
 * sign-in help dialogs, the privacy policy screen, and the banners and short code fetched at
 * start. Network loss is simulated by clearing the shadow ConnectivityManager's active network,
 * which affects every screen built afterwards in the same test.
 */
package com.nornerix.microbanking.loginDetails.loginFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.loginDetails.LoginActivity;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.settings.AppSettingActivity;
import com.nornerix.microbanking.settings.DisclaimerActivity;
import com.nornerix.microbanking.utilities.AESHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowFingerprintManager;

import bankserver.BankServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private BankServer server;
    /**
     * The application instance, through which the tests reach system services, stored preferences
     * and the DAO session.
     */
    private final MoboScanApplication app = MoboScanApplication.get();

    @Before
    public void setUp() {
        server = TestBank.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registeredDeviceLogsInToTheHome() throws Exception {
        MainActivity home = TestBank.login();
        TextView welcome = home.findViewById(R.id.tvWelcome);
        // The welcome text is filled after the home details load, so the test waits for it to be
        // non-empty first.
        TestBank.waitFor(() -> welcome.getText().length() > 0);
        assertEquals("Welcome, Sita Sharma", welcome.getText().toString());
        // The MPIN is stored and handed on only encrypted.
        assertEquals(TestBank.MPIN, AESHelper.decrypt(new TmkSharedPreferences(app).getMpin()));
        // The same MPIN is also passed to the home screen in the "pin" extra, and is decrypted
        // here with the same helper.
        assertEquals(TestBank.MPIN, AESHelper.decrypt(home.getIntent().getStringExtra("pin")));
    }

    @Test
    public void wrongMpinIsRefused() {
        TestBank.useRegisteredDevice();
        LoginActivity login = TestBank.loginScreen().get();
        // "9999" is a PIN other than TestBank.MPIN, and the server's refusal arrives
        // asynchronously.
        TestBank.typeAndLogin(login, TestBank.MOBILE, "9999");
        TestBank.waitFor(() -> TestBank.dialogText().contains("did not match"));
        // The full text includes " \n" before the bank's name, so a change to that spacing or line
        // break fails this test.
        assertEquals("Error: Your mobile number and PIN did not match. Please retry with valid mobile number and PIN \nNornerix Bank",
                TestBank.dialogText());
    }

    @Test
    public void emptyFieldsAreMarked() {
        LoginActivity login = TestBank.loginScreen().get();
        // One tap with both fields empty sets both errors, so the checks do not stop at the first
        // empty field.
        TestBank.typeAndLogin(login, "", "");
        assertEquals("Please enter your mobile number", ((EditText) login.findViewById(R.id.usernameEt)).getError().toString());
        assertEquals("Please enter your MPIN", ((EditText) login.findViewById(R.id.passwordEt)).getError().toString());
    }

    @Test
    public void offlineLoginSaysSo() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null); // no network
        LoginActivity login = TestBank.loginScreen().get();
        TestBank.typeAndLogin(login, TestBank.MOBILE, TestBank.MPIN);
        // The dialog reports the missing network rather than a server error.
        assertEquals("Error: Network not available. Please check your internet connection.", TestBank.dialogText());
    }

    @Test
    public void fingerprintTurnedOnInAppSettingsLogsIn() {
        AppSettingActivity settings = TestBank.openBanking(TestBank.login(), "App Settings", AppSettingActivity.class).get();
        CheckBox box = settings.findViewById(R.id.cbFingerprintLogin);
        // Fingerprint login starts off for a freshly logged-in user.
        assertFalse(box.isChecked());
        box.performClick();
        // The box is ticked and a finger enrolled before a new login screen is built, so that
        // screen sees both.
        ShadowFingerprintManager sensor = TestBank.enrolFinger();

        LoginActivity login = TestBank.loginScreen().get();
        View fingerprint = login.findViewById(R.id.fingerprintIcon);
        assertTrue(TestBank.shown(fingerprint));
        fingerprint.performClick();
        // The successful scan alone logs in; no mobile number or MPIN is typed on this screen.
        sensor.authenticationSucceeds();
        TestBank.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // TestBank.next turns the recorded start into the home activity, and the greeting shows
        // that the fingerprint login reached the same account.
        TextView welcome = TestBank.next(login, MainActivity.class).findViewById(R.id.tvWelcome);
        TestBank.waitFor(() -> welcome.getText().length() > 0);
        assertEquals("Welcome, Sita Sharma", welcome.getText().toString());
    }

    @Test
    public void languageToggleSwitchesToNepali() {
        // The controller is kept so that the current activity can be read again after the toggle
        // rebuilds the screen.
        ActivityController<LoginActivity> screen = TestBank.loginScreen();
        TextView language = screen.get().findViewById(R.id.tvLanguage);
        // Before the toggle, the link offers Nepali, written in Devanagari.
        assertEquals("नेपाली", language.getText().toString());
        language.performClick();
        TestBank.waitFor(() -> true);
        LoginActivity recreated = screen.get();
        // After the toggle, the link offers English and the login button shows its Nepali label.
        assertEquals("English", ((TextView) recreated.findViewById(R.id.tvLanguage)).getText().toString());
        assertEquals("लगइन", ((TextView) recreated.findViewById(R.id.loginBtn)).getText().toString());
    }

    @Test
    public void faqAndSignInHelpShowTheirTexts() {
        LoginActivity login = TestBank.loginScreen().get();
        login.findViewById(R.id.tvFaq).performClick();
        TestBank.waitFor(() -> true);
        // The FAQ and sign-in help dialogs share the "FAQ" tag and the tvFaq view, so the first is
        // dismissed before the help dialog is opened and looked up under the same tag.
        DialogFragment faq = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("FAQ");
        assertTrue(((TextView) faq.getDialog().findViewById(R.id.tvFaq)).getText().toString().startsWith("Frequently asked questions"));
        faq.dismiss();
        login.findViewById(R.id.tvSignInHelp).performClick();
        TestBank.waitFor(() -> true);
        DialogFragment help = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("FAQ");
        assertTrue(((TextView) help.getDialog().findViewById(R.id.tvFaq)).getText().toString().startsWith("How to sign in"));
    }

    @Test
    public void privacyPolicyNamesTheBank() {
        LoginActivity login = TestBank.loginScreen().get();
        login.findViewById(R.id.tv_accept_policy).performClick();
        // The policy screen is built from the recorded intent, and only one phrase of its EULA
        // text is checked.
        Activity policy = Robolectric.buildActivity(DisclaimerActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        String text = ((TextView) policy.findViewById(R.id.tvEULAtext)).getText().toString();
        assertTrue(text.contains("Your consent to use Nornerix Bank Limited Official Mobile Banking Application"));
    }

    @Test
    public void bannersAndShortCodeAreFetchedAndKeptForOfflineStarts() {
        LoginActivity login = TestBank.loginScreen().get();
        RecyclerView banners = login.findViewById(R.id.loginBannerRecyclerView);
        // Banners and the short code arrive separately, so both are awaited: two banner items and
        // exactly one stored short code row.
        TestBank.waitFor(() -> banners.getAdapter().getItemCount() == 2
                && app.getDaoSession().getShortCodeResponseDao().count() == 1);
        assertTrue(TestBank.shown(login.findViewById(R.id.loginBannerCard)));
        // The stored row's details hold the short code "34001".
        assertEquals("34001", app.getDaoSession().getShortCodeResponseDao().loadAll().get(0).getDetails());

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null); // no network
        LoginActivity offline = TestBank.loginScreen().get();
        // With no network, the two banners on a new login screen can only come from what the first
        // screen kept.
        assertEquals(2, ((RecyclerView) offline.findViewById(R.id.loginBannerRecyclerView)).getAdapter().getItemCount());
    }
}
