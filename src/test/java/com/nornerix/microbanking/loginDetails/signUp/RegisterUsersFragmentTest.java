/*
 * Walks the sign-up flow against a local BankServer, whose lastOtp(mobile) gives the latest code
 * issued for a number, or null when none was issued. The register form (MbankLoginActivity) checks
 * the mobile number, account number and branch, then asks the server for an OTP. The
 * VerifyFragment checks that code and a PIN set-up screen takes a matching MPIN pair. The login
 * screen then asks the new device to verify with another OTP. Helpers wait for dialogs by title
 * and tap their button, and turn each recorded activity start into a built activity so the flow
 * can go on.
 */
package com.nornerix.microbanking.loginDetails.signUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.TestBank;
import com.nornerix.microbanking.loginDetails.LoginActivity;
import com.nornerix.microbanking.loginDetails.MbankLoginActivity;
import com.nornerix.microbanking.loginDetails.signUp.pinsetup.PinSetUpActivity;
import com.nornerix.microbanking.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bankserver.BankServer;

/** Sign-up: register form -> OTP -> MPIN -> login. Gita Karki holds account 001-0100000003. */
@RunWith(RobolectricTestRunner.class)
public class RegisterUsersFragmentTest {

    /**
     * The new customer's mobile number. ACCOUNT holds the account number without its branch code,
     * because the branch is picked on the spinner.
     */
    private static final String MOBILE = "9841000003";
    private static final String ACCOUNT = "0100000003";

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
    public void newCustomerRegistersSetsMpinAndLogsIn() {
        FragmentActivity form = registerForm(TestBank.loginScreen().get());
        otpScreen(form, MOBILE, ACCOUNT);
        // The OTP is read straight from the server, so the test needs no SMS.
        verify(form, server.lastOtp(MOBILE));
        clickOk("Verification Successful!!");
        // next builds the activity that the successful verification started, the PIN set-up
        // screen.
        Activity pinSetUp = next(form);
        type(pinSetUp, R.id.et_pin, "5791");
        type(pinSetUp, R.id.et_repin, "5791");
        pinSetUp.findViewById(R.id.btnNext).performClick();
        clickOk("Activation Successfull!!");
        Activity login = next(pinSetUp);
        // After activation the flow lands on the login screen.
        assertEquals(LoginActivity.class, login.getClass());

        // A new phone for the bank: the login asks for device verification with an OTP.
        TestBank.typeAndLogin(login, MOBILE, "5791");
        clickOk("Verify your device");
        // Device verification uses the same VerifyFragment, here hosted by the login activity.
        verify((FragmentActivity) login, server.lastOtp(MOBILE));
        // A verified device goes straight to the home screen.
        assertEquals(MainActivity.class, next(login).getClass());
    }

