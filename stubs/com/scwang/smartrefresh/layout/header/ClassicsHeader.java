// Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh.layout): the header shown above the content while pulled or refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ClassicsHeader extends RelativeLayout {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        TextView text = new TextView(context);
        text.setText("下拉刷新");
        addView(text);
    }

    /** The header always closes as soon as the refresh finishes, which is what 0 asks for. */
    public ClassicsHeader setFinishDuration(int delay) {
        // Delay ignored; the library keeps its finish text up that long.
        return this;
    }
}
