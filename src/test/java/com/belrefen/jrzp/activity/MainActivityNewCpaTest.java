/*
 * Tests the main screen for a signed-in user: setUp starts the server and saves a token from
 * server.login before any activity is built. It covers which fragment a tab shows, exiting on a
 * second back press, and the advisor popup shown after login, with and without the server's eject
 * flag.
 */
package com.belrefen.jrzp.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.belrefen.jrzp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.waitForAnswers;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityNewCpaTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        saveToken(server.login("13800000000"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tabShowsOneFragmentInMainColour() {
        MainActivityNewCpa main = Robolectric.buildActivity(MainActivityNewCpa.class).setup().get();
        main.findViewById(R.id.lin_class).performClick();
        // Runs the queued fragment transaction so that visibility reflects the tab tap.
        shadowOf(main.getMainLooper()).idle();

        FragmentManager fragments = main.getSupportFragmentManager();
        // The lin_class tab must show only the fragment tagged tag5, with tags 1 to 4 hidden.
        assertTrue(fragments.findFragmentByTag("tag5").isVisible());
        for (String tag : new String[]{"tag1", "tag2", "tag3", "tag4"}) {
            assertFalse(tag, fragments.findFragmentByTag(tag).isVisible());
        }
        int mainColor = main.getResources().getColor(R.color.mainColor);
        assertEquals(mainColor, ((TextView) main.findViewById(R.id.tv_class)).getCurrentTextColor());
        // Only the home tab's label is checked for not using mainColor.
        assertFalse(mainColor == ((TextView) main.findViewById(R.id.tv_homepage)).getCurrentTextColor());
    }

    @Test
    public void secondBackWithinTheIntervalExits() {
        MainActivityNewCpa main = Robolectric.buildActivity(MainActivityNewCpa.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the hint toast and keeps the activity open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager previous = System.getSecurityManager();
        // The second back press calls System.exit. checkExit throws, which turns the exit into an
        // exception the test can catch, and the empty checkPermission lets every other check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the process did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally so the rest of the test run can exit and make security checks
            // normally.
            System.setSecurityManager(previous);
        }
        // The exit threw, yet the activity is finishing, so finish() must run before System.exit.
        assertTrue(main.isFinishing());
    }

    @Test
    public void advisorPopupAfterLoginCopiesTheIdAndOpensWeChat() throws Exception {
        // Storage permissions are granted so that the popup's image can be saved, which the media
        // scanner check at the end relies on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Main gets the same fromlogin extra that the login screen puts on its intent, and that
        // extra starts the popup.
        Intent login = new Intent(RuntimeEnvironment.getApplication(), MainActivityNewCpa.class).putExtra("fromlogin", "login");
        MainActivityNewCpa main = Robolectric.buildActivity(MainActivityNewCpa.class, login).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();

        popup.findViewById(R.id.tv_btn).performClick();

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("jrzp_tutor", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("微信号已复制", ShadowToast.getTextOfLatestToast());
        // After copying the id, the button launches the WeChat launcher activity.
        assertEquals("com.tencent.mm.ui.LauncherUI", nextStarted(main).getComponent().getClassName());
        waitUntil(() -> server.received.containsKey("POST /index/v1/livecode"));
        // The button also reports a click to the livecode endpoint with id "1".
        assertEquals("1", server.received.get("POST /index/v1/livecode").get(0).get("id"));
        // Exactly one saved file is handed to the media scanner, and it must not be empty.
        waitUntil(() -> ShadowMediaScannerConnection.getSavedPaths().size() == 1);
        assertTrue(new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next()).length() > 0);
    }

    @Test
    public void withoutEjectNoPopupAfterLoginButTheHomeButtonShowsIt() throws Exception {
        // Setting eject to "0" in the livecode data turns off the popup after login.
        server.data.getJSONObject("livecode").put("eject", "0");
        Intent login = new Intent(RuntimeEnvironment.getApplication(), MainActivityNewCpa.class).putExtra("fromlogin", "login");
        MainActivityNewCpa main = Robolectric.buildActivity(MainActivityNewCpa.class, login).setup().get();
        // Waits for every request to be answered, so that no dialog means none was shown, not one
        // still to come.
        waitForAnswers();
        assertEquals(null, ShadowDialog.getLatestDialog());

        // The lav button opens the popup even when eject is off.
        main.findViewById(R.id.lav).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
