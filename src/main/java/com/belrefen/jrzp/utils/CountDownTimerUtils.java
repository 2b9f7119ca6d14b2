package com.belrefen.jrzp.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Send-code button timer: while counting the button is disabled and shows the seconds left
 * ("60s后重新获取" ... "1s后重新获取"); when finished it is enabled again with the text it had
 * when the timer was made.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView mTextView;
    private final CharSequence mPrompt;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        // The text is read once here, so onFinish restores what was shown at construction, not
        // anything set later.
        mPrompt = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // Rounds up, so 59001 ms left shows "60s".
        mTextView.setText(tickText((millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        mTextView.setText(mPrompt);
        mTextView.setEnabled(true);
    }

    /**
     * Subclasses override only the wording; enabling and disabling stay in this class.
     */
    protected String tickText(long seconds) {
        return seconds + "s后重新获取";
    }
}