    @Test
    public void formChecksAndUnknownAccount() {
        FragmentActivity form = registerForm(TestBank.loginScreen().get());
        EditText mobile = form.findViewById(R.id.mobileNumber);
        EditText account = form.findViewById(R.id.accountNumber);
        // Each tap shows only the first failing check, in order: mobile required, mobile invalid
        // for "12345", account required, then the branch as a toast.
        form.findViewById(R.id.btnNext).performClick();
        assertEquals("Mobile Number Required", mobile.getError().toString());
        mobile.setText("12345");
        form.findViewById(R.id.btnNext).performClick();
        assertEquals("Invalid Mobile Number", mobile.getError().toString());
        mobile.setText(MOBILE);
        form.findViewById(R.id.btnNext).performClick();
        assertEquals("Account Number Required", account.getError().toString());
        account.setText(ACCOUNT);
        form.findViewById(R.id.btnNext).performClick();
        assertEquals("Please Select Branch", ShadowToast.getTextOfLatestToast());
        // None of those failures reached the server, since no OTP was issued for the number.
        assertNull(server.lastOtp(MOBILE));

        // The account is at Head Office (001), not at Pokhara (002).
        ((Spinner) form.findViewById(R.id.spinnerBankBranch)).setSelection(2);
        TestBank.waitFor(() -> true);
        form.findViewById(R.id.btnNext).performClick();
        // The server's refusal appears in an "Alert" dialog, which must be closed before the next
        // tap.
        assertEquals("No account with this number was found. Please check the branch and the account number.",
                dialogText("Alert"));
        clickOk("Alert");

        // No network: the request is not sent and the form says why.
        shadowOf((ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        form.findViewById(R.id.btnNext).performClick();
        // This case uses the same "Alert" title, so only the message tells it apart from the
        // unknown account.
        assertEquals("Network not available. Please check your internet connection.", dialogText("Alert"));
    }

    @Test
    public void wrongOtpFailsResendMakesANewOneAndPinsMustMatch() {
        FragmentActivity form = registerForm(TestBank.loginScreen().get());
        otpScreen(form, MOBILE, ACCOUNT);
        String first = server.lastOtp(MOBILE);
        // Picks a code that surely differs from the real one: "111111" if the server issued
        // "000000", otherwise "000000".
        verify(form, first.equals("000000") ? "111111" : "000000");
        // Called only to wait for the failure dialog; its text is not checked.
        dialogText("Verification Failed");

        // The resend button sits on the verification fragment, which is found by its
        // "VerifyFragment" tag.
        form.getSupportFragmentManager().findFragmentByTag("VerifyFragment").getView()
                .findViewById(R.id.btnResendVerify).performClick();
        clickOk("Verification code sent");
        // A resend issues a new code that differs from the first.
        assertNotEquals(first, server.lastOtp(MOBILE));
        // The first code now fails, so a resend replaces the earlier code.
        verify(form, first);
        dialogText("Verification Failed");
        // Only the newest code verifies.
        verify(form, server.lastOtp(MOBILE));
        clickOk("Verification Successful!!");

        Activity pinSetUp = next(form);
        type(pinSetUp, R.id.et_pin, "5791");
        // "5791" and "5792" differ in one digit, and the mismatch is reported on a snackbar, not
        // in a dialog.
        type(pinSetUp, R.id.et_repin, "5792");
        pinSetUp.findViewById(R.id.btnNext).performClick();
        TestBank.waitFor(() -> true);
        // The snackbar's text view uses the Material library's id, not the app's.
        TextView snack = pinSetUp.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Pin Doesnot match with Each Other", snack.getText().toString());
    }

    /** Taps the login screen's register link and returns the register form it opens. */
    private FragmentActivity registerForm(Activity login) {
        // The register link records a start of MbankLoginActivity, and next builds it.
        login.findViewById(R.id.tvRegister).performClick();
        FragmentActivity form = (FragmentActivity) next(login);
        assertEquals(MbankLoginActivity.class, form.getClass());
        return form;
    }

    /** Fills the form (branch Head Office) and accepts the OTP dialog. */
    private void otpScreen(FragmentActivity form, String mobile, String account) {
        type(form, R.id.mobileNumber, mobile);
        type(form, R.id.accountNumber, account);
        ((Spinner) form.findViewById(R.id.spinnerBankBranch)).setSelection(1);
        TestBank.waitFor(() -> true);
        form.findViewById(R.id.btnNext).performClick();
        // Accepting the OTP prompt leads on to the verification screen that verify waits for.
        clickOk("Verification Code (OTP) Required");
    }

    /** Enters the OTP on the verification screen shown in this activity and taps Verify. */
    private void verify(FragmentActivity activity, String otp) {
        // The same tag is used on the register form and on the login screen, so this helper serves
        // both.
        TestBank.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("VerifyFragment") != null);
        android.view.View screen = activity.getSupportFragmentManager().findFragmentByTag("VerifyFragment").getView();
        ((EditText) screen.findViewById(R.id.etVerify)).setText(otp);
        screen.findViewById(R.id.btnVerify).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for the dialog with this title and returns its text. */
    private static String dialogText(String title) {
        TestBank.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The title is checked as well, so an earlier dialog with another title cannot satisfy
            // a wait for a new one.
            return dialog != null && dialog.isShowing()
                    && title.equals(((TextView) dialog.findViewById(android.R.id.title)).getText().toString());
        });
        // android.R.id.message is the message view of a platform AlertDialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void clickOk(String title) {
        dialogText(title);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // button1 is the positive button; when a dialog has none, the neutral button3 is used.
        android.view.View ok = dialog.findViewById(android.R.id.button1);
        (ok != null ? ok : dialog.findViewById(android.R.id.button3)).performClick();
        TestBank.waitFor(() -> true);
    }

    /** The activity this one started, created. */
    private static Activity next(Activity from) {
        // The peek leaves the intent queued, and getNextStartedActivity then takes it, so each
        // start is consumed once.
        TestBank.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class is loaded from the intent's component name and built with the intent, so
            // its extras reach the new activity.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test instead of escaping as a checked exception.
            throw new AssertionError(e);
        }
    }
}
