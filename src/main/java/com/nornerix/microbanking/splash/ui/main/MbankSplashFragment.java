/*
 * Shows the splash layout and, 1.5 seconds after the fragment resumes, opens LoginActivity and
 * finishes its host. The delayed open is posted in onResume and removed in onPause, so leaving the
 * screen cancels it and coming back starts the full wait again.
 */
package com.nornerix.microbanking.splash.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.loginDetails.LoginActivity;

/**
 * The app's name and logo for a moment, then the login screen.
 */
public class MbankSplashFragment extends Fragment {

    private static final long SPLASH_MILLIS = 1500;

    /**
     * The handler is bound to the main looper, so openLogin runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable openLogin = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            // Finishing the host takes the splash off the back stack, so Back from the login
            // screen does not return here.
            getActivity().finish();
        }
    };

    public static MbankSplashFragment newInstance() {
        return new MbankSplashFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mbank_splash_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(openLogin, SPLASH_MILLIS);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(openLogin);
    }
}
