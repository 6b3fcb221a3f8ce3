package com.nornerix.microbanking.splash.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nornerix.microbanking.R;

public class MbankSplashFragment extends Fragment {

    public static MbankSplashFragment newInstance() {
        return new MbankSplashFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mbank_splash_fragment, container, false);
    }
}
