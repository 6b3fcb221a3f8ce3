package com.nornerix.microbanking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nornerix.microbanking.lockScreen.LockScreenActivity;
import com.nornerix.microbanking.loginDetails.LoginActivity;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.model.VerifyResponse;
import com.nornerix.microbanking.topupAll.TopUpActivity;
import com.nornerix.microbanking.mbankdetails.adapter.ViewPagerAdapter;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.security.Security;
import java.util.function.BooleanSupplier;

import bankserver.BankServer;
import keystore.AndroidKeyStoreProvider;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The one test helper: starts the stand-in bank server for a test, points the app at it, waits
 * for answers and logs in.
 */
public final class TestBank {

    public static final String MOBILE = "9841000001";
    public static final String MPIN = "1234";
    /** A phone the server already knows as this customer's. */
    public static final String REGISTERED_DEVICE = "sita-phone-0001";

    private TestBank() {
    }

    /**
     * Starts a fresh server (stop it in @After) and the device's key store. FileProvider keeps the
     * folders of the first test that used it in a static cache, but each test has its own folders:
     * the cache is emptied.
     */
    public static BankServer start() {
        BankServer server = BankServer.start();
        // Set before any screen is built, so the app's requests go to this server.
        Constant.BaseURL = server.baseUrl();
        // Security providers are process-wide and outlive a test, so the key store provider is
        // added only once.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
        try {
            // Depends on this private field name. Without it, start throws IllegalStateException.
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Runs the main looper until the condition holds (server answers arrive there). */
    public static void waitFor(BooleanSupplier condition) {
        // Ten seconds in all, polled every 10 ms. The condition is checked before idling, so
        // waitFor(() -> true) only idles once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle runs whatever the last answer posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes this phone the customer's registered phone, verified as VerifyFragment leaves it. */
    public static void useRegisteredDevice() {
        useDevice(REGISTERED_DEVICE);
    }

    private static void useDevice(String device) {
        MoboScanApplication.get().getSharedPreferences("tmk_preferences", Context.MODE_PRIVATE)
                .edit().putString("randomUniqueId", device).commit();
        MoboScanApplication.get().getDaoSession().getVerifyResponseDao()
                .insert(new VerifyResponse(null, device, "VERIFIED"));
    }

    public static ActivityController<LoginActivity> loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup();
    }

    /** Types the credentials on the login screen and taps Login. */
    public static void typeAndLogin(Activity login, String mobile, String mpin) {
        ((EditText) login.findViewById(R.id.usernameEt)).setText(mobile);
        ((EditText) login.findViewById(R.id.passwordEt)).setText(mpin);
        login.findViewById(R.id.loginBtn).performClick();
    }

    /** Logs in from the registered phone and returns the home the app opened. */
    public static MainActivity login() {
        return login(MOBILE, MPIN, REGISTERED_DEVICE);
    }

    /** Logs in as another seed customer from one of that customer's registered phones. */
    public static MainActivity login(String mobile, String mpin, String device) {
        useDevice(device);
        LoginActivity login = loginScreen().get();
        typeAndLogin(login, mobile, mpin);
        // peek leaves the intent in place for the next line, which consumes it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

    /** Pays amount from the account to serviceTo through the service, as the app's top-up form does. */
    public static void topUp(String service, String account, String serviceTo, String amount) throws java.io.IOException {
        // Needs a login first. The first stored token is used, and get(0) throws when there is
        // none.
        String token = Utility.getToken(MoboScanApplication.get().getDaoSession().getTokenResponseDao().loadAll().get(0));
        // Runs synchronously on this thread, and the response is not checked.
        NetworkUtil.getInstance().getRetrofit().create(NetworkService.class).topUp(token, service, account, serviceTo, amount, MPIN).execute();
    }

    /** The title and text of the dialog shown last ("title: text"), or "" when none is showing. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        TextView title = dialog.findViewById(android.R.id.title);
        TextView message = dialog.findViewById(android.R.id.message);
        // E.g. "Session Expired: ..." for the alert assertLocked waits for. A missing title or
        // message gives an empty part.
        return (title == null ? "" : title.getText()) + ": " + (message == null ? "" : message.getText());
    }

    /** The session-expired alert is shown; its OK opens the lock screen from the screen. */
    public static void assertLocked(Activity screen) {
        waitFor(() -> dialogText().startsWith("Session Expired"));
        pressOk();
        assertEquals(LockScreenActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Closes the dialog shown last with its OK button. */
    public static void pressOk() {
        // button1 is the positive button. With no dialog shown, getLatestDialog is null and this
        // throws.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean shown(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** Waits until the list shows an entry with this text and taps it. */
    public static void tapItem(RecyclerView list, String text) {
        waitFor(() -> item(list, text) != null);
        item(list, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View item(RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Only rows with a bound view holder are found; other rows give null.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && hasText(holder.itemView, text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    public static boolean hasText(View view, String text) {
        // Depth-first. contentEquals compares the shown CharSequence, styled or not, with the
        // text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the home's payment service with this name and returns the TopUpActivity it opened. */
    public static TopUpActivity openService(MainActivity home, String name) {
        tapItem(home.findViewById(R.id.rvServices), name);
        Intent next = shadowOf(home).getNextStartedActivity();
        TopUpActivity form = Robolectric.buildActivity(TopUpActivity.class, next).setup().get();
        // Lets any request the form sent on start be answered before the caller uses it.
        waitForServer();
        return form;
    }

    // Login screen tabs

    /** Waits until every request the app sent has been answered and the answer handled. */
    public static void waitForServer() {
        // The cast needs the app's Retrofit to use an OkHttpClient. Only calls already running are
        // counted.
        Dispatcher dispatcher = ((OkHttpClient) NetworkUtil.getInstance().getRetrofit().callFactory()).dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0);
    }

    /** Taps tab `tab` of the login screen, then its inner tab titled `title`; returns that page. */
    public static <T extends Fragment> T openPage(LoginActivity login, int tab, String title, Class<T> page) {
        ((TabLayout) login.findViewById(R.id.tabs)).getTabAt(tab).select();
        // Idles so the selected outer page is created before its inner tabs are read.
        waitFor(() -> true);
        ViewPager pager = login.findViewById(R.id.viewPagerLoginContainer);
        Fragment host = ((ViewPagerAdapter) pager.getAdapter()).getItem(tab);
        // Tab 1's page has tlProdLoanService, every other tab's page has tabsBankNATM. An
        // unmatched title selects nothing, and the lookup below throws AssertionError.
        TabLayout inner = host.getView().findViewById(tab == 1 ? R.id.tlProdLoanService : R.id.tabsBankNATM);
        for (int i = 0; i < inner.getTabCount(); i++) {
            if (title.equals(String.valueOf(inner.getTabAt(i).getText()))) {
                inner.getTabAt(i).select();
            }
        }
        waitFor(() -> true);
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            // The page shown: resumed (pagers resuming only it) and user-visible (pagers hinting it).
            if (page.isInstance(fragment) && fragment.isResumed() && fragment.getUserVisibleHint()) {
                return page.cast(fragment);
            }
        }
        throw new AssertionError("no page " + title);
    }

    /** Waits until a dialog fragment of this type shows on the screen (or in its fragments). */
    public static <T extends DialogFragment> T waitForDialog(FragmentActivity screen, Class<T> type) {
        waitFor(() -> dialog(screen.getSupportFragmentManager().getFragments(), type) != null);
        return dialog(screen.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends DialogFragment> T dialog(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
            // getChildFragmentManager throws on a fragment that is not attached, so only added
            // fragments are searched.
            T inner = fragment.isAdded() ? dialog(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Taps the home's banking function with this title and starts the screen it opened. */
    public static <T extends Activity> ActivityController<T> openBanking(MainActivity home, String title, Class<T> screen) {
        tapItem(home.findViewById(R.id.rvBanking), title);
        // setup runs the screen through create, start and resume. The started intent is consumed.
        return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup();
    }

    /** Builds the screen the activity started last (for a result or not). */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result the answered screen set back to the screen that started it for one. */
    public static void answer(Activity caller, Activity answered) {
        // receiveResult matches the request by the intent the caller started, so answered must
        // have been built from that intent, as next does.
        shadowOf(caller).receiveResult(answered.getIntent(), shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
        waitFor(() -> true);
    }

    /** Approves, with the customer's MPIN, the payment the screen asked PaymentAuthenticationActivity for. */
    public static void approvePayment(Activity caller) {
        Activity approve = next(caller, com.nornerix.microbanking.authPayment.PaymentAuthenticationActivity.class);
        ((EditText) approve.findViewById(R.id.etMpin)).setText(MPIN);
        approve.findViewById(R.id.btnConfirm).performClick();
        answer(caller, approve);
    }

    /** Gives the phone a fingerprint sensor with an enrolled finger, a screen lock and the permission. */
    public static ShadowFingerprintManager enrolFinger() {
        MoboScanApplication app = MoboScanApplication.get();
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        return sensor;
    }

    /**
     * Downloads a receipt's PDF: grants the storage permissions, taps the receipt's download
     * button, starts the download sheet of this type and waits until it is done; returns the
     * text of the PDF saved for the transaction.
     */
    public static String downloadReceipt(FragmentActivity receipt, int button, Class<? extends DialogFragment> sheetType,
                                         String transactionIdentifier) throws java.io.IOException {
        shadowOf(receipt.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        receipt.findViewById(button).performClick();
        DialogFragment sheet = waitForDialog(receipt, sheetType);
        TextView start = sheet.getView().findViewById(R.id.buttonOne);
        start.performClick();
        // The sheet's first button reads "View" once the download has finished. Until then this
        // polls, up to ten seconds.
        waitFor(() -> "View".contentEquals(start.getText()));
        java.io.File[] saved = new java.io.File(com.nornerix.microbanking.utilities.Utility.getRootDirPath(receipt))
                .listFiles((dir, name) -> name.startsWith(transactionIdentifier));
        // ISO-8859-1 maps every byte to one char, so the binary PDF converts without loss and its
        // ASCII text can be searched.
        return new String(java.nio.file.Files.readAllBytes(saved[0].toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
    }
}
