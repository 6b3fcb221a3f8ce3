/*
 * Builds a settings screen from the root_preferences XML resource, using rootKey when given to
 * show only that preference subtree.
 */
package com.nornerix.microbanking.ConfirmDialog;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.nornerix.microbanking.R;

public class ConfimDialogSettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey);
    }
}
