// Stand-in for the PinnedHeader library (com.tuacy.pinnedheader): draws the title row of the current section over the top of the list.
package com.tuacy.pinnedheader;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private RecyclerView.ViewHolder mHolder;

    public PinnedHeaderItemDecoration() {
    }

    /**
     * Binds a private holder to the last pinned row at or above the first visible row, and draws
     * it at the top, pushed up by the next pinned row as that one reaches it.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getAdapter() instanceof PinnedHeaderAdapter) || parent.getChildCount() == 0) {
            return;
        }
        PinnedHeaderAdapter adapter = (PinnedHeaderAdapter) parent.getAdapter();
        int pinned = parent.getChildAdapterPosition(parent.getChildAt(0));
        while (pinned >= 0 && !adapter.isPinnedPosition(pinned)) {
            pinned--;
        }
        if (pinned < 0) {
            return;
        }
        int type = adapter.getItemViewType(pinned);
        if (mHolder == null || mHolder.getItemViewType() != type) {
            mHolder = adapter.createViewHolder(parent, type);
        }
        adapter.bindViewHolder(mHolder, pinned);
        View header = mHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                lp != null && lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, width, header.getMeasuredHeight());
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.isPinnedPosition(position)) {
                offset = Math.min(0, child.getTop() - parent.getPaddingTop() - header.getMeasuredHeight());
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restore();
    }
}
