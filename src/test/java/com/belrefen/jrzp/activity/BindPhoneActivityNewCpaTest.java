/*
 * Drives a phone binding that starts from BindPhoneActivityNewCpa with a "wid" extra and ends in a
 * login. A seven-digit number is refused with a toast, while a full number starts VarCodeActivity
 * with the phone as its "phone" extra. The test builds that activity from the same intent, lets
 * the resend countdown run out on the looper's clock, and then asks for a new code. A wrong code
 * and then the latest code are typed, and the right one must open MainActivityNewCpa, finish the
 * code screen, save a token and leave the phone in the server's wechat data. The server's sms map
 * holds the latest code sent to each phone.
 */
package com.belrefen.jrzp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.view.VerifyCodeView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityNewCpaTest {
    private static final String PHONE = "13700001111";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types the code into the code view's hidden field, as the keyboard does. */
    private static void type(VarCodeActivity varCode, String code) {
        VerifyCodeView view = varCode.findViewById(R.id.verify_code_view);
        // The editable field is taken to be the VerifyCodeView's second child. Setting its text is
        // how typed input reaches the view.
        EditText field = (EditText) view.getChildAt(1);
        field.setText(code);
    }

    @Test
    public void bindingAPhoneToWeChatLogsIn() throws Exception {
        BindPhoneActivityNewCpa bind = Robolectric.buildActivity(BindPhoneActivityNewCpa.class,
                new Intent().putExtra("wid", "2")).setup().get();
        ((TextView) bind.findViewById(R.id.edittext_phone)).setText("1370000");
        bind.findViewById(R.id.tv_next_tip).performClick();
        // The seven-digit number is refused by the screen with a toast, and no code screen starts.
        waitUntil(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) bind.findViewById(R.id.edittext_phone)).setText(PHONE);
        bind.findViewById(R.id.tv_next_tip).performClick();
        Intent next = nextStarted(bind);
        assertEquals(VarCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("phone"));
        // Kept so that the resend can be detected as a different code in the server's sms map.
        final String firstCode = server.sms.get(PHONE);

        final VarCodeActivity varCode = Robolectric.buildActivity(VarCodeActivity.class, next).setup().get();
        final TextView resend = varCode.findViewById(R.id.tv_send_code);
        // Resend stays disabled while the countdown that starts with the screen is still running.
        assertFalse(resend.isEnabled());
        // Advancing the main looper's clock by 61 seconds lets the countdown end without any real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        resend.performClick();
        // A resend counts as done once the server holds a new code and the button is disabled
        // again by a fresh countdown.
        waitUntil(() -> !firstCode.equals(server.sms.get(PHONE)) && !resend.isEnabled());

        // Uses a six-digit code that is not the first one sent: "000000", or "111111" if the first
        // code was "000000".
        type(varCode, firstCode.equals("000000") ? "111111" : "000000");
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code only shows a toast and starts no other activity.
        assertNull(shadowOf(varCode).getNextStartedActivity());

        // The latest code from the server is the one the screen must accept.
        type(varCode, server.sms.get(PHONE));
        Intent main = nextStarted(varCode);
        assertEquals(MainActivityNewCpa.class.getName(), main.getComponent().getClassName());
        // The "fromlogin" extra tells the main screen that it was opened by a login.
        assertEquals("login", main.getStringExtra("fromlogin"));
        assertTrue(varCode.isFinishing());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS)
                .getString("token", "").isEmpty());
        // The server's data keeps the bound phone in the second entry of its wechat array.
        assertEquals(PHONE, server.data.getJSONArray("wechat").getJSONObject(1).getString("phone"));
    }
}
