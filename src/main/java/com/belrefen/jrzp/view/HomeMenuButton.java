package com.belrefen.jrzp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Bottom-tab button: holds the tab's icon above its label, centred, unless the layout sets an
 * orientation itself.
 */
public class HomeMenuButton extends LinearLayout {

    public HomeMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An android:orientation in the layout wins. Without one, the button stacks vertically and
        // is centred.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
        }
    }
}
