/*
 * Paints a filled circle, sized to the view's smaller side, behind the normal text drawing, and
 * centres the text inside it.
 */
package com.belrefen.jrzp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Text centred on a filled circle; the circle and text colours are set from code.
 */
public class CircleTextView extends AppCompatTextView {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Light grey until setBackColor changes it.
        backPaint.setColor(0xFFEEEEEE);
        setGravity(Gravity.CENTER);
    }

    public void setBackColor(int color) {
        backPaint.setColor(color);
        // invalidate schedules a new onDraw so the new circle colour shows at once.
        invalidate();
    }

    public void setMyTextColor(int color) {
        setTextColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, backPaint);
        // The circle is drawn before super.onDraw so the text lands on top of it.
        super.onDraw(canvas);
    }
}
