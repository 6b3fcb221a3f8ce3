package com.nornerix.microbanking.persitance;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app's settings and session values, kept in one SharedPreferences file; each value is read
 * back under the key it is written with.
 */
public class TmkSharedPreferences {

    /**
     * Renaming the file or any key below leaves values stored under the old name unread.
     */
    private static final String PREF_NAME = "tmk_preferences";

    private static final String SHOW_BIOMETRIC_DIALOG = "showBioMetricFingerPrintDialog";
    private static final String TOKEN_EXPIRED = "tokenExpired";
    private static final String BANK_NAME = "bankName";
    private static final String FINGERPRINT_LOGIN_CLICKED = "fingerPrintLoginClicked";
    private static final String FINGERPRINT_LOGIN_ENABLE_CLICKED = "fingerPrintLoginEnableClicked";
    private static final String NEPALI_LANGUAGE = "nepaliLanguage";
    private static final String USERNAME = "username";
    private static final String MPIN = "mpin";
    private static final String MPIN_FOR_BIOMETRIC = "mpinForEnableBiometric";
    private static final String SCREEN_NO_FILL = "isScreenNoFill";
    private static final String RANDOM_UNIQUE_ID = "randomUniqueId";
    private static final String DEVICE_TOKEN = "deviceToken";
    private static final String ACTIVATE_SERVICE_SUCCESS = "activateServiceSuccess";
    private static final String BANKING_SERVICES = "bankingServices";
    private static final String FINGERPRINT_PAYMENT_ENABLE_CLICKED = "fingerPrintPaymentEnableClicked";
    private static final String LAST_PAGE = "lastPage";
    private static final String CURRENT_PAGE = "currentPage";
    private static final String TRANSACTION_FROM = "transactionFrom";
    private static final String TRANSACTION_TO = "transactionTo";
    private static final String SMS_MODE = "smsMode";
    private static final String FINGERPRINT_DIALOG = "fingerPrintDialog";
    private static final String ACCOUNTS_FIRST_CALL = "accountsFirstCall";

    private final SharedPreferences preferences;

    public TmkSharedPreferences(Context context) {
        // The application context keeps no screen alive through this object; MODE_PRIVATE keeps
        // the file to this app.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setShowBioMetricFingerPrintDialog(boolean show) {
        // Every setter uses apply: the value is readable at once, and written to disk in the
        // background.
        preferences.edit().putBoolean(SHOW_BIOMETRIC_DIALOG, show).apply();
    }

    public void setTokenExpired(boolean expired) {
        preferences.edit().putBoolean(TOKEN_EXPIRED, expired).apply();
    }

    public String getBankName() {
        // Null until a bank name has been stored.
        return preferences.getString(BANK_NAME, null);
    }

    public void setBankName(String bankName) {
        preferences.edit().putString(BANK_NAME, bankName).apply();
    }

    public boolean getFingerPrintLoginClicked() {
        return preferences.getBoolean(FINGERPRINT_LOGIN_CLICKED, false);
    }

    public void setFingerPrintLoginClicked(boolean clicked) {
        preferences.edit().putBoolean(FINGERPRINT_LOGIN_CLICKED, clicked).apply();
    }

    public boolean getFingerPrintLoginEnableClicked() {
        return preferences.getBoolean(FINGERPRINT_LOGIN_ENABLE_CLICKED, false);
    }

    public void setFingerPrintLoginEnableClicked(boolean enabled) {
        preferences.edit().putBoolean(FINGERPRINT_LOGIN_ENABLE_CLICKED, enabled).apply();
    }

    public boolean isNepaleseLanguage() {
        return preferences.getBoolean(NEPALI_LANGUAGE, false);
    }

    public void setAppLanguage(boolean isNepali) {
        preferences.edit().putBoolean(NEPALI_LANGUAGE, isNepali).apply();
    }

    public String getUsername() {
        // An empty string, not null, before a username is stored.
        return preferences.getString(USERNAME, "");
    }

    public void setUsername(String username) {
        preferences.edit().putString(USERNAME, username).apply();
    }

    public String getMpin() {
        // An empty string, not null, before an MPIN is stored.
        return preferences.getString(MPIN, "");
    }

    public void setMpin(String mpin) {
        preferences.edit().putString(MPIN, mpin).apply();
    }

