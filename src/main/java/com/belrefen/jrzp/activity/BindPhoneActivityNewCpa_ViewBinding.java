/*
 * Butter Knife binding for the phone binding screen. The constructor fills the back row, next
 * button and phone field from the root view, and fails if an id is missing or has another type.
 * unbind nulls those fields and the target, and throws if called twice.
 */
package com.belrefen.jrzp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.view.ClearWriteEditText;

public class BindPhoneActivityNewCpa_ViewBinding<T extends BindPhoneActivityNewCpa> implements Unbinder {
  protected T target;

  public BindPhoneActivityNewCpa_ViewBinding(T target, View source) {
    this.target = target;

    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.tvNextTip = Utils.findRequiredViewAsType(source, R.id.tv_next_tip, "field 'tvNextTip'", TextView.class);
    target.clearWriteEditText = Utils.findRequiredViewAsType(source, R.id.edittext_phone, "field 'clearWriteEditText'", ClearWriteEditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLeft = null;
    target.tvNextTip = null;
    target.clearWriteEditText = null;

    this.target = null;
  }
}
