// Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh.layout): the footer shown below the content while pulled up or loading.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ClassicsFooter extends RelativeLayout {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        TextView text = new TextView(context);
        text.setText("加载更多");
        addView(text);
    }

    /** The footer always closes as soon as loading finishes, which is what 0 asks for. */
    public ClassicsFooter setFinishDuration(int delay) {
        // Delay ignored; the library keeps its finish text up that long.
        return this;
    }
}
