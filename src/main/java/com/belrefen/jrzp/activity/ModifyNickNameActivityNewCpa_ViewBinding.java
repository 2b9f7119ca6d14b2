/*
 * Finds the back button, the confirm button and the nickname field in the inflated layout and
 * assigns them to the activity's fields. It throws at bind time if any id is missing or has the
 * wrong type. unbind nulls those fields and rejects a second call.
 */
package com.belrefen.jrzp.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.view.ClearWriteEditText;

public class ModifyNickNameActivityNewCpa_ViewBinding<T extends ModifyNickNameActivityNewCpa> implements Unbinder {
  protected T target;

  /**
   * No listeners are set here; the activity wires its own clicks in initView.
   */
  public ModifyNickNameActivityNewCpa_ViewBinding(T target, View source) {
    this.target = target;

    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.linRight = Utils.findRequiredViewAsType(source, R.id.lin_right, "field 'linRight'", LinearLayout.class);
    target.clearWriteEditText = Utils.findRequiredViewAsType(source, R.id.edittext_nick, "field 'clearWriteEditText'", ClearWriteEditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLeft = null;
    target.linRight = null;
    target.clearWriteEditText = null;

    this.target = null;
  }
}
