/*
 * Stores one boolean per permission name in the default shared preferences, recording whether that
 * permission still counts as never asked; a missing key reads as true.
 */
package com.nornerix.microbanking.utilities.manager;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class SessionManager {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Context context;

    public SessionManager(Context context) {
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    void firstTimeAskingPermission(String permission, Boolean isFirstTime) {
        doEdit();
        if (editor != null) {
            editor.putBoolean(permission, isFirstTime);
            doCommit();
        }
    }

    boolean isFirstTimeAskingPermission(String permission) {

        return sharedPreferences.getBoolean(permission, true);
    }

    void doEdit() {
        if (editor == null) {
            editor = sharedPreferences.edit();
        }
    }

    void doCommit() {
        if (editor != null) {
            // commit writes synchronously. Clearing the editor afterwards makes the next write
            // start with a fresh one.
            editor.commit();
            editor = null;
        }
    }
}
