/*
 * Settings page whose controls write to TmkSharedPreferences as soon as they are clicked and are
 * reloaded from it each time the view is created. Views are found in onCreateView, but the
 * preferences object is only made in onViewCreated; the click handlers read it only when clicked,
 * which comes after that. Choosing SMS needs the phone-state permission: the first click asks for
 * it, and the stored mode changes only when onRequestPermissionsResult reports a grant. Language
 * clicks are also passed to the host activity through the listener captured in onAttach.
 */
package com.nornerix.microbanking.settings;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import java.util.Locale;

/**
 * Lets the user pick app language and channel, and turn fingerprint login and payment on or off;
 * choices are stored in TmkSharedPreferences and language changes are passed to the host.
 */
public class AppSettingFragment extends Fragment {

    RadioGroup radioGroupLanguage, radioGroupChannel;
    RadioButton rbEnglish, rbNepali, rbSMS, rbInternet;
    CheckBox cbFingerprintLogin, cbFingerprintPayment;
    private TmkSharedPreferences tmkSharedPreferences;
    /**
     * Set in onAttach by casting the host context, so a host that does not implement
     * AppSettingsInteractionListener makes that cast throw ClassCastException.
     */
    private AppSettingsInteractionListener listener;
    public AppSettingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_app_setting, container, false);
        radioGroupChannel = view.findViewById(R.id.radioGroupChannel);
        rbSMS = view.findViewById(R.id.rbSMS);
        rbInternet = view.findViewById(R.id.rbInternet);

        radioGroupLanguage = view.findViewById(R.id.radioGroupLanguage);
        rbEnglish = view.findViewById(R.id.rbEnglish);
        rbNepali = view.findViewById(R.id.rbNepali);
        cbFingerprintLogin = view.findViewById(R.id.cbFingerprintLogin);
        cbFingerprintPayment = view.findViewById(R.id.cbFingerprintPayment);
        // The login, lock and payment screens offer the fingerprint only while its flag is on.
        cbFingerprintLogin.setOnClickListener(v -> tmkSharedPreferences.setFingerPrintLoginEnableClicked(cbFingerprintLogin.isChecked()));
        cbFingerprintPayment.setOnClickListener(v -> tmkSharedPreferences.setFingerPrintPaymentEnableClicked(cbFingerprintPayment.isChecked()));
        rbEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false stores English; the same flag is read back through isNepaleseLanguage in
                // onViewCreated.
                tmkSharedPreferences.setAppLanguage(false);
                listener.onLanguageChanged(new Locale("en", "US"));
            }
        });

        rbSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission the stored mode is left as it was, the buttons are
                // flipped back to Internet, and the fragment's own requestPermissions sends the
                // answer to onRequestPermissionsResult below.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, Constant.READ_PHONE_STATE_REQ);
                    rbSMS.setChecked(false);
                    rbInternet.setChecked(true);
                } else {
                    rbSMS.setChecked(true);
                    tmkSharedPreferences.setAppSmsMode(true);
                }
            }
        });

        rbInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Internet mode needs no permission, so the flag is cleared at once.
                tmkSharedPreferences.setAppSmsMode(false);
            }
        });

        rbNepali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmkSharedPreferences.setAppLanguage(true);
                listener.onLanguageChanged(new Locale("ne", "NP"));
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (AppSettingsInteractionListener) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tmkSharedPreferences = new TmkSharedPreferences(getContext());

        boolean language = tmkSharedPreferences.isNepaleseLanguage();
        boolean ussdOrSms = tmkSharedPreferences.isSmsMde();

        // Clearing the group listeners keeps the check() calls below from reporting a change;
        // check() does not fire the buttons' click listeners either, so restoring the state writes
        // nothing back to preferences.
        radioGroupLanguage.setOnCheckedChangeListener(null);
        radioGroupChannel.setOnCheckedChangeListener(null);


        // Picks by child position, so the layout must keep SMS first and Internet second in the
        // channel group, and English first and Nepali second in the language group; for example,
        // isSmsMde() returning true checks child 0, the SMS button.
        radioGroupChannel.check((ussdOrSms ? radioGroupChannel.getChildAt(0) : radioGroupChannel.getChildAt(1)).getId());
        radioGroupLanguage.check((language ? radioGroupLanguage.getChildAt(1) : radioGroupLanguage.getChildAt(0)).getId());
        cbFingerprintLogin.setChecked(tmkSharedPreferences.getFingerPrintLoginEnableClicked());
        cbFingerprintPayment.setChecked(tmkSharedPreferences.getFingerPrintPaymentEnableClicked());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Constant.READ_PHONE_STATE_REQ:
                //If permission granted, switch to SMS mode
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // An empty grantResults, which happens when the request is cancelled, falls to
                    // the else branch and counts as a refusal.
                    tmkSharedPreferences.setAppSmsMode(true);
                    rbSMS.setChecked(true);
                } else {
                    // On refusal the user is told why and the buttons go back to Internet; the
                    // stored mode was never switched to SMS.
                    Utility.showInfoDialog(getContext(), "Permission Required", "Permission is required to use the app in SMS mode");
                    rbSMS.setChecked(false);
                    rbInternet.setChecked(true);
                }
                break;
        }
    }

    /**
     * Implemented by the host activity; onLanguageChanged receives English as en-US and Nepali as
     * ne-NP.
     */
    public interface AppSettingsInteractionListener {
        void onLanguageChanged(Locale locale);
    }
}
