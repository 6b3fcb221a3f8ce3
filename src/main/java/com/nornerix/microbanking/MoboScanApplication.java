/*
 * Builds the app-wide state before any screen runs. It stores itself as the static instance, opens
 * the "mbank-db" greenDAO database and creates one session that screens reach through
 * getDaoSession; BalanceInquiryActivity, for one, casts getApplication() to get it. It then copies
 * the bank's strings and flags from resources into Constant's static fields and sets the locale.
 * Any code reading those Constant fields before onCreate finishes sees them unset.
 */
package com.nornerix.microbanking;

import android.app.Application;
import android.content.res.Resources;

import com.nornerix.microbanking.model.DaoMaster;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.LocaleUtils;

import java.util.Locale;

/**
 * The application: holds the app-wide greenDAO session, fills the run-time settings in Constant
 * from the bank's settings (res/values/settings.xml) and applies the chosen language.
 */
public class MoboScanApplication extends Application {

    /**
     * Null until onCreate runs, so get() returns null before the application has been created.
     */
    private static MoboScanApplication instance;

    private DaoSession daoSession;

    public static MoboScanApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Only one helper and session are made per process, and the database is opened writable at
        // start-up.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "mbank-db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();

        Resources resources = getResources();
        // These are plain static assignments, so a value changed elsewhere in Constant stays until
        // the process restarts.
        Constant.CLIENT_ID = resources.getString(R.string.client_id);
        Constant.CLIENT_SECRET = resources.getString(R.string.client_secret);
        Constant.BANK = resources.getString(R.string.bank);
        Constant.FCM_PROJECT = resources.getString(R.string.fcm_project);
        Constant.HAS_ProdNServ = resources.getBoolean(R.bool.has_products_and_services);
        Constant.HAS_INTRO = resources.getBoolean(R.bool.has_intro);
        Constant.HAS_PRODUCTS = resources.getBoolean(R.bool.has_products);
        Constant.HAS_LOANS = resources.getBoolean(R.bool.has_loans);
        Constant.HAS_SERVICES = resources.getBoolean(R.bool.has_services);
        Constant.Is_LOGIN_SLIDER_BANNER = resources.getBoolean(R.bool.login_slider_banner);
        Constant.IS_GOODWILL = resources.getBoolean(R.bool.is_goodwill);

        // A stored Nepali choice gives ne-NP; anything else, including no choice stored, gives
        // en-US.
        LocaleUtils.setLocale(new TmkSharedPreferences(this).isNepaleseLanguage()
                ? new Locale("ne", "NP") : new Locale("en", "US"));
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
