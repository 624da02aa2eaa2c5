package com.zalrotec.dev.sisa;

import android.app.Activity;
import android.widget.TextView;

import com.zalrotec.dev.sisa.Activity.HomeScreen;
import com.zalrotec.dev.sisa.Activity.LoginActivity;
import com.zalrotec.dev.sisa.Activity.SplashScrren;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        Backend.restart();
    }

    @Test
    public void startWithoutUserShowsVersionAndOpensLogin() throws Exception {
        Activity splash = Robolectric.setupActivity(SplashScrren.class);
        assertEquals("V 1.0", ((TextView) splash.findViewById(R.id.txtVersion)).getText().toString());
        assertTrue(Backend.next(splash) instanceof LoginActivity);
    }

    @Test
    public void loginOpensHome() throws Exception {
        assertTrue(Backend.login("ravi@sisa.test", "ravi123") instanceof HomeScreen);
    }
}
