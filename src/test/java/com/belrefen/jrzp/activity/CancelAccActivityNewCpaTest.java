/*
 * Walks the account-cancel flow: from settings, through account and safety, to the reason screen,
 * then the notice screen that posts the cancel request, then the result screen that leads to
 * pre-login. Each test starts a new server and saves a login token for one number. The server's
 * cancelled map then records the reason sent for that user. The chosen or typed reason passes
 * between the screens as the "remark" extra.
 */
package com.belrefen.jrzp.activity;

import android.content.Context;
import android.content.Intent;

import com.belrefen.jrzp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CancelAccActivityNewCpaTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // The saved token is what lets the server tie the cancel request to this user.
        saveToken(server.login("13800000000"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reasonNoticeResultThenPreLogin() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rel_my_acc).performClick();
        AccAndSafeActivityNewCpa accAndSafe = Robolectric.buildActivity(AccAndSafeActivityNewCpa.class, nextStarted(setting)).setup().get();
        accAndSafe.findViewById(R.id.rel_cancel_acc).performClick();
        CancelAccActivityNewCpa cancelAcc = Robolectric.buildActivity(CancelAccActivityNewCpa.class, nextStarted(accAndSafe)).setup().get();
        // rel_3 picks the third listed reason, whose text then travels as remark.
        cancelAcc.findViewById(R.id.rel_3).performClick();
        cancelAcc.findViewById(R.id.tv_next).performClick();
        Intent notice = nextStarted(cancelAcc);
        assertEquals("安全及隐私顾虑", notice.getStringExtra("remark"));

        CancelNoticeActivityNewCpa cancelNotice = Robolectric.buildActivity(CancelNoticeActivityNewCpa.class, notice).setup().get();
        cancelNotice.findViewById(R.id.tv_cancel).performClick();
        CancelAccResultActivityNewCpa result = Robolectric.buildActivity(CancelAccResultActivityNewCpa.class, nextStarted(cancelNotice)).setup().get();
        // By the time the result screen is built, the server holds the reason, and the saved token
        // has been blanked to an empty string rather than removed.
        assertEquals("安全及隐私顾虑", server.cancelled.get("13800000000"));
        assertEquals("", result.getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS).getString("token", null));
        assertTrue(cancelNotice.isFinishing());

        result.findViewById(R.id.tv_over).performClick();
        assertEquals(PreLoginActivity.class.getName(), nextStarted(result).getComponent().getClassName());
        // Leaving the result screen closes every screen of the chain, not just the result screen.
        assertTrue(setting.isFinishing() && accAndSafe.isFinishing() && cancelAcc.isFinishing() && result.isFinishing());
    }

    @Test
    public void unreadableAnswerSaysSoAndTheButtonWorksAgain() throws Exception {
        // Makes the cancel endpoint reply with text that is not JSON. The screen must show its
        // failure toast and leave the button usable.
        server.rawReplies.put("POST /index/v2/cancel", "<html>502 Bad Gateway</html>");
        CancelNoticeActivityNewCpa cancelNotice = Robolectric.buildActivity(CancelNoticeActivityNewCpa.class,
                new Intent().putExtra("remark", "这是多余的账号")).setup().get();
        cancelNotice.findViewById(R.id.tv_cancel).performClick();
        waitUntil(() -> "注销失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));

        // Once the raw reply is cleared, the same button sends again and succeeds, sending the
        // remark from the intent.
        server.rawReplies.clear();
        cancelNotice.findViewById(R.id.tv_cancel).performClick();
        assertEquals(CancelAccResultActivityNewCpa.class.getName(), nextStarted(cancelNotice).getComponent().getClassName());
        assertEquals("这是多余的账号", server.cancelled.get("13800000000"));
    }

    @Test
    public void noReasonStaysWithMessageAndOwnTextIsSent() throws Exception {
        CancelAccActivityNewCpa cancelAcc = Robolectric.buildActivity(CancelAccActivityNewCpa.class).setup().get();
        // A second tap on rel_1 clears the choice the first tap made, so no reason is chosen when
        // next is tapped.
        cancelAcc.findViewById(R.id.rel_1).performClick();
        cancelAcc.findViewById(R.id.rel_1).performClick();
        cancelAcc.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择或填写注销原因", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cancelAcc).getNextStartedActivity());

        // rel_6 together with typed text sends the typed text as the remark.
        cancelAcc.findViewById(R.id.rel_6).performClick();
        cancelAcc.fjEditTextCount.setText("换了工作");
        cancelAcc.findViewById(R.id.tv_next).performClick();
        assertEquals("换了工作", nextStarted(cancelAcc).getStringExtra("remark"));
    }
}
