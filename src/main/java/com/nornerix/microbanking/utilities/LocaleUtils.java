package com.nornerix.microbanking.utilities;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import java.util.Locale;

/**
 * Holds the app's chosen language and applies it to the resources screens are built from.
 */
public class LocaleUtils {

    private static Locale sLocale;

    /**
     * A null locale leaves the JVM default as it is, and updateConfig then changes nothing.
     */
    public static void setLocale(Locale locale) {
        sLocale = locale;
        if (sLocale != null) {
            Locale.setDefault(sLocale);
        }
    }

    public static void updateConfig(ContextThemeWrapper wrapper) {
        apply(wrapper.getResources());
    }

    private static void apply(Resources resources) {
        if (sLocale != null) {
            // Works on a copy and writes it back, so resources read afterwards use sLocale.
            Configuration config = new Configuration(resources.getConfiguration());
            config.setLocale(sLocale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    /**
     * Applies the chosen language to the application's resources (AppSettingActivity, before it
     * recreates itself); the configuration is the one the screen was built with.
     */
    public static void updateConfig(Application application, Configuration configuration) {
        apply(application.getResources());
    }
}
