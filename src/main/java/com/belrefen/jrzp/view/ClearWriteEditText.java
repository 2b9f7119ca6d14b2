/*
 * Keeps one clear drawable and, after each text or focus change, decides whether it occupies the
 * right compound slot. onTouchEvent reads whether that slot is filled as the signal that the icon
 * is visible. The icon is whatever the layout set on the right, or else a system close icon sized
 * to 1.5 times the text size.
 */
package com.belrefen.jrzp.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear icon at its end, shown while it has focus and text; tapping the icon
 * empties the field.
 */
public class ClearWriteEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 of getCompoundDrawables is the right-hand drawable.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
            int size = (int) (getTextSize() * 1.5f);
            // setCompoundDrawables draws a drawable at its own bounds, so they must be set; 14 px
            // text gives a 21 px square icon.
            clearDrawable.setBounds(0, 0, size, size);
        }
        updateClearIcon();
    }

    private boolean isClearIconVisible() {
        return getCompoundDrawables()[2] != null;
    }

    private void updateClearIcon() {
        // A null drawable leaves the field without any clear behaviour.
        if (clearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        Drawable end = hasFocus() && length() > 0 ? clearDrawable : null;
        // The drawables are reset only when the slot actually changes, which avoids needless
        // relayouts while typing.
        if (drawables[2] != end) {
            setCompoundDrawables(drawables[0], drawables[1], end, drawables[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isClearIconVisible()
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
