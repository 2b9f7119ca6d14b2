/*
 * setList builds one ImageView per URL, each loading through Picasso and reporting its own index
 * to the optional OnItemClickListener. onMeasure splits the given width into three equal square
 * cells with a 4 dp gap between them, and sets its height to the number of rows needed. onLayout
 * then places child i at column i % 3 and row i / 3, using the measured cell size.
 */
package com.belrefen.jrzp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid of square pictures, three a row, loaded from a list of image URLs; a tap reports the
 * picture's index in the list.
 */
public class MultiImageView extends ViewGroup {

    private static final int COLUMNS = 3;
    private final int gap;
    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp converted to pixels; on a screen with density 3.0 the gap is 12 px.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Builds one picture per URL at once, so later changes to the caller's list do not show.
     */
    public void setList(List<String> urls) {
        // Removes the earlier pictures so repeated calls replace the grid rather than add to it.
        removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            // A per-iteration copy of i, so each click listener reports its own picture's index.
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, index);
                    }
                }
            });
            addView(imageView);
            Picasso.get().load(urls.get(i)).fit().centerCrop().into(imageView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a width of 300 px with a 12 px gap gives a cell of (300 - 24) / 3 = 92 px.
        int cell = (width - gap * (COLUMNS - 1)) / COLUMNS;
        // Rounds up: 4 pictures need 2 rows, and 3 pictures need 1.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // There is no gap after the last row: two rows of 92 px with a 12 px gap give 196. With no
        // children the height is 0.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Uses the measured size set in onMeasure, so a cell of 92 and a gap of 12 put column
            // 2 at x = 208.
            int left = (i % COLUMNS) * (child.getMeasuredWidth() + gap);
            int top = (i / COLUMNS) * (child.getMeasuredHeight() + gap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
