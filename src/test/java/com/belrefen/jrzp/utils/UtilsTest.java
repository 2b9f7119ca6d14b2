/*
 * Checks the countdown buttons and the time and count formatters, driving the main looper on
 * Robolectric's paused clock so timer ticks fire only when the test advances time.
 */
package com.belrefen.jrzp.utils;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /** The send-code buttons of login (job 5) and of the code screen (job 8). */
    @Test
    public void codeButtonsCountDownDisabledThenComeBack() {
        TextView login = new TextView(RuntimeEnvironment.getApplication());
        login.setText("获取验证码");
        TextView resend = new TextView(RuntimeEnvironment.getApplication());
        resend.setText("重新发送");

        new CountDownTimerUtils(login, 60000, 1000).start();
        new CountDownTimerUtils1(resend, 60000, 1000).start();
        // Running the looper delivers the first tick before any time passes, so both buttons show
        // the full 60 seconds.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.isEnabled());
        assertEquals("60s后重新获取", login.getText().toString());
        assertEquals("重新发送(60s)", resend.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30s后重新获取", login.getText().toString());

        // This brings the total to 61 seconds, past the 60-second end, so each button gets its
        // original text back and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(login.isEnabled());
        assertEquals("获取验证码", login.getText().toString());
        assertTrue(resend.isEnabled());
        assertEquals("重新发送", resend.getText().toString());
    }

    /** Course end times (job 23), article dates (job 19), post ages (job 43) and learner counts (job 12). */
    @Test
    public void timesAndCountsAreShownAsTheScreensExpect() throws Exception {
        // At UTC+8, 2020-01-02 03:04:05 is 2020-01-01 19:04:05 UTC, which is 1577905445 seconds.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        assertEquals("1577905445000", TimeUtils.dateToStamp("2020-01-02 03:04:05"));
        assertEquals("2017-07-14", TimeUtils.stampToDate("1500000000000"));

        // getPassedTime takes seconds: 86399 is one second short of a day and still gives hours.
        long now = System.currentTimeMillis() / 1000;
        assertEquals("59秒", TimeUtils.getPassedTime(now - 59));
        assertEquals("1分钟", TimeUtils.getPassedTime(now - 60));
        assertEquals("23小时", TimeUtils.getPassedTime(now - 86399));
        assertEquals("1个月", TimeUtils.getPassedTime(now - 86400L * 30));

        assertEquals("9999", TransformationUtils.Wan("9999"));
        // 12999 is 1.2999万, shown as 1.2万, cut rather than rounded up; 20000 shows no trailing .0.
        assertEquals("1.2万", TransformationUtils.Wan("12999"));
        assertEquals("2万", TransformationUtils.Wan("20000"));
    }
}
