/*
 * Reads the colours, text size and a starting progress from styled attributes once, in the
 * constructor. Each onDraw then paints from those fields: a full background ring, a progress arc
 * over it, and the percentage text centred. Ring thickness and radius follow the view's smaller
 * side, so the ring scales with the view's size.
 */
package com.cydenia.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Ring showing a progress of 0..100 as an arc from the top, clockwise, with "N%" in the middle.
 * Values come from R.styleable.CircleProgressView when the layout gives them, else the defaults
 * here, and the progress from setProgress.
 */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int circleColor;
    private final int progressColor;
    private final int progressTextColor;
    private final float progressTextSize;
    private int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        circleColor = a.getColor(R.styleable.CircleProgressView_circleColor, 0xFFEEEEEE);
        progress = a.getInt(R.styleable.CircleProgressView_progress, 0);
        progressColor = a.getColor(R.styleable.CircleProgressView_progressColor, 0xFF3F8CFF);
        // The text colour falls back to the progress colour when the layout sets none.
        progressTextColor = a.getColor(R.styleable.CircleProgressView_progressTextColor, progressColor);
        progressTextSize = a.getDimension(R.styleable.CircleProgressView_progressTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        // The TypedArray is recycled once every value has been copied into fields.
        a.recycle();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // invalidate schedules onDraw so the new value shows.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 200 px square, the stroke is 20 and the radius is (200 - 20) / 2 = 90, so the
        // ring's outer edge, 90 + 10, touches the bounds.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float radius = (Math.min(getWidth(), getHeight()) - stroke) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(circleColor);
        // The background ring uses the same stroke as the arc, so the arc covers it exactly.
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(progressColor);
        // -90 degrees is the top of the circle; a progress of 25 sweeps 90 degrees clockwise to
        // the right side.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressTextColor);
        paint.setTextSize(progressTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // and centres the glyphs on cy.
        canvas.drawText(progress + "%", cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
