package com.nornerix.microbanking.government;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.nornerix.microbanking.R;

/**
 * Public, so the fragment manager can recreate it; it only inflates its layout.
 */
public class MbankGovernmentScrollingFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mbank_government_scrolling, container, false);
    }


}
