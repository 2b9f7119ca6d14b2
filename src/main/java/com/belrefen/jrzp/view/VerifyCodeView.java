/*
 * Builds, in code, a row of six equal bordered boxes and lays a transparent, cursorless number
 * field exactly over that row. Taps reach the field, but the typed digits stay invisible. A
 * TextWatcher calls showCode after every edit, which copies each digit into its box and notifies
 * the listener. getEditContent reads the field itself, whose length filter caps it at six
 * characters.
 */
package com.belrefen.jrzp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Entry for a 6-digit SMS code: one box per digit over a hidden number field. The listener hears
 * inputComplete once all digits are typed and invalidContent after any other change.
 */
public class VerifyCodeView extends RelativeLayout {

    private static final int COUNT = 6;
    private final EditText editText;
    private final TextView[] textViews = new TextView[COUNT];
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Focus asked of this view goes to the hidden field, which takes the typing.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout boxes = new LinearLayout(context);
        // The field is aligned to this id below, so the row gets an id before those rules are
        // added.
        boxes.setId(generateViewId());
        for (int i = 0; i < COUNT; i++) {
            GradientDrawable border = new GradientDrawable();
            // Each box gets a 1 dp grey outline with 4 dp corners; at density 2.0 that is a 2 px
            // line and an 8 px radius.
            border.setStroke((int) density, Color.GRAY);
            border.setCornerRadius(4 * density);
            textViews[i] = new TextView(context);
            textViews[i].setGravity(Gravity.CENTER);
            textViews[i].setTextSize(20);
            textViews[i].setTextColor(Color.BLACK);
            textViews[i].setBackground(border);
            // Width 0 with weight 1 splits the row equally among the six boxes, each 48 dp tall
            // with 4 dp side margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            boxes.addView(textViews[i], params);
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter keeps the text at most COUNT characters, so showCode never has more
        // characters than boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        editText.setCursorVisible(false);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Height 0 plus ALIGN_TOP and ALIGN_BOTTOM stretches the field to the row's exact height.
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        editParams.addRule(ALIGN_TOP, boxes.getId());
        editParams.addRule(ALIGN_BOTTOM, boxes.getId());
        addView(editText, editParams);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, deletions included, so boxes empty again when digits
                // are removed.
                showCode(s.toString());
            }
        });
    }

    private void showCode(String code) {
        for (int i = 0; i < COUNT; i++) {
            // For example, the code "12" fills boxes 0 and 1 and blanks boxes 2 to 5.
            textViews[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        if (inputCompleteListener != null) {
            if (code.length() == COUNT) {
                inputCompleteListener.inputComplete();
            } else {
                inputCompleteListener.invalidContent();
            }
        }
    }

    public String getEditContent() {
        return editText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
