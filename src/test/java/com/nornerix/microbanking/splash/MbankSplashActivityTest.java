package com.nornerix.microbanking.splash;

import static org.junit.Assert.assertTrue;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.splash.ui.main.MbankSplashFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MbankSplashActivityTest {

    @Test
    public void startShowsTheSplash() {
        MbankSplashActivity activity = Robolectric.buildActivity(MbankSplashActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MbankSplashFragment);
    }
}
