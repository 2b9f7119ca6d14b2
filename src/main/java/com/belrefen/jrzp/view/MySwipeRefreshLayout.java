/*
 * Records where each gesture starts and, on each move, compares its sideways travel with its
 * vertical travel. Once sideways travel passes the touch slop and exceeds vertical travel, the
 * gesture is flagged and interception stays refused until the next down. All other events go to
 * the normal SwipeRefreshLayout handling.
 */
package com.belrefen.jrzp.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that leaves sideways drags to its children (banners, horizontal lists), so
 * only a mainly vertical pull can start a refresh.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX, startY;
    private boolean horizontalDrag;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Reset for each gesture, so an earlier sideways drag does not block the next
                // pull.
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                // With an 8 px slop, a move of dx 20 and dy 5 counts as sideways; dx 20 and dy 30
                // goes on to the refresh logic.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
