/*
 * Drives the login screen through Robolectric against a server started for each test, covering the
 * agreement dialog, SMS code login, carrier one-tap login, WeChat login and the agreement links.
 * setUp starts the server and opens the "userInfo" preferences, which the app reads and writes.
 * tearDown clears the results that tests inject into ShareSDK and AuthnHelper, then stops the
 * server. Tests that should skip the agreement dialog build the screen through agreedLogin, which
 * stores isAgree first. assertLoggedIn proves a login went through by reopening the app from the
 * splash screen with the stored token.
 */
package com.belrefen.jrzp.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.cmic.sso.sdk.auth.AuthnHelper;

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
import cn.sharesdk.framework.ShareSDK;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.texts;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityNewCpaTest {
    /**
     * Eleven digits; smsLoginRejectsBadInput drops the last digit to get a ten-digit number that
     * the screen refuses.
     */
    private static final String PHONE = "13912345678";
    private StandInServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Same file name as the app's own store, so the isAgree and tokenFriends values the tests
        // read are the ones the activities wrote.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
    }

    @After
    public void tearDown() {
        // Resets the authorization answers that the one-tap and WeChat tests set before building
        // the screen, so a later test does not get them.
        ShareSDK.setAuthorizeResult(null);
        AuthnHelper.setResult(null, null);
        server.stop();
    }

    private LoginActivityNewCpa agreedLogin() {
        // The flag must be written before the activity is built, because the dialog is decided
        // during setup; commit makes the write synchronous, which apply would not.
        prefs.edit().putString("isAgree", "1").commit();
        return Robolectric.buildActivity(LoginActivityNewCpa.class).setup().get();
    }

    /** Lets the agreement page load in the latest dialog, then taps its left (decline) or right (agree) button. */
    private static void answerAgreement(boolean agree) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = dialog.findViewById(R.id.webView);
        if (page != null) {
            // Robolectric's WebView never finishes loading by itself, so the client's
            // onPageFinished is called by hand with the URL the dialog loaded.
            shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        }
        dialog.findViewById(agree ? R.id.textviewright : R.id.textviewleft).performClick();
    }

    /** Checks that Login opened Main with a stored session that the server accepts; returns Main's intent. */
    private Intent assertLoggedIn(LoginActivityNewCpa login) throws Exception {
        Intent main = nextStarted(login);
        assertEquals(MainActivityNewCpa.class.getName(), main.getComponent().getClassName());
        assertEquals("login", main.getStringExtra("fromlogin"));
        assertTrue(login.isFinishing());
        assertFalse(prefs.getString("tokenFriends", "").isEmpty());
        // The stored token is a session of this phone: reopening the app skips the login.
        server.ads.clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivityNewCpa.class.getName(), nextStarted(splash).getComponent().getClassName());
        return main;
    }

    @Test
    public void agreementIsAskedOnceAndDecliningTwiceClosesLogin() {
        // No isAgree is stored yet, so setup shows the agreement dialog.
        LoginActivityNewCpa first = Robolectric.buildActivity(LoginActivityNewCpa.class).setup().get();
        answerAgreement(false);
        // The second call answers whichever dialog is latest after the first decline; only then
        // must the screen be finishing, and neither decline may store isAgree.
        answerAgreement(false);
        assertTrue(first.isFinishing());
        assertEquals("", prefs.getString("isAgree", ""));

        Robolectric.buildActivity(LoginActivityNewCpa.class).setup();
        answerAgreement(true);
        assertEquals("1", prefs.getString("isAgree", ""));
        // After agreeing, a fresh login screen must not open another dialog: the latest dialog
        // stays the very same instance.
        Dialog agreement = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(LoginActivityNewCpa.class).setup();
        assertSame(agreement, ShadowDialog.getLatestDialog());
    }

    @Test
    public void smsLoginStoresSessionAndOpensMain() throws Exception {
        PreLoginActivity preLogin = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        shadowOf(preLogin).getNextStartedActivity(); // the system's permission dialog
        final LoginActivityNewCpa login = agreedLogin();
        ((TextView) login.findViewById(R.id.edittext_phone)).setText(PHONE);
        final TextView getCode = login.findViewById(R.id.tv_getvarcode);
        getCode.performClick();
        // The countdown may already have ticked once before the check runs, so either 60s or 59s
        // is accepted.
        waitUntil(() -> "60s后重新获取".equals(getCode.getText().toString()) || "59s后重新获取".equals(getCode.getText().toString()));
        assertFalse(getCode.isEnabled());

        ((TextView) login.findViewById(R.id.edittext_varcode)).setText(server.sms.get(PHONE));
        // Ticks the agreement box; smsLoginRejectsBadInput shows the next button refuses to log in
        // without it.
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.tv_next_tip).performClick();

        Robolectric.buildActivity(MainActivityNewCpa.class, assertLoggedIn(login)).create();
        // Creating Main from the login intent must also close the PreLoginActivity opened at the
        // start.
        assertTrue(preLogin.isFinishing());
    }

    @Test
    public void smsLoginRejectsBadInput() throws Exception {
        LoginActivityNewCpa login = agreedLogin();
        TextView phone = login.findViewById(R.id.edittext_phone);
        TextView code = login.findViewById(R.id.edittext_varcode);
        // Ten digits are refused with a toast before any code is requested.
        phone.setText("1391234567");
        login.findViewById(R.id.tv_getvarcode).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        phone.setText(PHONE);
        // The checks run in order: the unticked agreement box is reported before the empty code.
        login.findViewById(R.id.tv_next_tip).performClick();
        assertEquals("请先勾选《用户服务协议》与《隐私政策》", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.tv_next_tip).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.tv_getvarcode).performClick();
        waitUntil(() -> server.sms.containsKey(PHONE));
        // Picks a code that surely differs from the one sent: if the server sent 000000 the test
        // types 111111, otherwise 000000.
        code.setText("000000".equals(server.sms.get(PHONE)) ? "111111" : "000000");
        login.findViewById(R.id.tv_next_tip).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must neither open another screen nor store a token.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", prefs.getString("token", ""));
    }

    @Test
    public void oneTapLoginRunsAfterAgreementAndPhonePermission() throws Exception {
        // Injects the carrier's answer: a masked number and a carrier token that the server issues
        // for PHONE.
        AuthnHelper.setResult("139****5678", server.carrierToken(PHONE));
        // Built without agreedLogin, so one-tap login has to wait for the agreement dialog.
        LoginActivityNewCpa login = Robolectric.buildActivity(LoginActivityNewCpa.class).setup().get();
        answerAgreement(true);

        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(login).getNextStartedActivity(); // the system's permission dialog
        // Robolectric does not answer permission requests itself, so the grant is recorded and the
        // result is delivered by hand with the request code the activity used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        login.onRequestPermissionsResult(shadowOf(login).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});

        assertLoggedIn(login);
    }

    @Test
    public void weChatLoginOpensMainOrAsksToBindAPhone() throws Exception {
        // The first account is expected to land on Main; the second, with different ids, has to be
        // sent to phone binding.
        ShareSDK.setAuthorizeResult("{\"nickname\":\"小张\",\"icon\":\"\",\"openid\":\"o_bound\",\"province\":\"\","
                + "\"city\":\"\",\"country\":\"\",\"gender\":\"0\",\"unionid\":\"u_bound\"}");
        LoginActivityNewCpa login = agreedLogin();
        login.findViewById(R.id.iv_wx_login).performClick();
        // WeChat login is refused like SMS login until the agreement box is ticked.
        assertEquals("请先勾选《用户服务协议》与《隐私政策》", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.iv_wx_login).performClick();
        assertLoggedIn(login);

        ShareSDK.setAuthorizeResult("{\"nickname\":\"小李\",\"icon\":\"\",\"openid\":\"o_new\",\"province\":\"\","
                + "\"city\":\"\",\"country\":\"\",\"gender\":\"1\",\"unionid\":\"u_new\"}");
        login = agreedLogin();
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.iv_wx_login).performClick();
        Intent bind = nextStarted(login);
        assertEquals(BindPhoneActivityNewCpa.class.getName(), bind.getComponent().getClassName());
        assertEquals("2", bind.getStringExtra("wid"));
        assertEquals("请绑定手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementPagesOpenFromLogin() throws Exception {
        LoginActivityNewCpa login = agreedLogin();
        TextView statement = login.findViewById(R.id.tv_statement);
        // The statement text carries clickable spans: the first opens the user agreement, the
        // second the privacy policy.
        ClickableSpan[] links = ((Spanned) statement.getText()).getSpans(0, statement.length(), ClickableSpan.class);
        links[0].onClick(statement);
        Intent agreement = nextStarted(login);
        assertEquals("https://tool.example/app/index.html", agreement.getStringExtra("url"));
        // The agreement page built from the intent has to show its title text.
        BannerWebViewActivityNewCpa page = Robolectric.buildActivity(BannerWebViewActivityNewCpa.class, agreement).setup().get();
        assertTrue(texts(page.getWindow().getDecorView()).contains("用户服务协议"));
        links[1].onClick(statement);
        Intent privacy = nextStarted(login);
        assertEquals(BannerWebViewActivityNewCpa.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("title"));
    }
}
