package com.belrefen.jrzp.utils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

/**
 * Standard player that tells its activity, when that implements JzvdCallBack, that the video
 * played to its end (the argument is the finished URL).
 */
public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAutoCompletion() {
        // Super runs first, so the player finishes its own completion handling before the activity
        // is told.
        super.onAutoCompletion();
        Activity activity = JZUtils.scanForActivity(getContext());
        // Activities that do not implement JzvdCallBack get no notice.
        if (activity instanceof JzvdCallBack) {
            ((JzvdCallBack) activity).setDataOver(String.valueOf(jzDataSource.getCurrentUrl()));
        }
    }

    public interface JzvdCallBack {
        void setDataOver(String data);
    }
}
