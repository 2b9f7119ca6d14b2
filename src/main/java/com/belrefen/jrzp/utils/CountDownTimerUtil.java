/*
 * Keeps a single CountDownTimer behind a lazily created shared instance. doTimer replaces any
 * timer still running and forwards each one-second tick, split into days, hours, minutes and
 * seconds, plus the finish, to the caller's TimerCallBack.
 */
package com.belrefen.jrzp.utils;

import android.os.CountDownTimer;

/**
 * One app-wide countdown, ticking each second as days/hours/minutes/seconds left (seconds
 * rounded up). Starting a new one cancels the one running.
 */
public class CountDownTimerUtil {

    private static CountDownTimerUtil instance;
    private CountDownTimer timer;

    public static synchronized CountDownTimerUtil getInstance() {
        if (instance == null) {
            instance = new CountDownTimerUtil();
        }
        return instance;
    }

    public void doTimer(long millis, final TimerCallBack callBack) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 1500 ms left gives 2, and 86400000 ms gives s = 86400, reported as 1
                // day, 0 hours, 0 minutes and 0 seconds.
                long s = (millisUntilFinished + 999) / 1000;
                callBack.onTick(s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60);
            }

            @Override
            public void onFinish() {
                callBack.onFinish();
            }
        }.start();
    }

    public interface TimerCallBack {
        void onTick(long day, long hour, long minute, long second);

        void onFinish();
    }
}
