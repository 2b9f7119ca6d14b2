// Stand-in for FJEditTextCount (fj.edittextcount.lib): an EditText of at most 100 characters above a count of those left.
package fj.edittextcount.lib;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FJEditTextCount extends RelativeLayout {

    private static final int MAX_LENGTH = 100;

    private final EditText mEditText;
    private final TextView mCount;

    public FJEditTextCount(Context context) {
        this(context, null);
    }

    public FJEditTextCount(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library's view, which takes its limit, hint and counter style from XML
        // attributes, this stub reads none of them: the limit is fixed at 100 and the counter
        // always shows the characters left.
        mEditText = new EditText(context);
        mEditText.setId(generateViewId());
        mEditText.setGravity(Gravity.TOP | Gravity.START);
        mEditText.setMinLines(4);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mCount = new TextView(context);
        mCount.setText(String.valueOf(MAX_LENGTH));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(BELOW, mEditText.getId());
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(mCount, lp);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mCount.setText(String.valueOf(MAX_LENGTH - s.length()));
            }
        });
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }
}
