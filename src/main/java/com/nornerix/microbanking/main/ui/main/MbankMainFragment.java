package com.nornerix.microbanking.main.ui.main;

import androidx.fragment.app.Fragment;

/**
 * The empty fragment MbankMainActivity (an older shell, unjoined: MainActivity is the home) holds.
 */
public class MbankMainFragment extends Fragment {

    /**
     * It takes no arguments, and every call returns a new instance.
     */
    public static MbankMainFragment newInstance() {
        return new MbankMainFragment();
    }
}
