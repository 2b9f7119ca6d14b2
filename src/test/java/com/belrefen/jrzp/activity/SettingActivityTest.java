/*
 * Robolectric tests for the settings screen, run with a logged-in user against the server from
 * startServer: the version check, logging out, and the agreement and privacy links. The version
 * check asks the server and, by its answer, either shows an update dialog that leads to the app
 * market or shows a latest-version toast; it shows nothing if the screen was left first. Logging
 * out must end both the session on the server and the stored token, so the next launch starts at
 * pre-login.
 */
package com.belrefen.jrzp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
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
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitForAnswers;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Each test starts logged in, with the server's token saved by saveToken.
        saveToken(server.login("13800000000"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerVersionOpensDialogThenMarket() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rel_my_version).performClick();

        // The server's unchanged update answer names a newer version, so a dialog appears once the
        // answer arrives.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("发现新版本v1.1.0"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent market = nextStarted(setting);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Confirming the dialog opens the app's own market page with ACTION_VIEW.
        assertEquals("market://details?id=com.belrefen.jrzp", market.getDataString());
    }

    @Test
    public void sameVersionSaysLatest() throws Exception {
        // With the update answer's code set to 1, the app must treat the answer as no newer
        // version.
        server.data.getJSONObject("appupdate").put("code", 1);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rel_my_version).performClick();

        waitUntil(() -> "当前已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // That answer shows only a toast and no dialog at all.
        assertNull(dialog);
    }

    @Test
    public void versionAnswerAfterLeavingOpensNoDialog() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rel_my_version).performClick();
        // Leaves through lin_left before the version answer comes back.
        setting.findViewById(R.id.lin_left).performClick();

        waitForAnswers();
        // Once the answer has been handled, the left screen must not have shown a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void logOutClearsSessionAndNextLaunchGoesToPreLogin() throws Exception {
        // The token is read before logging out so the server's handling of it can be checked
        // afterwards.
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS).getString("token", "");
        MainActivityNewCpa main = Robolectric.buildActivity(MainActivityNewCpa.class).setup().get();
        // Empties the started-activity queue so later nextStarted calls see only what logging out
        // starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the home tab's permission request
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_exit_login).performClick();

        assertEquals(PreLoginActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
        assertTrue(setting.isFinishing());
        // Logging out opens pre-login and finishes both the settings screen and the main screen
        // opened above.
        assertTrue(main.isFinishing());
        // The stored token is set to an empty string rather than removed; a removed key would
        // return the null default.
        assertEquals("", setting.getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS).getString("token", null));
        String appad = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/index/v3/appad")
                .header("tokenId", token).build()).execute().body().string();
        // Calling the ad endpoint directly with the old token gets code 202, showing the logout
        // also reached the server.
        assertTrue(appad, appad.contains("\"code\":\"202\""));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A fresh launch with the emptied token goes to pre-login.
        assertEquals(PreLoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheWebScreen() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView statement = setting.findViewById(R.id.tv_statement);
        Spanned text = (Spanned) statement.getText();

        // The statement text holds clickable spans: the one over characters 0 to 8 is the
        // agreement link and the one over 9 to 15 the privacy link, and clicking each starts one
        // web screen.
        text.getSpans(0, 8, ClickableSpan.class)[0].onClick(statement);
        Intent agreement = nextStarted(setting);
        text.getSpans(9, 15, ClickableSpan.class)[0].onClick(statement);
        Intent privacy = nextStarted(setting);

        // Both links open BannerWebViewActivityNewCpa, each passing its page in the url extra.
        assertEquals(BannerWebViewActivityNewCpa.class.getName(), agreement.getComponent().getClassName());
        assertEquals("https://tool.vendor.example/app/index.html", agreement.getStringExtra("url"));
        assertEquals("https://tool.vendor.example/app/privacy.php?id=6", privacy.getStringExtra("url"));
    }
}