    public String getMpinForEnableBiometric() {
        // Null, unlike getMpin, before a value is stored; returned exactly as it was stored.
        return preferences.getString(MPIN_FOR_BIOMETRIC, null);
    }

    public void setMpinForEnableBiometric(String encryptedMpin) {
        preferences.edit().putString(MPIN_FOR_BIOMETRIC, encryptedMpin).apply();
    }

    /**
     * Writes under the "isScreenNoFill" key.
     */
    public void setIsScrennoFill(boolean fill) {
        preferences.edit().putBoolean(SCREEN_NO_FILL, fill).apply();
    }

    /**
     * This installation's device id, made once and then kept; the server registers devices by it.
     */
    public String getRandomUniqueID() {
        String id = preferences.getString(RANDOM_UNIQUE_ID, null);
        if (id == null) {
            // A random UUID, so cleared app data or a reinstall gives a new id.
            id = UUID.randomUUID().toString();
            // Stored at once, so every later call returns this same id.
            preferences.edit().putString(RANDOM_UNIQUE_ID, id).apply();
        }
        return id;
    }

    public String getDeviceToken() {
        // An empty string, not null, until a device token is stored.
        return preferences.getString(DEVICE_TOKEN, "");
    }

    // Set once the MPIN of a new registration has been accepted
    public void setActivateSerivceSuccess(boolean success) {
        preferences.edit().putBoolean(ACTIVATE_SERVICE_SUCCESS, success).apply();
    }

    /**
     * The bank's banking functions with their status (main.home.model.BankingService list) as
     * JSON, as the home last fetched them; null before that.
     */
    public String getBankingServices() {
        return preferences.getString(BANKING_SERVICES, null);
    }

    public void setBankingServices(String bankingServicesJson) {
        preferences.edit().putString(BANKING_SERVICES, bankingServicesJson).apply();
    }

    public boolean getFingerPrintPaymentEnableClicked() {
        return preferences.getBoolean(FINGERPRINT_PAYMENT_ENABLE_CLICKED, false);
    }

    /**
     * The number of the last page of the transaction history (pages count from 0).
     */
    public String getLastPage() {
        // Kept as text; null before a last page has been stored.
        return preferences.getString(LAST_PAGE, null);
    }

    public void setLastPage(String lastPage) {
        preferences.edit().putString(LAST_PAGE, lastPage).apply();
    }

    /**
     * The page of the transaction history shown last; read back by getTCurrentPage.
     */
    public void setCurrentPage(String currentPage) {
        preferences.edit().putString(CURRENT_PAGE, currentPage).apply();
    }

    public String getTCurrentPage() {
        // Null before setCurrentPage has stored a page.
        return preferences.getString(CURRENT_PAGE, null);
    }

    /**
     * The date range of the transaction history being paged through.
     */
    public String getTFROM() {
        // Both dates are kept as text; null before they have been stored.
        return preferences.getString(TRANSACTION_FROM, null);
    }

    public void setTFROM(String fromDate) {
        preferences.edit().putString(TRANSACTION_FROM, fromDate).apply();
    }

    public String getTTO() {
        return preferences.getString(TRANSACTION_TO, null);
    }

    public void setTTO(String toDate) {
        preferences.edit().putString(TRANSACTION_TO, toDate).apply();
    }

    /**
     * Whether the customer chose SMS (true) or Internet (false) as the channel of the banking
     * requests (AppSettingFragment).
     */
    public boolean isSmsMde() {
        // False, meaning Internet, until the customer picks SMS.
        return preferences.getBoolean(SMS_MODE, false);
    }

    public void setAppSmsMode(boolean smsMode) {
        preferences.edit().putBoolean(SMS_MODE, smsMode).apply();
    }

    public void setFingerPrintPaymentEnableClicked(boolean enabled) {
        preferences.edit().putBoolean(FINGERPRINT_PAYMENT_ENABLE_CLICKED, enabled).apply();
    }

    /**
     * Whether the fingerprint payment dialog has been offered (reset after a change of MPIN).
     */
    public void setFingerPrintDialog(boolean shown) {
        preferences.edit().putBoolean(FINGERPRINT_DIALOG, shown).apply();
    }

    /** Whether the accounts are to be fetched from the server rather than read from the database. */
    public boolean isAccountsFirstCall() {
        // False until a value has been stored.
        return preferences.getBoolean(ACCOUNTS_FIRST_CALL, false);
    }
}
