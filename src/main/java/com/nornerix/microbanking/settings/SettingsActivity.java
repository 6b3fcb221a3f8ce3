package com.nornerix.microbanking.settings;

import android.os.Bundle;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.utilities.LocaleUtils;

import java.util.Locale;

/**
 * The home's "Settings": hosts SettingsFragment (account list, app settings and disclaimer tabs)
 * and, as the app settings tab needs of its host, applies a language chosen there by rebuilding
 * itself in it.
 */
public class SettingsActivity extends BaseActivity implements AppSettingFragment.AppSettingsInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.imageButtonback).setOnClickListener(v -> onBackPressed());
        // Only on a first start; after any recreation, including the language one below, the
        // restored fragment is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, new SettingsFragment()).commitNow();
        }
    }

    @Override
    public void onLanguageChanged(Locale locale) {
        LocaleUtils.setLocale(locale);
        // Rebuilding the screen reloads its text in the new locale.
        recreate();
    }
}
