/*
 * Robolectric tests for the splash screen's routing against the server from startServer: new users
 * go to pre-login, and logged-in users go to the main screen either at once or after an ad that
 * can be skipped, tapped or backed out of. Ads come from server.ads, and tapAd edits the first
 * one's fields before launch to choose where a tap leads. openedAfterSixSeconds advances the main
 * looper's clock and collects everything the splash started, so tests can check that a screen
 * opens exactly once or not at all. The mini-program case installs a WeChat package and registers
 * WeChatProvider to record the SDK's request.
 */
package com.belrefen.jrzp.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        // The splash finishes itself after handing off.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInUserWithoutAdOpensMainWithFiveTabs() throws Exception {
        saveToken(server.login("13800000000"));
        // With no ads, the logged-in path opens main directly.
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
        // Main adds all five tab fragments up front; the first is visible and the third is checked
        // as hidden.
        assertFalse(fragments.findFragmentByTag("tag3").isVisible());
    }

    @Test
    public void adIsShownThenSkipOpensMain() throws Exception {
        saveToken(server.login("13800000000"));
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final TextView skip = splash.findViewById(R.id.tv_skip);

        // The skip label appears once the ad has loaded, starting with the 跳过 prefix of its
        // countdown.
        waitUntil(() -> skip.getVisibility() == View.VISIBLE && skip.getText().toString().startsWith("跳过"));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_ad).getVisibility());
        skip.performClick();

        assertEquals(MainActivityNewCpa.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The screens the splash has opened by now, after letting a further 6 s pass. */
    private static List<String> openedAfterSixSeconds(Activity splash) {
        // idleFor runs every task due within six seconds of looper time, so a delayed hand-off
        // fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        List<String> opened = new ArrayList<>();
        // Each getNextStartedActivity call removes the intent it returns, so each start appears
        // once in the list and a double start shows as a repeat.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        return opened;
    }

    @Test
    public void leavingAndComingBackOpensTheNextScreenOnce() throws Exception {
        ActivityController<SplashActivity> intro = Robolectric.buildActivity(SplashActivity.class).setup();
        intro.pause().stop().restart().resume();
        waitUntil(() -> intro.get().isFinishing());
        // A new user's splash is left and resumed before routing; the list must hold pre-login
        // once, so the round trip must not queue the hand-off twice.
        assertEquals(Arrays.asList(PreLoginActivity.class.getName()), openedAfterSixSeconds(intro.get()));

        saveToken(server.login("13800000000"));
        ActivityController<SplashActivity> ad = Robolectric.buildActivity(SplashActivity.class).setup();
        final TextView skip = ad.get().findViewById(R.id.tv_skip);
        waitUntil(() -> skip.getVisibility() == View.VISIBLE);
        ad.pause().stop().restart().resume();
        // The same check while an ad counts down: leaving and coming back must lead to main once.
        assertEquals(Arrays.asList(MainActivityNewCpa.class.getName()), openedAfterSixSeconds(ad.get()));
    }

    @Test
    public void backDuringTheAdOpensNothing() throws Exception {
        saveToken(server.login("13800000000"));
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        final TextView skip = controller.get().findViewById(R.id.tv_skip);
        waitUntil(() -> skip.getVisibility() == View.VISIBLE);
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Pressing back during the ad, then destroying the screen, must leave nothing started even
        // after six seconds.
        assertEquals(new ArrayList<String>(), openedAfterSixSeconds(controller.get()));
    }

    /** Opens the app on the seed ad changed by these key/value pairs, waits for the ad and taps it. */
    private ActivityController<SplashActivity> tapAd(String... ad) throws Exception {
        // Arguments are read as key/value pairs; an odd count makes ad[i + 1] run past the end and
        // throw ArrayIndexOutOfBoundsException, and an empty server.ads list makes get(0) throw.
        for (int i = 0; i < ad.length; i += 2) {
            server.ads.get(0).put(ad[i], ad[i + 1]);
        }
        saveToken(server.login("13800000000"));
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        final TextView skip = controller.get().findViewById(R.id.tv_skip);
        waitUntil(() -> skip.getVisibility() == View.VISIBLE);
        // The ad is tapped only once its skip label shows.
        controller.get().findViewById(R.id.iv_ad).performClick();
        return controller;
    }

    @Test
    public void adOpensItsPageAndComingBackCountsDownToMain() throws Exception {
        ActivityController<SplashActivity> controller = tapAd("jump_type", "1");
        Intent page = nextStarted(controller.get());
        assertEquals(BannerWebViewActivityNewCpa.class.getName(), page.getComponent().getClassName());
        // jump_type 1 opens the ad's page from the server in a web screen.
        assertEquals(server.baseUrl() + "/app/activity.html", page.getStringExtra("url"));
        BannerWebViewActivityNewCpa web = Robolectric.buildActivity(BannerWebViewActivityNewCpa.class, page).setup().get();
        assertTrue(texts(web.getWindow().getDecorView()).contains("备考训练营"));

        controller.pause().stop().restart().resume();
        final TextView skip = controller.get().findViewById(R.id.tv_skip);
        waitUntil(() -> "跳过 2 s".equals(skip.getText().toString()));
        assertEquals(MainActivityNewCpa.class.getName(), nextStarted(controller.get()).getComponent().getClassName());
        // Coming back from the page resumes the countdown; once the label reads 跳过 2 s, the splash
        // opens main and finishes.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void adOpensTheScreenOfItsCode() throws Exception {
        Class<?>[] screens = {BroadcastActivityNewCpa.class, RequestInfoActivity.class, SuperStudentShareActivity.class,
                AllClassActivityNewCpa.class, QuestionBankHomeActivity.class};
        // With jump_type 2 the url field carries a screen code from 2 to 6, mapped to screens[code
        // - 2]; for example, code 4 gives screens[2], SuperStudentShareActivity.
        for (int code = 2; code <= 6; code++) {
            Intent next = nextStarted(tapAd("jump_type", "2", "url", String.valueOf(code)).get());
            assertEquals(screens[code - 2].getName(), next.getComponent().getClassName());
            // Building each screen from the received intent checks that it can be set up from it.
            Robolectric.buildActivity(screens[code - 2].asSubclass(Activity.class), next).setup();
        }
    }

    @Test
    public void miniProgramAdLaunchesItThroughWeChat() throws Exception {
        // WeChat installed, with the signature the SDK checks, and its provider taking the SDK's requests.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Reads the SDK's private static WX_APP_SIGNATURE by reflection and gives the installed
        // package that signature, so the SDK's check of the installed app matches.
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // Registers WeChatProvider under the authority the SDK sends its requests to.
        Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");

        tapAd("jump_type", "4", "wx_appid", "gh_0123456789ab", "url", "pages/index?from=splash");
        // jump_type 4 with an app id and a page path must reach the provider as a
        // launchWXMiniprogram query whose selection arguments carry both.
        assertEquals("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram", WeChatProvider.uri);
        assertTrue(WeChatProvider.args.contains("gh_0123456789ab"));
        assertTrue(WeChatProvider.args.contains("pages/index?from=splash"));
    }

    /** The installed WeChat's side of the SDK: keeps the last request it was asked to run. */
    public static class WeChatProvider extends ContentProvider {
        /**
         * Static, so the test can read the recorded request without a reference to the provider
         * instance Robolectric created.
         */
        static String uri;
        static List<String> args;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            WeChatProvider.uri = uri.toString();
            // A null selectionArgs is kept as null rather than an empty list.
            args = selectionArgs == null ? null : Arrays.asList(selectionArgs);
            // No cursor is returned; only the recorded request is checked.
            return null;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        /**
         * This and the other write and type operations do nothing and return null or zero rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
