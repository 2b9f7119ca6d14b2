// Stand-in for AVLoadingIndicatorView 2.1.3 (com.wang.avi): a spinner that shows after 500 ms and then stays at least 500 ms.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private static final int MIN_DELAY = 500, MIN_SHOW_TIME = 500;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long mStartTime = -1;
    private boolean mDismissed;

    private final Runnable mDelayedShow = new Runnable() {
        @Override
        public void run() {
            if (!mDismissed) {
                mStartTime = SystemClock.uptimeMillis();
                setVisibility(VISIBLE);
            }
        }
    };

    private final Runnable mDelayedHide = new Runnable() {
        @Override
        public void run() {
            mStartTime = -1;
            setVisibility(GONE);
        }
    };

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gray color is fixed and no attributes are read here, while the library reads the
        // indicator name and color from XML.
        mPaint.setColor(Color.GRAY);
    }

    public void show() {
        mDismissed = false;
        mStartTime = -1;
        removeCallbacks(mDelayedHide);
        removeCallbacks(mDelayedShow);
        postDelayed(mDelayedShow, MIN_DELAY);
    }

    public void hide() {
        mDismissed = true;
        removeCallbacks(mDelayedShow);
        long shown = SystemClock.uptimeMillis() - mStartTime;
        if (mStartTime == -1 || shown >= MIN_SHOW_TIME) {
            // Callers hide it from worker threads too; the view itself changes on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setVisibility(GONE);
            } else {
                post(mDelayedHide);
            }
        } else {
            removeCallbacks(mDelayedHide);
            postDelayed(mDelayedHide, MIN_SHOW_TIME - shown);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mDelayedShow);
        removeCallbacks(mDelayedHide);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    /** Eight dots on a circle, fading round it. */
    @Override
    protected void onDraw(Canvas canvas) {
        // The dots are drawn in place and never move here, while the library runs an animated
        // indicator.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        for (int i = 0; i < 8; i++) {
            double a = Math.PI * i / 4;
            mPaint.setAlpha(255 - i * 25);
            canvas.drawCircle(cx + (float) (Math.cos(a) * r * 0.75f), cy + (float) (Math.sin(a) * r * 0.75f), r / 5, mPaint);
        }
    }
}
