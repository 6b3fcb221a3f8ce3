/*
 * Hosts the app settings screen: it fills its frame with an AppSettingFragment and acts as that
 * fragment's listener, so a language picked there is applied app-wide and the screen is rebuilt.
 * Both the system back action and the on-screen back button lead to MainActivity rather than to
 * whatever screen came before.
 */
package com.nornerix.microbanking.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.LocaleUtils;

import java.util.Locale;

public class AppSettingActivity extends AppCompatActivity implements AppSettingFragment.AppSettingsInteractionListener {

    FrameLayout frameContainer;
    ImageButton imageButtonback;
    RadioGroup radioGroupLanguage, radioGroupChannel;
    RadioButton rbEnglish, rbNepali, rbSMS, rbInternet;
    private TmkSharedPreferences tmkSharedPreferences;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any screens stacked above an existing MainActivity so the user lands
        // on it, and finish() then drops this screen from the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting);
        frameContainer = findViewById(R.id.frameContainer);
        imageButtonback = findViewById(R.id.imageButtonback);
        radioGroupChannel = findViewById(R.id.radioGroupChannel);
        imageButtonback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(frameContainer.getId(), new AppSettingFragment()).commit();
    }

    @Override
    public void onLanguageChanged(Locale locale) {
        LocaleUtils.setLocale(locale);
        LocaleUtils.updateConfig(getApplication(), getBaseContext().getResources().getConfiguration());

        // recreate() runs onCreate again so every string is loaded under the new locale; the
        // locale has to be set and the application configuration updated first, or the rebuilt
        // screen keeps the old language.
        recreate();

    }

}
