package com.belrefen.jrzp.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.belrefen.jrzp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newUserIsSentToPreLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = nextStarted(splash);
        assertEquals(PreLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInUserWithoutAdOpensMainWithFiveTabs() throws Exception {
        saveToken(server.login("13800000000"));
        server.ads.clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = nextStarted(splash);
        assertEquals(MainActivityNewCpa.class.getName(), next.getComponent().getClassName());
        MainActivityNewCpa main = Robolectric.buildActivity(MainActivityNewCpa.class, next).setup().get();
        FragmentManager fragments = main.getSupportFragmentManager();
        for (String tag : new String[]{"tag1", "tag2", "tag3", "tag4", "tag5"}) {
            assertTrue(tag, fragments.findFragmentByTag(tag).isAdded());
        }
        assertTrue(fragments.findFragmentByTag("tag1").isVisible());
        assertFalse(fragments.findFragmentByTag("tag3").isVisible());
    }

    @Test
    public void adIsShownThenSkipOpensMain() throws Exception {
        saveToken(server.login("13800000000"));
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final TextView skip = splash.findViewById(R.id.tv_skip);

        waitUntil(() -> skip.getVisibility() == View.VISIBLE && skip.getText().toString().startsWith("跳过"));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_ad).getVisibility());
        skip.performClick();

        assertEquals(MainActivityNewCpa.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
