package com.belrefen.jrzp.utils;

import android.widget.TextView;

/**
 * The same timer for the resend button of the code screen, counting as "重新发送(60s)".
 */
public class CountDownTimerUtils1 extends CountDownTimerUtils {

    public CountDownTimerUtils1(TextView textView, long millisInFuture, long countDownInterval) {
        super(textView, millisInFuture, countDownInterval);
    }

    /**
     * Only the text changes; disabling and restoring the button come from the parent.
     */
    @Override
    protected String tickText(long seconds) {
        return "重新发送(" + seconds + "s)";
    }
}
